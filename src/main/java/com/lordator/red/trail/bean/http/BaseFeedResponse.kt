package com.lordator.red.trail.bean.http

import com.lordator.red.trail.bean.base.BaseBean

open class BaseFeedResponse<T> : BaseBean() {
    var LogsCode = 0
    var LogsMsg = ""
    var LogsData: T? = null
    /**
     * Log text reuses the BaseResponse labels: Result shows LogsCode and ErrorMsg shows LogsMsg.
     */
    override fun toString(): String {
        return "BaseResponse(Result=$LogsCode, ErrorMsg=$LogsMsg, Data=$LogsData)"
    }
}
