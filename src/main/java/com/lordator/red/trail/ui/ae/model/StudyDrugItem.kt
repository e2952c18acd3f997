package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 研究用药数据项
 */
data class StudyDrugItem(
    val id: Int,
    val projectId: String?,
    val patientId: String?,
    val imgId: String?,
    val imgUrl: String?,
    val drugName: String?,
    val startTime: String?,
    val endTime: String?,
    val dosage: String?,
    val frequency: String?,
    val drugReason: String?,
    val drugType: Int?
) : BaseBean()
