package com.lordator.red.trail.ui.main.prescreen

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.activity.MainActivity
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.prescreen.fragment.StandardPrescreenFragment
import com.lordator.red.trail.ui.submit.ServerRecords
import com.lordator.red.trail.ui.widget.BottomSelectHospitalDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A standard prescreen project's to-do tasks, shared in a batch: share mode shows each row's checkbox, taps select two
 * rows, and 分享 asks the server for one link for both (WeChat is not installed here: the app says so).
 */
@RunWith(RobolectricTestRunner::class)
class PrescreenBatchShareTest {

    private val project = ServerRecords.store().get("project", "P1")!!
    private val type = project.get("projectType")
    private val share = project.get("IsShare")

    @After
    fun tearDown() {
        project.add("projectType", type)
        project.add("IsShare", share)
        listOf("SH1", "SH2").forEach { ServerRecords.store().remove("quickentry", it) }
        ServerRecords.store().remove("sharelink", "SHL1")
    }

    @Test
    fun twoTasksSelectedInShareModeAreSharedTogether() {
        project.addProperty("projectType", 12)
        project.addProperty("IsShare", 1)
        ServerRecords.put("quickentry", """{"Id":"SH1","ProjectId":"P1","PatientId":"PSH1","PatientName":"钱一","ReserveNumber":"R-601","DayPeding":1,"Prescreen_Status":2}""")
        ServerRecords.put("quickentry", """{"Id":"SH2","ProjectId":"P1","PatientId":"PSH2","PatientName":"钱二","ReserveNumber":"R-602","DayPeding":2,"Prescreen_Status":2}""")
        // the server's link for exactly these two patients, in the list's order
        ServerRecords.put("sharelink", """{"Id":"SHL1","projectId":"P1","Url":"http://127.0.0.1/share/SHL1",
            "sharingPatients":"[{\"patientId\":\"PSH1\",\"reserveNumber\":\"R-601\"},{\"patientId\":\"PSH2\",\"reserveNumber\":\"R-602\"}]"}""")

        val select = Robolectric.buildActivity(SelectProjectActivity::class.java, SignIn.seeded()).setup().get()
        val projects = select.findViewById<RecyclerView>(R.id.rec_data)!!
        SignIn.waitFor { (projects.adapter?.itemCount ?: 0) > 0 }
        PrescreenTestSupport.rowShowing(projects, "示例临床试验").performClick()
        SignIn.waitFor { shadowOf(select).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        val layout = {
            main.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            main.window.decorView.layout(0, 0, 1080, 1920)
        }
        SignIn.waitFor { layout(); (main.getPagerFragments().firstOrNull() as? StandardPrescreenFragment)?.view != null }
        val page = main.getPagerFragments()[0].requireView()
        // the page asks for the user's centre: the first hospital
        SignIn.waitFor { ShadowDialog.getShownDialogs().any { it is BottomSelectHospitalDialog && it.isShowing } }
        ShadowDialog.getShownDialogs().filter { it is BottomSelectHospitalDialog && it.isShowing }.forEach { dialog ->
            PrescreenTestSupport.rowShowing(dialog.findViewById(R.id.recyclerView)!!, "01 第一人民医院").performClick()
            dialog.findViewById<View>(R.id.tvBtnConfirm)!!.performClick()
        }
        val tasks = page.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(tasks, "钱二 R-602") }.isSuccess }

        page.findViewById<View>(R.id.ivSelectAll)!!.performClick()
        for (name in listOf("钱一 R-601", "钱二 R-602")) {
            val row = PrescreenTestSupport.rowShowing(tasks, name)
            assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ivSelect)!!.visibility)
            row.performClick()
        }
        page.findViewById<View>(R.id.tvBtnShare)!!.performClick()
        SignIn.waitFor { ShadowToast.showedToast("未安装微信") }
        assertTrue(ShadowToast.showedToast("未安装微信"))
    }
}
