/*
 * Holds a visit date and its date window, which Gson reads from capitalised keys; either may be
 * null.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class VisitWindow(
    @SerializedName("VisitDate")
    val visitDate: String?, //回访时间
    @SerializedName("VisitDateRange")
    val visitDateRange: String? //回访窗
):BaseBean()
