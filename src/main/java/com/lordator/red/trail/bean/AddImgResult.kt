/*
 * Holds the response for an added image, with Gson filling each field from the JSON key named in
 * its annotation.
 */
package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; Gson can use
 * it and keep these defaults for missing keys.
 */
data class AddImgResult(
    //阅片id
    @SerializedName("ImgId")
    var imgId:String="",
    @SerializedName("EnableOcr")
    var enableOcr:Boolean=false,
    //审核类型
    @SerializedName("Approve_Type")
    var approveType:Int?=0,
    //审核状态
    @SerializedName("ApproveStatus")
    var approveStatus:Int?=0,
    //审核类型名称
    @SerializedName("ApproveTypeStr")
    var approveTypeStr:String?="",
    @SerializedName("Remark")
    var remark:String?=null,
    //模块名称（初筛01检视02其他项目03）
    @SerializedName("ModuleName")
    var moduleName:String?=null,
    @SerializedName("Patient_Id")
    var patientId:String?="",
)
