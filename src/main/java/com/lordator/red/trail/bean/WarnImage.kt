/*
 * Carries abnormal module images, their count and PDF entries, read from capitalized JSON keys
 * through Gson's SerializedName annotations.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

data class WarnImage(
    @SerializedName("AbnormalImg")
    var abnormalImg: MutableList<ModuleImgModels>?,

    @SerializedName("AbnormalCount")
    var abnormalCount: Int? = 0,

    @SerializedName("PdfModels")
    var pdfModels: List<QuickEntryPdfModel>? = null

) : BaseBean()
