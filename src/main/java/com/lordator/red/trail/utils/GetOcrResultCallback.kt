/*
 * Applies an OCR response to the add-patient screen, sets the picture's OCR status, and then
 * removes the picture from the photo source. Failures and disposables are ignored.
 */
package com.lordator.red.trail.utils

import androidx.lifecycle.LifecycleOwner
import app.addpatient.AddPatientParams
import app.callback2.ResponseCallback
import app.photo.PhotoDataSource
import com.lordator.red.trail.bean.CutOcrResult
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import io.reactivex.disposables.Disposable

class GetOcrResultCallback(
        private val lifecycleOwner: LifecycleOwner,
        private val updatePic: UpdatePic?,
        private val patientDataManager: AddPatientParams?,
        private val photoImpl: PhotoDataSource?
): ResponseCallback<CutOcrResult> {
    override fun success(data: CutOcrResult?) {
        if (lifecycleOwner is AddPatientActivity) {
            lifecycleOwner.fillFromOcrJson(data?.ocrResult)
            // An ocrStatus of 1 maps to 1; any other value, including a null response, maps to 0.
            updatePic?.imgOcrStatus = when {
                (data?.ocrStatus == 1) -> 1
                else -> 0
            }
        } else {
            // A value of -1 is set when the owner is not AddPatientActivity, and in that case no
            // form is filled.
            updatePic?.imgOcrStatus = -1
        }
        // no OCR status when the patient data manager reports this flag
        if (patientDataManager?.isAddNewPatient == true) {
            // This check runs after the branch above, so it overrides 0 or 1 with -1 even when the
            // form was filled.
            updatePic?.imgOcrStatus = -1
        }
        // Removal happens on every success path, whether or not the response carried data.
        photoImpl?.removePhoto(updatePic)
    }

    override fun fail(message: String?) {

    }

    override fun subDis(d: Disposable?) {

    }
}
