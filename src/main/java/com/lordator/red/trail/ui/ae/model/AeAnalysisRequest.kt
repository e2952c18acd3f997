package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * AE 分析请求
 */
data class AeAnalysisRequest(
    val aeId: String, // AE内部Id
    val projectId: String, // 项目Id
    val patientId: String // 受试者编号
) : BaseBean()
