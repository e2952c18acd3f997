/*
 * Nests chart results two levels deep: resultData holds one ChartDetailData per column, and each
 * of those lists ChartTimeData time and value pairs as strings. specialResultData carries
 * ChartSpecialModel entries separately, and every list starts as null.
 */
package com.lordator.red.trail.bean.follow

import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.follow.special.ChartSpecialModel

class ChartData : BaseBean() {
    var resultData: List<ChartDetailData>? = null /*表格数据：原型中四季度的数据图标数据*/
    var specialResultData: List<ChartSpecialModel>? = null /*图表数据：格林评分，身高体重等数据*/

    class ChartDetailData : BaseBean() {
        var columnName /*列名：肺功能K、Na、Cl;前期ALT、AST*/: String? = null
        var columnData: List<ChartTimeData>? = null
    }

    class ChartTimeData : BaseBean() {
        var time /*时间：昨天、一周前*/: String? = null
        var value /*值*/: String? = null
    }
}
