/*
 * Maps a pre-screen patient response, turning the Data array into patientList and Msg into msg.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class PrescreenPatientDto(
    @SerializedName("Data")
    val patientList: List<PatientDto> ,
    @SerializedName("Msg")
    val msg: String? ,
) : BaseBean()
