package com.lordator.red.trail.ui.main.fragment

import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.activity.MainActivity
import com.lordator.red.trail.ui.main.activity.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The report tabs of the main screen: a PI account's (pi01) 报表 page (HomePiReportFragment) and a follow-up project's
 * 报表 page (FollowReportFragment) load the h5 report of the project and user; a link the PI report sends through
 * a JS alert opens in WebViewActivity, an empty one opens nothing. The follow-up project's tabs come from the seed.
 */
@RunWith(RobolectricTestRunner::class)
class ReportTabTest {

    private fun layout(main: MainActivity) {
        val root = main.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    private fun titles(main: MainActivity): List<String> {
        val bar = main.findViewById<ViewGroup>(R.id.bar_view)!!
        return (0 until bar.childCount).mapNotNull { bar.getChildAt(it).findViewById<TextView>(R.id.tv_bar)?.text?.toString() }
    }

    /** Taps the bar item with [tag] and returns the page it shows once laid out. */
    private inline fun <reified T : androidx.fragment.app.Fragment> showPage(main: MainActivity, tag: Int): T {
        main.findViewById<ViewGroup>(R.id.bar_view)!!.findViewWithTag<View>(tag).performClick()
        val pager = main.findViewById<ViewPager>(R.id.pager_main)!!
        var page: T? = null
        SignIn.waitFor { layout(main); page = main.getPagerFragments().getOrNull(pager.currentItem) as? T; page?.view != null }
        return page!!
    }

    @Test
    fun piAccountGetsTheReportTabAndItsLinks() {
        val base = TestServer.url()
        run {
            val main = PrescreenTestSupport.openProjectAs("pi01", "示例临床试验")
            // P1 adds patients: the bar's add icon (no title) sits between the patients and the report.
            SignIn.waitFor { layout(main); titles(main).size == 5 }
            assertEquals(listOf("首页", "受试者管理", "", main.getString(R.string.report), "我的"), titles(main))
            val report = showPage<HomePiReportFragment>(main, 4)
            val web = report.requireView().findViewById<WebView>(R.id.web_report)!!
            SignIn.waitFor { shadowOf(web).lastLoadedUrl != null }
            assertEquals(base + "h5/report/pi?projectId=P1&userId=U3", shadowOf(web).lastLoadedUrl)

            val receiver = JsResult.ResultReceiver { }
            while (shadowOf(main).nextStartedActivity != null) Unit // the first start's help page
            // An alert with no link opens nothing; one with a link opens it under the base address.
            shadowOf(web).webChromeClient!!.onJsAlert(web, base, "", JsResult(receiver))
            assertNull(shadowOf(main).nextStartedActivity)
            shadowOf(web).webChromeClient!!.onJsAlert(web, base, "h5/report/detail?id=7", JsResult(receiver))
            val next = shadowOf(main).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, next.component!!.className)
            assertEquals(base + "h5/report/detail?id=7", next.getStringExtra("WEB_URL"))
        }
    }

    @Test
    fun followProjectGetsItsPatientAndReportTabs() {
        val base = TestServer.url()
        val main = PrescreenTestSupport.openProject("随访示例项目")
        SignIn.waitFor { layout(main); titles(main).size == 4 }
        assertEquals(listOf("患者管理", "报表", "任务", "我的"), titles(main))
        val report = showPage<FollowReportFragment>(main, 2)
        val web = report.requireView().findViewById<WebView>(R.id.web_report)!!
        SignIn.waitFor { shadowOf(web).lastLoadedUrl != null }
        assertEquals(base + "h5/report/follow?projectId=P2&userId=U1", shadowOf(web).lastLoadedUrl)
    }
}
