/*
 * Describes one uploaded PDF and how far its parsing got, as mapped from JSON by Gson. Two checks
 * read parseStatus: one decides whether a failed task may be deleted, the other whether the entry
 * is shown at all.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-arg constructor exists. Keys absent from the JSON keep
 * these defaults: 0 for pdfSize and both page counts, false for canDelete, and null elsewhere.
 */
data class QuickEntryPdfModel(
    // PdfId
    @SerializedName(value = "PdfId")
    var pdfId: String? = null,
    // Pdf文件存储名称
    @SerializedName(value = "PdfName")
    var pdfName: String? = null,
    // Pdf远程存储地址
    @SerializedName(value = "PdfUrl")
    var pdfUrl: String? = null,
    // Pdf文件大小
    @SerializedName(value = "PdfSize")
    var pdfSize: Long? = 0,
    // 解析状态
    @SerializedName(value = "ParseStatus")
    var parseStatus: Int? = null,
    // 解析状态名称
    @SerializedName(value = "ParseStatusText")
    var parseStatusText: String? = null,
    // Pdf总页数
    @SerializedName(value = "PageCount")
    var pageCount: Int? = 0,
    // Pdf成功解析页数
    @SerializedName(value = "SuccessPageCount")
    var successPageCount: Int? = 0,
    // 上传时间
    @SerializedName(value = "UploadTime")
    var uploadTime: String? = null,
    // 上传日期
    @SerializedName(value = "UploadDate")
    var uploadDate: String? = null,
    // 是否可以删除
    @SerializedName(value = "CanDelete")
    var canDelete: Boolean? = false
) : BaseBean() {

    // 是否能删除失败任务
    fun canDeleteFailedTask(): Boolean =
        parseStatus == 3 && canDelete == true && !pdfId.isNullOrEmpty()

    /**
     * 是否展示
     */
    fun shouldShow(): Boolean {
        // A null parseStatus, status 2, or any code outside 0, 1, 3 and 4 hides the entry, because
        // contains matches only those four values.
        return listOf(0, 1, 3, 4).contains(parseStatus)
    }
}
