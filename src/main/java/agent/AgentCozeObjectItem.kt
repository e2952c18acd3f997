package agent

/**
 * 返回对象中的单个子项
 * 可以是普通文本 或 附件文件
 */
data class AgentCozeObjectItem(
    val type: String,
    val text: String? = null,
    val file_url: String? = null
)
