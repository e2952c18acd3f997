/*
 * Robolectric tests walk from the patient list to the visit view of the seeded patient 卫十四. Each
 * test opens the collect process, taps its check-mode icon and builds the visit view from the
 * intent that tap recorded. It then waits for the visit rows to load before it checks the rows,
 * the missing-photo tip, the expand-all label, rebuilding after recreation, or how a module's
 * photo offer stays set. A deep copy of the QV-PT71 record is taken before every test and written
 * back after it, because confirming a module changes that record on the test server.
 */
package com.lordator.red.trail.ui.universalquickentry

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.universalquickentry.activity.UQEAllPhotoOrVisitViewActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQECollectProcessActivity
import com.lordator.red.trail.TestServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Universal quick entry, visit view of the seeded image-collect patient 卫十四 (its collect process, from the patient
 * list, switches to it): visits, the missing-photo tip, expand/collapse all; a module confirmed as not needing photos
 * no longer offers them when the view is opened again.
 */
@RunWith(RobolectricTestRunner::class)
class UQEVisitViewTest {

    /**
     * JUnit builds a new instance for each test, so this snapshot is taken before every test.
     * deepCopy keeps later server edits out of it, and `!!` fails at once if the seed record is
     * missing.
     */
    private val seeded = TestServer.store().get("quickentryvisit", "QV-PT71")!!.deepCopy()

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun restore() {
        // Writing the snapshot back undoes the module confirmation, so a later test on the same
        // store sees the seeded state again.
        TestServer.store().put("quickentryvisit", seeded)
    }

    /** The visit view of 卫十四, from its collect process, once its visits show; returns the first visit's module list. */
    private fun openView(): RecyclerView {
        // openPatient returns the built collect-process screen of 卫十四.
        val process = PrescreenTestSupport.openPatient("影像采集示例项目（任务）", "卫十四 R-701", UQECollectProcessActivity::class.java)
        // The view is reached through this tap, not by launching it directly, so its intent extras
        // come from the app's own code.
        process.findViewById<android.view.View>(R.id.ivCheckMode)!!.performClick()
        // Robolectric only records started activities. Building one from nextStartedActivity turns
        // that recorded intent into a real launch.
        val page = Robolectric.buildActivity(UQEAllPhotoOrVisitViewActivity::class.java, shadowOf(process).nextStartedActivity).setup().get()
        val visits = page.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Visits load asynchronously. `?: 0` covers the moment before the adapter is set, and the
        // wait ends once more than one row is bound.
        SignIn.waitFor { (visits.adapter?.itemCount ?: 0) > 1 }
        // rowShowing finds the bound row whose texts include the label. The nested module list of
        // that row is what the test works on.
        return PrescreenTestSupport.rowShowing(visits, "基线期").findViewById(R.id.childRecyclerView)!!
    }

    @Test
    fun aModuleConfirmedNotToNeedPhotosNoLongerOffersThem() {
        val modules = openView()
        // tvNoUpload is the module's offer to confirm that no photos are needed.
        val offer = PrescreenTestSupport.rowShowing(modules, "检验报告").findViewById<TextView>(R.id.tvNoUpload)!!
        assertEquals(View.VISIBLE, offer.visibility)
        offer.performClick()
        // getShownDialogs keeps every dialog shown so far. The filter takes the latest one that is
        // still showing and has a confirm button.
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.tv_confirm) != null }
        dialog.findViewById<View>(R.id.tv_confirm)!!.performClick()
        // The wait ends only when no dialog is showing any more.
        SignIn.waitFor { ShadowDialog.getShownDialogs().none { it.isShowing } }

        // The whole path is opened again, so the module state comes from a fresh load and not from
        // the old adapter.
        val again = openView()
        val row = PrescreenTestSupport.rowShowing(again, "检验报告")
        assertEquals(View.GONE, row.findViewById<View>(R.id.tvNoUpload)!!.visibility)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.tvModuleStatus)!!.visibility)
        // 影像报告 still offers the choice, so the confirmation changed only the module it was made
        // on.
        assertEquals(View.VISIBLE, PrescreenTestSupport.rowShowing(again, "影像报告").findViewById<View>(R.id.tvNoUpload)!!.visibility)
    }

    @Test
    fun visitViewRebuiltAfterARotationShowsTheVisitsAgain() {
        val process = PrescreenTestSupport.openPatient("影像采集示例项目（任务）", "卫十四 R-701", UQECollectProcessActivity::class.java)
        process.findViewById<android.view.View>(R.id.ivCheckMode)!!.performClick()
        // the system saves the screen and builds it again, its visit page from its saved state
        val turned = Robolectric.buildActivity(UQEAllPhotoOrVisitViewActivity::class.java, shadowOf(process).nextStartedActivity).setup().recreate().get()
        // The list is looked up inside the wait with safe calls, because the rebuilt activity may
        // not have bound it yet.
        SignIn.waitFor { (turned.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 1 }
        val visits = turned.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals(2, visits.adapter!!.itemCount)
        PrescreenTestSupport.rowShowing(visits, "基线期")
        PrescreenTestSupport.rowShowing(visits, "第1周期")
    }

    @Test
    fun visitViewListsTheVisitsAndTheirMissingPhotos() {
        val process = PrescreenTestSupport.openPatient("影像采集示例项目（任务）", "卫十四 R-701", UQECollectProcessActivity::class.java)
        process.findViewById<android.view.View>(R.id.ivCheckMode)!!.performClick()
        val open = shadowOf(process).nextStartedActivity
        // The launch must carry showType 1. The default of -1 makes a missing extra fail this
        // check.
        assertEquals(1, open.getIntExtra("showType", -1))
        val page = Robolectric.buildActivity(UQEAllPhotoOrVisitViewActivity::class.java, open).setup().get()
        SignIn.waitFor { (page.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 1 }
        val visits = page.findViewById<RecyclerView>(R.id.recyclerView)!!
        assertEquals(2, visits.adapter!!.itemCount)
        assertEquals("1个访视存在图片缺失", page.findViewById<TextView>(R.id.tvVisitMissingTips)!!.text.toString())
        PrescreenTestSupport.rowShowing(visits, "基线期")
        PrescreenTestSupport.rowShowing(visits, "第1周期")

        // The visit with missing photos opens first; the expand-all label follows any open visit.
        val expandAll = page.findViewById<TextView>(R.id.tvExpandAll)!!
        assertEquals("一键收起", expandAll.text.toString())
        expandAll.performClick()
        // The label may change only after the click's work has run, so the test waits for the new
        // text before asserting it.
        SignIn.waitFor { expandAll.text.toString() == "一键展开" }
        assertEquals("一键展开", expandAll.text.toString())
    }
}
