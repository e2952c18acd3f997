package com.lordator.red.trail.ui.visit.activity

/**
 * Result of uploading a recording file: the server url, or the local path that failed.
 */
interface UploadCallback {
    fun onSuccess(url: String)

    fun fail(filePath: String)
}
