/*
 * Toggles CameraXActivity.lensFacing between front and back on click, then rebinds so the other
 * lens is used.
 */
package com.lordator.red.trail.ui.camera.activity

import android.view.View
import android.widget.Checkable
import androidx.camera.core.CameraSelector
import app.callback2.getLastClickTime
import app.callback2.setLastClickTime

class SwitchCameraClickListener(
    private val button: View,
    private val delayMillis: Long,
    private val activity: CameraXActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - button.getLastClickTime() > delayMillis || button is Checkable) {
            button.setLastClickTime(currentTimeMillis)
            // 切换前置/后置摄像头
            when (activity.lensFacing) {
                CameraSelector.LENS_FACING_FRONT -> activity.lensFacing = CameraSelector.LENS_FACING_BACK
                CameraSelector.LENS_FACING_BACK -> activity.lensFacing = CameraSelector.LENS_FACING_FRONT
            }
            // CHANGE_ALL is needed because only that branch calls setupUseCases, which rebuilds
            // cameraSelector from lensFacing; the other branches would keep the old lens.
            activity.rebindUseCases(CameraXActivity.CHANGE_ALL)
        }
    }
}
