package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

/**
 * The names list is mutable and may hold null entries.
 */
class DrugBean : BaseBean() {
    var CategoryName: String? = null
    var DrugNameList: MutableList<String?>? = null
}
