package com.lordator.red.trail.ui.agent.activity

import agent.AgentUiMessage
import agent.DecodedContent
import agent.VoiceStatus

/**
 * Replaces the content with the given text and resets the voice status to NONE.
 */
internal class ReplaceTextUpdate(private val text: String) : (AgentUiMessage) -> AgentUiMessage {
    override fun invoke(message: AgentUiMessage): AgentUiMessage = message.copy(
        content = text,
        decodedContent = DecodedContent(type = "text", text = text),
        voiceStatus = VoiceStatus.NONE
    )
}
