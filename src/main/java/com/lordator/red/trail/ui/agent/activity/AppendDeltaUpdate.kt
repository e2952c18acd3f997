/*
 * Adds one streamed text fragment to a chat message and returns the updated copy, still marked as
 * streaming.
 */
package com.lordator.red.trail.ui.agent.activity

import agent.AgentUiMessage
import agent.AgentDecodedContent

internal class AppendDeltaUpdate(
    private val delta: String,
    private val activity: AgentChatActivity
) : (AgentUiMessage) -> AgentUiMessage {

    override fun invoke(item: AgentUiMessage): AgentUiMessage {
        // Fragments join in arrival order: "Hel" plus "lo" gives "Hello". The decoded text is
        // rebuilt from the same string, so the two always match.
        val appendedContent = item.content + delta
        return item.copy(
            content = appendedContent,
            decodedContent = AgentDecodedContent(contentType = "text", content = appendedContent),
            knowledgeRecallRaw = activity.knowledgeRecallRaw,
            thoughtProcess = activity.thoughtProcess,
            isStreaming = true
        )
    }
}
