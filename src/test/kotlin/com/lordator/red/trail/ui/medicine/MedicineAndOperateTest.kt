package com.lordator.red.trail.ui.medicine

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.medicine.activity.MedicineActivity
import com.lordator.red.trail.ui.operate.activity.OperateHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Medicine list (two tabs of visits, from the server) and the operation history of a record. */
@RunWith(RobolectricTestRunner::class)
class MedicineAndOperateTest {
    @Test
    fun medicineScreenShowsBothTabsForThePatient() {
        SignIn.seeded()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        MedicineActivity.start(host, "PT1")
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(MedicineActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_medicine)!!
        assertEquals(2, tabs.tabCount)
        assertEquals("待获取", tabs.getTabAt(0)!!.text)
        assertEquals("已获取", tabs.getTabAt(1)!!.text)
        assertEquals(2, activity.findViewById<ViewPager2>(R.id.pager_medicine)!!.adapter!!.itemCount)
    }

    @Test
    fun operationHistoryLoadsTheRecordsLog() {
        SignIn.seeded()
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        OperateHistoryActivity.start(host, "D1")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals("D1", intent.getStringExtra(OperateHistoryActivity.EXTRA_DATA_ID))
        val activity = Robolectric.buildActivity(OperateHistoryActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_data)!!
        SignIn.waitFor { list.adapter != null }
        // the stand-in server holds no log for D1
        assertEquals(0, list.adapter!!.itemCount)
    }
}
