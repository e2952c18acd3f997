package com.lordator.red.trail.bean

/**
 * 协议签名
 */
data class AgreementFileInfo(
    var onlyId:String,
    var fileName: String,
    var fileId: String,
    var fileType: String,
    var fileTypeEnum: Int,
    var customId: String,
    var fileUrl: String,
    var isDeleted: Boolean,
    var status: Int,
    var isCheck: Int
)
