package com.lordator.red.trail.ui.agent.activity

import agent.AgentThoughtProcess
import agent.AgentUiMessage
import agent.AgentDecodedContent

internal class FinalContentUpdate(
    private val finalContent: String,
    private val activity: AgentChatActivity,
    private val thoughtProcess: AgentThoughtProcess
) : (AgentUiMessage) -> AgentUiMessage {

    /**
     * Ends streaming: content is replaced by the full final text rather than appended, and
     * existing follow-ups are merged with activity.followUps.
     */
    override fun invoke(item: AgentUiMessage): AgentUiMessage {
        return item.copy(
            content = finalContent,
            decodedContent = AgentDecodedContent(contentType = "text", content = finalContent),
            knowledgeRecallRaw = activity.knowledgeRecallRaw,
            thoughtProcess = thoughtProcess,
            followUps = item.followUps.mergeLists(activity.followUps),
            isStreaming = false
        )
    }
}
