package com.lordator.red.trail.ui.follow

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.ui.follow.activity.MedicalRecordListActivity
import com.lordator.red.trail.ui.follow.activity.NewFollowPatientActivity
import com.lordator.red.trail.ui.follow.adapter.MedicalImgAdapter
import com.lordator.red.trail.ui.follow.fragment.MedicalImgListFragment
import com.lordator.red.trail.ui.follow.fragment.MedicalModuleListFragment
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The follow-up project (type 4, new patient screen) from the app's start: the follow list's 赵六 opens it; 病历数据
 * lists the patient's visits, the record-list visit 门诊病历 opens its records newest first, and both a record and the
 * add button open the module's form from the project's menu config; 病历图片 shows the patient's pictures, its filter
 * offers the visits and keeps the pictures of those picked, and a picture added there is uploaded and saved.
 */
@RunWith(RobolectricTestRunner::class)
class NewFollowPatientTest {

    @After
    fun closeScreens() = SignIn.closeWindows()

    /** The seeded record D21-1 (高血压), which a test deletes, as the seed holds it. */
    private val seeded = listOf("visit" to "D21-1", "formdata" to "D21-1_MR1").map { (kind, id) -> kind to TestServer.store().get(kind, id).deepCopy() }

    @After
    fun dropSaved() {
        seeded.forEach { (kind, record) -> TestServer.store().put(kind, record.deepCopy()) }
        TestServer.store().all("image").filter { it.get("PatientId")?.asString == "PT21" && it.has("CreateTime") }
            .forEach { TestServer.store().remove("image", it.get("ImgId").asString) }
        TestServer.store().all("visit").filter { it.get("PatientId")?.asString == "PT21" && it.has("CreateTime") }
            .forEach {
                TestServer.store().remove("visit", it.get("DataId").asString)
                TestServer.store().remove("formdata", it.get("DataId").asString + "_MR1")
            }
    }

