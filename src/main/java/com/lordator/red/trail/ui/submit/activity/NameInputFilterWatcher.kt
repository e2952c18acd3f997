/*
 * Strips every character other than CJK ideographs, Latin letters and spaces from the field after
 * each edit and puts the cursor at the end.
 */
package com.lordator.red.trail.ui.submit.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class NameInputFilterWatcher(private val editText: EditText) : TextWatcher {
    private val chinesePattern = "^[\\u4E00-\\u9FA5a-zA-Z ]*$"

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // 空实现
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // 空实现
    }

    override fun afterTextChanged(s: Editable) {
        val inputText = s.toString()
        if (!inputText.matches(chinesePattern.toRegex())) {
            val filteredText = inputText.replace(Regex("[^\\u4E00-\\u9FA5a-zA-Z ]"), "")
            if (filteredText != inputText) {
                // Replacing the text fires afterTextChanged again; the filtered text then matches,
                // so it stops. E.g. "ab1c" becomes "abc".
                s.replace(0, s.length, filteredText)
                // 移动光标到末尾
                editText.setSelection(filteredText.length)
            }
        }
    }
}
