/*
 * Drives the supervise form of CTMS task 305, opened from the task's detail screen, against the
 * shared server records. One test checks the order in which submit reports missing fields, one
 * fills and submits a whole plan, and one saves a draft. Each test snapshots the task record when
 * its instance is built; afterwards it removes task 305's audit records and puts the snapshot
 * back. After the form finishes, the detail screen is paused and resumed so it shows what was
 * stored. Each bottom dialog is laid out and drawn by hand before its rows or calendar cells are
 * touched.
 */
package com.lordator.red.trail.ui.main.task

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.haibin.calendarview.CalendarView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.task.activity.TaskCTMSSuperviseActivity
import com.lordator.red.trail.ui.main.task.activity.TaskCTMSSuperviseDetailActivity
import com.lordator.red.trail.ui.submit.ServerRecords
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * CTMS forms: the supervise form of a supervision not yet planned (task 305) takes its monitoring way; the plan submitted
 * from it (way, name, type, dates, purpose) shows on the task (its plan name, period, way, type and centre) when the screen comes back.
 */
@RunWith(RobolectricTestRunner::class)
class CtmsFormsTest {

    /**
     * Taken when JUnit builds the test instance, which it does for each test, so each test puts
     * back the task as it stood before that test ran.
     */
    private val task = ServerRecords.store().get("ctmstask", "305").deepCopy()

    @After
    fun putTaskBack() {
        // A record without a taskId gives null and is kept; only records tied to task 305 are
        // removed, by their Id, before the task is put back.
        ServerRecords.all("audit").filter { it.get("taskId")?.asString == "305" }.forEach { ServerRecords.store().remove("audit", it.get("Id").asString) }
        ServerRecords.store().put("ctmstask", task)
    }

