/*
 * Gson reads one follow-up matter into this record: its id, name, description and pre-screen
 * status, plus a nested list of history entries. Every field is nullable, so the code that reads
 * it must handle missing values.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class FollowUpHistoryDto(
    @SerializedName("Prescreen_Status")
    val preScreenStatus: Int?,
    @SerializedName("FollowUp_Matter_Id")
    val followMatterId: String?,
    @SerializedName("FollowUp_Matter")
    val followMatter: String?,
    @SerializedName("FollowUp_Matter_Desc")
    val followMatterDesc: String?,
    @SerializedName("List")
    val list: List<HistoryDto>?
) : BaseBean()
