package com.lordator.red.trail.ui.main.prescreen

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.prescreen.getPrescreenData
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.activity.PrescreenProcessActivity
import com.lordator.red.trail.ui.main.prescreen.activity.StandardPrescreenReportListActivity
import com.lordator.red.trail.ui.main.prescreen.activity.StandardPrescreenTaskSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Standard prescreen to-do tasks: the task search lists a patient's pending task; tapping it opens
 * the patient's report-type list, whose module opens that module's screening process.
 */
@RunWith(RobolectricTestRunner::class)
class StandardPrescreenTaskTest {

    @Test
    fun pendingTaskLeadsThroughItsReportListToTheModuleProcess() {
        val base = TestServer.url()
        PrescreenTestSupport.pickProject()
        PrescreenTestSupport.post(
            base, "api/NewPrescreen/SavePatientTask",
            """{"ProjectId":"P1","PatientId":"PT2","PatientName":"李四","ReserveNumber":"R-202","VisitId":"V1",
               "DataId":"D3","DayPeding":3,"Prescreen_Status":2,
               "TypeList":[{"Type":1,"TypeDesc":"病理报告","Count":1,"Sort":1,
                 "ModuleList":[{"ModuleId":"M1","ModuleName":"人口学资料","Sort":1,"Type":1,"TypeDesc":"病理报告",
                   "DaysType":1,"DaysTypeDesc":"超期1天"}]}]}"""
        )

        // The task search, as the prescreen tab's search opens it.
        val app = RuntimeEnvironment.getApplication()
        val search = Robolectric.buildActivity(
            StandardPrescreenTaskSearchActivity::class.java, Intent(app, StandardPrescreenTaskSearchActivity::class.java)
        ).setup().get()
        val input = search.findViewById<EditText>(R.id.et_express)!!
        input.setText("李四")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val tasks = search.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (tasks.adapter?.itemCount ?: 0) > 0 }
        val row = PrescreenTestSupport.rowShowing(tasks, "李四 R-202")
        assertTrue(PrescreenTestSupport.texts(row).contains("未处理 3 天"))

        row.performClick()
        val reportIntent = shadowOf(search).nextStartedActivity
        assertEquals(StandardPrescreenReportListActivity::class.java.name, reportIntent.component!!.className)
        assertEquals("李四 R-202", reportIntent.getStringExtra("titleName"))
        // The tapped task is the current prescreen patient.
        assertEquals("PT2", getPrescreenData().patientId)
        assertEquals("D3", getPrescreenData().dataId)

        val reports = Robolectric.buildActivity(StandardPrescreenReportListActivity::class.java, reportIntent).setup().get()
        val types = reports.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (types.adapter?.itemCount ?: 0) > 0 }
        assertTrue(PrescreenTestSupport.texts(reports.window.decorView).contains("李四 R-202"))
        val typeRow = PrescreenTestSupport.rowShowing(types, "病理报告（1）")
        val modules = typeRow.findViewById<RecyclerView>(R.id.childRecyclerView)!!
        val moduleRow = PrescreenTestSupport.rowShowing(modules, "人口学资料")
        assertTrue(PrescreenTestSupport.texts(moduleRow).contains("超期1天"))

        moduleRow.performClick()
        val processIntent = shadowOf(reports).nextStartedActivity
        assertEquals(PrescreenProcessActivity::class.java.name, processIntent.component!!.className)
        assertEquals("M1", processIntent.getStringExtra("moduleId"))
    }
}
