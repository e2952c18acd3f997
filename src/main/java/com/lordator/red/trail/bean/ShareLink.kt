/*
 * Wraps a share URL that Gson reads from the JSON key Url.
 */
package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

data class ShareLink(
    @SerializedName("Url")
    val url: String = ""
) : BaseBean()
