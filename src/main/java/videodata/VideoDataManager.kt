package videodata

import android.content.Intent

/**
 * Data of one video follow-up call screen (VideoFollowUpActivity): the patient and visit from the
 * launch extras (data_id, patient_id, visit_id, patientName, visitName, as VideoFollowUpActivity.start
 * puts them), then the stored call params.
 */
class VideoDataManager(intent: Intent?) {
    var userId: String? = null
    var userSig: String? = null
    var appSdkId: Int = 0
    var videoUserId: String = ""
    var roomId: String = ""
    var callId: String = ""
    var patientName: String? = intent?.getStringExtra("patientName")
    var visitName: String? = intent?.getStringExtra("visitName")
    var voice: Boolean = true
    var camera: Boolean = true
    var ear: Boolean = true

    private var dataId: String? = intent?.getStringExtra("data_id")
    private var patientId: String? = intent?.getStringExtra("patient_id")
    private var visitId: String? = intent?.getStringExtra("visit_id")

    fun getDataId(): String? = dataId

    fun setDataId(dataId: String?) {
        this.dataId = dataId
    }

    fun getPatientId(): String? = patientId

    fun setPatientId(patientId: String?) {
        this.patientId = patientId
    }

    fun getVisitId(): String? = visitId

    fun setVisitId(visitId: String?) {
        this.visitId = visitId
    }
}
