package com.lordator.red.trail.ui.universalquickentry

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.prescreen.getPrescreenData
import com.lordator.red.trail.R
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
 * Universal quick entry to-do lists of the seeded image-collect projects, searched from their pages: the task search
 * and the visit task search list the matching patients; a task opens the patient's module list (or, with a module, its
 * collect process); a module opens the collect process, or the multi-visit process for a joint visit. An empty keyword
 * asks for one, sends nothing.
 */
@RunWith(RobolectricTestRunner::class)
class UQETaskListsTest {

    /** Opens [project], taps the search icon or box [id] on page [page] and searches [keyword]. */
    private fun <T : Activity> search(project: String, page: Int, id: Int, type: Class<T>, keyword: String): Pair<T, RecyclerView> {
        val screen = PrescreenTestSupport.search(PrescreenTestSupport.openProject(project), page, id, type)
        val input = screen.findViewById<EditText>(R.id.et_express)!!
        input.setText(keyword)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return screen to screen.findViewById(R.id.recyclerView)!!
    }

    /** Opens the module list [intent] names and returns its module rows. */
    private fun modules(intent: Intent): Pair<UQEPatientModuleListActivity, RecyclerView> {
        assertEquals(UQEPatientModuleListActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(UQEPatientModuleListActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val rows = PrescreenTestSupport.rowShowing(list, "检验报告（2）").findViewById<RecyclerView>(R.id.childRecyclerView)!!
        assertEquals(2, rows.adapter!!.itemCount)
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(rows, "影像报告")).contains("超期1天"))
        return screen to rows
    }

