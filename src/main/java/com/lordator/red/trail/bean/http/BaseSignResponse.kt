/*
 * Holds result, msg and a payload; toString prints result as "code" and msg as "message".
 */
package com.lordator.red.trail.bean.http

import com.lordator.red.trail.bean.base.BaseBean

open class BaseSignResponse<T> : BaseBean() {
    var result = 0
    var msg = ""
    var data: T? = null
    override fun toString(): String {
        return "BaseResponse(code=$result, message=$msg, data=$data)"
    }
}
