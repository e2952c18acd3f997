package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 电联信息
 */
data class TelephoneFollowDiaLogBeanItem(

    val CallBeginTime: String,

    val CallEndTime: String,

    val CallId: String,

    val CallNum: String,

    val CallSeconds: Int,

    val CallerName: String,

    val CreateTime: String,

    val RecordUrl: String

) : BaseBean()
