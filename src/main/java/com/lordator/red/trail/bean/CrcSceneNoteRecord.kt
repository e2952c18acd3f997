/*
 * Represents one scene note as a list entry, with its patient, transcript, summary, image counts
 * and audio. Every field is annotated to read its camelCase key and a capitalised form, and
 * several also take a differently named key.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

class CrcSceneNoteRecord : BaseBean() {
    /**
     * A plain id or Id key also fills recordId, so a payload that uses generic id names still maps
     * here.
     */
    @SerializedName(value = "recordId", alternate = ["RecordId", "id", "Id"])
    var recordId: String? = null

    @SerializedName(value = "recordType", alternate = ["RecordType", "type", "Type"])
    var recordType: String? = null

    @SerializedName(value = "status", alternate = ["Status"])
    var status: String? = null

    @SerializedName(value = "title", alternate = ["Title"])
    var title: String? = null

    @SerializedName(value = "patientId", alternate = ["PatientId"])
    var patientId: String? = null

    /**
     * PatientNumber is accepted, but the lower-case patientNumber is not.
     */
    @SerializedName(value = "patientNo", alternate = ["PatientNo", "PatientNumber"])
    var patientNo: String? = null

    @SerializedName(value = "patientName", alternate = ["PatientName"])
    var patientName: String? = null

    @SerializedName(value = "createdTime", alternate = ["CreatedTime"])
    var createdTime: String? = null

    @SerializedName(value = "transcript", alternate = ["Transcript"])
    var transcript: String? = null

    @SerializedName(value = "summary", alternate = ["Summary"])
    var summary: String? = null

    @SerializedName(value = "categorySummary", alternate = ["CategorySummary", "reportTypeSummary", "ReportTypeSummary"])
    var categorySummary: String? = null

    /**
     * An assigned image count fills the same field, so matched and assigned counts are not told
     * apart.
     */
    @SerializedName(value = "matchedImageCount", alternate = ["MatchedImageCount", "assignedImageCount", "AssignedImageCount"])
    var matchedImageCount: Int? = null

    @SerializedName(value = "pendingImageCount", alternate = ["PendingImageCount"])
    var pendingImageCount: Int? = null

    @SerializedName(value = "imageCount", alternate = ["ImageCount"])
    var imageCount: Int? = null

    @SerializedName(value = "audioUrl", alternate = ["AudioUrl"])
    var audioUrl: String? = null

    /**
     * Length of the audio in whole seconds; null when absent.
     */
    @SerializedName(value = "durationSeconds", alternate = ["DurationSeconds"])
    var durationSeconds: Int? = null


}
