package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

/**
 * The JSON keys are given in @SerializedName. Either date may be absent.
 */
data class VisitDateRangeBean(
    @SerializedName("PrevDate")
    val prevDate:String? = null,
    @SerializedName("NextDate")
    val nextDate:String? = null,

): BaseBean()
