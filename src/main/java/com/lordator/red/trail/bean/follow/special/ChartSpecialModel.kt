/*
 * Pairs a name with one table's data; both may be null.
 */
package com.lordator.red.trail.bean.follow.special

import com.lordator.red.trail.bean.base.BaseBean

class ChartSpecialModel : BaseBean() {

    var name: String? = null
    var data: SpecialDataModel? = null
}
