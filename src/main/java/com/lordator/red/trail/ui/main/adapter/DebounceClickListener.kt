/*
 * Forwards clicks to the adapter's retry callback with a fixed position, dropping clicks that come
 * within interval milliseconds of the last accepted one.
 */
package com.lordator.red.trail.ui.main.adapter

import app.callback2.getLastClickTime
import app.callback2.setLastClickTime
import android.view.View
import android.widget.Checkable


/**
 * 防止重复点击事件
 * @property clickedView View 需要点击的View
 * @property interval Long 间隔点击时长
 */
class DebounceClickListener(
    private val clickedView: View,
    private val interval: Long,
    private val adapter: RobotHelperAdapter,
    private val position: Int,
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val clickTime = System.currentTimeMillis()
        // Checkable views skip the gap check; otherwise, with interval 300, a click 250 ms after
        // the last accepted one is dropped.
        if ((clickTime - clickedView.getLastClickTime() > interval) || clickedView is Checkable) {
            clickedView.setLastClickTime(clickTime)
            adapter.onMessageRetryListener?.invoke(position)
        }
    }
}
