/*
 * Holds a patient's basic record decoded by Gson; each property reads the JSON key named in its
 * annotation, and a missing key leaves null.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Sex, NameToConfirmed and VisitDateRequired are read as numbers, not strings.
 */
data class PatientBaseData(
    @SerializedName("Sex")
    val sex: Int?,
    @SerializedName("PatientId")
    val patientId:String?,
    @SerializedName("PatientName")
    val patientName:String?,
    @SerializedName("PatientNameShort")
    val patientNameShort:String?,
    @SerializedName("ReserveNumber")
    val reserveNumber:String?,
    @SerializedName("NameToConfirmed")
    val nameToConfirmed:Int?,
    @SerializedName("VisitDateRange")
    val visitDateRange:String?,
    @SerializedName("VisitDateRequired")
    val visitDateRequired:Int?,
) : BaseBean() {
}
