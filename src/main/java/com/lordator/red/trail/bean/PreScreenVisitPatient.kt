/*
 * Holds a patient's name, number and visit name, each read by Gson.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * visitName is read from the key spelled VistName.
 */
data class PreScreenVisitPatient(
    @SerializedName("PatientName")
    val patientName: String?,
    @SerializedName("VistName")
    val visitName: String?,
    @SerializedName("PatientNumber")
    val patientNumber: String?
) : BaseBean()
