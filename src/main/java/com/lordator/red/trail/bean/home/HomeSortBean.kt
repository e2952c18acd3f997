package com.lordator.red.trail.bean.home

import com.google.gson.annotations.SerializedName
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
    @SerializedName("PatientStatusDDL")
    var patientStatusDDL: MutableList<HosBean>? = null

    /**
     * 随访状态
     */
    @SerializedName("VisitStatusDDL")
    var visitStatusDDL: MutableList<HosBean>? = null

    /**
     * 是否在组
     */
    @SerializedName("IsInGroupDDL")
    var isInGroupDDL: MutableList<HosBean>? = null

    /**
     * 随访日期范围
     */
    @SerializedName("VisitDDL")
    var visitDDL: MutableList<HosBean>? = null

    /**
     * 数据状态
     */
    @SerializedName("PatientDataStatusDDL")
    var patientDataStatusDDL: MutableList<HosBean>? = null

    /**
     * 排序方式
     */
    @SerializedName("OrderTypeDDL")
    var orderTypeDDL: MutableList<HosBean>? = null

    /**
     * 干预状态
     */
    @SerializedName("CureStatusDDL")
    var cureStatusDDL: MutableList<HosBean>? = null

    /**
     * 治疗状态
     */
    @SerializedName("TreatStatusDDL")
    var treatStatusDDL: MutableList<HosBean>? = null


}
