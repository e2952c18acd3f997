/*
 * Reaches the follow-up patient search from the project's follow tab and checks two cases. A blank
 * keyword is refused with a toast and leaves the list empty. A real keyword lists only matching
 * patients, and tapping one opens that patient. Intents are read from Robolectric's
 * started-activity queue, so it must be emptied before the search icon is tapped.
 */
package com.lordator.red.trail.ui.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.follow.activity.FollowPatientActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.fragment.FollowPatientFragment
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Follow-up patient search, from the app's start (P9, the follow tab's search icon): a keyword lists the matching
 * follow-up patients (SearchVal), a tap opens one; a blank keyword is not searched.
 */
@RunWith(RobolectricTestRunner::class)
class FollowSearchActivityTest {

    @Test
    fun keywordListsTheMatchingFollowPatients() {
        val main = PrescreenTestSupport.openProject("随访访视页示例项目")
        // Tab index 1 is loaded until "孔一" shows, so the follow fragment exists before its icon is
        // looked up.
        PrescreenTestSupport.tabList(main, 1, "孔一")
        // Drains every intent the main screen has started so far. The next read then returns the
        // one the search icon starts.
        while (shadowOf(main).nextStartedActivity != null) Unit
        // The search icon belongs to the FollowPatientFragment page, so that fragment is picked
        // out of the pager's fragments.
        main.getPagerFragments().first { it is FollowPatientFragment }.requireView().findViewById<View>(R.id.iv_right)!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(FollowSearchActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(FollowSearchActivity::class.java, intent).setup().get()
        val input = screen.findViewById<EditText>(R.id.et_express)!!
        val list = screen.findViewById<RecyclerView>(R.id.rv_data)!!
        // Whitespace only: the screen must treat this as empty rather than search for spaces.
        input.setText("  ")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Pauses so that anything posted after the editor action has time to appear before the
        // toast is read.
        Thread.sleep(500)
        SignIn.waitFor { true }
        assertEquals(screen.getString(R.string.input_search_content), ShadowToast.getTextOfLatestToast())
        // No adapter yet counts as zero rows, as does an empty one.
        assertEquals(0, list.adapter?.itemCount ?: 0)

        input.setText("孔")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) >= 1 }
        // Collects the texts of every row so that the assertion message shows the whole result if
        // it fails.
        val rows = (0 until list.adapter!!.itemCount).map { PrescreenTestSupport.texts(list.findViewHolderForAdapterPosition(it)!!.itemView) }
        // "曹二" does not contain the keyword and must not be listed.
        assertFalse(rows.toString(), rows.any { it.contains("曹二") })
        PrescreenTestSupport.rowShowing(list, "孔一").performClick()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(FollowPatientActivity::class.java.name, next.component!!.className)
        // The opened patient must be PT97, the id behind the "孔一" row.
        assertEquals("PT97", next.getStringExtra("patientId"))
    }
}
