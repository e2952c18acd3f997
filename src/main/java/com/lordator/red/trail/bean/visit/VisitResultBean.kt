/*
 * Visit result payload with menu children, album and total counts, and a nested lock/loss status
 * record.
 */
package com.lordator.red.trail.bean.visit

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean

class VisitResultBean : BaseBean() {
    @SerializedName("DataJson")
    var dataJson: List<MenuChild>? = null

    /**
     * Nullable despite its default of 0, so an explicit JSON null is stored as null.
     */
    var AlbumCount:Int? = 0
    @SerializedName("TotalCount")
    var totalCount = 0
    var RecordVisit: RecordVisitModel? = null

    /**
     * Lock and loss flags are nullable Booleans, so null means the server sent no value.
     */
    class RecordVisitModel : BaseBean() {
        @SerializedName("IsLocked")
        var isLocked: Boolean? = null
        var CanVisitLoss : Boolean? = null

        //失访原因
        @SerializedName("LostFollowReason")
        var lostFollowReason : String? = null

    }
}
