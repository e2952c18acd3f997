/*
 * Builds CameraXActivity with an empty intent and the camera permission granted, then taps the
 * shutter with no camera device present. After the main looper is idled, it expects a toast
 * starting with 图片保存失败, the camera container still shown and the result container hidden.
 */
package com.lordator.red.trail.ui.camera.activity

import android.Manifest
import android.content.Intent
import android.view.View
import com.lordator.red.trail.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The custom camera: there is no camera device, so a shot ends in the capture error path. */
@RunWith(RobolectricTestRunner::class)
class CameraXActivityTest {
    @Test
    fun takingAPhotoWithoutACameraShowsTheSaveError() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(CameraXActivity::class.java, Intent()).setup().get()
        // Idling first lets setup work posted to the main looper run before the tap.
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.ivTakePhoto)!!.performClick()
        ShadowLooper.idleMainLooper()
        // Only the toast's prefix is checked; any text after it is not.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片保存失败"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rlCameraContainer)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rlResultContainer)!!.visibility)
    }
}
