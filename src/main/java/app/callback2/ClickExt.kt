package app.callback2

import android.view.View

/**
 * The other forms callers use for the throttled click of ViewClickUtils.kt. All of them keep the
 * last accepted click time in the same view tag (getLastClickTime / setLastClickTime) and all
 * pass Checkable views unthrottled, as ThrottledClickListener does. Default interval: 300 ms.
 */

/** The last accepted click time of this view, as a property. */
var <T : View> T.lastClickTime: Long
    @JvmName("lastClickTimeValue")
    get() = getLastClickTime()
    @JvmName("lastClickTimeSet")
    set(value) = setLastClickTime(value)

/** Throttled click for an OnClickListener (this = the clicked view is passed on). */
fun <T : View> T.setThrottledClickListener(listener: View.OnClickListener?, time: Long = 300L) {
    singleClick(listener, time)
}

fun <T : View> T.setOnClickThrottledClickListener(listener: View.OnClickListener?) {
    singleClick(listener)
}

fun <T : View> T.setOnThrottledClickListenerDefault(listener: View.OnClickListener?) {
    singleClick(listener)
}

fun <T : View> T.throttledClick(listener: View.OnClickListener?) {
    singleClick(listener)
}

/** Throttled click running a block. */
fun <T : View> T.singleClick(time: Long = 300L, block: (T) -> Unit) {
    setOnClickBlock(time, block)
}

fun <T : View> T.clickWithTrigger(time: Long = 300L, block: (T) -> Unit) {
    setOnClickBlock(time, block)
}

fun <T : View> T.onNoDoubleClick(time: Long = 300L, block: (T) -> Unit) {
    setOnClickBlock(time, block)
}

fun <T : View> T.setOnSingClickListener(time: Long = 300L, block: (T) -> Unit) {
    setOnClickBlock(time, block)
}

fun <T : View> T.setOnSingleClickListener(time: Long = 300L, block: (T) -> Unit) {
    setOnClickBlock(time, block)
}

fun <T : View> T.viewClickListener(time: Long = 300L, block: (T) -> Unit) {
    setOnClickBlock(time, block)
}

fun <T : View> T.doclick(time: Long = 300L, block: (T) -> Unit) {
    setOnClickBlock(time, block)
}

fun <T : View> T.onClick(time: Long = 300L, block: (T) -> Unit) {
    setOnClickBlock(time, block)
}

fun <T : View> T.setOnClickListenerDelay(time: Long = 300L, block: (T) -> Unit) {
    setOnClickBlock(time, block)
}

fun <T : View> T.setThrottleViewClickListener(time: Long = 300L, block: (T) -> Unit) {
    setOnClickBlock(time, block)
}

fun <T : View> T.safeClick(time: Long = 300L, block: (T) -> Unit) {
    setOnClickBlock(time, block)
}

/** The same helpers called with the view as the first argument. */
object ViewClickUtils {
    @JvmStatic
    fun getLastClickTime(view: View): Long = view.getLastClickTime()

    @JvmStatic
    fun setLastClickTime(view: View, time: Long) {
        view.setLastClickTime(time)
    }

    @JvmStatic
    fun getTriggerLastTime(view: View): Long = view.getLastClickTime()

    @JvmStatic
    fun setTriggerLastTime(view: View, time: Long) {
        view.setLastClickTime(time)
    }

    @JvmStatic
    fun setThrottledClickListener(view: View, listener: View.OnClickListener?, time: Long = 300L) {
        view.singleClick(listener, time)
    }

    @JvmStatic
    fun <T : View> setOnSingleClickListener(view: T, time: Long = 300L, block: (T) -> Unit) {
        view.setOnClickBlock(time, block)
    }

    @JvmStatic
    fun <T : View> clicks(view: T, time: Long = 300L, block: (T) -> Unit) {
        view.setOnClickBlock(time, block)
    }
}
