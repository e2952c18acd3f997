/*
 * Holds one patient row for a selection list, parsed from JSON with each property bound to its
 * capitalized key. Every field is a nullable String, including Age, HosId and PatientId, which the
 * sample shows as numbers; Gson reads such a number into a String as its text, so 21 becomes "21".
 */
package com.lordator.red.trail.bean.message

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 选择患者
 */

class MessageTabModel : BaseBean() {
    /**
     * Age : 21
     * HosId : 66983
     * HosName : 闵行测试医院1
     * Mobile :
     * NextVisitTime : 2023-07-20 10:50:30
     * PatientId : 139
     * PatientName :
     * PatientNameShort :
     * PatientNumber : 25040108
     * Sex : 男
     */
    @SerializedName("Age")
    var age: String? = null
    @SerializedName("HosId")
    var hosId: String? = null
    @SerializedName("HosName")
    var hosName: String? = null
    @SerializedName("Mobile")
    var mobile: String? = null
    @SerializedName("NextVisitTime")
    var nextVisitTime: String? = null
    @SerializedName("PatientId")
    var patientId: String? = null
    /**
     * Can arrive empty rather than null, as in the sample, so test for blank as well as null.
     */
    @SerializedName("PatientName")
    var patientName: String? = null
    @SerializedName("PatientNameShort")
    var patientNameShort: String? = null
    @SerializedName("PatientNumber")
    var patientNumber: String? = null
    @SerializedName("Sex")
    var sex: String? = null
}
