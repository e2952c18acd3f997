/*
 * Carries a feed-style reply, with Gson mapping the LogsCode, LogsMsg and LogsData keys onto an
 * int code, a message and a typed payload.
 */
package com.lordator.red.trail.bean.http

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

open class BaseFeedResponse<T> : BaseBean() {
    @SerializedName("LogsCode")
    var logsCode = 0
    @SerializedName("LogsMsg")
    var logsMsg = ""
    @SerializedName("LogsData")
    var logsData: T? = null
    override fun toString(): String {
        // The printed labels are Result, ErrorMsg and Data, not the JSON key names.
        return "BaseResponse(Result=$logsCode, ErrorMsg=$logsMsg, Data=$logsData)"
    }
}
