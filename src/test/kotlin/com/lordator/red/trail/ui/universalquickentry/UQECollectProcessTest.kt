package com.lordator.red.trail.ui.universalquickentry

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prescreen.getPrescreenData
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.prescreen.activity.TransparentUploadImageActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQECollectProcessActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEUploadImageActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.time.Duration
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
 * Universal quick entry, the seeded patient 卫十四's collect process (as the patient list opens it): its modules list;
 * "无需上传" offered on one module, confirmed, makes it read 无需上传; "拍照上传" on another opens the album through the
 * photo dialog, and the picked photos are uploaded for the patient's visit; an empty pick opens no upload page. The
 * process opened again reads the module with the photos as 进行中, its photos analysed: its 人工编辑 asks for their
 * analysis, which lists the two photos and the module's field.
 */
@RunWith(RobolectricTestRunner::class)
class UQECollectProcessTest {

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

    /** Opens the album from the collect page's photo dialog and hands back [files]; returns the page opened next, if any. */
    private fun pickFromAlbum(process: Activity, files: List<File>): Intent? {
        SignIn.pickerReady()
        while (shadowOf(process).nextStartedActivity != null) Unit // earlier screens' starts
        SignIn.waitFor { // a tap the page's click guard drops is tapped again
            photoDialog().findViewById<View>(R.id.btn_album)!!.performClick()
            shadowOf(process).peekNextStartedActivity() != null
        }
        val transparent = shadowOf(process).nextStartedActivity
        assertEquals(TransparentUploadImageActivity::class.java.name, transparent.component!!.className)
        val picker = Robolectric.buildActivity(TransparentUploadImageActivity::class.java, transparent).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        shadowOf(picker).nextStartedActivity // the album itself
        val medias = files.map { LocalMedia.generateLocalMedia(it.absolutePath, "image/jpeg").apply { realPath = it.absolutePath } }
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(ArrayList(medias)))
        assertTrue(picker.isFinishing)
        return shadowOf(picker).nextStartedActivity
    }

    private val store = TestServer.store()
    private val seeded = store.get("screeningprocess", "SP-PT71")!!.deepCopy()

    @After
    fun restore() {
        store.put("screeningprocess", seeded)
        store.all("prescreenimg").filter { it.get("PatientId")?.asString == "PT71" && !it.get("Id").asString.startsWith("QP-PT71") }
            .forEach { store.remove("prescreenimg", it.get("Id").asString) }
        // the upload also keeps each photo as an image record (PT71 has none seeded)
        store.all("image").filter { it.get("PatientId")?.asString == "PT71" }.forEach { store.remove("image", it.get("ImgId").asString) }
    }

    /** A module's counts show only with their own part of the row: 病理报告 reads its analysing photos, and 存在异常 only if it counts abnormal ones. */
    @Test
    fun processRowShowsOnlyTheCountsItHas() {
        val process = PrescreenTestSupport.openPatient("影像采集示例项目（任务）", "卫十四 R-701", UQECollectProcessActivity::class.java)
        val rows = process.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(rows, "病理报告") }.isSuccess }
        val m63 = store.get("screeningprocess", "SP-PT71")!!.getAsJsonArray("ProcessList").map { it.asJsonObject }.first { it.get("ModuleId").asString == "M63" }
        fun count(name: String) = m63.get(name)?.takeUnless { it.isJsonNull }?.asInt ?: 0
        val edit = count("IsShowEdit") == 1
        val shown = PrescreenTestSupport.shown(PrescreenTestSupport.rowShowing(rows, "病理报告"))
        assertEquals(shown.toString(), edit && count("AnalyticalCount") > 0, shown.contains("有${count("AnalyticalCount")}张图片分析中..."))
        assertEquals(shown.toString(), edit && count("AbnormalCount") > 0, shown.contains("存在异常"))
    }

    @Test
    fun collectProcessReportsAModuleAndUploadsPhotosOfAnother() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val process = PrescreenTestSupport.openPatient("影像采集示例项目（任务）", "卫十四 R-701", UQECollectProcessActivity::class.java)
        val rows = process.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(rows, "检验报告") }.isSuccess }
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(rows, "影像报告")).contains("未完成"))
        // 病理报告's photos are still being analysed
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(rows, "病理报告")).contains("有1张图片分析中..."))

        // "无需上传" offered on 检验报告, confirmed: the module reads 无需上传 and no longer offers it.
        val offer = PrescreenTestSupport.rowShowing(rows, "检验报告").findViewById<View>(R.id.tvNoUpload)!!
        assertEquals(View.VISIBLE, offer.visibility)
        offer.performClick()
        viewWithText(dialogWith("是否无需上传？"), "确定")!!.performClick()
        // the status label: the row's offer also reads 无需上传
        val noUpload = { PrescreenTestSupport.moduleStatus(rows, "检验报告") }
        SignIn.waitFor { noUpload() == "无需上传" }
        assertEquals("无需上传", noUpload())

        // An empty pick from the album opens no upload page.
        PrescreenTestSupport.rowShowing(rows, "影像报告").findViewById<View>(R.id.tvUpload)!!.performClick()
        assertNull(pickFromAlbum(process, emptyList()))

        // Two photos picked for 人口学资料 are uploaded on the upload page.
        PrescreenTestSupport.rowShowing(rows, "影像报告").findViewById<View>(R.id.tvUpload)!!.performClick()
        val files = (1..2).map { n ->
            File(app.cacheDir, "uqe_collect_$n.jpg").apply {
                outputStream().use { Bitmap.createBitmap(8 + n, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
        val upload = pickFromAlbum(process, files)!!
        assertEquals(UQEUploadImageActivity::class.java.name, upload.component!!.className)
        assertEquals("M61", getPrescreenData().moduleId)
        val page = Robolectric.buildActivity(UQEUploadImageActivity::class.java, upload).setup().get()
        // Both photos are saved for the patient's visit and module; with all uploaded the page closes a second later.
        SignIn.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); page.isFinishing }
        assertTrue(page.isFinishing)
        val saved = store.all("prescreenimg").filter { it.toString().contains("PT71") && !it.get("Id").asString.startsWith("QP-PT71") }
            .map { r -> r.entrySet().filter { it.value.isJsonPrimitive }.associate { it.key.lowercase() to it.value.asString } }
        assertEquals(2, saved.size)
        saved.forEach { assertEquals("M61", it["moduleid"]); assertEquals("D71", it["dataid"]) }

        // The process opened again reads 影像报告, whose photos are stored, as in progress.
        val again = PrescreenTestSupport.openPatient("影像采集示例项目（任务）", "卫十四 R-701", UQECollectProcessActivity::class.java)
        val modules = again.findViewById<RecyclerView>(R.id.recyclerView)!!
        val status = { runCatching { PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(modules, "影像报告")) }.getOrDefault(emptyList()) }
        SignIn.waitFor { status().contains("进行中") }
        assertTrue(status().toString(), status().contains("进行中"))

        // Its photos analysed, 影像报告 offers 人工编辑: the analysis of its two photos and its field.
        val edit = PrescreenTestSupport.rowShowing(modules, "影像报告").findViewById<View>(R.id.llPersonEdit)!!
        assertEquals(View.VISIBLE, edit.visibility)
        while (shadowOf(again).nextStartedActivity != null) Unit
        edit.performClick()
        val manual = Robolectric.buildActivity(UQEUploadImageActivity::class.java, shadowOf(again).nextStartedActivity).setup().get()
        val fields = manual.findViewById<RecyclerView>(R.id.resultRecyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(fields, "检查日期") }.isSuccess }
        assertEquals(2, manual.findViewById<RecyclerView>(R.id.imgQuickRecyclerView)!!.adapter!!.itemCount)
    }
}
