/*
 * Debounces taps on one target view using a per-view last-click timestamp. It then either creates
 * the visit when no data id exists yet or logs visit info for an existing one.
 */
package com.lordator.red.trail.ui.visit.activity

import android.view.View
import android.widget.Checkable
import app.callback2.ViewClickUtils

class VisitActivityThrottledClick(
    private val targetView: View,
    private val clickIntervalMillis: Long,
    private val activity: VisitActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Ignores clicks that come within the interval, except on checkable views
        if (currentTimeMillis - ViewClickUtils.getLastClickTime(targetView) <= clickIntervalMillis && targetView !is Checkable) {
            return
        }
        // The timestamp is stored only for accepted taps, so the interval counts from the last tap
        // that got through.
        ViewClickUtils.setLastClickTime(targetView, currentTimeMillis)
        val dataId = activity.visitDataManager.dataId
        // A null or empty id means no visit record exists yet, so one is created in the mode that
        // continues to image upload.
        if (dataId.isNullOrEmpty()) {
            activity.callCreateVisit(VisitActivity.VisitSaveMode.UpdateAndJumpToImageUpload)
        } else {
            activity.callLogVisitInfo()
        }
    }
}
