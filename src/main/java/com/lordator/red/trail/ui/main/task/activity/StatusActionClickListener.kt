/*
 * After a throttled click, picks the submit action for the current agreementStatus. Statuses 3 and
 * 10 call callSubmitReply, 5 and 11 call callSubmitRevision, and any other status does nothing.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.view.View
import android.widget.Checkable
import app.callback2.ViewClickUtils

class StatusActionClickListener(
    private val target: View,
    private val throttleMillis: Long,
    private val activity: TaskCTMSAgreementProgressActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val curTime = System.currentTimeMillis()
        if (curTime - ViewClickUtils.getLastClickTime(target) > throttleMillis || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, curTime)

            // The two checks are separate ifs, but no status matches both, so at most one call
            // runs per click.
            if (activity.agreementStatus == 3 || activity.agreementStatus == 10) {
                activity.callSubmitReply()
            }
            if (activity.agreementStatus == 5 || activity.agreementStatus == 11) {
                activity.callSubmitRevision()
            }
        }
    }
}
