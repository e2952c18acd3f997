package com.lordator.red.trail.ui.universalquickentry

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.universalquickentry.activity.UQEAllPhotoOrVisitViewActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQECollectProcessActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Universal quick entry, visit view of the seeded image-collect patient 卫十四 (its collect process, from the patient
 * list, switches to it): visits, the missing-photo tip, expand/collapse all.
 */
@RunWith(RobolectricTestRunner::class)
class UQEVisitViewTest {

    @Test
    fun visitViewListsTheVisitsAndTheirMissingPhotos() {
        val process = PrescreenTestSupport.openPatient("影像采集示例项目（任务）", "卫十四 R-701", UQECollectProcessActivity::class.java)
        process.findViewById<android.view.View>(R.id.ivCheckMode)!!.performClick()
        val open = shadowOf(process).nextStartedActivity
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
        SignIn.waitFor { expandAll.text.toString() == "一键展开" }
        assertEquals("一键展开", expandAll.text.toString())
    }
}
