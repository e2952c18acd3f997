/*
 * Maps one Gson payload that links a patient, a visit and a data record to that patient's visit
 * list and to the quick-entry data rows belonging to the record.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and has no default, so a key missing from the JSON leaves that property
 * null and callers must null-check each one before use.
 */
data class QuickEntryPatientVisit(
    // 患者id
    @SerializedName(value = "PatientId")
    val patientId: String?,
    // 就诊id
    @SerializedName(value = "VisitId")
    val visitId: String?,
    // 数据id
    @SerializedName(value = "DataId")
    val dataId: String?,
    @SerializedName(value = "MongoId")
    val mongoId: String?,
    @SerializedName(value = "IsHaveTipsCount")
    val isHaveTipsCount: Int?,
    // 就诊集合
    @SerializedName(value = "VisitList")
    val visitList: List<VisitList>?,
    // 数据集合
    @SerializedName(value = "NewQuickPatientVisitDataListModels")
    val newQuickPatientVisitDataListModels: List<QuickEntryPatientVisitData>?
) : BaseBean()
