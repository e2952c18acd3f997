package com.lordator.red.trail.ui.follow

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.follow.fragment.CarryFragment
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The visits page (访视) of the follow-up patient screen, from the app's start (P9, 孔一): the patient's visits are
 * listed and one opens the visit screen; without a planned next visit the plan row says so and offers to set one; the
 * add row opens the patient's one other visit (D96, ElseVisit 1). The plan is set through the date picker, which goes
 * past today: a date next year is sent and shown (on reopening in the header too), and then 录数据 opens that other visit too. Each patient has one:
 * 曹二's add row opens hers.
 */
@RunWith(RobolectricTestRunner::class)
class FollowCarryTest {

    private val store get() = FollowTestSupport.store()
    private val ofPatient = { kind: String ->
        store.all(kind).filter { (it.get("PatientId") ?: it.get("patientId"))?.asString == "PT97" }
    }
    /** 孔一's visits and plan as seeded: setting a plan changes one of them. */
    private val seeded = listOf("visit", "nextplan").associateWith { kind -> ofPatient(kind).map { it.deepCopy() } }

    @After
    fun putBack() {
        seeded.forEach { (kind, records) ->
            val id = { rec: JsonObject -> rec.get(store.idField(kind)).asString }
            ofPatient(kind).filter { rec -> records.none { id(it) == id(rec) } }.forEach { store.remove(kind, id(it)) }
            records.forEach { store.put(kind, it) }
        }
    }

    private fun <T : View> views(view: View, type: Class<T>): List<T> {
        val out = mutableListOf<T>()
        if (type.isInstance(view)) out.add(type.cast(view)!!)
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(views(view.getChildAt(i), type))
        return out
    }

    /** From the app's start: [name]'s follow-up screen and its visits page once its [rows] visits are listed. */
    private fun carryPage(name: String, rows: Int = 2): Pair<android.app.Activity, View> {
        val activity = FollowTestSupport.openFollowPatient(name)
        val tabs = activity.findViewById<TabLayout>(R.id.tab)!!
        SignIn.waitFor { tabs.tabCount == 3 }
        var page: CarryFragment? = null
        SignIn.waitFor {
            FollowTestSupport.layout(activity)
            page = activity.supportFragmentManager.fragments.filterIsInstance<CarryFragment>().firstOrNull()
            page?.view?.let { v -> FollowTestSupport.lists(v).any { (it.adapter?.itemCount ?: 0) >= rows } } == true
        }
        return activity to page!!.requireView()
    }

    @Test
    fun visitsListedOneOpensAndNoPlanIsShown() {
        val (activity, view) = carryPage("孔一")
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
        assertEquals("D96", FollowTestSupport.started(activity, VisitActivity::class.java)!!.getStringExtra("data_id"))
    }

    @Test
    fun nextPlanDateAfterTodayIsPickedAndShowsOnReopening() {
        val (_, view) = carryPage("孔一")
        val planText = { view.findViewById<TextView>(R.id.tv_plan_date)!!.text.toString() }
        SignIn.waitFor { planText() == "暂无计划" }
        val plan = LocalDate.now().plusYears(1).withDayOfMonth(15)

        // 去设置: the date picker, turned to the 15th of this month next year and confirmed
        view.findViewById<View>(R.id.btn_setting_text)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        val wheels = views(dialog.window!!.decorView, NumberPicker::class.java).filter { it.visibility == View.VISIBLE }
        listOf(plan.year.toString(), "%02d".format(plan.monthValue), "15").forEachIndexed { i, text ->
            val shown = wheels[i].displayedValues.toList()
            assertTrue(shown.toString(), text in shown)
            wheels[i].value = wheels[i].minValue + shown.indexOf(text)
        }
        ShadowToast.reset()
        views(dialog.window!!.decorView, TextView::class.java).first { it.text.toString() == "确定" }.performClick()

        // the server takes it (设置成功) and the row shows the planned date
        var shownAtSuccess: String? = null
        SignIn.waitFor { (ShadowToast.getTextOfLatestToast() == "设置成功").also { if (it) shownAtSuccess = planText() } }
        assertEquals(plan.toString(), shownAtSuccess)

        // reopened from the start, the plan row shows the saved date
        val (activity, reopened) = carryPage("孔一")
        SignIn.waitFor { reopened.findViewById<TextView>(R.id.tv_plan_date)!!.text.toString() == plan.toString() }
        assertEquals(plan.toString(), reopened.findViewById<TextView>(R.id.tv_plan_date)!!.text.toString())
        // and the patient's header shows it as 下次访视时间
        val header = { activity.findViewById<TextView>(R.id.time)!!.text.toString() }
        SignIn.waitFor { header() == plan.toString() }
        assertEquals(plan.toString(), header())
        assertEquals("录数据", reopened.findViewById<TextView>(R.id.btn_setting_text)!!.text.toString())
        reopened.findViewById<View>(R.id.btn_setting_text)!!.performClick()
        val visit = FollowTestSupport.started(activity, VisitActivity::class.java)!!
        assertEquals("D96" to "临时随访", visit.getStringExtra("data_id") to visit.getStringExtra(app.visit.VisitNavigator.keyVisitName))
    }

    @Test
    fun eachPatientHasAnOtherVisitToOpen() {
        val (activity, view) = carryPage("曹二", 1)
        view.findViewById<View>(R.id.ll_add)!!.performClick()
        val visit = FollowTestSupport.started(activity, VisitActivity::class.java)
        assertEquals("D95" to "临时随访", visit?.getStringExtra("data_id") to visit?.getStringExtra(app.visit.VisitNavigator.keyVisitName))
    }
}
