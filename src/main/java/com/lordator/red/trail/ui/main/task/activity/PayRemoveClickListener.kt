/*
 * Deletes a payment row from the activity's payments list on a throttled click and redraws the
 * whole PayNodeAdapter.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import app.callback2.ViewClickUtils

class PayRemoveClickListener(
    private val target: View,
    private val throttleMillis: Long,
    private val activity: TaskCTMSAgreementProgressActivity,
    private val position: Int,
    private val adapter: PayNodeAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val curTime = System.currentTimeMillis()
        // A click within throttleMillis of the last one is ignored unless target is Checkable.
        if (curTime - ViewClickUtils.getLastClickTime(target) > throttleMillis || target is Checkable) {
            ViewClickUtils.setLastClickTime(target, curTime)

            (target as LinearLayout)
            // The index was captured when this listener was created, so the removal depends on
            // that index still matching this row.
            activity.payments.removeAt(position)
            adapter.notifyDataSetChanged()
        }
    }
}
