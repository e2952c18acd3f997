package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.ocr.OcrDataBean

/**
 * The JSON keys are GraffitiUrl and OcrField.
 */
data class AutomaticCoding(
    @SerializedName("GraffitiUrl")
    val graffitiUrl: String,
    @SerializedName("OcrField")
    val ocrField: List<OcrDataBean>
) : BaseBean()
