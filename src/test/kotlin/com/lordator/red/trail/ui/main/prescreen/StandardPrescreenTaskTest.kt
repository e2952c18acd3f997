/*
 * Each test signs in through PrescreenTestSupport.openProject, picks a centre in the dialog the
 * to-do page shows, then moves from screen to screen by tapping a row or icon and building the
 * activity from the intent that tap started. Every step that loads from the server is wrapped in
 * SignIn.waitFor, which polls until its condition holds, so asserts only run on loaded screens.
 * Some state outlives a screen: the tapped task sets the shared prescreen data, and the chosen
 * centre and filter types carry over to later loads, including a restart through SplashActivity.
 */
package com.lordator.red.trail.ui.main.prescreen

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prescreen.getPrescreenData
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.activity.MainActivity
import com.lordator.red.trail.ui.main.activity.SplashActivity
import com.lordator.red.trail.ui.main.prescreen.activity.PrescreenProcessActivity
import com.lordator.red.trail.ui.main.prescreen.activity.StandardPrescreenReportListActivity
import com.lordator.red.trail.ui.main.prescreen.activity.StandardPrescreenTaskSearchActivity
import com.lordator.red.trail.ui.widget.BottomSelectHospitalDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Standard prescreen (project type 12) from the app's start: the to-do tab counts the patients under AI analysis
 * (孙八) and holds its pending task; the task search, as the tab's search opens it, lists that task; tapping it opens
 * the patient's report-type list, whose module opens that module's screening process. The filter offers the
 * project's report types and keeps the tasks of the chosen ones; 周九's task, searched, leads to her process.
 */
@RunWith(RobolectricTestRunner::class)
class StandardPrescreenTaskTest {

