/*
 * A string callback that ignores its argument and marks the file's photo with status 2 and no URL.
 */
package com.lordator.red.trail.ocr

import java.io.File

private class UploadFailCallback(
    private val activity: NewCameraXActivity,
    private val file: File
) : (String) -> Unit {
    override fun invoke(url: String) {
        activity.updatePicStatus(2, null, file.path)
    }
}
