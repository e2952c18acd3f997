package com.lordator.red.trail.ui.visit

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ResponseCallback
import app.visit.VisitNavigator
import app.zenvira.ConfigLoader
import com.lordator.red.trail.bean.home.RAConfig
import io.reactivex.disposables.Disposable
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import com.lordator.red.trail.ui.visit.activity.VisitImageUploadActivity
import com.lordator.red.trail.ui.visit.fragment.LocalVisitImagesFragment
import com.lordator.red.trail.ui.visit.fragment.UploadRecordFragment
import com.lordator.red.trail.utils.Constants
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
 * Visit image upload (VisitImageUploadActivity), reached as the app reaches it: a project collecting images
 * (IsImageCollect 3) shows the upload entry on a visit whose data names an image collection; its tap creates the
 * visit data and opens the page. The page first asks to confirm the patient's name and sex (an empty name is refused
 * with the code's toast), then the visit date inside the window (confirm without a date is refused), and shows its two
 * tabs: the upload record (images by upload date) and this visit's images. Patient PI1 and all records are its own.
 */
@RunWith(RobolectricTestRunner::class)
class VisitImageUploadTest {

    private val store get() = TestServer.store()

    private fun json(s: String) = JsonParser.parseString(s).asJsonObject

    private fun <T : View> views(view: View, type: Class<T>): List<T> {
        val out = mutableListOf<T>()
        if (type.isInstance(view)) out.add(type.cast(view)!!)
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(views(view.getChildAt(i), type))
        return out
    }

    private fun value(kind: String, id: String, key: String) =
        store.get(kind, id)?.entrySet()?.firstOrNull { it.key.equals(key, true) }?.value?.takeIf { it.isJsonPrimitive }?.asString

