package com.lordator.red.trail.bean.submission

import com.lordator.red.trail.bean.base.BaseBean

class FieldListEntity:BaseBean() {
    /*颜色*/
    var RangeValueData: List<RangeData>? = null

    /*字段详细信息*/
    var ColumnData: List<ColumnDataBean>? = null

    /*图像数据*/
    var ImgData: MutableList<String>? = null

    /**
     * 是否允许增加表格行
     */
    var IsAddTableRow: Int = 0

    /**
     * 是否锁定
     */
    var IsLocked: Int = 0

    class RangeData : BaseBean() {
        var ColorAttr: String? = null
        var CalculateMsg: String? = null
        var ColumnId: String? = null
    }

}
