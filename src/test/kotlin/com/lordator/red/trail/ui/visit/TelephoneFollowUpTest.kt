package com.lordator.red.trail.ui.visit

import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.parse.utils.CheckTool
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import com.lordator.red.trail.ui.visit.activity.TelephoneFollowUpActivity
import com.lordator.red.trail.ui.visit.sideslip.MyAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.util.DataSource

/**
 * Telephone follow-up of a visit record, from the app's start (P1, 张三's 第1周期, the visit menu's 电话随访): the
 * patient's phone calls are offered for adding; confirming with none ticked sends nothing; two ticked calls are attached to the visit record on the server
 * and listed (tapping play on one without a recording leaves the list as it is); a row swiped left and deleted (after the confirm dialog) is removed on the server and offered again.
 * Rows with recordings: after a row above is deleted (offline, so the list is not reloaded), a row below plays its own
 * recording, shows the stop icon and is paused by its next tap.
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

    /** Puts on the server a call of D2 with a recording at [url] (the seeded calls have none); returns its id. */
    private fun recordedCall(callId: String, number: String, url: String): String {
        val rec = JsonObject()
        rec.addProperty("CallId", callId)
        rec.addProperty("CallNum", number)
        rec.addProperty("CallSeconds", 42)
        rec.addProperty("CallerName", "CRC")
        rec.addProperty("CallBeginTime", "2024-03-01 10:00:00")
        rec.addProperty("CallEndTime", "2024-03-01 10:00:42")
        rec.addProperty("RecordUrl", url)
        rec.addProperty("ProjectId", "P1")
        rec.addProperty("PatientId", "PT1")
        rec.addProperty("VisitId", "V2")
        rec.addProperty("DataId", "D2")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(42000, 0))
        return store.put("visitcall", rec).get("Id").asString
    }

    /** 张三's 第1周期 (P1) from the app's start, its visit menu's 电话随访. */
    private fun openCalls(): TelephoneFollowUpActivity {
        val app = RuntimeEnvironment.getApplication()
        val main = PrescreenTestSupport.openProject("示例临床试验")
        val visit = PrescreenTestSupport.openFromPatient(main, "张三", "第1周期", VisitActivity::class.java)
        SignIn.waitFor { PrescreenTestSupport.lists(visit.window.decorView).any { (it.adapter?.itemCount ?: 0) > 0 } }
        visit.findViewById<View>(R.id.iv_right)!!.performClick()
        val menu = PrescreenTestSupport.lists(shadowOf(app).latestPopupWindow.contentView).single()
        return PrescreenTestSupport.open(visit, menu, visit.getString(R.string.add_void), TelephoneFollowUpActivity::class.java)
    }

    /** The recordings whose players play, as their sources. */
    private fun playing(adapter: MyAdapter) = adapter.voidManagerMap.values.filter { it.manager?.playing == true }
        .map { shadowOf(it.manager!!.player).dataSource }

    /** The play/stop icon of the row showing [number], as laid out now. */
    private fun icon(list: RecyclerView, number: String) =
        PrescreenTestSupport.rowShowing(list, number).findViewById<ImageView>(R.id.img_control)!!

    /** Swipes the row left and taps its 删除. */
    private fun swipeDelete(list: RecyclerView, row: View) {
        val y = (row.top + row.height / 2).toFloat()
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 1000f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_MOVE to 10f,
            MotionEvent.ACTION_UP to 10f).forEachIndexed { i, (action, x) ->
            list.onTouchEvent(MotionEvent.obtain(t, t + i * 50L, action, x, y, 0))
        }
        row.findViewById<View>(R.id.item_delete)!!.performClick()
    }

    @Test
    fun aRowBelowADeletedOnePlaysItsOwnRecording() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val urls = listOf("http://127.0.0.1/cl-a.mp3", "http://127.0.0.1/cl-b.mp3", "http://127.0.0.1/cl-c.mp3")
        val ids = listOf(recordedCall("CL1", "13800000001", urls[0]), recordedCall("CL2", "13800000002", urls[1]),
            recordedCall("CL3", "13800000003", urls[2]))
        var screen: TelephoneFollowUpActivity? = null
        try {
            screen = openCalls()
            val list = screen.findViewById<RecyclerView>(R.id.rv_data)!!
            val adapter = screen.getAdapter()
            SignIn.waitFor { adapter.itemCount == 3 }
            val numbers = (0 until 3).map { adapter.getItem(it).callNum }
            val url = numbers.map { urls[listOf("13800000001", "13800000002", "13800000003").indexOf(it)] }

            // the second row plays its recording
            icon(list, numbers[1]).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(DataSource.toDataSource(url[1])), playing(adapter))

            // without a network the server is not told and the list not reloaded; the first row leaves the list all the same
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
            val row = PrescreenTestSupport.rowShowing(list, numbers[0])
            swipeDelete(list, row)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(numbers[1], numbers[2]), (0 until adapter.itemCount).map { adapter.getItem(it).callNum })

            // the last row's play starts its own recording and shows the stop icon
            icon(list, numbers[2]).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(DataSource.toDataSource(url[2])), playing(adapter))
            assertEquals(R.mipmap.icon_void_stop_s, shadowOf(icon(list, numbers[2]).drawable).createdFromResId)

            // its next tap pauses it: nothing plays and the row shows the play icon
            icon(list, numbers[2]).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(emptyList<DataSource>(), playing(adapter))
            assertEquals(R.mipmap.icon_shop, shadowOf(icon(list, numbers[2]).drawable).createdFromResId)
        } finally {
            SignIn.online()
            screen?.getAdapter()?.releaseAllPlayers()
            ids.forEach { store.remove("visitcall", it) }
        }
    }

    @Test
    fun patientCallsAreAttachedToTheVisitAndDeleted() {
        try {
            val screen = openCalls()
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
            swipeDelete(list, row)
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
