package com.lordator.red.trail.bean

import java.io.Serializable

/**
 * 款项详情
 */
data class CTMSAgreementTaskPaymentInfo(
val  agreementFile: String? =null,
val  agreementType:Int?=null,
val amountType: Int? = 2,
val groupProportion: Double? = null,
val groupProportionstr: String? = null,
val hospitalId: String? = null,
val invoice: String? = null,
val invoiceFile: List<CTMSTaskDescFile>? = null,
val other: String? = null,
val paymentAmount: Double? = null,
val paymentAmountstr: String? = null,
val paymentDate: String? = null,
val paymentId: Int? = 0,
val paymentNode: Int? = 0,
val paymentStatus: Int? = 2,
val paymentNodeDesc: String? = null,
val paymentProportion: Double? = null,
val paymentProportionstr: String? = null,
val paymentStatusDesc: String? = null,
val remark: String? = null,
val returnReceipt: String? = null,
val returnReceiptFile: List<CTMSTaskDescFile>? = null,
val sort: Int? = null,
val statusDes: String? = null,
val year :Int?=null
): Serializable
