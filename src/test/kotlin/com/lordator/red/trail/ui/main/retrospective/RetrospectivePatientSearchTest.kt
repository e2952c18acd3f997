/*
 * Drives the retrospective patient search screen against the test server. The project is picked,
 * then a number prefix is typed and sent with the keyboard's search action. The listed rows are
 * checked, and one is tapped to see which module screen it starts and with which extras.
 */
package com.lordator.red.trail.ui.main.retrospective

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.retrospective.activity.RetrospectivePatientListSearchActivity
import com.lordator.red.trail.ui.main.retrospective.activity.RetrospectivePatientModuleListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Retrospective patients: the search by name or number lists the matching patients; a row opens its module list. */
@RunWith(RobolectricTestRunner::class)
class RetrospectivePatientSearchTest {

    @Test
    fun searchByNumberListsThePatientsAndOpensTheChosenOnesModules() {
        // Called only for its effect; the returned value is dropped.
        TestServer.url()
        PrescreenTestSupport.pickProject()
        val app = RuntimeEnvironment.getApplication()
        val search = Robolectric.buildActivity(
            RetrospectivePatientListSearchActivity::class.java, Intent(app, RetrospectivePatientListSearchActivity::class.java)
        ).setup().get()
        val input = search.findViewById<EditText>(R.id.et_express)!!
        input.setText("01-00")
        // The search is sent as the keyboard's search action, after the text is already in place.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val list = search.findViewById<RecyclerView>(R.id.recyclerView)!!
        // More than one row is awaited, since both 01-001 and 01-002 must be listed, and the
        // results arrive after the search is sent.
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 1 }

        // The seeded patients 01-001 and 01-002 match; 02-001 does not.
        val row = PrescreenTestSupport.rowShowing(list, "张三 01-001")
        assertTrue(PrescreenTestSupport.texts(row).toString(), PrescreenTestSupport.texts(row).contains("男 45岁"))
        PrescreenTestSupport.rowShowing(list, "01-002")
        assertTrue(PrescreenTestSupport.texts(list).none { it.contains("02-001") })
        row.performClick()
        // The tap only records the start of the module list without building it; its intent is
        // checked for the tapped patient's id and number.
        val modules = shadowOf(search).nextStartedActivity
        assertEquals(RetrospectivePatientModuleListActivity::class.java.name, modules.component!!.className)
        assertEquals("PT1", modules.getStringExtra("patientId"))
        assertEquals("01-001", modules.getStringExtra("patientNumber"))
    }
}
