package com.lordator.red.trail.ui.ae.model

import com.lordator.red.trail.bean.base.BaseBean

/**
 * @Description: 选择
 *
 */
data class Option(
    val optionName: String,
    val optionValue: String
): BaseBean()
