/*
 * Drives one AudioRecorder behind RecordManager. startRecord makes a fresh recorder with a
 * timestamp file name; uploadRecord stops it, rebuilds the local path from recordName and pushes
 * the file through FilePushCommon into the uploadPath folder. After a successful push the local
 * file is deleted; after a failure it stays on disk and its path goes to the callback. obtain
 * hands out one shared instance.
 */
package com.lordator.red.trail.ui.visit.sideslip

import android.annotation.SuppressLint
import android.content.Context
import androidx.fragment.app.FragmentActivity
import audio.AudioRecorder
import audio.RecordPathHelper
import com.lordator.red.trail.utils.FilePushCommon
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.TimeUtils
import java.io.File
import com.lordator.red.trail.ui.visit.activity.UploadCallback
import listener.RecordManager
import app.callback2.PushListener

class SoundRecordingManager(var context: Context) : RecordManager {

    /**
     * When null, uploads go to an empty folder string.
     */
    var uploadPath: String? = null // 上传的路径
    var isRecording: Boolean = false // 是否在录音
    var recorder: AudioRecorder? = null
    var recordName: String? = null


    override fun clearRecordListener() {
        recorder?.setListener(null)
    }


    /**
     * Each start stops the recorder before it (a paused one still holds the microphone) and makes
     * a new recorder and a timestamp-based file name, which uploadRecord later rebuilds into a path.
     */
    override fun startRecord() {
        // Stops any earlier recorder before it is replaced.
        recorder?.stop()
        recorder = AudioRecorder.create(context)
        recordName = TimeUtils.getDateStrss()
        recorder?.setFileName(recordName)
        recorder?.setListener(null)
        recorder?.start()
    }

    /**
     * Uploads whatever file the latest startRecord named, stopping the recorder first so the file
     * is finished.
     */
    override fun uploadRecord(context: FragmentActivity, callBack: UploadCallback) {
        stopRecord()
        val localPath = RecordPathHelper.buildPath(recordName, this.context)
        FilePushCommon.uploadFile(context, localPath, object : PushListener {
            override fun pushFail(err: String?) {
                // If buildPath gives null, the callback receives an empty string.
                callBack.fail(localPath ?: "")
            }

            override fun pushProgress(p: Int) {
            }

            override fun pushSuccess(path: String) {
                L.d("updateTag", "path:${path}")
                callBack.onSuccess(path)
                // The file is deleted only after the success callback has run.
                deleteRecordFile(localPath ?: "")
            }
        }, folder = uploadPath ?: "")
    }

    override fun pauseRecord() {
        recorder?.pause()
        this.isRecording = false
    }

    /**
     * Works like uploadRecord for a file the caller names, without touching the recorder; the file
     * at filePath is deleted after a successful push.
     */
    override fun uploadRecordFile(context: FragmentActivity, filePath: String, callBack: UploadCallback) {
        FilePushCommon.uploadFile(context, filePath, object : PushListener {

            override fun pushFail(err: String?) {
                callBack.fail(filePath)
            }

            override fun pushProgress(p: Int) {
            }

            override fun pushSuccess(path: String) {
                L.d("updateTag", "path:${path}")
                callBack.onSuccess(path)
                deleteRecordFile(filePath)

            }
        }, folder = uploadPath ?: "")
    }

    fun cancelRecord() {
        recorder?.cancel()
        this.isRecording = false
    }

    // 删除录音文件

    fun deleteRecordFile(delFile: String): Boolean {
        val recordFile = File(delFile)
        // 判断文件是否存在
        if (recordFile.exists() && recordFile.isFile) {
            return deleteFile(delFile)
        }
        return false
    }

    // 删除单个文件
    fun deleteFile(filePath: String): Boolean {
        val file = File(filePath)
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        return if (file.exists() && file.isFile) {
            file.delete()
        } else false
    }


    override fun stopRecord() {
        recorder?.stop()
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: SoundRecordingManager? = null

        /**
         * The first context passed is kept for the whole process; contexts passed to later calls
         * are ignored.
         */
        fun obtain(context: Context): SoundRecordingManager {
            if (instance == null) {
                instance = SoundRecordingManager(context)
            }
            return instance!!
        }
    }
}
