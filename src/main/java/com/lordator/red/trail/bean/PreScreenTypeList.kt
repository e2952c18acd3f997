/*
 * Groups pre-screen modules of one type with its description, count and sort value.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * All properties are nullable, so callers must handle null.
 */
data class PreScreenTypeList(
    @SerializedName("Type")
    val type: Int?,
    @SerializedName("TypeDesc")
    val typeDesc: String?,
    @SerializedName("Count")
    val count: Int?,
    @SerializedName("Sort")
    val sort: Int?,
    @SerializedName("ModuleList")
    val moduleList: List<PreScreenModuleList>?
) : BaseBean()
