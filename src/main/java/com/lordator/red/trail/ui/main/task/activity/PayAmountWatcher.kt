/*
 * Writes the text of a payment amount field into its Payment after each edit. amountType decides
 * the target: 1 fills payment and 2 fills paymentProportion, so the same field feeds either value
 * depending on the current type.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.text.Editable
import android.text.TextWatcher
import com.lordator.red.trail.bean.Payment

class PayAmountWatcher(private val source: Payment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Any other amountType, including null, leaves the Payment unchanged.
        when (source.amountType) {
            1 -> {
                // Empty text clears the value to null, and text that does not parse as a Double,
                // such as "1.2.3", also gives null.
                source.payment = if (s?.toString()?.isNullOrEmpty() == false) {
                    s.toString().toDoubleOrNull()
                } else {
                    null
                }
            }

            2 -> {
                source.paymentProportion = if (s?.toString()?.isNullOrEmpty() == false) {
                    s.toString().toDoubleOrNull()
                } else {
                    null
                }
            }
        }
    }
}
