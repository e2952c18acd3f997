/*
 * Replaces a message's text with the given string and resets its voice status to NONE.
 */
package com.lordator.red.trail.ui.agent.activity

import agent.AgentUiMessage
import agent.AgentDecodedContent
import agent.VoiceStatus

internal class ReplaceTextUpdate(private val text: String) : (AgentUiMessage) -> AgentUiMessage {
    /**
     * The decoded content is rebuilt from the same text, so the two fields agree.
     */
    override fun invoke(message: AgentUiMessage): AgentUiMessage = message.copy(
        content = text,
        decodedContent = AgentDecodedContent(contentType = "text", content = text),
        voiceStatus = VoiceStatus.NONE
    )
}
