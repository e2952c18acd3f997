/*
 * Holds one agent event payload whose fields are all nullable and default to null, and derives
 * non-null chat and section identifiers from them.
 */
package agent

data class AgentSsePayload(
    val id: String? = null,
    val conversation_id: String? = null,
    val chat_id: String? = null,
    val section_id: String? = null,
    val role: String? = null,
    val type: String? = null,
    val content: String? = null,
    val content_type: String? = null,
    val status: String? = null
) {
    // First non-blank of chat_id and id, otherwise section_id (or empty).
    val resolveChatId: String
        get() = when {
            !chat_id.isNullOrBlank() -> chat_id
            // Example: chat_id "  " with id "a1" yields "a1", because a blank value counts as
            // absent.
            !id.isNullOrBlank() -> id
            else -> section_id.orEmpty()
        }

    val sectionIdOrEmpty: String
        get() = section_id.orEmpty()
}
