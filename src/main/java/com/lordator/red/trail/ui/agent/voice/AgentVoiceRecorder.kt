/*
 * Records microphone audio to a timestamped AAC file in MPEG-4 format in the app cache, holding at
 * most one MediaRecorder and its output file at a time. start discards any earlier take and begins
 * a new one. stop finalises and returns the file, while cancel and release throw it away.
 * maxAmplitude can be polled between start and stop.
 */
package com.lordator.red.trail.ui.agent.voice

import android.content.Context
import android.media.MediaRecorder
import java.io.File

class AgentVoiceRecorder(private val context: Context) {

    private var recorder: MediaRecorder? = null
    private var outputFile: File? = null

    fun start(): Boolean {
        // Drops any earlier recorder and deletes its file, because release deletes by default.
        release()
        val file = File(context.cacheDir, "edc_agent_voice_${System.currentTimeMillis()}.m4a")
        outputFile = file
        val mediaRecorder = MediaRecorder()
        return try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // Uses 64000 bits per second at a 16000 Hz sample rate. MediaRecorder needs all
            // settings before prepare, and prepare before start.
            mediaRecorder.setAudioEncodingBitRate(64000)
            mediaRecorder.setAudioSamplingRate(16000)
            mediaRecorder.setOutputFile(file.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
            recorder = mediaRecorder
            true
        } catch (e: Exception) {
            // The recorder is not stored yet, so release it here
            runCatching { mediaRecorder.release() }
            release(true)
            false
        }
    }

    fun stop(): File? {
        val activeRecorder = recorder ?: return null
        val file = outputFile
        return try {
            // stop throws if no audio was written yet; the catch then deletes the partial file and
            // returns null.
            activeRecorder.stop()
            activeRecorder.release()
            recorder = null
            outputFile = null
            // Even a successful stop yields null when the file is missing or zero bytes long.
            file?.takeIf { it.exists() && it.length() > 0L }
        } catch (e: Exception) {
            runCatching { activeRecorder.release() }
            recorder = null
            outputFile = null
            file?.delete()
            null
        }
    }

    fun cancel() {
        release(deleteFile = true)
    }

    val maxAmplitude: Int
        get() = try {
            recorder?.maxAmplitude ?: 0
        } catch (_: RuntimeException) {
            0
        }

    fun release(deleteFile: Boolean = true) {
        try {
            recorder?.release()
        } catch (_: Throwable) {
        }
        if (deleteFile) {
            outputFile?.delete()
        }
        recorder = null
        outputFile = null
    }

    companion object {
        const val TAG = "AgentVoiceRecorder"
    }
}
