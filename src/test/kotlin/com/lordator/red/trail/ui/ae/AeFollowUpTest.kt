/*
 * Drives the AE processing list into AEFollowUpActivity, its dialogs and AeFollowUpConfirmActivity
 * under Robolectric, and checks both the screens and the AE records held by ServerRecords' store.
 * Each screen is reached by tapping a row and building the activity from the intent the previous
 * screen recorded. The screen is laid out at 1080x1920, and SignIn.waitFor polls until
 * asynchronous answers show. Tests that change stored AE records take deep copies first and put
 * them back in a finally block, so every test starts from the same records.
 */
package com.lordator.red.trail.ui.ae

import android.app.Activity
import android.os.Looper
import android.view.View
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** An AE opened from the AE processing list: its detail, and completing its follow-up. */
@RunWith(RobolectricTestRunner::class)
class AeFollowUpTest {

    /** Starts the AE processing list as the task list does and taps the AE row showing [name]. */
    private fun openFromList(name: String): AEFollowUpActivity {
        // The list loads asynchronously, so the group rows are awaited before any row is searched.
        val list = AeProcessingActivityTest.openAeList()
        val groups = list.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (groups.adapter?.itemCount ?: 0) > 0 }
        val group = PrescreenTestSupport.rowShowing(groups, name)
        // The name is matched twice: once to pick the group row, then again inside that group's
        // nested processing list to pick the AE row that is clicked.
        PrescreenTestSupport.rowShowing(group.findViewById(R.id.processingRecyclerView)!!, name).performClick()
        // Robolectric only records started activities, so the test takes the intent and builds the
        // follow-up screen itself.
        val next = shadowOf(list).nextStartedActivity
        assertEquals(AEFollowUpActivity::class.java.name, next.component!!.className)
        val activity = Robolectric.buildActivity(AEFollowUpActivity::class.java, next).setup().get()
        // Without an explicit measure and layout, the RecyclerViews get no size and bind no rows.
        layOut(activity)
        return activity
    }

    /**
     * Measures the decor view with exact 1080x1920 specs, lays it out and idles the main looper so
     * posted work runs. waitFor blocks call it repeatedly, because data arriving later needs
     * another pass to bind.
     */
    private fun layOut(activity: Activity) {
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun detailShowsTheChosenAe() {
        val activity = openFromList("皮疹")
        assertEquals("LS 01-002", activity.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        // The detail tab lists the fields that have values, once GetAeDetail answers.
        SignIn.waitFor {
            layOut(activity)
            val rv = activity.findViewById<RecyclerView>(R.id.rv_ae_detail)
            // runCatching turns a missing row into false, so waitFor keeps polling instead of
            // failing on the first try.
            rv != null && runCatching { PrescreenTestSupport.rowShowing(rv, "皮疹") }.isSuccess
        }
        val rv = activity.findViewById<RecyclerView>(R.id.rv_ae_detail)!!
        PrescreenTestSupport.rowShowing(rv, "皮疹")
        val shown = PrescreenTestSupport.texts(rv)
        assertTrue(shown.toString(), shown.containsAll(listOf("皮疹", "2级", "躯干散在红疹", "对症处理")))
        // 发热 belongs to another AE of the same patient, so its absence shows the detail lists only
        // the chosen AE.
        assertFalse(shown.contains("发热"))
        assertEquals("未判定", activity.findViewById<TextView>(R.id.tv_ae_status)!!.text.toString())
        // For an AE still shown as 未判定, the complete button offers 确认为 AE.
        assertEquals("确认为 AE", activity.findViewById<TextView>(R.id.btn_complete_follow)!!.text.toString())
    }

    @Test
    fun followUpCompletesAfterTheEmptyDescriptionIsFilled() {
        // The deep copy stays unchanged while the stored record is edited. The finally block
        // restores it even when an assertion fails.
        val seeded = ServerRecords.store().get("ae", "33").deepCopy()
        try {
            followUpCompletes()
        } finally {
            ServerRecords.store().put("ae", seeded)
        }
    }

    /**
     * 头痛 confirmed as an AE (病历收集 未完善: its AE病历收集 bar shows), 皮疹 marked not an AE and 恶心 completed, each by
     * its buttons: the reopened list shows 头痛 followed up and only 发热 left for 李四, with its counts.
     */
    @Test
    fun judgedAndCompletedAesShowOnTheReopenedList() {
        // AE 7 is confirmed, 32 is removed and 33 is completed below. Copying all three lets the
        // finally block restore even the removed record.
        val seeded = listOf("7", "32", "33").map { ServerRecords.store().get("ae", it).deepCopy() }
        try {
            val headache = openFromList("头痛")
            val confirmAe = headache.findViewById<TextView>(R.id.btn_complete_follow)!!
            SignIn.waitFor { confirmAe.text.toString() == "确认为 AE" }
            confirmAe.performClick()
            val report = ShadowDialog.getLatestDialog()
            // The dialog answers are chosen before confirming: continuous ongoing, and record not
            // completed.
            report.findViewById<android.widget.RadioButton>(R.id.rb_continuous_ongoing)!!.performClick()
            report.findViewById<android.widget.RadioButton>(R.id.rb_record_not_completed)!!.performClick()
            report.findViewById<View>(R.id.tv_confirm)!!.performClick()
            // Confirming as an AE moves record 7 to ae_status 2.
            SignIn.waitFor { ServerRecords.store().get("ae", "7").get("ae_status").asInt == 2 }
            // 病历收集 answered 未完善: the reloaded detail shows the AE病历收集 bar (去确认)
            SignIn.waitFor { layOut(headache); headache.findViewById<TextView>(R.id.tv_ae_status)!!.text.toString() == "跟进中" }
            assertEquals(View.VISIBLE, headache.findViewById<View>(R.id.rl_ae_collect)!!.visibility)

            val rash = openFromList("皮疹")
            val notAe = rash.findViewById<TextView>(R.id.btn_next_follow)!!
            SignIn.waitFor { rash.findViewById<TextView>(R.id.tv_ae_status)!!.text.toString() == "未判定" } // the button's word is there before the detail
            notAe.performClick()
            val reason = ShadowDialog.getLatestDialog()
            reason.findViewById<EditText>(R.id.et_reason)!!.setText("药物过敏史，非试验相关")
            reason.findViewById<View>(R.id.tv_confirm)!!.performClick()
            // Marking 皮疹 not an AE deletes record 32 from the store rather than changing its
            // status.
            SignIn.waitFor { ServerRecords.store().get("ae", "32") == null }

            followUpCompletes()

            val list = AeProcessingActivityTest.openAeList()
            val groups = list.findViewById<RecyclerView>(R.id.recyclerView)!!
            val total = list.findViewById<TextView>(R.id.tv_total_count)!!
            SignIn.waitFor { (groups.adapter?.itemCount ?: 0) > 0 }
            // After the three changes, the reopened list counts 3 AEs.
            assertEquals("总数 (3)", total.text.toString())
            val zhang = PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(groups, "张三 01-001"))
            assertTrue(zhang.toString(), zhang.contains("头痛 | 1级") && zhang.contains("跟进中") && !zhang.contains("未判定"))
            val li = PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(groups, "李四 01-002"))
            assertEquals(listOf("发热 | 1级"), li.filter { it.contains(" | ") })

            // 未判定 only: 李四's 发热 is the one left
            list.findViewById<View>(R.id.tv_filter)!!.performClick()
            // The filter opens a popup window, reached through the application shadow. Its confirm
            // checkbox narrows the list.
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
                .findViewById<android.widget.CheckBox>(R.id.cbFilterConfirm)!!.performClick()
            // Filtering reloads the list, so the new total is awaited.
            SignIn.waitFor { total.text.toString() == "总数 (1)" }
            assertEquals(listOf("发热 | 1级"), PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(groups, "李四 01-002")).filter { it.contains(" | ") })
        } finally {
            seeded.forEach { ServerRecords.store().put("ae", it) }
        }
    }

    /**
     * Completes AE 33 (恶心), which starts in ae_status 2 (跟进中). The complete button opens a
     * confirmation dialog, and its confirm starts AeFollowUpConfirmActivity for a result. A first
     * confirm with an empty description is refused; a second confirm after filling it saves the
     * remarks and moves the status to 3.
     */
    private fun followUpCompletes() {
        val followUp = openFromList("恶心")
        val complete = followUp.findViewById<TextView>(R.id.btn_complete_follow)!!
        SignIn.waitFor { followUp.findViewById<TextView>(R.id.tv_ae_status)!!.text.toString() == "跟进中" }
        complete.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        // The confirm screen is started for a result, so its intent is read from the for-result
        // record.
        val next = shadowOf(followUp).nextStartedActivityForResult.intent
        val confirm = Robolectric.buildActivity(AeFollowUpConfirmActivity::class.java, next).setup().get()

        // The description is empty: the code names the first empty field and sends nothing.
        confirm.findViewById<View>(R.id.tv_confirm)!!.performClick()
        assertEquals("请填写：事件具体描述", ShadowToast.getTextOfLatestToast())
        // The status still being 2 shows that the refused confirm sent nothing.
        assertEquals(2, ServerRecords.store().get("ae", "33").get("ae_status").asInt)

        confirm.findViewById<View>(R.id.layout_remarks)!!.findViewById<EditText>(R.id.et_field_input)!!.setText("恶心缓解")
        confirm.findViewById<View>(R.id.tv_confirm)!!.performClick()
        SignIn.waitFor { confirm.isFinishing }
        // The confirm screen finishes with RESULT_OK only after the save succeeds.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)
        val saved = ServerRecords.store().get("ae", "33")
        assertEquals("恶心缓解", saved.get("remarks").asString)
        assertEquals(3, saved.get("ae_status").asInt)
    }
}
