package com.lordator.red.trail.bean.http

import com.lordator.red.trail.bean.base.BaseBean

open class BaseVideoResponse<T> : BaseBean() {

    var data: T? = null
    var gatewayStatus = 0
    var token = ""
    var gatewayMessage = ""
    var detailedStatus = 0
    var detailedMessage = ""
    override fun toString(): String {
        // The Result and ErrorMsg labels show the gateway status and message; the detailed ones are not
        // printed.
        return "BaseResponse(Result=$gatewayStatus, ErrorMsg=$gatewayMessage, Data=$data)"
    }
}
