/*
 * Builds a rounded white dialog that collects a required note before a visit is deleted, and
 * passes the trimmed note to a callback the caller supplies. onCreateView inflates the layout and
 * stores its four views in fields. setUiBeforShow then uses those fields to wire the cancel and
 * confirm buttons and a live character counter. The caller registers the callback with
 * setOnConfirmClickListener; confirming with blank input shows a toast and keeps the dialog open.
 */
package com.lordator.red.trail.ui.visit.weight

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView

import com.lordator.red.trail.R
import com.lordator.red.trail.utils.ToastUtils
import com.flyco.dialog.widget.base.BaseDialog

import com.flyco.animation.BounceEnter.BounceTopEnter

import com.flyco.animation.SlideExit.SlideBottomExit

import com.flyco.dialog.utils.CornerUtils

import app.callback2.ViewClickUtils

class DeleteVisitDialog(context: Context) : BaseDialog<DeleteVisitDialog>(context) {
    var tvCancel: TextView? = null
    var tvConfirm: TextView? = null
    var editContent: EditText? = null
    var tvTextNum: TextView? = null
    /**
     * Receives the trimmed note on a successful confirm; when it is null, confirm still hides the
     * keyboard and dismisses the dialog.
     */
    private var onConfirmClickListener: ((text: String) -> Unit)? = null


    override fun onCreateView(): View {
        widthScale(0.8f)
        showAnim(BounceTopEnter())
        dismissAnim(SlideBottomExit())
        val inflate = View.inflate(context, R.layout.dialog_delete_visit, null)
        // The corner radius is 10 dp converted to pixels, so the rounding scales with screen
        // density.
        inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(10f).toFloat()))
        tvCancel = inflate.findViewById(R.id.tvCancel)
        tvConfirm = inflate.findViewById(R.id.tvConfirm)
        editContent = inflate.findViewById(R.id.editContent)
        tvTextNum = inflate.findViewById(R.id.tvTextNum)
        return inflate
    }

    /**
     * Relies on the view fields filled in onCreateView; any field that is still null is skipped by
     * the safe calls, so that control is left unwired.
     */
    @SuppressLint("SetTextI18n")
    override fun setUiBeforShow() {
        tvCancel?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // ignore repeated clicks within 300 ms
                val time = System.currentTimeMillis()
                // A tap 250 ms after the last accepted one is dropped because 250 is not above
                // 300, while a tap at 400 ms goes through; Checkable views pass whatever the
                // timing.
                if (time - ViewClickUtils.getLastClickTime(v) > 300L || v is Checkable) {
                    ViewClickUtils.setLastClickTime(v, time)
                    dismiss()
                }
            }
        })

        tvConfirm?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val time = System.currentTimeMillis()
                if (time - ViewClickUtils.getLastClickTime(v) > 300L || v is Checkable) {
                    ViewClickUtils.setLastClickTime(v, time)
                    // Input made only of spaces trims to empty, so it is rejected the same way as
                    // no input.
                    val text = editContent?.text.toString().trim()
                    if (text.isEmpty()) {
                        ToastUtils.showToast("请输入备注")
                        return
                    }


                    // The keyboard is hidden before the callback runs and before the dialog
                    // closes.
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.hideSoftInputFromWindow(editContent?.windowToken,0)
                    onConfirmClickListener?.invoke(text)
                    dismiss()
                }
            }
        })

        editContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Counts the raw length including spaces, so "ab " shows 3/100 even though confirm
                // would send "ab"; the 100 is fixed text in this line.
                tvTextNum?.text = "${editContent?.text.toString().length}/100"
            }
        })


    }

    fun setOnConfirmClickListener(onConfirmClickListener: (text: String) -> Unit) {
        this.onConfirmClickListener = onConfirmClickListener
    }

}
