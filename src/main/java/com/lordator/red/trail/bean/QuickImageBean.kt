/*
 * Holds one image's integer id, URL and duplicate flag as an immutable value.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class QuickImageBean(
    val imgId: Int,
    val imgUrl: String,
    val isDuplicated: Boolean
) : BaseBean()
