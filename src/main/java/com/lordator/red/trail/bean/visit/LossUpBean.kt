/*
 * Text option with flags marking the other choice and selection.
 */
package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.base.BaseBean

class LossUpBean : BaseBean {
    var content: String? = null
    var isOther = false
    var isSelect = false

    constructor() {}
    /**
     * Leaves isSelect at its false default.
     */
    constructor(content: String?, other: Boolean) : this() {
        this.content = content
        isOther = other
    }
}
