/*
 * Runs the window's onReset on click, dropping clicks within interval milliseconds of the last
 * accepted one, whose time is stored on the view.
 */
package com.lordator.red.trail.ui.main.weight

import app.callback2.getLastClickTime
import app.callback2.setLastClickTime
import android.view.View
import android.widget.Checkable
import android.widget.TextView

class ResetClickListener(private val targetView: View,
                         private val interval: Long,
                         private val window: BaseListWindow<*>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        // Checkable views skip the throttle. With interval 300, clicks at 1000 and 1301 pass, but
        // one at 1200 is dropped.
        if (currentTime - targetView.getLastClickTime() > interval || targetView is Checkable) {
            targetView.setLastClickTime(currentTime)
            val resetView = targetView as TextView
            window.onReset()
        }
    }

}
