package com.lordator.red.trail.ui.ae

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.utils.AnkoInternals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

/** The AE processing list: patients with pending adverse events, from the server, narrowed by the status filter. */
@RunWith(RobolectricTestRunner::class)
class AeProcessingActivityTest {

    @Test
    fun aeListShowsPatientsWithPendingEventsAndTheStatusFilterNarrowsThem() {
        PrescreenTestSupport.pickProject()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As the AE task of the task list opens it (TaskEDCFragment, task type 70).
        AnkoInternals.internalStartActivity(host, AeProcessingActivity::class.java, arrayOf<Pair<String, Any?>>())
        val activity = Robolectric.buildActivity(AeProcessingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        val total = activity.findViewById<TextView>(R.id.tv_total_count)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals("总数 (3)", total.text.toString())
        PrescreenTestSupport.rowShowing(list, "张三 01-001")
        PrescreenTestSupport.rowShowing(list, "头痛 | 1级")

        // 未判定 only: 王五's two AEs are being followed up, so he drops out; 李四 keeps 发热 and 皮疹 but not 恶心.
        activity.findViewById<View>(R.id.tv_filter)!!.performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<CheckBox>(R.id.cbFilterConfirm)!!.performClick()
        SignIn.waitFor { total.text.toString() == "总数 (2)" }
        val shown = PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(list, "李四 01-002"))
        assertEquals(listOf("发热 | 1级", "皮疹 | 2级"), shown.filter { it.contains(" | ") })
        assertFalse((0 until list.adapter!!.itemCount).any { PrescreenTestSupport.texts(list.findViewHolderForAdapterPosition(it)!!.itemView).contains("王五 02-001") })
    }
}
