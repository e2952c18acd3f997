package com.lordator.red.trail.ui.main.quickentry

import androidx.recyclerview.widget.RecyclerView
import app.prescreen.getPrescreenData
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Quick entry lists (project type 15) from the app's start: the patient tab lists the project's patients and opens the
 * chosen one's process; in the to-do search (as the to-do tab's search opens it) a pending visit with report types opens
 * the visit's module list, whose module opens the process.
 */
@RunWith(RobolectricTestRunner::class)
class QuickEntryListsTest {

    @Test
    fun patientTabListsThePatientsAndOpensTheChosenOne() {
        val main = PrescreenTestSupport.openProject("快速录入示例项目")
        val list = PrescreenTestSupport.tabList(main, 2, "陈十二 R-502")
        PrescreenTestSupport.rowShowing(list, "冯十一 R-501")
        PrescreenTestSupport.rowShowing(list, "陈十二 R-502").performClick()
        SignIn.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(QuickEntryProcessActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals("PT52", getPrescreenData().patientId)
        assertEquals("陈十二", getPrescreenData().patientName)
    }

    @Test
    fun pendingVisitOpensItsModuleListWhoseModuleOpensTheProcess() {
        val main = PrescreenTestSupport.openProject("快速录入示例项目")
        val search = PrescreenTestSupport.search(main, 0, R.id.iv_right, QuickEntryTodoTaskSearchActivity::class.java)
        val tasks = PrescreenTestSupport.searchFor(search, "冯")
        val visits = PrescreenTestSupport.rowShowing(tasks, "冯十一 R-501").findViewById<RecyclerView>(R.id.visitRecyclerView)!!
        val visitList = PrescreenTestSupport.open(search, visits, "筛选期", QuickEntryVisitListActivity::class.java)
        assertEquals("D51", visitList.intent.getStringExtra("dataId"))
        val types = visitList.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (types.adapter?.itemCount ?: 0) > 0 }
        assertTrue(PrescreenTestSupport.texts(visitList.window.decorView).contains("冯十一 R-501"))
        val modules = PrescreenTestSupport.rowShowing(types, "检验报告").findViewById<RecyclerView>(R.id.childRecyclerView)!!
        assertEquals(2, modules.adapter!!.itemCount)
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(modules, "血常规")).contains("超期1天"))
        PrescreenTestSupport.rowShowing(modules, "尿常规").performClick()
        val process = shadowOf(visitList).nextStartedActivity
        assertEquals(QuickEntryProcessActivity::class.java.name, process.component!!.className)
        assertEquals("M52", process.getStringExtra("moduleId"))
        assertEquals("D51", getPrescreenData().dataId)
    }
}
