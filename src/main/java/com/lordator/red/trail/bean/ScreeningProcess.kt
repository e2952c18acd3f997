/*
 * Holds one patient's screening record, mapped by Gson from JSON keys such as PatientId and
 * Prescreen_Status. Status and button-display flags are nullable Int values rather than Boolean,
 * so callers must compare numbers and handle null. The process, visit and failure-reason lists are
 * nullable, so a missing key leaves them null.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Each scalar field is nullable with no default, so building an instance in code means passing all
 * of them, while the three lists may be left out.
 */
data class ScreeningProcess(
    /** 患者ID */
    @SerializedName("PatientId")
    val patientId: String?,
    /** 患者名称 */
    @SerializedName("PatientName")
    val patientName: String?,
    /** 访视编号 */
    @SerializedName("VisitId")
    val visitId: String?,
    /** 表单实例ID */
    @SerializedName("DataId")
    val dataId: String?,
    /** 方案ID */
    @SerializedName("MangoId")
    val mangoId: String?,
    /** 筛选状态 */
    @SerializedName("Prescreen_Status")
    val preScreenStatus: Int?,
    /** 待确认标识 */
    @SerializedName("ToConfirmed")
    val toConfirmed: Int?,
    /** 表单模板id */
    @SerializedName("NewModuleId")
    val newModuleId: String?,
    /** 受试号 */
    @SerializedName("ReserveNumber")
    val reserveNumber: String?,
    /** 患者入组详细流程 */
    @SerializedName("ProcessList")
    val processList: List<ProcessList>? = null,
    /** 访视表集合 */
    @SerializedName("VisitList")
    val visitList: List<VisitList>? = null,
    /** 筛选失败原因 */
    @SerializedName("PrescreenOptionFialList")
    val preScreenOptionFailList: List<PreScreenOptionFail>? = null,
    /** 患者电话号码 */
    @SerializedName("Phone")
    val phone: String?,
    /** 随访标识 */
    @SerializedName("FollowUp")
    val followUp: Int?,
    /** 添加标识 */
    @SerializedName("IsAdd")
    val isAdd: Int?,
    /** 随访按钮-显示标识 */
    @SerializedName("ShowFollowUpButton")
    val showFollowUpButton: Int?,
    /** 提交复核按钮-显示标识 */
    @SerializedName("ShowSubmitReviewButton")
    val showSubmitReviewButton: Int?,
    /** 提交复核提示弹窗-显示标识 */
    @SerializedName("ShowSubmitReviewDialog")
    val showSubmitReviewDialog: Int?
) : BaseBean()
