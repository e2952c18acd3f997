package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Property names double as JSON keys, so keep their capitalisation unchanged.
 */
data class TelephoneDataBean(
    val CallBeginTime: String,
    val CallEndTime: String,
    val CallId: String,
    val CallNum: String,
    val CallSeconds: Int,
    val CallerName: String,
    val Id: String,
    val RecordUrl: String
) : BaseBean()
