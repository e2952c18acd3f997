package com.lordator.red.trail.ui.visit

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import app.visit.VisitNavigator
import com.google.gson.JsonParser
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.visit.activity.VisitJumpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The skip-visit record list (visitType 10), opened the way the follow-up list opens it; voiding a record needs a reason. */
@RunWith(RobolectricTestRunner::class)
class VisitJumpActivityTest {
    @Test
    fun visitJumpListShowsTheSkipRecordsFromTheServer() {
        SignIn.seeded()
        // one skip record on the stand-in server, stored through the app's own call
        val saved = ApiClientHolder.getApiService()
            .patientSkipVisit("COL1", "CM1", "CDJ1", "ROW1", "D2", "U1").blockingFirst()!!
        assertEquals(1, saved.result)

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        VisitNavigator.openVisitJump(
            context = host, columnId = null, visitName = "第1周期",
            patientId = "PT1", dataId = "D2", hostId = "H1",
            mangoId = null, visitId = "V2", editStatus = 1,
            columnModuleId = null, columnDataId = null,
            patientName = "患者一", patientNumber = "001",
            isDeleted = 0, telFollowEditable = 0, visitType = 10
        )
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(VisitJumpActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(VisitJumpActivity::class.java, intent).setup().get()
        assertEquals("第1周期", activity.findViewById<android.widget.TextView>(R.id.tv_title)!!.text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.rvVisitJump)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val rows = activity.recAdapter!!.data!!
        assertTrue(rows.any { it.columnDataId == "CDJ1" })
        assertEquals(rows.size, list.adapter!!.itemCount)
        // nothing on the record visit allows a loss, so the loss entry stays hidden
        assertEquals(View.GONE, activity.findViewById<View>(R.id.llVisitMissing)!!.visibility)
    }

    @Test
    fun voidingASkipRecordAsksForAReasonFirst() {
        SignIn.seeded()
        // a skip record whose own visit record DJ9 sits on the server
        val store = TestServer.store()
        store.put("visit", JsonParser.parseString("""{"DataId":"DJ9","Id":"DJ9","VisitId":"V9","IsInvalid":0}""").asJsonObject)
        store.put("skipvisit", JsonParser.parseString("""{"Id":"SKJ9","DataId":"DJ9","PatientId":"PT1","ColumnDataId":"CDJ9"}""").asJsonObject)
        try {
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            VisitNavigator.openVisitJump(
                context = host, columnId = null, visitName = "第1周期", patientId = "PT1", dataId = "D2", hostId = "H1",
                mangoId = null, visitId = "V2", editStatus = 1, columnModuleId = null, columnDataId = null,
                patientName = "患者一", patientNumber = "001", isDeleted = 0, telFollowEditable = 0, visitType = 10
            )
            val activity = Robolectric.buildActivity(VisitJumpActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            val list = activity.findViewById<RecyclerView>(R.id.rvVisitJump)!!
            SignIn.waitFor { activity.recAdapter?.data?.any { it.columnDataId == "CDJ9" } == true }
            val position = activity.recAdapter!!.data!!.indexOfFirst { it.columnDataId == "CDJ9" }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight.coerceAtLeast(1920))
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_more)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()

            // the row menu offers 作废; it asks for a reason
            val sheet = ShadowDialog.getLatestDialog()
            val menu = views(sheet.window!!.decorView, ListView::class.java).single()
            val item = (0 until menu.adapter.count).first { menu.adapter.getItem(it) == "作废" }
            menu.performItemClick(null, item, item.toLong())
            shadowOf(Looper.getMainLooper()).idle()
            val reason = ShadowDialog.getLatestDialog()
            reason.findViewById<View>(R.id.tv_confirm)!!.performClick()
            assertEquals("请先填写作废原因!", ShadowToast.getTextOfLatestToast())
            assertTrue(reason.isShowing)
            assertEquals(0, store.get("visit", "DJ9")!!.get("IsInvalid").asInt)

            reason.findViewById<EditText>(R.id.etReason)!!.setText("重复录入")
            reason.findViewById<View>(R.id.tv_confirm)!!.performClick()
            SignIn.waitFor { store.get("visit", "DJ9")!!.get("IsInvalid").asInt == 1 }
            assertEquals("重复录入", store.get("visit", "DJ9")!!.get("Remark").asString)
        } finally {
            store.remove("skipvisit", "SKJ9")
            store.remove("visit", "DJ9")
        }
    }

    private fun <T : View> views(view: View, type: Class<T>): List<T> {
        val out = mutableListOf<T>()
        if (type.isInstance(view)) out.add(type.cast(view)!!)
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(views(view.getChildAt(i), type))
        return out
    }
}
