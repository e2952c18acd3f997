/*
 * Holds one operation record read from JSON. Its name, time, type and remark come from capitalized
 * keys, and each field may stay null.
 */
package com.lordator.red.trail.bean.operate

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class OperateHistoryBean : BaseBean() {
    @SerializedName("OperationName")
    var operationName: String? = null
    @SerializedName("OperationTime")
    var operationTime: String? = null
    @SerializedName("OperationType")
    var operationType: String? = null// 操作类型
    @SerializedName("Remark")
    var remark: String? = null

}
