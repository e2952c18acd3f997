package com.lordator.red.trail.ui.visit.sideslip

/**
 * 录音悬浮窗的关闭按钮：结束录音或退出录音页。
 */
interface ActivityCallback {
    fun onClose()
}
