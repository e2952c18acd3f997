package crc.home

import com.lordator.red.trail.bean.CrcSceneNoteTodoItem
import kotlin.math.abs

object TodoPagingHelper {
    const val PAGE_SIZE = 4

    fun paginateItems(items: List<CrcSceneNoteTodoItem>): CrcHomeTodoPageState {
        // Items with a null or non-positive count are dropped before paging. For example, 9
        // remaining items give pages of 4, 4 and 1, so the dots show.
        val filteredItems = items.filter { (it.count ?: 0) > 0 }
        val pages = filteredItems.chunked(PAGE_SIZE)
        return CrcHomeTodoPageState(pages = pages, shouldShowDots = pages.size > 1)
    }

    fun getPlaceholderState(): TodoState = TodoState.PlaceholderState

    fun toTodoState(item: CrcSceneNoteTodoItem): TodoState {
        // The type falls back from taskType to a numeric code, then to 0 when both are missing or
        // the code is not numeric.
        val type = item.taskType ?: item.code?.toIntOrNull() ?: 0
        val title = item.name.orEmpty().ifEmpty { "待处理" }
        return TodoState.TaskDetail(type, title)
    }

    fun exceedsDragThreshold(dragDx: Float, minDragDistance: Float): Boolean {
        return abs(dragDx) >= minDragDistance
    }

    fun resolveSettledPage(
        startPage: Int,
        fallbackPage: Int,
        dragDx: Float,
        minDragDistance: Float,
        pageCount: Int
    ): Int {
        // With no pages there is no valid index, so 0 is returned.
        if (pageCount <= 0) return 0

        val isSwipe = exceedsDragThreshold(dragDx, minDragDistance)
        if (!isSwipe) {
            return fallbackPage.coerceIn(0, pageCount - 1)
        }

        // A leftward drag (negative dx) moves forward. For example, start 2, dx -50, threshold 30
        // and 3 pages gives 3, which is clamped to 2.
        val newPage = if (dragDx < 0) startPage + 1 else startPage - 1
        return newPage.coerceIn(0, pageCount - 1)
    }
}
