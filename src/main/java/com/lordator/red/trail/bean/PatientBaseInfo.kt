/*
 * Carries the four patient identity fields that PatientBaseData also reads, under the same JSON
 * keys, so one payload can fill either class.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class PatientBaseInfo(
    @SerializedName("PatientId")
    val patientId: String?,
    @SerializedName("PatientName")
    val patientName: String?,
    @SerializedName("PatientNameShort")
    val patientNameShort: String?,
    @SerializedName("ReserveNumber")
    val reserveNumber: String?,
) : BaseBean()
