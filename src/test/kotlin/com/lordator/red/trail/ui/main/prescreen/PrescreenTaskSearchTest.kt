package com.lordator.red.trail.ui.main.prescreen

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.prefilter.activity.EntryStandardActivity
import com.lordator.red.trail.ui.prefilter.activity.PrescreenTaskSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Prescreen task search: a keyword search lists the prescreen tasks the server holds; tapping one
 * opens the project's entry standard screen for that patient the first time.
 */
@RunWith(RobolectricTestRunner::class)
class PrescreenTaskSearchTest {

    @Test
    fun searchListsTheServerTasksAndOpensTheTappedOne() {
        val base = TestServer.url()
        PrescreenTestSupport.pickProject()
        PrescreenTestSupport.post(
            base, "api/NewPrescreen/SavePatientTask",
            """{"ProjectId":"P1","PatientId":"PT1","PatientName":"张三","ReserveNumber":"R-101","VisitId":"V1",
               "DataId":"D1","PrescreenTaskTypeDesc":"补充材料","Content":"缺少病理报告","DayPeding":2}"""
        )

        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(
            PrescreenTaskSearchActivity::class.java, Intent(app, PrescreenTaskSearchActivity::class.java)
        ).setup().get()
        val input = screen.findViewById<EditText>(R.id.et_express)!!
        input.setText("张三")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val row = PrescreenTestSupport.rowShowing(list, "张三 R-101")
        assertEquals("类型：补充材料", row.findViewById<TextView>(R.id.tvType)!!.text.toString())
        assertEquals("内容：缺少病理报告", row.findViewById<TextView>(R.id.tvContent)!!.text.toString())

        row.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(EntryStandardActivity::class.java.name, next.component!!.className)
        assertEquals("PT1", next.getStringExtra("patientId"))
        assertEquals("D1", next.getStringExtra("dataId"))
        assertEquals("R-101", next.getStringExtra("reserveNumber"))
        assertTrue(screen.isFinishing)
    }
}
