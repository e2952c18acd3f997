package com.lordator.red.trail.ui.visit

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.prescreen.activity.TransparentUploadImageActivity
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEUploadImageActivity
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import com.lordator.red.trail.ui.visit.activity.VisitImageUploadActivity
import com.lordator.red.trail.ui.visit.fragment.LocalVisitImagesFragment
import com.lordator.red.trail.ui.visit.fragment.UploadRecordFragment
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.time.Duration
import java.time.LocalDate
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
 * Visit image upload, from the app's start: the project collecting images by visit (IsImageCollect 3), patient 蒋十五,
 * visit 第1次访视 shows the upload entry (its data names an image collection); the entry opens the page. The page first
 * asks to confirm the patient's name and sex (an empty name is refused with the code's toast), then the visit date
 * inside the window (confirm without a date is refused), and shows its two tabs: the upload record (images by upload
 * date) and this visit's images. A photo uploaded from the page shows under today's date and among this visit's images;
 * the visit data the entry created is listed for the patient with its name and date.
 */
@RunWith(RobolectricTestRunner::class)
class VisitImageUploadTest {

    private val store get() = TestServer.store()
    private val held = listOf("prescreen" to "PS-PT81", "quickentryvisit" to "QV-PT81").map { (k, id) -> Triple(k, id, store.get(k, id)!!.deepCopy()) }

    @After
    fun restore() {
        held.forEach { (k, _, rec) -> store.put(k, rec) }
        listOf("prescreenimg" to "Id", "image" to "ImgId", "visit" to "DataId").forEach { (kind, id) ->
            store.all(kind).filter { it.get("PatientId")?.asString == "PT81" && it.has("CreateTime") }.forEach { store.remove(kind, it.get(id).asString) }
        }
    }

    private fun <T : View> views(view: View, type: Class<T>): List<T> {
        val out = mutableListOf<T>()
        if (type.isInstance(view)) out.add(type.cast(view)!!)
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(views(view.getChildAt(i), type))
        return out
    }

    private fun value(kind: String, id: String, key: String) =
        store.get(kind, id)?.entrySet()?.firstOrNull { it.key.equals(key, true) }?.value?.takeIf { it.isJsonPrimitive }?.asString

    private fun shownDialogWith(id: Int): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    private fun shows(list: () -> RecyclerView?, text: String) = list()?.let { runCatching { PrescreenTestSupport.rowShowing(it, text) }.isSuccess } == true

    @Test
    fun reloadedVisitShowsOneUploadEntry() {
        // reloaded (as on returning to it), the visit still shows a single upload entry
        val main = PrescreenTestSupport.openProject("影像采集示例项目（病历相册）")
        val details = PrescreenTestSupport.open(main, PrescreenTestSupport.tabList(main, 2, "蒋十五"), "蒋十五", PatientDetailsActivity::class.java)
        SignIn.waitFor { (details.getRecyclerView()?.adapter?.itemCount ?: 0) > 1 }
        val visit = PrescreenTestSupport.open(details, details.getRecyclerView()!!, "第1次访视", VisitActivity::class.java)
        val entries = { views(visit.window.decorView, View::class.java).filter { it.id == R.id.ll_visit_image_upload } }
        SignIn.waitFor { entries().isNotEmpty() }
        val first = entries().last()
        visit.loadData(true)
        SignIn.waitFor { entries().last() !== first }
        assertEquals(1, entries().size)
    }

    @Test
    fun uploadPageConfirmsPatientAndVisitDateThenShowsAndTakesTheVisitsImages() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = PrescreenTestSupport.openProject("影像采集示例项目（病历相册）")
        val details = PrescreenTestSupport.open(main, PrescreenTestSupport.tabList(main, 2, "蒋十五"), "蒋十五", PatientDetailsActivity::class.java)
        SignIn.waitFor { (details.getRecyclerView()?.adapter?.itemCount ?: 0) > 1 }
        val visit = PrescreenTestSupport.open(details, details.getRecyclerView()!!, "第1次访视", VisitActivity::class.java)
        // the entry shows only once the visit data names its image collection
        SignIn.waitFor { visit.findViewById<View>(R.id.ll_visit_image_upload) != null }
        visit.findViewById<View>(R.id.ll_visit_image_upload)!!.performClick()
        SignIn.waitFor { shadowOf(visit).peekNextStartedActivity() != null }
        val intent = shadowOf(visit).nextStartedActivity
        assertEquals(VisitImageUploadActivity::class.java.name, intent.component!!.className)
        assertEquals("D82-IMG", intent.getStringExtra("data_id"))
        val controller = Robolectric.buildActivity(VisitImageUploadActivity::class.java, intent).setup()
        val page = controller.get()

