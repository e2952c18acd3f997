package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName
/**
 * 跳转访视 Bean
 *
 * @param SkipVisitId 访视内特殊表格id Or模板ID
 * @param SkipVisitName 访视名称
 *
 */
data class SkipVisit(
    @SerializedName("SkipVisitId")
    var skipVisitId: String? = "",
    @SerializedName("SkipVisitName")
    var skipVisitName: String?
)
