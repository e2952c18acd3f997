/*
 * Describes one module image: its owning module, upload and review state, OCR result and, if it
 * comes from a PDF, its page there. All fields are var, so the record can be changed after it is
 * built.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

/**
 * The Kotlin name isPending is bound to the JSON key IsPeding, and imgStatus, which lacks
 * SerializedName, uses its own field name as its key.
 */
data class ModuleImgModels(
    @SerializedName("ModuleName")
    var moduleName: String?,
    @SerializedName("ImgId")
    var imgId: String?,
    @SerializedName("ModuleId")
    var moduleId: String?,
    @SerializedName("ImgUrl")
    var imgUrl: String = "",
    @SerializedName("UploadDate") var uploadDate: String?, // 使用事件戳来做的数据
    @SerializedName("ImgNumber")
    var imgNumber: Int?,    // return 附件张数
    @SerializedName("IsPeding")
    var isPending: Int?,    // return 1-未上传、2-已上传、3-审核通过、4-审核不通过
    @SerializedName("ImgSource")
    var imgSource: Int?,    // return 图片来源（1：原图，2：缩略图，3：OCR识别图）

    @SerializedName("Label") var label: String? = null,
    @SerializedName("RecogResultStr")
    var recogResultStr: String? = "", // 识别结果
    @SerializedName("RecogResultType")
    var recogResultType: Int? = -1,

    @SerializedName("PdfId")
    var pdfId: String? = null,              // pdf 文件ID
    @SerializedName("PdfPageIndex")
    var pdfPageIndex: Int? = 0,          // pdf 中 页数
    @SerializedName("IsFromPdf")
    var isFromPdf: Boolean? = false,          // 是否来自PDF

    var imgStatus: Int = 2  //img 上传的时候状态。默认是2，没状态；1、2、3、4
) : BaseBean()
