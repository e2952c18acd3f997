package agent2

/**
 * Immutable chat session holding its messages and optional metadata.
 */
data class AgentHistoryChat(
    val chatId: String? = null,
    val messages: List<AgentRecordMessage> = emptyList(),
    val nickName: String? = null,
    val avatarUrl: String? = null,
    val updateTime: String? = null
)
