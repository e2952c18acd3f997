/*
 * Keeps horizontal scroll views in step: scrolling any registered view moves every other live
 * registered view to the same x. Views are held weakly, pruned on each register, registered once,
 * and the listener set here replaces any earlier one.
 */
package tableui

import android.widget.HorizontalScrollView
import java.lang.ref.WeakReference

//用于 View 层的 多视图水平滑动同步 工具类
object ScrollSyncManager {
    private val scrollViews = mutableListOf<WeakReference<HorizontalScrollView>>()

    fun register(scrollView: HorizontalScrollView) {
        scrollViews.removeAll { it.get() == null }
        if (scrollViews.none { it.get() == scrollView }) {
            scrollViews.add(WeakReference(scrollView))

            scrollView.setOnScrollChangeListener { _, scrollX, _, _, _ ->
                syncScroll(scrollView, scrollX)
            }
        }
    }

    private fun syncScroll(source: HorizontalScrollView?, scrollX: Int) {
        scrollViews.forEach { ref ->
            val view = ref.get()
            if (view != null && view != source) {
                view.scrollTo(scrollX, 0)
            }
        }
    }


}
