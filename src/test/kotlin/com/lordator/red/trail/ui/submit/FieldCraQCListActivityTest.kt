package com.lordator.red.trail.ui.submit

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.submit.activity.FieldCraQCListActivity
import com.google.android.material.tabs.TabLayout
import com.lordator.red.trail.ui.submit.fragment.HistoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The CRA QC question list of a field with an open challenge: closing the challenge needs an instruction, which is
 * kept apart from the challenge and listed by the field's history when the field is opened again.
 */
@RunWith(RobolectricTestRunner::class)
class FieldCraQCListActivityTest {

    @Test
    fun craClosesTheChallengeWithAnInstruction() {
        val seeded = ServerRecords.store().get("question", "QC1").deepCopy()
        try {
            // a CRA taps 性别 of 张三's submitted 人口学资料: the seeded field COL4 has a QC query (question QC1)
            val qc = AfterSubmissionActivityTest().run { craField(craSubmitted(), "性别", FieldCraQCListActivity::class.java) }
            assertEquals("性别", qc.findViewById<TextView>(R.id.tv_title_two)!!.text.toString())
            SignIn.waitFor { qc.findViewById<View>(R.id.card_save) != null }
            assertEquals("性别与身份证不符", qc.findViewById<TextView>(R.id.tv_zyms_value3)!!.text.toString())

            // The history tab names the query's role and kind (QC1's RoleName, HistoryType, ToRoleName).
            val tabs = qc.findViewById<TabLayout>(R.id.tab)!!
            tabs.getTabAt(1)!!.select()
            fun history() = qc.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().singleOrNull()?.view
            SignIn.waitFor { history()?.let { v -> PrescreenTestSupport.texts(v).any { it.startsWith("QC") } } == true }
            val seededShown = PrescreenTestSupport.texts(history()!!)
            assertTrue(seededShown.toString(), seededShown.contains("QC" + qc.getString(R.string.put_question_qc)) && seededShown.none { it.startsWith("null") })
            tabs.getTabAt(0)!!.select()

            // Nothing chosen: the code asks for an operation and sends nothing.
            qc.findViewById<View>(R.id.card_save)!!.performClick()
            assertEquals(qc.getString(R.string.pls_select_operate_type), ShadowToast.getTextOfLatestToast())

            // Close the challenge with no instruction: refused.
            qc.findViewById<View>(R.id.llCancelChallenge)!!.performClick()
            qc.findViewById<View>(R.id.card_save)!!.performClick()
            assertEquals(qc.getString(R.string.fill_instruction), ShadowToast.getTextOfLatestToast())
            assertEquals("性别与身份证不符", ServerRecords.store().get("question", "QC1").get("Description").asString)

            qc.findViewById<EditText>(R.id.et_content_cra_ques)!!.setText("已核实原始记录，关闭质疑")
            qc.findViewById<View>(R.id.card_save)!!.performClick()
            SignIn.waitFor { qc.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(qc).resultCode)
            // the challenge keeps its description; the instruction is a history entry of its own
            assertEquals("性别与身份证不符", ServerRecords.store().get("question", "QC1").get("Description").asString)
            val reply = ServerRecords.all("question").single { it.get("QuestionId")?.asString == "QC1" && it.get("RoleName")?.asString == "CRA" }
            assertEquals("已核实原始记录，关闭质疑", reply.get("Description").asString)
            assertEquals("3", reply.get("ChangeType").asString)
            assertEquals("D1", reply.get("DataId").asString)

            // reopened from the start, the field's history lists the instruction as the CRA's reply
            val again = AfterSubmissionActivityTest().run { craField(craSubmitted(), "性别", FieldCraQCListActivity::class.java) }
            again.findViewById<TabLayout>(R.id.tab)!!.getTabAt(1)!!.select()
            var history: HistoryFragment? = null
            SignIn.waitFor {
                history = again.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().firstOrNull()
                history?.view?.let { v -> PrescreenTestSupport.texts(v).contains("已核实原始记录，关闭质疑") } == true
            }
            val shown = PrescreenTestSupport.texts(history!!.requireView())
            assertTrue(shown.toString(), shown.contains("CRA" + again.getString(R.string.respond_to_questions)))
        } finally {
            ServerRecords.store().put("question", seeded)
            ServerRecords.all("question").filter { it.get("QuestionId")?.asString == "QC1" && it.get("RoleName")?.asString == "CRA" }
                .forEach { ServerRecords.store().remove("question", it.get("Id").asString) }
        }
    }
}
