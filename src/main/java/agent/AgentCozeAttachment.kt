package agent

/** 发送消息时附带的单个附件 */
data class AgentCozeAttachment(
    val type: String,
    val fileUrl: String,
    val fileName: String? = null
)
