/*
 * Tests account and password sign-in against the test server with the seeded crc01 account, and
 * the agreement row on the login screen. A successful submit stores a token, marks the user logged
 * in, starts SelectProjectActivity with LOGIN_EXTRA set, and finishes the login screen. A wrong
 * password shows a toast and starts nothing. Server answers arrive on the main thread, so each
 * result is awaited with SignIn.waitFor rather than read right after the click.
 */
package com.lordator.red.trail.ui.login.activity

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import app.zenvira.AppPreferences
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Account/password sign-in on the login screen against the stand-in server (seeded crc01 / Trial@2024); its agreement row.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Before
    fun server() {
        // url() is called only for its effect before each test; the returned value is dropped.
        TestServer.url()
    }

    @Test
    fun seededUserSignsInStoresTokenAndOpensProjectPick() {
        val activity = SignIn.submit("crc01", "Trial@2024")
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity on the next
        // line still returns it.
        SignIn.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SelectProjectActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra(SelectProjectActivity.LOGIN_EXTRA, false))
        // Only the server's answer can fill the token, so a non-empty value shows the login
        // request really succeeded.
        assertFalse(AppPreferences.globalToken.isEmpty())
        assertTrue(AppPreferences.isLoggedIn)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun agreementRowTicksTheBox() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()
        val row = activity.findViewById<View>(R.id.ll_gen)!!
        val box = activity.findViewById<CheckBox>(R.id.ck_check_box)!!
        // The row's texts come back as three pieces, the lead-in and the two links, in display
        // order.
        assertEquals(listOf("我已阅读并同意", "《用户协议》", "《隐私政策》"), PrescreenTestSupport.texts(row))
        // the agreement text ticks the box; the row's free end past the links unticks it
        SignIn.tap(activity, box)
        assertTrue(box.isChecked)
        // Tapping at 0.95 of the row's width lands past both links, so it toggles the box back off
        // instead of opening an agreement page.
        SignIn.tap(activity, row, 0.95f)
        assertFalse(box.isChecked)
        // Neither tap started a screen, which shows both touches missed the two links.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun wrongPasswordIsRefusedAndShown() {
        val activity = SignIn.submit("crc01", "wrong-password")
        // Waits for any toast at all, then checks that it carries the wrong-credentials message.
        SignIn.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(AppPreferences.globalToken.isEmpty())
        assertFalse(activity.isFinishing)
    }
}
