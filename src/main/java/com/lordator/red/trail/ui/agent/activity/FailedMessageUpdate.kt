/*
 * Marks a voice message as failed and replaces its text with the given failure text.
 */
package com.lordator.red.trail.ui.agent.activity

import agent.AgentUiMessage
import agent.AgentDecodedContent
import agent.VoiceStatus

internal class FailedMessageUpdate(
    private val failureText: String
) : (AgentUiMessage) -> AgentUiMessage {

    override fun invoke(message: AgentUiMessage): AgentUiMessage {
        // Only the content, the decoded text and the voice status change; copy keeps every other
        // field.
        return message.copy(
            content = failureText,
            decodedContent = AgentDecodedContent(contentType = "text", content = failureText),
            voiceStatus = VoiceStatus.FAILED
        )
    }
}
