package com.lordator.red.trail.ui.visit

import android.app.Activity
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
import com.lordator.red.trail.ui.parse.weight.ChAutographView
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import trailserver.Store
import trailserver.TrailServer

/**
 * A patient's visit, opened as the patient details' visit list opens it: the visit shows its module from the
 * project's menu config; the module opens the entry form built from the server's module fields; a filled form
 * saved reaches the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class VisitFormTest {

    /** The records the stand-in server holds (TestServer keeps its server private). */
    private fun store(): Store {
        TestServer.url()
        val f = TestServer::class.java.getDeclaredField("server\$delegate")
        f.isAccessible = true
        return ((f.get(null) as Lazy<*>).value as TrailServer).store()
    }

    private fun <T : View> views(view: View, type: Class<T>): List<T> {
        val out = mutableListOf<T>()
        if (type.isInstance(view)) out.add(type.cast(view)!!)
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(views(view.getChildAt(i), type))
        return out
    }

    /** Opens visit D2 (第1周期) of patient PT1, taps its module 生命体征 and returns the entry form. */
    private fun openModuleForm(): AddPatientActivity {
        val store = store()
        // the project's menu config lists module M2 under visit V2, entered by form
        store.get("menu", "MENU-P1")!!.add("MenuGroups", JsonParser.parseString(
            """[{"VisitId":"V2","VisitName":"第1周期","MenuList":[
                {"id":"M2","menuName":"生命体征","visitId":"V2","moduleId":"M2","activeName":"edit"}]}]"""))
        // no module status yet: the module opens its entry form, not the submitted-form view
        store.get("visit", "D2")!!.remove("ModuleStatusList")
        // the app reads a field's Unit as a list of units (the seed writes a bare string)
        val module = store.get("module", "M2")!!
        val content = JsonParser.parseString(module.get("DataContent").asString).asJsonObject
        content.getAsJsonArray("Fields").forEach { f ->
            val unit = f.asJsonObject.get("Unit")
            if (unit != null && unit.isJsonPrimitive) {
                f.asJsonObject.add("Unit", JsonParser.parseString("""[{"UnitName":"${unit.asString}","IsDefaultUnit":1}]"""))
            }
        }
        module.addProperty("DataContent", content.toString())
        PrescreenTestSupport.pickProject()

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        VisitNavigator.openVisitRecord(
            context = host, patientId = "PT1", hostId = "H1", dataId = "D2", visitName = "第1周期",
            sqlId = "MG-D2", visitId = "V2", editStatus = 1, visitType = 0, visitDateRange = null,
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
        assertEquals("D2", formIntent.getStringExtra("data_id"))
        val form = Robolectric.buildActivity(AddPatientActivity::class.java, formIntent).setup().get()
        SignIn.waitFor { form.binding.llContent.childCount > 0 }
        return form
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
        val edits = views(form.binding.llContent, EditText::class.java)
        edits[0].setText("172")
        edits[1].setText("65")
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
        val content = JsonParser.parseString(module.get("DataContent").asString).asJsonObject
        content.getAsJsonArray("Fields").add(JsonParser.parseString(
            """{"Id":"F204","ColumnName":"研究者签名","MapName":"Sign","ColumnType":0,"ColumnInputType":56,"IsRequired":0,
                "TableColumn":[{"Id":"F204A","ColumnName":"签名","ColumnInputType":58}]}"""))
        module.addProperty("DataContent", content.toString())

        val form = openModuleForm()
        val sign = views(form.binding.llContent, ChAutographView::class.java).single()
        sign.findViewById<View>(R.id.ll_item)!!.performClick()

        val intent = shadowOf(form).nextStartedActivity
        assertEquals(AutographInputActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getStringExtra("viewList")!!.contains("F204A"))
        val screen = Robolectric.buildActivity(AutographInputActivity::class.java, intent).setup().get()
        assertTrue(PrescreenTestSupport.texts(screen.window.decorView).any { it.contains("签名") })
    }
}
