/*
 * Dismisses the rename dialog on a tap. It skips a tap within intervalMillis of the time last
 * stored for clickedView via ViewClickUtils, unless the view is Checkable.
 */
package com.lordator.red.trail.ui.visit.sideslip

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.callback2.ViewClickUtils

// 取消按钮（避免频繁双击）
class DismissOnClickListener(private val clickedView: View,
                             private val intervalMillis: Long,
                             private val changeVoidNameAltDialog: ChangeVoidNameAltDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - ViewClickUtils.getLastClickTime(clickedView) > intervalMillis || clickedView is Checkable) {
            ViewClickUtils.setLastClickTime(clickedView, currentTimeMillis)
            (clickedView as TextView).apply {
                changeVoidNameAltDialog.dismiss()
            }
        }
    }
}