        // the patient's name (as the server has it) and sex are asked first: an emptied name is refused, a new one is kept
        SignIn.waitFor { shownDialogWith(R.id.etPatientName) != null }
        val patient = shownDialogWith(R.id.etPatientName)!!
        assertEquals("蒋十五", patient.findViewById<EditText>(R.id.etPatientName)!!.text.toString())
        patient.findViewById<EditText>(R.id.etPatientName)!!.setText("")
        patient.findViewById<View>(R.id.tvConfirm)!!.performClick()
        assertEquals("请先填写姓名!", ShadowToast.getTextOfLatestToast())
        assertTrue(patient.isShowing)
        patient.findViewById<EditText>(R.id.etPatientName)!!.setText("蒋小五")
        patient.findViewById<View>(R.id.rbMan)!!.performClick()
        Thread.sleep(350)
        patient.findViewById<View>(R.id.tvConfirm)!!.performClick()
        SignIn.waitFor { value("prescreen", "PS-PT81", "Sex") == "1" && !patient.isShowing }
        assertEquals("蒋小五", value("prescreen", "PS-PT81", "PatientName"))

        // then the visit date inside the window: confirm without a date is refused
        SignIn.waitFor { shownDialogWith(R.id.tvWindowDate) != null }
        val date = shownDialogWith(R.id.tvWindowDate)!!
        assertEquals("2024-06-01~2024-06-30", date.findViewById<TextView>(R.id.tvWindowDate)!!.text.toString())
        date.findViewById<View>(R.id.tvConfirm)!!.performClick()
        assertEquals("请选择访视日期", ShadowToast.getTextOfLatestToast())
        assertTrue(date.isShowing)
        Thread.sleep(350)
        date.findViewById<View>(R.id.tvDate)!!.performClick()
        SignIn.waitFor { ShadowDialog.getLatestDialog() !== date }
        val picker = ShadowDialog.getLatestDialog()
        val wheels = views(picker.window!!.decorView, NumberPicker::class.java).filter { it.visibility == View.VISIBLE }
        listOf("2024", "06", "07").forEachIndexed { i, t -> wheels[i].value = wheels[i].displayedValues.indexOf(t) }
        views(picker.window!!.decorView, TextView::class.java).first { it.text.toString() == "确定" }.performClick()
        SignIn.waitFor { date.findViewById<TextView>(R.id.tvDate)!!.text.toString() == "2024-06-07" }
        Thread.sleep(350)
        date.findViewById<View>(R.id.tvConfirm)!!.performClick()
        SignIn.waitFor { value("quickentryvisit", "QV-PT81", "VisitDate") == "2024-06-07" && !date.isShowing }

        // the two tabs: upload record (the patient's upload of 2024-06-02) and this visit's images
        assertEquals("上传记录", page.binding.tabLayout.getTabAt(0)!!.text.toString())
        assertEquals("本访视图片", page.binding.tabLayout.getTabAt(1)!!.text.toString())
        val records = { page.supportFragmentManager.fragments.filterIsInstance<UploadRecordFragment>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.imgRecyclerView) }
        SignIn.waitFor { shows(records, "2024-06-02") }

        // a photo from the album, uploaded on the upload page: today's upload, and one of this visit's images
        page.findViewById<View>(R.id.tvUpload)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        SignIn.pickerReady()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_album)!!.performClick()
        val transparent = shadowOf(page).nextStartedActivity
        assertEquals(TransparentUploadImageActivity::class.java.name, transparent.component!!.className)
        val chooser = Robolectric.buildActivity(TransparentUploadImageActivity::class.java, transparent).setup().get()
        val gallery = shadowOf(chooser).nextStartedActivityForResult
        val file = File(app.cacheDir, "visit_upload.jpg").apply {
            outputStream().use { Bitmap.createBitmap(9, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val media = LocalMedia.generateLocalMedia(file.absolutePath, "image/jpeg").apply { realPath = file.absolutePath }
        shadowOf(chooser).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        val upload = generateSequence { shadowOf(chooser).nextStartedActivity }.first { it.component?.className == UQEUploadImageActivity::class.java.name }
        val uploading = Robolectric.buildActivity(UQEUploadImageActivity::class.java, upload).setup().get()
        SignIn.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); uploading.isFinishing }
        controller.pause().resume() // back from the upload page
        SignIn.waitFor { (records()?.adapter?.itemCount ?: 0) == 2 }
        records()!!.scrollToPosition(1) // each date group fills the list's height
        SignIn.waitFor { shows(records, LocalDate.now().toString()) }

        page.binding.tabLayout.getTabAt(1)!!.select()
        val local = { page.supportFragmentManager.fragments.filterIsInstance<LocalVisitImagesFragment>().firstOrNull()
            ?.view?.findViewById<RecyclerView>(R.id.imgRecyclerView) }
        SignIn.waitFor { shows(local, "本访视图片") }
        assertEquals(1, PrescreenTestSupport.rowShowing(local()!!, "本访视图片").findViewById<RecyclerView>(R.id.rvImages)!!.adapter!!.itemCount)

        // the visit data the entry created is listed for the patient with its visit's name and date
        details.loadData()
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(details.getRecyclerView()!!, LocalDate.now().toString()) }.isSuccess }
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(details.getRecyclerView()!!, LocalDate.now().toString())).contains("第1次访视"))
    }
}
