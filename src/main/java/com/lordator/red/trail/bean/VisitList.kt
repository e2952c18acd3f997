/*
 * Maps one visit entry from capitalised JSON keys via Gson; every property is nullable and the
 * class extends BaseBean.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * isHaveTips defaults to 0 only for Kotlin callers, because Gson does not run constructor
 * defaults, so code reading it should still allow null.
 */
data class VisitList(
    @SerializedName("VisitId")
    val visitId: String?,
    @SerializedName("VisitName")
    val visitName: String?,
    @SerializedName("DataId")
    val dataId: String?,
    @SerializedName("IsHaveTips")
    val isHaveTips: Int? = 0,
    @SerializedName("VisitDate")
    val visitDate: String?,
    @SerializedName("VisitDateRange")
    val visitDateRange: String?,
    @SerializedName("VisitDateRange2")
    val visitDateRange2: String?,
    @SerializedName("FollowUp")//随访患者【0：否; 1：是】
    val followUp: Int?
):BaseBean()
