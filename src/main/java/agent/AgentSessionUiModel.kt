package agent

/**
 * UI 模型
 */
data class AgentSessionUiModel(
    val chatId: String,
    val badge: String,
    val title: String,
    val meta: String,
    val selected: Boolean = false
)
