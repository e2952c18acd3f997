/*
 * Stores raw recall text and the given thought process on a message and leaves its visible content
 * untouched.
 */
package com.lordator.red.trail.ui.agent.activity

import agent.AgentThoughtProcess
import agent.AgentUiMessage

internal class RawContentUpdate(
    private val raw: String,
    private val thoughtProcess: AgentThoughtProcess
) : (AgentUiMessage) -> AgentUiMessage {

    override fun invoke(item: AgentUiMessage): AgentUiMessage {
        // isStreaming stays true here. In the update classes shown, it is set back to false by
        // FinalContentUpdate and ErrorMessageUpdate.
        return item.copy(
            knowledgeRecallRaw = raw,
            thoughtProcess = thoughtProcess,
            isStreaming = true
        )
    }
}
