/*
 * Describes one recording by name, duration text and address, plus playback state kept only in
 * memory; with no SerializedName, the JSON keys are the property names.
 */
package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

class AudioVoiceModel : BaseBean() {
    /**
     * Transient, so Gson skips this field and the next transient one by default, and a parsed
     * model starts not playing with zero progress.
     */
    @Transient
    var isPlay = false
    var audioTime // 录音时长
            : String? = null

    @Transient
    var playerTime: Long = 0// 播放进度

    var audioName // 录音名称
            : String? = null
    var audioUrl // 录音地址
            : String? = null

    override fun toString(): String {
        return "AudioVoiceModel(isPlay=$isPlay, audioTime=$audioTime, playerTime=$playerTime, audioName=$audioName, audioUrl=$audioUrl)"
    }


}
