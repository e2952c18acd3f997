package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 修改访视日期时数据请求
 */
data class UpdateVisitDate(
    @SerializedName("DataId")
    val dataId: String?,
    @SerializedName("VisitId")
    val visitId: String?,
    @SerializedName("MongoId")
    val mongoId: String?,
) : BaseBean()
