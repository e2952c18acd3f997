/*
 * A titled item list in which each ChartItemData's isTitle flag separates heading rows from plain
 * data strings.
 */
package com.lordator.red.trail.bean.follow

import com.lordator.red.trail.bean.base.BaseBean

class ChartDataBean : BaseBean() {
    var title: String? = null
    var itemList: List<ChartItemData>? = null

    class ChartItemData : BaseBean() {
        var isTitle = false //是否是标题，用于区分type用
        var data: String? = null
    }

}
