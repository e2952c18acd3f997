/*
 * A string callback that records status 1 with the received URL for the file's path and does not
 * delete the file.
 */
package com.lordator.red.trail.ocr

import java.io.File

private class UploadSuccessCallback(
    private val activity: NewCameraXActivity,
    private val file: File
) : (String) -> Unit {
    override fun invoke(ossUrl: String) {
        activity.updatePicStatus(1, ossUrl, file.path)
    }
}
