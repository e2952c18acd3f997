/*
 * Limits an EditText to characters in U+4E00–U+9FA5, Latin letters and spaces. It strips any other
 * character after each edit and moves the cursor to the end.
 */
package com.lordator.red.trail.ui.universalquickentry.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 只允许输入中文、字母和空格
 */
class NameInputWatcher(private val editText: EditText) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // 空实现
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // 空实现
    }

    override fun afterTextChanged(s: Editable) {
        val inputText = s.toString()
        if (!inputText.matches(Regex("^[\\u4E00-\\u9FA5a-zA-Z ]*$"))) {
            val filteredText = inputText.replace(Regex("[^\\u4E00-\\u9FA5a-zA-Z ]"), "")
            if (filteredText != inputText) {
                // Replacing the Editable runs afterTextChanged again, but that pass passes the
                // match check and stops. For example, "Li3 Ming!" becomes "Li Ming" with the
                // cursor at 7.
                s.replace(0, s.length, filteredText)
                editText.setSelection(filteredText.length)
            }
        }
    }
}
