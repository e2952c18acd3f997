package com.lordator.red.trail.ui.medicine

import android.app.Activity
import android.view.View
import com.lordator.red.trail.ui.main.activity.MainActivity
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.medicine.fragment.MedicineTypeFragment
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.medicine.activity.MedicineActivity
import com.lordator.red.trail.ui.operate.activity.OperateHistoryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Medicine list (two tabs of visits, from the server) and the operation history of a record. */
@RunWith(RobolectricTestRunner::class)
class MedicineAndOperateTest {
    private val medicine = com.lordator.red.trail.TestServer.store().get("medicine", "MED1").deepCopy()

    @org.junit.After
    fun putMedicineBack() {
        com.lordator.red.trail.TestServer.store().put("medicine", medicine)
    }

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
        // the list's adapter stands from the start: wait for the load to end (the empty view)
        SignIn.waitFor { activity.findViewById<View>(R.id.rl_empty)!!.visibility == View.VISIBLE }
        // the stand-in server holds no log for D1
        assertEquals(0, list.adapter!!.itemCount)
    }

    /**
     * 李四's visit list (on [main], else after signing in) offers 用药记录 (a visit of type 12), which opens the patient's
     * medicine screen; returns the main screen, it and its tab lists (0 waiting, 1 obtained), loaded with [waiting] and [obtained] rows.
     */
    private fun openMedicine(main: MainActivity = PrescreenTestSupport.openProject("示例临床试验"), waiting: Int = 2, obtained: Int = 1): Triple<MainActivity, MedicineActivity, (Int) -> RecyclerView?> {
        val activity = PrescreenTestSupport.openFromPatient(main, "李四", "用药记录", MedicineActivity::class.java)
        fun list(type: Int): RecyclerView? {
            val decor = activity.window.decorView
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            decor.layout(0, 0, 1080, 1920)
            val page = activity.supportFragmentManager.fragments.filterIsInstance<MedicineTypeFragment>()
                .firstOrNull { it.arguments?.getInt("type") == type }?.view ?: return null
            return findRec(page)
        }
        SignIn.waitFor { list(0)?.adapter?.itemCount == waiting && list(1)?.adapter?.itemCount == obtained }
        return Triple(main, activity, ::list)
    }

    /** 复制 sits with the drug number: a visit without a number shows neither, the obtained one shows both. */
    @Test
    fun copyIsOfferedOnlyWithADrugNumber() {
        val (_, _, list) = openMedicine()
        val waiting = PrescreenTestSupport.shown(list(0)!!.findViewHolderForAdapterPosition(0)!!.itemView)
        assertFalse(waiting.toString(), waiting.contains("复制"))
        val row = list(1)!!.findViewHolderForAdapterPosition(0)!!.itemView
        val number = row.findViewById<android.widget.TextView>(R.id.tv_number)!!.text.toString()
        val obtained = PrescreenTestSupport.shown(row)
        assertTrue(obtained.toString(), number.isNotEmpty() && obtained.containsAll(listOf(number, "复制")))
    }

    @Test
    fun drugNumberIsObtainedForTheFirstWaitingVisit() {
        val (main, activity, list) = openMedicine()
        val waiting = list(0)!!
        assertEquals(2, waiting.adapter!!.itemCount)
        assertEquals(1, list(1)!!.adapter!!.itemCount)
        // only the first waiting visit offers 获取; the next one waits its turn
        val first = waiting.findViewHolderForAdapterPosition(0)!!.itemView
        val second = waiting.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.tv_load_new)!!.visibility)
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.tv_no_get)!!.visibility)
        assertEquals("A-001", list(1)!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.TextView>(R.id.tv_number)!!.text.toString())

        first.findViewById<View>(R.id.tv_load_new)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(PrescreenTestSupport.texts(dialog.window!!.decorView).contains("确认获取第1周期的药品编号？"))
        dialog.findViewById<View>(R.id.tv_confirm)!!.performClick()
        // the obtained number is shown on the 已获取 tab
        SignIn.waitFor { activity.findViewById<ViewPager2>(R.id.pager_medicine)!!.currentItem == 1 }
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.pager_medicine)!!.currentItem)

        // reopened: 第1周期 holds the next number no visit holds (A-001 is 筛选期's), and 计划外随访 is now the one to obtain
        Thread.sleep(350)
        val (_, _, again) = openMedicine(main, waiting = 1, obtained = 2)
        val obtained = PrescreenTestSupport.rowShowing(again(1)!!, "第1周期")
        assertEquals("A-002", obtained.findViewById<android.widget.TextView>(R.id.tv_number)!!.text.toString())
        val next = PrescreenTestSupport.rowShowing(again(0)!!, "计划外随访")
        assertEquals(View.VISIBLE, next.findViewById<View>(R.id.tv_load_new)!!.visibility)
    }

    private fun findRec(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRec(view.getChildAt(it)) }
        else -> null
    }
}
