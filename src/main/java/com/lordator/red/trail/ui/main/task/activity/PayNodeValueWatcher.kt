/*
 * Stores the text of a payment node's value field into the Payment after each edit. paymentNode
 * chooses the target: 2 fills groupProportion, 3 fills year and 5 fills other.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.text.Editable
import android.text.TextWatcher
import com.lordator.red.trail.bean.Payment

class PayNodeValueWatcher(private val source: Payment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // Any other paymentNode leaves the Payment untouched, so text typed under those node types
        // is not stored.
        when (source.paymentNode) {
            2 -> {
                // Empty or non-numeric text becomes null; e.g. "30" gives 30.0 and "abc" gives
                // null.
                source.groupProportion = if (s?.toString()?.isNullOrEmpty() == false) {
                    s.toString().toDoubleOrNull()
                } else {
                    null
                }
            }

            3 -> {
                source.year = if (s?.toString()?.isNullOrEmpty() == false) {
                    s.toString().toDoubleOrNull()
                } else {
                    null
                }
            }
            // Node 5 keeps the raw text without parsing, so an empty field stores an empty string
            // instead of null.
            5 -> {
                source.other = s.toString()
            }
        }
    }
}
