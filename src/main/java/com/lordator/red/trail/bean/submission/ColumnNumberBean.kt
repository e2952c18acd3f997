/*
 * Holds a column count (default 0), a tab name and a status name; TabName is keyed by its own
 * name.
 */
package com.lordator.red.trail.bean.submission

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class ColumnNumberBean : BaseBean() {
    @SerializedName("ColumnsCount")
    var columnsCount = 0
    var TabName: String? = null
    @SerializedName("ColumnStatusName")
    var columnStatusName: String? = null
}
