/*
 * Click listener that runs block on target only when more than time milliseconds have passed since
 * the target's stored last click, and then records the new time. The clicked view v is not used.
 */
package app.callback2

import android.view.View
import android.widget.Checkable

class ThrottledClickListener<T : View>(
    private val target: T, private val time: Long, private val block: (T) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        val endTime = System.currentTimeMillis()
        val lastClickTime: Long = target.getLastClickTime()
        // Checkable views are never throttled
        if (endTime - lastClickTime > time || target is Checkable) {
            target.setLastClickTime(endTime)
            block(target)
        }
    }
}
