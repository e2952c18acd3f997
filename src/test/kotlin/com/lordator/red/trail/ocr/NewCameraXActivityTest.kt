/*
 * Checks two photo screens under Robolectric. In visit-album mode, pressing the shutter with no
 * working camera toasts an error and keeps no photo. SelectPhotoActivity, given two temporary
 * files, deletes the file of the page it shows from disk and returns the remaining one with
 * RESULT_OK.
 */
package com.lordator.red.trail.ocr

import android.app.Activity
import android.content.Intent
import android.view.View
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.UpdatePic
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The visit-album camera and the photo preview it opens. */
@RunWith(RobolectricTestRunner::class)
class NewCameraXActivityTest {
    /**
     * The extras switch the camera into visit-album mode for patient PT1 and visit D1. Idling the
     * main looper runs work posted during setup before the test touches views.
     */
    private fun visitAlbumCamera(): NewCameraXActivity {
        val intent = Intent()
            .putExtra("is_visit_album_mode", true)
            .putExtra("patient_id", "PT1")
            .putExtra("visit_id", "D1")
        val activity = Robolectric.buildActivity(NewCameraXActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun shootingWithoutACameraShowsTheErrorAndKeepsNoPhoto() {
        val activity = visitAlbumCamera()
        // The click's result is posted, so the looper is idled before the toast is read.
        activity.findViewById<View>(R.id.capture_image_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("拍照失败"))
        assertTrue(activity.photoList.isEmpty())
        // With photoList empty, the confirm control stays gone.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvCameraConfirm)!!.visibility)
    }

    @Test
    fun previewDeletesAPhotoAndSavesTheRest() {
        // Three bytes per file are enough, because only the file names and their presence on disk
        // are checked.
        val dir = File(System.getProperty("java.io.tmpdir"), "camera-test").apply { mkdirs() }
        val pics = (1..2).map { i ->
            val f = File(dir, "p$i.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            UpdatePic().apply { imagePath = f.path; fileName = f.name }
        }
        // The extra is an ArrayList of UpdatePic, passed as a Serializable.
        val intent = Intent().putExtra("initFiles", ArrayList(pics))
        val activity = Robolectric.buildActivity(SelectPhotoActivity::class.java, intent).setup().get()
        // The title reads page index over page count, so two pictures start at "1/2".
        assertEquals("1/2", activity.titleView.text.toString())
        // pages run newest first, so the first page is p2
        activity.findViewById<View>(R.id.tvDelete)!!.performClick()
        assertEquals("1/1", activity.titleView.text.toString())
        // Deleting removes the file on disk as well as the page.
        assertFalse(File(dir, "p2.jpg").exists())
        activity.findViewById<View>(R.id.tvSave)!!.performClick()
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The one-argument getSerializableExtra is deprecated on newer APIs, and casting to a
        // generic list is unchecked, so both warnings are suppressed.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val list = result.getSerializableExtra("image_path_list") as ArrayList<UpdatePic>
        assertEquals(listOf("p1.jpg"), list.map { it.fileName })
    }
}
