/*
 * Turns a chat message into an error entry: the role becomes ERROR, the text becomes the given
 * message, and the supplied thought process is attached.
 */
package com.lordator.red.trail.ui.agent.activity

import agent.AgentThoughtProcess
import agent.AgentUiMessage
import agent.AgentDecodedContent
import agent.MessageRole

internal class ErrorMessageUpdate(
    private val message: String,
    private val activity: AgentChatActivity,
    private val thoughtProcess: AgentThoughtProcess
) : (AgentUiMessage) -> AgentUiMessage {

    override fun invoke(item: AgentUiMessage): AgentUiMessage {
        // Follow-ups are cleared, streaming is switched off and the thought section is collapsed.
        // Recall text is read from the activity at the moment of the call.
        return item.copy(
            role = MessageRole.ERROR,
            content = message,
            decodedContent = AgentDecodedContent(contentType = "text", content = message),
            knowledgeRecallRaw = activity.knowledgeRecallRaw,
            thoughtProcess = thoughtProcess,
            followUps = emptyList(),
            isStreaming = false,
            isThoughtExpanded = false
        )
    }
}
