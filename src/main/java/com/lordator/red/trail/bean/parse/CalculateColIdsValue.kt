package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Value and unit of one field, matched by FieldId; all default to null.
 */
class CalculateColIdsValue : BaseBean() {
    var FieldId: String? = null
    var FieldValue: String? = null
    var FieldUnit: String? = null
}
