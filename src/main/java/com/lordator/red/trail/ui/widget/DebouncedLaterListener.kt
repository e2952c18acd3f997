/*
 * Dismisses the update dialog from its later-update TextView, using the same time-based tap filter
 * as DebouncedCloseListener, keyed per target view through ViewClickHelper.
 */
package com.lordator.red.trail.ui.widget

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.callback2.ViewClickUtils as ViewClickHelper

class DebouncedLaterListener(
    private val target: View,
    private val intervalMillis: Long,
    private val dialog: UpdateTipsDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = ViewClickHelper.getLastClickTime(target)

        if (currentTime - lastClickTime > intervalMillis || target is Checkable) {
            // The accepted time is stored before dismissing, so the next tap is measured from it.
            ViewClickHelper.setLastClickTime(target, currentTime)
            (target as TextView).run {
                dialog.dismiss()
            }
        }
    }
}
