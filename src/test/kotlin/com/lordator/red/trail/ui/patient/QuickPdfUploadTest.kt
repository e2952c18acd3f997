package com.lordator.red.trail.ui.patient

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.patient.pdf.QuickPdfSelectActivity
import com.lordator.red.trail.ui.patient.pdf.QuickPdfUploadActivity
import java.io.File
import java.net.URL
import kotlin.random.Random
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Quick entry PDF: the picker, opened for upload as the quick photos page opens it, refuses to go on without
 * a chosen file; the upload page sends the chosen PDF through AliOSSManager to the stand-in server. When the
 * server refuses the file, the page shows the failure and its retry; the retry uploads it and hands the PDF
 * to the patient's quick entry.
 */
@RunWith(RobolectricTestRunner::class)
class QuickPdfUploadTest {

    @Test
    fun refusedPdfUploadIsRetriedAndReachesTheServer() {
        val store = TestServer.store()
        PrescreenTestSupport.pickProject()
        clearPrescreen()
        PrescreenRepository.getInstance().setPatientId("PT1")
        PrescreenRepository.getInstance().setVisitId("V1")
        PrescreenRepository.getInstance().setDataId("D1")
        val app = RuntimeEnvironment.getApplication()

        // The picker without a chosen file (none found on the device): it asks for one and opens nothing.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir(app.cacheDir.path + "/sdcard")
        shadowOf(app).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val picker = Robolectric.buildActivity(
            QuickPdfSelectActivity::class.java, Intent(app, QuickPdfSelectActivity::class.java).putExtra("extra_upload_source", 1)
        ).setup().get()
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
        val before = store.all("quickentrypdf").size

        retry.performClick()
        assertEquals("上传中", status.text.toString())
        SignIn.waitFor { page.isFinishing }
        assertTrue(ShadowToast.getTextOfLatestToast(), page.isFinishing)
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast())
        val saved = store.all("quickentrypdf")
        assertEquals(before + 1, saved.size)
        // The server keeps the request's keys in its own casing.
        fun JsonObject.str(key: String) = entrySet().firstOrNull { it.key.equals(key, true) }?.value?.asString
        val record = saved.single { it.str("pdfName") == "检验报告.pdf" }
        assertEquals("PT1", record.str("patientId"))
        assertArrayEquals(bytes, URL(record.str("pdfUrl")).readBytes())
    }
}
