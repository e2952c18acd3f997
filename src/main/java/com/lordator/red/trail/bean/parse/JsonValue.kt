package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

/**
 * Three pairs of warning bounds per column, held as nullable strings.
 */
class JsonValue : BaseBean() {
    var ColumnId: String? = null
    var MaxWarnValue: String? = null
    var MinWarnValue: String? = null
    var SecondMaxWarnValue: String? = null
    var SecondMinWarnValue: String? = null
    var ThirdMaxWarnValue: String? = null
    var ThirdMinWarnValue: String? = null
}
