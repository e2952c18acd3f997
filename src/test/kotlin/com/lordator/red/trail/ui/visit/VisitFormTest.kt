package com.lordator.red.trail.ui.visit

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.operate.activity.OperateHistoryActivity
import com.lordator.red.trail.ui.parse.activity.AutographActivity
import com.lordator.red.trail.ui.parse.activity.AutographInputActivity
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.weight.ChAutographView
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import com.lordator.red.trail.ui.visit.activity.VisitChildActivity
import com.lordator.red.trail.utils.NEED_SIGNATURE_PERMISSIONS
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import trailserver.Store

/**
 * Visits and their forms from the app's start (P1): the patient's visit list opens the tapped visit, which shows its
 * modules from the project's menu config (a form module, a picture module, a child group); the form module opens the
 * entry form built from the server's module fields and a filled form saved reaches the stand-in server; the child
 * group lists its own module, whose signature field opens the signature screen and its signature the drawing pad; with the project's module check on,
 * an empty required field stops the save with its message. A visit the patient may add is saved on its first form
 * save and listed with its name and date; saved for a patient with none on record (钱七), her patient list row shows them. A visit with IsShowSubmit 1 offers 提交 in its menu and its forms; submitted,
 * it reads 已提交, the PI's menu offers 签名 and the CRA's 访视退回; submitted from a form's 提交, it is saved too and the PI
 * still lists it. A saved form is the newest entry of the visit's 操作历史.
 */
@RunWith(RobolectricTestRunner::class)
class VisitFormTest {

    @After
    fun closeScreens() = SignIn.closeWindows()

    private val store: Store get() = TestServer.store()
    private val seeded = listOf("D2", "D4").map { TestServer.store().get("visit", it)!!.deepCopy() }
    private val qianQi = TestServer.store().get("patient", "PT5")!!.deepCopy()

