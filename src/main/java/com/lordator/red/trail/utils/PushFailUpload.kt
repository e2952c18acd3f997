/*
 * Marks a photo whose upload failed with status 2 and asks the patient's photo callback to remove
 * it, all on the main thread.
 */
package com.lordator.red.trail.utils

import app.addpatient.AddPatientParams
import com.lordator.red.trail.bean.parse.UpdatePic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun pushFailUpload(
    updatePic: UpdatePic,
    patientDataManager: AddPatientParams?,
) {
    withContext(Dispatchers.Main) {
        updatePic.status = 2
        patientDataManager?.photoCallback?.removePhoto(updatePic)
    }
}
