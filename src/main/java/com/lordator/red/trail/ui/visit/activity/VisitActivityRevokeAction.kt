/*
 * Deferred callback that shows the activity's lost dialog with the stored reason.
 */
package com.lordator.red.trail.ui.visit.activity

class VisitActivityRevokeAction(
    private val activity: VisitActivity,
    private val reason: String
) : () -> Unit {
    override fun invoke() {
        activity.callShowLostDialog(reason)
    }
}
