/*
 * Gson maps the JSON "VisitList" array into a list of QuickEntryVisit entries.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * visitList stays null when the JSON has no "VisitList" key.
 */
data class QuickEntryVisitModel(
    @SerializedName("VisitList")
    val visitList: List<QuickEntryVisit>?
) : BaseBean()