    @Test
    fun taskSearchOpensTheModuleListWhoseModuleOpensTheCollectProcess() {
        val (screen, tasks) = search("影像采集示例项目（任务）", 0, R.id.iv_right, UQETaskTodoListSearchActivity::class.java, "R-70")
        SignIn.waitFor { (tasks.adapter?.itemCount ?: 0) > 1 }
        assertEquals(2, tasks.adapter!!.itemCount)
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(tasks, "韩十九 R-702")).contains("未处理 5 天"))
        // A task naming its module opens that module's collect process at once.
        PrescreenTestSupport.rowShowing(tasks, "韩十九 R-702").performClick()
        val collect = shadowOf(screen).nextStartedActivity
        assertEquals(UQECollectProcessActivity::class.java.name, collect.component!!.className)
        assertEquals("M62", collect.getStringExtra("moduleId"))
        // its process shows the task's module
        val collectRows = Robolectric.buildActivity(UQECollectProcessActivity::class.java, collect).setup().get().findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(collectRows, "检验报告") }.isSuccess }
        PrescreenTestSupport.rowShowing(collectRows, "检验报告")

        PrescreenTestSupport.rowShowing(tasks, "卫十四 R-701").performClick()
        val listIntent = shadowOf(screen).nextStartedActivity
        assertEquals("卫十四 R-701", listIntent.getStringExtra("titleName"))
        val (moduleList, rows) = modules(listIntent)
        PrescreenTestSupport.rowShowing(rows, "检验报告").performClick()
        val process = shadowOf(moduleList).nextStartedActivity
        assertEquals(UQECollectProcessActivity::class.java.name, process.component!!.className)
        assertEquals("M62", process.getStringExtra("moduleId"))
        assertEquals("PT71", getPrescreenData().patientId)
        assertEquals("D71", getPrescreenData().dataId)
    }

    @Test
    fun visitTaskSearchOpensTheJointModuleListOrTheMultiVisitProcess() {
        val (screen, tasks) = search("影像采集示例项目（访视任务）", 0, R.id.iv_right, UQEVisitTodoTaskSearchActivity::class.java, "R-60")
        SignIn.waitFor { (tasks.adapter?.itemCount ?: 0) > 1 }
        assertEquals(2, tasks.adapter!!.itemCount)
        PrescreenTestSupport.rowShowing(
            PrescreenTestSupport.rowShowing(tasks, "杨十八 R-602").findViewById(R.id.visitRecyclerView)!!, "第1周期"
        ).performClick()
        assertEquals("杨十八 R-602", modules(shadowOf(screen).nextStartedActivity).first.intent.getStringExtra("titleName"))

        PrescreenTestSupport.rowShowing(
            PrescreenTestSupport.rowShowing(tasks, "褚十三 R-601").findViewById(R.id.visitRecyclerView)!!, "基线期"
        ).performClick()
        val (moduleList, rows) = modules(shadowOf(screen).nextStartedActivity)
        assertTrue(PrescreenTestSupport.texts(moduleList.window.decorView).contains("05-01~05-07"))
        PrescreenTestSupport.rowShowing(rows, "影像报告").performClick()
        val process = shadowOf(moduleList).nextStartedActivity
        assertEquals(UQEMultiVisitProcessActivity::class.java.name, process.component!!.className)
        assertEquals("M61", process.getStringExtra("moduleId"))
    }

    /**
     * Each to-do list, as its project opens from the launcher, shows each patient once: the page's first load and the
     * refresh its onResume may start do not both add their rows. One test a list (each its own fragment), so that one
     * project's main screen is open at a time.
     */
    private fun showsEachPatientOnce(project: String, patient: String) {
        val list = PrescreenTestSupport.tabList(PrescreenTestSupport.openProject(project), 1, patient)
        val end = System.currentTimeMillis() + 500
        SignIn.waitFor { System.currentTimeMillis() > end }
        PrescreenTestSupport.rowShowing(list, patient)
        val rows = (0 until list.adapter!!.itemCount).map {
            PrescreenTestSupport.texts(list.findViewHolderForAdapterPosition(it)!!.itemView).joinToString(" ")
        }
        assertEquals(project + rows, 1, rows.count { it.contains(patient) })
    }

    @Test
    fun retrospectivePatientListShowsEachPatientOnce() = showsEachPatientOnce("回顾性示例项目", "郑一 01-001")

    @Test
    fun visitTaskToDoListShowsEachPatientOnce() = showsEachPatientOnce("影像采集示例项目（访视任务）", "褚十三 R-601")

    @Test
    fun taskToDoListShowsEachPatientOnce() = showsEachPatientOnce("影像采集示例项目（任务）", "卫十四 R-701")

    /** Each search screen, from its page, answers an empty keyword with R.string.input_search_content and lists nothing. */
    @Test
    fun searchWithAnEmptyKeywordAsksForOneAndSendsNothing() {
        val app = RuntimeEnvironment.getApplication()
        for ((project, where, type) in listOf<Triple<String, Pair<Int, Int>, Class<out Activity>>>(
            Triple("快速录入示例项目", 1 to R.id.et_patient_content, QuickEntryPatientListSearchActivity::class.java),
            Triple("影像采集示例项目（访视任务）", 1 to R.id.et_patient_content, UQEPatientListSearchActivity::class.java),
            Triple("影像采集示例项目（任务）", 0 to R.id.iv_right, UQETaskTodoListSearchActivity::class.java),
            Triple("影像采集示例项目（访视任务）", 0 to R.id.iv_right, UQEVisitTodoTaskSearchActivity::class.java),
            Triple("回顾性示例项目", 0 to R.id.iv_right, RetrospectivePatientListSearchActivity::class.java)
        )) {
            ShadowToast.reset()
            val (_, list) = search(project, where.first, where.second, type, "  ")
            val end = System.currentTimeMillis() + 500
            SignIn.waitFor { System.currentTimeMillis() > end }
            assertEquals(type.simpleName, app.getString(R.string.input_search_content), ShadowToast.getTextOfLatestToast())
            assertEquals(type.simpleName, 0, list.adapter?.itemCount ?: 0)
        }
    }
}
