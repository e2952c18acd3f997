package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * AE详情信息更新响应
 */
data class UpdateAeInfoResponse(
    val result: Int,
    val msg: String?
) : BaseBean()
