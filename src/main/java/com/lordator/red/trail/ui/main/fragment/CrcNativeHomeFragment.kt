package com.lordator.red.trail.ui.main.fragment

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.form.AudioListener
import app.callback2.ResponseCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.task.TaskResultBean
import com.lordator.red.trail.ui.main.CrcMainActivity
import com.lordator.red.trail.utils.ToastUtils
import gp.c_2

class CrcNativeHomeFragment : BaseCrcFragment<FragmentRecyclerViewBinding>({ layoutInflater, viewGroup, isTrue ->
    FragmentRecyclerViewBinding.inflate(layoutInflater, viewGroup, isTrue)
}) {
    // Patient whose tasks were requested last; responses for any other patient are ignored
    private var currentPatientId: String? = null
    private var patientTasks: List<Any>? = null
    // Candidates left by the last patient search
    private val matchedCandidates = mutableListOf<CrcSelectPatientDataBean>()
    private var photoContainer: LinearLayout? = null

    private val onMissingPatientId: () -> Unit = {
        ToastUtils.showToast("未获取到患者ID，请重新搜索")
    }

    // Index order matters: 0 all, 1 pending, 2 voice, 3 photo.
    private fun tabActions(onTabSelected: (String) -> Unit): List<() -> Unit> = listOf(
        { onTabSelected("all") },
        { onTabSelected("pending") },
        { onTabSelected("voice") },
        { onTabSelected("photo") }
    )

    private fun reloadAfterUpload(isVoice: Boolean): () -> Unit = {
        if (isVoice) {
            refreshVoiceTab()
        } else {
            // Re-renders into the existing photo view when there is one; otherwise reloads the
            // list without it.
            photoContainer?.let { container ->
                container.removeAllViews()
                renderPhotoContent(container)
            } ?: refreshPhotoTab()
        }
    }

    private fun refreshPhotoTab() {
        CrcPhotoList().getAndInitCrcPhotoList(false)
    }

    private fun refreshVoiceTab() {
        CrcVoiceList().getAndInitCrcVoiceList(false)
    }

    private fun renderPhotoContent(container: LinearLayout) {
        CrcPhotoList().initCrcPhotoList(container)
    }

    // Every path through success and fail invokes onFinished exactly once; the select dialog
    // relies on this to re-enable its confirm button.
    private fun patientTasksCallback(patientId: String, onFinished: (() -> Unit)?) =
        object : ResponseCallback<TaskResultBean> {
            override fun success(data: TaskResultBean?) {
                // Replies for a patient other than the latest one are dropped, but onFinished
                // still runs so the caller's busy state is released.
                if (patientId != currentPatientId) {
                    onFinished?.invoke()
                    return
                }
                patientTasks = toPatientTasks(data?.taskData)
                onFinished?.invoke()
            }

            override fun fail(message: String?) {
                // A failure only clears the task list if it belongs to the patient still selected,
                // so a late error for an earlier patient cannot wipe newer data.
                if (patientId == currentPatientId) {
                    patientTasks = null
                }
                onFinished?.invoke()
            }

            override fun subDis(d: c_2?) {
                addDisposable(d)
            }
        }

    private fun toPatientTasks(taskData: List<Any>?): List<Any>? = taskData?.toList()

    private fun assignCandidate(candidate: CrcSelectPatientDataBean, onFinished: (() -> Unit)? = null) {
        val patientId = candidate.patientNumber
        // A blank number still calls onFinished, otherwise a pending confirm button would stay
        // disabled.
        if (patientId.isBlank()) {
            onMissingPatientId()
            onFinished?.invoke()
            return
        }
        // Set before the request starts so the callback can recognise replies that are no longer
        // current.
        currentPatientId = patientId
        CrcPendingTasks().fetchPatientTasks(patientId, patientTasksCallback(patientId, onFinished))
    }

    private fun showUploadDialog() {
        showCrcUploadDialog { uploadDialog -> handleUploadDialog(uploadDialog) }
    }

    private fun handleUploadDialog(dialog: Dialog) {
        val scanRecordButton = dialog.findViewById<View>(R.id.ll_scan_record)
        val voiceRecordButton = dialog.findViewById<View>(R.id.ll_voice_record)
        val closeButton = dialog.findViewById<View>(R.id.ivClose)
        scanRecordButton?.setOnClickListener {
            // Dismissed before navigating so the dialog does not stay over the next screen.
            dialog.dismiss()
            navigateToScanRecord()
        }
        voiceRecordButton?.setOnClickListener {
            dialog.dismiss()
            navigateToCRCRecord()
        }
        closeButton?.setOnClickListener { dialog.dismiss() }
    }

    private fun navigateToScanRecord() {
        (activity as? CrcMainActivity)?.navigateScanRecord()
    }

    private fun navigateToCRCRecord() {
        (activity as? CrcMainActivity)?.navigateCRCRecord()
    }

    // Keeps the candidates whose name or number matches the keyword in either direction
    private fun searchPatients(keyword: String, onFinished: () -> Unit) {
        // Narrows the list in place, so each search filters what the previous one left rather than
        // a full list. A candidate with an empty name or number is always kept, since every string
        // contains the empty string.
        matchedCandidates.retainAll {
            // Matching both ways lets a keyword such as "Zhang San 001" match the name "Zhang San"
            // as well as a partial keyword matching a longer name.
            keyword.contains(it.name, true) || keyword.contains(it.patientNumber, true) ||
                it.name.contains(keyword, true) || it.patientNumber.contains(keyword, true)
        }
        onFinished()
    }

    private fun keywordResultHandler(dialog: Dialog, keyword: String) {
        searchPatients(keyword) {
            // A snapshot, so later searches that shrink matchedCandidates do not change the list
            // shown in the dialog.
            val list = matchedCandidates.toList()
            // Outcomes: no match shows a hint, one match is assigned directly, several open the
            // picker. The input dialog is dismissed in all three.
            if (list.isEmpty()) {
                dialog.dismiss()
                showPatientNotFound(keyword, true)
            } else if (list.size == 1) {
                dialog.dismiss()
                onSingleCandidateMatched(list.first(), keyword)
            } else {
                dialog.dismiss()
                showSelectPatientDialog(keyword, list)
            }
        }
    }

    private fun voiceSearchHandler(): (Dialog, String, Int, String) -> Unit = { dialog, filePath, durationSeconds, transcript ->
        fun searchByTranscript(keyword: String) {
            searchPatients(keyword) {
                val list = matchedCandidates.toList()
                if (list.isEmpty()) {
                    dialog.dismiss()
                    showPatientNotFound(keyword, true)
                } else if (list.size == 1) {
                    dialog.dismiss()
                    onSingleCandidateMatched(list.first(), keyword)
                } else {
                    dialog.dismiss()
                    showSelectPatientDialog(keyword, list)
                }
            }
        }

        CrcVoiceList().uploadVoice(filePath) { audioUrl: String ->
            if (audioUrl.isBlank()) {
                ToastUtils.showToast("语音上传失败，请重试")
            } else {
                recognizePatient(audioUrl, durationSeconds) { transcribedText, message ->
                    // Fall back to the local transcript when the server recognised nothing
                    val text = if (transcribedText.isBlank()) transcript else transcribedText
                    if (text.isBlank()) {
                        // The server's message is preferred when it gives one.
                        ToastUtils.showToast(if (message.isBlank()) "未识别到患者信息" else message)
                    } else {
                        searchByTranscript(text)
                    }
                }
            }
        }
    }

    private fun recognizePatient(audioUrl: String, durationSeconds: Int, onResult: (String, String) -> Unit) {
        CrcVoiceList().recognizePatient(audioUrl, durationSeconds, onResult)
    }

    private fun showPatientNotFound(keyword: String, isName: Boolean, showHint: Boolean = true) {
        if (showHint) {
            ToastUtils.showToast(if (isName) "未找到患者姓名" else "未找到患者编号")
        }
    }

    private fun onSingleCandidateMatched(candidate: CrcSelectPatientDataBean, keyword: String) {
        assignCandidate(candidate)
    }

    private fun showSelectPatientDialog(keyword: String, candidates: List<CrcSelectPatientDataBean>) {
        var list: LinearLayout? = null
        var confirmButton: TextView? = null
        var selectedCandidate: CrcSelectPatientDataBean? = null
        var assignSubmitting = false

        fun updateConfirmButton() {
            // Confirm stays disabled until a candidate is picked and no assignment is pending.
            confirmButton?.isEnabled = selectedCandidate != null && !assignSubmitting
        }

        fun renderCandidates(items: List<CrcSelectPatientDataBean>) {
            val onCandidateClick: (CrcSelectPatientDataBean) -> Unit = { candidate ->
                selectedCandidate = candidate
                renderCandidates(items)
                updateConfirmButton()
            }
            // Candidates can only be drawn once the dialog has handed over its list view.
            val container = list ?: return
            container.removeAllViews()
            items.forEach { candidate ->
                container.addView(TextView(container.context).apply {
                    text = candidate.name
                    // CrcSelectPatientDataBean is not a data class, so this compares identity; two
                    // beans with the same name and number are not both highlighted.
                    isSelected = candidate == selectedCandidate
                    setOnClickListener { onCandidateClick(candidate) }
                })
            }
        }

        showCrcSelectPatientDialog(
            keyword,
            onClear = {
                selectedCandidate = null
                renderCandidates(matchedCandidates)
            },
            onReset = {
                selectedCandidate = null
                renderCandidates(matchedCandidates)
            }
        ) { listView: LinearLayout, confirmView: TextView ->
            list = listView
            confirmButton = confirmView
            renderCandidates(candidates)
            updateConfirmButton()
            confirmView.setOnClickListener {
                val candidate = selectedCandidate
                // assignSubmitting blocks a second assignment while one is in flight; onFinished
                // clears it.
                if (candidate != null && !assignSubmitting) {
                    assignSubmitting = true
                    updateConfirmButton()
                    assignCandidate(candidate) {
                        assignSubmitting = false
                        updateConfirmButton()
                    }
                }
            }
        }
    }

    private fun playbackListener(icon: ImageView, container: LinearLayout): AudioListener = object : AudioListener {
        // Only the end of playback clears the selected state; start, prepare and progress all set
        // it.
        override fun onPlayEnd(url: String?) {
            updatePlayState(icon, container, false)
        }

        override fun onPlayProgress(url: String?, progress: Int) {
            updatePlayState(icon, container, true)
        }

        override fun onPlayPrepared(url: String?, totalSize: Long) {
            updatePlayState(icon, container, true)
        }

        override fun onPlayStart(url: String?) {
            updatePlayState(icon, container, true)
        }
    }

    private fun updatePlayState(icon: ImageView, container: LinearLayout, playing: Boolean) {
        icon.isSelected = playing
        container.isSelected = playing
    }

    class CrcSelectPatientDataBean(
        val name: String,
        val patientNumber: String
    )
}
