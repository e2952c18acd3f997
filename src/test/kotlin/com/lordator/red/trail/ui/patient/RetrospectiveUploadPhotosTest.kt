package com.lordator.red.trail.ui.patient

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.retrospective.activity.RetrospectivePatientModuleListActivity
import com.lordator.red.trail.ui.main.retrospective.activity.UploadPhotosActivity
import com.lordator.red.trail.ui.main.retrospective.local.db.AppDatabase
import com.lordator.red.trail.utils.Constants
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Retrospective patient: a module of the module list opens the upload screen; a photo taken there
 * and left for later ("稍后上传") is kept on the device for the patient list's one-click upload.
 */
@RunWith(RobolectricTestRunner::class)
class RetrospectiveUploadPhotosTest {

    private fun pickProject() {
        val select = Robolectric.buildActivity(SelectProjectActivity::class.java, SignIn.seeded()).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rec_data)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        SignIn.waitFor { shadowOf(select).peekNextStartedActivity() != null }
    }

    private fun clickRow(list: RecyclerView, position: Int) {
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun photoLeftForLaterIsKeptOnTheDevice() {
        TestServer.url()
        pickProject()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // The module list as a saved retrospective patient (project type 14) opens it.
        val listIntent = Intent(app, RetrospectivePatientModuleListActivity::class.java)
            .putExtra("patientId", "PT1").putExtra("patientName", "张三").putExtra("patientNumber", "001")
            .putExtra("hosId", "H1").putExtra("editStatus", 1).putExtra("dataId", "D1").putExtra("mongoId", "")
        val modules = Robolectric.buildActivity(RetrospectivePatientModuleListActivity::class.java, listIntent).setup().get()
        val moduleList = modules.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (moduleList.adapter?.itemCount ?: 0) > 0 }
        clickRow(moduleList, 0)
        val uploadIntent = shadowOf(modules).nextStartedActivity
        assertEquals(UploadPhotosActivity::class.java.name, uploadIntent.component!!.className)
        val moduleId = uploadIntent.getStringExtra("moduleId")!!

        val screen = Robolectric.buildActivity(UploadPhotosActivity::class.java, uploadIntent).setup().get()
        val grid = screen.findViewById<RecyclerView>(R.id.rec_quick)!!
        // The add tile stands from the start; the server's pictures replace the list when they come (loading window closed).
        SignIn.waitFor { ShadowDialog.getShownDialogs().none { it.isShowing && PrescreenTestSupport.texts(it.window!!.decorView).contains("加载中...") } }
        assertEquals(1, grid.adapter!!.itemCount) // only the add tile

        // The add tile opens the camera; it hands back one picture.
        SignIn.pickerReady()
        clickRow(grid, 0)
        SignIn.waitFor { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(screen).nextStartedActivityForResult
        assertNotNull(camera)
        val photo = File(app.cacheDir, "retro_photo.jpg")
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val media = LocalMedia.generateLocalMedia(photo.absolutePath, "image/jpeg").apply { realPath = photo.absolutePath }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        SignIn.waitFor { grid.adapter!!.itemCount == 2 }
        assertEquals(2, grid.adapter!!.itemCount)

        screen.findViewById<android.view.View>(R.id.tvUploadLater)!!.performClick()
        SignIn.waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
        // Room refuses queries on the main thread, so the table is read from another one.
        val userId = Constants.UserCommon.userInfo?.userId ?: ""
        var kept: List<String> = emptyList()
        SignIn.waitFor {
            val reader = Thread {
                kept = AppDatabase.getDatabase(app).patientImageDao()
                    .findPatientImages(userId, "P1", "PT1", moduleId).map { it.imagePath }
            }
            reader.start()
            reader.join()
            kept.isNotEmpty()
        }
        assertEquals(listOf(photo.absolutePath), kept)
    }
}
