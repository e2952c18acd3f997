package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * @Description: 病例图片
 */
data class MedicalHistoryItem(
    val id: Int,
    val projectId: String?,
    val patientId: String?,
    val imgId: String?,
    val imgUrl: String?,
    val diseaseName: String?,
    val treatment: String?,
    val dosage: String?,
    val frequency: String?,
) : BaseBean()
