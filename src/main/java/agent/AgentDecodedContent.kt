package agent

/**
 * 解析后的消息内容
 */
data class AgentDecodedContent(
    val contentType: String,
    val content: String,
    val text: String = content,           // 提取后的正文，默认与 content 相同
    val attachments: List<AgentCozeAttachment> = emptyList()
)
