/*
 * Keeps the latest photo scene notes and draws them as text rows. A reload fetches the first page
 * through loadSceneNoteRecords and stores it in the companion. It then redraws the container
 * remembered by the last initCrcPhotoList call, if that container still exists. The list and the
 * container are shared by every instance. createSceneNoteRow, used here and by the other CRC
 * lists, turns one record into a TextView with a head line and a body.
 */
package com.lordator.red.trail.ui.main.fragment

import android.widget.LinearLayout
import android.widget.TextView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.zenvira.AppPreferences
import com.lordator.red.trail.bean.CrcSceneNoteRecord
import com.lordator.red.trail.bean.CrcSceneNoteRecordList
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.RoleUtils
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

/**
 * The photo notes of the CRC home: the last loaded list is kept, and drawn into the container
 * given to initCrcPhotoList.
 */
class CrcPhotoList {

    /**
     * Loads the photo notes again and redraws the container last given to initCrcPhotoList.
     */
    fun getAndInitCrcPhotoList(showLoading: Boolean) {
        // On failure this callback is not called, so the kept list and the drawn rows stay as they
        // were.
        loadSceneNoteRecords("photo") { records ->
            photoRecords = records
            // The weak reference lets a destroyed view be collected; when no live container is
            // left, only the list is updated.
            lastContainer?.get()?.let { container ->
                container.removeAllViews()
                initCrcPhotoList(container)
            }
        }
    }

    fun initCrcPhotoList(container: LinearLayout) {
        // Each call replaces the remembered container, so a reload redraws the most recent one.
        lastContainer = WeakReference(container)
        photoRecords.forEach { record -> container.addView(createSceneNoteRow(container, record)) }
    }

    companion object {
        private var photoRecords: List<CrcSceneNoteRecord> = emptyList()
        private var lastContainer: WeakReference<LinearLayout>? = null
    }
}

/**
 * First page of the current centre's scene notes of one record type (photo / voice).
 */
internal fun loadSceneNoteRecords(recordType: String, onLoaded: (List<CrcSceneNoteRecord>) -> Unit) {
    // Uses the same role fallback as CrcNativeHomeViewModel: the parent role name applies when the
    // role name is blank.
    val roleName = if (!RoleUtils.roleName.isNullOrBlank()) RoleUtils.roleName else RoleUtils.roleParentName
    // Always requests page 1 with 20 records and no status filter; failures and subscriptions are
    // ignored.
    PatientMode.getInstance().loadBase(
        ApiClientHolder.getApiService().getSceneNoteList(
            Constants.UserCommon.getProjectBean()?.id, AppPreferences.getHospitalId(), recordType, null, null, null,
            1, 20, Constants.UserCommon.getUserInfo()?.userId, roleName, RoleUtils.roleId,
            CrcNativeHomeViewModel.CLIENT_TYPE
        ),
        object : ResponseCallback<CrcSceneNoteRecordList> {
            override fun success(data: CrcSceneNoteRecordList?) {
                onLoaded(data?.list.orEmpty())
            }

            override fun fail(message: String?) {
            }

            override fun subDis(d: Disposable?) {
            }
        }
    )
}

internal fun createSceneNoteRow(container: LinearLayout, record: CrcSceneNoteRecord): TextView =
    TextView(container.context).apply {
        // Null and blank parts are dropped before joining with two spaces. For example,
        // patientName null, patientNo "A01" and createdTime "09:30" give the head "A01  09:30".
        // With a blank summary and transcript "ok", the text becomes "A01  09:30\nok". When the
        // head is empty, the row holds only the body.
        val head = listOfNotNull(record.patientName, record.patientNo, record.createdTime)
            .filter { it.isNotBlank() }
            .joinToString("  ")
        val body = record.summary?.takeIf { it.isNotBlank() }
            ?: record.transcript?.takeIf { it.isNotBlank() }
            ?: record.title.orEmpty()
        text = if (head.isEmpty()) body else "$head\n$body"
    }
