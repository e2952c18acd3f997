/*
 * Appends a blank payment row on a throttled click, redraws the whole payment list and scrolls to
 * its end so the new row is visible.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.view.View
import android.widget.Checkable
import com.lordator.red.trail.bean.Payment
import app.callback2.lastClickTime

class AddPaymentClickListener(
    private val target: View,
    private val delayMillis: Long,
    private val activity: TaskCTMSAgreementProgressActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Checkable targets skip the time check and are always handled.
        if (now - target.lastClickTime > delayMillis || target is Checkable) {
            target.lastClickTime = now
            activity.payments.add(
                Payment(
                    null, null,
                    null, 0, null, null, null, null, 0, 0,
                    null, 0, null, null, null, null, null
                )
            )
            // If the activity has no adapter yet, the row is still added to payments but nothing
            // is redrawn.
            activity.paymentAdapter?.notifyDataSetChanged()
            activity.callScrollToBottom()
        }
    }
}
