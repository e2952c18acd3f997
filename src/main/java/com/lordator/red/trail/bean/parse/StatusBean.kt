/*
 * Gson-mapped status label: a color string and a description, both null when their keys are
 * missing.
 */
package com.lordator.red.trail.bean.parse

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean

class StatusBean:BaseBean() {
    @SerializedName("StatusColor")
    var statusColor:String?= null
    @SerializedName("StatusDes")
    var statusDes:String? = null
}