    @After
    fun dropSaved() {
        seeded.forEach { store.put("visit", it) }
        store.put("patient", qianQi)
        listOf("D2_M2", "D4_M2").forEach { store.remove("formdata", it) }
        store.all("operatelog").filter { it.get("DataId")?.asString in listOf("D2", "D4") }.forEach { store.remove("operatelog", it.get("Id").asString) }
        store.all("visit").filter { it.get("VisitId")?.asString == "V4" }.map { it.get("DataId").asString }.forEach {
            store.remove("visit", it)
            store.remove("formdata", it + "_M2")
        }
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

    /** Signs in, picks P1 and opens [patient]'s details. */
    private fun details(patient: String): PatientDetailsActivity {
        val main = PrescreenTestSupport.openProject("示例临床试验")
        val details = PrescreenTestSupport.open(main, PrescreenTestSupport.tabList(main, 2, patient), patient, PatientDetailsActivity::class.java)
        SignIn.waitFor { (details.getRecyclerView()?.adapter?.itemCount ?: 0) > 1 }
        return details
    }

    /** Taps [module] on [screen]'s module list and returns the form it opens, built from the module's fields. */
    private fun form(screen: Activity, module: String): AddPatientActivity {
        val list = views(screen.window.decorView, RecyclerView::class.java).first()
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, module) }.isSuccess }
        val form = PrescreenTestSupport.open(screen, list, module, AddPatientActivity::class.java)
        SignIn.waitFor { form.binding.llContent.childCount > 0 }
        return form
    }

    /** 第1周期 of [patient] and its module 生命体征: the entry form. */
    private fun openModuleForm(patient: String = "张三"): AddPatientActivity {
        val d = details(patient)
        return form(PrescreenTestSupport.open(d, d.getRecyclerView()!!, "第1周期", VisitActivity::class.java), "生命体征")
    }

    @Test
    fun visitShowsItsModulesAndTheFormModuleOpensTheFormOfItsFields() {
        val d = details("张三")
        PrescreenTestSupport.rowShowing(d.getRecyclerView()!!, "筛选期")
        val visit = PrescreenTestSupport.open(d, d.getRecyclerView()!!, "第1周期", VisitActivity::class.java)
        assertEquals("D2", visit.intent.getStringExtra("data_id"))
        val list = views(visit.window.decorView, RecyclerView::class.java).first()
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) == 3 }
        listOf("生命体征", "检查报告照片", "实验室检查").forEach { PrescreenTestSupport.rowShowing(list, it) }
        val shown = PrescreenTestSupport.texts(form(visit, "生命体征").binding.llContent)
        assertTrue(shown.toString(), listOf("身高", "体重", "测量日期").all { t -> shown.any { it.contains(t) } })
    }

    @Test
    fun filledFormSavedReachesTheServer() {
        val form = openModuleForm()
        input(form, "身高").setText("172")
        input(form, "体重").setText("65")
        form.binding.cardSave.performClick()

        SignIn.waitFor { store.get("formdata", "D2_M2") != null }
        val saved = store.get("formdata", "D2_M2")!!
        assertEquals("PT1", saved.get("PatientId").asString)
        val json = saved.get("DataJson").toString()
        assertTrue(json, json.contains("172") && json.contains("65"))
    }

    @Test
    fun savedFormIsTheNewestEntryOfTheVisitsOperationHistory() {
        val d = details("张三")
        val visit = PrescreenTestSupport.open(d, d.getRecyclerView()!!, "第1周期", VisitActivity::class.java)
        val form = form(visit, "生命体征")
        input(form, "身高").setText("172")
        input(form, "体重").setText("65")
        form.binding.cardSave.performClick()
        SignIn.waitFor { store.get("formdata", "D2_M2") != null }
        tap(visit, visit.getString(R.string.operate_history))
        val history = Robolectric.buildActivity(OperateHistoryActivity::class.java, shadowOf(visit).nextStartedActivity).setup().get()
        val list = history.findViewById<RecyclerView>(R.id.rv_data)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val first = PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(list, "操作类型"))
        assertTrue(first.toString(), first.containsAll(listOf("测试CRC", "操作类型：保存")))
    }

    /** The texts of the top menu that [screen]'s right icon opens. */
    private fun menu(screen: Activity): List<String> {
        screen.findViewById<View>(R.id.iv_right)!!.performClick()
        val menu = PrescreenTestSupport.lists(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).single()
        PrescreenTestSupport.rowShowing(menu, "")
        return PrescreenTestSupport.texts(menu)
    }

    @Test
    fun visitWithIsShowSubmitIsSubmittedAndReadsSubmitted() {
        // 张三's 第1周期 (D2, IsShowSubmit 1): its form and its menu offer 提交; submitted from the menu, the visit reads 已提交
        val d = details("张三")
        val visit = PrescreenTestSupport.open(d, d.getRecyclerView()!!, "第1周期", VisitActivity::class.java)
        val form = form(visit, "生命体征")
        SignIn.waitFor { form.binding.titleLayout.ivRight.visibility == View.VISIBLE }
        assertTrue(menu(form).contains(form.getString(R.string.commit)))
        tap(visit, visit.getString(R.string.commit_title))
        SignIn.waitFor { store.get("visit", "D2")!!.get("DataStatus").asInt == 2 }
        val list = details("张三").getRecyclerView()!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, "第1周期") }.isSuccess }
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(list, "第1周期")).contains("已提交"))
        // the PI's menu offers 签名, the CRA's 访视退回
        listOf("pi01" to R.string.sign, "cra01" to R.string.visit_back).forEach { (user, item) -> assertOffered(user, item) }
    }

    @Test
    fun formsOwnCommitSavesAndSubmitsTheVisitThePiStillSigns() {
        // the form's 提交 (its required fields filled) saves the form and submits 张三's 第1周期; the PI still lists it, to sign
        val form = openModuleForm()
        input(form, "身高").setText("172")
        input(form, "体重").setText("65")
        SignIn.waitFor { form.binding.titleLayout.ivRight.visibility == View.VISIBLE }
        tap(form, form.getString(R.string.commit))
        SignIn.waitFor { store.get("visit", "D2")!!.get("DataStatus").asInt == 2 }
        assertTrue(store.get("formdata", "D2_M2")!!.get("DataJson").toString().contains("172"))
        assertOffered("pi01", R.string.sign)
    }

    /** Taps [item] in the top menu of [screen]. */
    private fun tap(screen: Activity, item: String) {
        assertTrue(menu(screen).contains(item))
        val items = PrescreenTestSupport.lists(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).single()
        PrescreenTestSupport.rowShowing(items, item).performClick()
    }

    /** [user]'s menu of 张三's 第1周期 offers [item]. */
    private fun assertOffered(user: String, item: Int) {
        val seen = PrescreenTestSupport.openFromPatient(PrescreenTestSupport.openProjectAs(user, "示例临床试验"), "张三", "第1周期", VisitActivity::class.java)
        SignIn.waitFor { PrescreenTestSupport.lists(seen.window.decorView).any { (it.adapter?.itemCount ?: 0) > 0 } }
        assertTrue(user, menu(seen).contains(seen.getString(item)))
    }

    @Test
    fun childGroupsModuleSignatureFieldOpensTheSignatureScreen() {
        val d = details("张三")
        val visit = PrescreenTestSupport.open(d, d.getRecyclerView()!!, "第1周期", VisitActivity::class.java)
        val list = views(visit.window.decorView, RecyclerView::class.java).first()
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, "实验室检查") }.isSuccess }
        val child = PrescreenTestSupport.open(visit, list, "实验室检查", VisitChildActivity::class.java)
        val form = form(child, "病史与检查")
        val sign = views(form.binding.llContent, ChAutographView::class.java).single()
        sign.findViewById<View>(R.id.ll_item)!!.performClick()

        val intent = shadowOf(form).nextStartedActivity
        assertEquals(AutographInputActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getStringExtra("viewList")!!.contains("F418A"))
        val screen = Robolectric.buildActivity(AutographInputActivity::class.java, intent).setup().get()
        assertTrue(PrescreenTestSupport.texts(screen.window.decorView).any { it.contains("签名") })
        // its child 签名 is a signature (57), which opens the drawing pad (not a date picker)
        shadowOf(screen.application).grantPermissions(*NEED_SIGNATURE_PERMISSIONS)
        screen.findViewById<View>(R.id.ll_content)!!.findViewById<View>(R.id.ll_result_path)!!.performClick()
        assertEquals(AutographActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
    }

    @Test
    fun emptyRequiredFieldStopsTheSaveWithItsMessage() {
        // the project checks modules on save: a required field left empty stops the save (second patient's visit)
        val project = store.get("project", "P1")!!
        project.addProperty("moduleCheckOperation", 1)
        try {
            val form = openModuleForm("李四")
            input(form, "体重").setText("65")
            form.binding.cardSave.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            val message = "身高" + form.getString(R.string.can_not_null)
            assertTrue(PrescreenTestSupport.texts(dialog.window!!.decorView).contains(message))
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(store.get("formdata", "D4_M2"))
        } finally {
            project.addProperty("moduleCheckOperation", 0)
        }
    }

    @Test
    fun addedVisitSavedByItsFirstFormIsListedWithItsNameAndDate() {
        val d = details("王五")
        d.findViewById<View>(R.id.rl_add)!!.performClick()
        SignIn.waitFor { shadowOf(d).peekNextStartedActivity() != null }
        val intent = shadowOf(d).nextStartedActivity
        assertEquals(VisitActivity::class.java.name, intent.component!!.className)
        val form = form(Robolectric.buildActivity(VisitActivity::class.java, intent).setup().get(), "生命体征")
        input(form, "身高").setText("168")
        input(form, "体重").setText("60")
        form.binding.cardSave.performClick()
        SignIn.waitFor { store.all("visit").any { it.get("VisitId")?.asString == "V4" } }

        d.loadData()
        val list = d.getRecyclerView()!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, "计划外随访") }.isSuccess }
        assertTrue(PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(list, "计划外随访")).contains(LocalDate.now().toString()))
    }

    @Test
    fun visitSavedForAPatientWithNoneOnRecordIsHerVisitOnThePatientList() {
        // 钱七 has no visit on record (her list row reads - -): a 计划外随访 saved for her shows its name and date there
        val d = details("钱七")
        d.findViewById<View>(R.id.rl_add)!!.performClick()
        SignIn.waitFor { shadowOf(d).peekNextStartedActivity() != null }
        val form = form(Robolectric.buildActivity(VisitActivity::class.java, shadowOf(d).nextStartedActivity).setup().get(), "生命体征")
        input(form, "身高").setText("168")
        input(form, "体重").setText("60.5")
        form.binding.cardSave.performClick()
        SignIn.waitFor { store.all("visit").any { it.get("VisitId")?.asString == "V4" && it.get("PatientId")?.asString == "PT5" } }

        val list = PrescreenTestSupport.tabList(PrescreenTestSupport.openProject("示例临床试验"), 2, "钱七")
        val row = PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(list, "钱七"))
        assertTrue(row.toString(), row.any { it.contains("计划外随访") } && row.any { it.contains(LocalDate.now().toString()) })
    }
}
