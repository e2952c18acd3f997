/*
 * Opens the activity's calendar dialog for a payment date field after a throttled click, and a
 * PaymentDateListener bound to the row's Payment receives the chosen date.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.callback2.ViewClickUtils
import com.lordator.red.trail.bean.Payment

class PayDetailClickListener(
    private val target: View,
    private val throttleMillis: Long,
    private val activity: TaskCTMSAgreementProgressActivity,
    private val payment: Payment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val curTime = System.currentTimeMillis()
        // A click within throttleMillis of the last one is ignored unless target is Checkable.
        if (curTime - ViewClickUtils.getLastClickTime(target) > throttleMillis || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, curTime)

            // target is cast to TextView, so this listener works only on TextView targets.
            activity.callShowCalendarDialog(
                (target as TextView),
                PaymentDateListener(payment)
            )
        }
    }
}
