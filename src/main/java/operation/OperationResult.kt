package operation

/**
 * 操作结果实体类
 * 封装操作的执行结果信息
 */
data class OperationResult(
    val isSuccess: Boolean,
    val operationType: String,
    val message: String?
)
