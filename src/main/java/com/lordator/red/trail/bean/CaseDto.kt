/*
 * Carries one patient case read through Gson, with its date and module image lists; every field is
 * nullable, so a key missing from the JSON leaves null.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class CaseDto(
    @SerializedName("PatientName")
    val patientName: String?,
    @SerializedName("PatientId")
    val patientId: String?,
    @SerializedName("ReserveNumber")
    val reserveNumber: String?,
    @SerializedName("PatientNumber")
    val patientNumber: String?,
    @SerializedName("ProjectMsg")
    val projectMsg: String?,
    @SerializedName("DateImg")
    val dateImg: List<DateImg>?,
    @SerializedName("ModuleImg")
    val moduleInfo: List<ModuleInfo>?,
    @SerializedName("Inconformity")
    val inConformity: Int?,
    @SerializedName("NoChange")
    val noChange: Int?
) : BaseBean()
