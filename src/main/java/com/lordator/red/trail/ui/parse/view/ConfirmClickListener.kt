/*
 * Debounces a dialog button: a click counts only after more than delay ms since target's last
 * recorded click, or when target is Checkable; it then records the time and calls
 * confirmSelection.
 */
package com.lordator.red.trail.ui.parse.view

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.callback2.ViewClickUtils

abstract class ConfirmClickListener(
    private val target: View,
    private val delay: Long,
    private val dialog: DrugIssueDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - ViewClickUtils.getLastClickTime(target) > delay || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, currentTime)
            val confirmView = target as TextView
            dialog.confirmSelection()
        }
    }
}
