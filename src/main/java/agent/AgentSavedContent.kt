package agent

/**
 * 消息内容解析后的子结构
 *
 * - content_type: 内容类型
 * - content:      实际文本
 */
data class AgentSavedContent(
    val content_type: String? = null,
    val content: String? = null
)
