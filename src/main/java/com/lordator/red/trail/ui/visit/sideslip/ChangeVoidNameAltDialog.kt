/*
 * Dialog with an EditText for a new title, a live character counter and cancel and confirm
 * buttons. onCreate inflates the layout and only then finds the views and attaches listeners.
 * Because of that order, setContentText does nothing before the dialog is created, since
 * contentEdit is still null. Cancel dismisses through DismissOnClickListener, and confirm goes
 * through ConfirmOnClickListener, which reads contentEdit and confirmListener directly.
 */
package com.lordator.red.trail.ui.visit.sideslip

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.lordator.red.trail.R

/**
 * 作废标题弹出框
 */
class ChangeVoidNameAltDialog(context: Context) : Dialog(context, R.style.Dialog){

    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null

    internal var confirmListener : ConfirmListener? = null

    internal var contentEdit: EditText? = null

    private var tvNumber: TextView? = null
    fun interface ConfirmListener{
        fun onConfirm(ts: String?)
    }

    private fun initViews(){
        tvCancel = findViewById(R.id.tv_cancel)
        tvConfirm = findViewById(R.id.tv_confirm)

        contentEdit = findViewById(R.id.it_content)
        tvNumber = findViewById(R.id.tvNumber)

        // The filter drops input past 48 characters; this 48 must match the 48 in the counter text
        // below.
        contentEdit?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(48))

        contentEdit?.isFocusable = true
        contentEdit?.isFocusableInTouchMode = true
        contentEdit?.requestFocus()
    }
    private fun initListeners(){
        // The !! requires tv_cancel and tv_confirm in the layout; both listeners ignore a repeat
        // tap within 300 ms.
        tvCancel?.setOnClickListener(DismissOnClickListener(tvCancel!!, 300, this))
        tvConfirm?.setOnClickListener(ConfirmOnClickListener(tvConfirm!!, 300, this))

        contentEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Example: typing "abc" shows "3/48". The counter changes only on an edit, so until
            // the first edit it shows the layout's own text.
            override fun afterTextChanged(s: Editable?) {
                // 更新TextView上显示的字数，格式为"当前字数/最大字数"
                tvNumber?.text = (s?.length ?: 0).toString() + "/" + 48
            }
        })
    }

    /**
     * Confirm never dismisses the dialog, so this listener must call dismiss() if the dialog
     * should close.
     */
    fun setOnConfirmListener(btnDLClickListener: ConfirmListener) {
        confirmListener = btnDLClickListener
    }

    fun setContentText(string: String){
        contentEdit?.setText(string)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 加载 自定义对话框布局
        setContentView(R.layout.layout_change_name_dialog)

        initViews()
        initListeners()
    }

}
