package com.lordator.red.trail.bean.home

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 首页状态、随访状态、日期筛选、等
 */
class HomeSortBean : BaseBean() {
    /**
     * 说明：获取下拉列表 Sort----DDL
     */
    /**
     * 患者状态
     */
    var PatientStatusDDL: List<HosBean>? = null

    /**
     * 随访状态
     */
    var VisitStatusDDL: List<HosBean>? = null

    /**
     * 是否在组
     */
    var IsInGroupDDL: List<HosBean>? = null

    /**
     * 随访日期范围
     */
    var VisitDDL: List<HosBean>? = null

    /**
     * 数据状态
     */
    var PatientDataStatusDDL: List<HosBean>? = null

    /**
     * 排序方式
     */
    var OrderTypeDDL: List<HosBean>? = null

    /**
     * 干预状态
     */
    var CureStatusDDL: MutableList<HosBean>? = null

    /**
     * 治疗状态
     */
    var TreatStatusDDL: MutableList<HosBean>? = null


}
