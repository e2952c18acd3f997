/*
 * Holds one scene note deserialized by Gson, joining its text fields with analysis state, voice
 * info, photo list and matched patient; a key absent from the JSON leaves its field null.
 */
package com.lordator.red.trail.bean

import com.lordator.red.trail.bean.base.BaseBean
import com.google.gson.annotations.SerializedName

class CrcSceneNoteDetail : BaseBean() {
    var recordId: String? = null

    var recordType: String? = null

    var status: String? = null

    var title: String? = null

    var createdTime: String? = null

    var summary: String? = null

    var analyzeStatus: CrcSceneNoteAnalyzeStatus? = null

    /**
     * Only these three fields also accept a capitalised key.
     */
    @SerializedName(value = "voiceInfo", alternate = ["VoiceInfo"])
    var voiceInfo: CrcSceneNoteVoiceInfo? = null

    @SerializedName(value = "photoItems", alternate = ["PhotoItems"])
    var photoItems: List<CrcSceneNotePhotoItem>? = null

    @SerializedName(value = "patientMatch", alternate = ["PatientMatch"])
    var patientMatch: CrcSceneNotePatient? = null

    var nextFlow: String? = null

    var remark: String? = null
}
