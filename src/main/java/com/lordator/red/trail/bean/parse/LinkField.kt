/*
 * Ties a value and its current unit to one field within a given table.
 */
package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

data class LinkField(
    var tableId: String? = null,
    var fieldId: String? = null,
    var value: String? = null,
    var currentUnit: String? = null
) : BaseBean()
