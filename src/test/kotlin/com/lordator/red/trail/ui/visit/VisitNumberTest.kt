package com.lordator.red.trail.ui.visit

import org.junit.After
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.ui.visit.activity.VisitNumberActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The patient's visit list (VisitNumberActivity, opened as the patient search opens it) for 张三 of P1: each visit row
 * opens its module form through the project's menu config, for its record; a visit whose module the menu config lacks
 * is answered with the router's "获取配置信息为空" and opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class VisitNumberTest {

    @After
    fun closeScreens() = SignIn.closeWindows()

    private val store get() = TestServer.store()

    private fun lists(view: View): List<RecyclerView> =
        if (view is RecyclerView) listOf(view)
        else if (view is ViewGroup) (0 until view.childCount).flatMap { lists(view.getChildAt(it)) } else emptyList()

    @Test
    fun visitRowsOpenTheirConfiguredForm() {
        // a visit whose module no menu of the project names
        store.put("visit", JsonParser.parseString(
            """{"DataId":"VN2","Id":"VN2","PatientId":"PT1","ProjectId":"P1","HosId":"H1","VisitId":"VNB","VisitName":"随访期",
                "ModuleId":"MNX","VisitNum":1,"TableType":1,"EditStatus":1,"IsEdit":1,"IsShowSubmit":1,"DataJson":""}""").asJsonObject)
        try {
            PrescreenTestSupport.tabList(PrescreenTestSupport.openProject("示例临床试验"), 2, "张三") // the menu config has loaded
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            while (shadowOf(host).nextStartedActivity != null) Unit // the first start's help page
            VisitNumberActivity.start(host, false, "PT1", "张三", "13900000001", "男", "45", "01-001", "H1")
            val screen = Robolectric.buildActivity(VisitNumberActivity::class.java, shadowOf(host).nextStartedActivity)
                .setup().get()
            assertEquals("男", screen.binding.tvSex.text.toString())
            val list = lists(screen.window.decorView).first()
            SignIn.waitFor { (list.adapter?.itemCount ?: 0) >= 4 }
            assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(list, "第1周期")).contains("1条"))

            // a visit whose module is not in the menu config: told so, nothing opened
            PrescreenTestSupport.rowShowing(list, "随访期").performClick()
            SignIn.waitFor { ShadowToast.getTextOfLatestToast() == "获取配置信息为空" }
            assertNull(shadowOf(screen).nextStartedActivity)

            // a configured visit: its module form for its own record
            PrescreenTestSupport.rowShowing(list, "第1周期").performClick()
            SignIn.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
            val form = shadowOf(screen).nextStartedActivity
            assertEquals(AddPatientActivity::class.java.name, form.component!!.className)
            assertEquals("M2", form.getStringExtra("module_id"))
            assertEquals("V2", form.getStringExtra("visit_id"))
            assertEquals("PT1", form.getStringExtra("patient_id"))
        } finally {
            store.remove("visit", "VN2")
        }
    }
}
