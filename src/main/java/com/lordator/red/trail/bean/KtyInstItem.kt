package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

/**
 * Each JSON key is given in @SerializedName; Gson ignores Kotlin nullability,
 * so missing keys still arrive null.
 */
data class KtyInstItem(
    @SerializedName("DataId")
    val dataId: String,
    @SerializedName("DataStatus")
    val dataStatus: Int,
    @SerializedName("EditStatus")
    val editStatus: Int,
    @SerializedName("HosId")
    val hosId: String,
    @SerializedName("HosName")
    val hosName: String,
    @SerializedName("IsLocked")
    val isLocked: Int,
    @SerializedName("IsOverDay")
    val isOverDay: Boolean,
    @SerializedName("MongoId")
    val mongoId: String,
    @SerializedName("NotFillDays")
    val notFillDays: Int,
    @SerializedName("PatientId")
    val patientId: String,
    @SerializedName("PatientNameShort")
    val patientNameShort: String?="",
    @SerializedName("PatientNumber")
    val patientNumber: String,
    @SerializedName("Url")
    val url: Any,
    @SerializedName("VisitCreateTime")
    val visitCreateTime: String?="",
    @SerializedName("VisitId")
    val visitId: String,
    @SerializedName("VisitName")
    val visitName: String
) : BaseBean()
