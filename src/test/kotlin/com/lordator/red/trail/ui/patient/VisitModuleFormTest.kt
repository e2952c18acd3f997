package com.lordator.red.trail.ui.patient

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A visit module's entry form, from the app's start (P1, 王五's 第1周期, D6): filled and saved, it shows the saved
 * values when the visit opens it again.
 */
@RunWith(RobolectricTestRunner::class)
class VisitModuleFormTest {

    @After
    fun closeScreens() = SignIn.closeWindows()

    private val seeded = ServerRecords.store().get("visit", "D6")!!.deepCopy()

    @After
    fun tearDown() {
        ServerRecords.store().put("visit", seeded)
        ServerRecords.store().remove("formdata", "D6_M2")
    }

    private fun <T : View> all(v: View, type: Class<T>): List<T> =
        (if (type.isInstance(v)) listOf(type.cast(v)!!) else listOf()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it), type) } else listOf())

    /** The text box of the form field titled [title]. */
    private fun input(form: AddPatientActivity, title: String): EditText =
        all(all(form.binding.llContent, BaseView::class.java).first { it.title == title }, EditText::class.java).first()

    /** Taps the module 生命体征 on the visit; returns the form. */
    private fun openForm(visit: Activity): AddPatientActivity {
        val list = all(visit.window.decorView, RecyclerView::class.java).first()
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, "生命体征") }.isSuccess }
        Thread.sleep(350) // the row takes one tap per 300 ms (BaseRecAdapter): the reopening tap comes later
        val form = PrescreenTestSupport.open(visit, list, "生命体征", AddPatientActivity::class.java)
        SignIn.waitFor { form.binding.llContent.childCount > 0 }
        return form
    }

    @Test
    fun savedModuleShowsItsValuesWhenReopened() {
        val main = PrescreenTestSupport.openProject("示例临床试验")
        val visit = PrescreenTestSupport.openFromPatient(main, "王五", "第1周期", VisitActivity::class.java)
        val form = openForm(visit)
        input(form, "身高").setText("168")
        input(form, "体重").setText("59")
        form.binding.cardSave.performClick()
        SignIn.waitFor { ServerRecords.store().get("formdata", "D6_M2") != null }

        val reopened = openForm(visit)
        SignIn.waitFor { input(reopened, "身高").text.isNotEmpty() }
        assertEquals("168", input(reopened, "身高").text.toString())
        assertEquals("59", input(reopened, "体重").text.toString())
    }
}
