package com.lordator.red.trail.bean.parse

import com.lordator.red.trail.bean.base.BaseBean

class ColumnState : BaseBean() {
    /**
     * Key : FG21339
     * ColList : [{"ColumnId":"FC27852"},{"ColumnId":"FC49097"},{"ColumnId":"FC76885"},{"ColumnId":"FC66163"}]
     */
    var Key: String? = null
    var ColList: List<ColListBean>? = null

    /**
     * Nested, not inner, so it holds no ColumnState reference.
     */
    class ColListBean : BaseBean() {
        /**
         * ColumnId : FC27852
         */
        var ColumnId: String? = null
    }
}
