package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * AE 分析响应
 */
data class AeAnalysisResponse(
    val code: Int,
    val message: String?,
    val data: AeAnalysisModel? // Data（数据项）
) : BaseBean()
