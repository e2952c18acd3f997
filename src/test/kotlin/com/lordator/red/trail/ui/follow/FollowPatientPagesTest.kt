package com.lordator.red.trail.ui.follow

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import apiservice.AppConfig
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.follow.activity.FollowPatientActivity
import com.lordator.red.trail.ui.follow.activity.FollowWebActivity
import com.lordator.red.trail.ui.follow.fragment.CasePhotoChildFragment
import com.lordator.red.trail.ui.follow.fragment.CasePhotoFragment
import com.lordator.red.trail.ui.follow.fragment.KeyIndexFragment
import com.lordator.red.trail.ui.login.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The follow-up patient screen, from the app's start (P9, 孔一), with the project's page structure (visits, key
 * indicators, case photos): the key indicators page lists the chart modules, the case photos page shows the patient's
 * photos per module.
 */
@RunWith(RobolectricTestRunner::class)
class FollowPatientPagesTest {

    /**
     * Opens the patient's screen and selects the tab titled [title]; waits for its page to settle at the window's own size
     * (a layout at another width in the middle of the pager's smooth scroll sends it past the page, never settling).
     */
    private fun <T : Fragment> openPage(title: String, type: Class<T>): Pair<FollowPatientActivity, T> {
        val activity = FollowTestSupport.openFollowPatient("孔一")
        val tabs = activity.findViewById<TabLayout>(R.id.tab)!!
        SignIn.waitFor { tabs.tabCount == 3 }
        assertEquals(listOf("访视", "关键指标", "病例照片"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == title }.select()
        var page: T? = null
        SignIn.waitFor {
            page = activity.supportFragmentManager.fragments.filterIsInstance(type).firstOrNull()
            page?.isResumed == true
        }
        return activity to page!!
    }

    /** Waits until the page of module [moduleId] shows photo groups; returns each group's date and photo count. */
    private fun photoGroups(activity: Activity, page: Fragment, moduleId: String): Map<String, Int> {
        var groups = emptyMap<String, Int>()
        SignIn.waitFor {
            FollowTestSupport.layout(activity)
            val child = page.childFragmentManager.fragments.filterIsInstance<CasePhotoChildFragment>()
                .firstOrNull { it.arguments?.getString("moduleId") == moduleId }
            groups = child?.view?.let { FollowTestSupport.lists(it) }.orEmpty().filter { it.id == R.id.rec_case_child }
                .associate { (it.parent as View).findViewById<TextView>(R.id.tv_time)!!.text.toString() to it.adapter!!.itemCount }
            groups.isNotEmpty()
        }
        return groups
    }

    @Test
    fun keyIndicatorsListChartModulesAndOpenOne() {
        val (activity, page) = openPage("关键指标", KeyIndexFragment::class.java)
        SignIn.waitFor { FollowTestSupport.lists(page.requireView()).any { (it.adapter?.itemCount ?: 0) >= 2 } }
        val list = FollowTestSupport.lists(page.requireView()).first { (it.adapter?.itemCount ?: 0) >= 2 }
        FollowTestSupport.layout(list)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(FollowTestSupport.texts(row).toString(), FollowTestSupport.texts(row).contains("人口学资料"))
        row.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FollowWebActivity::class.java.name, intent.component!!.className)
        assertEquals("M1", intent.getStringExtra("moduleId"))
        assertEquals("PT97", intent.getStringExtra("patientId"))

        // the module's web page: titled with the module, loading the patient's module page
        val web = Robolectric.buildActivity(FollowWebActivity::class.java, intent).setup().get()
        assertEquals(intent.getStringExtra("moduleName"), web.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        val loaded = shadowOf(web.findViewById<android.webkit.WebView>(R.id.web_follow)!!).lastLoadedUrl
        assertEquals(AppConfig.getWebBaseUrl() + "follow/module?patientId=PT97&moduleId=M1", loaded)
    }

    @Test
    fun casePhotosShowThePatientsPhotosPerModule() {
        val (activity, page) = openPage("病例照片", CasePhotoFragment::class.java)
        val modules = page.requireView().findViewById<TabLayout>(R.id.tab_layout)!!
        SignIn.waitFor { modules.tabCount >= 2 }
        val titles = (0 until 2).map { FollowTestSupport.texts(modules.getTabAt(it)!!.customView!!).joinToString() }
        assertEquals(listOf("人口学资料", "生命体征"), titles)
        val first = photoGroups(activity, page, "M1")
        assertEquals(first.toString(), 2, first["2024-03-15"])
        assertFalse(first.toString(), first.containsKey("2024-03-29"))
        modules.getTabAt(1)!!.select()
        val second = photoGroups(activity, page, "M2")
        assertEquals(second.toString(), 1, second["2024-03-29"])
        assertFalse(second.toString(), second.containsKey("2024-03-15"))
    }
}
