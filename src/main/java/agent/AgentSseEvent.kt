package agent

/**
 * SSE 事件封装
 */
data class AgentSseEvent(
    val event: String,
    val data: String,
    val payload: AgentSsePayload? = null
)
