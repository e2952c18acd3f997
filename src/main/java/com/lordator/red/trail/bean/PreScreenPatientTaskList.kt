/*
 * Wraps one page of screening tasks parsed by Gson: page counters plus that page's
 * PreScreenTaskList entries.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * totalCount is filled from the JSON key TotalReadCount.
 */
data class PreScreenPatientTaskList(
    @SerializedName("TotalReadCount")
    val totalCount: Int?,
    @SerializedName("TotalPageCount")
    val totalPageCount: Int?,
    @SerializedName("CurrentPage")
    val currentPage: Int?,
    @SerializedName("Data")
    val dataList: List<PreScreenTaskList>?
) : BaseBean()
