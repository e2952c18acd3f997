/*
 * Holds one visit entry of a dosing type parsed from JSON, with @SerializedName binding each
 * property to its capitalized key. status stays 0 if its key is absent, and drugNumber, typed
 * Any?, accepts any JSON value including null.
 */
package com.lordator.red.trail.bean.medicine

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 给药类型model
 */

class MedicineTypeModel : BaseBean() {
    /**
     * DataId : abb022fc-4e36-43fb-90f7-1c0eef36cd40
     * DrugNumber : null
     * Status : 0
     * VisitId : 31312c72-89a8-473e-a6f0-238d70be3bb1
     * VisitName : 预计入选
     */
    @SerializedName("DataId")
    var dataId: String? = null
    @SerializedName("DrugNumber")
    var drugNumber: Any? = null
    @SerializedName("Status")
    var status = 0
    @SerializedName("VisitId")
    var visitId: String? = null
    @SerializedName("VisitName")
    var visitName: String? = null
}
