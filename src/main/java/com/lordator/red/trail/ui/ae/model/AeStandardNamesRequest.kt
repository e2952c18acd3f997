package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * ae名称标准检索接口
 */
data class AeStandardNamesRequest(
    val projectId: String,
    val aeName: String
) : BaseBean()
