package com.lordator.red.trail.ui.search

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.follow.activity.FollowPatientActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Follow-up patient search (opened from the follow tab's search icon): a keyword lists the matching follow-up
 * patients (SearchVal), a tap opens one; a blank keyword is not searched.
 */
@RunWith(RobolectricTestRunner::class)
class FollowSearchActivityTest {

    @Test
    fun keywordListsTheMatchingFollowPatients() {
        val project = TestServer.store().get("project", "P1")
        val type = project.get("projectType")
        project.addProperty("projectType", 4)
        try {
            PrescreenTestSupport.pickProject()
            val app = RuntimeEnvironment.getApplication()
            val screen = Robolectric.buildActivity(FollowSearchActivity::class.java, Intent(app, FollowSearchActivity::class.java)).setup().get()
            val input = screen.findViewById<EditText>(R.id.et_express)!!
            val list = screen.findViewById<RecyclerView>(R.id.rv_data)!!
            input.setText("  ")
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            Thread.sleep(500)
            SignIn.waitFor { true }
            assertEquals(screen.getString(R.string.input_search_content), ShadowToast.getTextOfLatestToast())
            assertEquals(0, list.adapter?.itemCount ?: 0)

            // "01-00" is in the numbers of 张三 (01-001) and 李四 (01-002), not of 王五 (02-001).
            input.setText("01-00")
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            SignIn.waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
            PrescreenTestSupport.rowShowing(list, "李四")
            val rows = (0 until list.adapter!!.itemCount).map { PrescreenTestSupport.texts(list.findViewHolderForAdapterPosition(it)!!.itemView) }
            assertFalse(rows.toString(), rows.any { it.contains("王五") })
            PrescreenTestSupport.rowShowing(list, "张三").performClick()
            val next = shadowOf(screen).nextStartedActivity
            assertEquals(FollowPatientActivity::class.java.name, next.component!!.className)
            assertEquals("PT1", next.getStringExtra("patientId"))
        } finally {
            project.add("projectType", type)
        }
    }
}
