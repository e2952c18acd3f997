/*
 * Opens 卫十四's collect process, waits until the 病理报告 row shows its more-photos link, taps it, and
 * builds the photo page from the started intent, which must carry showType 0. The page lists one
 * row per upload date, each with a nested list of that date's photos. The test expects two date
 * rows, two photos under 2024-05-01 and a wait-confirm tag on 尿常规. Tapping that photo must start
 * the preview with clickPosition 1.
 */
package com.lordator.red.trail.ui.universalquickentry

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.universalquickentry.activity.UQEAllPhotoOrVisitViewActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQECollectProcessActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Universal quick entry, all photos of the seeded patient 卫十四's module (its process row's "view photos"): grouped by
 * upload date; a photo opens the preview at its place.
 */
@RunWith(RobolectricTestRunner::class)
class UQEAllPhotosTest {

    @Test
    fun modulePhotosAreGroupedByDateAndOpenThePreview() {
        val process = PrescreenTestSupport.openPatient("影像采集示例项目（任务）", "卫十四 R-701", UQECollectProcessActivity::class.java)
        val rows = process.findViewById<RecyclerView>(R.id.recyclerView)!!
        // runCatching turns a missing row into false, so polling continues until the row exists
        // and its link is shown.
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(rows, "病理报告").findViewById<View>(R.id.rlCheckMoreImg)!!.isShown }.getOrDefault(false) }
        PrescreenTestSupport.rowShowing(rows, "病理报告").findViewById<View>(R.id.rlCheckMoreImg)!!.performClick()
        val open = shadowOf(process).nextStartedActivity
        // The -1 default makes a missing extra fail the check instead of passing.
        assertEquals(0, open.getIntExtra("showType", -1))
        val page = Robolectric.buildActivity(UQEAllPhotoOrVisitViewActivity::class.java, open).setup().get()
        // The safe call and the 0 default keep the poll running while the list or its adapter is
        // not yet set.
        SignIn.waitFor { (page.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 1 }
        val dates = page.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals(2, dates.adapter!!.itemCount)
        assertTrue(PrescreenTestSupport.texts(page.window.decorView).contains("病理报告"))

        val first = PrescreenTestSupport.rowShowing(dates, "2024-05-01").findViewById<RecyclerView>(R.id.childRecyclerView)!!
        assertEquals(2, first.adapter!!.itemCount)
        val pendingPhoto = PrescreenTestSupport.rowShowing(first, "尿常规")
        assertTrue(pendingPhoto.findViewById<android.view.View>(R.id.tvTagWaitConfirm)!!.visibility == android.view.View.VISIBLE)
        pendingPhoto.performClick()
        val preview = shadowOf(page).nextStartedActivity
        // The -1 default makes a missing extra fail rather than match.
        assertEquals(1, preview.getIntExtra("clickPosition", -1))
        dates.scrollToPosition(1) // each date group fills the list's height
        // rowShowing throws when no row shows the text, so this line alone asserts that 肝功能 sits
        // under 2024-05-08.
        PrescreenTestSupport.rowShowing(
            PrescreenTestSupport.rowShowing(dates, "2024-05-08").findViewById(R.id.childRecyclerView)!!, "肝功能"
        )
    }
}
