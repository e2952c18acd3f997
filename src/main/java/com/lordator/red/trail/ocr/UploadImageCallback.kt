/*
 * Receives the URL of an uploaded image and marks the photo with status 1 and that URL. It then
 * sends the URL, with the activity's patientId and visitId, to addAlbumImage. UploadResultCallback
 * turns that request's outcome into the final status.
 */
package com.lordator.red.trail.ocr

import apiclient.ApiClientHolder
import apiclient.PatientMode
import java.io.File

internal class UploadImageCallback(
    private val activity: NewCameraXActivity,
    private val file: File
) : (String) -> Unit {
    override fun invoke(ossUrl: String) {
        // Status 1 is set before the album request, so a later failure there changes it back to 2.
        activity.updatePicStatus(1, ossUrl, file.path)
        val params = mutableMapOf(
            "imgUrl" to ossUrl,
            "patientId" to activity.patientId,
            "visitId" to activity.visitId
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.Api.getApiService().addAlbumImage(params),
            UploadResultCallback(activity, file)
        )
    }
}
