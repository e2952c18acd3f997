/*
 * A predicate that is true only when a message's localId equals the given id; no other id field is
 * compared.
 */
package com.lordator.red.trail.ui.agent.activity

import agent.AgentUiMessage

internal class MessageIdMatcher(private val messageId: String) : (AgentUiMessage) -> Boolean {

    override fun invoke(it: AgentUiMessage): Boolean = it.localId == messageId

}
