/*
 * Handles the confirm tap of the rename dialog, ignoring repeats within intervalMillis unless the
 * view is Checkable. An empty field shows a toast. Otherwise the field's text goes to the dialog's
 * confirmListener.
 */
package com.lordator.red.trail.ui.visit.sideslip

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.callback2.ViewClickUtils
import com.lordator.red.trail.utils.ToastUtils
import com.blankj.utilcode.util.StringUtils

// 确认按钮（避免频繁双击）
class ConfirmOnClickListener(private val clickedView: View,
                             private val intervalMillis: Long,
                             private val changeVoidNameAltDialog: ChangeVoidNameAltDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - ViewClickUtils.getLastClickTime(clickedView) > intervalMillis || clickedView is Checkable) {
            // The time is stored before the empty check, so a rejected tap still blocks the next
            // one for intervalMillis.
            ViewClickUtils.setLastClickTime(clickedView, currentTimeMillis)
            (clickedView as TextView).apply {
                if(StringUtils.isEmpty(changeVoidNameAltDialog.contentEdit?.text.toString())){
                    ToastUtils.showToast("修改标题不能为空")
                    // This non-local return from the inline apply exits onClick.
                    // StringUtils.isEmpty lets whitespace through, so "  " reaches onConfirm.
                    return
                }
                changeVoidNameAltDialog.confirmListener?.onConfirm(changeVoidNameAltDialog.contentEdit?.text.toString())
            }
        }
    }
}
