package com.lordator.red.trail.ui.patient

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.patient.activity.QuickTakePhotosActivity
import com.lordator.red.trail.ui.patient.pdf.QuickPdfSelectActivity
import com.lordator.red.trail.ui.patient.pdf.QuickPdfUploadActivity
import java.io.File
import java.net.URL
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertArrayEquals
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
 * Quick entry PDF, from the app's start (蒋十五's album, project collecting images by visit): the album page's PDF
 * option opens the picker, which refuses to go on without a chosen file; the upload page sends the chosen PDF through
 * AliOSSManager to the stand-in server. When the server refuses the file, the page shows the failure and its retry;
 * the retry uploads it and hands the PDF to the patient's quick entry, and the album page shows the PDF task.
 */
@RunWith(RobolectricTestRunner::class)
class QuickPdfUploadTest {

    private val store get() = TestServer.store()

    @After
    fun dropPdf() {
        store.all("quickentrypdf").filter { it.toString().contains("PT81") }.forEach { store.remove("quickentrypdf", it.get("Id").asString) }
    }

    @Test
    fun refusedPdfUploadIsRetriedAndReachesTheServer() {
        val app = RuntimeEnvironment.getApplication()
        val main = PrescreenTestSupport.openProject("影像采集示例项目（病历相册）")
        val details = PrescreenTestSupport.open(main, PrescreenTestSupport.tabList(main, 2, "蒋十五"), "蒋十五", PatientDetailsActivity::class.java)
        SignIn.waitFor { (details.getRecyclerView()?.adapter?.itemCount ?: 0) > 1 }
        PrescreenTestSupport.rowShowing(details.getRecyclerView()!!, "病历相册").performClick()
        val album = Robolectric.buildActivity(QuickTakePhotosActivity::class.java, shadowOf(details).nextStartedActivity).setup()

        // The picker without a chosen file (none found on the device): it asks for one and opens nothing.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir(app.cacheDir.path + "/sdcard")
        shadowOf(app).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        SignIn.waitFor { // a tap the page's click guard drops is tapped again
            album.get().findViewById<View>(R.id.tvUpload)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_pdf) != null
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_pdf)!!.performClick()
        val pick = shadowOf(album.get()).nextStartedActivity
        assertEquals(QuickPdfSelectActivity::class.java.name, pick.component!!.className)
        val picker = Robolectric.buildActivity(QuickPdfSelectActivity::class.java, pick).setup().get()
        picker.findViewById<View>(R.id.tvConfirm)!!.performClick()
        assertEquals("请选择PDF文件", ShadowToast.getTextOfLatestToast())
        assertTrue(generateSequence { shadowOf(picker).nextStartedActivity }
            .none { it.component?.className == QuickPdfUploadActivity::class.java.name })
        assertTrue(!picker.isFinishing)

        // The upload page as the picker opens it for a chosen file; the server refuses the first upload.
        val bytes = Random(11).nextBytes(40_000)
        val pdf = File(app.cacheDir, "report_${System.nanoTime()}.pdf").apply { writeBytes(bytes) }
        store.put("refusal", JsonParser.parseString("""{"Id":"upload/UploadFile"}""").asJsonObject)
        val intent = Intent(app, QuickPdfUploadActivity::class.java)
            .putExtra("extra_pdf_path", pdf.path).putExtra("extra_pdf_name", "检验报告.pdf")
            .putExtra("extra_pdf_size", pdf.length()).putExtra("extra_upload_source", 1).putExtra("extra_from_data_id", "")
        val page = Robolectric.buildActivity(QuickPdfUploadActivity::class.java, intent).setup().get()
        val status = page.findViewById<TextView>(R.id.tvStatus)!!
        val retry = page.findViewById<TextView>(R.id.tvRetry)!!
        SignIn.waitFor { status.text.toString() == "上传失败" }
        assertEquals("上传失败", status.text.toString())
        assertTrue(page.findViewById<TextView>(R.id.tvSubTip)!!.text.contains("upload/UploadFile"))
        assertEquals(View.VISIBLE, retry.visibility)

        retry.performClick()
        assertEquals("上传中", status.text.toString())
        SignIn.waitFor { page.isFinishing }
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast())
        // The server keeps the request's keys in its own casing.
        fun JsonObject.str(key: String) = entrySet().firstOrNull { it.key.equals(key, true) }?.value?.asString
        val record = store.all("quickentrypdf").single { it.str("pdfName") == "检验报告.pdf" && it.str("patientId") == "PT81" }
        assertArrayEquals(bytes, URL(record.str("pdfUrl")).readBytes())

        // back on the album page: the PDF task shows, being analysed
        album.pause().resume()
        val panel = album.get().findViewById<TextView>(R.id.tvPdfName)!!
        SignIn.waitFor { panel.text.toString() == "检验报告.pdf" }
        assertEquals("分析中", album.get().findViewById<TextView>(R.id.tvPdfStatus)!!.text.toString())
    }
}
