/*
 * Generic response envelope: integer code and result, optional message, typed payload data.
 */
package com.lordator.red.trail.bean.version

import com.lordator.red.trail.bean.base.BaseBean

class BaseOtherResponse <T>:BaseBean(){

    var code = 0
    var result = 0

    var msg: String? = null
    var data: T? = null
}
