/*
 * Exposes ViewTreeObserver.removeOnGlobalLayoutListener as a static call from Java, passing the
 * listener through unchanged.
 */
package app.layout

import android.view.ViewTreeObserver

/**
 * 布局监听器管理工具
 */
object LayoutUtils {
    @Suppress("DEPRECATION")
    @JvmStatic
    fun removeLayoutListener(
        observer: ViewTreeObserver,
        victim: ViewTreeObserver.OnGlobalLayoutListener?
    ) {
        observer.removeOnGlobalLayoutListener(victim)

    }
}
