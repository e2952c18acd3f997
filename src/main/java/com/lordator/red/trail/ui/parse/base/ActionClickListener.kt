/*
 * Debounces clicks on a view and opens the unit selector for a click that passes the delay check.
 */
package com.lordator.red.trail.ui.parse.base

import android.view.View
import android.widget.Checkable
import app.callback2.ViewClickUtils

class ActionClickListener(
    private val view: View,
    private val delay: Long,
    private val baseView: BaseView,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()

        // Checkable views skip the delay, so every toggle passes.
        if (currentTime - ViewClickUtils.getLastClickTime(view) > delay || view is Checkable) {
            ViewClickUtils.setLastClickTime(view, currentTime)

            baseView.openUnitSelectorIfNeeded()
        }
    }
}
