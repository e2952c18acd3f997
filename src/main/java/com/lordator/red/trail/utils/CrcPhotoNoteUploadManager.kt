/*
 * Tracks upload state per photo file name in a shared concurrent map and runs each upload through
 * AliOSSManager on a background IO scope. startUpload records an in-progress entry and launches
 * the upload. The progress, success and failure callbacks then overwrite that entry through
 * putState. Callers poll getState and remove settled entries with clearFinished.
 */
package com.lordator.red.trail.utils

import com.lordator.red.trail.bean.parse.UpdatePic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.ConcurrentHashMap

/**
 * OSS 在独立 Scope 中执行。
 * 状态码：0 上传中，1 成功，2 失败
 */
object CrcPhotoNoteUploadManager {

    data class UploadState(
        val fileName: String,
        val status: Int,
        val progress: Int = 0,
        val url: String? = null,
        val objectKey: String? = null,
        val message: String? = null
    )

    /**
     * SupervisorJob keeps one failed upload coroutine from cancelling the scope or the other
     * uploads running in it.
     */
    private val uploadScope = CoroutineScope(
        Dispatchers.IO + SupervisorJob(null)
    )

    private val states = ConcurrentHashMap<String, UploadState>()

    fun getState(fileName: String?): UploadState? {
        if (fileName == null) return null
        return states[fileName]
    }

    fun clearFinished(fileNames: Collection<String>) {
        fileNames.filterNotNull().forEach { name ->
            val s = states[name] ?: return@forEach
            // Only settled entries (status 1 or 2) are removed. The two-argument remove deletes
            // the entry only if it still equals the snapshot s, so a state written by a callback
            // in between is kept.
            if (s.status != 0) {
                states.remove(name, s)
            }
        }
    }

    fun startUpload(
        pic: UpdatePic,
        filePath: String?,
        isOriginal: Boolean = true
    ) {
        val fileName = pic.fileName.orEmpty()
        // An empty file name or path records nothing, so getState keeps returning null for it.
        if (fileName.isEmpty() || filePath.isNullOrEmpty()) return
        val current = states[fileName]
        // A file that is uploading or already uploaded is not restarted. A failed (2) or unknown
        // file starts over.
        if (current?.status == 0) return
        if (current?.status == 1) return

        // Progress is capped at 99 here and in onProgress, so 100 appears only together with
        // status 1.
        putState(
            fileName,
            0,
            progress = pic.progress.coerceIn(0, 99)
        )
        uploadScope.launch {
            AliOSSManager.uploadImage(
                uploadScope,
                sourcePath = filePath,
                isOriginal = isOriginal,
                onProgress = { progress ->
                    // 99% 前由 OSS 回调更新，成功时由 onSuccess 统一置 100
                    putState(
                        fileName,
                        0,
                        progress = progress.coerceIn(0, 99)
                    )
                },
                onSuccessKey = { ossUrl, objectKey ->
                    putState(
                        fileName,
                        1,
                        progress = 100,
                        url = ossUrl,
                        objectKey = objectKey
                    )
                },
                onFailure = { message ->
                    putState(
                        fileName,
                        2,
                        progress = 0,
                        message = message
                    )
                },
                isCompress = true
            )
        }
    }

    private fun putState(
        fileName: String,
        status: Int,
        progress: Int,
        url: String? = null,
        objectKey: String? = null,
        message: String? = null
    ) {
        // url and objectKey fall back to the previous entry when not passed, while message does
        // not. A later status-0 update therefore keeps an earlier url but clears a failure
        // message.
        val prev = states[fileName]
        states[fileName] = UploadState(
            fileName = fileName,
            status = status,
            progress = progress,
            url = url ?: prev?.url,
            objectKey = objectKey ?: prev?.objectKey,
            message = message
        )
    }
}
