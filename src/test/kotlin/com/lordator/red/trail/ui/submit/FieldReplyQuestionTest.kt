package com.lordator.red.trail.ui.submit

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.task.QuestionLauncher
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.task.NewPatientMode
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.submit.activity.AfterSubmissionActivity
import com.lordator.red.trail.ui.submit.activity.FieldHandleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Field handling, reply page: a CRC answers the CRA's question on a submitted field (status 2). */
@RunWith(RobolectricTestRunner::class)
class FieldReplyQuestionTest {

    private fun edits(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { edits(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun crcAnswersTheCraQuestionWithAnInstruction() {
        PrescreenTestSupport.pickProject()
        if (ServerRecords.all("columnnumber").isEmpty()) {
            ServerRecords.put("columnnumber", """{"ColumnStatusName":"全部","ColumnsCount":1}""")
        }
        ServerRecords.put("column", """{"Id":"C-ans","ColumnId":"C-ans","ColumnName":"腰围","ColumnValue":"80","InputKey":"80","InputVal":"80","ColumnStatus":2,"ColumnType":1,"ColumnInputType":0,
            "ColumnJson":"[{\"Id\":\"C-ans\",\"ColumnName\":\"腰围\",\"ColumnType\":1,\"ColumnInputType\":0,\"IsRequired\":0}]"}""")
        ServerRecords.put("question", """{"Id":"QH-ANS1","ColumnId":"C-ans","DataId":"D1","RoleType":1,"RoleTypeStr":"CRA","QuestionTypeStr":"数据异常","QuestionDes":"腰围与原始病历不符"}""")
        // The field's history entries (the history tab reads them with the questions).
        ServerRecords.put("question", """{"Id":"QHH-ANS1","ColumnId":"C-ans","DataId":"D1","ColumnName":"腰围","RoleName":"CRC","HistoryType":4,"ChangeType":1,"OldValue":"80","CreateTime":"2026-12-01 09:00"}""")
        ServerRecords.put("question", """{"Id":"QHH-ANS2","ColumnId":"C-ans","DataId":"D1","ColumnName":"腰围","RoleName":"CRA","HistoryType":2,"QuestionStr":"腰围与原始病历不符","CreateTime":"2026-12-02 10:00"}""")
        try {
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            QuestionLauncher.launchQuestion(host, 1, NewPatientMode().apply {
                moduleID = "M1"; visitID = "V1"; dataStatusInfoID = "D1"; patientId = "PT1"; moduleName = "人口学资料"; visitName = "筛选期"
            })
            val after = Robolectric.buildActivity(AfterSubmissionActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            SignIn.waitFor { after.findViewById<RecyclerView>(R.id.rc_data) != null }
            val list = after.findViewById<RecyclerView>(R.id.rc_data)!!
            SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
            PrescreenTestSupport.rowShowing(list, "腰围").performClick()
            val activity = Robolectric.buildActivity(FieldHandleActivity::class.java, shadowOf(after).nextStartedActivity).setup().get()

            // The reply page lists the CRA's question.
            val questions = activity.findViewById<ViewGroup>(R.id.llQuestionContainer)!!
            SignIn.waitFor { questions.childCount > 0 }
            assertEquals("腰围与原始病历不符", questions.getChildAt(0).findViewById<TextView>(R.id.tvReplyDescription)!!.text.toString())
            assertEquals("CRA提出质疑", questions.getChildAt(0).findViewById<TextView>(R.id.tvReplyRole)!!.text.toString())
            // The history tab lists the field's history: its entry and the CRA's question.
            val tabs = activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_handle)!!
            tabs.getTabAt(1)!!.select()
            SignIn.waitFor { activity.supportFragmentManager.fragments.any { it is com.lordator.red.trail.ui.submit.fragment.HistoryFragment && it.view != null } }
            val history = activity.supportFragmentManager.fragments.filterIsInstance<com.lordator.red.trail.ui.submit.fragment.HistoryFragment>().single()
            SignIn.waitFor { history.view?.let { v -> PrescreenTestSupport.texts(v).any { it.startsWith("CRA") } } == true }
            val shown = PrescreenTestSupport.texts(history.view!!)
            assertTrue(shown.toString(), shown.contains("CRC" + activity.getString(R.string.entry)))
            assertTrue(shown.toString(), shown.contains("CRA" + activity.getString(R.string.put_question)))
            assertEquals(View.GONE, activity.findViewById<View>(R.id.tvSaveData)!!.visibility)
            tabs.getTabAt(0)!!.select()
            SignIn.waitFor { activity.findViewById<ViewGroup>(R.id.ll_table_content)?.let { edits(it).isNotEmpty() } == true }
            val value = edits(activity.findViewById<ViewGroup>(R.id.ll_table_content)!!).first()
            assertEquals("80", value.text.toString())
            value.setText("81")

            // No instruction: asked for one, nothing sent.
            activity.findViewById<View>(R.id.tvSaveData)!!.performClick()
            assertEquals(activity.getString(R.string.fill_instruction), ShadowToast.getTextOfLatestToast())
            assertTrue(ServerRecords.all("question").none { it.get("QuestionId4CRA")?.asString == "QH-ANS1" })

            activity.findViewById<EditText>(R.id.et_content_cra)!!.setText("已按原始病历更正为81")
            activity.findViewById<View>(R.id.tvSaveData)!!.performClick()
            SignIn.waitFor { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            val reply = ServerRecords.all("question").single { it.get("QuestionId4CRA")?.asString == "QH-ANS1" }
            assertEquals("已按原始病历更正为81", reply.get("Description4CRA").asString)
            assertEquals("C-ans", reply.get("ColumnId").asString)
            assertTrue(reply.get("ChangeDataJson").asString.contains("81"))
        } finally {
            ServerRecords.all("question").filter { it.get("ColumnId")?.asString == "C-ans" }
                .forEach { ServerRecords.store().remove("question", it.get(ServerRecords.store().idField("question")).asString) }
            ServerRecords.all("column").filter { it.get("ColumnId")?.asString == "C-ans" }.forEach { ServerRecords.store().remove("column", it.get(ServerRecords.store().idField("column")).asString) }
        }
    }
}
