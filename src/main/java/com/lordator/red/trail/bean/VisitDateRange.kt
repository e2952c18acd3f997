/*
 * Wraps one nullable VisitWindow, read from the JSON key "VisitWindow".
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class VisitDateRange(
    @SerializedName("VisitWindow")
    val visitWindow: VisitWindow?
) : BaseBean()
