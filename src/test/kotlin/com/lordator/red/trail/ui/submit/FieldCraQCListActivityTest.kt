package com.lordator.red.trail.ui.submit

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.submit.activity.FieldCraQCListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The CRA QC question list of a field with an open challenge: closing the challenge needs an instruction. */
@RunWith(RobolectricTestRunner::class)
class FieldCraQCListActivityTest {

    @Test
    fun craClosesTheChallengeWithAnInstruction() {
        PrescreenTestSupport.pickProject()
        ServerRecords.put("question", """{"Id":"QH-QC1","ColumnId":"C-qc","DataId":"D-QC1","Description":"收缩压超出范围","ChangeType":"1"}""")
        try {
            val mode = QuestionMode().apply {
                dataId = "D-QC1"; visitId = "V2"; moduleId = "M2"; patientId = "PT1"
                columnId = "C-qc"; fieldId = "C-qc"; columnName = "收缩压"; columnValue = "190"
                questionHistoryId = "QH-QC1"; questionTypeStr = "数据异常"; questionescribe = "收缩压超出范围"; closeQuestion = 1
            }
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            // As the after-submission list opens it for a CRA on a field with a QC query.
            FieldCraQCListActivity.start(host, mode, 0, false, 0, 100)
            val qc = Robolectric.buildActivity(FieldCraQCListActivity::class.java, shadowOf(host).nextStartedActivityForResult.intent).setup().get()
            assertEquals("收缩压", qc.findViewById<TextView>(R.id.tv_title_two)!!.text.toString())
            SignIn.waitFor { qc.findViewById<View>(R.id.card_save) != null }
            assertEquals("收缩压超出范围", qc.findViewById<TextView>(R.id.tv_zyms_value3)!!.text.toString())

            // Nothing chosen: the code asks for an operation and sends nothing.
            qc.findViewById<View>(R.id.card_save)!!.performClick()
            assertEquals(qc.getString(R.string.pls_select_operate_type), ShadowToast.getTextOfLatestToast())

            // Close the challenge with no instruction: refused.
            qc.findViewById<View>(R.id.llCancelChallenge)!!.performClick()
            qc.findViewById<View>(R.id.card_save)!!.performClick()
            assertEquals(qc.getString(R.string.fill_instruction), ShadowToast.getTextOfLatestToast())
            assertEquals("收缩压超出范围", ServerRecords.store().get("question", "QH-QC1").get("Description").asString)

            qc.findViewById<EditText>(R.id.et_content_cra_ques)!!.setText("已核实原始记录，关闭质疑")
            qc.findViewById<View>(R.id.card_save)!!.performClick()
            SignIn.waitFor { qc.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(qc).resultCode)
            val reply = ServerRecords.store().get("question", "QH-QC1")
            assertEquals("已核实原始记录，关闭质疑", reply.get("Description").asString)
            assertEquals("3", reply.get("ChangeType").asString)
            assertEquals("D-QC1", reply.get("DataId").asString)
        } finally {
            ServerRecords.store().remove("question", "QH-QC1")
        }
    }
}
