package com.lordator.red.trail.ui.follow

import org.junit.After
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.follow.activity.PatientMessageActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Patient messages, from the app's start (P9): on the follow-up patient screen the time row opens the patient's record;
 * its modules are read from the record's DataJson. A record without modules (曹二's) shows no rows (the empty view);
 * with two modules (孔一's) both are listed and the edit icon opens the patient form for that module.
 */
@RunWith(RobolectricTestRunner::class)
class PatientMessageActivityTest {

    @After
    fun closeScreens() = SignIn.closeWindows()

    private fun openMessages(name: String, record: String): PatientMessageActivity {
        val patient = FollowTestSupport.openFollowPatient(name)
        val time = patient.findViewById<View>(R.id.time_layout)!!
        // The record id comes with the patient's details; a tap before they arrive opens no record.
        var intent: Intent? = null
        SignIn.waitFor {
            time.performClick()
            intent = shadowOf(patient).nextStartedActivity
            intent?.getStringExtra("dataId") != null
        }
        assertEquals(record, intent!!.getStringExtra("dataId"))
        return Robolectric.buildActivity(PatientMessageActivity::class.java, intent).setup().get()
    }

    @Test
    fun recordModulesAreListedAndOneOpensForEditing() {
        val screen = openMessages("孔一", "D97")
        val list = FollowTestSupport.lists(screen.window.decorView).first { it.id == R.id.rv_data }
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        FollowTestSupport.layout(list)
        val rows = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("人口学资料", "生命体征"), rows.map { it.findViewById<TextView>(R.id.tv_title)!!.text.toString() })

        rows[1].findViewById<View>(R.id.ig_edit)!!.performClick()
        val form = shadowOf(screen).nextStartedActivity
        assertEquals(AddPatientActivity::class.java.name, form.component!!.className)
        assertEquals("M2", form.getStringExtra("module_id"))
    }

    @Test
    fun recordWithoutModulesShowsTheEmptyView() {
        val screen = openMessages("曹二", "D99")
        val empty = screen.findViewById<View>(R.id.rl_empty)!!
        SignIn.waitFor { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(0, FollowTestSupport.lists(screen.window.decorView).first { it.id == R.id.rv_data }.adapter?.itemCount ?: 0)
    }
}
