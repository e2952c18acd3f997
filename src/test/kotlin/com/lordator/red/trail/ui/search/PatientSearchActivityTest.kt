/*
 * Opens patient search directly with an explicit intent after a project is picked. It checks that
 * a blank keyword is refused and that "李四" lists exactly one matching patient.
 */
package com.lordator.red.trail.ui.search

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Patient search (opened from the patient page's search box): a keyword lists only the matching patients. */
@RunWith(RobolectricTestRunner::class)
class PatientSearchActivityTest {

    @Test
    fun keywordSearchShowsTheMatchingPatient() {
        // Called only for its effect; the returned url is not used.
        TestServer.url()
        // A project is picked before the screen is built, so the search runs with a project
        // selected.
        PrescreenTestSupport.pickProject()
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(PatientSearchActivity::class.java, Intent(app, PatientSearchActivity::class.java)).setup().get()
        val input = screen.findViewById<EditText>(R.id.et_express)!!
        val list = screen.findViewById<RecyclerView>(R.id.rv_data)!!
        // A blank keyword is not searched: the screen asks for one and the list stays empty.
        input.setText("  ")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Gives the toast from the blank search time to appear before it is read.
        Thread.sleep(500)
        SignIn.waitFor { true }
        assertEquals(screen.getString(R.string.input_search_content), ShadowToast.getTextOfLatestToast())
        assertEquals(0, list.adapter?.itemCount ?: 0)

        input.setText("李四")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Waits for any result first, then requires that exactly one row is listed.
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        PrescreenTestSupport.rowShowing(list, "李四")
    }
}
