package com.lordator.red.trail.ui.main.quickentry

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryProcessActivity
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryTodoTaskSearchActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import trailserver.Store

/** Quick entry to-do tasks: the task search lists a patient's pending visit; tapping it opens the visit's process screen. */
@RunWith(RobolectricTestRunner::class)
class QuickEntryTaskTest {

    private fun store(): Store {
        return TestServer.store()
    }

    @Test
    fun pendingTaskOpensItsProcessScreen() {
        val store = store()
        store.put("quickentry", JsonParser.parseString(
            """{"Id":"QE1","ProjectId":"P1","PatientId":"PT1","PatientName":"张三","ReserveNumber":"R-101","DayPeding":2,
               "VisitTypeList":[{"Sort":1,"DataId":"D1","VisitId":"V1","VisitName":"筛选期","ModuleName":"人口学资料","FollowUp":0}]}"""
        ).asJsonObject)
        store.put("screeningprocess", JsonParser.parseString(
            """{"Id":"SP1","PatientId":"PT1","PatientName":"张三","ReserveNumber":"R-101","VisitId":"V1","DataId":"D1",
               "Prescreen_Status":2,"VisitList":[{"VisitId":"V1","VisitName":"筛选期","DataId":"D1"}]}"""
        ).asJsonObject)
        PrescreenTestSupport.pickProject()

        val app = RuntimeEnvironment.getApplication()
        val search = Robolectric.buildActivity(
            QuickEntryTodoTaskSearchActivity::class.java, Intent(app, QuickEntryTodoTaskSearchActivity::class.java)
        ).setup().get()
        val input = search.findViewById<EditText>(R.id.et_express)!!
        input.setText("张三")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val tasks = search.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (tasks.adapter?.itemCount ?: 0) > 0 }
        val row = PrescreenTestSupport.rowShowing(tasks, "张三 R-101")
        assertTrue(PrescreenTestSupport.texts(row).contains("未处理 2 天"))
        val visits = row.findViewById<RecyclerView>(R.id.visitRecyclerView)!!
        PrescreenTestSupport.rowShowing(visits, "筛选期").performClick()

        val intent = shadowOf(search).nextStartedActivity
        assertEquals(QuickEntryProcessActivity::class.java.name, intent.component!!.className)
        assertEquals("张三 R-101", intent.getStringExtra("titleName"))
        val controller = Robolectric.buildActivity(QuickEntryProcessActivity::class.java, intent).setup()
        val process = controller.get()
        val tabs = process.findViewById<TabLayout>(R.id.visitTabLayout)!!
        SignIn.waitFor { tabs.tabCount > 0 }
        assertTrue(PrescreenTestSupport.texts(tabs).contains("筛选期"))
        assertTrue(PrescreenTestSupport.texts(process.window.decorView).contains("张三 R-101"))
        // the page refreshes on a 10 s timer until it is destroyed: left running, it would ask the server in later tests
        controller.pause().stop().destroy()
    }
}
