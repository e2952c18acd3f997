package com.lordator.red.trail.ui.submit

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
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
        // the seeded CRA question Q3 on 身高 of 张三's 第1周期, whose field (COL3) is questioned (status 2)
        try {
            val after = PicHistoryLinkTest.openFromQuestionRow()
            SignIn.waitFor { after.findViewById<RecyclerView>(R.id.rc_data) != null }
            val list = after.findViewById<RecyclerView>(R.id.rc_data)!!
            SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
            PrescreenTestSupport.rowShowing(list, "身高").performClick()
            val activity = Robolectric.buildActivity(FieldHandleActivity::class.java, shadowOf(after).nextStartedActivity).setup().get()

            // The reply page lists the CRA's question.
            val questions = activity.findViewById<ViewGroup>(R.id.llQuestionContainer)!!
            SignIn.waitFor { questions.childCount > 0 }
            assertEquals("身高请补充单位", questions.getChildAt(0).findViewById<TextView>(R.id.tvReplyDescription)!!.text.toString())
            assertEquals("CRA提出质疑", questions.getChildAt(0).findViewById<TextView>(R.id.tvReplyRole)!!.text.toString())
            // The history tab lists the field's history: the CRA's question.
            val tabs = activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_handle)!!
            tabs.getTabAt(1)!!.select()
            SignIn.waitFor { activity.supportFragmentManager.fragments.any { it is com.lordator.red.trail.ui.submit.fragment.HistoryFragment && it.view != null } }
            val history = activity.supportFragmentManager.fragments.filterIsInstance<com.lordator.red.trail.ui.submit.fragment.HistoryFragment>().single()
            SignIn.waitFor { history.view?.let { v -> PrescreenTestSupport.texts(v).any { it.startsWith("CRA") } } == true }
            val shown = PrescreenTestSupport.texts(history.view!!)
            assertTrue(shown.toString(), shown.contains("CRA" + activity.getString(R.string.put_question)))
            assertEquals(View.GONE, activity.findViewById<View>(R.id.tvSaveData)!!.visibility)
            tabs.getTabAt(0)!!.select()
            SignIn.waitFor { activity.findViewById<ViewGroup>(R.id.ll_table_content)?.let { edits(it).isNotEmpty() } == true }
            val value = edits(activity.findViewById<ViewGroup>(R.id.ll_table_content)!!).first()
            assertEquals("172", value.text.toString())
            value.setText("172.5")

            // No instruction: asked for one, nothing sent.
            activity.findViewById<View>(R.id.tvSaveData)!!.performClick()
            assertEquals(activity.getString(R.string.fill_instruction), ShadowToast.getTextOfLatestToast())
            assertTrue(ServerRecords.all("question").none { it.get("QuestionId4CRA")?.asString == "Q3" })

            activity.findViewById<EditText>(R.id.et_content_cra)!!.setText("已按原始病历补充单位cm")
            activity.findViewById<View>(R.id.tvSaveData)!!.performClick()
            SignIn.waitFor { activity.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            val reply = ServerRecords.all("question").single { it.get("QuestionId4CRA")?.asString == "Q3" }
            assertEquals("已按原始病历补充单位cm", reply.get("Description4CRA").asString)
            assertEquals("F201", reply.get("ColumnId").asString)
            assertTrue(reply.get("ChangeDataJson").asString.contains("172.5"))
        } finally {
            ServerRecords.all("question").filter { it.get("QuestionId4CRA")?.asString == "Q3" }
                .forEach { ServerRecords.store().remove("question", it.get(ServerRecords.store().idField("question")).asString) }
        }
    }
}
