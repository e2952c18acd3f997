/*
 * Checks the file and recording pickers and the doctor QR code list against fixed data.
 * DeviceMedia is a content provider created under the "media" authority; it answers queries from a
 * shared list of rows. deviceFile writes a real file into the cache directory and adds a matching
 * row, and rows lays a list out and returns each row's view. The picker tests clear the rows,
 * create the provider and add files before building the screen, so the screen's query sees them.
 * The QR test puts its codes into the server store and removes them in finally.
 */
package com.lordator.red.trail.ui.main.activity

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.bean.parse.AudioVoiceModel
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The doctor QR code page (opened from 我的) lists the server's codes; the scan pages list the device's documents and
 * recordings (the media store stands for the device here) and hand the picked one back; confirming with none picked
 * is answered "请选择文件".
 */
@RunWith(RobolectricTestRunner::class)
class ScanAndQrCodeTest {

    /** The device's media store: rows by id with _data, _display_name, mime_type, title, duration. */
    class DeviceMedia : ContentProvider() {
        /**
         * Returning true reports the provider as loaded.
         */
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            // With no projection, only the "_data" column is returned.
            val columns = projection ?: arrayOf("_data")
            val cursor = MatrixCursor(columns)
            val segments = uri.pathSegments
            val rowsHere = rows.filter { row ->
                val audio = row["mime_type"].toString().startsWith("audio/")
                // A numeric last path segment selects the one row with that _id; for example,
                // ".../audio/media/12" returns visit2.mp3. A path containing "audio" returns the
                // audio rows, and none for the "internal" volume. Any other path returns non-audio
                // rows whose mime_type equals the first selection argument, so ["application/pdf"]
                // gives the two PDFs and not notes.docx, and no arguments give no rows.
                when {
                    segments.last().toLongOrNull() != null -> row["_id"].toString() == segments.last()
                    segments.contains("audio") -> audio && segments.first() != "internal"
                    else -> !audio && args?.firstOrNull() == row["mime_type"]
                }
            }
            // Values are added in projection order; a column a row lacks comes back as null.
            rowsHere.forEach { row -> cursor.addRow(columns.map { row[it] }) }
            return cursor
        }
        /**
         * No type is reported.
         */
        override fun getType(uri: Uri): String? = null
        /**
         * Writes are ignored: insert returns null, and update and delete return 0.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /**
             * The list lives in the companion, so it is shared by every provider instance and
             * every test. Each picker test clears it before adding rows.
             */
            val rows = mutableListOf<Map<String, Any?>>()
        }
    }

    private fun deviceFile(id: Long, name: String, mime: String): File {
        // The file is given 1536 bytes so that a real, non-empty file exists at the path in the
        // row. Each row records a duration of 65000 ms.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(ByteArray(1536)) }
        DeviceMedia.rows.add(mapOf("_id" to id, "_data" to file.path, "_display_name" to name, "title" to name, "mime_type" to mime, "duration" to 65000L))
        return file
    }

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The list is laid out at full size so every row has a view holder; !! fails if one does
        // not.
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun scanFileListsTheDevicesDocumentsAndReturnsThePickedOne() {
        TestServer.url()
        // pickProject sets up a project before the screens are built.
        PrescreenTestSupport.pickProject()
        DeviceMedia.rows.clear()
        // The provider must exist before the screen is built, because the screen queries it during
        // setup.
        Robolectric.buildContentProvider(DeviceMedia::class.java).create("media")
        deviceFile(1, "protocol.pdf", "application/pdf")
        val consent = deviceFile(2, "consent.pdf", "application/pdf")
        // This row's mime type differs from the PDF type, so the query filter leaves it out.
        deviceFile(3, "notes.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document")

        val screen = Robolectric.buildActivity(ScanFileActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ScanFileActivity::class.java)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.fileRecycler)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        // Rows appear in the order they were added, and the first text in each row is the file
        // name.
        assertEquals(listOf("protocol.pdf", "consent.pdf"), rows(list).map { PrescreenTestSupport.texts(it).first() })

        screen.findViewById<View>(R.id.tv_right)!!.performClick()
        // Confirming with nothing picked shows a toast and leaves the screen open.
        assertEquals("请选择文件", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)

        // Index 1 is consent.pdf.
        rows(list)[1].performClick()
        screen.findViewById<View>(R.id.tv_right)!!.performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The returned extra is compared with the File that was created; File equality compares
        // paths.
        assertEquals(consent, shadowOf(screen).resultIntent.getSerializableExtra("file"))
    }

    @Test
    fun scanAudioListsTheDevicesRecordingsAndReturnsThePickedOne() {
        TestServer.url()
        PrescreenTestSupport.pickProject()
        DeviceMedia.rows.clear()
        Robolectric.buildContentProvider(DeviceMedia::class.java).create("media")
        deviceFile(11, "visit1.m4a", "audio/mp4")
        val second = deviceFile(12, "visit2.mp3", "audio/mpeg")

        val screen = Robolectric.buildActivity(ScanAudioFileActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ScanAudioFileActivity::class.java)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.fileRecycler)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals(listOf("visit1.m4a", "visit2.mp3"), rows(list).map { PrescreenTestSupport.texts(it).first() })

        screen.findViewById<View>(R.id.tv_right)!!.performClick()
        assertEquals("请选择文件", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)

        rows(list)[1].performClick()
        screen.findViewById<View>(R.id.tv_right)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The recording comes back as an AudioVoiceModel carrying the picked file's name and path.
        val audio = shadowOf(screen).resultIntent.getSerializableExtra("audio") as AudioVoiceModel
        assertEquals("visit2.mp3", audio.audioName)
        assertEquals(second.path, audio.audioUrl)
    }

    @Test
    fun qrCodePageListsTheServersCodes() {
        val store = TestServer.store()
        // put's return value is kept because the cleanup below reads its "Id" field.
        fun code(name: String) = store.put("qrcode", JsonParser.parseString(
            """{"UserId":"U1","ProjectId":"P1","DoctorName":"$name","HosName":"第一人民医院","ProjectName":"示例临床试验","FileUrl":""}""").asJsonObject)
        val codes = listOf(code("王医生"), code("李医生"))
        // The codes are removed in finally, so a failed check still leaves the store without them.
        try {
            PrescreenTestSupport.pickProject()
            val screen = Robolectric.buildActivity(QrCodeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), QrCodeActivity::class.java)).setup().get()
            val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
            SignIn.waitFor { (list.adapter?.itemCount ?: 0) == 2 }
            val shown = rows(list).map { PrescreenTestSupport.texts(it) }
            // Doctors are listed in the order their codes were stored.
            assertEquals(listOf("王医生", "李医生"), rows(list).map { it.findViewById<android.widget.TextView>(R.id.tvName)!!.text.toString() })
            // Every row also shows the hospital and project name from its code.
            assertTrue(shown.toString(), shown.all { it.contains("第一人民医院") && it.contains("示例临床试验") })
        } finally {
            codes.forEach { store.remove("qrcode", it.get("Id").asString) }
        }
    }
}
