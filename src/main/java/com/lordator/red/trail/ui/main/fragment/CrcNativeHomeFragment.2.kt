package com.lordator.red.trail.ui.main.fragment

import android.animation.ValueAnimator
import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.CrcSceneNoteActionResult
import com.lordator.red.trail.bean.CrcSceneNoteRecord
import com.lordator.red.trail.ui.main.fragment.CrcNativeHomeFragment.PatientCandidate
import com.lordator.red.trail.utils.ToastUtils
import refresh.RefreshLayout
import rx.Disposable

private class TranscriptConfirmAction(
    private val dialog: Dialog,
    private val fragment: CrcNativeHomeFragment
) : (String, Int) -> Unit {
    override fun invoke(transcript: String, durationSeconds: Int) {
        // The dialog closes before the transcript is applied.
        dialog.dismiss()
        fragment.applyTranscript(transcript, durationSeconds)
    }
}

private class CandidateSelectAction(
    private val onSelect: (PatientCandidate) -> Unit,
    private val candidate: PatientCandidate
) : () -> Unit {
    override fun invoke() {
        onSelect(candidate)
    }
}

private class DismissDialogAction(
    private val fragment: CrcNativeHomeFragment
) : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        fragment.refreshRecords()
    }
}

private class ResetStateAction(
    private val fragment: CrcNativeHomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.reloadContent()
    }
}

private class LayoutDismissAction(
    private val layout: RefreshLayout
) : () -> Unit {
    override fun invoke() {
        layout.finishRefresh()
    }
}

private class ContainerRefreshCallback(
    private val container: LinearLayout,
    private val fragment: CrcNativeHomeFragment,
    private val layout: RefreshLayout
) : (String?) -> Unit {
    /**
     * The result is ignored. Views are rebuilt before the refresh indicator stops, so the spinner
     * stays until the new content is in place.
     */
    override fun invoke(result: String?) {
        container.removeAllViews()
        fragment.fillContainer(container)
        layout.finishRefresh()
    }
}

private class ReloadRecordsAction(
    private val fragment: CrcNativeHomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.refreshEmptyView()
    }
}

private class RefreshViewsAction(
    private val fragment: CrcNativeHomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.refreshViews()
    }
}

private class UploadProgressUpdater(
    private val percentView: TextView?,
    private val titleView: TextView?,
    private val stepView: TextView?
) : (Int, Int, Int) -> Unit {
    override fun invoke(percent: Int, finishedCount: Int, total: Int) {
        // Only the displayed number is clamped; the title still reads the raw value, so 120 shows
        // "100%" and the finished title, and -5 shows "0%".
        percentView?.text = "${percent.coerceIn(0, 100)}%"
        titleView?.text = if (percent >= 100) "照片上传完成" else "正在上传照片"
        stepView?.text = "已上传 $finishedCount / $total 张"
    }
}

private class ModeClickAction(
    private val onModeClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onModeClick()
    }
}

private class ClearInputAction(
    private val fragment: CrcNativeHomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.clearInput()
    }
}

private class AnimatorDetachListener(
    private val animator: ValueAnimator
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) = Unit

    /**
     * Cancels the animation once its view leaves the window, so updates stop targeting a detached
     * view.
     */
    override fun onViewDetachedFromWindow(v: View) {
        animator.cancel()
    }
}

private class TitleSetter(
    private val titleView: TextView?
) : (String) -> Unit {
    override fun invoke(title: String) {
        titleView?.text = title
    }
}

