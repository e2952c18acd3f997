/*
 * Holds one payment record as a mutable data class whose constructor defaults set amountType and
 * paymentStatus to 2, text fields to empty strings, amounts and the two file lists to null, and
 * ids to 0.
 */
package com.lordator.red.trail.bean

/**
 * Generated equals and hashCode cover every property, including the file lists, so mutating a
 * stored instance changes its hash.
 */
data class Payment(

    /** 付款类型 */
    var amountType: Int? = 2,

    /** 本组参与比例 */
    var groupProportion: Double? = null,

    /** 付款额度 */
    var paymentAmount: Double? = null,

    /** 所属组 */
    var inGroup: Int = 0,


    /** 发票号 */
    var invoice: String? = "",

    /** 其它 */
    var other: String? = "",

    /** 付款金额 */
    var payment: Double? = null,

    /** 付款时间 */
    var paymentDate: String? = "",

    /** 付款id */
    var paymentId: Int = 0,

    /** 付款节点 */
    var paymentNode: Int = 0,


    /** 付款比例 */
    var paymentProportion: Double? = null,

    /** [paymentStatus] 付款状态 */
    var paymentStatus: Int = 2,

    /** 备注 */
    var remark: String? = "",

    /** 回执 */
    var returnReceipt: String? = "",

    /** 年份[year] */
    var year: Double? = null,

    var returnFileList: MutableList<CTMSFile>? = null,
    var invoiceFileList: MutableList<CTMSFile>? = null
)
