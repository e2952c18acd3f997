package com.lordator.red.trail.ui.visit

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.visit.VisitNavigator
import com.google.gson.JsonParser
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.parse.activity.AutographInputActivity
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.weight.ChAutographView
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import trailserver.Store

/**
 * A patient's visit list opens the tapped visit. A visit, opened as that list opens it: the visit shows its module from the
 * project's menu config; the module opens the entry form built from the server's module fields; a filled form
 * saved reaches the stand-in server; with the project's module check on, an empty required field stops the save with its message.
 */
@RunWith(RobolectricTestRunner::class)
class VisitFormTest {

    /** The records the stand-in server holds (TestServer keeps its server private). */
    private fun store(): Store {
        return TestServer.store()
    }

    private fun <T : View> views(view: View, type: Class<T>): List<T> {
        val out = mutableListOf<T>()
        if (type.isInstance(view)) out.add(type.cast(view)!!)
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(views(view.getChildAt(i), type))
        return out
    }

    /** The text box of the form field titled [title]. */
    private fun input(form: AddPatientActivity, title: String): EditText =
        views(form.binding.llContent, BaseView::class.java).first { it.title == title }.let { views(it, EditText::class.java).first() }

    /** Opens visit [dataId] (第1周期) of patient [patientId], taps its module 生命体征 and returns the entry form. */
    private fun openModuleForm(patientId: String = "PT1", dataId: String = "D2"): AddPatientActivity {
        val store = store()
        // the project's menu config lists module M2 under visit V2, entered by form
        store.get("menu", "MENU-P1")!!.add("MenuGroups", JsonParser.parseString(
            """[{"VisitId":"V2","VisitName":"第1周期","MenuList":[
                {"id":"M2","menuName":"生命体征","visitId":"V2","moduleId":"M2","activeName":"edit"}]}]"""))
        // no module status yet: the module opens its entry form, not the submitted-form view
        store.get("visit", dataId)!!.remove("ModuleStatusList")
        PrescreenTestSupport.pickProject()

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        VisitNavigator.openVisitRecord(
            context = host, patientId = patientId, hostId = "H1", dataId = dataId, visitName = "第1周期",
            sqlId = "MG-$dataId", visitId = "V2", editStatus = 1, visitType = 0, visitDateRange = null,
            patientName = "患者一", patientNumber = "001", telFollowEditable = 0
        )
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(VisitActivity::class.java.name, intent.component!!.className)
        val visit = Robolectric.buildActivity(VisitActivity::class.java, intent).setup().get()
        val list = views(visit.window.decorView, RecyclerView::class.java).first()
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        PrescreenTestSupport.rowShowing(list, "生命体征").performClick()

        val formIntent = shadowOf(visit).nextStartedActivity
        assertEquals(AddPatientActivity::class.java.name, formIntent.component!!.className)
        assertEquals("M2", formIntent.getStringExtra("module_id"))
        assertEquals(dataId, formIntent.getStringExtra("data_id"))
        val form = Robolectric.buildActivity(AddPatientActivity::class.java, formIntent).setup().get()
        SignIn.waitFor { form.binding.llContent.childCount > 0 }
        return form
    }

    @Test
    fun patientVisitListOpensTheTappedVisit() {
        PrescreenTestSupport.pickProject()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PatientDetailsActivity.start(host, "男", "45", "张三", null, null, null, "PT1", "H1", "01-001")
        val details = Robolectric.buildActivity(PatientDetailsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = details.getRecyclerView()!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        PrescreenTestSupport.rowShowing(list, "筛选期")
        PrescreenTestSupport.rowShowing(list, "第1周期").performClick()

        val intent = shadowOf(details).nextStartedActivity
        assertEquals(VisitActivity::class.java.name, intent.component!!.className)
        assertEquals("D2", intent.getStringExtra("data_id"))
        assertEquals("V2", intent.getStringExtra("visit_id"))
    }

    @Test
    fun visitModuleOpensTheFormBuiltFromTheModuleFields() {
        val form = openModuleForm()
        val shown = PrescreenTestSupport.texts(form.binding.llContent)
        assertTrue(shown.toString(), shown.any { it.contains("身高") })
        assertTrue(shown.toString(), shown.any { it.contains("体重") })
        assertTrue(shown.toString(), shown.any { it.contains("测量日期") })
    }

    @Test
    fun filledFormSavedReachesTheServer() {
        val form = openModuleForm()
        input(form, "身高").setText("172")
        input(form, "体重").setText("65")
        form.binding.cardSave.performClick()

        SignIn.waitFor { store().get("formdata", "D2_M2") != null }
        val saved = store().get("formdata", "D2_M2")!!
        assertEquals("PT1", saved.get("PatientId").asString)
        val json = saved.get("DataJson").toString()
        assertTrue(json, json.contains("172") && json.contains("65"))
    }

    @Test
    fun signatureFieldOpensTheSignatureScreen() {
        // module M2 gains an investigator signature field (input type 56) with one signer row
        val module = store().get("module", "M2")!!
        val original = module.get("DataContent").asString
        val content = JsonParser.parseString(original).asJsonObject
        content.getAsJsonArray("Fields").add(JsonParser.parseString(
            """{"Id":"F204","ColumnName":"研究者签名","MapName":"Sign","ColumnType":0,"ColumnInputType":56,"IsRequired":0,
                "TableColumn":[{"Id":"F204A","ColumnName":"签名","ColumnInputType":58}]}"""))
        module.addProperty("DataContent", content.toString())
        try {
            val form = openModuleForm()
            val sign = views(form.binding.llContent, ChAutographView::class.java).single()
            sign.findViewById<View>(R.id.ll_item)!!.performClick()

            val intent = shadowOf(form).nextStartedActivity
            assertEquals(AutographInputActivity::class.java.name, intent.component!!.className)
            assertTrue(intent.getStringExtra("viewList")!!.contains("F204A"))
            val screen = Robolectric.buildActivity(AutographInputActivity::class.java, intent).setup().get()
            assertTrue(PrescreenTestSupport.texts(screen.window.decorView).any { it.contains("签名") })
        } finally {
            module.addProperty("DataContent", original)
        }
    }

    @Test
    fun emptyRequiredFieldStopsTheSaveWithItsMessage() {
        // the project checks modules on save: a required field left empty stops the save (second patient's visit)
        val project = store().get("project", "P1")!!
        project.addProperty("moduleCheckOperation", 1)
        try {
            val form = openModuleForm("PT2", "D4")
            input(form, "体重").setText("65")
            form.binding.cardSave.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            val message = "身高" + form.getString(R.string.can_not_null)
            assertTrue(PrescreenTestSupport.texts(dialog.window!!.decorView).contains(message))
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(store().get("formdata", "D4_M2"))
        } finally {
            project.addProperty("moduleCheckOperation", 0)
        }
    }
}
