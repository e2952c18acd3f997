package agent2

/**
 * History payload: user nickname, avatar and a list of chat sessions.
 */
data class AgentHistoryData(
    val nickName: String? = null,
    val avatarUrl: String? = null,
    val chatDetailModels: List<AgentHistoryChat> = emptyList()
)
