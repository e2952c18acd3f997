package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

/**
 * Properties without @SerializedName double as JSON keys, so keep their capitalisation unchanged.
 */
data class TelephoneDataBean(
    val CallBeginTime: String,
    val CallEndTime: String,
    @SerializedName("CallId")
    val callId: String,
    @SerializedName("CallNum")
    val callNum: String,
    @SerializedName("CallSeconds")
    val callSeconds: Int,
    val CallerName: String,
    @SerializedName("Id")
    val id: String,
    @SerializedName("RecordUrl")
    val recordUrl: String
) : BaseBean()
