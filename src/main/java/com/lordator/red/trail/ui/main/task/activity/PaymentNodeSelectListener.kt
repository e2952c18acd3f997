/*
 * Applies a payment node picked from a dictionary dialog to one payment, refreshes that row's
 * supplement views, then rebinds every row.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.lordator.red.trail.bean.Dict
import com.lordator.red.trail.bean.Payment
import com.lordator.red.trail.utils.CommonDialog

class PaymentNodeSelectListener(
    private val payment: Payment,
    private val activity: TaskCTMSAgreementProgressActivity,
    private val supplementLayout: LinearLayout,
    private val unitValueEdit: EditText,
    private val nodeUnitView: TextView,
    private val adapter: PayNodeAdapter
) : CommonDialog.DictSelectListener {
    override fun onSelect(data: Dict?) {
        // A null selection or id stores 0; an id that is not an integer string makes toInt throw
        // NumberFormatException.
        payment.paymentNode = data?.id?.toInt() ?: 0
        activity.callUpdateNodeSupplement(
            payment.paymentNode,
            supplementLayout,
            unitValueEdit,
            nodeUnitView,
            payment
        )
        adapter.notifyDataSetChanged()
    }
}
