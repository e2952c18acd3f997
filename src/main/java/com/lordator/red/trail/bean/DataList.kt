/*
 * Describes one dated entry: a date, its original string form and a sort value, all nullable.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class DataList(
    @SerializedName("Date")
    val date: String?,
    @SerializedName("DateOriginalStr")
    val dateOriginalStr: String?,
    @SerializedName("Sort")
    val sort: Int?,
) : BaseBean()