    private fun rows(list: RecyclerView): List<View> {
        FollowTestSupport.layout(list)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun <T : View> views(view: View, type: Class<T>): List<T> =
        listOfNotNull(type.takeIf { it.isInstance(view) }?.cast(view)) +
            (if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it), type) } else emptyList())

    /** Sign in, pick the follow-up project, tap 赵六 on the follow tab: the new patient screen. */
    private fun openPatient(): NewFollowPatientActivity {
        val main = PrescreenTestSupport.openProject("随访示例项目")
        val list = PrescreenTestSupport.tabList(main, 1, "赵六")
        return PrescreenTestSupport.open(main, list, "赵六", NewFollowPatientActivity::class.java)
    }

    @Test
    fun patientPageRebuiltAfterARotationKeepsThePatient() {
        val patient = openPatient()
        // the system saves the screen and builds it again, its two pages from their saved state
        val turned = Robolectric.buildActivity(NewFollowPatientActivity::class.java, patient.intent).setup().recreate().get()
        val shown = visitRows(turned).map { it.findViewById<TextView>(R.id.tvModuleName)!!.text.toString() }
        assertTrue(shown.toString(), shown.containsAll(listOf("门诊病历", "第1次随访")))
        assertEquals("PT21", turned.supportFragmentManager.fragments.filterIsInstance<MedicalImgListFragment>().single().patientId)
    }

    @Test
    fun recordVisitShowsItsRecordsNewestFirstAndOpensTheirForm() {
        val patient = openPatient()
        val shown = visitRows(patient).associateBy { it.findViewById<TextView>(R.id.tvModuleName)!!.text.toString() }
        assertTrue(shown.keys.toString(), shown.keys.containsAll(listOf("门诊病历", "第1次随访")))
        shown.getValue("门诊病历").performClick()
        val intent = FollowTestSupport.started(patient, MedicalRecordListActivity::class.java)!!
        assertEquals("V21", intent.getStringExtra("visitId"))

        val records = Robolectric.buildActivity(MedicalRecordListActivity::class.java, intent).setup().get()
        val list = records.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) >= 2 }
        assertEquals(listOf("2024-02-20", "2024-02-01"), rows(list).map { it.findViewById<TextView>(R.id.tv_title)!!.text.toString() })

        // a record and the add button open the module's form (the menu config names it for the visit)
        rows(list)[0].performClick()
        SignIn.waitFor { shadowOf(records).peekNextStartedActivity() != null }
        val form = shadowOf(records).nextStartedActivity
        assertEquals(AddPatientActivity::class.java.name, form.component!!.className)
        assertEquals("D21-2", form.getStringExtra("data_id"))
        records.findViewById<View>(R.id.tvAddRecord)!!.performClick()
        val added = shadowOf(records).nextStartedActivity
        assertEquals(AddPatientActivity::class.java.name, added.component!!.className)
        assertEquals("MR1", added.getStringExtra("module_id"))

        // two records added there with a diagnosis of their own are listed with it on reopening the visit's records
        for (diagnosis in listOf("偏头痛", "偏头痛 复诊")) {
            val form = if (diagnosis == "偏头痛") Robolectric.buildActivity(AddPatientActivity::class.java, added).setup().get() else {
                Thread.sleep(350)
                records.findViewById<View>(R.id.tvAddRecord)!!.performClick()
                Robolectric.buildActivity(AddPatientActivity::class.java, shadowOf(records).nextStartedActivity).setup().get()
            }
            SignIn.waitFor { form.binding.llContent.childCount > 0 }
            views(form.binding.llContent, com.lordator.red.trail.ui.parse.base.BaseView::class.java)
                .first { it.title == "诊断" }.let { views(it, android.widget.EditText::class.java).first() }.setText(diagnosis)
            form.binding.cardSave.performClick()
            SignIn.waitFor { form.isFinishing }
        }
        val reopened = Robolectric.buildActivity(MedicalRecordListActivity::class.java, intent).setup().get()
        val again = reopened.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (again.adapter?.itemCount ?: 0) >= 4 }
        val listed = rows(again).map { FollowTestSupport.texts(it).joinToString(" ") }
        assertEquals(listed.toString(), 4, listed.size)
        assertTrue(listed.toString(), listed.any { "偏头痛 复诊" in it } && listed.any { "偏头痛" in it && "复诊" !in it })
    }

    /** The rows of the patient page's visit list (病历数据), once it has loaded. */
    private fun visitRows(patient: NewFollowPatientActivity): List<View> {
        var modules: RecyclerView? = null
        SignIn.waitFor {
            FollowTestSupport.layout(patient)
            val page = patient.supportFragmentManager.fragments.filterIsInstance<MedicalModuleListFragment>().firstOrNull()
            modules = page?.view?.findViewById(R.id.recyclerView)
            (modules?.adapter?.itemCount ?: 0) >= 2
        }
        return rows(modules!!)
    }

    @Test
    fun addedRecordIsCountedOnThePatientPageAndHeadedByItsVisitDate() {
        val main = PrescreenTestSupport.openProject("随访示例项目")
        val patients = PrescreenTestSupport.tabList(main, 1, "赵六")
        val patient = PrescreenTestSupport.open(main, patients, "赵六", NewFollowPatientActivity::class.java)
        val record = visitRows(patient).single { FollowTestSupport.texts(it).contains("门诊病历") }
        assertTrue(FollowTestSupport.texts(record).toString(), FollowTestSupport.texts(record).contains("2条"))
        record.performClick()
        val intent = FollowTestSupport.started(patient, MedicalRecordListActivity::class.java)!!
        val records = Robolectric.buildActivity(MedicalRecordListActivity::class.java, intent).setup().get()
        SignIn.waitFor { (records.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter?.itemCount ?: 0) >= 2 }

        // a record of 2024-04-01 (就诊日期 picked on the form; the day wheel offers this month's days up to today) with a diagnosis
        records.findViewById<View>(R.id.tvAddRecord)!!.performClick()
        val form = Robolectric.buildActivity(AddPatientActivity::class.java, shadowOf(records).nextStartedActivity).setup().get()
        SignIn.waitFor { form.binding.llContent.childCount > 0 }
        val fields = views(form.binding.llContent, com.lordator.red.trail.ui.parse.base.BaseView::class.java)
        fields.first { it.title == "就诊日期" }.findViewById<View>(R.id.ll_item)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        val wheels = views(picker, android.widget.NumberPicker::class.java).filter { it.visibility == View.VISIBLE }
        listOf("2024", "04", "01").forEachIndexed { i, text -> wheels[i].value = wheels[i].displayedValues.indexOf(text) }
        views(picker, TextView::class.java).first { it.text.toString() == "确定" }.performClick()
        fields.first { it.title == "诊断" }.let { views(it, android.widget.EditText::class.java).first() }.setText("紧张型头痛")
        form.binding.cardSave.performClick()
        SignIn.waitFor { form.isFinishing }

        // the records list heads it with that date; the patient page counts it under its one 门诊病历 row
        val reopened = Robolectric.buildActivity(MedicalRecordListActivity::class.java, intent).setup().get()
        val list = reopened.findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) >= 3 }
        val added = rows(list).single { "紧张型头痛" in FollowTestSupport.texts(it).joinToString(" ") }
        assertEquals("2024-04-01", added.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        Thread.sleep(350)
        val again = PrescreenTestSupport.open(main, patients, "赵六", NewFollowPatientActivity::class.java)
        val shown = visitRows(again).filter { FollowTestSupport.texts(it).contains("门诊病历") }
        assertEquals(1, shown.size)
        assertTrue(FollowTestSupport.texts(shown[0]).toString(), FollowTestSupport.texts(shown[0]).contains("3条"))

        // the seeded record of 2024-02-01 deleted: the list and the count follow
        rows(list).single { it.findViewById<TextView>(R.id.tv_title)!!.text.toString() == "2024-02-01" }.findViewById<View>(R.id.ivDelete)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
        SignIn.waitFor { list.adapter?.itemCount == 2 }
        assertEquals(listOf("2024-04-01", "2024-02-20"), rows(list).map { it.findViewById<TextView>(R.id.tv_title)!!.text.toString() }.sortedDescending())
        Thread.sleep(350)
        val after = PrescreenTestSupport.open(main, patients, "赵六", NewFollowPatientActivity::class.java)
        assertTrue(visitRows(after).single { FollowTestSupport.texts(it).contains("门诊病历") }.let { FollowTestSupport.texts(it) }.contains("2条"))
    }

    @Test
    fun picturesTabShowsThePicturesAndSavesAnAddedOne() {
        val patient = openPatient()
        SignIn.waitFor {
            FollowTestSupport.layout(patient)
            patient.supportFragmentManager.fragments.filterIsInstance<MedicalImgListFragment>().firstOrNull()?.view != null
        }
        patient.findViewById<TabLayout>(R.id.tbLayout)!!.getTabAt(1)!!.select()
        var grid: RecyclerView? = null
        val pictures = { (grid?.adapter as? MedicalImgAdapter)?.getData().orEmpty() }
        SignIn.waitFor {
            FollowTestSupport.layout(patient)
            val page = patient.supportFragmentManager.fragments.filterIsInstance<MedicalImgListFragment>().firstOrNull()
            grid = page?.view?.findViewById(R.id.recyclerView)
            pictures().size >= 3
        }
        assertTrue(pictures().map(UpdatePic::imgId).containsAll(listOf("IMG-P2-1", "IMG-P2-2")))
        assertTrue(rows(grid!!).none { PrescreenTestSupport.shown(it).contains("患者上传") }) // no tile reads as a patient's upload

        // The filter offers the visits of the first page, which load beside the pictures: wait for them.
        SignIn.waitFor {
            val page = patient.supportFragmentManager.fragments.filterIsInstance<MedicalModuleListFragment>().firstOrNull()
            (page?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) >= 2
        }
        patient.findViewById<View>(R.id.ivFilter)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val visits = dialog.listView!!.adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } }
        assertTrue(visits.toString(), visits.containsAll(listOf("门诊病历", "第1次随访")))
        // 门诊病历 picked: only its picture is listed
        dialog.listView!!.performItemClick(null, visits.indexOf("门诊病历"), 0)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE)!!.performClick()
        val ids = { pictures().mapNotNull { it.imgId?.takeIf(String::isNotEmpty) } }
        SignIn.waitFor { "IMG-P2-2" !in ids() }
        assertEquals(listOf("IMG-P2-1"), ids())

        // the add tile picks one picture: it is uploaded and saved (status 2, not failed)
        rows(grid!!)[0].performClick()
        val pick = shadowOf(patient).nextStartedActivityForResult
        val file = File(patient.cacheDir, "follow_pick.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        shadowOf(patient).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // (the picture pages the fragment manager holds: the tile's page is one of them)
        val held = { patient.supportFragmentManager.fragments.filterIsInstance<MedicalImgListFragment>()
            .flatMap { (it.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as? MedicalImgAdapter)?.getData().orEmpty() } }
        SignIn.waitFor { held().any { it.url?.startsWith(TestServer.url()) == true && it.imgStatus != 1 } }
        assertEquals(2, held().first { it.url?.startsWith(TestServer.url()) == true }.imgStatus)
    }
}
