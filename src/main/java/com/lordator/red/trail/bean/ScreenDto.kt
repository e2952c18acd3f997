/*
 * Describes one screening row that Gson reads from PascalCase JSON keys. Each row carries patient,
 * hospital and visit identifiers, a task type with its description, pending days and status codes.
 * Every property is nullable, so a key missing from the payload leaves its property null, and
 * callers must handle that.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName must match its JSON key exactly, including the PatientStagestatus and
 * DayPeding spellings, even where the Kotlin property name differs.
 */
data class ScreenDto (
    @SerializedName(value = "PatientId")
    val patientId: String?,
    @SerializedName(value = "PatientNumber")
    val patientNumber: String?,
    @SerializedName(value = "PatientName")
    val patientName: String?,
    @SerializedName(value = "Content")
    val content : String?,
    @SerializedName(value = "ReserveNumber")
    val reserveNumber: String?,
    @SerializedName(value = "HosId")
    val hosId: String?,
    @SerializedName(value = "HosNo")
    val hosNo: String?,
    @SerializedName(value = "HosName")
    val hosName: String?,
    @SerializedName(value = "StartCollectionTime")
    val startCollectionTime: String?,
    @SerializedName(value = "PrescreenTaskTypeDesc")
    val preScreenTaskTypeDesc: String?,
    @SerializedName(value = "VisitId")
    val visitId: String?,
    @SerializedName(value = "DataId")
    val dataId: String?,
    @SerializedName(value = "DayPeding")
    val dayPeding: Int?,
    @SerializedName(value = "PrescreenTaskType")
    val preScreenTaskType: Int?,
    @SerializedName(value = "PrescreenStatus")
    val preScreenStatus: Int?,
    @SerializedName(value = "PatientStagestatus")
    val patientStageStatus: Int?,
): BaseBean()
