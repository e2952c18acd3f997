package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 *快速录入模块
 */
data class QuickEntryVisit(
    //访视Id
    @SerializedName("VisitId")
    val visitId: String?,
    //访视名称
    @SerializedName("VisitName")
    val visitName: String?,
    @SerializedName("DataId")
    val dataId: String?
) : BaseBean()
