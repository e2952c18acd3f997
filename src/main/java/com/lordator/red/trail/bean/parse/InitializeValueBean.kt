package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Pairs a field id with a value and its unit; all may be null.
 */
class InitializeValueBean : BaseBean() {
    var FieldId: String? = null
    var FieldUnit: String? = null
    var FieldValue: String? = null
}
