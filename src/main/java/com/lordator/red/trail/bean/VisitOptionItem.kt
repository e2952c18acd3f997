/*
 * Holds one selectable visit option that Gson parses from lower camel case JSON keys, so a missing
 * key leaves its property null.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Unlike VisitList, visitDataId here is an Int while visitId and dataId are Strings, so converting
 * between the two beans needs explicit mapping.
 */
data class VisitOptionItem(

    @SerializedName("visitDataId")
    val visitDataId: Int?,
    @SerializedName("visitId")
    val visitId: String?,
    @SerializedName("visitName")
    val visitName: String?,
    @SerializedName("dataId")
    val dataId: String?,
    @SerializedName("jump")
    val jump: String?,
    @SerializedName("selected")
    val selected: Int?, //0：没选中 1：选中
    @SerializedName("selectId")
    val selectId: String?,
    @SerializedName("visitTableType")
    val visitTableType: Int?, //回访类型
    @SerializedName("visitStatusType")
    val visitStatusType: Int?, //状态类型
    @SerializedName("visitDate")
    val visitDate: String?, //开始时间,结束时间
    @SerializedName("prevDate")
    val prevDate: String?, //开始时间
    @SerializedName("nextDate")
    val nextDate: String?, //结束时间
    @SerializedName("visitNamePure")
    val visitNamePure: String?
) : BaseBean()
