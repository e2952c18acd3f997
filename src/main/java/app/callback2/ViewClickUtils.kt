/*
 * Extension functions that keep a view's last click time in its tag under Ikey and use it to
 * throttle clicks. setOnClickBlock hands the check to ThrottledClickListener, and singleClick does
 * the same check inline, so both read and write the same timestamp per view.
 */
package app.callback2

import android.view.View
import android.widget.Checkable

private const val Ikey = 1766613352

fun <T : View> T.getLastClickTime(): Long {
    // A view with no stored time reads as 0, so its first click passes the check.
    return (getTag(Ikey) as? Long) ?: 0L
}

/**
 * 接受上次点击时间
 */
fun <T : View> T.setLastClickTime(value: Long) {
    setTag(Ikey, value)
}

/**
 * 延迟时间
 */
fun <T : View> T.setOnClickBlock(time: Long = 300L, block: (T) -> Unit) {
    val delegate = ThrottledClickListener(this, time, block)
    setOnClickListener(delegate)
}

fun <T : View> T.singleClick(
    listener: View.OnClickListener?, time: Long = 300L
) {
    setOnClickListener { _: View ->
        val endTime = System.currentTimeMillis()
        val lastClickTime: Long = this.getLastClickTime()
        // Checkable views are never throttled
        if (endTime - lastClickTime > time || this is Checkable) {
            this.setLastClickTime(endTime)
            listener?.onClick(this)
        }
    }
}
