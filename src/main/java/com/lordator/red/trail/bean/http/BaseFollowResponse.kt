/*
 * Holds a code, message and typed payload whose JSON keys come from the property names, since none
 * is annotated.
 */
package com.lordator.red.trail.bean.http

import com.lordator.red.trail.bean.base.BaseBean

open class BaseFollowResponse<T> : BaseBean() {
    var code = 0
    var message = ""
    var data: T? = null
    override fun toString(): String {
        return "BaseResponse(code=$code, message=$message, data=$data)"
    }
}
