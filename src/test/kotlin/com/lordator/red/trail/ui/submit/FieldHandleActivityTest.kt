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

/** Field handling: a CRC opens a submitted field from the after-submission list and corrects its value. */
@RunWith(RobolectricTestRunner::class)
class FieldHandleActivityTest {

    private fun edits(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { edits(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun crcCorrectsAFieldWithAnInstruction() {
        PrescreenTestSupport.pickProject()
        if (ServerRecords.all("columnnumber").isEmpty()) {
            ServerRecords.put("columnnumber", """{"ColumnStatusName":"全部","ColumnsCount":1}""")
        }
        // The submitted field (status 1: editable) and its layout (Question/GetQuestionColJsonNew).
        ServerRecords.put("column", """{"ColumnId":"C-age","ColumnName":"年龄","ColumnValue":"40","InputKey":"40","InputVal":"40","ColumnStatus":1,"ColumnType":1,"ColumnInputType":0,
            "ColumnJson":"[{\"Id\":\"C-age\",\"ColumnName\":\"年龄\",\"ColumnType\":1,\"ColumnInputType\":0,\"IsRequired\":0}]"}""")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        QuestionLauncher.launchQuestion(host, 1, NewPatientMode().apply {
            moduleID = "M1"; visitID = "V1"; dataStatusInfoID = "D1"; patientId = "PT1"; moduleName = "人口学资料"; visitName = "筛选期"
        })
        val after = Robolectric.buildActivity(AfterSubmissionActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The field list's page is added once the tab list (GetColNum) answers.
        SignIn.waitFor { after.findViewById<RecyclerView>(R.id.rc_data) != null }
        val list = after.findViewById<RecyclerView>(R.id.rc_data)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        PrescreenTestSupport.rowShowing(list, "年龄").performClick()
        val next = shadowOf(after).nextStartedActivity
        assertEquals(FieldHandleActivity::class.java.name, next.component!!.className)

        val activity = Robolectric.buildActivity(FieldHandleActivity::class.java, next).setup().get()
        assertEquals("年龄", activity.findViewById<TextView>(R.id.tv_title_two)!!.text.toString())
        SignIn.waitFor { activity.findViewById<ViewGroup>(R.id.ll_table_content)?.let { edits(it).isNotEmpty() } == true }
        val value = edits(activity.findViewById<ViewGroup>(R.id.ll_table_content)!!).first()
        assertEquals("40", value.text.toString())
        value.setText("41")

        // No instruction: the code asks for one and sends nothing.
        activity.findViewById<View>(R.id.tvSaveData)!!.performClick()
        assertEquals(activity.getString(R.string.fill_instruction), ShadowToast.getTextOfLatestToast())
        assertTrue(ServerRecords.all("question").none { it.get("ColumnId")?.asString == "C-age" })

        activity.findViewById<EditText>(R.id.et_content_cra)!!.setText("原始病历为41岁")
        activity.findViewById<View>(R.id.tvSaveData)!!.performClick()
        SignIn.waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val saved = ServerRecords.all("question").single { it.get("ColumnId")?.asString == "C-age" }
        assertEquals("2", saved.get("ChangeType").asString)
        assertTrue(saved.get("ChangeDataJson").asString.contains("41"))
    }
}
