/*
 * Callback for a scene-note detail load. Subscriptions are handed to the fragment for disposal. On
 * success it resets several fragment fields and renders by type; on failure it shows a toast and
 * passes the message on.
 */
package com.lordator.red.trail.ui.main.fragment

import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.CrcSceneNoteDetail
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable

class TranscriptDetailCallback(
    private val onFailure: ((String) -> Unit)?,
    private val fragment: CrcNativeHomeFragment,
    private val type: String,
    private val onSuccess: (() -> Unit)?
) : ResponseCallback<CrcSceneNoteDetail> {
    override fun subDis(d: Disposable?) {
        fragment.addDisposable(d)
    }

    override fun success(data: CrcSceneNoteDetail?) {
        fragment.patientDetail = null
        fragment.recordLoading = false
        fragment.audioPath = null
        // The check ignores case, so "Voice" also takes this branch; any other type takes the else
        // branch.
        if (type.equals("voice", true)) {
            fragment.recordingHints(data)
        } else {
            fragment.audioPath2(data)
            // Prefers the first photo item flagged for manual assignment, else the first item; the
            // result is null when data or its list is null or empty.
            val imageId = data?.photoItems?.firstOrNull { it.needManualAssign == true }?.imageId
                ?: data?.photoItems?.firstOrNull()?.imageId
            fragment.audioSeekBar(imageId)
        }
        onSuccess?.invoke()
    }

    override fun fail(message: String?) {
        // Only a null message falls back to the fixed text; an empty one is shown as it is.
        val showMessage = message ?: "速记详情加载失败，请稍后重试"
        ToastUtils.showToast(showMessage)
        onFailure?.invoke(showMessage)
    }
}
