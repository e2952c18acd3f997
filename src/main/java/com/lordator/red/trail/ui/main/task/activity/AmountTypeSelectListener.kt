/*
 * Applies the amount type picked in a dictionary dialog to one payment and rebinds only that row.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.widget.EditText
import com.lordator.red.trail.bean.Dict
import com.lordator.red.trail.bean.Payment
import com.lordator.red.trail.utils.CommonDialog

class AmountTypeSelectListener(
    private val payment: Payment,
    private val unitValueEdit: EditText,
    private val adapter: PayNodeAdapter,
    private val position: Int
) : CommonDialog.DictSelectListener {
    override fun onSelect(data: Dict?) {
        // A null selection or id leaves amountType null, which onBind labels as a proportion.
        payment.amountType = data?.id?.toInt()
        unitValueEdit.setText("")
        adapter.notifyItemChanged(position)
    }
}
