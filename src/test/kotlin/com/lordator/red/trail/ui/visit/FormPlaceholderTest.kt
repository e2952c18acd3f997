package com.lordator.red.trail.ui.visit

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.visit.VisitNavigator
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.parse.activity.AutoTextActivity
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.base.BaseDateView
import com.lordator.red.trail.ui.parse.weight.ChDrownTextView
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The entry form of visit D2's module 生命体征, opened from the visit: an empty date field asks "请选择" (the word the
 * app's checks take for "no date"), and a drop-down text field opens a picking screen that names its button.
 */
@RunWith(RobolectricTestRunner::class)
class FormPlaceholderTest {

    private val store = ServerRecords.store()
    private val menuGroups = store.get("menu", "MENU-P1")!!.get("MenuGroups").deepCopy()
    private val fields = store.get("module", "M2")!!.get("DataContent").asString
    private val moduleStatus = store.get("visit", "D2")!!.get("ModuleStatusList")

    @After
    fun restore() {
        store.get("menu", "MENU-P1")!!.add("MenuGroups", menuGroups)
        store.get("module", "M2")!!.addProperty("DataContent", fields)
        moduleStatus?.let { store.get("visit", "D2")!!.add("ModuleStatusList", it) }
    }

    private fun <T : View> views(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it), type) } else emptyList())

    /** Opens visit D2 (第1周期) of patient PT1 and taps its module 生命体征, which gains a date and a drop-down text field. */
    private fun openForm(): AddPatientActivity {
        val content = JsonParser.parseString(fields).asJsonObject
        val added = content.getAsJsonArray("Fields")
        added.add(JsonParser.parseString("""{"Id":"F2D","ColumnName":"复查日期","MapName":"RecheckDate","ColumnType":3,"ColumnInputType":4,"IsRequired":0}"""))
        added.add(JsonParser.parseString(
            """{"Id":"F2R","ColumnName":"症状","MapName":"Symptom","ColumnType":0,"ColumnInputType":52,"IsRequired":0,
                "Option":[{"SelectValue":"1","SelectData":"头痛"},{"SelectValue":"2","SelectData":"头晕"}]}"""))
        store.get("module", "M2")!!.addProperty("DataContent", content.toString())
        store.get("menu", "MENU-P1")!!.add("MenuGroups", JsonParser.parseString(
            """[{"VisitId":"V2","VisitName":"第1周期","MenuList":[
                {"id":"M2","menuName":"生命体征","visitId":"V2","moduleId":"M2","activeName":"edit"}]}]"""))
        store.get("visit", "D2")!!.remove("ModuleStatusList")
        PrescreenTestSupport.pickProject()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        VisitNavigator.openVisitRecord(
            context = host, patientId = "PT1", hostId = "H1", dataId = "D2", visitName = "第1周期",
            sqlId = "MG-D2", visitId = "V2", editStatus = 1, visitType = 0, visitDateRange = null,
            patientName = "患者一", patientNumber = "001", telFollowEditable = 0
        )
        val visit = Robolectric.buildActivity(VisitActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = views(visit.window.decorView, RecyclerView::class.java).first()
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        PrescreenTestSupport.rowShowing(list, "生命体征").performClick()
        val form = Robolectric.buildActivity(AddPatientActivity::class.java, shadowOf(visit).nextStartedActivity).setup().get()
        SignIn.waitFor { form.binding.llContent.childCount > 0 }
        return form
    }

    @Test
    fun emptyDateFieldAsksForADateWithoutParsingThePrompt() {
        val err = System.err
        val logged = ByteArrayOutputStream()
        System.setErr(PrintStream(logged, true))
        val form = try { openForm() } finally { System.setErr(err) }
        assertFalse(logged.toString(), logged.toString().contains("Unparseable date"))
        val date = views(form.binding.llContent, BaseDateView::class.java).single { it.title == "复查日期" }
        assertEquals("请选择", date.findViewById<TextView>(R.id.tv_value)!!.text.toString())
    }

    @Test
    fun dropDownTextFieldOpensAPickingScreenThatNamesItsButton() {
        val form = openForm()
        val symptom = views(form.binding.llContent, BaseView::class.java).single { it.title == "症状" } as ChDrownTextView
        symptom.findViewById<View>(R.id.ll_item)!!.performClick()
        val intent = shadowOf(form).nextStartedActivity
        assertEquals(AutoTextActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(AutoTextActivity::class.java, intent).setup().get()
        assertTrue(Regex("\\p{IsHan}").containsMatchIn(screen.findViewById<TextView>(R.id.tv_confirm)!!.text))
    }
}
