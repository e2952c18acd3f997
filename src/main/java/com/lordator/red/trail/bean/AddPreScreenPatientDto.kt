/*
 * Carries a pre-screened patient's ids, name, number, reserve number and source as a Gson-mapped
 * data class extending BaseBean.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with no default, so Kotlin callers must pass all seven arguments,
 * null included.
 */
data class AddPreScreenPatientDto(
    @SerializedName("DataId")
    val dataId: String?,

    @SerializedName("MongoId")
    val mongoId: String?,

    @SerializedName("PatientId")
    val patientId: String?,

    @SerializedName("PatientName")
    val patientName: String?,

    @SerializedName("PatientNumber")
    val patientNumber: String?,

    @SerializedName("Reserve_Number")
    val reserveNumber: String?,

    @SerializedName("Patient_Source")
    val patientSource: String?
): BaseBean()
