/*
 * Maps one patient's pending screening item from JSON through Gson, linking the patient, task and
 * visit ids to a nullable list of PreScreenTypeList criteria.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class PreScreenPatientTask(
    @SerializedName("PatientId")
    val patientId: String?,  // 患者Id
    @SerializedName("DataId")
    val dataId: String?, // DateId 可以理解代办Id
    @SerializedName("VisitId")
    val visitId: String?, //就诊信息Id
    @SerializedName("TypeList")
    val typeList: List<PreScreenTypeList>?, // 标准
) : BaseBean()
