/*
 * Copies the remark field's text into the Payment's remark after each edit, whatever the payment's
 * types are.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.text.Editable
import android.text.TextWatcher
import com.lordator.red.trail.bean.Payment

class PayRemarkWatcher(private val source: Payment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // A null Editable stores an empty string, so remark is never set to null here.
        source.remark = s?.toString() ?: ""
    }
}
