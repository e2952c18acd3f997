package com.lordator.red.trail.ui.follow

import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.follow.activity.FollowPatientActivity
import com.lordator.red.trail.ui.follow.fragment.CarryFragment
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The visits page (访视) of the follow-up patient screen, from the app's start (P9, 孔一): the patient's visits are
 * listed and one opens the visit screen; without a planned next visit the plan row says so and offers to set one; with
 * no extra visits to add, the add row says the list is off and reloads.
 */
@RunWith(RobolectricTestRunner::class)
class FollowCarryTest {

    /** From the app's start, 孔一's screen: the visits page once it lists the visits. */
    private fun openVisitsPage(): Pair<FollowPatientActivity, View> {
        val activity = FollowTestSupport.openFollowPatient("孔一")
        val tabs = activity.findViewById<TabLayout>(R.id.tab)!!
        SignIn.waitFor { tabs.tabCount == 3 }
        var page: CarryFragment? = null
        SignIn.waitFor {
            FollowTestSupport.layout(activity)
            page = activity.supportFragmentManager.fragments.filterIsInstance<CarryFragment>().firstOrNull()
            page?.view?.let { v -> FollowTestSupport.lists(v).any { (it.adapter?.itemCount ?: 0) >= 2 } } == true
        }
        return activity to page!!.requireView()
    }

    @Test
    fun visitsListedOneOpensAndNoPlanIsShown() {
        val (activity, view) = openVisitsPage()
        SignIn.waitFor { view.findViewById<TextView>(R.id.tv_plan_date)!!.text.toString() == "暂无计划" }
        assertEquals("暂无计划", view.findViewById<TextView>(R.id.tv_plan_date)!!.text.toString())
        assertEquals("去设置", view.findViewById<TextView>(R.id.btn_setting_text)!!.text.toString())

        val list = FollowTestSupport.lists(view).first { (it.adapter?.itemCount ?: 0) >= 2 }
        FollowTestSupport.layout(list)
        val rows = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
        val shown = rows.map { FollowTestSupport.texts(it).joinToString(" ") }
        assertTrue(shown.toString(), shown.any { "门诊病历" in it } && shown.any { "第1次随访" in it })
        rows[shown.indexOfFirst { "门诊病历" in it }].performClick()
        val visit = FollowTestSupport.started(activity, VisitActivity::class.java)!!
        assertEquals("D97", visit.getStringExtra("data_id"))

        view.findViewById<android.view.View>(R.id.ll_add)!!.performClick()
        assertEquals("数据列表异常，重新加载", ShadowToast.getTextOfLatestToast())
    }

    /** 去设置 saves the date picked as the next visit's plan: reopened from the start, the plan row shows it. */
    @Test
    fun plannedDateSetShowsOnReopening() {
        val seeded = FollowTestSupport.store().get("nextplan", "NP-PT97")!!.deepCopy()
        try {
            val (_, view) = openVisitsPage()
            val plan = view.findViewById<TextView>(R.id.tv_plan_date)!!
            SignIn.waitFor { plan.text.toString() == "暂无计划" }
            view.findViewById<View>(R.id.btn_setting_text)!!.performClick()
            val picker = ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
            fun confirm(v: View): View? = if (v is TextView && v.text.toString() == "确定" && v.isShown) v
                else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { confirm(g.getChildAt(it)) } }
            confirm(picker)!!.performClick()
            SignIn.waitFor { ShadowToast.getTextOfLatestToast() == "设置成功" }
            val date = plan.text.toString()
            assertTrue(date, Regex("\\d{4}-\\d{2}-\\d{2}").matches(date))

            val (_, reopened) = openVisitsPage()
            val shown = reopened.findViewById<TextView>(R.id.tv_plan_date)!!
            SignIn.waitFor { shown.text.toString() == date }
            assertEquals("录数据", reopened.findViewById<TextView>(R.id.btn_setting_text)!!.text.toString())
        } finally {
            FollowTestSupport.store().put("nextplan", seeded)
        }
    }
}
