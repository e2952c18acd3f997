package agent2

//保存接口的请求体

data class AgentRecordSaveRequest(
        val chatId: String,
        val openId: String,
        val userId: String,
        val projectId: String,
        val messages: List<AgentRecordMessage>
)
