/*
 * No SerializedName is used, so Gson reads JSON keys that match these property names exactly.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

data class VisitPictureRecognitionInfo(
    val checkDate: String?,
    val labelList: List<String>
): BaseBean()
