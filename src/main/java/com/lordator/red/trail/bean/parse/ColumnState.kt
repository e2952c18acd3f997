/*
 * Maps a key to the column ids listed under it, with each id wrapped in its own object, as the
 * sample above shows.
 */
package com.lordator.red.trail.bean.parse

import com.google.gson.annotations.SerializedName

import com.lordator.red.trail.bean.base.BaseBean

class ColumnState : BaseBean() {
    /**
     * Key : FG21339
     * ColList : [{"ColumnId":"FC27852"},{"ColumnId":"FC49097"},{"ColumnId":"FC76885"},{"ColumnId":"FC66163"}]
     */
    @SerializedName("Key")
    var key: String? = null
    @SerializedName("ColList")
    var colList: List<ColListBean>? = null

    /**
     * Exists only to unwrap the ColumnId object in each list entry.
     */
    class ColListBean : BaseBean() {
        /**
         * ColumnId : FC27852
         */
        @SerializedName("ColumnId")
        var columnId: String? = null
    }
}
