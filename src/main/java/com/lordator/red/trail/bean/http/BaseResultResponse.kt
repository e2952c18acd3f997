package com.lordator.red.trail.bean.http

/**
 * Adds a second payload, ResultData, of its own type K beside the inherited Data.
 */
class BaseResultResponse<T, K> : BaseResponse<T>() {
    var ResultData: K? = null
    override fun toString(): String {
        return "BaseResponse(Result=$Result, ErrorMsg=$ErrorMsg, Data=$Data," +
                "ResultData=$ResultData)"
    }
}