private class AudioUploadCallback(
    private val transcript: String,
    private val fragment: CrcNativeHomeFragment,
    private val durationSeconds: Int,
    private val appendToCurrent: Boolean
) : (String) -> Unit {
    /**
     * Three outcomes: nothing usable fails and restores voice mode; only audio triggers
     * transcription first; any transcript is uploaded directly, even with a blank audio URL.
     */
    override fun invoke(audioUrl: String) {
        if (audioUrl.isBlank() && transcript.isBlank()) {
            fragment.resumeRecording()
            fragment.setRecordList(
                fragment.getHistoryRecords()
                    .filter { fragment.getRecordType(it) == "voice" }
            )
            ToastUtils.showToast("语音上传失败，请重试")
            return
        }
        // In this branch the transcript is always blank, so the fallback on line 157 also yields
        // blank, and an empty recognition result ends in the failure path.
        if (transcript.isBlank() && audioUrl.isNotBlank()) {
            fragment.transcribeAudio(
                audioUrl = audioUrl,
                durationSeconds = durationSeconds,
                callback = object : (String, String) -> Unit {
                    override fun invoke(transcribedText: String, message: String) {
                        val actualTranscript = transcribedText.ifBlank { transcript }
                        if (actualTranscript.isBlank()) {
                            fragment.resumeRecording()
                            fragment.setRecordList(
                                fragment.getHistoryRecords()
                                    .filter { fragment.getRecordType(it) == "voice" }
                            )
                            // A non-blank message from transcription is shown in preference to the
                            // generic prompt.
                            ToastUtils.showToast(message.ifBlank { "未识别到语音，请重试" })
                            return
                        }
                        fragment.uploadPhoto(
                            transcript = actualTranscript,
                            durationSeconds = durationSeconds,
                            appendToCurrent = appendToCurrent,
                            voiceReference = audioUrl
                        )
                    }
                }
            )
        } else {
            fragment.uploadPhoto(
                transcript = transcript,
                durationSeconds = durationSeconds,
                appendToCurrent = appendToCurrent,
                voiceReference = audioUrl
            )
        }
    }
}

/**
 * Times are compared as text, and a null time counts as empty so it sorts first; the order is
 * chronological only when all times share one fixed-width format.
 */
private class RecordCreatedTimeComparator : Comparator<CrcSceneNoteRecord> {
    override fun compare(o1: CrcSceneNoteRecord, o2: CrcSceneNoteRecord): Int {
        return compareValues(o1.createdTime.orEmpty(), o2.createdTime.orEmpty())
    }
}

private class SceneNoteActionCallback(
    private val onFailure: (() -> Unit)?,
    private val fragment: CrcNativeHomeFragment,
    private val dialog: Dialog,
    private val voiceMode: Boolean,
    private val recordId: String,
    private val fallbackImageId: String,
    private val candidate: PatientCandidate
) : ResponseCallback<CrcSceneNoteActionResult> {
    override fun success(data: CrcSceneNoteActionResult?) {
        dialog.dismiss()
        if (voiceMode) {
            fragment.assignPatient(
                recordId = recordId,
                patientType = "voice",
                callback = PatientSelectedVoiceAction(candidate, fragment)
            )
        } else {
            // A null or blank image id from the server falls back to the id the caller already
            // had. It is stored before patient assignment, so later steps see the new id.
            val nextImageId = data?.imageId?.takeIf(String::isNotBlank)
                ?: fallbackImageId
            fragment.updateImageId(nextImageId)
            fragment.assignPatient(
                recordId = recordId,
                patientType = "photo",
                callback = PatientSelectedPhotoAction(candidate, fragment)
            )
        }
    }

    override fun fail(message: String?) {
        ToastUtils.showToast(message ?: "指定患者失败")
        // The failure hook is optional; with none given, only the toast is shown.
        onFailure?.invoke()
    }

    override fun subDis(disposable: Disposable?) {
        // The subscription is handed to the fragment so the fragment can dispose of it.
        fragment.addDisposable(disposable)
    }
}

private class PatientSelectedVoiceAction(
    private val candidate: PatientCandidate,
    private val fragment: CrcNativeHomeFragment
) : (String?) -> Unit {
    override fun invoke(result: String?) {
        ToastUtils.showToast("已指定患者：${candidate.name}")
        fragment.stopRecordingSession()
        fragment.refreshHistory()
    }
}

private class PatientSelectedPhotoAction(
    private val candidate: PatientCandidate,
    private val fragment: CrcNativeHomeFragment
) : (String?) -> Unit {
    override fun invoke(result: String?) {
        ToastUtils.showToast("已指定患者：${candidate.name}")
        fragment.setBusy(true)
        // Rebuilds the record views in place when the container exists; without one, the fragment
        // falls back to its general refresh.
        fragment.getRecordContainer()?.let { container ->
            container.removeAllViews()
            fragment.fillContainer(container)
        } ?: fragment.refreshAfterAction()
        fragment.resetPanels()
        fragment.refreshHistory()
    }
}

private class ModeSelectedAction(
    private val onSelect: (SpeechRecognitionCapability.RecognitionMode) -> Unit,
    private val mode: SpeechRecognitionCapability.RecognitionMode
) : () -> Unit {
    override fun invoke() {
        onSelect(mode)
    }
}
