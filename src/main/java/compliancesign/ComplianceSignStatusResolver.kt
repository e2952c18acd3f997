package compliancesign

/**
 * Maps the list fields to a row state. complianceSignStatus: 0 未发起，1 已发起，2 已完成，3 发起失败.
 */
object ComplianceSignStatusResolver {

    /**
     * Only isOpenComplianceSign == 1 shows anything. A missing status counts as not started.
     */
    fun resolve(isOpenComplianceSign: Int?, complianceSignStatus: Int?): SignStatus {
        if (isOpenComplianceSign != 1) return SignStatus.HIDDEN
        return when (complianceSignStatus) {
            1 -> SignStatus.PENDING
            2 -> SignStatus.SIGNED
            else -> SignStatus.CAN_START
        }
    }
}
