package com.lordator.red.trail.ui.ae

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.submit.ServerRecords
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The AE processing list: patients with pending adverse events, from the server, narrowed by the status filter. */
@RunWith(RobolectricTestRunner::class)
class AeProcessingActivityTest {

    companion object {
        /** Signs in, opens P1's task tab and taps its AE task (task type 70); returns the AE list it opens. */
        fun openAeList(): AeProcessingActivity {
            val main = PrescreenTestSupport.openProject("示例临床试验")
            val tasks = PrescreenTestSupport.tabList(main, 4, "AE待处理")
            while (shadowOf(main).nextStartedActivity != null) Unit
            PrescreenTestSupport.rowShowing(tasks, "AE待处理").findViewById<View>(R.id.layout_task_content)!!.performClick()
            return Robolectric.buildActivity(AeProcessingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        }
    }

    @Test
    fun aeListShowsPatientsWithPendingEventsAndTheStatusFilterNarrowsThem() {
        val activity = openAeList()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        val total = activity.findViewById<TextView>(R.id.tv_total_count)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals("总数 (3)", total.text.toString())
        PrescreenTestSupport.rowShowing(list, "张三 01-001")
        PrescreenTestSupport.rowShowing(list, "头痛 | 1级")

        // 未判定 only: 王五's two AEs are being followed up, so he drops out; 李四 keeps 发热 and 皮疹 but not 恶心.
        activity.findViewById<View>(R.id.tv_filter)!!.performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<CheckBox>(R.id.cbFilterConfirm)!!.performClick()
        // the count can read 2 before 李四's row is bound again, so the row is read once it has changed (or the wait ends)
        val shown = { runCatching { PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(list, "李四 01-002")).filter { it.contains(" | ") } }.getOrNull() }
        SignIn.waitFor { total.text.toString() == "总数 (2)" && shown()?.contains("恶心 | 1级") == false }
        assertEquals("总数 (2)", total.text.toString())
        assertEquals(listOf("发热 | 1级", "皮疹 | 2级"), shown())
        assertFalse((0 until list.adapter!!.itemCount).any { PrescreenTestSupport.texts(list.findViewHolderForAdapterPosition(it)!!.itemView).contains("王五 02-001") })
    }

    /** 张三's only AE (头痛) marked not an AE: reopened, the AE task's card counts the AEs and patients left (5 of 2). */
    @Test
    fun aeTaskCardCountsThePendingAes() {
        val seeded = ServerRecords.store().get("ae", "7").deepCopy()
        try {
            val activity = openAeList()
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
            SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
            val group = PrescreenTestSupport.rowShowing(list, "张三 01-001")
            PrescreenTestSupport.rowShowing(group.findViewById(R.id.processingRecyclerView)!!, "头痛").performClick()
            val headache = Robolectric.buildActivity(AEFollowUpActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            SignIn.waitFor { headache.findViewById<TextView>(R.id.tv_ae_status)!!.text.toString() == "未判定" }
            headache.findViewById<View>(R.id.btn_next_follow)!!.performClick()
            val reason = ShadowDialog.getLatestDialog()
            reason.findViewById<EditText>(R.id.et_reason)!!.setText("既往偏头痛，与试验无关")
            reason.findViewById<View>(R.id.tv_confirm)!!.performClick()
            SignIn.waitFor { ServerRecords.store().get("ae", "7") == null }

            val tasks = PrescreenTestSupport.tabList(PrescreenTestSupport.openProject("示例临床试验"), 4, "AE待处理")
            val card = PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(tasks, "AE待处理"))
            assertTrue(card.toString(), card.containsAll(listOf("2 位患者有待处理的不良事件", "5")))
        } finally {
            ServerRecords.store().put("ae", seeded)
        }
    }
}