    /** Opens task 305's supervise form from its detail screen. */
    private fun openForm(detail: TaskCTMSSuperviseDetailActivity): TaskCTMSSuperviseActivity {
        Thread.sleep(350)
        detail.findViewById<View>(R.id.tvEdit)!!.performClick()
        // The edit tap only records the start; the form is then built from that same intent, so it
        // receives whatever the detail screen put in it.
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(TaskCTMSSuperviseActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(TaskCTMSSuperviseActivity::class.java, next).setup().get()
    }

    /** The content of the bottom dialog the form shows, laid out and drawn. */
    private fun sheet(form: TaskCTMSSuperviseActivity, id: Int): View {
        var content: View? = null
        // Polled because the dialog may not be showing yet. Only showing dialogs of the form's
        // dialog fragments count, and the first whose window holds [id] is taken, so the type
        // sheet is told apart by its close button and the date sheet by its calendar.
        SignIn.waitFor {
            content = form.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
                .mapNotNull { it.dialog?.takeIf { d -> d.isShowing }?.window?.decorView }.firstOrNull { it.findViewById<View>(id) != null }
            content?.run {
                // An exact 1080 by 1920 measure, layout and draw give the content real sizes, so
                // its lists bind rows and the month view has the width and height the cell taps
                // are computed from.
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
                draw(Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)))
            }
            content != null
        }
        return content!!
    }

    /**
     * A down then an up at the same point, both stamped now; x and y are in the view's own
     * coordinates, since the events go straight to it.
     */
    private fun tap(view: View, x: Float, y: Float) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), it, x, y, 0))
    }

    @Test
    fun submittedPlanShowsOnTheTask() {
        val opened = TaskCTMSDetailActivityTest.openTask("第二次监查", TaskCTMSSuperviseDetailActivity::class.java)
        val form = openForm(opened.get())
        form.findViewById<View>(R.id.radioOne)!!.performClick()
        form.findViewById<EditText>(R.id.editAuditName)!!.setText("第二次监查计划（复核）")
        form.findViewById<View>(R.id.llChooseType)!!.performClick()
        val types = sheet(form, R.id.ivClose).findViewById<RecyclerView>(R.id.recyclerView)!!
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(types, "启动访视") }.isSuccess }
        PrescreenTestSupport.rowShowing(types, "启动访视").performClick()
        form.findViewById<View>(R.id.llChooseDate)!!.performClick()
        val dates = sheet(form, R.id.calendarView)
        // the month view: six rows of seven days; the 2nd and 4th rows hold days of the month shown
        val month = dates.findViewById<ViewGroup>(R.id.calendarView)!!.let { c -> generateSequence(listOf<View>(c)) { l -> l.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) } } ?: emptyList() }.takeIf { it.isNotEmpty() } }
            .flatten().first { it.javaClass.superclass?.name?.startsWith("com.haibin.calendarview.") == true && it !is ViewGroup } }
        val cellW = month.width / 7f
        val cellH = month.height / 6f
        // These are the centres of the second cell of the 2nd row and the fourth cell of the 4th
        // row. For example, a month 1080 px wide and 900 px high gives cellW 154.3 and cellH 150,
        // so the taps land at (231.4, 225) and (540, 525). The two days make the range's start and
        // end.
        tap(month, cellW * 1.5f, cellH * 1.5f)
        tap(month, cellW * 3.5f, cellH * 3.5f)
        dates.findViewById<View>(R.id.tvConfirm)!!.performClick()
        val slot = form.findViewById<android.widget.TextView>(R.id.tvTimeSlot)!!.text.toString()
        assertTrue(slot, slot.contains("~"))
        form.findViewById<EditText>(R.id.editAuditPurpose)!!.setText("复核原始病历")
        Thread.sleep(350)
        form.findViewById<View>(R.id.tvSubmit)!!.performClick()
        SignIn.waitFor { form.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())

        // back on the task, it shows the plan
        val detail = opened.pause().resume().get()
        SignIn.waitFor { PrescreenTestSupport.texts(detail.window.decorView).contains("第二次监查计划（复核）") }
        assertTrue(PrescreenTestSupport.texts(detail.window.decorView).contains("第二次监查计划（复核）"))
        // with the dates chosen on the form as its planned period
        val period = slot.split("~").joinToString(" 至 ") { it.trim() }
        assertTrue(PrescreenTestSupport.texts(detail.window.decorView).toString(), PrescreenTestSupport.texts(detail.window.decorView).contains(period))
        // and, by their names, the way and type picked and the task's centre
        fun shownIn(row: Int) = detail.findViewById<View>(row)!!.findViewById<android.widget.TextView>(R.id.tvContent)!!.text.toString()
        assertEquals("现场监查", shownIn(R.id.viewAuditMethod))
        assertEquals("启动访视", shownIn(R.id.viewAuditType))
        // The centre is not set on the form by this test, so it comes from the task itself.
        assertEquals("第一人民医院临床试验中心", shownIn(R.id.viewCenterName))
    }

    @Test
    fun savedDraftComesBackOnTheTaskAndTheForm() {
        val opened = TaskCTMSDetailActivityTest.openTask("第二次监查", TaskCTMSSuperviseDetailActivity::class.java)
        val form = openForm(opened.get())
        form.findViewById<View>(R.id.radioOne)!!.performClick()
        form.findViewById<EditText>(R.id.editAuditName)!!.setText("第二次监查计划（草稿）")
        Thread.sleep(350)
        form.findViewById<View>(R.id.tvSave)!!.performClick()
        SignIn.waitFor { form.isFinishing }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())

        // back on the task, it shows the draft, and the form opened again starts from it
        val detail = opened.pause().resume().get()
        SignIn.waitFor { PrescreenTestSupport.texts(detail.window.decorView).contains("第二次监查计划（草稿）") }
        assertTrue(PrescreenTestSupport.texts(detail.window.decorView).toString(), PrescreenTestSupport.texts(detail.window.decorView).contains("第二次监查计划（草稿）"))
        val again = openForm(detail)
        val name = again.findViewById<EditText>(R.id.editAuditName)!!
        // The form fills from the stored draft after it opens, hence the wait; the way chosen
        // before is checked as well.
        SignIn.waitFor { name.text.toString() == "第二次监查计划（草稿）" }
        assertEquals("第二次监查计划（草稿）", name.text.toString())
        assertEquals(R.id.radioOne, again.findViewById<RadioGroup>(R.id.radioGroup)!!.checkedRadioButtonId)
    }

    @Test
    fun superviseFormTakesTheChosenWay() {
        val form = openForm(TaskCTMSDetailActivityTest.openTask("第二次监查", TaskCTMSSuperviseDetailActivity::class.java).get())
        val submit = form.findViewById<View>(R.id.tvSubmit)!!
        // With nothing filled, submit reports the missing way first; once a way is picked it asks
        // for the name. Each toast is read at once, without a wait.
        submit.performClick()
        assertEquals("请选择监查方式", ShadowToast.getTextOfLatestToast())

        form.findViewById<View>(R.id.radioOne)!!.performClick()
        assertEquals(R.id.radioOne, form.findViewById<RadioGroup>(R.id.radioGroup)!!.checkedRadioButtonId)
        // Unlike the first submit, this one follows the same pause used before the edit, save and
        // other submit taps.
        Thread.sleep(350)
        submit.performClick()
        assertEquals("请输入监查名称", ShadowToast.getTextOfLatestToast())
    }
}
