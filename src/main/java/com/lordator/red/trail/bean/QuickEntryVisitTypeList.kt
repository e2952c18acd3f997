package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 *快速录入模块
 */
data class QuickEntryVisitTypeList(
    //排序
    @SerializedName("Sort")
    val sort: Int?,
    @SerializedName("DataId")
    val dataId: String?,
    //访视Id
    @SerializedName("VisitId")
    val visitId: String?,
    //访视名称
    @SerializedName("VisitName")
    val visitName: String?,
    //模块名称
    @SerializedName("ModuleName")
    val moduleName: String?,
    @SerializedName("FollowUp")
    //随访状态
    val followUp: Int?,
    @SerializedName("LinksUrl")
    val linksUrl: String?,
    // 新增模块Id
    @SerializedName("JumpModuleId")
    val jumpModuleId: String?,
    @SerializedName("MongoId")
    val mangoId: String?,
    //访视日期时间范围
    @SerializedName("VisitDateRange")
    val visitDateRange: String? = "",
    @SerializedName("TypeList")
    val typeList: List<VisitType>?
) : BaseBean()
