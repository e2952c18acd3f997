/*
 * Takes the boolean result of saving a record for the given role and chat.
 */
package com.lordator.red.trail.ui.agent.activity

internal class RecordSaveLogger(
    private val role: String,
    private val chatId: String
) : (Boolean) -> Unit {

    private fun logSaveResult(saved: Boolean) {
        // A true result does nothing. Only a false one builds text naming the role and the chatId.
        if (!saved) {
            // 仅拼接日志文本，未输出
            StringBuilder().append("record save ignored: role=").append(role).append(", chatId=").append(chatId)
        }
    }

    override fun invoke(saved: Boolean) {
        logSaveResult(saved)

    }

}
