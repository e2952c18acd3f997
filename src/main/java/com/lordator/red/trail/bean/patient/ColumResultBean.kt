/*
 * Gson target for one response carrying content text, a saved module payload, visit choices and
 * signing values; each field maps a capitalised JSON key.
 */
package com.lordator.red.trail.bean.patient

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean

class ColumResultBean:BaseBean() {
    @SerializedName("AliAppcode")
    var aliAppcode: String? = null
    @SerializedName("ContentTitle")
    var contentTitle: String? = null
    @SerializedName("DataContent")
    var dataContent: String? = null
    @SerializedName("IsShowSubmit")
    var isShowSubmit= 0
    @SerializedName("OcrIsAdditional")
    var ocrIsAdditional= 0
    @SerializedName("PatVisitData")
    var patVisitData: List<VisitSelectBean>? = null
    @SerializedName("SaveModuleBson")
    var saveModuleBson: String? = null
    @SerializedName("TencentSign")
    var tencentSign: String? = null
    @SerializedName("Version")
    var version: String? = null
}
