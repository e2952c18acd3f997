package com.lordator.red.trail.ui.patient

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import app.visit.VisitNavigator
import com.google.gson.JsonParser
import com.lordator.red.trail.ui.follow.FollowTestSupport
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.weight.ChPhotoWidget
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import com.lordator.red.trail.ui.visit.activity.VisitGalleryActivity
import com.lordator.red.trail.utils.PermissionUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * A visit module's entry form, opened from the visit (PT3's 第1周期, D6): filled and saved, it shows the saved values
 * when the visit opens it again; in a project with the visit album on, its photo sheet offers "记录访视相册", which
 * opens the visit's album.
 */
@RunWith(RobolectricTestRunner::class)
class VisitModuleFormTest {

    private val visit = ServerRecords.store().get("visit", "D6")!!
    private val menu = ServerRecords.store().get("menu", "MENU-P1")!!
    private val module = ServerRecords.store().get("module", "M2")!!
    private val project = ServerRecords.store().get("project", "P1")!!
    private val statusList = visit.get("ModuleStatusList")
    private val menuGroups = menu.get("MenuGroups")
    private val fields = module.get("DataContent").asString
    private val album = project.get("IsAddRecordVisitAlbum")

    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        // the screens close, so their requests still under way end with them
        screens.reversed().forEach { it.pause().stop().destroy() }
        visit.add("ModuleStatusList", statusList)
        if (menuGroups == null) menu.remove("MenuGroups") else menu.add("MenuGroups", menuGroups)
        module.addProperty("DataContent", fields)
        project.add("IsAddRecordVisitAlbum", album)
        ServerRecords.store().remove("formdata", "D6_M2")
    }

    private fun <T : View> all(v: View, type: Class<T>): List<T> =
        (if (type.isInstance(v)) listOf(type.cast(v)!!) else listOf()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it), type) } else listOf())

    /** The text box of the form field titled [title]. */
    private fun input(form: AddPatientActivity, title: String): EditText =
        all(all(form.binding.llContent, BaseView::class.java).first { it.title == title }, EditText::class.java).first()

    /** Signs in, picks the project and returns the intent that opens the visit, as the patient's visit list does. */
    private fun visitIntent(): Intent {
        // the project's menu lists module M2 under visit V2, entered by form; no module status yet: it opens the form
        menu.add("MenuGroups", JsonParser.parseString(
            """[{"VisitId":"V2","VisitName":"第1周期","MenuList":[
                {"id":"M2","menuName":"生命体征","visitId":"V2","moduleId":"M2","activeName":"edit"}]}]"""))
        visit.remove("ModuleStatusList")
        PrescreenTestSupport.pickProject()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        VisitNavigator.openVisitRecord(
            context = host, patientId = "PT3", hostId = "H2", dataId = "D6", visitName = "第1周期",
            sqlId = "MG-D6", visitId = "V2", editStatus = 1, visitType = 0, visitDateRange = null,
            patientName = "患者三", patientNumber = "003", telFollowEditable = 0
        )
        return shadowOf(host).nextStartedActivity
    }

    /** Opens the visit and taps its module 生命体征; returns the form. */
    private fun openForm(visitIntent: Intent): AddPatientActivity {
        val screen = Robolectric.buildActivity(VisitActivity::class.java, visitIntent).setup().also { screens += it }.get()
        val list = all(screen.window.decorView, RecyclerView::class.java).first()
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        PrescreenTestSupport.rowShowing(list, "生命体征").performClick()
        val formIntent = shadowOf(screen).nextStartedActivity
        assertEquals(AddPatientActivity::class.java.name, formIntent.component!!.className)
        val form = Robolectric.buildActivity(AddPatientActivity::class.java, formIntent).setup().also { screens += it }.get()
        SignIn.waitFor { form.binding.llContent.childCount > 0 }
        return form
    }

    @Test
    fun savedModuleShowsItsValuesWhenReopened() {
        val intent = visitIntent()
        val form = openForm(intent)
        input(form, "身高").setText("168")
        input(form, "体重").setText("59")
        form.binding.cardSave.performClick()
        SignIn.waitFor { ServerRecords.store().get("formdata", "D6_M2") != null }

        val reopened = openForm(intent)
        SignIn.waitFor { input(reopened, "身高").text.isNotEmpty() }
        assertEquals("168", input(reopened, "身高").text.toString())
        assertEquals("59", input(reopened, "体重").text.toString())
    }

    @Test
    fun visitAlbumItemOfThePhotoSheetOpensTheVisitAlbum() {
        project.addProperty("IsAddRecordVisitAlbum", 1)
        // the module gains a photo field
        module.addProperty("DataContent", JsonParser.parseString(fields).asJsonObject.apply {
            getAsJsonArray("Fields").add(JsonParser.parseString(
                """{"Id":"F206","ColumnName":"检查照片","MapName":"Photo","ColumnType":0,"ColumnInputType":13,"IsRequired":0}"""))
        }.toString())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionUtils.android13CameraPermissions)
        val form = openForm(visitIntent())
        val grid = all(all(form.binding.llContent, ChPhotoWidget::class.java).single(), RecyclerView::class.java).first()
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        SignIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val options = all(ShadowDialog.getLatestDialog().window!!.decorView, ListView::class.java).first()
        val item = (0 until options.adapter.count).single {
            PrescreenTestSupport.texts(options.adapter.getView(it, null, options)).contains("记录访视相册")
        }
        options.performItemClick(options.adapter.getView(item, null, options), item, item.toLong())
        val gallery = FollowTestSupport.started(form, VisitGalleryActivity::class.java)!!
        assertEquals("PT3", gallery.getStringExtra("patientId"))
        assertEquals("V2", gallery.getStringExtra("visitId"))
    }
}