    /**
     * The to-do page's banner, its task search, a task's report-type list and a module's process,
     * in the order a user reaches them.
     */
    @Test
    fun pendingTaskLeadsThroughItsReportListToTheModuleProcess() {
        val main = PrescreenTestSupport.openProject("预筛示例项目")
        PrescreenTestSupport.pickCentre(main, "01 第一人民医院")
        // Only the prefix is awaited, so the full banner text is compared once it has loaded.
        SignIn.waitFor { main.findViewById<TextView>(R.id.tvAnalyseCount)?.text?.startsWith("1位") == true }
        assertEquals("1位患者正在AI分析中，去查看", main.findViewById<TextView>(R.id.tvAnalyseCount)!!.text.toString())
        val tasks = main.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Two pending task rows are loaded before the search icon is tapped.
        SignIn.waitFor { tasks.adapter?.itemCount == 2 }

        // Page 0 is the to-do page, and iv_right is its search icon; search() clears earlier
        // started intents so it checks the intent from this tap.
        val search = PrescreenTestSupport.search(main, 0, R.id.iv_right, StandardPrescreenTaskSearchActivity::class.java)
        val found = PrescreenTestSupport.searchFor(search, "孙八")
        // rowShowing matches any text containing the name, but the overdue label must be exactly
        // one of the row's visible texts.
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(found, "孙八 R-301")).contains("未处理 2 天"))
        val reports = PrescreenTestSupport.open(search, found, "孙八 R-301", StandardPrescreenReportListActivity::class.java)
        // The tapped task is the current prescreen patient.
        assertEquals("PT31", getPrescreenData().patientId)
        assertEquals("D31", getPrescreenData().dataId)
        val types = reports.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (types.adapter?.itemCount ?: 0) > 0 }
        // The report-type row holds its own child list of modules; rowShowing lays out the outer
        // list so that child list has rows to search.
        val modules = PrescreenTestSupport.rowShowing(types, "检验报告（2）").findViewById<RecyclerView>(R.id.childRecyclerView)!!
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(modules, "血常规")).contains("超期1天"))
        // open() asserts the started class before building it; the moduleId extra M32 is the 病理报告
        // module's id.
        val process = PrescreenTestSupport.open(reports, modules, "病理报告", PrescreenProcessActivity::class.java)
        assertEquals("M32", process.intent.getStringExtra("moduleId"))
    }

    /** The to-do tab's filter offers the project's report types; the task search finds 周九's task, whose module opens her process. */
    @Test
    fun filterOffersReportTypesAndASearchedTaskOpensItsProcess() {
        val main = PrescreenTestSupport.openProject("预筛示例项目")
        PrescreenTestSupport.pickCentre(main, "01 第一人民医院")
        // The filter is only tapped once the task list has loaded.
        SignIn.waitFor { main.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 2 }
        main.findViewById<View>(R.id.tvFilter)!!.performClick()
        var types: RecyclerView? = null
        SignIn.waitFor {
            // The filter popup is found by a list showing 检验报告; runCatching turns rowShowing's
            // AssertionError into a miss so the poll retries.
            types = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { PrescreenTestSupport.lists(it.window!!.decorView) }
                .firstOrNull { it.adapter != null && runCatching { PrescreenTestSupport.rowShowing(it, "检验报告") }.isSuccess }
            types != null
        }
        // This fails if 影像报告 is not among the offered types.
        PrescreenTestSupport.rowShowing(types!!, "影像报告")
        // The popup is dismissed so later dialog lookups and the search do not meet it.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }

        val search = PrescreenTestSupport.search(main, 0, R.id.iv_right, StandardPrescreenTaskSearchActivity::class.java)
        val found = PrescreenTestSupport.searchFor(search, "周九")
        val reports = PrescreenTestSupport.open(search, found, "周九 R-302", StandardPrescreenReportListActivity::class.java)
        val reportTypes = reports.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (reportTypes.adapter?.itemCount ?: 0) > 0 }
        // 周九 has one lab-report module, so the row reads （1）.
        val modules = PrescreenTestSupport.rowShowing(reportTypes, "检验报告（1）").findViewById<RecyclerView>(R.id.childRecyclerView)!!
        val process = PrescreenTestSupport.open(reports, modules, "病理报告", PrescreenProcessActivity::class.java)
        val rows = process.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { rows.adapter?.itemCount == 2 }
        PrescreenTestSupport.rowShowing(rows, "血常规")
    }

    /** The report types chosen in the filter keep the tasks holding one of them: none of 影像报告, both with 检验报告 as well. */
    @Test
    fun theTypeFilterKeepsTheTasksOfTheChosenTypes() {
        val main = PrescreenTestSupport.openProject("预筛示例项目")
        PrescreenTestSupport.pickCentre(main, "01 第一人民医院")
        // The count label is read again on every poll.
        val count = { main.findViewById<TextView>(R.id.tvWaitHandCount)!!.text.toString() }
        SignIn.waitFor { count() == "待处理患者 (2)" }
        // The choice carries over from one round to the next: 影像报告 alone keeps 0 tasks, and adding
        // 检验报告 keeps both, 2.
        for ((type, left) in listOf("影像报告" to 0, "检验报告" to 2)) {
            main.findViewById<View>(R.id.tvFilter)!!.performClick()
            var popup: android.app.Dialog? = null
            SignIn.waitFor {
                // lastOrNull takes the newest matching popup, since one from the previous round
                // may still be listed.
                popup = ShadowDialog.getShownDialogs().lastOrNull { d -> d.isShowing && PrescreenTestSupport.lists(d.window!!.decorView)
                    .any { it.adapter != null && runCatching { PrescreenTestSupport.rowShowing(it, type) }.isSuccess } }
                popup != null
            }
            val types = PrescreenTestSupport.lists(popup!!.window!!.decorView).first { it.adapter != null }
            PrescreenTestSupport.rowShowing(types, type).performClick()
            // The selection is applied only through this confirm button.
            popup!!.window!!.decorView.findViewById<View>(R.id.tv_confirm)!!.performClick()
            SignIn.waitFor { count() == "待处理患者 ($left)" }
            assertEquals("待处理患者 ($left)", count())
        }
        // Both chosen types stay in the filter label, joined by a comma.
        assertEquals("检验报告,影像报告", main.findViewById<TextView>(R.id.tvFilter)!!.text.toString())
    }

    /** The page asks for the user's centre once a day: a restart the same day loads with the picked centre, unasked. */
    @Test
    fun theCentreIsAskedForOnceADay() {
        // The second centre is picked so the restart can show it was kept.
        PrescreenTestSupport.pickCentre(PrescreenTestSupport.openProject("预筛示例项目"), "02 第二人民医院")
        // This is the number of centre dialogs shown so far, compared after the restart.
        val asked = ShadowDialog.getShownDialogs().count { it is BottomSelectHospitalDialog }
        // The restart goes through the launcher intent and the splash screen, as a cold start the
        // same day does.
        val launcher = RuntimeEnvironment.getApplication().packageManager.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        SignIn.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        SignIn.waitFor {
            // The decor view is laid out on every poll so the list builds its rows.
            main.window.decorView.run { measure(1080, 1920); layout(0, 0, 1080, 1920) }
            main.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount == 2
        }
        assertEquals("02 第二人民医院", main.findViewById<TextView>(R.id.tvHospitalName)!!.text.toString())
        // No new centre dialog appears after the restart.
        assertEquals(asked, ShadowDialog.getShownDialogs().count { it is BottomSelectHospitalDialog })
    }
}
