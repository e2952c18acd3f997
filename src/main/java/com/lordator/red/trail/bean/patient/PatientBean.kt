/*
 * Plain patient summary; with no @SerializedName, Gson would use these exact property names as
 * JSON keys.
 */
package com.lordator.red.trail.bean.patient

import com.lordator.red.trail.bean.base.BaseBean

class PatientBean:BaseBean() {
    var dataId:String?=null
    var patientName:String?=null
    var age:String?=null
    var gender:Int=0
    var patientId:String?=null
    var nextVisitDate:String?=null
    var visitId:String?=null
    var patientPhone:String?=null
}
