package com.lordator.red.trail.ui.follow

import android.app.Activity
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.follow.activity.FollowPatientActivity
import com.lordator.red.trail.ui.follow.fragment.CarryFragment
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The visits page (访视) of the follow-up patient screen of PT1: the patient's visits are listed and
 * one opens the visit screen; without a planned next visit the plan row says so and offers to set
 * one; with no extra visits to add, the add row says the list is off and reloads.
 */
@RunWith(RobolectricTestRunner::class)
class FollowCarryTest {

    private val held = mutableListOf<Pair<String, String>>()
    private var manualNext: com.google.gson.JsonElement? = null

    @Before
    fun setUp() {
        held += "pagestructure" to FollowTestSupport.put("pagestructure",
            """{"TabStructure":[{"Type":1,"Text":"访视"},{"Type":3,"Text":"关键指标"}]}""")
        held += "nextplan" to FollowTestSupport.put("nextplan", """{"patientId":"PT1","nextVisitId":"","planDate":""}""")
        manualNext = FollowTestSupport.store().get("project", "P1").get("FollowUpManualNextTime")
        FollowTestSupport.store().get("project", "P1").addProperty("FollowUpManualNextTime", 1)
    }

    @After
    fun tearDown() {
        held.forEach { FollowTestSupport.drop(it.first, it.second) }
        FollowTestSupport.store().get("project", "P1").add("FollowUpManualNextTime", manualNext)
    }

    @Test
    fun visitsListedOneOpensAndNoPlanIsShown() {
        PrescreenTestSupport.pickProject()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FollowPatientActivity.start(host, "PT1", "张三", "01-001")
        val activity = Robolectric.buildActivity(FollowPatientActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab)!!
        SignIn.waitFor { tabs.tabCount == 2 }
        var page: CarryFragment? = null
        SignIn.waitFor {
            FollowTestSupport.layout(activity)
            page = activity.supportFragmentManager.fragments.filterIsInstance<CarryFragment>().firstOrNull()
            page?.view?.let { v -> FollowTestSupport.lists(v).any { (it.adapter?.itemCount ?: 0) >= 2 } } == true
        }
        val view = page!!.requireView()
        SignIn.waitFor { view.findViewById<TextView>(R.id.tv_plan_date)!!.text.toString() == "暂无计划" }
        assertEquals("暂无计划", view.findViewById<TextView>(R.id.tv_plan_date)!!.text.toString())
        assertEquals("去设置", view.findViewById<TextView>(R.id.btn_setting_text)!!.text.toString())

        val list = FollowTestSupport.lists(view).first { (it.adapter?.itemCount ?: 0) >= 2 }
        FollowTestSupport.layout(list)
        val rows = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
        val shown = rows.map { FollowTestSupport.texts(it).joinToString(" ") }
        assertTrue(shown.toString(), shown.any { "筛选期" in it } && shown.any { "第1周期" in it })
        rows[shown.indexOfFirst { "筛选期" in it }].performClick()
        val visit = FollowTestSupport.started(activity, VisitActivity::class.java)!!
        assertEquals("D1", visit.getStringExtra("data_id"))

        view.findViewById<android.view.View>(R.id.ll_add)!!.performClick()
        assertEquals("数据列表异常，重新加载", ShadowToast.getTextOfLatestToast())
    }
}
