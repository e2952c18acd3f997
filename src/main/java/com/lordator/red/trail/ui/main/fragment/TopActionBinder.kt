package com.lordator.red.trail.ui.main.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.view.MotionEvent
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.lordator.red.trail.databinding.FragmentCrcNativeHomeBinding
import com.lordator.red.trail.ui.agent.voice.AgentVoiceRecorder
import com.lordator.red.trail.utils.ToastUtils

/**
 * Wires the top actions of the CRC home: the AI assistant card, the note records entry, the todo
 * entry and the hold-to-record voice note button.
 */
class TopActionBinder(
    private val activity: Activity,
    private val binding: FragmentCrcNativeHomeBinding,
    private val onOpenAgent: () -> Unit,
) {
    private val recorder = AgentVoiceRecorder(activity)

    init {
        binding.cardAiAssistant.setOnClickListener { onOpenAgent() }
    }

    fun bindRecordAction(onRecordClick: (View) -> Unit) {
        binding.btnNoteRecords.setOnClickListener { onRecordClick(it) }
    }

    fun bindTodoAction(onTodoClick: () -> Unit) {
        binding.btnTodoAll.setOnClickListener { onTodoClick() }
    }

    /**
     * Records while the voice note button is held; on release the callback gets the audio file's
     * path (null when nothing was recorded) and the locally recognised text (none here).
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindVoiceAction(onVoiceCaptured: (String?, String) -> Unit) {
        binding.btnVoiceNote.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (!hasRecordPermission()) {
                        ActivityCompat.requestPermissions(
                            activity, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO
                        )
                    } else if (recorder.start()) {
                        view.isSelected = true
                    } else {
                        ToastUtils.showToast("录音失败")
                    }
                }
                MotionEvent.ACTION_UP -> {
                    view.isSelected = false
                    val file = recorder.stop()
                    if (file == null) {
                        ToastUtils.showToast("录音时间太短")
                    } else {
                        onVoiceCaptured(file.absolutePath, "")
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    view.isSelected = false
                    recorder.cancel()
                }
            }
            true
        }
    }

    private fun hasRecordPermission(): Boolean =
        ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED

    companion object {
        private const val REQUEST_RECORD_AUDIO = 0x51
    }
}
