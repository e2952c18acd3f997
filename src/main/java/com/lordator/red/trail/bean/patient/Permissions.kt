/*
 * Boolean permission set; with no @SerializedName, JSON keys must match these property names.
 */
package com.lordator.red.trail.bean.patient

data class Permissions(//增加访视记录
    val addVisitRecord: Boolean, //批量签名
    val bulkSign: Boolean, //删除访视记录
    val deleteVisitRecord: Boolean, //编辑访视记录
    val modifyVisitRecordTitle: Boolean,
    val telFollowEditable: Boolean
)
