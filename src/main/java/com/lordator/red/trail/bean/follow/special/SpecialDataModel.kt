/*
 * Column headers, untyped data rows and a grid of cells, all nullable.
 */
package com.lordator.red.trail.bean.follow.special

import com.lordator.red.trail.bean.base.BaseBean

class SpecialDataModel : BaseBean() {
    var thTable: List<String>? = null
    var dataTable: List<Any>? = null
    var tableList: List<List<SpecialTableModel>>? = null
}
