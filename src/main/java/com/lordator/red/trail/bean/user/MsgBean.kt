/*
 * Pairs a project id with a patient number, read from capitalized JSON keys and null when absent.
 */
package com.lordator.red.trail.bean.user

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class MsgBean : BaseBean() {
    @SerializedName("ProjectId")
    var projectId: String? = null
    @SerializedName("PatientNumber")
    var patientNumber: String? = null
}
