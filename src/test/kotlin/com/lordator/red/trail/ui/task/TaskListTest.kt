package com.lordator.red.trail.ui.task

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.task.fragment.TaskEDCFragment
import com.lordator.red.trail.ui.task.activity.TaskDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The task tab: the task list loads from the server and a task opens its detail list. */
@RunWith(RobolectricTestRunner::class)
class TaskListTest {

    @Test
    fun taskListLoadsAndOpensDetail() {
        PrescreenTestSupport.pickProject()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = TaskEDCFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv_data)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals("任务：1", fragment.requireView().findViewById<TextView>(R.id.tvTaskCount)!!.text.toString())

        val row = PrescreenTestSupport.rowShowing(list, "待录入访视")
        row.findViewById<android.view.View>(R.id.layout_task_content)!!.performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(TaskDetailsActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra(TaskDetailsActivity.EXTRA_STATUS, 0))

        val detail = Robolectric.buildActivity(TaskDetailsActivity::class.java, next).setup().get()
        assertEquals("待录入访视", detail.findViewById<TextView>(R.id.tv_title)!!.text.toString())
    }
}
