/*
 * As a no-argument callback, it dismisses the dialog first and then shows the chosen candidate's
 * patient detail on the fragment.
 */
package com.lordator.red.trail.ui.main.fragment

import android.app.Dialog

class CandidateDetailAction(
    private val dialog: Dialog,
    private val fragment: CrcNativeHomeFragment,
    private val candidate: CrcNativeHomeFragment.PatientCandidate
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        fragment.showPatientDetail(candidate)
    }
}
