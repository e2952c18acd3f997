package com.lordator.red.trail.ui.universalquickentry

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.universalquickentry.activity.UQEAllPhotoOrVisitViewActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQECollectProcessActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEVisitViewUploadPhotosActivity
import com.lordator.red.trail.ui.universalquickentry.adapter.UQEAddImgAdapter
import com.lordator.red.trail.utils.Constants
import com.flyco.dialog.widget.ActionSheetDialog
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Universal quick entry, visit view of the seeded patient 卫十四: a module's "去拍照" opens the photo screen; photos
 * picked from the album are uploaded one by one, saved on the server for that visit/module and shown as uploaded in the
 * grid; an empty pick adds and sends nothing.
 */
@RunWith(RobolectricTestRunner::class)
class UQEVisitViewUploadPhotosTest {

    private fun images() = TestServer.store().all("image").filter { it.toString().contains("PT71") }

    /** Taps the add tile, picks "相册" in the source sheet and hands back [files] as the album's choice. */
    private fun pick(screen: UQEVisitViewUploadPhotosActivity, grid: RecyclerView, files: List<File>) {
        SignIn.pickerReady()
        grid.measure(1080, 1920)
        grid.layout(0, 0, 1080, 1920)
        val sheet = { ShadowDialog.getShownDialogs().lastOrNull { it is ActionSheetDialog && it.isShowing } }
        // The grid takes one tap per 300 ms of real time: tap the add tile until the source sheet shows.
        SignIn.waitFor { if (sheet() == null) grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick(); sheet() != null }
        val items = findList(sheet()!!.window!!.decorView)
        items.measure(1080, 1920)
        items.layout(0, 0, 1080, 1920)
        items.performItemClick(items.getChildAt(1), 1, 1)
        SignIn.waitFor { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val gallery = shadowOf(screen).nextStartedActivityForResult
        val medias = files.map { LocalMedia.generateLocalMedia(it.absolutePath, "image/jpeg").apply { realPath = it.absolutePath } }
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(ArrayList(medias)))
    }

    private fun findList(v: android.view.View): ListView {
        if (v is ListView) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) runCatching { return findList(v.getChildAt(i)) }
        throw AssertionError("no list")
    }

    @After
    fun restore() {
        images().forEach { TestServer.store().remove("image", it.get("ImgId").asString) }
    }

    /** From the patient list to the photo screen of 卫十四's 基线期 module 影像报告. */
    private fun openScreen(): UQEVisitViewUploadPhotosActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The seeded patient 卫十四's collect process, from the patient list, switches to the visit view.
        val process = PrescreenTestSupport.openPatient("影像采集示例项目（任务）", "卫十四 R-701", UQECollectProcessActivity::class.java)
        process.findViewById<android.view.View>(R.id.ivCheckMode)!!.performClick()
        val page = Robolectric.buildActivity(UQEAllPhotoOrVisitViewActivity::class.java, shadowOf(process).nextStartedActivity).setup().get()
        val visits = page.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(visits, "基线期") }.isSuccess }
        val modules = PrescreenTestSupport.rowShowing(visits, "基线期").findViewById<RecyclerView>(R.id.childRecyclerView)!!
        PrescreenTestSupport.rowShowing(modules, "影像报告").findViewById<android.view.View>(R.id.tvTakePhoto)!!.performClick()
        val open = shadowOf(page).nextStartedActivityForResult
        assertEquals(UQEVisitViewUploadPhotosActivity::class.java.name, open.intent.component!!.className)
        assertEquals("D71", open.intent.getStringExtra("dataId"))

        return Robolectric.buildActivity(UQEVisitViewUploadPhotosActivity::class.java, open.intent).setup().get()
    }

    @Test
    fun photosTakenForAVisitModuleAreSavedAndShown() {
        val app = RuntimeEnvironment.getApplication()
        val screen = openScreen()
        val grid = screen.findViewById<RecyclerView>(R.id.rec_quick)!!
        assertEquals(1, grid.adapter!!.itemCount) // the add tile

        // An empty pick adds nothing and sends nothing.
        pick(screen, grid, emptyList())
        assertEquals(1, grid.adapter!!.itemCount)

        val files = (1..2).map { n ->
            File(app.cacheDir, "uqe_visit_$n.jpg").apply {
                outputStream().use { Bitmap.createBitmap(8 + n, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
        pick(screen, grid, files)
        val adapter = grid.adapter as UQEAddImgAdapter
        SignIn.waitFor { images().size == 2 && (adapter.data?.count { it.imgStatus == 2 } ?: 0) == 2 }
        assertEquals(3, adapter.itemCount)
        val shown: List<UpdatePic> = adapter.data!!.drop(1)
        assertEquals(images().map { it.get("Img_Url").asString }.toSet(), shown.map { it.url }.toSet())
        images().forEach { assertEquals("M61", it.get("ModuleId").asString); assertEquals("D71", it.get("DataId").asString) }
    }

    /** With the project's auto doodle on, a photo the server route cannot send ends failed once, with its message. */
    @Test
    fun aPhotoThatFailsOnTheDoodleRouteEndsFailedWithItsMessage() {
        val screen = openScreen()
        val project = Constants.UserCommon.userInfo!!.project!![0]
        val doodle = project.isAutoGraffiti
        project.isAutoGraffiti = "1"
        try {
            val grid = screen.findViewById<RecyclerView>(R.id.rec_quick)!!
            pick(screen, grid, listOf(File(RuntimeEnvironment.getApplication().cacheDir, "uqe_visit_gone.jpg")))
            val adapter = grid.adapter as UQEAddImgAdapter
            SignIn.waitFor { adapter.data?.getOrNull(1)?.imgStatus == 3 }
            assertEquals(3, adapter.data!![1].imgStatus)
            assertEquals("文件不存在", ShadowToast.getTextOfLatestToast())
        } finally {
            project.isAutoGraffiti = doodle
        }
    }
}
