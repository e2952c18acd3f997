package com.lordator.red.trail.ui.main.quickentry

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.dialog.widget.ActionSheetDialog
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.prescreen.activity.TransparentUploadImageActivity
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryProcessActivity
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryProcessUploadImageActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Quick entry visit process of the seeded patient 冯十一 (from the patient list): a module's "拍照上传" offers camera
 * or album; the photos picked from the album are uploaded one by one for the patient's visit and module, then
 * analysed; an empty pick opens no upload page; the dates picked for the analysis' fields are saved one after the
 * other. The process opened again reads the module as 进行中 instead of 未完成, its photos analysed: its 人工编辑 shows
 * the saved dates. A module confirmed as not needing an upload reads so.
 */
@RunWith(RobolectricTestRunner::class)
class QuickEntryProcessUploadTest {

    private fun listIn(v: View): ListView? {
        if (v is ListView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) listIn(v.getChildAt(i))?.let { return it }
        return null
    }

    /** Taps the module's upload, picks "相册" and hands back [files]; returns the page the picker opens next, if any. */
    private fun pickFromAlbum(process: Activity, rows: RecyclerView, files: List<File>): Intent? {
        SignIn.pickerReady()
        PrescreenTestSupport.rowShowing(rows, "血常规").findViewById<View>(R.id.tvUpload)!!.performClick()
        val sheet = { ShadowDialog.getShownDialogs().lastOrNull { it is ActionSheetDialog && it.isShowing } }
        SignIn.waitFor { sheet() != null }
        val items = listIn(sheet()!!.window!!.decorView)!!
        items.measure(1080, 1920)
        items.layout(0, 0, 1080, 1920)
        while (shadowOf(process).nextStartedActivity != null) Unit // earlier screens' starts
        items.performItemClick(items.getChildAt(1), 1, 1)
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

    private fun uploaded() = TestServer.store().all("prescreenimg").filter { it.toString().contains("PT51") }
    private val seeded = TestServer.store().get("screeningprocess", "SP-PT51")!!.deepCopy()

    @After
    fun restore() {
        uploaded().forEach { TestServer.store().remove("prescreenimg", it.get("Id").asString) }
        TestServer.store().all("prescreenfield").filter { it.toString().contains("PT51") }.forEach { TestServer.store().remove("prescreenfield", it.get("Id").asString) }
        TestServer.store().put("screeningprocess", seeded)
    }

    private fun <T : View> views(root: View, type: Class<T>): List<T> = (if (type.isInstance(root)) listOf(type.cast(root)) else emptyList()) +
        (if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it), type) } else emptyList())

    /** The analysis row of [field] (its name, not a label holding it), the list laid out. */
    private fun row(results: RecyclerView, field: String): View {
        PrescreenTestSupport.rowShowing(results, field)
        return (0 until results.adapter!!.itemCount).mapNotNull { results.findViewHolderForAdapterPosition(it)?.itemView }
            .first { PrescreenTestSupport.texts(it).contains(field) }
    }

    /** Picks 2024-04-[day] for the row of [field], which saves the rows; returns the value the row then shows. */
    private fun pickDate(results: RecyclerView, field: String, day: String): String {
        val date = row(results, field).findViewById<TextView>(R.id.tvDate)!!
        date.performClick()
        val picker = ShadowDialog.getLatestDialog()
        val wheels = views(picker.window!!.decorView, NumberPicker::class.java).filter { it.visibility == View.VISIBLE }
        listOf("2024", "04", day).forEachIndexed { i, t -> wheels[i].value = wheels[i].displayedValues.indexOf(t) }
        ShadowToast.reset()
        views(picker.window!!.decorView, TextView::class.java).first { it.text.toString() == "确定" }.performClick()
        val picked = date.text.toString()
        SignIn.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        return picked
    }

    @Test
    fun photosPickedForAModuleAreUploadedAndAnalysed() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // The seeded patient 冯十一's process, from the patient list.
        val main = PrescreenTestSupport.openProject("快速录入示例项目")
        PrescreenTestSupport.rowShowing(PrescreenTestSupport.tabList(main, 2, "冯十一 R-501"), "冯十一 R-501").performClick()
        SignIn.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val controller = Robolectric.buildActivity(QuickEntryProcessActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val process = controller.get()
        val rows = process.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(rows, "尿常规") }.isSuccess }
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(rows, "血常规")).contains("未完成"))

        // An empty pick opens no upload page and sends nothing.
        assertNull(pickFromAlbum(process, rows, emptyList()))

        val files = (1..2).map { n ->
            File(app.cacheDir, "qe_process_$n.jpg").apply {
                outputStream().use { Bitmap.createBitmap(8 + n, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
        val upload = pickFromAlbum(process, rows, files)!!
        assertEquals(QuickEntryProcessUploadImageActivity::class.java.name, upload.component!!.className)
        val page = Robolectric.buildActivity(QuickEntryProcessUploadImageActivity::class.java, upload).setup().get()
        // Both photos are uploaded for the visit's module; the analysis answers a row for each field of M51, to be corrected.
        val results = page.findViewById<RecyclerView>(R.id.resultRecyclerView)!!
        SignIn.waitFor { uploaded().size == 2 && (results.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, uploaded().size)
        uploaded().forEach {
            val rec = it.entrySet().filter { e -> e.value.isJsonPrimitive }.associate { e -> e.key.lowercase() to e.value.asString }
            assertEquals("M51", rec["moduleid"])
            assertEquals("D51", rec["dataid"])
        }
        assertEquals("分析完成，有2处需人工修正", ShadowToast.getTextOfLatestToast())
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(results, "检查日期")).contains("请选择"))
        assertFalse(page.isFinishing)
        // A date for each field, one after the other: each save is taken.
        val dates = listOf(pickDate(results, "检查日期", "01"), pickDate(results, "结果", "02"))
        assertTrue(dates.toString(), dates[0].startsWith("2024-04-01") && dates[1].startsWith("2024-04-02"))
        controller.pause().stop().destroy()

        // The process opened again reads the module with its photos as in progress; the other is still 未完成.
        PrescreenTestSupport.rowShowing(PrescreenTestSupport.tabList(main, 2, "冯十一 R-501"), "冯十一 R-501").performClick()
        SignIn.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val again = Robolectric.buildActivity(QuickEntryProcessActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val modules = again.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(modules, "血常规")).contains("进行中") }.getOrDefault(false) }
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(modules, "血常规")).contains("进行中"))
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(modules, "尿常规")).contains("未完成"))

        // Its photos analysed, the module offers 人工编辑, whose page reads the saved dates.
        val edit = PrescreenTestSupport.rowShowing(modules, "血常规").findViewById<View>(R.id.llPersonEdit)!!
        assertEquals(View.VISIBLE, edit.visibility)
        while (shadowOf(again).nextStartedActivity != null) Unit
        edit.performClick()
        val reopened = Robolectric.buildActivity(QuickEntryProcessUploadImageActivity::class.java, shadowOf(again).nextStartedActivity).setup().get()
        val fields = reopened.findViewById<RecyclerView>(R.id.resultRecyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.texts(row(fields, "结果")).contains(dates[1]) }.getOrDefault(false) }
        assertTrue(PrescreenTestSupport.texts(row(fields, "检查日期")).contains(dates[0]))
        assertTrue(PrescreenTestSupport.texts(row(fields, "结果")).contains(dates[1]))
    }

    @Test
    fun aModuleConfirmedNotToUploadReadsSo() {
        val main = PrescreenTestSupport.openProject("快速录入示例项目")
        PrescreenTestSupport.rowShowing(PrescreenTestSupport.tabList(main, 2, "冯十一 R-501"), "冯十一 R-501").performClick()
        SignIn.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val controller = Robolectric.buildActivity(QuickEntryProcessActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val rows = controller.get().findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(rows, "尿常规") }.isSuccess }
        val offer = PrescreenTestSupport.rowShowing(rows, "尿常规").findViewById<View>(R.id.tvNoUpload)!!
        assertEquals(View.VISIBLE, offer.visibility)
        offer.performClick()
        SignIn.waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.tv_confirm) != null } }
        ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.tv_confirm) != null }.findViewById<View>(R.id.tv_confirm)!!.performClick()
        // the status label: the row's offer also reads 无需上传
        val status = { PrescreenTestSupport.moduleStatus(rows, "尿常规") }
        SignIn.waitFor { status() == "无需上传" }
        assertEquals("无需上传", status())
        controller.pause().stop().destroy()
    }
}
