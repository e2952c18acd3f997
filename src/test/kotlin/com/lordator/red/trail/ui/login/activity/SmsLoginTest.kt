/*
 * Drives the login screen's code-sign-in mode from start to finish. The test switches the screen
 * into that mode and checks that an empty mobile is refused. It then has the app request a code
 * and reads that code back from the test server's "sms" store. Finally it submits a wrong code and
 * then the right one. TestServer.url() and SignIn.online() run before the activity is built, so
 * its requests reach the test server. The steps depend on their order: the wrong-code attempt
 * needs the code already sent, and the last login must be the only screen started.
 */
package com.lordator.red.trail.ui.login.activity

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The login screen's other sign-in way: mobile + SMS code (验证码登录), against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class SmsLoginTest {

    @Test
    fun smsCodeSignsInTheSeededMobile() {
        TestServer.url()
        SignIn.online()
        val mobile = "13800000000"
        // Removing any stored code first means the later wait on the store can only end when this
        // run's send arrives. A leftover entry would end the wait at once and hand back an old
        // code.
        TestServer.store().remove("sms", mobile)
        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()
        val user = activity.findViewById<EditText>(R.id.et_username)!!
        val code = activity.findViewById<EditText>(R.id.et_pwd)!!
        activity.findViewById<View>(R.id.tv_kjdl)!!.performClick()
        assertEquals("验证码登录", activity.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_send_code)!!.visibility)
        // The agreement box is ticked once here and stays ticked for every login tap that follows.
        activity.findViewById<CheckBox>(R.id.ck_check_box)!!.isChecked = true

        // empty mobile: no code is asked for, and login is refused before any request
        user.setText("")
        activity.findViewById<View>(R.id.tv_send_code)!!.performClick()
        assertEquals(activity.getString(R.string.no_phone_number), ShadowToast.getTextOfLatestToast())
        activity.findViewById<View>(R.id.btn_login)!!.performClick()
        assertEquals(activity.getString(R.string.phone_number_or_code_canot_be_empty), ShadowToast.getTextOfLatestToast())

        user.setText(mobile)
        activity.findViewById<View>(R.id.tv_send_code)!!.performClick()
        // The send completes asynchronously, so the test polls the store until this mobile has an
        // entry. It then takes that entry's "Code" field as the value the app must accept.
        SignIn.waitFor { TestServer.store().get("sms", mobile) != null }
        val sent = TestServer.store().get("sms", mobile)!!.get("Code").asString
        // The send button turns disabled after a send, so the test polls for that instead of
        // checking at once.
        SignIn.waitFor { !activity.findViewById<View>(R.id.tv_send_code)!!.isEnabled }
        assertEquals(false, activity.findViewById<View>(R.id.tv_send_code)!!.isEnabled)

        // a wrong code is answered by the server's message
        ShadowToast.reset()
        // The chosen code always differs from the one sent: "111111" when the sent code is
        // "000000", otherwise "000000".
        code.setText(if (sent == "000000") "111111" else "000000")
        activity.findViewById<View>(R.id.btn_login)!!.performClick()
        // The toast was reset above, so any toast now is the answer to this login tap.
        SignIn.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        // peekNextStartedActivity leaves the queue as it is, so null shows the refused code
        // started no screen.
        assertNull(shadowOf(activity).peekNextStartedActivity())

        code.setText(sent)
        activity.findViewById<View>(R.id.btn_login)!!.performClick()
        // A correct code starts the project picker and finishes the login screen.
        // nextStartedActivity below takes that intent off the queue.
        SignIn.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SelectProjectActivity::class.java.name, next.component!!.className)
        assertEquals(true, activity.isFinishing)
    }
}
