/*
 * Holds one voice note's audio file reference, length and text; every field starts null.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * CRC 语音录音信息
 */
class CrcSceneNoteVoiceInfo : BaseBean() {

    var audioFileId: String? = null

    var audioUrl: String? = null

    var durationSeconds: Int? = null

    var transcript: String? = null
}
