package com.lordator.red.trail.ui.main.prescreen

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.submit.ServerRecords
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * The seeded prescreen project's to-do tasks (it shares, IsShare 1), shared in a batch: share mode shows each row's
 * checkbox, taps select two rows, and 分享 asks the server for one link for both (the seed holds the link for 孙八 and
 * 周九; WeChat is not installed here: the app says so). A single row's share icon asks for a link for that patient alone:
 * the server makes one (with its own address) and the app goes on to WeChat.
 */
@RunWith(RobolectricTestRunner::class)
class PrescreenBatchShareTest {

    @Test
    fun twoTasksSelectedInShareModeAreSharedTogether() {
        val main = PrescreenTestSupport.openProject("预筛示例项目")
        PrescreenTestSupport.pickCentre(main, "01 第一人民医院")
        val page = main.getPagerFragments()[0].requireView()
        val tasks = page.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(tasks, "周九 R-302") }.isSuccess }

        page.findViewById<View>(R.id.ivSelectAll)!!.performClick()
        for (name in listOf("孙八 R-301", "周九 R-302")) {
            val row = PrescreenTestSupport.rowShowing(tasks, name)
            assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ivSelect)!!.visibility)
            row.performClick()
        }
        page.findViewById<View>(R.id.tvBtnShare)!!.performClick()
        SignIn.waitFor { ShadowToast.showedToast("未安装微信") }
        assertTrue(ShadowToast.showedToast("未安装微信"))
    }

    /** The links the single-row share made. */
    private fun madeLinks() = ServerRecords.all("sharelink").filter { patients(it).contains("PT32") && it.get("Id").asString != "SHL-P3" }

    private fun patients(link: com.google.gson.JsonObject) = link.entrySet().firstOrNull { it.key.equals("sharingPatients", true) }?.value?.asString ?: ""

    @After
    fun dropMadeLinks() = madeLinks().forEach { ServerRecords.store().remove("sharelink", it.get("Id").asString) }

    @Test
    fun oneRowIsSharedByItsOwnLink() {
        val main = PrescreenTestSupport.openProject("预筛示例项目")
        PrescreenTestSupport.pickCentre(main, "01 第一人民医院")
        val tasks = main.getPagerFragments()[0].requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(tasks, "周九 R-302") }.isSuccess }
        ShadowToast.reset()
        PrescreenTestSupport.rowShowing(tasks, "周九 R-302").findViewById<View>(R.id.ivShared)!!.performClick()
        SignIn.waitFor { ShadowToast.showedToast("未安装微信") }
        assertTrue(ShadowToast.showedToast("未安装微信"))
        val link = madeLinks().single()
        assertTrue(patients(link), !patients(link).contains("PT31"))
        assertEquals(TestServer.url() + "share/" + link.get("Id").asString, link.get("Url").asString)
    }
}
