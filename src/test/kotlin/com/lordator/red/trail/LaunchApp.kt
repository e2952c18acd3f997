package com.lordator.red.trail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * The README's start command: opens the app from its launcher under Robolectric, follows the screens it
 * opens by itself, and prints the screen it reached. The server is the one at -Dtrail.baseUrl, else the
 * stand-in server started in-process.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchApp {

    @Test
    fun launch() {
        if (System.getProperty("trail.baseUrl").isNullOrEmpty()) TestServer.url()
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            println("Opened ${cls.name}")
            ShadowLooper.idleMainLooper()
            intent = shadowOf(activity).nextStartedActivity
        }
        println("Screen: ${activity!!.javaClass.simpleName} — title: ${activity.title}")
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOfNotNull((view.text?.toString() ?: "").ifEmpty { view.hint?.toString() }?.takeIf { it.isNotEmpty() })
        else -> emptyList()
    }
}
