package com.lordator.red.trail.ui.main.prescreen

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.prefilter.activity.EntryStandardActivity
import com.lordator.red.trail.ui.prefilter.activity.PrescreenTaskSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Prescreen task search of the special project, from its task tab's search icon: a keyword search lists the seeded
 * prescreen task; tapping it opens the project's entry standard screen for that patient the first time. The project's
 * bottom bar has one task tab, whose to-do task shows under 待处理 and not under 已处理.
 */
@RunWith(RobolectricTestRunner::class)
class PrescreenTaskSearchTest {

    @Test
    fun searchListsTheServerTasksAndOpensTheTappedOne() {
        val main = PrescreenTestSupport.openProject("专病预筛示例项目")
        val screen = PrescreenTestSupport.search(main, 0, R.id.iv_right, PrescreenTaskSearchActivity::class.java)
        val list = PrescreenTestSupport.searchFor(screen, "吴十")
        val row = PrescreenTestSupport.rowShowing(list, "吴十 R-901")
        assertEquals("类型：补充材料", row.findViewById<TextView>(R.id.tvType)!!.text.toString())
        assertEquals("内容：缺少病理报告", row.findViewById<TextView>(R.id.tvContent)!!.text.toString())

        row.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(EntryStandardActivity::class.java.name, next.component!!.className)
        assertEquals("PT91", next.getStringExtra("patientId"))
        assertEquals("D91", next.getStringExtra("dataId"))
        assertEquals("R-901", next.getStringExtra("reserveNumber"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theTaskTabListsTheToDoTaskUnderItsFirstTabOnly() {
        val main = PrescreenTestSupport.openProject("专病预筛示例项目")
        val tasks = PrescreenTestSupport.tabList(main, 1, "吴十")
        val bar = main.findViewById<ViewGroup>(R.id.bar_view)!!
        assertEquals(1, PrescreenTestSupport.texts(bar).count { it == "任务" })
        val page = main.getPagerFragments()[0].requireView()
        page.findViewById<TabLayout>(R.id.tbLayout)!!.getTabAt(1)!!.select()
        SignIn.waitFor { page.findViewById<View>(R.id.rl_empty)!!.visibility == View.VISIBLE }
        assertEquals(0, tasks.adapter!!.itemCount)
    }
}
