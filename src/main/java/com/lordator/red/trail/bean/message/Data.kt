package com.lordator.red.trail.bean.message

import com.google.gson.annotations.SerializedName

/**
 * ProjectId : 100LXQsbljr
 * PatientNumber : 14272606
 */
class Data(
    @SerializedName("ProjectId")
    var projectId: String? = null,
    @SerializedName("PatientNumber")
    var patientNumber: String? = null
)
