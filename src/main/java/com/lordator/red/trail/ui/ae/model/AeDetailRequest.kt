package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * AE详情列表请求
 */
data class AeDetailRequest(
    val aeId: String    // AE内部ID
) : BaseBean()