    private fun shownDialogWith(id: Int): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    /** Loads the project's menu config from the server as the main screen does on start (the app keeps it in memory). */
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
    fun uploadPageConfirmsPatientAndVisitDateThenShowsBothTabs() {
        val project = store.get("project", "P1")!!
        val collect = project.get("IsImageCollect")
        project.addProperty("IsImageCollect", 3)
        val menu = store.get("menu", "MENU-P1")!!
        val groups = menu.get("MenuGroups").deepCopy()
        menu.add("MenuGroups", JsonParser.parseString(
            """[{"VisitId":"V2","VisitName":"第1周期","MenuList":[
                {"id":"MI1","menuName":"影像采集","visitId":"V2","moduleId":"MI1","activeName":"edit"}]}]"""))
        store.put("visit", json(
            """{"DataId":"DI1","Id":"DI1","PatientId":"PI1","ProjectId":"P1","HosId":"H1","VisitId":"V2","VistName":"第1周期",
                "VisitName":"第1周期","MongoId":"MG-DI1","EditStatus":1,"IsShowSubmit":1,"IsEdit":1,"DataJson":"",
                "ImgCollect":{"VisitId":"V2","ModuleId":"MI1","ModuleName":"影像采集","HosId":"H1","DataId":"DI1-IMG","Title":"影像"}}"""))
        store.put("prescreen", json("""{"Id":"PBI1","PatientId":"PI1","PatientName":"王五","NameToConfirmed":1,
            "VisitDateRequired":1,"VisitDateRange":"2020-05-01~2020-05-31"}"""))
        store.put("quickentryvisit", json("""{"Id":"QVI1","PatientId":"PI1","VisitId":"V2"}"""))
        listOf("06", "07").forEach { d ->
            store.put("prescreenimg", json("""{"Id":"PII$d","PatientId":"PI1","UploadDate":"2020-05-$d",
                "ModuleImgModels":[{"ModuleName":"影像采集","ImgId":"PIM$d","ModuleId":"MI1","ImgUrl":"http://127.0.0.1/up$d.jpg",
                "UploadDate":"2020-05-$d"}]}"""))
            store.put("image", json("""{"ImgId":"IMI$d","PatientId":"PI1","ImgUrl":"http://127.0.0.1/v$d.jpg",
                "ImgName":"v$d.jpg","VisitName":"第1周期","ImgStatus":1}"""))
        }
        try {
            PrescreenTestSupport.pickProject()
            loadConfig()
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            VisitNavigator.openVisitRecord(
                context = host, patientId = "PI1", hostId = "H1", dataId = "DI1", visitName = "第1周期",
                sqlId = "MG-DI1", visitId = "V2", editStatus = 1, visitType = 0, visitDateRange = null,
                patientName = "患者I", patientNumber = "I01", telFollowEditable = 0
            )
            val visit = Robolectric.buildActivity(VisitActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            // the entry shows only once the visit data names its image collection
            SignIn.waitFor { visit.findViewById<View>(R.id.ll_visit_image_upload) != null }
            while (shadowOf(visit).nextStartedActivity != null) Unit
            visit.findViewById<View>(R.id.ll_visit_image_upload)!!.performClick()
            SignIn.waitFor { shadowOf(visit).peekNextStartedActivity() != null }
            val intent = shadowOf(visit).nextStartedActivity
            assertEquals(VisitImageUploadActivity::class.java.name, intent.component!!.className)
            assertEquals("DI1-IMG", intent.getStringExtra("data_id"))
            val page = Robolectric.buildActivity(VisitImageUploadActivity::class.java, intent).setup().get()

            // the patient's name (as the server has it) and sex are asked first: an emptied name is refused, a new one is kept
            SignIn.waitFor { shownDialogWith(R.id.etPatientName) != null }
            val patient = shownDialogWith(R.id.etPatientName)!!
            assertEquals("王五", patient.findViewById<EditText>(R.id.etPatientName)!!.text.toString())
            patient.findViewById<EditText>(R.id.etPatientName)!!.setText("")
            patient.findViewById<View>(R.id.tvConfirm)!!.performClick()
            assertEquals("请先填写姓名!", ShadowToast.getTextOfLatestToast())
            assertTrue(patient.isShowing)
            patient.findViewById<EditText>(R.id.etPatientName)!!.setText("王小五")
            patient.findViewById<View>(R.id.rbMan)!!.performClick()
            Thread.sleep(350)
            patient.findViewById<View>(R.id.tvConfirm)!!.performClick()
            SignIn.waitFor { value("prescreen", "PBI1", "Sex") == "1" && !patient.isShowing }
            assertEquals("王小五", value("prescreen", "PBI1", "PatientName"))

            // then the visit date inside the window: confirm without a date is refused
            SignIn.waitFor { shownDialogWith(R.id.tvWindowDate) != null }
            val date = shownDialogWith(R.id.tvWindowDate)!!
            assertEquals("2020-05-01~2020-05-31", date.findViewById<TextView>(R.id.tvWindowDate)!!.text.toString())
            date.findViewById<View>(R.id.tvConfirm)!!.performClick()
            assertEquals("请选择访视日期", ShadowToast.getTextOfLatestToast())
            assertTrue(date.isShowing)
            Thread.sleep(350)
            date.findViewById<View>(R.id.tvDate)!!.performClick()
            SignIn.waitFor { ShadowDialog.getLatestDialog() !== date }
            val picker = ShadowDialog.getLatestDialog()
            val wheels = views(picker.window!!.decorView, NumberPicker::class.java).filter { it.visibility == View.VISIBLE }
            listOf("2020", "05", "07").forEachIndexed { i, t -> wheels[i].value = wheels[i].displayedValues.indexOf(t) }
            views(picker.window!!.decorView, TextView::class.java).first { it.text.toString() == "确定" }.performClick()
            SignIn.waitFor { date.findViewById<TextView>(R.id.tvDate)!!.text.toString() == "2020-05-07" }
            Thread.sleep(350)
            date.findViewById<View>(R.id.tvConfirm)!!.performClick()
            SignIn.waitFor { value("quickentryvisit", "QVI1", "VisitDate") == "2020-05-07" && !date.isShowing }
            assertEquals("2020-05-07", value("quickentryvisit", "QVI1", "VisitDate"))

            // the two tabs: upload record (two upload dates) and this visit's images (two images of 第1周期)
            assertEquals(2, page.binding.tabLayout.tabCount)
            assertEquals("上传记录", page.binding.tabLayout.getTabAt(0)!!.text.toString())
            assertEquals("本访视图片", page.binding.tabLayout.getTabAt(1)!!.text.toString())
            val records = { page.supportFragmentManager.fragments.filterIsInstance<UploadRecordFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.imgRecyclerView) }
            val dates = listOf("2020-05-06", "2020-05-07")
            SignIn.waitFor { records()?.let { l -> dates.all { runCatching { PrescreenTestSupport.rowShowing(l, it) }.isSuccess } } == true }
            dates.forEach { PrescreenTestSupport.rowShowing(records()!!, it) }

            page.binding.tabLayout.getTabAt(1)!!.select()
            val local = { page.supportFragmentManager.fragments.filterIsInstance<LocalVisitImagesFragment>().firstOrNull()
                ?.view?.findViewById<RecyclerView>(R.id.imgRecyclerView) }
            SignIn.waitFor { local()?.let { l -> runCatching { PrescreenTestSupport.rowShowing(l, "第1周期") }.isSuccess } == true }
            val group = PrescreenTestSupport.rowShowing(local()!!, "第1周期")
            assertTrue(group.findViewById<RecyclerView>(R.id.rvImages)!!.adapter!!.itemCount >= 2)
        } finally {
            if (collect == null) project.remove("IsImageCollect") else project.add("IsImageCollect", collect)
            Constants.UserCommon.projectBean?.isImageCollect = collect?.asInt ?: 0
            menu.add("MenuGroups", groups)
            loadConfig()
            store.all("visit").filter { it.get("PatientId")?.asString == "PI1" }.forEach { store.remove("visit", it.get("DataId").asString) }
            store.remove("prescreen", "PBI1")
            store.remove("quickentryvisit", "QVI1")
            listOf("06", "07").forEach { store.remove("prescreenimg", "PII$it"); store.remove("image", "IMI$it") }
        }
    }
}
