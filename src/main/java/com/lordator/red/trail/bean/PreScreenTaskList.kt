/*
 * Describes one pre-screen task for a patient visit, parsed by Gson. It carries a list of
 * PreScreenTypeList groups, and each group nests its own module list.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * dayPending is read from the key spelled DayPeding, so the annotation must keep that spelling.
 * The empty-string defaults apply when the object is built in Kotlin. isSelected is the only var,
 * so it can change after construction.
 */
data class PreScreenTaskList(
    @SerializedName("PatientId")
    val patientId: String?,
    @SerializedName("ReserveNumber")
    val reserveNumber: String?,
    @SerializedName("PatientName")
    val patientName: String?,
    @SerializedName("PatientNameShort")
    val patientNameShort: String?,
    @SerializedName("DataId")
    val dataId: String?,
    @SerializedName("VisitId")
    val visitId: String?,
    @SerializedName("DayPeding")
    val dayPending: Int?,
    @SerializedName("Age")
    val age: String? = "",
    @SerializedName("Sex")
    val sex: String? = "",
    @SerializedName("ToConfirmedDesc")
    val toConfirmedDesc: String? = "",
    @SerializedName("Prescreen_Status")
    val preScreenStatus: Int?,
    @SerializedName("TypeList")
    val typeList: List<PreScreenTypeList>?,
    @SerializedName("HosId")
    val hosId: String?,
    @SerializedName("ModuleId")
    val moduleId: String?,
    var isSelected: Boolean = false
) : BaseBean()
