/*
 * Opens a two-option picker, amount or proportion, for one payment row's amount type, and ignores
 * repeated taps within throttleMillis. The current payment.amountType is passed as the preselected
 * key. The choice goes to AmountTypeSelectListener together with the row's EditText, adapter and
 * position.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.view.View
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import app.callback2.ViewClickUtils
import com.lordator.red.trail.bean.Dict
import com.lordator.red.trail.bean.Payment
import com.lordator.red.trail.utils.CommonDialog

class PayAmountTypeClickListener(
    private val target: View,
    private val throttleMillis: Long,
    private val activity: TaskCTMSAgreementProgressActivity,
    private val payment: Payment,
    private val text: EditText,
    private val adapter: PayNodeAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val curTime = System.currentTimeMillis()
        // Runs only if more than throttleMillis has passed since the last click recorded on
        // target, and Checkable views skip this check; e.g. with throttleMillis 500, a tap 300 ms
        // after the last one is dropped.
        if (curTime - ViewClickUtils.getLastClickTime(target) > throttleMillis || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, curTime)

            // Keys "1" and "2" match the amountType values that PayAmountWatcher uses to choose
            // between payment and paymentProportion.
            val list = ArrayList<Dict>()
            list.add(Dict("1", "金额"))
            list.add(Dict("2", "比例"))
            // target must be a TextView or the cast throws, and a null amountType passes null as
            // the current selection.
            CommonDialog.showDictSelectDialog(
                activity.supportFragmentManager,
                target as TextView,
                payment.amountType?.toString(),
                list,
                AmountTypeSelectListener(payment, text, adapter, position)
            )

        }
    }
}
