package com.lordator.red.trail.ui.ae

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.submit.ServerRecords
import com.lordator.red.trail.utils.AnkoInternals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The AE processing list: patients with pending adverse events, from the server. */
@RunWith(RobolectricTestRunner::class)
class AeProcessingActivityTest {

    @Test
    fun aeListShowsPatientsWithPendingEvents() {
        PrescreenTestSupport.pickProject()
        ServerRecords.put(
            "aegroup",
            """{"projectId":"P1","patientId":"PT1","patientNumber":"001","patientName":"张三","patientNameShort":"ZS","latestAeTime":"2024-03-02",
               "patientPendingAe":[{"aeId":7,"projectId":"P1","patientId":"PT1","patientNumber":"001","patientName":"张三","patientNameShort":"ZS",
               "hosId":"H1","hosName":"第一人民医院","aeName":"头痛","ctcaeLevel":1,"ctcaeLevelString":"1级","startTime":"2024-03-02",
               "startTimeString":"2024-03-02","createTime":"2024-03-02","createTimeString":"2024-03-02","aeStatus":1,"aeStatusString":"未判定","waitDays":3}]}"""
        )
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As the AE task of the task list opens it (TaskEDCFragment, task type 70).
        AnkoInternals.internalStartActivity(host, AeProcessingActivity::class.java, arrayOf<Pair<String, Any?>>())
        val next = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(AeProcessingActivity::class.java, next).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Other tests in this JVM may have put more patients on the server.
        assertEquals("总数 (${ServerRecords.all("aegroup").size})", activity.findViewById<TextView>(R.id.tv_total_count)!!.text.toString())
        PrescreenTestSupport.rowShowing(list, "张三 001")
        PrescreenTestSupport.rowShowing(list, "头痛 | 1级")
    }
}
