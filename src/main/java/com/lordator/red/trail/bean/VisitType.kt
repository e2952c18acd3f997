/*
 * Holds one visit category from Gson JSON: a numeric type, its description, a count and a sort
 * value, all nullable.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class VisitType(
    @SerializedName("Type")
    val type: Int?, //visitType
    @SerializedName("TypeDesc")
    val typeDesc: String?, //回访状态
    @SerializedName("Count")
    val count: Int?, //数量
    @SerializedName("Sort")
    val sort: Int? //排序
):BaseBean()
