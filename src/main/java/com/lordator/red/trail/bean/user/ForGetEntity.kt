/*
 * Carries a single nullable reset key, null until assigned or deserialized.
 */
package com.lordator.red.trail.bean.user

import com.lordator.red.trail.bean.base.BaseBean

class ForGetEntity : BaseBean() {
    var resetKey: String? = null
}
