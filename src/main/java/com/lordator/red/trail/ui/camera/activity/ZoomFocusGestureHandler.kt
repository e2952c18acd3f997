/*
 * Turns preview gestures into camera actions: pinch scales the zoom ratio, double tap toggles
 * zoom, and single tap starts autofocus at the tapped point and drives focusView. Zoom is read
 * from the zoomState LiveData, and every command goes through the activity's cameraControl.
 */
package com.lordator.red.trail.ui.camera.activity

import android.graphics.Point
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.ZoomState
import androidx.lifecycle.LiveData
import com.lordator.red.trail.listener.CameraXPreviewViewTouchListener
import com.blankj.utilcode.util.LogUtils
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.TimeUnit

class ZoomFocusGestureHandler(private val zoomState: LiveData<ZoomState>, private val activity: CameraXActivity): CameraXPreviewViewTouchListener.CustomTouchListener {
    /**
     * Runs as the future's own listener, so get() returns at once; any failure, cancellation
     * included, also cancels focus and metering.
     */
    private fun onFocusResult(future: ListenableFuture<FocusMeteringResult>) {
        try {
            val result = future.get()
            if (result.isFocusSuccessful) {
                activity.binding.focusView.onFocusSuccess()
            } else {
                activity.binding.focusView.onFocusFailed()
            }
        } catch (e: Exception) {
            LogUtils.e(e)
            activity.cameraControl.cancelFocusAndMetering()
        }
    }
    override fun scale(delta: Float) {
        // Skipped until zoomState has a value. For example, a ratio of 2.0 with delta 1.2 requests
        // 2.4.
        zoomState.value?.let {
            val currentZoomRatio = it.zoomRatio
            activity.cameraControl.setZoomRatio(currentZoomRatio * delta)
        }
    }

    override fun doubleTap(x: Float, y: Float) {
        zoomState.value?.let {
            val currentZoomRatio = it.zoomRatio
            // Zoomed in past the minimum, it returns to linear 0; at the minimum it jumps to
            // linear 0.5, midway through the zoom range.
            if (currentZoomRatio > it.minZoomRatio) {
                activity.cameraControl.setLinearZoom(0.0f)
            } else {
                activity.cameraControl.setLinearZoom(0.5f)
            }
        }
    }
    override fun singleTap(x: Float, y: Float) {
        val meteringPoint = FocusMeteringAction.Builder(
            activity.binding.viewFinder.meteringPointFactory.createPoint(x, y),
            FocusMeteringAction.FLAG_AF
        )
            .setAutoCancelDuration(3, TimeUnit.SECONDS)
            .build()
        // The indicator starts before the request, and onFocusResult later marks it as success or
        // failure on the main executor.
        activity.binding.focusView.startFocus(Point(x.toInt(), y.toInt()))
        val future = activity.cameraControl.startFocusAndMetering(meteringPoint)
        future.addListener({ onFocusResult(future) }, activity.mainThreadExecutor)
    }
    override fun longPress(x: Float, y: Float) {
    }
}
