/*
 * Holds both result and code ints, a nullable msg and a payload.
 */
package com.lordator.red.trail.bean.http

import com.lordator.red.trail.bean.base.BaseBean

class BaseVerResponse<T> : BaseBean() {
    var result = 0
    var code = 0
    var msg: String? = null
    var data: T? = null

}
