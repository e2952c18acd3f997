package com.lordator.red.trail.ui.visit

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.visit.activity.VisitGalleryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The visit album (opened from the form's photo sheet "记录访视相册" with the patient, visit and visit record): it shows
 * the album images the server holds for that visit record; 完成 with nothing ticked does nothing; with two images
 * ticked it returns both image addresses to the form.
 */
@RunWith(RobolectricTestRunner::class)
class VisitGalleryTest {

    private val store get() = TestServer.store()

    @Test
    fun tickedAlbumImagesAreReturnedToTheForm() {
        val base = TestServer.url()
        val ids = listOf("AG1", "AG2").map { id ->
            store.put("album", JsonParser.parseString(
                """{"Id":"$id","AlbumId":"$id","ImgUrl":"${base}files/$id/p.jpg","ProjectId":"P1","PatientId":"PT1",
                    "VisitId":"V2","DataId":"DG1","ImageStatus":0}""").asJsonObject)
            id
        }
        try {
            PrescreenTestSupport.pickProject()
            val intent = Intent(Robolectric.buildActivity(Activity::class.java).get(), VisitGalleryActivity::class.java)
                .putExtra("patientId", "PT1").putExtra("visitId", "V2").putExtra("dataId", "DG1")
            val gallery = Robolectric.buildActivity(VisitGalleryActivity::class.java, intent).setup().get()
            val grid = gallery.findViewById<RecyclerView>(R.id.recyclerView)!!
            SignIn.waitFor { (grid.adapter?.itemCount ?: 0) > 0 }
            assertEquals(2, grid.adapter!!.itemCount)

            val done = gallery.findViewById<TextView>(R.id.tv_upload)!!
            done.performClick()
            assertFalse(gallery.isFinishing)

            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            grid.layout(0, 0, 1080, 1920)
            for (i in 0..1) {
                grid.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.ivCheck)!!.performClick()
                grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
                grid.layout(0, 0, 1080, 1920)
            }
            assertEquals("完成(2/50)", done.text.toString())
            Thread.sleep(350)
            done.performClick()

            assertTrue(gallery.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(gallery).resultCode)
            @Suppress("UNCHECKED_CAST")
            val picked = shadowOf(gallery).resultIntent.getSerializableExtra(VisitGalleryActivity.EXTRA_SELECT_IMAGE) as List<String>
            assertEquals(ids.map { "${base}files/$it/p.jpg" }.toSet(), picked.toSet())
        } finally {
            ids.forEach { store.remove("album", it) }
        }
    }
}
