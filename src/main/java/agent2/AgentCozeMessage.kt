/*
 * Immutable message with a content type, a role and text content.
 */
package agent2

data class AgentCozeMessage(
    val content_type: String,
    val role: String,
    val content: String
)
