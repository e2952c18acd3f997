package com.lordator.red.trail.ui.visit.sideslip

/**
 * 录音悬浮窗的播放按钮：播放或暂停当前录音。
 */
interface PlayCompleteCallback {
    fun onPlayClick()
}
