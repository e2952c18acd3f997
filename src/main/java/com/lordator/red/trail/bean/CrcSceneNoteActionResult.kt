/*
 * Gson-mapped result of a scene-note action. It carries record, image, patient-match,
 * transcription and next-step fields, and every field is nullable and stays null when its key is
 * absent from the JSON.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

class CrcSceneNoteActionResult : BaseBean() {
    /**
     * The value names the camelCase key and alternate accepts the PascalCase spelling, so Gson
     * reads either one; when writing, Gson uses the camelCase name.
     */
    @SerializedName(value = "categoryLabel", alternate = ["CategoryLabel"])
    var categoryLabel: String? = null

    @SerializedName(value = "imageId", alternate = ["ImageId"])
    var imageId: String? = null

    /**
     * Each list entry is a CrcSceneNoteCreatedImage, which maps its own keys in both casings.
     */
    @SerializedName(value = "images", alternate = ["Images"])
    var images: List<CrcSceneNoteCreatedImage>? = null

    @SerializedName(value = "message", alternate = ["Message"])
    var message: String? = null

    @SerializedName(value = "nextAction", alternate = ["NextAction"])
    var nextAction: String? = null

    @SerializedName(value = "nextFlow", alternate = ["NextFlow"])
    var nextFlow: String? = null

    @SerializedName(value = "patientMatch", alternate = ["PatientMatch"])
    var patientMatch: CrcSceneNotePatient? = null

    /**
     * Boolean? keeps three states: true, false, or null when the key is missing.
     */
    @SerializedName(value = "recordDeleted", alternate = ["RecordDeleted"])
    var recordDeleted: Boolean? = null

    @SerializedName(value = "recordId", alternate = ["RecordId"])
    var recordId: String? = null

    @SerializedName(value = "recordType", alternate = ["RecordType"])
    var recordType: String? = null

    @SerializedName(value = "status", alternate = ["Status"])
    var status: String? = null

    @SerializedName(value = "summary", alternate = ["Summary"])
    var summary: String? = null

    @SerializedName(value = "transcribeStatus", alternate = ["TranscribeStatus"])
    var transcribeStatus: String? = null

    @SerializedName(value = "transcript", alternate = ["Transcript"])
    var transcript: String? = null
}
