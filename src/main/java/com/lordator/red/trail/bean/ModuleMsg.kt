/*
 * Gson model for a module message with an optional image URL and image text, where every field may
 * be null.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class ModuleMsg(
    @SerializedName("ModuleMsg")
    val moduleMsg: String?,
    @SerializedName("ImgUrl")
    val imgUrl: String?,
    @SerializedName("ImgMsg")
    val imgMsg: String?,
) : BaseBean()
