package com.lordator.red.trail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Pull-to-refresh / load-more container of the list screens (SmartRefreshLayout). The list it
 * pages is attached with attachRecyclerView: while that list can still scroll in the drag
 * direction, the list keeps the gesture.
 */
class ScrollOtherRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {

    private var recyclerView: RecyclerView? = null
    private var downY = 0f

    fun attachRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    fun setRefreshAndLoadMoreListener(onRefresh: () -> Unit, onLoadMore: () -> Unit) {
        setOnRefreshListener { onRefresh() }
        setOnLoadMoreListener { onLoadMore() }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) downY = ev.y
        val list = recyclerView
        if (list != null && ev.actionMasked == MotionEvent.ACTION_MOVE) {
            val dy = ev.y - downY
            if (dy > 0 && list.canScrollVertically(-1)) return false
            if (dy < 0 && list.canScrollVertically(1)) return false
        }
        return super.onInterceptTouchEvent(ev)
    }
}
