/*
 * Opens the file preview screen for a chat file message. It drops repeat clicks with the same
 * time-gap check as the retry listener. The file bean and the adapter whose context starts the
 * screen are fixed when the listener is built.
 */
package com.lordator.red.trail.ui.main.adapter

import app.callback2.getLastClickTime
import app.callback2.setLastClickTime
import android.view.View
import android.widget.Checkable

import com.lordator.red.trail.bean.ChatMessageFileBean
import com.lordator.red.trail.ui.main.task.activity.CTMSFilePreviewActivity
import com.lordator.red.trail.utils.AnkoInternals


/**
 * 防止重复点击事件
 * @property clickedView View 需要点击的View
 * @property interval Long 间隔点击时长
 */
class FilePreviewClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val adapter: RobotHelperAdapter,
    private val fileBean: ChatMessageFileBean?,
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val clickTime = System.currentTimeMillis()
        if ((clickTime - clickedView.getLastClickTime() > interval) || clickedView is Checkable) {
            clickedView.setLastClickTime(clickTime)
            val mContext = adapter.context
            // The bean's path goes in as the fileUrl extra; with a null bean the extra's value is
            // null, yet the screen is still started.
            AnkoInternals.internalStartActivity(
                mContext,
                CTMSFilePreviewActivity::class.java,
                arrayOf("fileUrl" to fileBean?.path)
            )
        }
    }
}
