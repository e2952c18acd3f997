package com.lordator.red.trail.ui.login.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.luck.picture.lib.utils.DoubleUtils
import java.time.Duration
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers

/** Test support: signs in through LoginActivity as the app does, waits on the main looper, opens the screens of the main screen's tabs. */
object SignIn {

    /** Runs the main looper until [done] holds (requests answer on the main thread). */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    /**
     * Takes down every window a test left open. Robolectric keeps a test's screens after it ends, and an answer that reaches one
     * later (a form's load) lays it out during the next test's set-up, before that test's application exists.
     */
    fun closeWindows() {
        val global = ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance")
        ReflectionHelpers.callInstanceMethod<Array<String>>(global, "getViewRootNames").forEach { name ->
            val root = ReflectionHelpers.callInstanceMethod<View>(global, "getRootView", ReflectionHelpers.ClassParameter.from(String::class.java, name))
            ReflectionHelpers.callInstanceMethod<Any>(global, "removeView", ReflectionHelpers.ClassParameter.from(View::class.java, root),
                ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, true))
        }
    }

    /**
     * PictureSelector takes one call per 600 ms of SystemClock (DoubleUtils, a static kept across tests while Robolectric
     * restarts the clock for each test): moves the clock on past its last call.
     */
    fun pickerReady() {
        var step = Duration.ofSeconds(1)
        while (DoubleUtils.isFastDoubleClick()) {
            ShadowSystemClock.advanceBy(step)
            step = step.multipliedBy(2)
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    }

    /** The device is online: the app sends requests only over a validated network (Utils.isNetConnected). */
    fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Taps the screen of [activity] where [view] shows (a touch down and up on the window at its middle height, [across]
     * of its width from its left, after a 1080x1920 layout): the touch goes to whatever view the screen has there, as a
     * finger's would.
     */
    fun tap(activity: Activity, view: View, across: Float = 0.5f) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width * across
        val y = at[1] + view.height / 2f
        val time = android.os.SystemClock.uptimeMillis()
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper()
    }

    /** The screens opened since a sign-in, and the application whose screens are tracked. */
    private val opened = mutableListOf<Activity>()
    private var tracked: Application? = null

    /**
     * Tests build screens and leave them; those of earlier tests would go on polling (process timers) with the token
     * cleared, and their "登录已失效" answer signs this test out, or reload on this test's events. A sign-in destroys
     * them, as leaving the app does, starts a new default EventBus and tracks this test's screens.
     */
    private fun closeEarlierScreens() {
        val app = RuntimeEnvironment.getApplication()
        opened.filter { it.application !== app }.forEach {
            if (!it.isDestroyed) runCatching { Activity::class.java.getDeclaredMethod("performDestroy").apply { isAccessible = true }.invoke(it) }
            opened.remove(it)
        }
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        if (tracked === app) return
        tracked = app
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) { opened.add(activity) }
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    /** Fills the account form and taps login; returns the screen. */
    fun submit(user: String, pwd: String): LoginActivity {
        TestServer.url()
        online()
        closeEarlierScreens()
        // The animation clock (AnimationUtils, a static of this thread) keeps the latest time read by an earlier test, while
        // Robolectric restarts SystemClock for each test: smooth scrolls and animations started in a frame stand still,
        // one frame after another in one idle, until the clock reaches it (hours after a pickerReady). Read it at this test's time.
        AnimationUtils.currentAnimationTimeMillis()
        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent()).setup().get()
        activity.findViewById<EditText>(R.id.et_username)!!.setText(user)
        activity.findViewById<EditText>(R.id.et_pwd)!!.setText(pwd)
        activity.findViewById<CheckBox>(R.id.ck_check_box)!!.isChecked = true
        activity.findViewById<Button>(R.id.btn_login)!!.performClick()
        return activity
    }

    /** Signs in the seeded user and returns the intent the login screen started. */
    fun seeded(): Intent {
        val activity = submit("crc01", "Trial@2024")
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Signs in, picks P1, taps the main screen's bottom bar item [tab] (4 任务, 5 我的) and then the view [id] of its page;
     * returns the screen that opens, built (the first start's help page, queued before, is passed over).
     */
    fun <T : Activity> fromTab(tab: Int, id: Int, type: Class<T>): T {
        val main = PrescreenTestSupport.openProject("示例临床试验")
        val bar = main.findViewById<ViewGroup>(R.id.bar_view)!!
        waitFor { bar.findViewWithTag<View>(tab) != null }
        bar.findViewWithTag<View>(tab).performClick()
        val pager = main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager_main)!!
        var page: View? = null
        waitFor {
            main.window.decorView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            main.window.decorView.layout(0, 0, 1080, 1920)
            page = main.getPagerFragments().getOrNull(pager.currentItem)?.view?.findViewById(id)
            page != null
        }
        while (shadowOf(main).nextStartedActivity != null) Unit
        page!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
