package com.lordator.red.trail.ui.submit

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.task.QuestionLauncher
import com.google.android.material.tabs.TabLayout
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.task.NewPatientMode
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.submit.activity.AfterSubmissionActivity
import com.lordator.red.trail.ui.submit.activity.FieldCraQuesListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** After submission: the submitted form's fields, and a CRA question raised on one field. */
@RunWith(RobolectricTestRunner::class)
class AfterSubmissionActivityTest {

    @Test
    fun submittedFormShowsItsFields() {
        PrescreenTestSupport.pickProject()
        ServerRecords.put("columnnumber", """{"ColumnStatusName":"全部","ColumnsCount":1}""")
        ServerRecords.put("column", """{"ColumnId":"C-height","ColumnName":"身高","ColumnValue":"170"}""")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As a task's question row opens it (TaskDetailFragment -> QuestionLauncher).
        val row = NewPatientMode().apply {
            moduleID = "M1"; visitID = "V1"; dataStatusInfoID = "D1"; patientId = "PT1"
            moduleName = "人口学资料"; visitName = "筛选期"
        }
        QuestionLauncher.launchQuestion(host, 1, row)
        val next = shadowOf(host).nextStartedActivity
        assertEquals(AfterSubmissionActivity::class.java.name, next.component!!.className)

        val activity = Robolectric.buildActivity(AfterSubmissionActivity::class.java, next).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_submit)!!
        SignIn.waitFor { tabs.tabCount > 0 }
        assertEquals("全部(1)", tabs.getTabAt(0)!!.text.toString())
        assertTrue(PrescreenTestSupport.texts(activity.findViewById<View>(R.id.rl_top)!!).contains("人口学资料"))
        // The field list's page is added once the tab list answers.
        SignIn.waitFor { activity.findViewById<RecyclerView>(R.id.rc_data) != null }
        val list = activity.findViewById<RecyclerView>(R.id.rc_data)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        PrescreenTestSupport.rowShowing(list, "身高")
    }

    @Test
    fun craQuestionListPassesAField() {
        PrescreenTestSupport.pickProject()
        val mode = QuestionMode().apply {
            dataId = "D1"; visitId = "V1"; moduleId = "M1"; patientId = "PT1"
            columnId = "C-weight"; columnName = "体重"; columnValue = "65"
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As the after-submission list opens it for a CRA user.
        FieldCraQuesListActivity.start(host, mode, 0, false, 0, 100)
        val next = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(FieldCraQuesListActivity::class.java, next).setup().get()
        assertEquals("体重", activity.findViewById<TextView>(R.id.tv_title_two)!!.text.toString())
        SignIn.waitFor { activity.findViewById<View>(R.id.card_save) != null }

        activity.findViewById<View>(R.id.tv_radio1)!!.performClick()
        activity.findViewById<EditText>(R.id.et_content_cra_ques)!!.setText("数据核实无误")
        activity.findViewById<View>(R.id.card_save)!!.performClick()
        SignIn.waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val saved = ServerRecords.all("question").single { it.get("ColumnId")?.asString == "C-weight" }
        assertEquals("1", saved.get("OperationType").asString)
        assertEquals("D1", saved.get("DataId").asString)
    }
}
