package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean

/**
 * These property names double as the JSON keys. Either date may be absent.
 */
data class VisitDateRangeBean(
    val PrevDate:String? = null,
    val NextDate:String? = null,

): BaseBean()
