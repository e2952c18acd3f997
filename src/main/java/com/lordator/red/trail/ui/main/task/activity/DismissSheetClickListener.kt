/*
 * Closes the activity's bottom dialog when clicked, unless the click comes within clickInterval
 * milliseconds of the last click recorded for targetView; Checkable targets are always let
 * through.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.view.View
import android.widget.Checkable

import app.callback2.ViewClickUtils

/**
 * 底部弹窗 - 点击后关闭弹窗
 */
class DismissSheetClickListener(
    private val targetView: View,
    private val clickInterval: Long,
    private val activity: TaskCTMSAgreementProgressActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val currentTime = System.currentTimeMillis()
        //重复点击控制
        if (currentTime - ViewClickUtils.getLastClickTime(targetView) > clickInterval || targetView is Checkable) {
            ViewClickUtils.setLastClickTime(targetView, currentTime)
            // The time is saved before the dismiss, so a repeated tap inside the interval does
            // nothing.
            TaskCTMSAgreementProgressActivity.getBottomDialog(activity).dismiss()
        }

    }
}
