package com.lordator.red.trail.ui.main.task.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.callback2.lastClickTime

class ThrottledTextViewClickListener2(
    private val target: View,
    private val delayMillis: Long,
    private val activity: TaskCTMSAgreementProgressActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Checkable targets skip the throttle. Others act only once more than delayMillis has
        // passed since the last accepted click.
        if (now - target.lastClickTime > delayMillis || target is Checkable) {
            target.lastClickTime = now
            activity.showInputDialog(target as TextView)
        }
    }
}
