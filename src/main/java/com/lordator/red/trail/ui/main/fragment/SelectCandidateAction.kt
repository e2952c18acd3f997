/*
 * A deferred action that dismisses the dialog first, then passes the captured PatientCandidate to
 * the fragment's select.
 */
package com.lordator.red.trail.ui.main.fragment

import android.app.Dialog

private class SelectCandidateAction(
        private val dialog: Dialog,
        private val fragment: CrcNativeHomeFragment,
        private val candidate: CrcNativeHomeFragment.PatientCandidate
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        fragment.select(candidate)
    }
}
