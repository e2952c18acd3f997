/*
 * Carries an OCR status code and its text result, read from PascalCase JSON keys.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class CutOcrResult(
    @SerializedName("OcrStatus")
    val ocrStatus: Int = -1,
    @SerializedName("OcrResult")
    val ocrResult: String?
) : BaseBean()
