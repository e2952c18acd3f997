package com.lordator.red.trail.ui.main.task

import androidx.fragment.app.FragmentActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.task.activity.TaskCTMSDetailActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import com.lordator.red.trail.utils.AnkoInternals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A CTMS centre task: its detail screen shows what the server holds for it. */
@RunWith(RobolectricTestRunner::class)
class TaskCTMSDetailActivityTest {

    @Test
    fun ctmsTaskDetailShowsTask() {
        SignIn.seeded()
        ServerRecords.put(
            "ctmstask",
            """{"taskId":301,"taskName":"中心启动会","taskType":"常规任务","hospitalName":"第一人民医院","taskAddress":"三楼会议室","noticeDate":"2024-03-01"}"""
        )
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As a row of the CTMS task list opens it (TaskListCTMSActivity).
        AnkoInternals.internalStartActivity(
            host, TaskCTMSDetailActivity::class.java, arrayOf(Pair("taskId", 301), Pair("taskType", "常规任务"))
        )
        val next = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(TaskCTMSDetailActivity::class.java, next).setup().get()
        val root = activity.window.decorView
        SignIn.waitFor { PrescreenTestSupport.texts(root).contains("中心启动会") }
        val texts = PrescreenTestSupport.texts(root)
        assertTrue(texts.toString(), texts.contains("中心启动会"))
        assertTrue(texts.contains("第一人民医院"))
        assertTrue(texts.contains("三楼会议室"))
    }
}
