package com.lordator.red.trail.ui.universalquickentry

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.prescreen.activity.TransparentUploadImageActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEMultiVisitProcessActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEPatientModuleListActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEUploadImageActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEVisitTodoTaskSearchActivity
import com.lordator.red.trail.utils.BottomDialogView
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.time.Duration
import com.luck.picture.lib.basic.PictureSelector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Universal quick entry, multi-visit process of the seeded patient 杨十八 (as the patient list opens it): its visits
 * as tabs and the current visit's modules; "无需上传" on a module, confirmed, makes it read 无需上传 in the current visit;
 * "拍照上传" opens the album through the photo dialog, and an empty pick opens no upload page; the other visit's tab
 * shows that visit's modules. Photos uploaded in one visit mark its module 进行中, not the same module of the other, and
 * leave the visit to-do's count of reports to upload and the module list it opens (褚十三).
 */
@RunWith(RobolectricTestRunner::class)
class UQEMultiVisitProcessTest {

    /** The showing dialog that shows [text] (a loading dialog may show beside it), once it is there. */
    private fun dialogWith(text: String): View {
        val root = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && viewWithText(it.window!!.decorView, text) != null } }
        SignIn.waitFor { root() != null }
        return root()!!.window!!.decorView
    }

    /** The showing photo dialog (camera / album), once it is there. */
    private fun photoDialog(): View {
        val root = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.btn_album) != null } }
        SignIn.waitFor { root() != null }
        return root()!!.window!!.decorView
    }

    private fun viewWithText(root: View, text: String): View? {
        if (root is TextView && root.text.toString() == text) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    private val store = TestServer.store()
    private val seeded = listOf("SP-PT62", "SP-PT62-D62", "SP-PT61").map { store.get("screeningprocess", it)!!.deepCopy() }

    @After
    fun restore() {
        seeded.forEach { store.put("screeningprocess", it) }
        store.all("prescreenimg").filter { it.get("PatientId")?.asString in listOf("PT62", "PT61") }.forEach { store.remove("prescreenimg", it.get("Id").asString) }
        // the upload also keeps each photo as an image record (PT61 has none seeded)
        store.all("image").filter { it.get("PatientId")?.asString == "PT61" }.forEach { store.remove("image", it.get("ImgId").asString) }
    }

    /** Opens the album from the page's photo dialog and hands back [files]; returns the page opened next, if any. */
    private fun pickFromAlbum(process: Activity, files: List<File>): Intent? {
        SignIn.pickerReady()
        while (shadowOf(process).nextStartedActivity != null) Unit // earlier screens' starts
        SignIn.waitFor { // a tap the page's click guard drops is tapped again
            photoDialog().findViewById<View>(R.id.btn_album)!!.performClick()
            shadowOf(process).peekNextStartedActivity() != null
        }
        val transparent = shadowOf(process).nextStartedActivity
        assertEquals(TransparentUploadImageActivity::class.java.name, transparent.component!!.className)
        assertEquals("影像报告", transparent.getStringExtra("moduleName"))
        val picker = Robolectric.buildActivity(TransparentUploadImageActivity::class.java, transparent).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        shadowOf(picker).nextStartedActivity // the album itself
        val medias = files.map { LocalMedia.generateLocalMedia(it.absolutePath, "image/jpeg").apply { realPath = it.absolutePath } }
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(ArrayList(medias)))
        assertTrue(picker.isFinishing)
        return shadowOf(picker).nextStartedActivity
    }

    /** 杨十八's process, its visit tabs and module rows once both visits and the current visit's modules show. */
    private fun open(): Triple<Activity, TabLayout, RecyclerView> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val process = PrescreenTestSupport.openPatient("影像采集示例项目（访视任务）", "杨十八 R-602", UQEMultiVisitProcessActivity::class.java)
        val tabs = process.findViewById<TabLayout>(R.id.visitTabLayout)!!
        val rows = process.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { tabs.tabCount == 2 && tabs.selectedTabPosition == 1 && runCatching { PrescreenTestSupport.rowShowing(rows, "检验报告") }.isSuccess }
        return Triple(process, tabs, rows)
    }

    private fun status(rows: RecyclerView, module: String) = PrescreenTestSupport.moduleStatus(rows, module)

    @Test
    fun multiVisitProcessSubmitsAModuleOfTheCurrentVisit() {
        val (process, tabs, rows) = open()
        assertEquals(listOf("基线期", "第1周期"), (0 until 2).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tab_text)!!.text.toString() })
        PrescreenTestSupport.rowShowing(rows, "影像报告")

        // "无需上传" offered on 检验报告, confirmed: the module of the current visit 第1周期 reads 无需上传.
        val offer = PrescreenTestSupport.rowShowing(rows, "检验报告").findViewById<View>(R.id.tvNoUpload)!!
        assertEquals(View.VISIBLE, offer.visibility)
        offer.performClick()
        viewWithText(dialogWith("是否无需上传？"), "确定")!!.performClick()
        SignIn.waitFor { status(rows, "检验报告").contains("无需上传") }
        assertTrue(status(rows, "检验报告").toString(), status(rows, "检验报告").contains("无需上传"))

        // "拍照上传" on 影像报告 opens the photo dialog; the album handing back nothing opens no upload page.
        PrescreenTestSupport.rowShowing(rows, "影像报告").findViewById<View>(R.id.tvUpload)!!.performClick()
        assertNull(pickFromAlbum(process, emptyList()))

        // The 基线期 tab shows that visit's process: its one module.
        tabs.getTabAt(0)!!.select()
        val shown = { runCatching { PrescreenTestSupport.rowShowing(rows, "影像报告") }.isSuccess && PrescreenTestSupport.texts(rows).none { it.contains("检验报告") } }
        SignIn.waitFor { shown() }
        assertTrue(shown())
    }

    /** 杨十八's visit has no visit date: its date label opens the date dialog, the window reading --. */
    @Test
    fun visitWithoutDateOpensTheDateDialog() {
        val (process, _, _) = open()
        process.findViewById<View>(R.id.tvVisitDate)!!.performClick()
        val dialog = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.tvWindowDate) != null } }
        SignIn.waitFor { dialog() != null }
        assertEquals("--", dialog()!!.findViewById<TextView>(R.id.tvWindowDate)!!.text.toString())
    }

    /** The screen turned while the date dialog shows: the page comes back without it, and its date label opens it again. */
    @Test
    fun dateDialogShowingWhenTheScreenTurns() {
        val main = PrescreenTestSupport.openProject("影像采集示例项目（访视任务）")
        val list = PrescreenTestSupport.tabList(main, 2, "杨十八 R-602")
        while (shadowOf(main).nextStartedActivity != null) Unit
        PrescreenTestSupport.rowShowing(list, "杨十八 R-602").performClick()
        SignIn.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val controller = Robolectric.buildActivity(UQEMultiVisitProcessActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val settled = { process: Activity -> runCatching { PrescreenTestSupport.rowShowing(process.findViewById(R.id.recyclerView)!!, "检验报告") }.isSuccess }
        val dialog = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(R.id.tvWindowDate) != null } }
        SignIn.waitFor { settled(controller.get()) }
        controller.get().findViewById<View>(R.id.tvVisitDate)!!.performClick()
        SignIn.waitFor { dialog() != null }

        controller.recreate()
        val process = controller.get()
        SignIn.waitFor { settled(process) }
        assertTrue(settled(process))
        assertEquals(emptyList<BottomDialogView>(), process.supportFragmentManager.fragments.filterIsInstance<BottomDialogView>())
        assertNull(dialog())
        process.findViewById<View>(R.id.tvVisitDate)!!.performClick()
        SignIn.waitFor { dialog() != null }
        assertEquals("--", dialog()!!.findViewById<TextView>(R.id.tvWindowDate)!!.text.toString())
    }

    /** Uploads two album photos, named [prefix]_1/_2, to the 影像报告 row of [rows] on [process], and waits for the upload page to close. */
    private fun uploadPhotos(process: Activity, rows: RecyclerView, prefix: String) {
        PrescreenTestSupport.rowShowing(rows, "影像报告").findViewById<View>(R.id.tvUpload)!!.performClick()
        val files = (1..2).map { n ->
            File(RuntimeEnvironment.getApplication().cacheDir, "${prefix}_$n.jpg").apply {
                outputStream().use { Bitmap.createBitmap(8 + n, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
        val page = Robolectric.buildActivity(UQEUploadImageActivity::class.java, pickFromAlbum(process, files)!!).setup().get()
        SignIn.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); page.isFinishing }
    }

    /** The visit to-do search's rows of [patient]'s visits, once [visit] counts the one report left to upload, 检验报告:1. */
    private fun oneReportLeft(patient: String, visit: String): Pair<Activity, RecyclerView> {
        val search = PrescreenTestSupport.search(PrescreenTestSupport.openProject("影像采集示例项目（访视任务）"), 0, R.id.iv_right, UQEVisitTodoTaskSearchActivity::class.java)
        val visits = PrescreenTestSupport.rowShowing(PrescreenTestSupport.searchFor(search, patient.takeLast(5)), patient).findViewById<RecyclerView>(R.id.visitRecyclerView)!!
        assertEquals(listOf("检验报告:1"), PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(visits, visit)).filter { it.startsWith("检验报告") })
        return search to visits
    }

    /** Photos uploaded for 第1周期's 影像报告 mark that module 进行中, and its to-do counts 检验报告:1; 基线期's 影像报告 stays 未完成. */
    @Test
    fun photosOfOneVisitMarkOnlyItsModule() {
        val (process, _, rows) = open()
        uploadPhotos(process, rows, "uqe_visit")
        oneReportLeft("杨十八 R-602", "第1周期")

        val (_, tabs, again) = open()
        SignIn.waitFor { status(again, "影像报告").contains("进行中") }
        assertTrue(status(again, "影像报告").toString(), status(again, "影像报告").contains("进行中"))
        tabs.getTabAt(0)!!.select()
        SignIn.waitFor { PrescreenTestSupport.texts(again).none { it.contains("检验报告") } && status(again, "影像报告").contains("未完成") }
        assertTrue(status(again, "影像报告").toString(), status(again, "影像报告").contains("未完成"))
    }

    /** Photos uploaded for 褚十三's 影像报告: her visit's to-do counts the one report left to upload, 检验报告:1, and so does the module list it opens. */
    @Test
    fun photosLeaveTheVisitToDoCount() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val process = PrescreenTestSupport.openPatient("影像采集示例项目（访视任务）", "褚十三 R-601", UQEMultiVisitProcessActivity::class.java)
        val rows = process.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(rows, "影像报告") }.isSuccess }
        uploadPhotos(process, rows, "uqe_todo")

        val (search, visits) = oneReportLeft("褚十三 R-601", "基线期")
        val modules = PrescreenTestSupport.open(search, visits, "基线期", UQEPatientModuleListActivity::class.java).findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (modules.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("检验报告", "检验报告（1）"), PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(modules, "检验报告（")).filter { it.contains("报告") })
    }
}
