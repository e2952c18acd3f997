/*
 * Immutable record of a field's live value and unit, keyed by field, table and row ids.
 */
package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

data class RealTimeBean(
        val fieldId: String? = "",
        val tableId: String? = "",
        val rowId: String? = "",
        val value : String? = "",
        val unit : String? = ""
): BaseBean()
