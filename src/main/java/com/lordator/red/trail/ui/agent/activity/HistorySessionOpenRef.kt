/*
 * Wraps the activity as a plain function value. Invoking it passes the session unchanged to
 * openHistorySession.
 */
package com.lordator.red.trail.ui.agent.activity

import agent.AgentSessionUiModel

internal class HistorySessionOpenRef(
    private val activity: AgentChatActivity,
) : (AgentSessionUiModel) -> Unit {

    private fun openSession(session: AgentSessionUiModel) {
        activity.openHistorySession(session)
    }

    override fun invoke(session: AgentSessionUiModel) {
        openSession(session)
    }

}
