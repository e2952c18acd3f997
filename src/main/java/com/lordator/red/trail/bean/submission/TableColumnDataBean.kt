/*
 * Gson model of one table row: its column values, its check and question state, and the status
 * list and question hint attached to it. Flags such as RowStatus, IsInvalid, IsFrozen and
 * CloseQuestion are kept as the payload's Ints. IsLocked alone is nullable, so readers must allow
 * for null there.
 */
package com.lordator.red.trail.bean.submission

import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.bean.parse.StatusBean
import com.google.gson.annotations.SerializedName

class TableColumnDataBean : BaseBean() {

    /**
     * Stays null when the ColumnsData key is absent, because the default is never replaced.
     */
    @SerializedName("ColumnsData")
    var columnsData: List<ColumnsDataBean>? = null

    @SerializedName("QuestionHistoryId")
    var questionHistoryId: String? = null

    /**
     * 核查状态
     */
    @SerializedName("RowStatus")
    var rowStatus = 0

    /**
     * 行状态图标
     */
    @SerializedName("RowStatusIcon")
    var rowStatusIcon: String? = null

    /**
     * The Kotlin name changes the casing, but the JSON key stays ShowPDConfirm.
     */
    @SerializedName("ShowPDConfirm")
    var showPdConfirm = 0

    /**
     * 是否作废
     */
    @SerializedName("IsInvalid")
    var isInvalid = 0

    /**
     * 是否冻结
     */
    @SerializedName("IsFrozen")
    var isFrozen: Int = 0

    /**
     * 是否锁定
     */
    @SerializedName("IsLocked")
    var isLocked: Int? = 0

    @SerializedName("CloseQuestion")
    var closeQuestion = 0

    /**
     * 创建时间
     */
    @SerializedName("CreateDate")
    var createDate: String? = null

    @SerializedName("StatusList")
    var statusList: List<StatusBean>? = null

    /**
     * 质疑类型
     */
    @SerializedName("QuestionTypeStr")
    var questionTypeStr: String? = null

    /**
     * 质疑描述
     */
    @SerializedName("QuestionDesc")
    var questionDesc: String? = null

    /**
     * Read from RowId as sent, with no check against the column data.
     */
    @SerializedName("RowId")
    var rowId: String? = null

    /**
     * 质疑提示
     */
    @SerializedName("QuestionTips")
    var questionTips: QuestionTips? = null
}
