/*
 * Describes one menu entry; childMenuList holds entries of the same type, so menus nest into a
 * tree of any depth.
 */
package com.lordator.red.trail.bean.visit

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean

class ConfigMenuXC : BaseBean() {
    /**
     * id : 26
     * menuName : 电子病历
     * visitId : 19
     * moduleId : 5
     * version : V1.0.0.0
     * description : null
     * isRequired : 2
     * is_KeyIndicator : 2
     * checkModuleType : 1
     * isEproPattern : 2
     * activeName:
     */
    var id: String? = null
    var isMedicineRecycle = 0
    var menuName: String? = null
    var visitId: String? = null
    var moduleId: String? = null
    var version: String? = null
    var description: String? = null
    var isRequired = 0
    /**
     * These four annotated fields read capitalized JSON keys under Gson; the other fields use
     * their own property names.
     */
    @SerializedName("Is_KeyIndicator")
    var is_KeyIndicator = 0
    @SerializedName("CheckModuleType")
    var checkModuleType = 0
    @SerializedName("IsEproPattern")
    var isEproPattern = 0
    var activeName: String? = null
    @SerializedName("OcrSupplier")
    var ocrSupplier = 0
    /**
     * Typed Any, so Gson fills it with whatever shape the JSON value has.
     */
    var url: Any? = null
    var childMenuList: List<ConfigMenuXC>? = null
}
