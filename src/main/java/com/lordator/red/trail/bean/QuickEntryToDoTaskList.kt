package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 快速录入待办任务列表
 */
data class QuickEntryToDoTaskList(
    // 总条数
    @SerializedName(value = "TotalReadCount")
    val totalCount: Int?,
    // 总页数
    @SerializedName(value = "TotalPageCount")
    val totalPageCount: Int?,
    // 当前页码
    @SerializedName(value = "CurrentPage")
    val currentPage: Int?,
    // 消息
    @SerializedName(value = "Msg")
    val msg: String?,
    // 数据列表
    @SerializedName(value = "Data")
    val dataList: List<QuickEntryVisitList>?
) : BaseBean()
