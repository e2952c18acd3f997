/*
 * Holds access_token and token_type strings, both null until set.
 */
package com.lordator.red.trail.bean.http

import com.lordator.red.trail.bean.base.BaseBean

class WebToken : BaseBean() {
    var access_token: String? = null
    var token_type: String? = null
}
