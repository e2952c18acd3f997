/*
 * Flips whether a message's thought section is expanded. As a stateless object, one instance
 * serves every message.
 */
package com.lordator.red.trail.ui.agent.activity

import agent.AgentUiMessage

internal object ToggleItemFlag : (AgentUiMessage) -> AgentUiMessage {
    override fun invoke(item: AgentUiMessage): AgentUiMessage {
        return item.copy(isThoughtExpanded = !item.isThoughtExpanded)
    }
}
