/*
 * Dismisses the update dialog when its close layout is tapped, ignoring taps that come within
 * intervalMillis of the last accepted one unless the target is Checkable.
 */
package com.lordator.red.trail.ui.widget

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import app.callback2.ViewClickUtils as ViewClickHelper

class DebouncedCloseListener(
    private val target: View,
    private val intervalMillis: Long,
    private val dialog: UpdateTipsDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = ViewClickHelper.getLastClickTime(target)

        // With 300 ms, a tap 250 ms after the last accepted one is dropped, while one 301 ms after
        // passes.
        if (currentTime - lastClickTime > intervalMillis || target is Checkable) {
            ViewClickHelper.setLastClickTime(target, currentTime)
            (target as LinearLayout).run {
                dialog.dismiss()
            }
        }
    }
}
