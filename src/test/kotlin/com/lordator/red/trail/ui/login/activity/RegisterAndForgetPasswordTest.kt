/*
 * Drives the register, change-password and forgot-password flows from the login screen against the
 * test server. Each test reads the SMS codes straight from the server's sms store. The @Before
 * step makes sure the server is reached and the device counts as online, since the app sends
 * nothing otherwise. The @After step puts back the seeded password of user U1 and deletes every
 * account registered with 17712345678, so later tests and reruns start from the same data. The
 * helper register fills the whole form in one fixed order, and later waits out the screens' 300 ms
 * double-tap guard before a second tap on the same control.
 */
package com.lordator.red.trail.ui.login.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.zenvira.AppPreferences
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.settings.activity.UpdateUserPwdActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Register and forgot password, opened from the login screen against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RegisterAndForgetPasswordTest {

    @Before
    fun online() {
        TestServer.url()
        // Marks the active network as validated; without this the register and reset screens would
        // send no request.
        SignIn.online()
    }

    /** The seeded password back for the other tests, also when a step of the reset failed. */
    @After
    fun seededPassword() {
        // Resets U1's password even when a reset step failed, because @After runs whatever the
        // test's outcome.
        TestServer.store().get("user", "U1")!!.addProperty("password", "Trial@2024")
        // The id field name is looked up from the store, so removal works whatever the user
        // record's key is called.
        TestServer.store().all("user").filter { it.get("mobile")?.asString == "17712345678" }
            .forEach { TestServer.store().remove("user", it.get(TestServer.store().idField("user")).asString) }
    }

    private fun login() = Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()

    private fun text(activity: Activity, id: Int, value: String) = activity.findViewById<EditText>(id)!!.setText(value)

    /** Lets the screens' 300 ms double-tap guard pass. */
    private fun later() {
        // Sleeping 350 ms moves the wall clock, and idling 350 ms moves the looper clock; both
        // pass the 300 ms guard.
        Thread.sleep(350)
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS)
    }

    /** The SMS code the server stored for [mobile] (codes are sent nowhere). */
    private fun smsCode(mobile: String): String {
        // The code appears only after the send-code request is answered, so the store is polled
        // until the entry exists.
        SignIn.waitFor { TestServer.store().get("sms", mobile) != null }
        return TestServer.store().get("sms", mobile)!!.get("Code").asString
    }

    /** Opens the register screen from [login] as its link does, fills it for [mobile] and taps register ([sent]: after the code is asked for). */
    private fun register(login: LoginActivity, mobile: String, sent: () -> Unit = {}): Pair<RegisterActivity, Intent> {
        login.findViewById<View>(R.id.tvRegister)!!.performClick()
        val started = shadowOf(login).nextStartedActivityForResult.intent
        // Clearing the queue means later reads on login only see screens started after this point.
        shadowOf(login).clearNextStartedActivities()
        val activity = Robolectric.buildActivity(RegisterActivity::class.java, started).setup().get()
        text(activity, R.id.etPhone, mobile)
        // Drops any earlier code for this mobile, so smsCode waits for the new one instead of
        // returning a stale code.
        TestServer.store().remove("sms", mobile)
        activity.findViewById<View>(R.id.tvVerificationCode)!!.performClick()
        // The callback runs after the code is requested but before it is read, which lets a caller
        // dismiss a dialog that the request shows.
        sent()
        text(activity, R.id.etVerifyCode, smsCode(mobile))
        text(activity, R.id.etNewPwd, "Abc12345")
        text(activity, R.id.etNewPwdConfirm, "Abc12345")
        // the agreement row, tapped past its links, ticks the box
        SignIn.tap(activity, activity.findViewById<View>(R.id.ll_gen)!!, 0.95f)
        // Register is tapped only once the box is ticked, so a failure to tick shows up here
        // rather than as a silent refusal later.
        assertTrue(activity.findViewById<android.widget.CheckBox>(R.id.ck_check_box)!!.isChecked)
        activity.findViewById<View>(R.id.tvRegister)!!.performClick()
        // The started intent is returned so the caller can hand the register screen's result back
        // to login against it.
        return activity to started
    }

    @Test
    fun registerNewMobileSignsInAsVisitorAndKnownMobileGoesBackToLogin() {
        val login = login()
        // empty phone: the code asks for it before any request
        login.findViewById<View>(R.id.tvRegister)!!.performClick()
        val first = Robolectric.buildActivity(RegisterActivity::class.java, shadowOf(login).nextStartedActivityForResult.intent).setup().get()
        shadowOf(login).clearNextStartedActivities()
        first.findViewById<View>(R.id.tvVerificationCode)!!.performClick()
        // The empty-phone check is local: the toast appears with no server round trip.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())

        // Only the activity is taken from the pair; a new mobile is expected to sign in straight
        // away as a visitor.
        val (fresh) = register(login, "13900000002")
        SignIn.waitFor { shadowOf(fresh).peekNextStartedActivity() != null }
        assertEquals(VisitorSelectProjectActivity::class.java.name, shadowOf(fresh).nextStartedActivity.component!!.className)
        assertFalse(AppPreferences.globalToken.isEmpty())
        assertTrue(fresh.isFinishing)

        // a known mobile: asking for the code already offers the login (取消 stays), and so does registering, without 加载中...
        fun offers() = ShadowDialog.getShownDialogs().filter { it.isShowing && it.findViewById<TextView>(R.id.tv_tips)?.text == "已有账号，前往登录" }
        // 13800000000 is a mobile the forgot-password test also uses for crc01, so the server
        // already knows it. The callback cancels the offer shown at the code request, so
        // registering can continue.
        val (known, request) = register(login, "13800000000") {
            SignIn.waitFor { offers().isNotEmpty() }
            offers().single().findViewById<View>(R.id.tv_cancel)!!.performClick()
        }
        SignIn.waitFor { offers().isNotEmpty() }
        // While the second offer is showing, no dialog with 加载中... may be up.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && PrescreenTestSupport.texts(it.window!!.decorView).contains("加载中...") })
        offers().single().findViewById<View>(R.id.tv_confirm)!!.performClick()
        assertTrue(known.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(known).resultCode)
        // Delivering the register screen's result to login fills the username field with the known
        // mobile.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, shadowOf(known).resultIntent)
        assertEquals("13800000000", login.findViewById<EditText>(R.id.et_username)!!.text.toString())
    }

    @Test
    fun newAccountChangesThePasswordItRegisteredWith() {
        // This mobile's account is deleted again in @After, so the next run registers it fresh.
        val (fresh) = register(login(), "17712345678")
        SignIn.waitFor { shadowOf(fresh).peekNextStartedActivity() != null }
        val select = Robolectric.buildActivity(VisitorSelectProjectActivity::class.java, shadowOf(fresh).nextStartedActivity).setup().get()
        // 我的 → 修改密码, with the password given at registration as the old one
        select.findViewById<View>(R.id.tv_go_mine)!!.performClick()
        val mine = Robolectric.buildActivity(VisitorMineActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        mine.findViewById<View>(R.id.ll_update_pwd)!!.performClick()
        val change = Robolectric.buildActivity(UpdateUserPwdActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        // The old password is the Abc12345 the register helper set.
        text(change, R.id.et_old_pass, "Abc12345")
        text(change, R.id.et_new_pass, "Yun2026@k")
        text(change, R.id.et_ok_pass, "Yun2026@k")
        change.findViewById<View>(R.id.btn_user_update_pass)!!.performClick()
        SignIn.waitFor { change.isFinishing }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        // the new password signs in
        val again = SignIn.submit("17712345678", "Yun2026@k")
        SignIn.waitFor { shadowOf(again).peekNextStartedActivity() != null }
        assertEquals(VisitorSelectProjectActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun forgetPasswordResetsItThroughTheSmsCode() {
        val login = login()
        login.findViewById<View>(R.id.tv_forget_pass)!!.performClick()
        val forget = Robolectric.buildActivity(ForgetPassWordActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        forget.findViewById<View>(R.id.card)!!.performClick()
        // With every field empty, the account check fails first.
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast())

        text(forget, R.id.user, "crc01")
        text(forget, R.id.phone, "13800000000")
        // Removing the old code makes smsCode wait for the one this send produces.
        TestServer.store().remove("sms", "13800000000")
        forget.findViewById<View>(R.id.send_code)!!.performClick()
        text(forget, R.id.code, smsCode("13800000000"))
        // The card was already tapped once above, so the double-tap guard must pass before the
        // second tap counts.
        later()
        forget.findViewById<View>(R.id.card)!!.performClick()
        SignIn.waitFor { shadowOf(forget).peekNextStartedActivity() != null }
        val next = shadowOf(forget).nextStartedActivity
        // The reset screen is handed a RESET_KEY produced by the verified code step.
        assertNotNull(next.getStringExtra("RESET_KEY"))

        val set = Robolectric.buildActivity(SettingForgetPassActivity::class.java, next).setup().get()
        assertEquals("13800000000", set.findViewById<TextView>(R.id.tv_user_mobile)!!.text.toString())
        set.findViewById<View>(R.id.card_confirm)!!.performClick()
        // An empty password is refused by the length rule before any request.
        assertEquals("请输入6-16位新密码", ShadowToast.getTextOfLatestToast())
        text(set, R.id.et_password, "Trial@2025")
        text(set, R.id.et_password_confirm, "Trial@2025")
        later()
        set.findViewById<View>(R.id.card_confirm)!!.performClick()
        // The screen finishes only after the server accepts the new password.
        SignIn.waitFor { set.isFinishing }
        assertTrue(set.isFinishing)

        // the new password signs in (the seeded one is put back after the test)
        val again = SignIn.submit("crc01", "Trial@2025")
        SignIn.waitFor { shadowOf(again).peekNextStartedActivity() != null }
        assertEquals(SelectProjectActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}
