/*
 * Immutable entry pairing a user name with a camera flag.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class participateItem(
    val camera: Boolean,
    val userName: String
) : BaseBean()
