/*
 * Stamps the current time on the target view when more than intervalMillis has passed since its
 * last stamp, or on every click if the view is Checkable.
 */
package com.lordator.red.trail.ui.parse.weight

import android.view.View
import android.widget.Checkable
import app.callback2.getLastClickTime
import app.callback2.setLastClickTime

class ThrottledTimeClickListener(
    private val target: View,
    private val intervalMillis: Long
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        val last = target.getLastClickTime()
        if (now - last > intervalMillis || target is Checkable) {
            target.setLastClickTime(now)
        }
    }
}
