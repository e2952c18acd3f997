package com.lordator.red.trail.ui.patient

import org.junit.After
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.zenvira.AppPreferences
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.activity.MainActivity
import com.lordator.red.trail.ui.main.fragment.HomeFragment
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.parse.weight.ChDateView
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.ui.card.activity.IdCardActivity
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import com.lordator.red.trail.ui.visit.activity.VisitChildActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Adding a patient from the main screen: its bar's add icon opens the entry form of the first
 * configured menu (module M1 of visit V1); the form, filled in and saved, creates the patient on the
 * stand-in server, and its 筛选期 opens with the modules of its menu config (its child group's too); with a required field left empty, the save
 * names that field and sends nothing.
 */
@RunWith(RobolectricTestRunner::class)
class AddPatientFromMainTest {

    @After
    fun closeScreens() = SignIn.closeWindows()

    private fun <T : View> views(view: View, type: Class<T>): List<T> {
        val out = mutableListOf<T>()
        if (type.isInstance(view)) out.add(type.cast(view)!!)
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(views(view.getChildAt(i), type))
        return out
    }

    /** Patients of project P1 on the server, read with the signed-in token. */
    private fun patientCount(base: String): Int {
        val conn = URL("${base}Patient/PatientList?projectId=P1&pageIndex=1&pageSize=100").openConnection() as HttpURLConnection
        conn.setRequestProperty("Token", AppPreferences.globalToken)
        val body = conn.inputStream.bufferedReader().readText()
        return JsonParser.parseString(body).asJsonObject.getAsJsonArray("Data").size()
    }

    /** Signs in, picks P1 and opens the entry form as the main screen's add-patient action does (its config's first menu: M1 of V1). */
    private fun openForm(): Pair<MainActivity, AddPatientActivity> {
        val main = PrescreenTestSupport.openProject("示例临床试验")
        PrescreenTestSupport.tabList(main, 2, "张三") // the patient page has loaded, and with it the project's menu config
        main.findViewById<ViewGroup>(R.id.bar_view)!!.findViewWithTag<View>(3).performClick() // the bar's add icon (IsAddPatient 1)
        SignIn.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AddPatientActivity::class.java.name, intent.component!!.className)
        assertEquals("M1", intent.getStringExtra("module_id"))
        val form = org.robolectric.Robolectric.buildActivity(AddPatientActivity::class.java, intent).setup().get()
        SignIn.waitFor { form.binding.llContent.childCount > 0 }
        return main to form
    }

    /** Fills the text fields from the [skip]-th on, picks the first option and confirms each date picker (today). */
    private fun fill(form: AddPatientActivity, skip: Int = 0, name: String = "LSX") {
        views(form.binding.llContent, EditText::class.java).forEachIndexed { i, edit ->
            if (i >= skip) edit.setText(if (i == 0) name else "45")
        }
        views(form.binding.llContent, RadioButton::class.java).firstOrNull()?.performClick()
        views(form.binding.llContent, ChDateView::class.java).forEach { date ->
            date.findViewById<View>(R.id.ll_item)!!.performClick()
            val picker = ShadowDialog.getLatestDialog().window!!.decorView
            views(picker, TextView::class.java).first { it.text.toString() == "确定" }.performClick()
        }
    }

    /** What the app last told the user (toast, dialog), for failure messages. */
    private fun told(): String = listOfNotNull(
        ShadowToast.getTextOfLatestToast(),
        ShadowDialog.getLatestDialog()?.let { PrescreenTestSupport.texts(it.window!!.decorView).joinToString() }
    ).joinToString(" | ")

    /** The saved patient takes the form's fields and a number of its hospital: the patient list shows its row; its 筛选期 lists the visit's modules, and its child group the group's. */
    @Test
    fun addPatientFromTheMainScreenSavesANewPatient() {
        val base = TestServer.url()
        val (main, form) = openForm()
        val before = patientCount(base)
        fill(form)
        form.binding.cardSave.performClick()

        SignIn.waitFor { patientCount(base) > before }
        assertEquals(told(), before + 1, patientCount(base))
        val again = PrescreenTestSupport.openProject("示例临床试验")
        val list = PrescreenTestSupport.tabList(again, 2, "张三")
        val row = PrescreenTestSupport.texts(PrescreenTestSupport.nextPagesUntil(list, "LSX")) // after the seeded page
        assertTrue(row.toString(), row.contains("男") && row.contains("45岁") && row.any { Regex("01-0\\d\\d").matches(it) })
        val details = PrescreenTestSupport.open(again, list, "LSX", PatientDetailsActivity::class.java)
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(details.getRecyclerView()!!, "筛选期") }.isSuccess }
        val visit = PrescreenTestSupport.open(details, details.getRecyclerView()!!, "筛选期", VisitActivity::class.java)
        val modules = PrescreenTestSupport.lists(visit.window.decorView).first()
        SignIn.waitFor { (modules.adapter?.itemCount ?: 0) > 0 }
        PrescreenTestSupport.rowShowing(modules, "人口学资料")
        // its child group lists the group's module
        val child = PrescreenTestSupport.open(visit, modules, "实验室检查", VisitChildActivity::class.java)
        val children = PrescreenTestSupport.lists(child.window.decorView).first()
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(children, "病史与检查") }.isSuccess }
        PrescreenTestSupport.rowShowing(children, "病史与检查")
        main.finish()
    }

    /** The saved patient, its 筛选期 on record, is listed under the filter window's 在组 and 已随访, as 张三 is (not 钱七: 待随访), its row reading 已入组. */
    @Test
    fun newPatientIsListedAsInGroupAndFollowedUp() {
        val base = TestServer.url()
        val (main, form) = openForm()
        val before = patientCount(base)
        fill(form, name = "ZXW")
        form.binding.cardSave.performClick()
        SignIn.waitFor { patientCount(base) > before }
        val again = PrescreenTestSupport.openProject("示例临床试验")
        val list = PrescreenTestSupport.tabList(again, 2, "张三")
        val filter = (again.getPagerFragments()[1] as HomeFragment).requireView().findViewById<View>(R.id.ll_filter)!!
        var window: PopupWindow? = null
        SignIn.waitFor { // the filter config loads after the list; the button takes one click per 300 ms
            window?.takeIf { it.isShowing }?.dismiss()
            Thread.sleep(310)
            filter.performClick()
            ShadowLooper.idleMainLooper()
            window = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
            (window?.contentView?.findViewById<RecyclerView>(R.id.rc_visit)?.adapter?.itemCount ?: 0) >= 2
        }
        val content = window!!.contentView
        PrescreenTestSupport.rowShowing(content.findViewById(R.id.rc_patient)!!, "在组").performClick()
        PrescreenTestSupport.rowShowing(content.findViewById(R.id.rc_visit)!!, "已随访").performClick()
        content.findViewById<View>(R.id.tv_confirm)!!.performClick()
        try {
            SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, "钱七") }.isFailure }
            val row = PrescreenTestSupport.shown(PrescreenTestSupport.rowShowing(list, "ZXW"))
            assertTrue(row.toString(), row.contains("已入组")) // its status label, as each seeded 在组 patient's row reads
        } finally { // other tests page through P1's patients: the patient, its visit and its form go again
            val store = TestServer.store()
            val id = store.all("patient").first { it.toString().contains("ZXW") }.get("PatientId").asString
            listOf("patient", "visit", "formdata").forEach { kind ->
                store.all(kind).filter { it.get("PatientId")?.asString == id }.forEach { store.remove(kind, it.get(store.idField(kind)).asString) }
            }
            main.finish()
        }
    }

    /** The save rests on the required-field check: an empty required field names itself and nothing is sent. */
    @Test
    fun savingWithAnEmptyRequiredFieldShowsItsMessageAndSendsNothing() {
        val base = TestServer.url()
        val form = openForm().second
        val before = patientCount(base)
        fill(form, skip = 1) // 姓名缩写 (required) left empty
        form.binding.cardSave.performClick()
        SignIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }

        val shown = PrescreenTestSupport.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(shown.toString(), shown.contains("姓名缩写" + form.getString(R.string.can_not_null)))
        val end = System.currentTimeMillis() + 1000
        SignIn.waitFor { System.currentTimeMillis() > end }
        assertEquals(before, patientCount(base))
    }

    /** The empty-field warning's 确定 closes the warning only: the form stays open with what was typed. */
    @Test
    fun emptyFieldWarningKeepsTheFormWithItsValues() {
        val form = openForm().second
        fill(form, skip = 1) // 姓名缩写 (required) left empty
        val typed = views(form.binding.llContent, EditText::class.java).map { it.text.toString() }
        form.binding.cardSave.performClick()
        SignIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val warning = ShadowDialog.getLatestDialog()
        assertTrue(told(), PrescreenTestSupport.texts(warning.window!!.decorView).contains("姓名缩写" + form.getString(R.string.can_not_null)))

        warning.findViewById<View>(R.id.tv_confirm)!!.performClick()
        SignIn.waitFor { !warning.isShowing }
        assertFalse(form.isFinishing)
        assertEquals(typed, views(form.binding.llContent, EditText::class.java).map { it.text.toString() })
    }

    /** A project that adds patients from the ID card (P12, IsUseIdCard 1): the bar's add icon opens the ID-card capture. */
    @Test
    fun addIconOfAnIdCardProjectOpensTheIdCardCapture() {
        val main = PrescreenTestSupport.openProject("工作台示例项目")
        val bar = main.findViewById<ViewGroup>(R.id.bar_view)!!
        SignIn.waitFor { bar.findViewWithTag<View>(3) != null }
        while (shadowOf(main).nextStartedActivity != null) Unit
        bar.findViewWithTag<View>(3).performClick()
        SignIn.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(IdCardActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
