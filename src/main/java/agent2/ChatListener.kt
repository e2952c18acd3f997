/*
 * Callback contract for chat events, errors and completion.
 */
package agent2

import agent.AgentSseEvent

interface ChatListener {
    fun onEvent(event: AgentSseEvent)
    fun onError(message: String)
    fun onComplete()
}
