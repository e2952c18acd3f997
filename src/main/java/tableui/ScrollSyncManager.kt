package tableui

import android.widget.HorizontalScrollView

//用于 View 层的 多视图水平滑动同步 工具类
object ScrollSyncManager {
    private val scrollViews = mutableListOf<HorizontalScrollView>()

    fun register(scrollView: HorizontalScrollView) {
        // A view registered twice is ignored, so it keeps one listener.
        if (!scrollViews.contains(scrollView)) {
            scrollViews.add(scrollView)

            // This replaces any scroll listener already set on the view.
            scrollView.setOnScrollChangeListener { _, scrollX, _, _, _ ->
                syncScroll(scrollView, scrollX)
            }
        }
    }

    private fun syncScroll(source: HorizontalScrollView?, scrollX: Int) {
        scrollViews.forEach {
            if (it != source) {
                // Vertical scroll is always reset to 0.
                it.scrollTo(scrollX, 0)
            }
        }
    }


}
