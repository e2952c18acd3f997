/*
 * Receives the follow-up dialog's result for one patient and passes it to the fragment's
 * updateFollowUp.
 */
package com.lordator.red.trail.ui.main.retrospective.fragment

import com.lordator.red.trail.bean.HgPatient
import com.lordator.red.trail.utils.CommonDialog

class VisitFormConfirmListener(
    private val fragment: RetrospetivePatientListFragment,
    private val patient: HgPatient
) : CommonDialog.ConfirmParamsListener {

    /**
     * Safe casts turn a missing key or a wrong type into null. The third argument is always null.
     */
    override fun onConfirm(params: MutableMap<String, Any?>) {
        fragment.updateFollowUp(
            patient.patientId,
            params["isComplete"] as? Int,
            null,
            params["remark"] as? String
        )
    }
    /**
     * Cancelling leaves the follow-up unchanged.
     */
    override fun onCancel() {}
}
