/*
 * Maps the Result, ErrorMsg and Data keys to a status int, a message and a typed payload.
 * BaseResultResponse extends it with a second payload.
 */
package com.lordator.red.trail.bean.http

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

open class BaseResponse<T> : BaseBean() {
    @SerializedName("Result")
    var result = 0
    @SerializedName("ErrorMsg")
    var errorMsg = ""
    @SerializedName("Data")
    var data: T? = null
    override fun toString(): String {
        return "BaseResponse(Result=$result, ErrorMsg=$errorMsg, Data=$data)"
    }

}
