package com.lordator.red.trail.ui.visit.sideslip

/**
 * 录音悬浮窗的停止按钮：停止播放。
 */
interface StopCallback {
    fun stop()
}
