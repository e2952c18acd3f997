package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.ocr.OcrDataBean

/**
 * No SerializedName here, so property names must match the JSON keys exactly.
 */
data class AutomaticCoding(
    val GraffitiUrl: String,
    val OcrField: List<OcrDataBean>
) : BaseBean()
