/*
 * Groups ModuleImgModels entries under one upload date, in a mutable list that callers may change.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class DateImg(
    @SerializedName("ModuleImgModels")
    val moduleImgModels: MutableList<ModuleImgModels>?,
    @SerializedName("UploadDate")
    val uploadDate: String?
) : BaseBean()
