package agent2

//接口返回包装类

data class AgentRecordResponse(
    val gatewayStatus: Int? = null,
    val gatewayMessage: String? = null,
    val detailedStatus: Int? = null,
    val detailedMessage: String? = null,
    val data: AgentHistoryData? = null
)
