package com.lordator.red.trail.bean.patient

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

/**
 * The capitalised names are the JSON keys (kept in @SerializedName).
 */
class VisitSelectBean:BaseBean() {
    @SerializedName("Text")
    var text:String?=null
    @SerializedName("Value")
    var value:String?=null
}
