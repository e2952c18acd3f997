/*
 * Pairs an image date string with the list of module ids read from JSON.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class CaseImgInfo(
    @SerializedName("ImgDate")
    val imgDate: String?,
    @SerializedName("ModuleIds")
    val moduleIds: List<String>?
) : BaseBean()
