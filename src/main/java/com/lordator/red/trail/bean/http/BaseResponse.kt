package com.lordator.red.trail.bean.http

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Result defaults to 0 and ErrorMsg to empty; Data stays null until set.
 */
open class BaseResponse<T> : BaseBean() {
    var Result = 0
    var ErrorMsg = ""
    var Data: T? = null
    override fun toString(): String {
        return "BaseResponse(Result=$Result, ErrorMsg=$ErrorMsg, Data=$Data)"
    }

}
