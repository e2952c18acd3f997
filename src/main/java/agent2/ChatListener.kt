package agent2

import agent.SseEvent

/**
 * Receives each SseEvent of a chat stream, plus error and completion signals.
 */
interface ChatListener {
    fun onEvent(event: SseEvent)
    fun onError(message: String)
    fun onComplete()
}
