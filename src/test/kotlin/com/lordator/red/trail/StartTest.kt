/*
 * Checks the cold start with no token set by the test. The launcher intent must name
 * SplashActivity, and once the splash is set up and the main looper drained, it must have started
 * LoginActivity.
 */
package com.lordator.red.trail

import android.content.Intent
import com.lordator.red.trail.ui.login.activity.LoginActivity
import com.lordator.red.trail.ui.main.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherShowsSplashThenOpensLoginWithoutToken() {
        val launcher = RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!
        assertEquals(SplashActivity::class.java.name, launcher.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(launcher)).setup().get()
        // Runs the tasks the splash has posted to the main looper, so a navigation that is posted
        // rather than started in onCreate is seen below.
        ShadowLooper.idleMainLooper()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
    }
}
