/*
 * Dismisses the activity's bottom dialog on click, throttling repeat clicks by the last click time
 * stored for targetView rather than for the clicked view; Checkable targets skip the throttle.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.view.View
import android.widget.Checkable

import app.callback2.ViewClickUtils

/**
 * 底部弹窗 - 点击后关闭弹窗
 */
class CloseSheetClickListener(
    private val targetView: View,
    private val clickInterval: Long,
    private val activity: TaskCTMSAgreementProgressActivity
) : View.OnClickListener {
    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        //重复点击控制
        if (currentTime - ViewClickUtils.getLastClickTime(targetView) > clickInterval || targetView is Checkable) {
            // The stored time is what the next click is measured against: with a 500 ms interval,
            // a click 400 ms later is dropped.
            ViewClickUtils.setLastClickTime(targetView, currentTime)
            TaskCTMSAgreementProgressActivity.getBottomDialog(activity).dismiss()
        }
    }
}
