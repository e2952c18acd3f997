/*
 * Holds one patient's pre-screen result as Gson reads it, with each property bound to a JSON key
 * by @SerializedName.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * The status arrives twice, as a number under Prescreen_Status and as text under PrescreenStatus.
 * Every property is nullable, so a missing key leaves null.
 */
data class PreScreenResultDto(
    @SerializedName("PatientId")
    val patientId: String?,
    @SerializedName("Prescreen_Status")
    val preScreenStatus: Int?,
    @SerializedName("PrescreenStatus")
    val preScreenStatusStr: String?,
    @SerializedName("Remarks")
    val remarks: String?,
    @SerializedName("ReserveNumber")
    val reserveNumber: String?,
    @SerializedName("ModuleList")
    val moduleList: List<ModuleResultDto>?
) : BaseBean()
