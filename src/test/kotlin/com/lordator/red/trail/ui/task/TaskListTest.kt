package com.lordator.red.trail.ui.task

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.task.fragment.TaskEDCFragment
import com.lordator.red.trail.ui.task.activity.KeyIndicatorsActivity
import com.lordator.red.trail.ui.task.activity.TaskDetailsActivity
import com.lordator.red.trail.ui.task.activity.TaskQuestionPatientGroupActivity
import com.lordator.red.trail.ui.task.fragment.TaskDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The task tab: the task list loads from the server and each kind of task opens its own list. */
@RunWith(RobolectricTestRunner::class)
class TaskListTest {

    /** Signs in, picks P1, shows the task tab's list and taps the task titled [title]; returns the screen it starts. */
    private fun openTask(title: String, card: (List<String>) -> Unit = {}, count: (String) -> Unit = {}): Intent {
        PrescreenTestSupport.pickProject()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TaskEDCFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_data)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        count(fragment.requireView().findViewById<TextView>(R.id.tvTaskCount)!!.text.toString())
        card(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(list, title)))
        PrescreenTestSupport.rowShowing(list, title).findViewById<View>(R.id.layout_task_content)!!.performClick()
        return shadowOf(host).nextStartedActivity
    }

    /** Taps the filter [name] of the task list [detail] and, in its popup, the option [option]. */
    private fun pickFilter(detail: TaskDetailsActivity, name: String, option: String) {
        val filters = detail.findViewById<RecyclerView>(R.id.filterRecyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(filters, name) }.isSuccess }
        PrescreenTestSupport.rowShowing(filters, name).performClick()
        var options: RecyclerView? = null
        SignIn.waitFor {
            options = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { PrescreenTestSupport.lists(it.window!!.decorView) }
                .firstOrNull { it.adapter != null && runCatching { PrescreenTestSupport.rowShowing(it, option) }.isSuccess }
            options != null
        }
        PrescreenTestSupport.rowShowing(options!!, option).performClick()
    }

    /** 待录入访视 lists the visits to enter (张三's 第1周期); its 访视名称 filter offers the project's visits and narrows the list. */
    @Test
    fun taskListLoadsAndOpensDetail() {
        val next = openTask("待录入访视") { assertEquals("任务：5", it) }
        assertEquals(TaskDetailsActivity::class.java.name, next.component!!.className)
        assertEquals(4, next.getIntExtra(TaskDetailsActivity.EXTRA_STATUS, 0))

        val detail = Robolectric.buildActivity(TaskDetailsActivity::class.java, next).setup().get()
        assertEquals("待录入访视", detail.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        val list = detail.supportFragmentManager.fragments.filterIsInstance<TaskDetailFragment>().single().requireView().findViewById<RecyclerView>(R.id.rv_data)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(list, "张三")).contains("访视名称：第1周期"))

        // 筛选期: no visit of it is left to enter; 第1周期: 张三's again
        pickFilter(detail, "访视名称", "筛选期")
        SignIn.waitFor { list.adapter?.itemCount == 0 }
        assertEquals(0, list.adapter!!.itemCount)
        pickFilter(detail, "筛选期", "第1周期")
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        PrescreenTestSupport.rowShowing(list, "访视名称：第1周期")
    }

    /** 02 第二人民医院 picked at the start: the 待录入访视 card counts that hospital's visits (none), as its list does. */
    @Test
    fun visitCardCountsThePickedHospital() {
        val main = PrescreenTestSupport.openProject("示例临床试验")
        PrescreenTestSupport.pickCentre(main, "02 第二人民医院")
        val tasks = PrescreenTestSupport.tabList(main, 4, "待录入访视")
        val count = { PrescreenTestSupport.rowShowing(tasks, "待录入访视").findViewById<TextView>(R.id.tv_size)!!.text.toString() }
        SignIn.waitFor { count() == "0" }
        assertEquals("0", count())
    }

    @Test
    fun keyIndicatorTaskListsTheVisitsMissingThem() {
        var card = emptyList<String>()
        val next = openTask("关键指标待录入", card = { card = it })
        assertEquals(KeyIndicatorsActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(KeyIndicatorsActivity::class.java, next).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rec_data)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list.adapter!!.itemCount)
        // the card reads as many as its list holds
        assertTrue(card.toString(), card.contains("2"))
        PrescreenTestSupport.rowShowing(list, "ZS    01-001")
        PrescreenTestSupport.rowShowing(list, "12天未填写")
    }

    @Test
    fun craQuestionTaskListsTheQuestionsAndTheirPatientGroups() {
        var card = emptyList<String>()
        val next = openTask("CRA质疑", card = { card = it })
        assertEquals(51, next.getIntExtra(TaskDetailsActivity.EXTRA_STATUS, 0))
        val detail = Robolectric.buildActivity(TaskDetailsActivity::class.java, next).setup().get()
        val page = detail.supportFragmentManager.fragments.filterIsInstance<TaskDetailFragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_data)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) >= 3 }
        PrescreenTestSupport.rowShowing(list, "质疑字段：体重")
        PrescreenTestSupport.rowShowing(list, "质疑字段：身高")
        // the CRA's open questions only, as many as the card reads (QC's 性别 query is not one)
        assertTrue(card.toString(), card.contains(list.adapter!!.itemCount.toString()))
        assertTrue(runCatching { PrescreenTestSupport.rowShowing(list, "质疑字段：性别") }.isFailure)

        // 按患者分组: one group per patient, its counts from the questions it holds
        page.requireView().findViewById<View>(R.id.tv_floating_action)!!.performClick()
        val groupsIntent = shadowOf(detail).nextStartedActivity
        assertEquals(TaskQuestionPatientGroupActivity::class.java.name, groupsIntent.component!!.className)
        val groups = Robolectric.buildActivity(TaskQuestionPatientGroupActivity::class.java, groupsIntent).setup().get()
        val rows = groups.findViewById<View>(R.id.fragmentContainer)!!.findViewById<RecyclerView>(R.id.rv_data)!!
        SignIn.waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
        val lisi = PrescreenTestSupport.rowShowing(rows, "01-002")
        assertEquals("待回复 2", lisi.findViewById<TextView>(R.id.tvPendingCount)!!.text.toString())
        assertEquals("涉及访视 2 个    最早 2024-03-02 09:30:00", lisi.findViewById<TextView>(R.id.tvSummary)!!.text.toString())
    }
}
