/*
 * One stored chat message, with role, content, recall text and a created value.
 */
package agent2

data class AgentRecordMessage(
    val role: String,
    val content: String,
    val knowledge_recall: String,
    val created: String
)
