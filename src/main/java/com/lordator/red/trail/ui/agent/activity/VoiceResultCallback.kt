package com.lordator.red.trail.ui.agent.activity

import java.io.File

import kotlin.Result

internal class VoiceResultCallback(
    private val audioFile: File,
    private val activity: AgentChatActivity,
    private val voiceMessageId: String
) : (Result<String>) -> Unit {

    override fun invoke(result: Result<String>) {
        // 识别结果返回后删除音频文件
        audioFile.delete()
        // Ignore results that no longer match getVoiceMessageId or that arrive after the activity
        // ends; the audio file is deleted above either way.
        if (getVoiceMessageId(activity) != voiceMessageId || activity.isFinishing || activity.isDestroyed) return
        result.onSuccess { text ->
            onSpeechRecognized(
                activity = activity,
                voiceMessageId = voiceMessageId,
                text = text
            )
        }.onFailure { error ->
            onMessageError(
                activity = activity,
                localId = voiceMessageId,
                throwable = error
            )
        }
    }
}
