/*
 * Robolectric test that opens the project list with a seeded sign-in intent, waits for the rows to
 * load, checks them, then taps one and checks what the tap started and stored.
 */
package com.lordator.red.trail.ui.main.activity

import androidx.recyclerview.widget.RecyclerView
import app.zenvira.AppPreferences
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Project pick after sign-in: the list comes from User/GetProject and offers the seeded user's projects, one of each kind
 * the app branches on; a tap switches project and opens the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class SelectProjectActivityTest {

    @Test
    fun pickingTheSeededProjectStoresProjectTokenAndOpensMain() {
        val intent = SignIn.seeded()
        val activity = Robolectric.buildActivity(SelectProjectActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rec_data)!!
        // The list fills asynchronously, so this polls; until then the adapter may be null, which
        // counts as zero rows.
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        listOf("示例临床试验", "随访示例项目", "预筛示例项目", "回顾性示例项目", "快速录入示例项目", "影像采集示例项目（访视任务）",
            "影像采集示例项目（任务）", "专病预筛示例项目", "影像采集示例项目（病历相册）", "随访访视页示例项目",
            "家庭随访示例项目", "工作台示例项目").forEach { PrescreenTestSupport.rowShowing(list, it) }
        // rowShowing only proves each name is present; the exact count also rules out any extra
        // rows.
        assertEquals(12, list.adapter!!.itemCount)
        PrescreenTestSupport.rowShowing(list, "示例临床试验").performClick()
        // Peeking waits without consuming the started intent, so the next line can still take it.
        SignIn.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The tapped 示例临床试验 row must become the current project, whose seeded id is P1.
        assertEquals("P1", Constants.UserCommon.projectBean?.id)
        assertFalse(AppPreferences.loginToken.isNullOrEmpty())
    }
}
