/*
 * Wraps the scene-note requests of the CRC home. Each method builds a request from the current
 * project, hospital, user and role, which are read fresh on every call, and runs it through
 * PatientMode.loadBase. The record page, summary and save methods turn ResponseCallback into plain
 * lambdas and keep each subscription in one CompositeDisposable, which onCleared empties.
 * transcribeVoice and assignPatient pass the caller's callback straight through, so their
 * subscriptions stay with the caller. Record pages are drawn into the given container as text rows
 * built by createSceneNoteRow.
 */
package com.lordator.red.trail.ui.main.fragment

import android.widget.LinearLayout
import androidx.lifecycle.ViewModel
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.zenvira.AppPreferences
import com.lordator.red.trail.bean.CrcSceneNoteActionResult
import com.lordator.red.trail.bean.CrcSceneNoteHomeSummary
import com.lordator.red.trail.bean.CrcSceneNoteRecordList
import com.lordator.red.trail.bean.CrcSceneVoiceTranscriptionResult
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.RoleUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Scene-note data of the CRC home: the record list pages, voice transcription and saving a
 * voice/text note (the api/CrcSceneNote routes).
 */
class CrcNativeHomeViewModel : ViewModel() {

    // Same order as CrcNativeHomeFragment.tabActions: all, pending, voice, photo.
    val recordTabs: List<String> = listOf("all", "pending", "voice", "photo")

    /**
     * Holds the subscriptions handed over in subDis by the requests whose callbacks are built
     * here, so they can all be dropped together when the view model is cleared.
     */
    private val disposables = CompositeDisposable()

    /**
     * These are getters, not stored values, so each request reads the login state of that moment
     * and a project switch takes effect on the next call.
     */
    private val projectId: String?
        get() = Constants.UserCommon.getProjectBean()?.id

    private val userId: String?
        get() = Constants.UserCommon.getUserInfo()?.userId

    /**
     * Falls back to the parent role name when the role name is null or blank.
     */
    private val roleName: String?
        get() = if (!RoleUtils.roleName.isNullOrBlank()) RoleUtils.roleName else RoleUtils.roleParentName

    /**
     * Loads one page of the tab and adds one row per record to the container; the callback gets
     * the page's item count and the reported total (0 when unknown or on failure).
     */
    fun loadRecordPage(
        container: LinearLayout,
        tab: String,
        pageIndex: Int,
        pageSize: Int,
        onLoaded: (Int, Int) -> Unit,
    ) {
        // Maps the tab to filters: "voice" and "photo" become the record type, and "pending"
        // becomes the status. "all" or any other string leaves both null. For example, tab
        // "pending" sends recordType null and status "pending".
        val recordType = if (tab == "voice" || tab == "photo") tab else null
        val status = if (tab == "pending") tab else null
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getSceneNoteList(
                projectId, AppPreferences.getHospitalId(), recordType, status, null, null,
                pageIndex, pageSize, userId, roleName, RoleUtils.roleId, CLIENT_TYPE
            ),
            object : ResponseCallback<CrcSceneNoteRecordList> {
                override fun success(data: CrcSceneNoteRecordList?) {
                    val records = data?.list.orEmpty()
                    // Rows are appended and the container is never cleared here, so page 2 lands
                    // below page 1.
                    records.forEach { container.addView(createSceneNoteRow(container, it)) }
                    onLoaded(records.size, data?.totalCount ?: 0)
                }

                override fun fail(message: String?) {
                    // A failure reports (0, 0), the same as an empty page.
                    onLoaded(0, 0)
                }

                override fun subDis(d: Disposable?) {
                    d?.let { disposables.add(it) }
                }
            }
        )
    }

    /**
     * Loads the home summary (centre, todo categories, scene-note counts); the callback runs only
     * on success.
     */
    fun loadHomeSummary(onLoaded: (CrcSceneNoteHomeSummary?) -> Unit) {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getSceneNoteHomeSummary(
                projectId, AppPreferences.getHospitalId(), userId, roleName, RoleUtils.roleId, CLIENT_TYPE
            ),
            object : ResponseCallback<CrcSceneNoteHomeSummary> {
                override fun success(data: CrcSceneNoteHomeSummary?) {
                    onLoaded(data)
                }

                // Failures are dropped, so onLoaded is not called in that case.
                override fun fail(message: String?) {}

                override fun subDis(d: Disposable?) {
                    d?.let { disposables.add(it) }
                }
            }
        )
    }

    /**
     * Sends no duration, unlike CrcVoiceList.recognizePatient; both the result and the
     * subscription go to the caller's callback.
     */
    fun transcribeVoice(voiceUrl: String, callback: ResponseCallback<CrcSceneVoiceTranscriptionResult>) {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().transcribeVoiceAudio(
                mapOf(
                    "audioUrl" to voiceUrl,
                    "projectId" to projectId,
                    "userId" to userId,
                    "clientType" to CLIENT_TYPE,
                )
            ),
            callback
        )
    }

    /**
     * Saves a voice note: the text typed or recognised locally and the uploaded audio path (empty
     * when there is no audio).
     */
    fun saveDeptRecord(
        localText: String,
        voicePath: String,
        durationSeconds: Int = 0,
        recordId: String? = null,
        onSuccess: (CrcSceneNoteActionResult?) -> Unit,
        onFail: (String?, Int) -> Unit,
    ) {
        // Nullable values, such as a missing recordId or project id, go into the map as they are.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().saveVoiceNote(
                mapOf(
                    "projectId" to projectId,
                    "hospitalId" to AppPreferences.getHospitalId(),
                    "userId" to userId,
                    "roleName" to roleName,
                    "roleId" to RoleUtils.roleId,
                    "transcript" to localText,
                    "audioUrl" to voicePath,
                    "durationSeconds" to durationSeconds,
                    "recordId" to recordId,
                    "clientType" to CLIENT_TYPE,
                )
            ),
            object : ResponseCallback<CrcSceneNoteActionResult> {
                override fun success(data: CrcSceneNoteActionResult?) {
                    onSuccess(data)
                }

                override fun fail(message: String?) {
                    // Every failure passes -1 as the code, together with the server message.
                    onFail(message, -1)
                }

                override fun subDis(d: Disposable?) {
                    d?.let { disposables.add(it) }
                }
            }
        )
    }

    /**
     * Assigns the note (voice) or its image (photo) to the patient.
     */
    fun assignPatient(
        recordId: String,
        recordType: String,
        patientId: String?,
        imageId: String?,
        callback: ResponseCallback<CrcSceneNoteActionResult>,
    ) {
        // patientId and imageId are nullable and are sent as given; the caller's callback receives
        // the result.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().assignPatient(
                mapOf(
                    "recordId" to recordId,
                    "recordType" to recordType,
                    "patientId" to patientId,
                    "imageId" to imageId,
                    "projectId" to projectId,
                    "userId" to userId,
                    "clientType" to CLIENT_TYPE,
                )
            ),
            callback
        )
    }

    /**
     * clear disposes every collected request and leaves the container usable.
     */
    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        /**
         * Client type sent by every request here, and also by the photo and voice list loaders.
         */
        const val CLIENT_TYPE = "Android"
    }
}
