/*
 * Pairs a drug number, set by the constructor, with a selection flag that starts false.
 */
package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

class DrugDataBean(drugNumber: String?) : BaseBean() {
    var isSelect = false
    var drugNumber: String? = null

    init {
        this.drugNumber = drugNumber
    }
}
