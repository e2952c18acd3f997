package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * AE详情列表响应
 */
data class AeDetailResponse(
    val code: Int,
    val message: String?,
    val data: AeDetailModel?
) : BaseBean()
