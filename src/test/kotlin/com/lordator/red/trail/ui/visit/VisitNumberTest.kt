package com.lordator.red.trail.ui.visit

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ResponseCallback
import app.zenvira.ConfigLoader
import com.google.gson.JsonParser
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.bean.home.RAConfig
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.ui.visit.activity.VisitNumberActivity
import io.reactivex.disposables.Disposable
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
 * The patient's visit list (VisitNumberActivity, opened as the patient search opens it): a patient of its own (PK1)
 * with two visits; the configured visit opens its module form for its record, the visit whose module the project's
 * menu config lacks is answered with the router's "获取配置信息为空" and opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class VisitNumberTest {

    private val store get() = TestServer.store()

    private fun visit(dataId: String, visitId: String, name: String, moduleId: String, num: Int) = JsonParser.parseString(
        """{"DataId":"$dataId","Id":"$dataId","PatientId":"PK1","ProjectId":"P1","HosId":"H1","VisitId":"$visitId",
            "VisitName":"$name","ModuleId":"$moduleId","VisitNum":$num,"TableType":1,"EditStatus":1,"IsEdit":1,
            "IsShowSubmit":1,"DataJson":""}""").asJsonObject

    private fun lists(view: View): List<RecyclerView> =
        if (view is RecyclerView) listOf(view)
        else if (view is ViewGroup) (0 until view.childCount).flatMap { lists(view.getChildAt(it)) } else emptyList()

    private fun loadConfig() {
        var done = false
        ConfigLoader.loadConfig(object : ResponseCallback<RAConfig> {
            override fun success(data: RAConfig?) { done = true }
            override fun fail(msg: String?) { done = true }
            override fun subDis(d: Disposable?) {}
        })
        SignIn.waitFor { done }
    }

    @Test
    fun visitRowsOpenTheirConfiguredForm() {
        val menu = store.get("menu", "MENU-P1")!!
        val groups = menu.get("MenuGroups").deepCopy()
        store.put("visit", visit("VN1", "VNA", "基线期", "MN1", 2))
        store.put("visit", visit("VN2", "VNB", "随访期", "MNX", 1))
        menu.add("MenuGroups", JsonParser.parseString(
            """[{"VisitId":"VNA","VisitName":"基线期","MenuList":[
                {"id":"MN1","menuName":"基线资料","visitId":"VNA","moduleId":"MN1","activeName":"edit"}]}]"""))
        try {
            PrescreenTestSupport.pickProject()
            loadConfig()
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            VisitNumberActivity.start(host, false, "PK1", "患者K", "138****0000", "男", "45", "K01", "H1")
            val screen = Robolectric.buildActivity(VisitNumberActivity::class.java, shadowOf(host).nextStartedActivity)
                .setup().get()
            assertEquals("男", screen.binding.tvSex.text.toString())
            val list = lists(screen.window.decorView).first()
            SignIn.waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
            assertEquals(2, list.adapter!!.itemCount)
            assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(list, "基线期")).contains("2条"))

            while (shadowOf(screen).nextStartedActivity != null) Unit // the sign-in's screens
            // a visit whose module is not in the menu config: told so, nothing opened
            PrescreenTestSupport.rowShowing(list, "随访期").performClick()
            SignIn.waitFor { ShadowToast.getTextOfLatestToast() == "获取配置信息为空" }
            assertNull(shadowOf(screen).nextStartedActivity)

            // the configured visit: its module form for its own record
            PrescreenTestSupport.rowShowing(list, "基线期").performClick()
            SignIn.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
            val form = shadowOf(screen).nextStartedActivity
            assertEquals(AddPatientActivity::class.java.name, form.component!!.className)
            assertEquals("MN1", form.getStringExtra("module_id"))
            assertEquals("VNA", form.getStringExtra("visit_id"))
            assertEquals("PK1", form.getStringExtra("patient_id"))
        } finally {
            menu.add("MenuGroups", groups)
            loadConfig()
            store.remove("visit", "VN1")
            store.remove("visit", "VN2")
        }
    }
}
