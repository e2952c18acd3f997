package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * @Description: 代处理ae有误收回或其他原因不记录本次ae 的参数
 */
data class NoRecordAeRequest(
    val id: String,
    val reason: String = "",
): BaseBean()
