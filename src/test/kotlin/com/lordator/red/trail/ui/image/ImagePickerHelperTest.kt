/*
 * Drives ImagePickerHelper.pickImages end to end on a plain AppCompatActivity host. Without the
 * camera and storage permissions, the call only shows a toast and starts the system permission
 * request. Once those permissions are granted, it starts CommonImagePickerActivity in gallery
 * mode, which in turn opens PictureSelector's activity for a result. A gallery result carrying two
 * LocalMedia entries then reaches the caller's callback as two paths, and the picker finishes. The
 * permission grant, then SignIn.pickerReady, and only then the building of the picker must come in
 * that order, or no gallery screen starts.
 */
package com.lordator.red.trail.ui.image

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.image.ImagePickerHelper
import com.lordator.red.trail.ui.ae.image.CommonImagePickerActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.utils.PermissionUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The shared picker: album pick through CommonImagePickerActivity and PictureSelector, two photos back to the caller. */
@RunWith(RobolectricTestRunner::class)
class ImagePickerHelperTest {

    @Test
    fun albumPickDeliversBothChosenPaths() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var got: List<String>? = null

        // no camera/album permission yet: asked for, and told to try again
        ImagePickerHelper.pickImages(host) { got = it }
        assertEquals("请授权相机和存储权限后重试", ShadowToast.getTextOfLatestToast())
        // The first queued start is the permission request, and the null check after it proves the
        // picker itself was not started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host).nextStartedActivity.action)
        assertNull(shadowOf(host).nextStartedActivity)

        // Granting exactly the set in PermissionUtils.android13CameraPermissions lets the second
        // call pass the permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionUtils.android13CameraPermissions)
        ImagePickerHelper.pickImages(host, true, 9) { got = it }
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(CommonImagePickerActivity::class.java.name, intent.component!!.className)
        assertEquals(CommonImagePickerActivity.ACTION_GALLERY, intent.getIntExtra(CommonImagePickerActivity.EXTRA_ACTION_TYPE, -1))

        // Moves the clock past PictureSelector's DoubleUtils guard; without this the picker's call
        // is dropped and nextStartedActivityForResult below is null.
        SignIn.pickerReady()
        val picker = Robolectric.buildActivity(CommonImagePickerActivity::class.java, intent).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        assertEquals(PictureSelectorSupporterActivity::class.java.name, gallery.intent.component!!.className)
        // The gallery is opened for a result with request code 188, and the result below is
        // delivered against this same intent.
        assertEquals(188, gallery.requestCode)

        val medias = listOf("/sdcard/DCIM/a1.jpg", "/sdcard/DCIM/a2.jpg").map { p -> LocalMedia().apply { path = p; realPath = p } }
        // putIntentResult packs the LocalMedia list the way PictureSelector returns it, and
        // receiveResult hands it to the picker's result handling.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(ArrayList(medias)))
        // The callback receives the paths in the order they were chosen, and the picker closes
        // itself after delivering them.
        assertEquals(listOf("/sdcard/DCIM/a1.jpg", "/sdcard/DCIM/a2.jpg"), got)
        assertTrue(picker.isFinishing)
    }
}
