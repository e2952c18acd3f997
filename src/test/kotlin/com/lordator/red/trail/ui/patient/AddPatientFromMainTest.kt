package com.lordator.red.trail.ui.patient

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.zenvira.AppPreferences
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.bean.home.ConfigRoot
import com.lordator.red.trail.bean.home.RAConfig
import com.lordator.red.trail.bean.visit.ConfigMenuXC
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.activity.MainActivity
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.utils.Constants
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Adding a patient from the main screen: its add-patient action opens the entry form of the first
 * configured menu (module M1 of visit V1); the form, filled in and saved, creates the patient on the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class AddPatientFromMainTest {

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

    /** Signs in, picks the seeded project and opens the main screen as the project list does. */
    private fun openMain(): MainActivity {
        val select = Robolectric.buildActivity(SelectProjectActivity::class.java, SignIn.seeded()).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rec_data)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        SignIn.waitFor { shadowOf(select).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        // Let the main screen's own config load finish before the menu is set below.
        SignIn.waitFor { Constants.Config.config != null }
        val end = System.currentTimeMillis() + 1000
        SignIn.waitFor { System.currentTimeMillis() > end }
        return main
    }

    @Test
    fun addPatientFromTheMainScreenSavesANewPatient() {
        val base = TestServer.url()
        val main = openMain()
        // The seeded menu config has no groups; the entry form is the first menu of the first group.
        Constants.Config.config = (Constants.Config.config ?: RAConfig()).apply {
            menuGroups = listOf(ConfigRoot().apply {
                visitId = "V1"
                menuList = listOf(ConfigMenuXC().apply {
                    moduleId = "M1"; visitId = "V1"; menuName = "人口学资料"; activeName = "edit"
                })
            })
        }
        val before = patientCount(base)

        main.onAddPatientClick()
        SignIn.waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AddPatientActivity::class.java.name, intent.component!!.className)
        assertEquals("M1", intent.getStringExtra("module_id"))

        val form = Robolectric.buildActivity(AddPatientActivity::class.java, intent).setup().get()
        SignIn.waitFor { form.binding.llContent.childCount > 0 }
        views(form.binding.llContent, EditText::class.java).forEachIndexed { i, edit ->
            edit.setText(if (i == 0) "LS" else "45")
        }
        views(form.binding.llContent, RadioButton::class.java).firstOrNull()?.performClick()
        form.binding.cardSave.performClick()

        SignIn.waitFor { patientCount(base) > before }
        assertEquals(before + 1, patientCount(base))
    }
}
