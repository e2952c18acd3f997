package com.lordator.red.trail.ui.login.activity

import android.content.Intent
import android.view.View
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.settings.activity.UserActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Visitor mode: the visitor project page leads to the visitor's own page, and its 设置 row to the settings. */
@RunWith(RobolectricTestRunner::class)
class VisitorSelectProjectActivityTest {

    @Test
    fun goMineOpensVisitorMinePage() {
        val activity = Robolectric.buildActivity(VisitorSelectProjectActivity::class.java, Intent()).setup().get()
        activity.findViewById<View>(R.id.tv_go_mine)!!.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(VisitorMineActivity::class.java.name, next.component!!.className)
        val mine = Robolectric.buildActivity(VisitorMineActivity::class.java, next).setup().get()
        assertEquals(VisitorMineActivity::class.java, mine.javaClass)
        // a tap on the 设置 row opens the settings
        SignIn.tap(mine, mine.findViewById<View>(R.id.tv_set)!!)
        assertEquals(UserActivity::class.java.name, shadowOf(mine).nextStartedActivity.component!!.className)
    }
}
