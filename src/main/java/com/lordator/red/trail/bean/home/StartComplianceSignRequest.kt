package com.lordator.red.trail.bean.home

/*电子知情开始签名*/
data class StartComplianceSignRequest (
    val ProjectId: String,
    val UserId: String,
    val PatientId: String,
    val PatientNumber: String?,
    val SignPatientName: String,
    val Mobile: String,
    val Code: String//验证码
)
