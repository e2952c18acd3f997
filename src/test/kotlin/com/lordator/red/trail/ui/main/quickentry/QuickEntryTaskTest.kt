package com.lordator.red.trail.ui.main.quickentry

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryProcessActivity
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryTodoTaskSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Quick entry to-do tasks (project type 15): the to-do search, as the to-do tab's search opens it, lists a patient's
 * pending visit; one without report types opens the visit's process screen.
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
        PrescreenTestSupport.rowShowing(row.findViewById<RecyclerView>(R.id.visitRecyclerView)!!, "筛选期").performClick()

        val intent = shadowOf(search).nextStartedActivity
        assertEquals(QuickEntryProcessActivity::class.java.name, intent.component!!.className)
        assertEquals("陈十二 R-502", intent.getStringExtra("titleName"))
        val controller = Robolectric.buildActivity(QuickEntryProcessActivity::class.java, intent).setup()
        val tabs = controller.get().findViewById<TabLayout>(R.id.visitTabLayout)!!
        SignIn.waitFor { tabs.tabCount > 0 }
        assertTrue(PrescreenTestSupport.texts(tabs).contains("筛选期"))
        assertTrue(PrescreenTestSupport.texts(controller.get().window.decorView).contains("陈十二 R-502"))
        // the page refreshes on a 10 s timer until it is destroyed: left running, it would ask the server in later tests
        controller.pause().stop().destroy()
    }
}
