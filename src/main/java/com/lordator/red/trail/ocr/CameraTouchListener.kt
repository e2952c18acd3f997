/*
 * Turns touch gestures on the camera preview into CameraX control calls on the activity's camera
 * control. A single tap starts autofocus at the tapped point for 3 seconds and shows a focus ring,
 * and the ring's result is reported on the activity's camera executor. A double tap switches
 * between linear zoom 0 and 0.5, and pinch scaling multiplies the current zoom ratio. The zoom
 * gestures read the latest ZoomState value, so they are ignored until that LiveData holds one.
 * Long press does nothing.
 */
package com.lordator.red.trail.ocr

import android.graphics.Point
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ZoomState
import androidx.lifecycle.LiveData
import com.lordator.red.trail.listener.CameraXPreviewViewTouchListener
import com.lordator.red.trail.utils.L
import com.blankj.utilcode.util.LogUtils
import java.util.concurrent.TimeUnit

class CameraTouchListener(
    private val zoomState: LiveData<ZoomState>,
    private val activity: NewCameraXActivity
) : CameraXPreviewViewTouchListener.CustomTouchListener {

    override fun singleTap(x: Float, y: Float) {
        val factory = activity.binding.cameraPreview.meteringPointFactory
        val point = factory.createPoint(x, y)
        val action = FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF)
            .setAutoCancelDuration(3, TimeUnit.SECONDS)
            .build()

        // 点击环动画
        activity.binding.focusView.showAt(Point(x.toInt(), y.toInt()))

        // The listener runs once the future completes, so get() returns without waiting. Any
        // failure is logged and the metering is cancelled.
        val future = activity.mCameraControl.startFocusAndMetering(action)
        future.addListener(Runnable {
            try {
                val result = future.get()
                if (result.isFocusSuccessful) {
                    activity.binding.focusView.showFocusSuccess()
                } else {
                    activity.binding.focusView.showFocusFail()
                }
            } catch (e: Exception) {
                LogUtils.e(e)
                activity.mCameraControl.cancelFocusAndMetering()
            }
        }, activity.cameraExecutor)
    }

    override fun doubleTap(x: Float, y: Float) {
        val zoom = zoomState.value ?: return
        val current = zoom.zoomRatio
        val min = zoom.minZoomRatio
        // For example, a ratio of 2.0 with a minimum of 1.0 resets to the widest view. A ratio
        // already at 1.0 jumps to the middle of the linear range.
        if (current > min) {
            activity.mCameraControl.setLinearZoom(0f)
        } else {
            activity.mCameraControl.setLinearZoom(0.5f)
        }
    }

    override fun longPress(x: Float, y: Float) {
        // Long press does nothing
    }

    override fun scale(delta: Float) {
        zoomState.value?.let { zoom ->
            val currentZoom = zoom.zoomRatio
            L.d("CameraX", "当前zoomRatio = $currentZoom")
            val newZoom = currentZoom * delta
            // For example, a ratio of 2 with a delta of 1.5 gives 3, which is applied. A ratio of
            // 6 with a delta of 1.5 gives 9, and that step is dropped, not clamped to 7.
            if (newZoom <= 7f) {     // 最大放大倍数为 7
                activity.mCameraControl.setZoomRatio(newZoom)
            }
        }
    }
}
