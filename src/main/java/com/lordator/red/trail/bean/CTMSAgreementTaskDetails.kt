/*
 * Holds one agreement task's details as read-only values: the amount, the attached file, status
 * codes, dates, up to four parties and a list of payment entries. Being a data class, equality,
 * hashCode and copy cover every constructor property.
 */
package com.lordator.red.trail.bean

import java.io.Serializable

/**
 * Every property has a default, so an instance can be built with no arguments. Absent values stay
 * null, except party ids, which start as empty strings, and party types, which start at 0. Java
 * serialization fails unless the nested file and payment objects are serializable too.
 */
data class CTMSAgreementTaskDetails(
    /*账户类型*/
    val accountType: Int? = null,
    /*账户类型名称*/
    val accountTypeName: String? = null,
    /*合同金额*/
    val agreementAmount: Double? = null,
    val agreementAmountstr: String? = null,
    /*合同附件*/
    val agreementFileId: String? = null,
    val agreementFile: String? = null,
    val agreementFileInfo: CTMSTaskDescFile? = null,
    /*合同id*/
    val agreementId: Int? = null,
    val agreementNumber: Int? = null,
    /*合同状态 */
    val agreementStatus: Int? = null,
    /*合同类型*/
    val agreementType: Int? = null,
    val agreementTypeDesc: String? = null,
    /*合同编号*/
    val contractNo: String? = null,
    val contractStatus: Int? = null,
    /*签署日期*/
    val dateSigning: String? = null,
    /*生效时间*/
    val effectiveDate: String? = null,
    /*首次提交*/
    val firstSubmissionDate: String? = null,
    /*合同进度*/
    val progressDes: String? = null,
    val hospitalId: String? = null,
    val isPmReview: Boolean? = null,
    /*合同回复*/
    val reply: String? = null,
    /*甲方*/
    val partyA: String? = null,
    /*乙方*/
    val partyB: String? = null,
    /*丙方*/
    val partyC: String? = null,
    /*丁方*/
    val partyD: String? = null,
    val partyAId: String? = "",
    val partyBId: String? = "",
    val partyCId: String? = "",
    val partyDId: String? = "",
    val partyAType: Int = 0,
    val partyBType: Int = 0,
    val partyCType: Int = 0,
    val partyDType: Int = 0,
    val paymentInfos: List<CTMSAgreementTaskPaymentInfo>? = null,
    /*状态*/
    val reviewStatus: Int? = null
) : Serializable
