/*
 * Goes from the result view back to the live camera view on click: it resets zoom, swaps the
 * container visibility back and deletes the saved photo if the file still exists.
 */
package com.lordator.red.trail.ui.camera.activity

import android.view.View
import android.widget.Checkable
import app.callback2.getLastClickTime
import app.callback2.setLastClickTime

class RetakeClickListener(
    private val button: View,
    private val delayMillis: Long,
    private val activity: CameraXActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - button.getLastClickTime() > delayMillis || button is Checkable) {
            button.setLastClickTime(currentTimeMillis)
            // Needs cameraControl to have been set by bindCameraUseCases; a ratio of 1.0 undoes
            // any pinch zoom left from the last shot.
            activity.cameraControl.setZoomRatio(1.0f)
            activity.binding.rlCameraContainer.visibility = View.VISIBLE
            activity.binding.rlResultContainer.visibility = View.GONE
            // 删除已拍摄的照片
            if (activity.outputFile != null) {
                if (activity.outputFile?.exists() == true) {
                    activity.outputFile!!.delete()
                }
            }
        }
    }
}
