/*
 * Shows a picker built from the activity's payNodeList for one payment row's node type, after a
 * throttled click. The selection goes to PaymentNodeSelectListener. That listener receives the
 * row's Payment, the activity, the row's layout, EditText and type label, and the adapter.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.callback2.ViewClickUtils
import com.lordator.red.trail.bean.Payment
import com.lordator.red.trail.utils.CommonDialog

class PayNodeTypeClickListener(
    private val target: View,
    private val throttleMillis: Long,
    private val activity: TaskCTMSAgreementProgressActivity,
    private val payment: Payment,
    private val layout: LinearLayout,
    private val text: EditText,
    private val typeView: TextView,
    private val adapter: PayNodeAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val curTime = System.currentTimeMillis()
        // A click within throttleMillis of the last one is ignored unless target is Checkable.
        if (curTime - ViewClickUtils.getLastClickTime(target) > throttleMillis || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, curTime)

            // The current paymentNode is sent as a string key to preselect its entry in
            // payNodeList, and target must be a TextView or the cast throws.
            CommonDialog.showDictSelectDialog(
                activity.supportFragmentManager,
                target as TextView,
                payment.paymentNode.toString(),
                activity.payNodeList,
                PaymentNodeSelectListener(payment, activity, layout, text, typeView, adapter)
            )

        }
    }
}
