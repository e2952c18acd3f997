package com.lordator.red.trail.ui.universalquickentry

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.prescreen.getPrescreenData
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryPatientListSearchActivity
import com.lordator.red.trail.ui.main.retrospective.activity.RetrospectivePatientListSearchActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQECollectProcessActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEMultiVisitProcessActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEPatientListSearchActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEPatientModuleListActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQETaskTodoListSearchActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEVisitTodoTaskSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Universal quick entry to-do lists: the task search and the visit task search list the matching patients;
 * a task opens the patient's module list (or, with a module, its collect process); a module opens the
 * collect process, or the multi-visit process for a joint visit. An empty keyword asks for one, sends nothing.
 */
@RunWith(RobolectricTestRunner::class)
class UQETaskListsTest {

    private fun put(json: String) = TestServer.store().put("quickentry", JsonParser.parseString(json).asJsonObject)

    private fun <T : Activity> search(type: Class<T>, keyword: String): Pair<T, RecyclerView> {
        val screen = Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type)).setup().get()
        val input = screen.findViewById<EditText>(R.id.et_express)!!
        input.setText(keyword)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return screen to screen.findViewById(R.id.recyclerView)!!
    }

    private val types = """"TypeList":[{"Type":1,"TypeDesc":"检验报告","Count":2,"Sort":1,"ModuleList":[
        {"ModuleId":"M1","ModuleName":"人口学资料","Sort":1,"DaysType":1,"DaysTypeDesc":"超期1天"},
        {"ModuleId":"M2","ModuleName":"生命体征","Sort":2,"DaysType":3,"DaysTypeDesc":"剩余2天"}]}]"""

    /** Opens the module list [intent] names and returns its module rows. */
    private fun modules(intent: Intent): Pair<UQEPatientModuleListActivity, RecyclerView> {
        assertEquals(UQEPatientModuleListActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(UQEPatientModuleListActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val rows = PrescreenTestSupport.rowShowing(list, "检验报告（2）").findViewById<RecyclerView>(R.id.childRecyclerView)!!
        assertEquals(2, rows.adapter!!.itemCount)
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(rows, "人口学资料")).contains("超期1天"))
        return screen to rows
    }

    @Test
    fun taskSearchOpensTheModuleListWhoseModuleOpensTheCollectProcess() {
        put("""{"Id":"UW1","ProjectId":"P1","PatientId":"PUW1","PatientName":"吴一","ReserveNumber":"R-601","DayPeding":2,
            "DataId":"DUW1","VisitId":"V1",$types}""")
        put("""{"Id":"UW2","ProjectId":"P1","PatientId":"PUW2","PatientName":"吴二","ReserveNumber":"R-602","DayPeding":5,
            "DataId":"DUW2","VisitId":"V1","ModuleId":"M2"}""")
        PrescreenTestSupport.pickProject()

        val (screen, tasks) = search(UQETaskTodoListSearchActivity::class.java, "吴")
        SignIn.waitFor { (tasks.adapter?.itemCount ?: 0) > 1 }
        assertEquals(2, tasks.adapter!!.itemCount)
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(tasks, "吴二 R-602")).contains("未处理 5 天"))
        // A task naming its module opens that module's collect process at once.
        PrescreenTestSupport.rowShowing(tasks, "吴二 R-602").performClick()
        val collect = shadowOf(screen).nextStartedActivity
        assertEquals(UQECollectProcessActivity::class.java.name, collect.component!!.className)
        assertEquals("M2", collect.getStringExtra("moduleId"))

        PrescreenTestSupport.rowShowing(tasks, "吴一 R-601").performClick()
        val listIntent = shadowOf(screen).nextStartedActivity
        assertEquals("吴一 R-601", listIntent.getStringExtra("titleName"))
        val (moduleList, rows) = modules(listIntent)
        PrescreenTestSupport.rowShowing(rows, "生命体征").performClick()
        val process = shadowOf(moduleList).nextStartedActivity
        assertEquals(UQECollectProcessActivity::class.java.name, process.component!!.className)
        assertEquals("M2", process.getStringExtra("moduleId"))
        assertEquals("PUW1", getPrescreenData().patientId)
        assertEquals("DUW1", getPrescreenData().dataId)
    }

    @Test
    fun visitTaskSearchOpensTheJointModuleListOrTheMultiVisitProcess() {
        put("""{"Id":"UZ1","ProjectId":"P1","PatientId":"PUZ1","PatientName":"郑一","ReserveNumber":"R-701","DayPeding":1,
            "DataId":"DUZ1","VisitId":"V1",$types,
            "VisitTypeList":[{"Sort":1,"DataId":"DUZ1","VisitId":"V1","VisitName":"筛选期","FollowUp":0,"VisitDateRange":"01-01~01-07",
              "TypeList":[{"Type":1,"TypeDesc":"检验报告","Count":2}]}]}""")
        put("""{"Id":"UZ2","ProjectId":"P1","PatientId":"PUZ2","PatientName":"郑二","ReserveNumber":"R-702","DayPeding":3,
            "VisitTypeList":[{"Sort":1,"DataId":"DUZ2","VisitId":"V2","VisitName":"第1周期","FollowUp":0}]}""")
        PrescreenTestSupport.pickProject()

        val (screen, tasks) = search(UQEVisitTodoTaskSearchActivity::class.java, "郑")
        SignIn.waitFor { (tasks.adapter?.itemCount ?: 0) > 1 }
        assertEquals(2, tasks.adapter!!.itemCount)
        PrescreenTestSupport.rowShowing(
            PrescreenTestSupport.rowShowing(tasks, "郑二 R-702").findViewById(R.id.visitRecyclerView)!!, "第1周期"
        ).performClick()
        val multi = shadowOf(screen).nextStartedActivity
        assertEquals(UQEMultiVisitProcessActivity::class.java.name, multi.component!!.className)
        assertEquals("郑二 R-702", multi.getStringExtra("titleName"))

        PrescreenTestSupport.rowShowing(
            PrescreenTestSupport.rowShowing(tasks, "郑一 R-701").findViewById(R.id.visitRecyclerView)!!, "筛选期"
        ).performClick()
        val (moduleList, rows) = modules(shadowOf(screen).nextStartedActivity)
        assertTrue(PrescreenTestSupport.texts(moduleList.window.decorView).contains("01-01~01-07"))
        PrescreenTestSupport.rowShowing(rows, "人口学资料").performClick()
        val process = shadowOf(moduleList).nextStartedActivity
        assertEquals(UQEMultiVisitProcessActivity::class.java.name, process.component!!.className)
        assertEquals("M1", process.getStringExtra("moduleId"))
    }

    /** Each search screen answers an empty keyword with R.string.input_search_content and lists nothing. */
    @Test
    fun searchWithAnEmptyKeywordAsksForOneAndSendsNothing() {
        PrescreenTestSupport.pickProject()
        val app = RuntimeEnvironment.getApplication()
        for (type in listOf(
            QuickEntryPatientListSearchActivity::class.java, UQEPatientListSearchActivity::class.java,
            UQETaskTodoListSearchActivity::class.java, UQEVisitTodoTaskSearchActivity::class.java,
            RetrospectivePatientListSearchActivity::class.java
        )) {
            ShadowToast.reset()
            val (_, list) = search(type, "  ")
            val end = System.currentTimeMillis() + 500
            SignIn.waitFor { System.currentTimeMillis() > end }
            assertEquals(type.simpleName, app.getString(R.string.input_search_content), ShadowToast.getTextOfLatestToast())
            assertEquals(type.simpleName, 0, list.adapter?.itemCount ?: 0)
        }
    }
}
