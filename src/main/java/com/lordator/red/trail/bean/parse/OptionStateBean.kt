/*
 * Wraps one option's display text with a checked flag; the constructor reads the global config
 * once, so later config changes do not rewrite beans already built.
 */
package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.home.RAConfig
import com.lordator.red.trail.utils.Constants

/**
 *  Describe： 各选项生成的选择情况的实体类
 */
class OptionStateBean(optionStr: String?) : BaseBean() {
    var optionStr: String? = null
    var isChecked = false

    init {
        // 特殊选项（NA/ND/UC/UK）使用配置中的显示文本，未配置时保留原值
        val info: RAConfig.UnNormalValueInfo? = Constants.Config.config?.unNormalValueInfo
        // The constructor parameter shadows the property, so every branch reads the raw input;
        // e.g. "ND" with an empty info.ND stays "ND", and any other text passes through unchanged.
        this.optionStr = when {
            optionStr == null -> optionStr
            info == null -> optionStr
            optionStr == "NA" -> {
                if (info.NA.isEmpty()) optionStr else info.NA
            }
            optionStr == "ND" -> {
                if (info.ND.isEmpty()) optionStr else info.ND
            }
            optionStr == "UC" -> {
                if (info.UC.isEmpty()) optionStr else info.UC
            }
            optionStr == "UK" -> {
                if (info.UK.isEmpty()) optionStr else info.UK
            }
            else -> {
                optionStr
            }
        }
    }
}
