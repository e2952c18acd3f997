package com.lordator.red.trail.ui.follow

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.ui.follow.activity.MedicalRecordListActivity
import com.lordator.red.trail.ui.follow.activity.NewFollowPatientActivity
import com.lordator.red.trail.ui.follow.adapter.MedicalImgAdapter
import com.lordator.red.trail.ui.follow.fragment.MedicalImgListFragment
import com.lordator.red.trail.ui.follow.fragment.MedicalModuleListFragment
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
import org.robolectric.shadows.ShadowDialog

/**
 * A follow-up project showing the new patient screen (follow-up show type 2): the follow list's
 * patient opens it; 病历数据 lists the patient's visits, a record-list visit (table type 10) opens
 * its records newest first (a field without a value shows no unit); 病历图片 shows the patient's
 * pictures and its filter offers the visits.
 */
@RunWith(RobolectricTestRunner::class)
class NewFollowPatientTest {

    private val records = mutableListOf<String>()
    private val images = mutableListOf<String>()
    private var projectType: com.google.gson.JsonElement? = null
    private var showType: com.google.gson.JsonElement? = null

    @Before
    fun setUp() {
        val project = FollowTestSupport.store().get("project", "P1")
        projectType = project.get("projectType")
        project.addProperty("projectType", 4)
        showType = project.get("FollowUpShowType")
        project.addProperty("FollowUpShowType", 2)
        FollowTestSupport.store().get("visit", "D1").addProperty("TableType", 10)
        for ((date, value) in listOf("2024-03-01" to "", "2024-03-10" to "170")) {
            records += FollowTestSupport.put("visitrecord", """{"patientId":"PT1","visitId":"V1","dataId":"D1","visitDate":"$date",""" +
                """"fieldList":[{"fieldName":"身高","fieldValue":"$value","currentUnit":"cm"}]}""")
        }
        for (n in 1..2) {
            images += FollowTestSupport.put("image", """{"ImgId":"NFP-IMG$n","projectId":"P1","patientId":"PT1",""" +
                """"url":"http://127.0.0.1/nfp$n.jpg","imgUrl":"http://127.0.0.1/nfp$n.jpg","imgStatus":2}""")
        }
    }

    @After
    fun tearDown() {
        val project = FollowTestSupport.store().get("project", "P1")
        project.add("projectType", projectType)
        project.add("FollowUpShowType", showType)
        FollowTestSupport.store().get("visit", "D1").remove("TableType")
        records.forEach { FollowTestSupport.drop("visitrecord", it) }
        images.forEach { FollowTestSupport.drop("image", it) }
    }

    private fun rows(list: RecyclerView): List<View> {
        FollowTestSupport.layout(list)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    /** Sign in, pick P1, tap 张三 on the follow tab: the new patient screen. */
    private fun openPatient(): NewFollowPatientActivity {
        val select = Robolectric.buildActivity(SelectProjectActivity::class.java, SignIn.seeded()).setup().get()
        val projects = select.findViewById<RecyclerView>(R.id.rec_data)!!
        SignIn.waitFor { (projects.adapter?.itemCount ?: 0) > 0 }
        rows(projects)[0].performClick()
        SignIn.waitFor { shadowOf(select).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        var list: RecyclerView? = null
        SignIn.waitFor {
            FollowTestSupport.layout(main)
            val tab = main.supportFragmentManager.fragments.filterIsInstance<FollowPatientFragment>().firstOrNull()
            list = tab?.view?.let { v -> FollowTestSupport.lists(v).firstOrNull { (it.adapter?.itemCount ?: 0) > 0 } }
            list != null
        }
        rows(list!!).first { FollowTestSupport.texts(it).contains("张三") }.performClick()
        val intent: Intent = FollowTestSupport.started(main, NewFollowPatientActivity::class.java)!!
        return Robolectric.buildActivity(NewFollowPatientActivity::class.java, intent).setup().get()
    }

    @Test
    fun visitsListedAndARecordVisitShowsItsRecordsNewestFirst() {
        val patient = openPatient()
        var modules: RecyclerView? = null
        SignIn.waitFor {
            FollowTestSupport.layout(patient)
            val page = patient.supportFragmentManager.fragments.filterIsInstance<MedicalModuleListFragment>().firstOrNull()
            modules = page?.view?.findViewById(R.id.recyclerView)
            (modules?.adapter?.itemCount ?: 0) >= 2
        }
        val shown = rows(modules!!).associateBy { it.findViewById<TextView>(R.id.tvModuleName)!!.text.toString() }
        assertTrue(shown.keys.toString(), shown.keys.containsAll(listOf("筛选期", "第1周期")))
        shown.getValue("筛选期").performClick()
        val intent = FollowTestSupport.started(patient, MedicalRecordListActivity::class.java)!!
        assertEquals("V1", intent.getStringExtra("visitId"))

        val recordScreen = Robolectric.buildActivity(MedicalRecordListActivity::class.java, intent).setup().get()
        val list = recordScreen.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        val byDate = rows(list).map { it.findViewById<TextView>(R.id.tv_title)!!.text.toString() to it }
            .filter { it.first in setOf("2024-03-10", "2024-03-01") }
        assertEquals(listOf("2024-03-10", "2024-03-01"), byDate.map { it.first })
        fun unit(row: View): Int = rows(row.findViewById(R.id.childRecyclerView)!!)[0].findViewById<View>(R.id.tvUnit)!!.visibility
        assertEquals(View.VISIBLE, unit(byDate[0].second))
        assertEquals(View.GONE, unit(byDate[1].second))
    }

    @Test
    fun picturesTabShowsThePatientsPicturesAndFiltersByVisit() {
        val patient = openPatient()
        SignIn.waitFor {
            FollowTestSupport.layout(patient)
            patient.supportFragmentManager.fragments.filterIsInstance<MedicalImgListFragment>().firstOrNull()?.view != null
        }
        patient.findViewById<TabLayout>(R.id.tbLayout)!!.getTabAt(1)!!.select()
        var grid: RecyclerView? = null
        SignIn.waitFor {
            FollowTestSupport.layout(patient)
            val page = patient.supportFragmentManager.fragments.filterIsInstance<MedicalImgListFragment>().firstOrNull()
            grid = page?.view?.findViewById(R.id.recyclerView)
            ((grid?.adapter as? MedicalImgAdapter)?.getData()?.size ?: 0) >= 3
        }
        val shown = (grid!!.adapter as MedicalImgAdapter).getData()!!.map(UpdatePic::imgId)
        assertTrue(shown.toString(), shown.containsAll(listOf("NFP-IMG1", "NFP-IMG2")))
        assertEquals(View.VISIBLE, patient.findViewById<View>(R.id.ivFilter)!!.visibility)

        // The filter offers the visits of the first page, which load beside the pictures: wait for them.
        SignIn.waitFor {
            val page = patient.supportFragmentManager.fragments.filterIsInstance<MedicalModuleListFragment>().firstOrNull()
            (page?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) >= 2
        }
        patient.findViewById<View>(R.id.ivFilter)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val visits = dialog.listView!!.adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } }
        assertTrue(visits.toString(), visits.containsAll(listOf("筛选期", "第1周期")))
    }
}
