package com.lordator.red.trail.bean.visit

import com.lordator.red.trail.bean.base.BaseBean

class VisitResultBean : BaseBean() {
    var DataJson: List<MenuChild>? = null

    /**
     * Nullable, unlike TotalCount, though both start at 0.
     */
    var AlbumCount:Int? = 0
    var TotalCount = 0
    var RecordVisit: RecordVisitModel? = null

    class RecordVisitModel : BaseBean() {
        /**
         * Nullable Booleans: null is a separate state from false, so check for it.
         */
        var IsLocked: Boolean? = null
        var CanVisitLoss : Boolean? = null

        //失访原因
        var LostFollowReason : String? = null

    }
}
