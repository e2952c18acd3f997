package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 *描述：     预筛选模块
 * */
data class PreScreenModuleList(
    /**
     * ModuleId : 1
     * ModuleName : 初筛
     * Sort : 1
     * Type : 4
     * TypeDesc : 随机化后预检查
     * DaysType : 0
     * DaysTypeDesc : null
     */
    @SerializedName("ModuleId")
    val moduleId: String?,
    @SerializedName("ModuleName")
    val moduleName: String?,
    @SerializedName("Sort")
    val sort: Int?,
    @SerializedName("Type")
    val type: Int?,
    @SerializedName("TypeDesc")
    val typeDesc: String?,
    @SerializedName("DaysType")
    val daysType: Int?,
    @SerializedName("DaysTypeDesc")
    val daysTypeDesc: String?,
) : BaseBean()
