/*
 * Walks screens a user reaches from the login and main screens, checking the words they show and
 * where their taps lead. words joins the text and hint of a view and of everything inside it, and
 * assertWords requires at least one Han character in each listed view. next takes intents off an
 * activity's started queue, discarding those for other classes, until it finds the wanted class,
 * then builds that screen; it fails if the queue runs out first. openMain repeats the project
 * pick, and its optional block adds extras, such as a push's InfoType, to the intent before the
 * main screen is created. ctmsPage opens the task tab and selects its second tab.
 */
package com.lordator.red.trail.ui.main.activity

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.ForgetPassWordActivity
import com.lordator.red.trail.ui.login.activity.LoginActivity
import com.lordator.red.trail.ui.login.activity.RegisterActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.fragment.MyFragment
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.task.activity.TaskListCTMSActivity
import com.lordator.red.trail.ui.main.task.fragment.TaskCTMSFragment
import com.lordator.red.trail.ui.main.task.fragment.TaskManagerFragment
import com.lordator.red.trail.ui.settings.activity.LogoutActivity
import com.lordator.red.trail.ui.settings.activity.UserActivity
import com.lordator.red.trail.ui.task.activity.MonitorActivity
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Screens reached from the launcher as a user would: the account screens name every button and row in
 * Chinese, a monitor push opens the monitor list (its task opens its visit), and the task tab leads to the CTMS page and a centre's tasks.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenWordsTest {

    /**
     * Gives the window an exact 1080×1920 size so lists and fragments create their views.
     */
    private fun layout(activity: Activity) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    /** The words a view shows: its text or hint, or those of the views inside it. */
    private fun words(view: View): String = when (view) {
        is TextView -> "${view.text}${view.hint ?: ""}"
        is ViewGroup -> (0 until view.childCount).joinToString("") { words(view.getChildAt(it)) }
        else -> ""
    }

    /**
     * Each id must exist under root. The failure names the resource entry and the words found, so
     * a view showing only Latin letters fails with its own name.
     */
    private fun assertWords(root: View, vararg ids: Int) = ids.forEach { id ->
        val shown = words(root.findViewById(id)!!)
        // One Han character anywhere in the joined text or hint is enough to pass.
        assertTrue(root.resources.getResourceEntryName(id) + ": " + shown, Regex("\\p{IsHan}").containsMatchIn(shown))
    }

    /** The screen [from] started last, built. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T =
        Robolectric.buildActivity(type, generateSequence { shadowOf(from).nextStartedActivity }.first { it.component?.className == type.name }).setup().get()

    /** Signs in, picks P1 as the project list does and opens the screen it starts (with [extras], as a push adds). */
    private fun openMain(extras: Intent.() -> Unit = {}): MainActivity {
        val select = Robolectric.buildActivity(SelectProjectActivity::class.java, SignIn.seeded()).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rec_data)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        SignIn.waitFor { shadowOf(select).peekNextStartedActivity() != null }
        // apply runs the extras block on the started intent before the activity is built, so
        // MainActivity sees them when it is created.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(select).nextStartedActivity.apply(extras)).setup().get()
        // Each poll lays the screen out again until all four pages exist.
        SignIn.waitFor { layout(main); main.getPagerFragments().size == 4 }
        return main
    }

    /** The task tab's second tab: the CTMS page. */
    private fun ctmsPage(main: MainActivity): TaskCTMSFragment {
        // Tag 4 is the task entry, which shows pager page 2, the TaskManagerFragment.
        main.findViewById<ViewGroup>(R.id.bar_view)!!.findViewWithTag<View>(4).performClick()
        SignIn.waitFor { layout(main); (main.getPagerFragments()[2] as TaskManagerFragment).view != null }
        val tasks = (main.getPagerFragments()[2] as TaskManagerFragment).requireView()
        val tabs = tasks.findViewById<TabLayout>(R.id.tabLayout)!!
        // The tabs must appear in this order, because the second tab is the one selected next.
        assertEquals(listOf("EDC任务", "CTMS任务"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(1)!!.select()
        val pager = tasks.findViewById<ViewPager>(R.id.viewPager)!!
        // The inner pager moves asynchronously, so the test waits for it to reach index 1.
        SignIn.waitFor { layout(main); pager.currentItem == 1 }
        assertEquals(1, pager.currentItem)
        // single() fails if TaskManagerFragment's child fragments hold no TaskCTMSFragment, or
        // more than one.
        return (main.getPagerFragments()[2] as TaskManagerFragment).childFragmentManager.fragments.filterIsInstance<TaskCTMSFragment>().single()
    }

    @Test
    fun accountScreensNameEveryButtonAndRow() {
        TestServer.url()
        SignIn.online()
        val login = Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()
        // Every listed control on the login screen must show Chinese words, through its text or
        // its hint.
        assertWords(login.window.decorView, R.id.btn_login, R.id.ck_check_box, R.id.tv_forget_pass, R.id.tvRegister,
            R.id.tv_user_agreement, R.id.tv_regulations, R.id.tv_kjdl)
        // Both taps start screens from the same login activity. next discards intents for other
        // classes, so the register screen and then the forgotten-password screen are each found.
        login.findViewById<View>(R.id.tvRegister)!!.performClick()
        assertWords(next(login, RegisterActivity::class.java).window.decorView,
            R.id.tvRegister, R.id.tvVerificationCode, R.id.ck_check_box, R.id.etPhone, R.id.etVerifyCode, R.id.etNewPwd, R.id.etNewPwdConfirm)
        login.findViewById<View>(R.id.tv_forget_pass)!!.performClick()
        assertWords(next(login, ForgetPassWordActivity::class.java).window.decorView,
            R.id.card, R.id.send_code, R.id.user, R.id.phone, R.id.code)

        // This builds a separate signed-in chain and does not depend on the login screen above.
        val main = openMain()
        main.findViewById<ViewGroup>(R.id.bar_view)!!.findViewWithTag<View>(5).performClick()
        SignIn.waitFor { layout(main); (main.getPagerFragments()[3] as MyFragment).view != null }
        val my = (main.getPagerFragments()[3] as MyFragment).requireView()
        assertWords(my, R.id.ll_update_pwd, R.id.ll_setting, R.id.rl_feedback, R.id.ll_call_phone)
        my.findViewById<View>(R.id.ll_setting)!!.performClick()
        // The settings row's start is recorded on the main activity, so next is called on main.
        val user = next(main, UserActivity::class.java)
        assertWords(user.window.decorView, R.id.ll_about, R.id.ll_clear_cache, R.id.ll_logout, R.id.btn_exit_login)
        user.findViewById<View>(R.id.ll_logout)!!.performClick()
        assertWords(next(user, LogoutActivity::class.java).window.decorView, R.id.tv_title)
    }

    @Test
    fun monitorPushOpensTheMonitorList() {
        // a push with InfoType 4 opens the main screen, which routes it
        val main = openMain { putExtra("InfoType", 4) }
        // The monitor screen's intent is taken off the main activity's queue.
        val monitor = next(main, MonitorActivity::class.java)
        val list = monitor.getRecyclerView()!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val row = PrescreenTestSupport.rowShowing(list, "01-001") // the seeded monitor task MT1
        // The row shows both of the seeded task's dates.
        assertTrue(PrescreenTestSupport.texts(row).containsAll(listOf("2024-03-15", "2024-04-01")))
        // its search (请输入患者姓名或编号) finds it by its patient's name; a name it does not hold empties the list first
        val search = monitor.findViewById<EditText>(R.id.et_express)!!
        // Searching a name the list does not hold comes first, so the list is hidden. The wait for
        // the second search then has to see the list become visible again, instead of passing on
        // the starting state.
        for ((name, found) in listOf("李四" to false, "张三" to true)) {
            search.setText(name)
            // Pressing Enter in the box runs the search.
            search.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            SignIn.waitFor { monitor.isRecVisible == found }
        }
        // its row opens the task's visit (张三's 第1周期) with the visit's module
        PrescreenTestSupport.rowShowing(list, "01-001").performClick()
        val visit = next(monitor, VisitActivity::class.java)
        // runCatching turns rowShowing's failure into another poll, until the first list on the
        // visit screen shows the module row.
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(PrescreenTestSupport.lists(visit.window.decorView).first(), "生命体征") }.isSuccess }
    }

    @Test
    fun monitorPushOpensTheMonitorListOnce() {
        // a push with InfoType 4 is routed once: the main screen starts the monitor list a single time
        val main = openMain { putExtra("InfoType", 4) }
        // Takes every started intent off the queue. A second start of the monitor list would make
        // the count 2.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertEquals(1, started.count { it.component?.className == MonitorActivity::class.java.name })
    }

    @Test
    fun taskTabsSecondTabIsTheCtmsPage() {
        val main = openMain()
        val page = ctmsPage(main)
        // The CTMS page's view may not exist until the inner pager settles.
        SignIn.waitFor { layout(main); page.view != null }
        assertTrue(page.requireView().findViewById<View>(R.id.calendarView) != null)
    }

    @Test
    fun centresTasksShowAsRows() {
        val main = openMain()
        val page = ctmsPage(main)
        val centres = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        // Centre rows load asynchronously, so the test polls until the centre row appears. Each
        // centre row holds its own nested list of projects.
        SignIn.waitFor { layout(main); runCatching { PrescreenTestSupport.rowShowing(centres, "第一人民医院临床试验中心") }.isSuccess }
        val projects = PrescreenTestSupport.rowShowing(centres, "第一人民医院临床试验中心").findViewById<RecyclerView>(R.id.childRecyclerView)!!
        PrescreenTestSupport.rowShowing(projects, "示例临床试验").performClick()

        // The centre's task list is started from the main activity, so its intent sits on main's
        // queue.
        val centre = next(main, TaskListCTMSActivity::class.java)
        val list = centre.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Polls until the task name appears among the list's texts, then finds its row.
        SignIn.waitFor { layout(centre); PrescreenTestSupport.texts(list).contains("中心启动会") }
        PrescreenTestSupport.rowShowing(list, "中心启动会")
    }
}
