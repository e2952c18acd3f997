/*
 * Checks and counts the answer options of a choice list. An option is skipped when it is flagged
 * with isNull == 1 or when its data or value is one of the placeholder codes.
 */
package app.form2

import com.lordator.red.trail.bean.parse.Option

internal object OptionSelector {

    // Option values standing for a missing answer; they are never counted or auto-selected
    private val INVALID_VALUES = setOf("无", "NA", "ND", "UK", "UC")

    fun selectAll(options: List<Option>?, isSelectAll: Boolean) {
        options?.forEach { option ->
            option.isCheck = isSelectAll && isValid(option)
            option.isNowClick = true
        }
    }

    fun isValid(option: Option): Boolean {
        if (option.isNull == 1) return false
        if (option.selectData in INVALID_VALUES) return false
        if (option.selectValue in INVALID_VALUES) return false
        return true
    }

    fun countValid(options: List<Option>?): Int =
        options?.count { isValid(it) } ?: 0

    fun countChecked(options: List<Option>?): Int =
        options?.count { it.isCheck && isValid(it) } ?: 0
}
