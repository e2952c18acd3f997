package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * 随访历史记录
 */
data class HistoryDto(
    @SerializedName("FollowUp_Date")
    val followUpDate: String?,
    @SerializedName("Id")
    val id: String?,
    @SerializedName("Project_Id")
    val projectId: String?,
    @SerializedName("Patient_Id")
    val patientId: String?,
    @SerializedName("FollowUp_Situation")
    val followUpSituation: String?,
    @SerializedName("FollowUp_Matter_Id")
    val followMatterId: String?,
    @SerializedName("FollowUp_Matter")
    val followMatter: String?,
    @SerializedName("FollowUp_Matter_Desc")
    val followMatterDesc: String?,
) : BaseBean()
