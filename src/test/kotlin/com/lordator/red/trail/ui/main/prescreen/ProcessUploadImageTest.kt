package com.lordator.red.trail.ui.main.prescreen

import android.app.Activity
import android.graphics.Bitmap
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.activity.MainActivity
import com.lordator.red.trail.ui.main.activity.SplashActivity
import com.lordator.red.trail.ui.main.prescreen.activity.PrescreenProcessActivity
import com.lordator.red.trail.ui.main.prescreen.activity.ProcessUploadImageActivity
import com.lordator.red.trail.ui.main.prescreen.activity.TransparentUploadImageActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import com.lordator.red.trail.utils.PermissionUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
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
 * Prescreen image upload, as the seeded patient's prescreen process opens it: the open module's upload button, the album
 * choice, two photos from the picker; both are uploaded (file store, then AddNewPrescreenImg), the
 * analysis of the module lists its fields; a field edit saved empty is refused, then saved, and each saved field reads
 * its value. The process opened again reads the module, its photos analysed, as 无法判断 with its two photos instead of 待上传,
 * and the to-do's tag counts the one report left to upload.
 * A patient whose uploaded photos are all analysed no longer counts as being analysed: the to-do page's banner and the
 * patients it leads to leave her out.
 */
@RunWith(RobolectricTestRunner::class)
class ProcessUploadImageTest {

