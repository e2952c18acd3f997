/*
 * Holds one page of ScreenDto rows from the JSON Data key plus the TotalReadCount count; data may
 * be null.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class ScreenData(
    @SerializedName(value = "Data")
    val data: List<ScreenDto>?,
    @SerializedName(value = "TotalReadCount")
    val totalCount: Int = 0,
): BaseBean()
