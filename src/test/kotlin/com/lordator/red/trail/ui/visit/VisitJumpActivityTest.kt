/*
 * Checks the skip-visit records screen of 张三's 计划外访视 against the TestServer store: each test opens
 * VisitJumpActivity from the project list, drives its row menus, dialogs and popups, then reads
 * the changed records back from the store. Records a test changes are deep-copied first and put
 * back afterwards, SK1 by the @After method and the rest in each test's finally block. Dialogs are
 * found through ShadowDialog, and popups through the application shadow's latest popup window.
 */
package com.lordator.red.trail.ui.visit

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.visit.activity.VisitJumpActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * A record visit (visit type 10) from the app's start: P1, patient 张三, 计划外访视 opens its skip-visit records with the
 * record visit's state (a loss may be reported); voiding a record asks for a reason first, then the record shows voided.
 * A loss reported with a picked reason shows its reason row; that notice's 取消访视缺失 asks for a remark and revokes the
 * loss of the record visit, so the reason row is gone.
 */
@RunWith(RobolectricTestRunner::class)
class VisitJumpActivityTest {

    private val store get() = TestServer.store()
    /**
     * JUnit makes a new instance for each test, so every test gets its own deep copy of SK1, taken
     * before it runs and unchanged by later writes to the store.
     */
    private val seeded = TestServer.store().get("skipvisit", "SK1")!!.deepCopy()

    @After
    fun restore() {
        // This also undoes the remark that voiding writes and the CanSign flag the signing test
        // sets on SK1.
        store.put("skipvisit", seeded)
    }

