/*
 * Carries one audit task's plan, timing, hospital, purpose and report details; every field is
 * nullable and defaults to null, so any subset can be given when constructing it.
 */
package com.lordator.red.trail.bean

data class CTMSAuditTaskEditDetails(
    //时间轴轴展示稽查名称
    val auditPlanName: String? = null,
    //稽查次数
    val auditTimes: Int? = null,
    //稽查类型
    val auditType: String? = null,
    //稽查方式
    val auditWay: Int? = null,
    //稽查中心
    val hospitalName: String? = null,
    val hospitalNo: String? = null,
    //稽查计划结束时间
    val planEndTime: String? = null,
    //稽查计划ID
    val planId: String? = null,
    //稽查计划开始时间
    val planStartTime: String? = null,
    //稽查目的
    val purpose: String? = null,
    //稽查报告是否已经上传
    val reportStatus: Int? = null
)
