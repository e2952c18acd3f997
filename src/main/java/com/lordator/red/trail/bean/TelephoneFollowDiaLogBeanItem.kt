package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

/**
 * 电联信息
 */
data class TelephoneFollowDiaLogBeanItem(

    val CallBeginTime: String,

    val CallEndTime: String,

    @SerializedName("CallId")
    val callId: String,

    @SerializedName("CallNum")
    val callNum: String,

    @SerializedName("CallSeconds")
    val callSeconds: Int,

    val CallerName: String,

    @SerializedName("CreateTime")
    val createTime: String,

    @SerializedName("RecordUrl")
    val recordUrl: String

) : BaseBean()
