/*
 * Gson-mapped result holding the image list read from the JSON key Imgs.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * images stays null unless the JSON supplies Imgs.
 */
data class ReplaceDoodleResult(
    @SerializedName("Imgs")
    var images: List<ReplaceImages>? = null
) : BaseBean()
