package com.lordator.red.trail.ui.universalquickentry

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.universalquickentry.activity.UQEAllPhotoOrVisitViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Universal quick entry, all photos of a module (the process row's "view photos"): grouped by upload date; a photo opens the preview at its place. */
@RunWith(RobolectricTestRunner::class)
class UQEAllPhotosTest {

    private fun img(id: String, label: String, date: String, pending: Int) =
        """{"ImgId":"$id","ModuleId":"M1","ImgUrl":"${TestServer.url()}files/none/$id.jpg","UploadDate":"$date","Label":"$label","IsPeding":$pending,"ImgSource":1}"""

    @Test
    fun modulePhotosAreGroupedByDateAndOpenThePreview() {
        val store = TestServer.store()
        store.put("prescreenimg", JsonParser.parseString(
            """{"Id":"UAP1","ProjectId":"P1","PatientId":"PUA1","ModuleId":"M1","UploadDate":"2024-05-01",
               "ModuleImgModels":[${img("IA1", "血常规", "2024-05-01", 0)},${img("IA2", "尿常规", "2024-05-01", 1)}]}"""
        ).asJsonObject)
        store.put("prescreenimg", JsonParser.parseString(
            """{"Id":"UAP2","ProjectId":"P1","PatientId":"PUA1","ModuleId":"M1","UploadDate":"2024-05-08",
               "ModuleImgModels":[${img("IA3", "肝功能", "2024-05-08", 0)}]}"""
        ).asJsonObject)
        PrescreenTestSupport.pickProject()
        // The patient row and the process row's "view photos" set these before the page opens.
        clearPrescreen()
        PrescreenRepository.getInstance().setPatientId("PUA1")
        PrescreenRepository.getInstance().setModuleId("M1")

        val app = RuntimeEnvironment.getApplication()
        val page = Robolectric.buildActivity(
            UQEAllPhotoOrVisitViewActivity::class.java,
            Intent(app, UQEAllPhotoOrVisitViewActivity::class.java).putExtra("moduleName", "人口学资料").putExtra("showType", 0)
        ).setup().get()
        SignIn.waitFor { (page.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 1 }
        val dates = page.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals(2, dates.adapter!!.itemCount)
        assertTrue(PrescreenTestSupport.texts(page.window.decorView).contains("人口学资料"))

        val first = PrescreenTestSupport.rowShowing(dates, "2024-05-01").findViewById<RecyclerView>(R.id.childRecyclerView)!!
        assertEquals(2, first.adapter!!.itemCount)
        val pendingPhoto = PrescreenTestSupport.rowShowing(first, "尿常规")
        assertTrue(pendingPhoto.findViewById<android.view.View>(R.id.tvTagWaitConfirm)!!.visibility == android.view.View.VISIBLE)
        pendingPhoto.performClick()
        val preview = shadowOf(page).nextStartedActivity
        assertEquals(1, preview.getIntExtra("clickPosition", -1))
        dates.scrollToPosition(1) // each date group fills the list's height
        PrescreenTestSupport.rowShowing(
            PrescreenTestSupport.rowShowing(dates, "2024-05-08").findViewById(R.id.childRecyclerView)!!, "肝功能"
        )
    }
}
