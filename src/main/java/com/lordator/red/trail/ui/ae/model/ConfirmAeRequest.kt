package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * 确认AE请求参数
 */
data class ConfirmAeRequest(
    val id: String,
    val isAeCaseCollected: String = "0",  // 0='否', 1='是'
    val isAeContinued: String = "0",       // 0='否', 1='是'
    val isSaeReported: String = "0",       // 0='否', 1='是'
    val uploadEvidence: String = ""        // 证据链
) : BaseBean()
