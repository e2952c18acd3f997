/*
 * Behaves like CancelFinishClickListener and finishes the DialogActivity on a tap. A tap counts
 * only if more than intervalMillis have passed since the time stored for clickedView via
 * ViewClickUtils, or if the view is Checkable.
 */
package com.lordator.red.trail.ui.visit.sideslip

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import app.callback2.ViewClickUtils

// 点击关闭页面（避免频繁双击）
class ConfirmFinishClickListener(private val clickedView: View,
                                    private val intervalMillis: Long,
                                    private val activity: DialogActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - ViewClickUtils.getLastClickTime(clickedView) > intervalMillis || clickedView is Checkable) {
            ViewClickUtils.setLastClickTime(clickedView, currentTimeMillis)
            (clickedView as TextView).apply {
                activity.finish()
            }
        }
    }
}
