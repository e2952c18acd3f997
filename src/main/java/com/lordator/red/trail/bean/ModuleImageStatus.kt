/*
 * Carries one image's id, URL and OCR status, read by Gson.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * ocrStatus is -1 when built in Kotlin without a value.
 */
data class ModuleImageStatus(
    @SerializedName("ImgId")
    val imgId: String,

    @SerializedName("OcrStatus")
    val ocrStatus: Int = -1,  // 默认值为-1

    @SerializedName("ImgUrl")
    val imgUrl: String
) : BaseBean()
