/*
 * A deferred action that dismisses the dialog, then reapplies the fragment's search state using
 * the keyword and flags captured at construction.
 */
package com.lordator.red.trail.ui.main.fragment

import android.app.Dialog

private class DismissThenSearch(
        private val dialog: Dialog,
        private val fragment: CrcNativeHomeFragment,
        private val initialKeyword: String,
        private val showEmptyResult: Boolean,
        private val recentExpanded: Boolean
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        fragment.applyCurrentSearchState(initialKeyword, showEmptyResult, recentExpanded)
    }
}
