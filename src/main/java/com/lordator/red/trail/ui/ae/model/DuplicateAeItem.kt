package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 重复AE详情
 */
data class DuplicateAeItem(
    val aeId: Int,
    val aeName: String,
    val ctcaeLevel: Int?,
    val ctcaeLevelString: String?,
    val startTime: String,
    val startTimeString: String
) : BaseBean()
