package com.lordator.red.trail.ui.visit

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.parse.utils.CheckTool
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import com.lordator.red.trail.ui.visit.activity.TelephoneFollowUpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Telephone follow-up of a visit record, from the app's start (P1, 张三's 第1周期, the visit menu's 电话随访): the
 * patient's phone calls are offered for adding; confirming with none ticked sends nothing; two ticked calls are attached to the visit record on the server
 * and listed (tapping play on one without a recording leaves the list as it is); a row swiped left and deleted (after the confirm dialog) is removed on the server and offered again.
 */
@RunWith(RobolectricTestRunner::class)
class TelephoneFollowUpTest {

    private val store get() = TestServer.store()

    private fun visitCalls() = store.all("visitcall").filter { it.get("DataId")?.asString == "D2" }

    /** Opens the add picker, ticks the rows showing [numbers] and confirms. */
    private fun add(screen: TelephoneFollowUpActivity, vararg numbers: String) {
        Thread.sleep(350)
        screen.findViewById<View>(R.id.llAdd)!!.performClick()
        val picker = ShadowDialog.getLatestDialog() as CheckTool
        val rows = picker.findViewById<RecyclerView>(R.id.rec_tool)!!
        numbers.forEach { PrescreenTestSupport.rowShowing(rows, it).performClick() }
        picker.findViewById<View>(R.id.tvConfirm)!!.performClick()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun patientCallsAreAttachedToTheVisitAndDeleted() {
        try {
            val app = RuntimeEnvironment.getApplication()
            val main = PrescreenTestSupport.openProject("示例临床试验")
            val visit = PrescreenTestSupport.openFromPatient(main, "张三", "第1周期", VisitActivity::class.java)
            SignIn.waitFor { PrescreenTestSupport.lists(visit.window.decorView).any { (it.adapter?.itemCount ?: 0) > 0 } }
            visit.findViewById<View>(R.id.iv_right)!!.performClick()
            val menu = PrescreenTestSupport.lists(shadowOf(app).latestPopupWindow.contentView).single()
            val screen = PrescreenTestSupport.open(visit, menu, visit.getString(R.string.add_void), TelephoneFollowUpActivity::class.java)
            val list = screen.findViewById<RecyclerView>(R.id.rv_data)!!
            val addArea = screen.findViewById<View>(R.id.addConstraint)!!
            val empty = screen.findViewById<View>(R.id.rl_empty)!!
            SignIn.waitFor { addArea.visibility == View.VISIBLE && empty.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, empty.visibility)

            // nothing ticked: nothing is sent
            add(screen)
            assertTrue(visitCalls().isEmpty())

            add(screen, "13800000001", "13800000002")
            SignIn.waitFor { (list.adapter?.itemCount ?: 0) == 2 }
            assertEquals(setOf("CL1", "CL2"), visitCalls().map { it.get("CallId").asString }.toSet())
            assertEquals(View.GONE, addArea.visibility)

            // a call without a recording: tapping play leaves the list as it was
            PrescreenTestSupport.rowShowing(list, "13800000001").findViewById<View>(R.id.img_control)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(2, list.adapter!!.itemCount)

            // swipe the first row left, delete it and confirm
            val row = PrescreenTestSupport.rowShowing(list, "13800000001")
            val y = (row.top + row.height / 2).toFloat()
            val t = SystemClock.uptimeMillis()
            listOf(MotionEvent.ACTION_DOWN to 1000f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_MOVE to 10f,
                MotionEvent.ACTION_UP to 10f).forEachIndexed { i, (action, x) ->
                list.onTouchEvent(MotionEvent.obtain(t, t + i * 50L, action, x, y, 0))
            }
            row.findViewById<View>(R.id.item_delete)!!.performClick()
            val ask = ShadowDialog.getLatestDialog()
            assertTrue(PrescreenTestSupport.texts(ask.window!!.decorView).contains(screen.getString(R.string.confirm_to_delete_the_number)))
            ask.findViewById<View>(R.id.tv_confirm)!!.performClick()
            SignIn.waitFor { visitCalls().size == 1 && addArea.visibility == View.VISIBLE }
            assertEquals(listOf("CL2"), visitCalls().map { it.get("CallId").asString })
            assertEquals(1, list.adapter!!.itemCount)
            assertEquals(View.VISIBLE, addArea.visibility)
        } finally {
            visitCalls().forEach { store.remove("visitcall", it.get("Id").asString) }
        }
    }
}
