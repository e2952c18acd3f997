/*
 * Maps one image's OCR record from capitalised JSON keys onto properties through Gson's
 * SerializedName.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Only the OCR result and status can change, and the result may be null; in Kotlin the status
 * defaults to -1.
 */
data class ImageOcrResult(
    @SerializedName("ImgId")
    val imgId: String,
    @SerializedName("ImgUrl")
    val imageUrl: String,
    @SerializedName("OcrResult")
    var ocrResult: String?,
    @SerializedName("OcrStatus")
    var ocrStatus: Int = -1,
    @SerializedName("ThumbnailUrl")
    val thumbnailUrl: String
) : BaseBean()
