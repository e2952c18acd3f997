/*
 * These Robolectric tests drive the settings screens reached from tab 5 after `SignIn.fromTab`
 * signs in the seeded user. Each screen is opened from a row or button id, and the next screen is
 * built from the intent that the previous activity's shadow recorded. Password, hospital list,
 * about, help and log-out are each checked through visible views, toasts, the `TestServer` store
 * or `AppPreferences`. Only the password change writes to the shared store, and the `@After` step
 * undoes that write.
 */
package com.lordator.red.trail.ui.settings.activity

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.zenvira.AppPreferences
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.LoginActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.activity.HelpActivity
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** User page, change password, hospitals, about, help, log out — each run after signing in the seeded user. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivitiesTest {

    /** The seeded password back for the other tests, also when a password change step failed. */
    @After
    fun seededPassword() {
        // This runs after every test, pass or fail, so user U1 in the shared store always has the
        // seeded password again for later sign-ins.
        TestServer.store().get("user", "U1")!!.addProperty("password", "Trial@2024")
    }

    /**
     * Opens the change-password screen from tab 5's update row. It types the old password, then
     * the new one into both the new and confirm fields, taps update and returns the activity once
     * it is finishing, so the caller can check toast and store.
     */
    private fun changePassword(old: String, new: String): UpdateUserPwdActivity {
        val activity = SignIn.fromTab(5, R.id.ll_update_pwd, UpdateUserPwdActivity::class.java)
        activity.findViewById<EditText>(R.id.et_old_pass)!!.setText(old)
        activity.findViewById<EditText>(R.id.et_new_pass)!!.setText(new)
        activity.findViewById<EditText>(R.id.et_ok_pass)!!.setText(new)
        activity.findViewById<View>(R.id.btn_user_update_pass)!!.performClick()
        // The screen closes on success; a toast alone may be a late answer to another screen.
        SignIn.waitFor { activity.isFinishing }
        return activity
    }

    @Test
    fun changePasswordIsAcceptedByServer() {
        val activity = changePassword("Trial@2024", "Trial@2025")
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("修改成功"))
        assertTrue(activity.isFinishing)
        assertEquals("Trial@2025", TestServer.store().get("user", "U1")!!.get("password").asString)
    }

    @Test
    fun hospitalsOfTheProjectAreListed() {
        val details = SignIn.fromTab(5, R.id.user_image, UserDetailsActivity::class.java)
        details.findViewById<View>(R.id.ll_update_hospital)!!.performClick()
        // Takes the intent that the details screen queued and builds `HospitalActivity` from it;
        // `setup()` runs it through its start lifecycle.
        val activity = Robolectric.buildActivity(HospitalActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_data)!!
        // The adapter fills after a server answer, so the test waits for any row before checking
        // the exact count of 2.
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun aboutShowsVersion() {
        val settings = SignIn.fromTab(5, R.id.ll_setting, UserActivity::class.java)
        settings.findViewById<View>(R.id.ll_about)!!.performClick()
        val activity = Robolectric.buildActivity(AboutActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        assertTrue(activity.findViewById<TextView>(R.id.tv_version)!!.text.startsWith("V"))
    }

    @Test
    fun helpSecondTapCloses() {
        // the first start of the main screen shows help
        val main = PrescreenTestSupport.openProject("示例临床试验")
        // Drains the main screen's started intents until it finds `HelpActivity`.
        // `generateSequence` stops at the first null, and `first` then throws if help was never
        // started.
        val help = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == HelpActivity::class.java.name }
        val activity = Robolectric.buildActivity(HelpActivity::class.java, help).setup().get()
        val iv = activity.findViewById<View>(R.id.iv)!!
        iv.performClick()
        assertFalse(activity.isFinishing)
        // The two taps are held 350 ms apart in real time; only the second tap is expected to
        // finish the screen.
        Thread.sleep(350)
        iv.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun logOutClearsTokenAndReturnsToLogin() {
        val activity = SignIn.fromTab(5, R.id.ll_setting, UserActivity::class.java)
        assertFalse(AppPreferences.globalToken.isEmpty())
        activity.findViewById<View>(R.id.btn_exit_login)!!.performClick()
        // The log-out button shows a dialog whose list is found by walking its view tree; item 0
        // is then clicked.
        val sheet = ShadowDialog.getLatestDialog()!!
        val items = findList(sheet.window!!.decorView)!!
        items.performItemClick(null, 0, 0)
        // The login start is read from the application's shadow, not the activity's.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        assertTrue(AppPreferences.globalToken.isEmpty())
        assertTrue(AppPreferences.loginToken.isNullOrEmpty())
        assertFalse(AppPreferences.isLoggedIn)
        assertTrue(activity.isFinishing)
    }

    /**
     * Depth-first search of the view tree; it returns the first `ListView` found, or null if there
     * is none.
     */
    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }
}
