package com.lordator.red.trail.bean.submission

import com.lordator.red.trail.bean.base.BaseBean

/**
 * ColumnsCount reads 0 both when the key is absent and when it is sent as 0.
 */
class ColumnNumberBean : BaseBean() {
    var ColumnsCount = 0
    var TabName: String? = null
    var ColumnStatusName: String? = null
}
