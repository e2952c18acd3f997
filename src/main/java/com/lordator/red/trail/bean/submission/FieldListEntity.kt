/*
 * Groups one form section's column detail list, colour range results and image paths with two
 * integer flags, for adding table rows and for locking, in the shape Gson reads from JSON.
 */
package com.lordator.red.trail.bean.submission

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class FieldListEntity:BaseBean() {
    /*颜色*/
    @SerializedName("RangeValueData")
    var rangeValueData: List<RangeData>? = null

    /*字段详细信息*/
    @SerializedName("ColumnData")
    var columnData: List<ColumnDataBean>? = null

    /*图像数据*/
    var ImgData: MutableList<String>? = null

    /**
     * 是否允许增加表格行
     */
    @SerializedName("IsAddTableRow")
    var isAddTableRow: Int = 0

    /**
     * 是否锁定
     */
    @SerializedName("IsLocked")
    var isLocked: Int = 0

    /**
     * Nested rather than inner, so Gson can build each list element without a FieldListEntity
     * instance.
     */
    class RangeData : BaseBean() {
        @SerializedName("ColorAttr")
        var colorAttr: String? = null
        @SerializedName("CalculateMsg")
        var calculateMsg: String? = null
        @SerializedName("ColumnId")
        var columnId: String? = null
    }

}
