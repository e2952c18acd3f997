/*
 * Tests open the form of module M4 by chained taps: the project, 王五's 第1周期 visit, the group row,
 * then the module row. They wait until the form has built its fields. One test captures System.err
 * while the form opens, to show that no date parse of the empty prompt was logged, then reads the
 * empty date field. The other taps the drop-down text field and builds the recorded picking screen
 * to check its button label.
 */
package com.lordator.red.trail.ui.visit

import org.junit.After
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.parse.activity.AutoTextActivity
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.base.BaseDateView
import com.lordator.red.trail.ui.parse.weight.ChDrownTextView
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import com.lordator.red.trail.ui.visit.activity.VisitChildActivity
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The entry form of the module 病史与检查 (M4), from the app's start (P1, 王五's 第1周期, its group 实验室检查): an empty
 * date field asks "请选择" (the word the app's checks take for "no date"), and a drop-down text field opens a picking
 * screen that names its button.
 */
@RunWith(RobolectricTestRunner::class)
class FormPlaceholderTest {

    /**
     * Runs after every test, pass or fail.
     */
    @After
    fun closeScreens() = SignIn.closeWindows()

    /**
     * Walks depth-first and lists a view before its children. So `first()` gets the earliest match
     * in that order, and `single()` fails unless exactly one view matches.
     */
    private fun <T : View> views(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it), type) } else emptyList())

    /** Taps the row showing [text] of [screen]'s first list; returns the screen it opens. */
    private fun <T : Activity> tap(screen: Activity, text: String, type: Class<T>): T {
        // The first RecyclerView in depth-first order stands for the screen's list.
        val list = views(screen.window.decorView, RecyclerView::class.java).first()
        // rowShowing throws until the row is bound. runCatching turns that into false so the wait
        // can poll.
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(list, text) }.isSuccess }
        return PrescreenTestSupport.open(screen, list, text, type)
    }

    private fun openForm(): AddPatientActivity {
        val main = PrescreenTestSupport.openProject("示例临床试验")
        val visit = PrescreenTestSupport.openFromPatient(main, "王五", "第1周期", VisitActivity::class.java)
        // The inner tap opens the group screen, and the outer tap opens the module form from it.
        val form = tap(tap(visit, "实验室检查", VisitChildActivity::class.java), "病史与检查", AddPatientActivity::class.java)
        // Fields are added to llContent after the form loads, so one child shows that loading has
        // begun.
        SignIn.waitFor { form.binding.llContent.childCount > 0 }
        return form
    }

    @Test
    fun emptyDateFieldAsksForADateWithoutParsingThePrompt() {
        val err = System.err
        val logged = ByteArrayOutputStream()
        // Autoflush makes every println reach the buffer at once.
        System.setErr(PrintStream(logged, true))
        // finally puts back the real stream even if opening the form throws. Only output from the
        // opening is captured.
        val form = try { openForm() } finally { System.setErr(err) }
        // The captured log is the failure message, so a failing run shows what was printed.
        assertFalse(logged.toString(), logged.toString().contains("Unparseable date"))
        val date = views(form.binding.llContent, BaseDateView::class.java).single { it.title == "随访日期" }
        assertEquals("请选择", date.findViewById<TextView>(R.id.tv_value)!!.text.toString())
    }

    @Test
    fun dropDownTextFieldOpensAPickingScreenThatNamesItsButton() {
        val form = openForm()
        // The cast fails if the 症状 field is not a drop-down text field.
        val symptom = views(form.binding.llContent, BaseView::class.java).single { it.title == "症状" } as ChDrownTextView
        symptom.findViewById<View>(R.id.ll_item)!!.performClick()
        val intent = shadowOf(form).nextStartedActivity
        assertEquals(AutoTextActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(AutoTextActivity::class.java, intent).setup().get()
        // Passes if the button label holds at least one Han character, whatever the exact wording.
        assertTrue(Regex("\\p{IsHan}").containsMatchIn(screen.findViewById<TextView>(R.id.tv_confirm)!!.text))
    }
}