    @Test
    fun recordVisitListsItsRecordsAndAVoidedOneShowsVoided() {
        val main = PrescreenTestSupport.openProject("示例临床试验")
        val activity = PrescreenTestSupport.openFromPatient(main, "张三", "计划外访视", VisitJumpActivity::class.java)
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvVisitJump)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llVisitMissing)!!.visibility)
        val row = PrescreenTestSupport.rowShowing(list, "不良事件随访")

        // the row menu offers 作废; it asks for a reason
        row.findViewById<View>(R.id.iv_more)!!.performClick()
        // Runs the main looper's pending work so the row menu dialog is showing before
        // ShadowDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idle()
        val menu = views(ShadowDialog.getLatestDialog().window!!.decorView, ListView::class.java).single()
        // Items are compared by equals with the string 作废; first throws if none matches.
        val item = (0 until menu.adapter.count).first { menu.adapter.getItem(it) == "作废" }
        // No row view is passed, so the menu's listener gets only the position and id.
        menu.performItemClick(null, item, item.toLong())
        shadowOf(Looper.getMainLooper()).idle()
        val reason = ShadowDialog.getLatestDialog()
        reason.findViewById<View>(R.id.tv_confirm)!!.performClick()
        assertEquals("请先填写作废原因!", ShadowToast.getTextOfLatestToast())
        assertTrue(reason.isShowing)

        reason.findViewById<EditText>(R.id.etReason)!!.setText("重复录入")
        reason.findViewById<View>(R.id.tv_confirm)!!.performClick()
        // Waits on the screen's adapter data rather than on the views, until the record with
        // dataId D7A has isInvalid 1.
        SignIn.waitFor { activity.recAdapter?.data?.firstOrNull { it.dataId == "D7A" }?.isInvalid == 1 }
        val voided = PrescreenTestSupport.rowShowing(list, "不良事件随访")
        assertEquals(View.VISIBLE, voided.findViewById<View>(R.id.tvInvalid)!!.visibility)
        assertEquals("重复录入", store.get("skipvisit", "SK1")!!.get("Remark").asString)
    }

    @Test
    fun reportedLossIsRevokedWithARemark() {
        // Copied here and restored in finally, even when an assertion fails, since @After puts
        // back only SK1.
        val seededLoss = listOf("recordvisit" to "RV1", "visit" to "D7").map { (k, id) -> k to store.get(k, id)!!.deepCopy() }
        try {
            val main = PrescreenTestSupport.openProject("示例临床试验")
            val activity = PrescreenTestSupport.openFromPatient(main, "张三", "计划外访视", VisitJumpActivity::class.java)
            val missing = activity.findViewById<View>(R.id.llVisitMissing)!!
            SignIn.waitFor { missing.visibility == View.VISIBLE }
            missing.performClick()
            val report = ShadowDialog.getLatestDialog()
            report.findViewById<View>(R.id.tvReason)!!.performClick()
            val app = org.robolectric.RuntimeEnvironment.getApplication()
            // Position 0 of the reason popup's list; its text is the 未联系到患者 checked below.
            views(shadowOf(app).latestPopupWindow.contentView, ListView::class.java).single().performItemClick(null, 0, 0)
            report.findViewById<View>(R.id.tv_confirm)!!.performClick()
            val reason = activity.findViewById<View>(R.id.llMissingReason)!!
            SignIn.waitFor { reason.visibility == View.VISIBLE }
            assertEquals("未联系到患者", activity.findViewById<TextView>(R.id.tvReason)!!.text.toString())

            // the notice's 取消访视缺失 asks for a remark, then the loss is revoked and the reason row is gone
            reason.performClick()
            val tips = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvTips)!!
            (tips.text as android.text.Spanned).getSpans(0, tips.text.length, android.text.style.ClickableSpan::class.java).single().onClick(tips)
            val revoke = ShadowDialog.getLatestDialog()
            revoke.findViewById<EditText>(R.id.etReason)!!.setText("已电话补访")
            revoke.findViewById<View>(R.id.tv_confirm)!!.performClick()
            SignIn.waitFor { reason.visibility == View.GONE }
            assertEquals("已电话补访", store.get("visit", "D7")!!.get("RevokeReason").asString)
        } finally {
            seededLoss.forEach { (k, rec) -> store.put(k, rec) }
        }
    }

    @Test
    fun lastRecordIsSignedFromItsRowMenu() {
        // Both records may be signed: the row menu of the list's last one offers 签名; drawn on the pad and confirmed,
        // that record's visit holds the signature.
        val seededSk2 = store.get("skipvisit", "SK2")!!.deepCopy()
        // Writes back a copy of each record with CanSign set to true; SK2's original was copied
        // just above, and SK1's is restored by @After.
        listOf("SK1", "SK2").forEach { id -> store.put("skipvisit", store.get("skipvisit", id)!!.deepCopy().apply { addProperty("CanSign", true) }) }
        val dataIds = listOf("D7A", "D7B")
        // Minimal visit records with only Id and DataId, so the store has a visit under each
        // dataId for the signature checks; both are removed in finally.
        dataIds.forEach { id -> store.put("visit", com.google.gson.JsonObject().apply { addProperty("Id", id); addProperty("DataId", id) }) }
        try {
            val main = PrescreenTestSupport.openProject("示例临床试验")
            val activity = PrescreenTestSupport.openFromPatient(main, "张三", "计划外访视", VisitJumpActivity::class.java)
            val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvVisitJump)!!
            SignIn.waitFor { (list.adapter?.itemCount ?: 0) == 2 }
            PrescreenTestSupport.rowShowing(list, "")
            // The last record's dataId; with two rows it is the one at position 1, whose menu is
            // opened next.
            val last = activity.recAdapter!!.data!!.last().dataId!!
            list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_more)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val menu = views(ShadowDialog.getLatestDialog().window!!.decorView, ListView::class.java).single()
            val item = (0 until menu.adapter.count).first { menu.adapter.getItem(it) == activity.getString(R.string.sign) }
            menu.performItemClick(null, item, item.toLong())
            shadowOf(Looper.getMainLooper()).idle()

            val pad = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            // The signing pad is popup content; it is measured at exactly 1080 px wide and at most
            // 900 px high, then laid out so sp_sign has a size to take touches.
            pad.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST))
            pad.layout(0, 0, 1080, pad.measuredHeight)
            // One stroke of three events, with x = 100 + 80i and y = 60 + 30i at 10i ms: DOWN at
            // (100, 60) at 0 ms, MOVE to (180, 90) at 10 ms, UP at (260, 120) at 20 ms.
            listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP).forEachIndexed { i, a ->
                pad.findViewById<View>(R.id.sp_sign)!!.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10L * i, a, 100f + 80f * i, 60f + 30f * i, 0))
            }
            pad.findViewById<View>(R.id.tv_confirm)!!.performClick()
            // Waits for the signature id on the last record's visit before checking its status.
            SignIn.waitFor { store.get("visit", last)!!.get("Signature_Id") != null }
            assertEquals(1, store.get("visit", last)!!.get("Signature_Status").asInt)
        } finally {
            store.put("skipvisit", seededSk2)
            dataIds.forEach { store.remove("visit", it) }
        }
    }

    /**
     * Collects every view of the type in pre-order, putting the view before its children's
     * subtrees, so single() and first() see matches in tree order.
     */
    private fun <T : View> views(view: View, type: Class<T>): List<T> {
        val out = mutableListOf<T>()
        if (type.isInstance(view)) out.add(type.cast(view)!!)
        if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(views(view.getChildAt(i), type))
        return out
    }
}
