package com.lordator.red.trail.ui.main.fragment

import android.widget.LinearLayout
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.PushListener
import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.CrcSceneNoteRecord
import com.lordator.red.trail.bean.CrcSceneVoiceTranscriptionResult
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.FilePushCommon
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

/**
 * The voice notes of the CRC home: list, audio upload and server recognition.
 */
class CrcVoiceList {

    /**
     * Loads the voice notes again and redraws the container last given to initCrcVoiceList.
     */
    fun getAndInitCrcVoiceList(showLoading: Boolean) {
        loadSceneNoteRecords("voice") { records ->
            voiceRecords = records
            lastContainer?.get()?.let { container ->
                container.removeAllViews()
                initCrcVoiceList(container)
            }
        }
    }

    fun initCrcVoiceList(container: LinearLayout) {
        lastContainer = WeakReference(container)
        voiceRecords.forEach { record -> container.addView(createSceneNoteRow(container, record)) }
    }

    /**
     * Uploads the recording; the callback gets the server path, or "" when the upload failed.
     */
    fun uploadVoice(filePath: String, onUploaded: (String) -> Unit) {
        FilePushCommon.uploadFile(null, filePath, object : PushListener {
            override fun pushSuccess(path: String) {
                onUploaded(path)
            }

            override fun pushFail(message: String?) {
                onUploaded("")
            }

            override fun pushProgress(progress: Int) {}
        })
    }

    /**
     * Transcribes the uploaded audio on the server; the callback gets the text and the server
     * message, both "" when absent.
     */
    fun recognizePatient(audioUrl: String, durationSeconds: Int, onResult: (String, String) -> Unit) {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().transcribeVoiceAudio(
                mapOf(
                    "audioUrl" to audioUrl,
                    "durationSeconds" to durationSeconds,
                    "projectId" to Constants.UserCommon.getProjectBean()?.id,
                    "userId" to Constants.UserCommon.getUserInfo()?.userId,
                    "clientType" to CrcNativeHomeViewModel.CLIENT_TYPE,
                )
            ),
            object : ResponseCallback<CrcSceneVoiceTranscriptionResult> {
                override fun success(data: CrcSceneVoiceTranscriptionResult?) {
                    onResult(data?.transcript.orEmpty(), data?.message.orEmpty())
                }

                override fun fail(message: String?) {
                    onResult("", message.orEmpty())
                }

                override fun subDis(d: Disposable?) {
                }
            }
        )
    }

    companion object {
        private var voiceRecords: List<CrcSceneNoteRecord> = emptyList()
        private var lastContainer: WeakReference<LinearLayout>? = null
    }
}
