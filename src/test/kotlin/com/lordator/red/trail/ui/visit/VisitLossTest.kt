package com.lordator.red.trail.ui.visit

import org.junit.After
import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.visit.activity.LossActivity
import com.lordator.red.trail.ui.visit.activity.VisitActivity
import com.lordator.red.trail.ui.visit.activity.VisitRepulseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Reporting a visit as lost, from the app's start (P1, 李四's 第1周期, the visit menu's 失访): the screen lists the reasons;
 * committing without one is refused with the code's toast; "其他" without text keeps the commit grey and sends
 * nothing; with text the reason reaches the visit on the server and the screen closes with RESULT_OK; reopened, the visit
 * shows the lost notice, whose 取消访视缺失 (the visit's revokeLostFollow permission) revokes the loss with a remark, so the
 * notice is gone on reopening and the menu offers 撤销访视缺失. The CRA cra01 still lists the lost visit.
 * Sending a submitted visit back (赵六's 筛选期 as the CRA cra01, its menu's 访视打回, VisitRepulseActivity): an empty reason keeps
 * the commit grey and sends nothing; a reason reaches the visit on the server and the screen closes; reopened, the visit
 * no longer reads 已提交, 访视退回 is no longer offered and the CRC's tap on its submitted module opens the entry form.
 * The PI pi01's menu of that visit offers 签字, which opens the signing pad; signed there, the reopened menu offers 查看签名
 * instead, which shows the signer, the date and the signature; sent back by the CRA, the visit's row no longer reads 已签名.
 * A second visit (李四's 筛选期, submitted by the CRC) signed in the same session with the day's key is signed too.
 */
@RunWith(RobolectricTestRunner::class)
class VisitLossTest {

    @After
    fun closeScreens() = SignIn.closeWindows()

    private val store get() = TestServer.store()

    /** [user] opens [patient]'s 筛选期 (赵六's: submitted, P1, D8) from the app's start and its top menu; returns the visit and the menu. */
    private fun submittedVisitMenu(user: String, patient: String = "赵六"): Pair<VisitActivity, RecyclerView> {
        val app = RuntimeEnvironment.getApplication()
        val main = PrescreenTestSupport.openProjectAs(user, "示例临床试验")
        val visit = PrescreenTestSupport.openFromPatient(main, patient, "筛选期", VisitActivity::class.java)
        SignIn.waitFor { PrescreenTestSupport.lists(visit.window.decorView).any { (it.adapter?.itemCount ?: 0) > 0 } }
        visit.findViewById<View>(R.id.iv_right)!!.performClick()
        return visit to PrescreenTestSupport.lists(shadowOf(app).latestPopupWindow.contentView).single()
    }

    /** The texts of [patient]'s [name] row (赵六's 筛选期) on the patient's visit list, as [user] sees it from the app's start. */
    private fun visitRow(user: String, patient: String = "赵六", name: String = "筛选期"): List<String> {
        val main = PrescreenTestSupport.openProjectAs(user, "示例临床试验")
        val details = PrescreenTestSupport.open(main, PrescreenTestSupport.tabList(main, 2, patient), patient, PatientDetailsActivity::class.java)
        SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(details.getRecyclerView()!!, name) }.isSuccess }
        return PrescreenTestSupport.texts(PrescreenTestSupport.rowShowing(details.getRecyclerView()!!, name))
    }

    /** The texts of [menu]'s rows (a visit's top menu). */
    private fun menuTexts(menu: RecyclerView): List<String> {
        PrescreenTestSupport.rowShowing(menu, "")
        return PrescreenTestSupport.texts(menu)
    }

    /** Signs in, picks P1 and opens 李四's 第1周期 (D4) from the patient's visit list, once its modules are listed. */
    private fun openVisit(): VisitActivity {
        val main = PrescreenTestSupport.openProject("示例临床试验")
        val visit = PrescreenTestSupport.openFromPatient(main, "李四", "第1周期", VisitActivity::class.java)
        SignIn.waitFor { PrescreenTestSupport.lists(visit.window.decorView).any { (it.adapter?.itemCount ?: 0) > 0 } }
        return visit
    }

    @Test
    fun lostVisitIsReportedWithItsReason() {
        val seeded = store.get("visit", "D4")!!.deepCopy()
        try {
            val app = RuntimeEnvironment.getApplication()
            val visit = openVisit()
            visit.findViewById<View>(R.id.iv_right)!!.performClick()
            val menu = PrescreenTestSupport.lists(shadowOf(app).latestPopupWindow.contentView).single()
            val screen = PrescreenTestSupport.open(visit, menu, visit.getString(R.string.loss), LossActivity::class.java)
            val reasons = screen.findViewById<RecyclerView>(R.id.rec_data)!!
            val commit = screen.findViewById<CardView>(R.id.card_commit)!!
            assertEquals(5, reasons.adapter!!.itemCount)

            commit.performClick()
            assertEquals("请选择缺失原因", ShadowToast.getTextOfLatestToast())

            PrescreenTestSupport.rowShowing(reasons, "其他").performClick()
            assertEquals(0xffb7b7b7.toInt(), commit.cardBackgroundColor.defaultColor)
            Thread.sleep(350)
            commit.performClick()
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(store.get("visit", "D4")!!.get("LostFollowReason"))
            assertFalse(screen.isFinishing)

            screen.findViewById<EditText>(R.id.et_follow)!!.setText("患者搬家")
            assertEquals(0xff06c1ae.toInt(), commit.cardBackgroundColor.defaultColor)
            Thread.sleep(350)
            commit.performClick()
            SignIn.waitFor { screen.isFinishing }
            assertTrue(screen.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
            // the CRA cra01 still lists the lost visit
            assertTrue(visitRow("cra01", "李四", "第1周期").contains("第1周期"))

            // reopened from the start, the visit shows the lost notice with the reason
            openVisit()
            SignIn.waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.tvReasonValue) != null } }
            val notice = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.tvReasonValue) != null }
            assertEquals("访视缺失提示", notice.findViewById<TextView>(R.id.tvDialogTitle)!!.text.toString())
            assertEquals("患者搬家", notice.findViewById<TextView>(R.id.tvReasonValue)!!.text.toString())

            // its 取消访视缺失 asks for a remark and revokes the loss: reopened, no notice, and the menu offers the revoke
            val tips = notice.findViewById<TextView>(R.id.tvTips)!!
            (tips.text as android.text.Spanned).getSpans(0, tips.text.length, android.text.style.ClickableSpan::class.java).single().onClick(tips)
            val revoke = ShadowDialog.getLatestDialog()
            assertEquals("取消访视缺失", revoke.findViewById<TextView>(R.id.tvDialogTitle)!!.text.toString())
            revoke.findViewById<EditText>(R.id.etReason)!!.setText("患者已回访")
            revoke.findViewById<View>(R.id.tv_confirm)!!.performClick()
            SignIn.waitFor { store.get("visit", "D4")!!.get("RevokeReason") != null }
            val reopened = openVisit()
            assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it.findViewById<View>(R.id.tvReasonValue) != null })
            reopened.findViewById<View>(R.id.iv_right)!!.performClick()
            val menu2 = PrescreenTestSupport.lists(shadowOf(app).latestPopupWindow.contentView).single()
            assertTrue(menuTexts(menu2).contains(reopened.getString(R.string.revoke_lost_follow)))
        } finally {
            store.put("visit", seeded)
        }
    }

    @Test
    fun visitIsSentBackWithItsReason() {
        val seeded = store.get("visit", "D8")!!.deepCopy()
        try {
            // The CRA's menu of a submitted visit offers 访视打回.
            val (visit, menu) = submittedVisitMenu("cra01")
            val screen = PrescreenTestSupport.open(visit, menu, visit.getString(R.string.visit_back), VisitRepulseActivity::class.java)
            val commit = screen.findViewById<CardView>(R.id.card_commit)!!

            assertEquals(0xffb7b7b7.toInt(), commit.cardBackgroundColor.defaultColor)
            commit.performClick()
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(store.get("visit", "D8")!!.get("BackReason"))
            assertFalse(screen.isFinishing)

            screen.findViewById<EditText>(R.id.et_feed)!!.setText("身高单位填错")
            assertEquals(0xff06c1ae.toInt(), commit.cardBackgroundColor.defaultColor)
            Thread.sleep(350)
            commit.performClick()
            SignIn.waitFor { screen.isFinishing }
            assertEquals("身高单位填错", store.get("visit", "D8")!!.get("BackReason").asString)
            assertTrue(screen.isFinishing)

            // reopened: the visit list no longer reads 已提交, and the menu no longer offers 访视退回
            val row = visitRow("cra01")
            assertFalse(row.toString(), row.contains("已提交"))
            val (again, reopened) = submittedVisitMenu("cra01")
            assertFalse(menuTexts(reopened).contains(again.getString(R.string.visit_back)))
            // the site's CRC edits it again: its submitted module opens the entry form
            val crc = PrescreenTestSupport.openFromPatient(PrescreenTestSupport.openProject("示例临床试验"), "赵六", "筛选期", VisitActivity::class.java)
            val modules = PrescreenTestSupport.lists(crc.window.decorView).first()
            SignIn.waitFor { runCatching { PrescreenTestSupport.rowShowing(modules, "人口学资料") }.isSuccess }
            PrescreenTestSupport.open(crc, modules, "人口学资料", AddPatientActivity::class.java)
        } finally {
            store.put("visit", seeded)
        }
    }

    /** Draws on the signing pad that [visit] shows and confirms it; waits till the signed visit closes. */
    private fun signOnThePad(visit: VisitActivity) {
        val app = RuntimeEnvironment.getApplication()
        SignIn.waitFor { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.findViewById<View>(R.id.sp_sign) != null }
        assertTrue(shadowOf(app).latestPopupWindow.isShowing)
        val pad = shadowOf(app).latestPopupWindow.contentView
        pad.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST))
        pad.layout(0, 0, 1080, pad.measuredHeight)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, a ->
            pad.findViewById<View>(R.id.sp_sign)!!.dispatchTouchEvent(MotionEvent.obtain(0, 10L * i, a, 100f + 80f * i, 60f + 30f * i, 0))
        }
        pad.findViewById<View>(R.id.tv_confirm)!!.performClick()
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        SignIn.waitFor { visit.isFinishing }
    }

    @Test
    fun piSignsASecondVisitWithTheDaysKey() {
        // The CRC submits 李四's 筛选期 (D3); the PI signs 赵六's (D8) after an SMS code, then 李四's with the day's key, no code
        // asked: it is signed as the first, with its own sign record, and its menu offers 查看签名.
        val seeded = listOf("D3", "D8").map { store.get("visit", it)!!.deepCopy() }
        try {
            val (crc, crcMenu) = submittedVisitMenu("crc01", "李四")
            PrescreenTestSupport.rowShowing(crcMenu, crc.getString(R.string.commit_title)).performClick()
            SignIn.waitFor { store.get("visit", "D3")!!.get("DataStatus").asInt == 2 }
            val (first, menu) = submittedVisitMenu("pi01")
            PrescreenTestSupport.rowShowing(menu, first.getString(R.string.sign)).performClick()
            SignIn.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tv_obtain_code) != null }
            val verify = ShadowDialog.getLatestDialog()
            verify.findViewById<View>(R.id.tv_obtain_code)!!.performClick()
            SignIn.waitFor { store.get("sms", "13800000003") != null }
            verify.findViewById<TextView>(R.id.tv_verify_code)!!.text = store.get("sms", "13800000003")!!.get("Code").asString
            verify.findViewById<View>(R.id.tv_obtain)!!.performClick()
            signOnThePad(first)

            val (second, menu2) = submittedVisitMenu("pi01", "李四")
            PrescreenTestSupport.rowShowing(menu2, second.getString(R.string.sign)).performClick()
            signOnThePad(second)
            val signId = store.get("visit", "D3")!!.get("Signature_Id").asString
            assertEquals(1, store.get("visit", "D3")!!.get("Signature_Status").asInt)
            assertEquals("D3", store.get("sign", signId)!!.get("DataId").asString)
            assertTrue(signId != store.get("visit", "D8")!!.get("Signature_Id").asString)
            val (again, reopened) = submittedVisitMenu("pi01", "李四")
            PrescreenTestSupport.rowShowing(reopened, again.getString(R.string.view_sign)).performClick()
            SignIn.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tv_name)?.text?.toString() == "测试PI" }
            assertEquals("测试PI", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_name)!!.text.toString())
        } finally {
            store.remove("sms", "13800000003")
            seeded.forEach { store.put("visit", it) }
        }
    }

    @Test
    fun signCodeIsNotAskedAgainDuringItsCountdown() {
        // The PI's 签字 asks an SMS code; a second tap on 获取验证码 while its countdown runs sends none.
        val (visit, menu) = submittedVisitMenu("pi01")
        PrescreenTestSupport.rowShowing(menu, visit.getString(R.string.sign)).performClick()
        SignIn.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tv_obtain_code) != null }
        val obtain = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_obtain_code)!!
        try {
            obtain.performClick()
            SignIn.waitFor { store.get("sms", "13800000003") != null && obtain.text.endsWith("秒") }
            store.remove("sms", "13800000003")
            Thread.sleep(350)
            obtain.performClick()
            Thread.sleep(1500)
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(store.get("sms", "13800000003"))
        } finally {
            store.remove("sms", "13800000003")
        }
    }

    @Test
    fun piSignsASubmittedVisitOnThePad() {
        // The PI's menu of a submitted visit without a signature offers 签字: the PI's phone is verified by an SMS code, then
        // the signing pad opens; signed and confirmed there, the visit holds the signature and its menu offers 查看签名.
        val seeded = store.get("visit", "D8")!!.deepCopy()
        val (visit, menu) = submittedVisitMenu("pi01")
        PrescreenTestSupport.rowShowing(menu, visit.getString(R.string.sign)).performClick()
        SignIn.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tv_phone_number) != null }
        val verify = ShadowDialog.getLatestDialog()
        assertEquals("13800000003", verify.findViewById<TextView>(R.id.tv_phone_number)!!.text.toString())
        verify.findViewById<View>(R.id.tv_obtain_code)!!.performClick()
        SignIn.waitFor { store.get("sms", "13800000003") != null }
        try {
            verify.findViewById<TextView>(R.id.tv_verify_code)!!.text = store.get("sms", "13800000003")!!.get("Code").asString
            verify.findViewById<View>(R.id.tv_obtain)!!.performClick()
            signOnThePad(visit)
            val signId = store.get("visit", "D8")!!.get("Signature_Id").asString
            assertNotNull(store.get("sign", signId))

            val (again, reopened) = submittedVisitMenu("pi01")
            val items = menuTexts(reopened)
            assertTrue(items.toString(), items.contains(again.getString(R.string.view_sign)) && !items.contains(again.getString(R.string.sign)))
            // 查看签名 shows the signer, the user name, the date and the signature image.
            PrescreenTestSupport.rowShowing(reopened, again.getString(R.string.view_sign)).performClick()
            SignIn.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tv_name)?.text?.isNotEmpty() == true }
            val details = ShadowDialog.getLatestDialog()
            assertEquals("测试PI", details.findViewById<TextView>(R.id.tv_name)!!.text.toString())
            assertEquals("用户名：pi01", details.findViewById<TextView>(R.id.tv_username)!!.text.toString())
            assertEquals(store.get("sign", signId)!!.get("CreateTime").asString, details.findViewById<TextView>(R.id.tv_date)!!.text.toString())
            assertEquals(View.VISIBLE, details.findViewById<View>(R.id.im_sign)!!.visibility)

            // The CRA sends the signed visit back: it is no longer signed, its row no longer reads 已签名.
            assertTrue(visitRow("cra01").contains(again.getString(R.string.signed)))
            val (cra, craMenu) = submittedVisitMenu("cra01")
            val back = PrescreenTestSupport.open(cra, craMenu, cra.getString(R.string.visit_back), VisitRepulseActivity::class.java)
            back.findViewById<EditText>(R.id.et_feed)!!.setText("签名日期有误")
            Thread.sleep(350)
            back.findViewById<CardView>(R.id.card_commit)!!.performClick()
            SignIn.waitFor { back.isFinishing }
            val row = visitRow("cra01")
            assertFalse(row.toString(), row.contains(again.getString(R.string.signed)))
        } finally {
            store.remove("sms", "13800000003")
            store.put("visit", seeded)
        }
    }
}
