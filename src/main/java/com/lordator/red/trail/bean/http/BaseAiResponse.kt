/*
 * Generic response wrapper holding a status code, a message and an optional typed payload.
 */
package com.lordator.red.trail.bean.http

import com.lordator.red.trail.bean.base.BaseBean

class BaseAiResponse<T> : BaseBean() {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null

}
