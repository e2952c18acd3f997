package com.lordator.red.trail.bean

/**
 * 协议详情
 */
data class AgreementDetail(
        val accountType: Int,
        val agreementAmount: Int,
        val agreementCount: Int,
        val agreementFileId: String,
        val agreementId: Int,
        val agreementNumber: Int,
        val agreementStatus: Int,
        val agreementType: Int = 0,
        val amountPaid: Int,
        val contractEndTime: String,
        val contractNo: String,
        val contractStartTime: String,
        val contractTime: String,
        val createUser: String,
        val dateSigning: String,
        val file: String,
        val firstSubmissionDate: String?,
        val forPayment: Int,
        val hospitalId: String,
        val hospitalName: String,
        val hospitalNo: String,
        val inGroup: Int,
        val partyA: String,
        val partyB: String,
        val partyC: String,
        val partyD: String,
        val paymentStatus: Int,
        val procesStatus: Int,
        val projectId: String,
        val proportionPaid: Int,
        val repeatAgreement: Boolean,
        val reviewStatus: Int,
        var agreementFileInfo: AgreementFileInfo
)
