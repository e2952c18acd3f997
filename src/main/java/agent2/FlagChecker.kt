package agent2

/**
 * 通用 flag 判定：detailedStatus == 1 才认为成功。
 */
object FlagChecker {

    /** success 判定：detailedStatus == 1 */
    fun isSuccess(detailedStatus: Int?): Boolean {
        // Null and any value other than 1 count as failure.
        return detailedStatus == 1
    }

}
