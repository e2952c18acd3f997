/*
 * Holds a time-point label, set through its single secondary constructor.
 */
package com.lordator.red.trail.bean.follow

import com.lordator.red.trail.bean.base.BaseBean

class IndicatorsTabBean : BaseBean {
    var time /*类型（时间点）*/: String? = null

    constructor(time: String?) {
        this.time = time
    }

}
