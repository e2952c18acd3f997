package com.lordator.red.trail.ui.main.quickentry

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryProcessActivity
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryTodoTaskSearchActivity
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryVisitListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Quick entry to-do tasks (project type 15): the to-do search, as the to-do tab's search opens it, lists a patient's
 * pending visit with its report types, whose module list opens the visit's process screen.
 */
@RunWith(RobolectricTestRunner::class)
class QuickEntryTaskTest {

    @Test
    fun pendingTaskOpensItsProcessScreen() {
        val main = PrescreenTestSupport.openProject("快速录入示例项目")
        val search = PrescreenTestSupport.search(main, 0, R.id.iv_right, QuickEntryTodoTaskSearchActivity::class.java)
        val tasks = PrescreenTestSupport.searchFor(search, "陈十二")
        val row = PrescreenTestSupport.rowShowing(tasks, "陈十二 R-502")
        assertTrue(PrescreenTestSupport.texts(row).contains("未处理 4 天"))
        // the visit shows its report types to upload, and opens its module list, whose module opens the process
        val visits = row.findViewById<RecyclerView>(R.id.visitRecyclerView)!!
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(visits, "筛选期")).contains("检验报告:2"))
        val visitList = PrescreenTestSupport.open(search, visits, "筛选期", QuickEntryVisitListActivity::class.java)
        assertEquals("陈十二 R-502", visitList.intent.getStringExtra("titleName"))
        val types = visitList.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (types.adapter?.itemCount ?: 0) > 0 }
        PrescreenTestSupport.rowShowing(PrescreenTestSupport.rowShowing(types, "检验报告（2）").findViewById(R.id.childRecyclerView)!!, "血常规").performClick()

        val intent = shadowOf(visitList).nextStartedActivity
        assertEquals(QuickEntryProcessActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(QuickEntryProcessActivity::class.java, intent).setup()
        val tabs = controller.get().findViewById<TabLayout>(R.id.visitTabLayout)!!
        SignIn.waitFor { tabs.tabCount > 0 }
        assertTrue(PrescreenTestSupport.texts(tabs).contains("筛选期"))
        assertTrue(PrescreenTestSupport.texts(controller.get().window.decorView).contains("陈十二 R-502"))
        // the page refreshes on a 10 s timer until it is destroyed: left running, it would ask the server in later tests
        controller.pause().stop().destroy()
    }
}
