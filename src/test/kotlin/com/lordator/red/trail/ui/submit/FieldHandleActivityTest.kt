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
import org.junit.After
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

    @After
    fun closeScreens() = SignIn.closeWindows()

    private fun edits(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { edits(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The questions held on 年龄 of D1: those this test sends. */
    private fun added() = ServerRecords.all("question").filter { it.get("ColumnId")?.asString == "F104" && it.get("DataId")?.asString == "D1" }

    /** The field's column record, which the saved change edits. */
    private val seeded = ServerRecords.store().get("column", "COL2").deepCopy()

    @After
    fun dropAdded() {
        added().forEach { ServerRecords.store().remove("question", it.get("Id").asString) }
        ServerRecords.store().put("column", seeded)
    }

    @Test
    fun crcCorrectsAFieldWithAnInstruction() {
        // the seeded submitted field 年龄 (status 1: editable) of 张三's 人口学资料, and its layout (Question/GetQuestionColJsonNew)
        val after = AfterSubmissionActivityTest.openSubmitted()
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
        assertTrue(added().isEmpty())

        activity.findViewById<EditText>(R.id.et_content_cra)!!.setText("原始病历为41岁")
        activity.findViewById<View>(R.id.tvSaveData)!!.performClick()
        SignIn.waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val saved = added().single()
        assertEquals("2", saved.get("ChangeType").asString)
        assertTrue(saved.get("ChangeDataJson").asString.contains("41"))
    }
}
