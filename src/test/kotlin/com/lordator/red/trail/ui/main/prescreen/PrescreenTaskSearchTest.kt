package com.lordator.red.trail.ui.main.prescreen

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.prefilter.activity.EntryStandardActivity
import com.lordator.red.trail.ui.prefilter.activity.PrescreenTaskSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Prescreen task search of the special project, from its task tab's search icon: a keyword search lists the seeded
 * prescreen task; tapping it opens the project's entry standard screen for that patient the first time.
 */
@RunWith(RobolectricTestRunner::class)
class PrescreenTaskSearchTest {

    @Test
    fun searchListsTheServerTasksAndOpensTheTappedOne() {
        val main = PrescreenTestSupport.openProject("专病预筛示例项目")
        val screen = PrescreenTestSupport.search(main, 0, R.id.iv_right, PrescreenTaskSearchActivity::class.java)
        val input = screen.findViewById<EditText>(R.id.et_express)!!
        input.setText("吴十")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val row = PrescreenTestSupport.rowShowing(list, "吴十 R-901")
        assertEquals("类型：补充材料", row.findViewById<TextView>(R.id.tvType)!!.text.toString())
        assertEquals("内容：缺少病理报告", row.findViewById<TextView>(R.id.tvContent)!!.text.toString())

        row.performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(EntryStandardActivity::class.java.name, next.component!!.className)
        assertEquals("PT91", next.getStringExtra("patientId"))
        assertEquals("D91", next.getStringExtra("dataId"))
        assertEquals("R-901", next.getStringExtra("reserveNumber"))
        assertTrue(screen.isFinishing)
    }
}
