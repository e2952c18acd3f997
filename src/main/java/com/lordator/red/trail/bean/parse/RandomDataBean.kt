/*
 * Gson maps the capitalised keys BtnType, BtnText and FieldId onto these properties; btnType stays
 * 0 when the key is absent.
 */
package com.lordator.red.trail.bean.parse

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean

/**
 *  Describe： 触发随机填充需要的参数
 */
class RandomDataBean: BaseBean(){
    @SerializedName("BtnType")
    var btnType = 0
    @SerializedName("BtnText")
    var btnText :String ?= null
    @SerializedName("FieldId")
    var fieldId :String ?= null
}
