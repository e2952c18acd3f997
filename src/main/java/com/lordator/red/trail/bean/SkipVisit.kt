package com.lordator.red.trail.bean

/**
 * 跳转访视 Bean
 *
 * @param SkipVisitId 访视内特殊表格id Or模板ID
 * @param SkipVisitName 访视名称
 *
 */
data class SkipVisit(
    var SkipVisitId: String? = "",
    var SkipVisitName: String?
)
