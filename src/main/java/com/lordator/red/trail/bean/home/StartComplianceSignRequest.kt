package com.lordator.red.trail.bean.home

import com.google.gson.annotations.SerializedName
/*电子知情开始签名*/
data class StartComplianceSignRequest (
    @SerializedName("ProjectId")
    val projectId: String,
    @SerializedName("UserId")
    val userId: String,
    @SerializedName("PatientId")
    val patientId: String,
    @SerializedName("PatientNumber")
    val patientNumber: String?,
    val SignPatientName: String,
    @SerializedName("Mobile")
    val mobile: String,
    @SerializedName("Code")
    val code: String//验证码
)
