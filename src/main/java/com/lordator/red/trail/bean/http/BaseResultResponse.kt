/*
 * Adds a second payload under ResultData, typed K, beside the inherited Data payload of type T.
 */
package com.lordator.red.trail.bean.http

import com.google.gson.annotations.SerializedName

class BaseResultResponse<T, K> : BaseResponse<T>() {
    @SerializedName("ResultData")
    var resultData: K? = null
    override fun toString(): String {
        return "BaseResponse(Result=$result, ErrorMsg=$errorMsg, Data=$data," +
                "ResultData=$resultData)"
    }
}
