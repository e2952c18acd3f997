/*
 * Closes the given QuestionFileDialog on click, dropping clicks that come within intervalMs of the
 * last accepted one.
 */
package com.lordator.red.trail.ui.main.task.dialog

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.callback2.ViewClickUtils

class DebounceClickListener(
    private val target: View,
    private val intervalMs: Long,
    private val dialog: QuestionFileDialog
) : android.view.View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        // A Checkable target always passes; otherwise, with intervalMs 300, a click 200 ms after
        // the stored time is ignored and the stored time stays the same.
        if (now - ViewClickUtils.getLastClickTime(target) > intervalMs || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, now)

            val tiv = target as TextView
            dialog.dismiss()

        }
    }
}
