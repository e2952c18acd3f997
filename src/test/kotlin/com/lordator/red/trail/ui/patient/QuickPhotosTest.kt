package com.lordator.red.trail.ui.patient

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import app.prescreen.getPrescreenData
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.patient.activity.QuickTakePhotosActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Quick photos of a patient in a project collecting images only (mode 3): the details list puts the
 * album row first; it opens the quick photos page for that patient's visit module, whose photos are
 * grouped by upload date; the tips icon explains the photo states.
 */
@RunWith(RobolectricTestRunner::class)
class QuickPhotosTest {

    private fun img(id: String, label: String, date: String) =
        """{"ImgId":"$id","ModuleId":"QPM","ImgUrl":"${TestServer.url()}files/none/$id.jpg","UploadDate":"$date","Label":"$label","IsPeding":0,"ImgSource":1}"""

    private fun <T : View> find(view: View, type: Class<T>): List<T> {
        val out = mutableListOf<T>()
        if (type.isInstance(view)) out.add(type.cast(view)!!)
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(find(view.getChildAt(i), type))
        return out
    }

    @Test
    fun albumRowOpensTheQuickPhotosGroupedByDate() {
        val project = TestServer.store().get("project", "P1")!!
        project.addProperty("IsImageCollect", 3)
        try {
            PrescreenTestSupport.pickProject()
        } finally {
            project.addProperty("IsImageCollect", 0)
        }
        ServerRecords.put("patient", """{"PatientId":"PT-QP","Id":"PT-QP","HosId":"H-QP",
            "ImgCollect":{"VisitId":"V-QP","ModuleId":"QPM","DataId":"D-QP","HosId":"H1","Title":"病历相册","SubTitle":"上传病历，系统自动分配"}}""")
        ServerRecords.put("prescreenimg", """{"Id":"QP-1","PatientId":"PT-QP","ModuleId":"QPM","UploadDate":"2026-12-02",
            "ModuleImgModels":[${img("QI1", "血常规", "2026-12-02")},${img("QI2", "尿常规", "2026-12-02")}]}""")
        ServerRecords.put("prescreenimg", """{"Id":"QP-2","PatientId":"PT-QP","ModuleId":"QPM","UploadDate":"2026-12-05",
            "ModuleImgModels":[${img("QI3", "肝功能", "2026-12-05")}]}""")
        try {
            openAlbum()
        } finally {
            TestServer.store().remove("patient", "PT-QP") // patient lists of other tests stay as seeded
        }
    }

    private fun openAlbum() {

        val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        PatientDetailsActivity.start(caller, "女", "30", "冯九", "", "", "", "PT-QP", "H-QP", "01-009")
        val details = Robolectric.buildActivity(PatientDetailsActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        SignIn.waitFor { find(details.window.decorView, RecyclerView::class.java).any { (it.adapter?.itemCount ?: 0) >= 1 } }
        val visits = find(details.window.decorView, RecyclerView::class.java).first { (it.adapter?.itemCount ?: 0) >= 1 }
        PrescreenTestSupport.rowShowing(visits, "病历相册").performClick()
        val intent = shadowOf(details).nextStartedActivity
        assertEquals(QuickTakePhotosActivity::class.java.name, intent.component!!.className)
        assertEquals("PT-QP", getPrescreenData().patientId)
        assertEquals("QPM", getPrescreenData().moduleId)
        assertEquals("D-QP", getPrescreenData().dataId)

        val photos = Robolectric.buildActivity(QuickTakePhotosActivity::class.java, intent).setup().get()
        val groups = photos.findViewById<RecyclerView>(R.id.imgRecyclerView)!!
        SignIn.waitFor { groups.adapter?.itemCount == 2 }
        assertEquals(View.GONE, photos.findViewById<View>(R.id.llEmptyContainer)!!.visibility)
        val first = PrescreenTestSupport.rowShowing(groups, "2026-12-02")
        val firstPhotos = find(first, RecyclerView::class.java).single()
        assertEquals(2, firstPhotos.adapter!!.itemCount)
        groups.scrollToPosition(1)
        PrescreenTestSupport.rowShowing(groups, "2026-12-05")
        // No abnormal photos: the entry to them stays hidden.
        assertEquals(View.GONE, photos.findViewById<View>(R.id.llQuestionContainer)!!.visibility)
        assertTrue(PrescreenTestSupport.texts(photos.window.decorView).contains("冯九 01-009"))
    }
}
