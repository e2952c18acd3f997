package com.lordator.red.trail.ui.follow

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.follow.activity.FollowPatientActivity
import com.lordator.red.trail.ui.follow.activity.PatientMessageActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Patient messages: on the follow-up patient screen of PT1 (opened as the follow patients list
 * does) the time row opens the patient's record D1; its modules are read from the record's
 * DataJson. An empty DataJson shows no rows (the empty view); with two modules both are listed and
 * the edit icon opens the patient form for that module.
 */
@RunWith(RobolectricTestRunner::class)
class PatientMessageActivityTest {

    private val menu = """{"TableId":"T0","TableName":"基本信息","PatientId":"PT1","ModuleCollection":[""" +
        """{"TableId":"M1","TableName":"人口学资料","FieldCollection":[]},{"TableId":"M2","TableName":"生命体征","FieldCollection":[]}]}"""

    @After
    fun restore() {
        FollowTestSupport.store().get("visit", "D1").addProperty("DataJson", "")
    }

    private fun openMessages(): PatientMessageActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FollowPatientActivity.start(host, "PT1", "张三", "01-001")
        val patient = Robolectric.buildActivity(FollowPatientActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val time = patient.findViewById<View>(R.id.time_layout)!!
        // The record id comes with the patient's details; a tap before they arrive opens no record.
        var intent: Intent? = null
        SignIn.waitFor {
            time.performClick()
            intent = shadowOf(patient).nextStartedActivity
            intent?.getStringExtra("dataId") != null
        }
        assertEquals("D1", intent!!.getStringExtra("dataId"))
        return Robolectric.buildActivity(PatientMessageActivity::class.java, intent).setup().get()
    }

    @Test
    fun recordModulesAreListedAndOneOpensForEditing() {
        SignIn.seeded()
        FollowTestSupport.store().get("visit", "D1").addProperty("DataJson", menu)
        val screen = openMessages()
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
        SignIn.seeded()
        FollowTestSupport.store().get("visit", "D1").addProperty("DataJson", "") // no modules: set here, as the record is shared
        val screen = openMessages()
        val empty = screen.findViewById<View>(R.id.rl_empty)!!
        SignIn.waitFor { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(0, FollowTestSupport.lists(screen.window.decorView).first { it.id == R.id.rv_data }.adapter?.itemCount ?: 0)
    }
}
