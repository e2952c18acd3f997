/*
 * Uploads two files, then puts an AE record and an SAE report that lists both URLs into the shared
 * TestServer store. It opens AEFollowUpActivity for that AE the way the AE list does, selects the
 * SAE上报 tab, and reads the file list nested in the first report row. It then checks the labels 文件1
 * and 文件2, taps the second file, and checks the PhotoViewActivity intent for the full list and
 * position 1. RecyclerViews create view holders only after measure and layout, so layOut forces a
 * 1080x1920 pass before every lookup. Both records are removed at the end so they do not leak into
 * other tests that read the store.
 */
package com.lordator.red.trail.ui.image

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.ae.AEFollowUpActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import app.zenvira.AppPreferences
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An SAE report's submitted files (app.download.SaeFileItem rows): two files on the server, the second opened in the viewer. */
@RunWith(RobolectricTestRunner::class)
class SaeReportFilesTest {

    /**
     * Each upload sends 32 bytes counting 0 to 31 under an image/jpeg type; only the returned
     * fileUrl is used afterwards.
     */
    private fun upload(name: String): String {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("file", name, ByteArray(32) { it.toByte() }.toRequestBody("image/jpeg".toMediaType())).build()
        val request = Request.Builder().url(TestServer.url() + "upload/UploadFile")
            .header("Token", AppPreferences.globalToken).post(body).build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }.getJSONObject("Data").getString("fileUrl")
    }

    @Test
    fun secondSubmittedFileOpensInTheViewer() {
        PrescreenTestSupport.pickProject()
        val app = RuntimeEnvironment.getApplication()
        // Draining every start recorded on the application means the nextStartedActivity read
        // after the click is the viewer's intent, not an earlier screen's.
        while (shadowOf(app).nextStartedActivity != null) { /* drop the screens sign-in started */ }
        val store = TestServer.store()
        val files = listOf(upload("sae1.jpg"), upload("sae2.jpg"))
        // The AE id 41 matches the aeId extra and the report's ae_Id, and patientNumber 002 and
        // patientNameShort LS match the intent extras below.
        val ae = store.put("ae", JsonParser.parseString("""{"id":41,"project_Id":"P1","hos_Id":"H1","patient_Id":"PT2","patientNumber":"002",
            "patientName":"李四","patientNameShort":"LS","ae_name":"肝损伤","ctcae_level":3,"ctcae_level_string":"3级","start_time":"2024-04-01",
            "start_time_string":"2024-04-01","is_continuous":1,"is_sae":1,"ae_status":2,"ae_status_string":"","remarks":"转氨酶升高"}""").asJsonObject)
        // submission_file is the two URLs joined by commas, and submission_file_list holds the
        // same two URLs in the same order; the viewer check compares against files.
        val report = store.put("saereport", JsonParser.parseString("""{"id":9041,"project_Id":"P1","ae_Id":41,"patient_Id":"PT2",
            "submission_time":"2024-04-03","report_type":"1","report_type_string":"首次报告","report_type_list":["1"],
            "submission_file":"${files.joinToString(",")}","submission_method":1,"submission_method_string":"邮件",
            "submission_file_list":["${files[0]}","${files[1]}"],"voucher_file_list":[],"receipt_file_list":[]}""").asJsonObject)

        // as the AE processing list opens an AE
        val intent = Intent(app, AEFollowUpActivity::class.java).putExtra("patientNameShort", "LS").putExtra("patientNumber", "002").putExtra("aeId", "41")
        // aeId travels as the string "41", the same form the store record's id is read back as at
        // cleanup.
        val activity = Robolectric.buildActivity(AEFollowUpActivity::class.java, intent).setup().get()
        val decor = activity.window.decorView
        fun layOut() {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, 1080, 1920)
        }
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)!!
        // The SAE上报 tab exists only after the activity's data arrives, so the test waits for a tab
        // with that text and then selects it.
        SignIn.waitFor { (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text == "SAE上报" } }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "SAE上报" }.select()
        // the report row (re)binds its own file list: lay out and read it afresh each time
        fun fileRows(): RecyclerView? {
            layOut()
            return activity.findViewById<RecyclerView>(R.id.rv_sae_reports)?.findViewHolderForAdapterPosition(0)
                ?.itemView?.findViewById(R.id.rv_submission_files)
        }
        // Waits until both the report row and its inner file list have bound a first holder,
        // laying out afresh on each poll.
        SignIn.waitFor { fileRows()?.findViewHolderForAdapterPosition(0) != null }
        val rows = fileRows()!!
        // Two entries in submission_file_list give exactly two file rows.
        assertEquals(2, rows.adapter!!.itemCount)
        assertEquals("文件1", PrescreenTestSupport.texts(rows.findViewHolderForAdapterPosition(0)!!.itemView).first())
        // the files sit side by side: bring the second one into view and open it
        rows.scrollToPosition(1)
        // After scrollToPosition, another layout pass is needed before the holder for position 1
        // exists.
        layOut()
        val second = rows.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("文件2", PrescreenTestSupport.texts(second).first())
        second.performClick()
        val viewer = shadowOf(app).nextStartedActivity
        assertEquals(PhotoViewActivity::class.java.name, viewer.component!!.className)
        // The viewer gets the whole list in submission order, plus the index of the tapped file.
        assertEquals(files, viewer.getStringArrayListExtra(PhotoViewActivity.IMAGE_DATA_KEY))
        assertEquals(1, viewer.getIntExtra(PhotoViewActivity.IMAGE_POSITION_KEY, -1))
        // Building the viewer from the intent checks that it opens with these extras.
        Robolectric.buildActivity(PhotoViewActivity::class.java, viewer).setup()

        // Cleanup runs only when every assertion above has passed.
        store.remove("saereport", report.get("id").asString)
        store.remove("ae", ae.get("id").asString)
    }
}
