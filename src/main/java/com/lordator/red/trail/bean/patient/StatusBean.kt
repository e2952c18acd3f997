/*
 * Holds nullable status colour and description strings mapped from the StatusColor and StatusDes
 * keys.
 */
package com.lordator.red.trail.bean.patient

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean

class StatusBean:BaseBean() {
    @SerializedName("StatusColor")
    var statusColor:String?=null
    @SerializedName("StatusDes")
    var statusDes:String?=null
}
