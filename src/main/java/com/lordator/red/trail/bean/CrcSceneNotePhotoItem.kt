/*
 * Describes one photo in a scene note: its files, upload and analysis progress, the patient it was
 * matched to, and the text and fields recognized from it. Many fields take alternate JSON keys, so
 * payloads that name the same data differently fill the same properties.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

class CrcSceneNotePhotoItem : BaseBean() {
    @SerializedName(value = "imageId", alternate = ["ImageId"])
    var imageId: String? = null

    /**
     * Any of these eight keys fills thumbnailUrl; if a payload carries several, Gson keeps
     * whichever it reads last.
     */
    @SerializedName(value = "thumbnailUrl", alternate = ["ThumbnailUrl", "thumbUrl", "ThumbUrl", "thumbnailFileUrl", "ThumbnailFileUrl", "previewUrl", "PreviewUrl"])
    var thumbnailUrl: String? = null

    @SerializedName(value = "fileUrl", alternate = ["FileUrl", "fileURL"])
    var fileUrl: String? = null

    var remark: String? = null

    var sortNo: Int? = null

    var status: String? = null

    var fileId: String? = null

    var originalFileName: String? = null

    /**
     * analyzeTime can also be filled from a created-time key, so it may hold the photo's creation
     * time rather than an analysis time.
     */
    @SerializedName(value = "analyzeTime", alternate = ["AnalyzeTime", "recognizedTime", "RecognizedTime", "createdTime", "CreatedTime"])
    var analyzeTime: String? = null

    @SerializedName(value = "categoryName", alternate = ["CategoryName", "aiCategory", "AiCategory", "reportType", "ReportType"])
    var categoryName: String? = null

    var analyzeProgress: Int? = null

    var analyzeStatus: String? = null

    var bridgeMessage: String? = null

    var bridgeStatus: String? = null

    var isSubmitted: Int? = null

    var legacyVisitImgId: String? = null

    @SerializedName(value = "patientMatch", alternate = ["PatientMatch"])
    var patientMatch: CrcSceneNotePatient? = null

    var matchStatus: String? = null

    var matchScore: Int? = null

    var recognized: CrcSceneNoteRecognized? = null

    @SerializedName(value = "extractedFields", alternate = ["ExtractedFields"])
    var extractedFields: Map<String, String>? = null

    @SerializedName(value = "needManualAssign", alternate = ["NeedManualAssign"])
    var needManualAssign: Boolean? = null
}
