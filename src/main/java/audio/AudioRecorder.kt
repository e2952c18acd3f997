package audio

import android.content.Context
import android.media.MediaRecorder
import java.io.File

/**
 * One recording into the file RecordPathHelper builds from the name given to setFileName.
 * start begins (or resumes) it, pause holds it, stop finishes the file, cancel drops an unfinished one.
 */
class AudioRecorder private constructor(private val context: Context) {

    private var mediaRecorder: MediaRecorder? = null
    private var fileName: String? = null
    private var listener: MediaRecorder.OnErrorListener? = null
    private var paused = false

    fun setFileName(name: String?) {
        fileName = name
    }

    fun setListener(listener: MediaRecorder.OnErrorListener?) {
        this.listener = listener
        mediaRecorder?.setOnErrorListener(listener)
    }

    /**
     * A paused recording is resumed; otherwise a new file is started. Returns false if the
     * recorder could not be set up.
     */
    fun start(): Boolean {
        val current = mediaRecorder
        if (current != null) {
            if (paused) {
                current.resume()
                paused = false
            }
            return true
        }
        val path = RecordPathHelper.buildPath(fileName, context) ?: return false
        val recorder = MediaRecorder()
        return try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            recorder.setOutputFile(path)
            recorder.setOnErrorListener(listener)
            recorder.prepare()
            recorder.start()
            mediaRecorder = recorder
            paused = false
            true
        } catch (e: Exception) {
            runCatching { recorder.release() }
            File(path).delete()
            false
        }
    }

    fun pause() {
        val recorder = mediaRecorder ?: return
        if (!paused) {
            runCatching { recorder.pause() }
            paused = true
        }
    }

    /**
     * Finishes the file, which stays at RecordPathHelper.buildPath(fileName). Stopping twice does
     * nothing.
     */
    fun stop() {
        val recorder = mediaRecorder ?: return
        mediaRecorder = null
        paused = false
        runCatching { recorder.stop() }
        recorder.release()
    }

    /**
     * Drops a recording still running or paused, with its file. A file already finished by stop
     * is kept.
     */
    fun cancel() {
        if (mediaRecorder == null) return
        stop()
        RecordPathHelper.buildPath(fileName, context)?.let { File(it).delete() }
    }

    companion object {
        @JvmStatic
        fun create(context: Context): AudioRecorder {
            return AudioRecorder(context.applicationContext ?: context)
        }
    }
}
