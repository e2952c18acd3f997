/*
 * Opens the activity's input dialog for an EditText when a click passes the delayMillis throttle
 * or the target is Checkable.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.view.View
import android.widget.Checkable
import android.widget.EditText
import app.callback2.lastClickTime

class ThrottledEditTextClickListener(
    private val target: View,
    private val delayMillis: Long,
    private val activity: TaskCTMSAgreementProgressActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - target.lastClickTime > delayMillis || target is Checkable) {
            target.lastClickTime = now
            // The target must be an EditText; any other view makes this cast throw.
            activity.showInputDialog(target as EditText)
        }
    }
}
