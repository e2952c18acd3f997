package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * With no SerializedName, the field name itself is the key "Url".
 */
data class ShareLink(
    val Url: String = ""
) : BaseBean()
