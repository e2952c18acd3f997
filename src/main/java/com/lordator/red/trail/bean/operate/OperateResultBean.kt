/*
 * Wraps the operation records found under the JSON key ResultData; the list and each entry in it
 * may be null.
 */
package com.lordator.red.trail.bean.operate

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class OperateResultBean : BaseBean() {
    // 操作记录
    @SerializedName("ResultData")
    var resultData: List<OperateHistoryBean?>? = null
}
