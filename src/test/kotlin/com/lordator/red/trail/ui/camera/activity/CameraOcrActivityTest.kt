/*
 * Starts CameraOcrActivity through its startForResult helper from a bare host activity, then
 * builds it from the recorded intent and taps the shutter with the camera permission granted but
 * no camera device present. The screen must keep its live-view container visible and its result
 * container hidden, and must not finish.
 */
package com.lordator.red.trail.ui.camera.activity

import android.Manifest
import android.view.View
import com.lordator.red.trail.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The OCR camera: with no camera device the shot fails and the screen stays on the live view. */
@RunWith(RobolectricTestRunner::class)
class CameraOcrActivityTest {
    @Test
    fun failedShotKeepsTheCameraViewAndShowsNoResult() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        CameraOcrActivity.startForResult(host, true, "血常规", 7)
        val started = shadowOf(host).nextStartedActivityForResult
        // The request code passed to startForResult comes back on the recorded start: 7 in, 7 out.
        assertEquals(7, started.requestCode)
        val activity = Robolectric.buildActivity(CameraOcrActivity::class.java, started.intent).setup().get()
        // Idling before the tap runs whatever setup posted to the main looper.
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.take_photo_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The sleep gives work off the main thread time to post its callback, which the next idle
        // then runs.
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.take_picture_container)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.confirm_result_container)!!.visibility)
        assertEquals(false, activity.isFinishing)
    }
}
