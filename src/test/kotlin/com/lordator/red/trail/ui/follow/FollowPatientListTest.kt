package com.lordator.red.trail.ui.follow

import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.follow.activity.FollowPatientActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.activity.MainActivity
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.fragment.FollowPatientFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A follow-up project (project type 4): the main screen's first tab is the follow patients list,
 * loaded from the server; tapping a patient opens the follow-up patient screen.
 */
@RunWith(RobolectricTestRunner::class)
class FollowPatientListTest {

    @Before
    fun followProject() {
        FollowTestSupport.store().get("project", "P1").addProperty("projectType", 4)
    }

    @After
    fun restore() {
        FollowTestSupport.store().get("project", "P1").addProperty("projectType", 3)
    }

    @Test
    fun followTabListsPatientsAndOpensOne() {
        val select = Robolectric.buildActivity(SelectProjectActivity::class.java, SignIn.seeded()).setup().get()
        val projects = select.findViewById<RecyclerView>(R.id.rec_data)!!
        SignIn.waitFor { (projects.adapter?.itemCount ?: 0) > 0 }
        FollowTestSupport.layout(projects)
        projects.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        SignIn.waitFor { shadowOf(select).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()

        var fragment: FollowPatientFragment? = null
        SignIn.waitFor {
            FollowTestSupport.layout(main)
            fragment = main.supportFragmentManager.fragments.filterIsInstance<FollowPatientFragment>().firstOrNull()
            fragment?.view?.let { v -> FollowTestSupport.lists(v).any { (it.adapter?.itemCount ?: 0) > 0 } } == true
        }
        val list = FollowTestSupport.lists(fragment!!.requireView()).first { (it.adapter?.itemCount ?: 0) > 0 }
        FollowTestSupport.layout(list)
        val row = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
            .first { FollowTestSupport.texts(it).contains("张三") }
        assertTrue(FollowTestSupport.texts(row).contains("45岁"))

        row.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(FollowPatientActivity::class.java.name, intent.component!!.className)
        assertEquals("PT1", intent.getStringExtra("patientId"))
    }
}
