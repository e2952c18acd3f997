/*
 * Request body for a streamed chat call, serialized to JSON.
 */
package agent2

data class AgentCozeChatRequest(
    val bot_id: String,
    val user_id: String,
    val stream: Boolean = true,
    val auto_save_history: Boolean = true,
    val additional_messages: List<AgentCozeMessage>,
)
