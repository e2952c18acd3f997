/*
 * A predicate that is true only for a pending attachment whose id exactly equals the given id.
 */
package com.lordator.red.trail.ui.agent.activity

import agent.AgentPendingAttachment

internal class AttachmentIdMatcher(private val attachmentId: String): (AgentPendingAttachment) -> Boolean {

    override fun invoke(it: AgentPendingAttachment): Boolean = it.id == attachmentId

}
