package com.lordator.red.trail.ui.visit

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Visit recordings, from the app's start (P1, 张三's 筛选期, the visit menu's record entry): a row swiped left shows rename and delete. Rename with an
 * empty title is refused with the code's toast; a new title reaches the server and the reloaded list shows it.
 * Delete asks first, then removes the recording on the server and from the list.
 */
@RunWith(RobolectricTestRunner::class)
class RecordingRenameDeleteTest {

    private val store get() = TestServer.store()

    private val seeded = listOf("RK1", "RK2").map { store.get("visitrecord", it)!!.deepCopy() }

    @After
    fun putBack() {
        seeded.forEach { store.put("visitrecord", it) }
    }

    private fun shows(list: RecyclerView, text: String) = runCatching { PrescreenTestSupport.rowShowing(list, text) }.isSuccess

    /** Swipes the row showing [title] to the left, as a finger does, so its buttons are bound and shown. */
    private fun swipe(list: RecyclerView, title: String): View {
        val row = PrescreenTestSupport.rowShowing(list, title)
        val y = (row.top + row.height / 2).toFloat()
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 1000f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_MOVE to 10f,
            MotionEvent.ACTION_UP to 10f).forEachIndexed { i, (action, x) ->
            list.onTouchEvent(MotionEvent.obtain(t, t + i * 50L, action, x, y, 0))
        }
        return row
    }

    @Test
    fun recordingsAreRenamedAndDeletedFromTheirSwipedRow() {
        val screen = SoundRecordingActivityTest.openRecordings()
        val list = screen.findViewById<RecyclerView>(R.id.rv_data_record)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 1 }
        // The visit's permissions (D1's Permissions) show the start button and each row's rename and delete.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_start_record)!!.visibility)

        // rename: an empty title is refused, a new one is stored and shown
        val swiped = swipe(list, "录音一")
        assertEquals(View.VISIBLE, swiped.findViewById<View>(R.id.item_rename)!!.visibility)
        assertEquals(View.VISIBLE, swiped.findViewById<View>(R.id.item_delete)!!.visibility)
        swiped.findViewById<View>(R.id.item_rename)!!.performClick()
        val rename = screen.changeNameDialog!!
        val box = rename.findViewById<EditText>(R.id.it_content)!!
        assertEquals("录音一", box.text.toString())
        box.setText("")
        rename.findViewById<View>(R.id.tv_confirm)!!.performClick()
        assertEquals("修改标题不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(rename.isShowing)
        box.setText("复诊录音")
        Thread.sleep(350)
        rename.findViewById<View>(R.id.tv_confirm)!!.performClick()
        SignIn.waitFor { store.get("visitrecord", "RK1")!!.get("Title").asString == "复诊录音" }
        SignIn.waitFor { shows(list, "复诊录音") }
        assertEquals("复诊录音", store.get("visitrecord", "RK1")!!.get("Title").asString)
        assertTrue(shows(list, "复诊录音"))

        // delete: confirmed in the tips dialog, gone on the server and from the list
        val before = list.adapter!!.itemCount
        swipe(list, "录音二").findViewById<View>(R.id.item_delete)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask.isShowing)
        assertTrue(PrescreenTestSupport.texts(ask.window!!.decorView).contains(screen.getString(R.string.confirm_to_delete_the_void)))
        ask.findViewById<View>(R.id.tv_confirm)!!.performClick()
        SignIn.waitFor { store.get("visitrecord", "RK2") == null }
        SignIn.waitFor { list.adapter!!.itemCount == before - 1 }
        assertEquals(before - 1, list.adapter!!.itemCount)
        assertNull(store.get("visitrecord", "RK2"))
        assertTrue(shows(list, "复诊录音") && !shows(list, "录音二"))
    }
}
