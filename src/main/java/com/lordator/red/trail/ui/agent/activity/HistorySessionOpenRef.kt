package com.lordator.red.trail.ui.agent.activity

import agent.SessionUiModel

/**
 * Callback that passes a chosen history session to activity.openHistorySession.
 */
internal class HistorySessionOpenRef(
    private val activity: AgentChatActivity,
) : (SessionUiModel) -> Unit {

    private fun openSession(session: SessionUiModel) {
        activity.openHistorySession(session)
    }

    override fun invoke(p1: SessionUiModel) {
        openSession(p1)
    }

}
