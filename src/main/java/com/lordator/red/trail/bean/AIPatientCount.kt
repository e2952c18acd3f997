package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * AI初筛:根據所选试验名称获取AI伴随检查病例数
 */
data class AIPatientCount (
    @SerializedName("AIPatientCount")
    val apiPatientCount:Int?
):BaseBean()
