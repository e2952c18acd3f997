/*
 * Gson-mapped record of a saved image: an exists flag, its URL and id, plus an optional date and
 * module.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Only imgDate and imgModule are declared nullable.
 */
data class SaveCastImgDto(
    @SerializedName("IsExist")
    val isExist: Boolean,

    @SerializedName("Img_Url")
    val imgUrl: String,

    @SerializedName("ImgId")
    val imgId: String,

    @SerializedName("Img_Date")
    val imgDate: String?,

    @SerializedName("ImgModule")
    val imgModule: String?

) : BaseBean()
