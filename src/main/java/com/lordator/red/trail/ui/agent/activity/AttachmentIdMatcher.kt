package com.lordator.red.trail.ui.agent.activity

import agent.PendingAttachment

/**
 * Predicate for pending attachments whose id equals attachmentId exactly.
 */
internal class AttachmentIdMatcher(private val attachmentId: String): (PendingAttachment) -> Boolean {

    override fun invoke(it: PendingAttachment): Boolean = it.id == attachmentId

}
