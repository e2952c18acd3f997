/*
 * Holds one approval record: its agreement and comment files, a question with its reply, and a
 * review status.
 */
package com.lordator.red.trail.bean

/**
 * Only agreementFileInfo is nullable and optional, and every other value must be supplied.
 */
data class ApprovalInfo(
    val agreementFileInfo: CTMSTaskDescFile? = null,
    val agreementFile: String,
    val agreementFileId: String,
    val commentFile: String, //评论文件
    val questionId: String,
    val questionTime: String,
    val questioner: String,
    val questions: String,
    val reply: String,
    val reviewStatus: Int,
)
