package com.lordator.red.trail.ui.main.quickentry

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.prescreen.getPrescreenData
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryPatientListSearchActivity
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryProcessActivity
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryTodoTaskSearchActivity
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryVisitListActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Quick entry lists: the patient search lists the matching patients and opens the chosen one's process;
 * a pending visit with report types opens the visit's module list, whose module opens the process.
 */
@RunWith(RobolectricTestRunner::class)
class QuickEntryListsTest {

    private fun <T : android.app.Activity> search(type: Class<T>, keyword: String): Pair<T, RecyclerView> {
        val screen = Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type)).setup().get()
        val input = screen.findViewById<EditText>(R.id.et_express)!!
        input.setText(keyword)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        return screen to list
    }

    @Test
    fun patientSearchListsThePatientsAndOpensTheChosenOne() {
        ServerRecords.put("quickentry", """{"Id":"QS1","ProjectId":"P1","PatientId":"PQS1","PatientName":"孙一","ReserveNumber":"R-401","Prescreen_Status":2}""")
        ServerRecords.put("quickentry", """{"Id":"QS2","ProjectId":"P1","PatientId":"PQS2","PatientName":"孙二","ReserveNumber":"R-402","Prescreen_Status":7}""")
        PrescreenTestSupport.pickProject()

        val (screen, list) = search(QuickEntryPatientListSearchActivity::class.java, "孙")
        assertEquals(2, list.adapter!!.itemCount)
        PrescreenTestSupport.rowShowing(list, "孙一 R-401")
        PrescreenTestSupport.rowShowing(list, "孙二 R-402").performClick()

        assertEquals(QuickEntryProcessActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals("PQS2", getPrescreenData().patientId)
        assertEquals("孙二", getPrescreenData().patientName)
    }

    @Test
    fun pendingVisitOpensItsModuleListWhoseModuleOpensTheProcess() {
        ServerRecords.put("quickentry", """{"Id":"QV1","ProjectId":"P1","PatientId":"PQV1","PatientName":"周一","ReserveNumber":"R-501","DayPeding":1,
            "VisitTypeList":[{"Sort":1,"DataId":"DQV1","VisitId":"V1","VisitName":"筛选期","FollowUp":0,
              "TypeList":[{"Type":1,"TypeDesc":"检验报告","Count":2}]}]}""")
        ServerRecords.put("quickentry", """{"Id":"QV2","ProjectId":"P1","PatientId":"PQV2","PatientName":"周二","ReserveNumber":"R-502","DayPeding":4,
            "VisitTypeList":[{"Sort":1,"DataId":"DQV2","VisitId":"V2","VisitName":"第1周期","FollowUp":0}]}""")
        ServerRecords.put("prescreentask", """{"Id":"QVT1","ProjectId":"P1","PatientId":"PQV1","VisitId":"V1","DataId":"DQV1",
            "TypeList":[{"Type":1,"TypeDesc":"检验报告","Count":2,"Sort":1,"ModuleList":[
              {"ModuleId":"M1","ModuleName":"人口学资料","Sort":1,"DaysType":1,"DaysTypeDesc":"超期1天"},
              {"ModuleId":"M2","ModuleName":"生命体征","Sort":2,"DaysType":3,"DaysTypeDesc":"剩余2天"}]}]}""")
        PrescreenTestSupport.pickProject()

        val (screen, tasks) = search(QuickEntryTodoTaskSearchActivity::class.java, "周")
        assertEquals(2, tasks.adapter!!.itemCount)
        // A visit without report types opens the process screen at once.
        PrescreenTestSupport.rowShowing(
            PrescreenTestSupport.rowShowing(tasks, "周二 R-502").findViewById(R.id.visitRecyclerView)!!, "第1周期"
        ).performClick()
        val direct = shadowOf(screen).nextStartedActivity
        assertEquals(QuickEntryProcessActivity::class.java.name, direct.component!!.className)
        assertEquals("周二 R-502", direct.getStringExtra("titleName"))

        PrescreenTestSupport.rowShowing(
            PrescreenTestSupport.rowShowing(tasks, "周一 R-501").findViewById(R.id.visitRecyclerView)!!, "筛选期"
        ).performClick()
        val listIntent = shadowOf(screen).nextStartedActivity
        assertEquals(QuickEntryVisitListActivity::class.java.name, listIntent.component!!.className)
        assertEquals("DQV1", listIntent.getStringExtra("dataId"))

        val visitList = Robolectric.buildActivity(QuickEntryVisitListActivity::class.java, listIntent).setup().get()
        val types = visitList.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (types.adapter?.itemCount ?: 0) > 0 }
        assertTrue(PrescreenTestSupport.texts(visitList.window.decorView).contains("周一 R-501"))
        val modules = PrescreenTestSupport.rowShowing(types, "检验报告").findViewById<RecyclerView>(R.id.childRecyclerView)!!
        assertEquals(2, modules.adapter!!.itemCount)
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(modules, "人口学资料")).contains("超期1天"))
        PrescreenTestSupport.rowShowing(modules, "生命体征").performClick()
        val process = shadowOf(visitList).nextStartedActivity
        assertEquals(QuickEntryProcessActivity::class.java.name, process.component!!.className)
        assertEquals("M2", process.getStringExtra("moduleId"))
        assertEquals("DQV1", getPrescreenData().dataId)
    }
}
