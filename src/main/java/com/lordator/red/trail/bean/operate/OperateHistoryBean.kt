package com.lordator.red.trail.bean.operate

import com.lordator.red.trail.bean.base.BaseBean

/**
 * One entry of an operation record; every field defaults to null.
 */
class OperateHistoryBean : BaseBean() {
    var OperationName: String? = null
    var OperationTime: String? = null
    var OperationType: String? = null// 操作类型
    var Remark: String? = null

}
