package com.lordator.red.trail.ui.main.prescreen

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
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
 * analysis of the module lists its fields; a field edit saved empty is refused, then saved. The process opened again
 * reads the module as being analysed (AI分析中) instead of 待上传.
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
    private val seeded = store.get("prescreen", "PS-PT31")!!.deepCopy()

    @After
    fun restore() {
        store.put("prescreen", seeded)
        ServerRecords.all("prescreenimg").filter { it.get("PatientId")?.asString == "PT31" }.forEach { store.remove("prescreenimg", it.get("Id").asString) }
    }

    @Test
    fun albumPhotosAreUploadedAndTheModuleAnalysisShows() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*PermissionUtils.android13CameraPermissions, *PermissionUtils.needCameraPermissions)
        // The seeded patient 孙八's process, from the patient list, opens with M31 expanded; its upload button offers photo or album.
        val main = PrescreenTestSupport.openProject("预筛示例项目")
        PrescreenTestSupport.pickCentre(main, "01 第一人民医院")
        val patients = PrescreenTestSupport.tabList(main, 2, "孙八 R-301")
        val process = PrescreenTestSupport.open(main, patients, "孙八 R-301", PrescreenProcessActivity::class.java)
        val list = process.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { list.adapter?.itemCount == 2 }
        PrescreenTestSupport.rowShowing(list, "血常规 待上传")
        PrescreenTestSupport.rowShowing(list, "血常规").findViewById<View>(R.id.tvUpload)!!.performClick()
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
        assertEquals("血常规", uploadIntent.getStringExtra("moduleName"))

        ShadowToast.reset()
        val upload = Robolectric.buildActivity(ProcessUploadImageActivity::class.java, uploadIntent).setup().get()
        val results = upload.findViewById<RecyclerView>(R.id.resultRecyclerView)!!
        repeat(2) { SignIn.waitFor { results.adapter?.itemCount == 2 } } // two uploads, then the analysis: up to 30 s
        assertEquals("分析完成，有2处需人工修正", ShadowToast.getTextOfLatestToast())
        val saved = ServerRecords.all("prescreenimg").filter { it.get("PatientId")?.asString == "PT31" }
        assertEquals(2, saved.size)
        val url = saved[0].getAsJsonArray("AddImgs")[0].asJsonObject.get("ImgUrl").asString
        assertTrue(url, URL(url).readBytes().isNotEmpty()) // the file store serves the uploaded (compressed) photo
        assertEquals("M31", saved[0].get("ModuleId").asString)
        // The stand-in's answer: a row per field of M31 (检查日期, 结果), each still without a value.
        val dateRow = PrescreenTestSupport.rowShowing(results, "检查日期")
        assertTrue(PrescreenTestSupport.texts(dateRow).contains("--"))

        // The missing date: saving the edit with an empty value is refused, a value is sent for the field.
        dateRow.findViewById<View>(R.id.tvEdit)!!.performClick()
        val edit = ShadowDialog.getLatestDialog().window!!.decorView
        assertEquals("", edit.findViewById<EditText>(R.id.etContent)!!.text.toString())
        edit.findViewById<View>(R.id.tvSaveEdit)!!.performClick()
        assertEquals("请输入修改内容", ShadowToast.getTextOfLatestToast())
        edit.findViewById<EditText>(R.id.etContent)!!.setText("2024-04-01")
        Thread.sleep(350) // the save button takes one click per 300 ms of real time
        edit.findViewById<View>(R.id.tvSaveEdit)!!.performClick()
        SignIn.waitFor { ShadowToast.getTextOfLatestToast() == "修改成功" }
        val field = ServerRecords.store().get("prescreen", "PS-PT31")!!
        assertEquals("2024-04-01", field.get("FieldValue").asString)
        assertEquals("M31F1", field.get("FieldId").asString)

        upload.findViewById<TextView>(R.id.tvConfirm)!!.performClick()
        assertTrue(upload.isFinishing)

        // The process opened again reads the module with its photos as being analysed; the other is still to upload.
        val again = PrescreenTestSupport.open(main, patients, "孙八 R-301", PrescreenProcessActivity::class.java)
        val modules = again.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(modules, "血常规 AI分析中") }.isSuccess }
        PrescreenTestSupport.rowShowing(modules, "血常规 AI分析中")
        PrescreenTestSupport.rowShowing(modules, "病理报告 待上传")
    }
}
