/*
 * Builds the main screen the way a user reaches it and checks its bar, its pages and what they
 * load for project P1. openMain walks the project list into MainActivity and waits until the
 * screen holds four pager fragments. layout gives the whole window an exact 1080×1920 size so
 * lists and pages bind their views. find searches a view tree for the first view of a given type,
 * used here to reach the WebView inside WebFragment. Every test calls TestServer.url() before
 * openMain. Data arrives asynchronously, so checks poll with SignIn.waitFor and lay the screen out
 * again on each poll.
 */
package com.lordator.red.trail.ui.main.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.fragment.HomeFragment
import com.lordator.red.trail.ui.main.fragment.MyFragment
import com.lordator.red.trail.ui.main.fragment.WebFragment
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.task.fragment.TaskManagerFragment
import com.lordator.red.trail.ui.widget.BottomSelectHospitalDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.RoleUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The main screen after sign-in and project pick (project P1, type 3, role CRC): its bottom bar and
 * pages, the patient list of the "受试者管理" page, and the home web page with the pages it opens.
 */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /** Signs in, picks P1 as the project list does and opens the screen it starts; waits for the pages. */
    private fun openMain(signedIn: Intent = SignIn.seeded()): MainActivity {
        // The project list needs a signed-in intent. By default that is SignIn.seeded(); the CRA
        // test passes the intent its own login started.
        val select = Robolectric.buildActivity(SelectProjectActivity::class.java, signedIn).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rec_data)!!
        // Project rows load asynchronously; without this wait, position 0 would have no view
        // holder to click.
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Giving the list a size and laying it out creates the view holder for row 0.
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        SignIn.waitFor { shadowOf(select).peekNextStartedActivity() != null }
        // The intent the project list started is used as it is, with whatever extras the list put
        // in it.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        // Layout runs inside the condition, so fragments attached since the last poll get their
        // views before the page count is checked again.
        SignIn.waitFor { layout(main); main.getPagerFragments().size == 4 }
        return main
    }

    private fun layout(main: MainActivity) {
        val root = main.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    /**
     * Depth-first and in child order: the view itself is returned if it matches, otherwise the
     * first match inside it, otherwise null.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun barShowsTheProjectTabsAndATapShowsThatPage() {
        TestServer.url()
        val main = openMain()
        val bar = main.findViewById<ViewGroup>(R.id.bar_view)!!
        val titles = (0 until bar.childCount).map { bar.getChildAt(it).findViewById<android.widget.TextView>(R.id.tv_bar)!!.text.toString() }
        // There are five bar entries for four pages, because the untitled third entry is not a
        // page.
        assertEquals(listOf("首页", "受试者管理", "", "任务", "我的"), titles) // P1 adds patients: the add icon has no title
        val pages = main.getPagerFragments()
        assertTrue(pages[0] is WebFragment)
        assertTrue(pages[2] is TaskManagerFragment)

        val pager = main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager_main)!!
        // Bar entries are found by tag, not by child index. Tag 2 selects pager page 1 and tag 5
        // selects page 3, as the two waits below confirm.
        bar.findViewWithTag<View>(2).performClick()
        // The page change may not be visible immediately, so the test polls and lays the screen
        // out again each time.
        SignIn.waitFor { layout(main); pager.currentItem == 1 }
        assertTrue(main.getPagerFragments()[1] is HomeFragment)
        bar.findViewWithTag<View>(5).performClick()
        SignIn.waitFor { layout(main); pager.currentItem == 3 }
        assertTrue(main.getPagerFragments()[3] is MyFragment)
    }

    @Test
    fun patientPageListsTheServersPatients() {
        TestServer.url()
        val main = openMain()
        main.findViewById<ViewGroup>(R.id.bar_view)!!.findViewWithTag<View>(2).performClick()
        val home = main.getPagerFragments()[1] as HomeFragment
        val list = home.requireView().findViewById<RecyclerView>(R.id.rv_data)!!
        SignIn.waitFor { layout(main); (list.adapter?.itemCount ?: 0) > 0 }
        // The failure message lists the row's texts, so a missing patient number shows what the
        // row held instead.
        val row = PrescreenTestSupport.rowShowing(list, "张三")
        assertTrue(PrescreenTestSupport.texts(row).toString(), PrescreenTestSupport.texts(row).any { it.contains("01-001") })
        // The result is unused. The call itself checks that some row shows this name, because
        // rowShowing fails when none does.
        PrescreenTestSupport.rowShowing(list, "李四")
    }

    @Test
    fun centrePickedAtStartNarrowsThePatientListToThatHospital() {
        TestServer.url()
        val main = openMain()
        // With no centre saved today the screen asks for one; pick the second hospital and confirm.
        val dialog = ShadowDialog.getLatestDialog() as BottomSelectHospitalDialog
        val rows = dialog.findViewById<RecyclerView>(R.id.recyclerView)!!
        PrescreenTestSupport.rowShowing(rows, "02 第二人民医院").performClick()
        dialog.findViewById<View>(R.id.tvBtnConfirm)!!.performClick()
        // Confirming a picked hospital closes the dialog.
        assertFalse(dialog.isShowing)

        main.findViewById<ViewGroup>(R.id.bar_view)!!.findViewWithTag<View>(2).performClick()
        val home = main.getPagerFragments()[1] as HomeFragment
        val list = home.requireView().findViewById<RecyclerView>(R.id.rv_data)!!
        SignIn.waitFor { layout(main); (list.adapter?.itemCount ?: 0) > 0 }
        PrescreenTestSupport.rowShowing(list, "王五")
        // Collects the texts of every row that has a view holder. A row with no holder adds an
        // empty list, so only laid-out rows are checked.
        val shown = (0 until list.adapter!!.itemCount).flatMap { i -> list.findViewHolderForAdapterPosition(i)?.itemView?.let { PrescreenTestSupport.texts(it) } ?: emptyList() }
        // After picking the second hospital, its patient is listed and neither patient of the
        // first list appears.
        assertFalse(shown.toString(), shown.any { it.contains("张三") || it.contains("李四") })
    }

    @Test
    fun craUserSignsInToP1AndGetsTheCraHomePage() {
        val base = TestServer.url()
        // A real login with these credentials replaces the seeded intent. The main screen is then
        // opened from the intent that login started.
        val login = SignIn.submit("cra01", "Trial@2024")
        SignIn.waitFor { shadowOf(login).peekNextStartedActivity() != null }
        val main = openMain(shadowOf(login).nextStartedActivity)
        // Opening the main screen leaves the picked project in Constants.UserCommon and the user's
        // role available to RoleUtils.
        assertEquals("P1", Constants.UserCommon.projectBean!!.id)
        assertTrue(RoleUtils.isCRA())
        val web = find((main.getPagerFragments()[0] as WebFragment).requireView(), WebView::class.java)!!
        SignIn.waitFor { layout(main); shadowOf(web).lastLoadedUrl != null }
        // The CRA user gets the "h5/cra" page with userId U2, while the seeded user in the next
        // test gets "h5/home" with U1.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith(base + "h5/cra?projectId=P1&userId=U2"))
    }

    @Test
    fun homePageLoadsTheBaseUrlPageAndOpensTheLinkItSends() {
        val base = TestServer.url()
        val main = openMain()
        val web = find((main.getPagerFragments()[0] as WebFragment).requireView(), WebView::class.java)!!
        SignIn.waitFor { layout(main); shadowOf(web).lastLoadedUrl != null }
        val page = shadowOf(web).lastLoadedUrl
        assertTrue(page, page.startsWith(base + "h5/home?projectId=P1&userId=U1&roleId="))
        // The token is the text after "&token=" up to the next "&" or the end. For example,
        // "…&token=abc&x=1" gives "abc".
        val token = page.substringAfter("&token=").substringBefore("&")
        // The token must not be empty and must not be the word "null", which is what a missing
        // value would show when joined into a string.
        assertTrue(page, token.isNotEmpty() && token != "null")

        // The page asks for a detail page through a JS alert (type 6); the app opens it in WebViewActivity.
        shadowOf(web).webChromeClient!!.onJsAlert(web, page, """{"type":6,"data":"?patientId=PT1"}""", null)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        // The expected link is the base URL plus "h5/home", then the alert's data field as the
        // query, then the same token: base + "h5/home?patientId=PT1&token=" + token.
        val url = base + "h5/home?patientId=PT1&token=" + token
        assertEquals(url, intent.getStringExtra("WEB_URL"))

        val screen = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val screenWeb = find(screen.window.decorView, WebView::class.java)!!
        // The detail screen loads the WEB_URL extra unchanged.
        assertEquals(url, shadowOf(screenWeb).lastLoadedUrl)
    }
}
