/*
 * Gson fills this transcription response, where each field accepts either a lowercase-first or an
 * uppercase-first JSON key, so both naming styles parse into the same nullable strings.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * CRC 语音转写结果
 */
class CrcSceneVoiceTranscriptionResult : BaseBean() {

    /**
     * If the JSON has both "status" and "Status", Gson keeps whichever appears last.
     */
    @SerializedName(value = "status", alternate = ["Status"])
    var status: String? = null

    @SerializedName(value = "transcript", alternate = ["Transcript"])
    var transcript: String? = null

    @SerializedName(value = "taskId", alternate = ["TaskId"])
    var taskId: String? = null

    @SerializedName(value = "message", alternate = ["Message"])
    var message: String? = null

    @SerializedName(value = "audioUrl", alternate = ["AudioUrl"])
    var audioUrl: String? = null
}
