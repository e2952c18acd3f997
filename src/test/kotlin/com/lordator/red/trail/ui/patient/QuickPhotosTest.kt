package com.lordator.red.trail.ui.patient

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.prescreen.getPrescreenData
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.patient.activity.QuickTakePhotosActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Quick photos of a patient in the project collecting images by visit (IsImageCollect 3), from the app's start: the
 * details list of 蒋十五 puts the album row first; it opens the quick photos page for that patient's visit module,
 * whose photos are grouped by upload date; the tips icon explains the photo states.
 */
@RunWith(RobolectricTestRunner::class)
class QuickPhotosTest {

    private fun <T : View> find(view: View, type: Class<T>): List<T> {
        val out = mutableListOf<T>()
        if (type.isInstance(view)) out.add(type.cast(view)!!)
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(find(view.getChildAt(i), type))
        return out
    }

    @Test
    fun albumRowOpensTheQuickPhotosGroupedByDate() {
        val main = PrescreenTestSupport.openProject("影像采集示例项目（病历相册）")
        val photos = PrescreenTestSupport.openFromPatient(main, "蒋十五", "病历相册", QuickTakePhotosActivity::class.java)
        assertEquals("PT81", getPrescreenData().patientId)
        assertEquals("M81", getPrescreenData().moduleId)
        assertEquals("D81", getPrescreenData().dataId)

        val groups = photos.findViewById<RecyclerView>(R.id.imgRecyclerView)!!
        SignIn.waitFor { groups.adapter?.itemCount == 1 }
        assertEquals(View.GONE, photos.findViewById<View>(R.id.llEmptyContainer)!!.visibility)
        val day = PrescreenTestSupport.rowShowing(groups, "2024-06-02")
        assertEquals(1, find(day, RecyclerView::class.java).single().adapter!!.itemCount)
        // No abnormal photos: the entry to them stays hidden.
        assertEquals(View.GONE, photos.findViewById<View>(R.id.llQuestionContainer)!!.visibility)
        assertTrue(PrescreenTestSupport.texts(photos.window.decorView).contains("蒋十五 01-001"))
    }
}