    private fun <T : View> views(root: View, type: Class<T>): List<T> {
        val out = mutableListOf<T>()
        if (type.isInstance(root)) out.add(type.cast(root))
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) out.addAll(views(root.getChildAt(i), type))
        return out
    }

    private fun photo(name: String): LocalMedia {
        val f = File(RuntimeEnvironment.getApplication().cacheDir, name)
        f.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return LocalMedia.generateLocalMedia(f.absolutePath, "image/jpeg").apply { realPath = f.absolutePath }
    }

    private val store = ServerRecords.store()
    private val seeded = listOf("PS-PT31", "PS-PT32").map { store.get("prescreen", it)!!.deepCopy() }

    @After
    fun restore() {
        seeded.forEach { store.put("prescreen", it) }
        for (kind in listOf("prescreenimg", "prescreenfield")) {
            ServerRecords.all(kind).filter { it.get("PatientId")?.asString in listOf("PT31", "PT32") }.forEach { store.remove(kind, it.get("Id").asString) }
        }
    }

    /** Uploads two album photos for [module] from the open [process]; returns the upload page once it shows the analysis. */
    private fun upload(process: Activity, module: String): ProcessUploadImageActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*PermissionUtils.android13CameraPermissions, *PermissionUtils.needCameraPermissions)
        val list = process.findViewById<RecyclerView>(R.id.recyclerView)!!
        PrescreenTestSupport.rowShowing(list, module).findViewById<View>(R.id.tvUpload)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val options = views(ShadowDialog.getLatestDialog().window!!.decorView, ListView::class.java).first()
        options.performItemClick(options.adapter.getView(1, null, options), 1, 1)
        val pickIntent = shadowOf(process).nextStartedActivity
        assertEquals(TransparentUploadImageActivity::class.java.name, pickIntent.component!!.className)
        assertEquals(1, pickIntent.getIntExtra("action", -1))

        // The album (PictureSelector) hands back two photos.
        SignIn.pickerReady()
        val picker = Robolectric.buildActivity(TransparentUploadImageActivity::class.java, pickIntent).setup().get()
        val gallery = shadowOf(picker).nextStartedActivityForResult
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK,
            PictureSelector.putIntentResult(arrayListOf(photo("pu_1.jpg"), photo("pu_2.jpg"))))
        val uploadIntent = shadowOf(picker).nextStartedActivity
        assertEquals(ProcessUploadImageActivity::class.java.name, uploadIntent.component!!.className)
        assertEquals(module, uploadIntent.getStringExtra("moduleName"))

        ShadowToast.reset()
        val upload = Robolectric.buildActivity(ProcessUploadImageActivity::class.java, uploadIntent).setup().get()
        val results = upload.findViewById<RecyclerView>(R.id.resultRecyclerView)!!
        repeat(2) { SignIn.waitFor { results.adapter?.itemCount == 2 } } // two uploads, then the analysis: up to 30 s
        return upload
    }

    /** The analysis row of [field] (its name, not a label holding it). */
    private fun row(results: RecyclerView, field: String): View {
        PrescreenTestSupport.rowShowing(results, field) // lays the list out
        return (0 until results.adapter!!.itemCount).mapNotNull { results.findViewHolderForAdapterPosition(it)?.itemView }
            .first { PrescreenTestSupport.texts(it).contains(field) }
    }

    /** Types [value] into the edit dialog of the analysis row of [field], picks its [option] if given, and saves it. */
    private fun edit(results: RecyclerView, field: String, value: String, option: String? = null) {
        row(results, field).findViewById<View>(R.id.tvEdit)!!.performClick()
        val edit = ShadowDialog.getLatestDialog().window!!.decorView
        option?.let { o -> edit.findViewById<RecyclerView>(R.id.recyclerView)!!.let { PrescreenTestSupport.rowShowing(it, o); views(it, TextView::class.java).first { t -> t.text == o }.performClick() } }
        edit.findViewById<EditText>(R.id.etContent)!!.setText(value)
        Thread.sleep(350) // the save button takes one click per 300 ms of real time
        ShadowToast.reset()
        edit.findViewById<View>(R.id.tvSaveEdit)!!.performClick()
        SignIn.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun albumPhotosAreUploadedAndTheModuleAnalysisShows() {
        // The seeded patient 孙八's process, from the patient list, opens with M31 expanded; its upload button offers photo or album.
        val main = PrescreenTestSupport.openProject("预筛示例项目")
        PrescreenTestSupport.pickCentre(main, "01 第一人民医院")
        val patients = PrescreenTestSupport.tabList(main, 2, "孙八 R-301")
        val process = PrescreenTestSupport.open(main, patients, "孙八 R-301", PrescreenProcessActivity::class.java)
        val list = process.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { list.adapter?.itemCount == 2 }
        PrescreenTestSupport.rowShowing(list, "血常规 待上传")
        val upload = upload(process, "血常规")
        val results = upload.findViewById<RecyclerView>(R.id.resultRecyclerView)!!
        assertEquals("分析完成，有2处需人工修正", ShadowToast.getTextOfLatestToast())
        val saved = ServerRecords.all("prescreenimg").filter { it.get("PatientId")?.asString == "PT31" }
        assertEquals(2, saved.size)
        val url = saved[0].getAsJsonArray("AddImgs")[0].asJsonObject.get("ImgUrl").asString
        assertTrue(url, URL(url).readBytes().isNotEmpty()) // the file store serves the uploaded (compressed) photo
        assertEquals("M31", saved[0].get("ModuleId").asString)
        // The stand-in's answer: a row per field of M31 (检查日期, 结果), each still without a value.
        val dateRow = PrescreenTestSupport.rowShowing(results, "检查日期")
        assertTrue(PrescreenTestSupport.texts(dateRow).contains("--"))

        // The missing date: saving the edit with an empty value is refused, a value is saved for the field.
        dateRow.findViewById<View>(R.id.tvEdit)!!.performClick()
        val edit = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals("", edit.findViewById<EditText>(R.id.etContent)!!.text.toString())
        edit.findViewById<View>(R.id.tvSaveEdit)!!.performClick()
        assertEquals("请输入修改内容", ShadowToast.getTextOfLatestToast())
        edit.findViewById<EditText>(R.id.etContent)!!.setText("2024-04-01")
        Thread.sleep(350) // the save button takes one click per 300 ms of real time
        edit.findViewById<View>(R.id.tvSaveEdit)!!.performClick()
        SignIn.waitFor { ShadowToast.getTextOfLatestToast() == "修改成功" }

        // The next field saved too; each reads its value in the analysis answered again.
        edit(results, "结果", "阴性")
        val shows = { field: String, value: String -> PrescreenTestSupport.texts(row(results, field)).contains(value) }
        SignIn.waitFor { shows("结果", "阴性") }
        assertTrue(shows("检查日期", "2024-04-01") && shows("结果", "阴性"))

        upload.findViewById<TextView>(R.id.tvConfirm)!!.performClick()
        assertTrue(upload.isFinishing)

        // The process opened again reads the module with its two photos as analysed (无法判断); the other is still to upload.
        val again = PrescreenTestSupport.open(main, patients, "孙八 R-301", PrescreenProcessActivity::class.java)
        val modules = again.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(modules, "血常规 无法判断") }.isSuccess }
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(modules, "血常规 无法判断")).contains("共2张"))
        PrescreenTestSupport.rowShowing(modules, "病理报告 待上传")

        // The to-do, opened again, counts her reports still to upload: 病理报告 alone.
        val todo = PrescreenTestSupport.openProject("预筛示例项目")
        PrescreenTestSupport.pickCentre(todo, "01 第一人民医院")
        val tasks = todo.findViewById<RecyclerView>(R.id.recyclerView)!!
        val tags = { runCatching { PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(tasks, "孙八 R-301")) }.getOrDefault(emptyList()) }
        SignIn.waitFor { tags().contains("检验报告：1") }
        assertTrue(tags().toString(), tags().contains("检验报告：1"))
    }

    /**
     * 孙八's 病理报告, its photos uploaded and analysed: its 人工编辑 page saves an edit (阳性, 符合) and closes on the back arrow,
     * the back key and 下一步; leaving reloads the process screen, which read the module before the photos as 待上传.
     */
    @Test
    fun theManualEditPageSavesAnEditAndCloses() {
        val main = PrescreenTestSupport.openProject("预筛示例项目")
        PrescreenTestSupport.pickCentre(main, "01 第一人民医院")
        val patients = PrescreenTestSupport.tabList(main, 2, "孙八 R-301")
        val stale = PrescreenTestSupport.open(main, patients, "孙八 R-301", PrescreenProcessActivity::class.java)
        SignIn.waitFor { stale.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter?.itemCount == 2 }
        upload(stale, "病理报告") // its page left open: the screen still reads 病理报告 待上传
        val process = PrescreenTestSupport.open(main, patients, "孙八 R-301", PrescreenProcessActivity::class.java)
        val list = process.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, "病理报告 无法判断") }.isSuccess }
        val personalEdit = {
            SignIn.tap(process, PrescreenTestSupport.rowShowing(list, "病理报告 无法判断").findViewById(R.id.llPersonEdit)!!)
            val page = Robolectric.buildActivity(ProcessUploadImageActivity::class.java, shadowOf(process).nextStartedActivity).setup().get()
            SignIn.waitFor { page.findViewById<RecyclerView>(R.id.resultRecyclerView)!!.adapter?.itemCount == 2 }
            page
        }

        val edited = personalEdit()
        edit(edited.findViewById(R.id.resultRecyclerView)!!, "结果", "阳性", "符合")
        val modules = stale.findViewById<RecyclerView>(R.id.recyclerView)!!
        PrescreenTestSupport.rowShowing(modules, "病理报告 待上传")
        SignIn.tap(edited, views(edited.findViewById(R.id.toolbar)!!, ImageButton::class.java).first())
        assertTrue(edited.isFinishing)
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(modules, "病理报告 无法判断") }.isSuccess }

        val keyed = personalEdit()
        keyed.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(keyed.isFinishing)
        val next = personalEdit()
        assertEquals("下一步", next.findViewById<TextView>(R.id.tvConfirm)!!.text.toString())
        next.findViewById<View>(R.id.tvConfirm)!!.performClick()
        assertTrue(next.isFinishing)
    }

    /** 周九's photos uploaded and analysed, she is not one of the patients being analysed: the banner and its list leave her out. */
    @Test
    fun anAnalysedPatientIsNoLongerCountedAsBeingAnalysed() {
        val main = PrescreenTestSupport.openProject("预筛示例项目")
        PrescreenTestSupport.pickCentre(main, "01 第一人民医院")
        SignIn.waitFor { main.findViewById<TextView>(R.id.tvAnalyseCount)?.text?.startsWith("1位") == true }
        val process = PrescreenTestSupport.open(main, PrescreenTestSupport.tabList(main, 2, "周九 R-302"), "周九 R-302", PrescreenProcessActivity::class.java)
        SignIn.waitFor { process.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter?.itemCount == 2 }
        upload(process, "血常规")

        // The app started again: the banner counts 孙八 alone and opens the patient list on her alone.
        val launcher = RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        SignIn.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val again = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val banner = { again.findViewById<TextView>(R.id.tvAnalyseCount)?.text?.toString() }
        SignIn.waitFor { banner() == "1位患者正在AI分析中，去查看" }
        again.findViewById<View>(R.id.llAnalyseContainer)!!.performClick()
        val pager = again.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager_main)!!
        val rows = {
            again.window.decorView.run { measure(1080, 1920); layout(0, 0, 1080, 1920) }
            again.getPagerFragments()[pager.currentItem].view?.let { PrescreenTestSupport.lists(it) }.orEmpty()
                .filter { it.adapter != null }.flatMap { PrescreenTestSupport.texts(it) }
        }
        SignIn.waitFor { rows().any { it.contains("孙八") } }
        assertTrue(rows().toString(), rows().none { it.contains("周九") || it.contains("孔八") })
        assertTrue(PrescreenTestSupport.texts(again.getPagerFragments()[pager.currentItem].view!!).contains("AI分析中"))
    }
}
