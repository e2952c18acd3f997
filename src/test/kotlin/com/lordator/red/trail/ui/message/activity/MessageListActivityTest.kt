/*
 * Signs in, reaches the message list through tab 4's right icon, and polls until the 全部 page's
 * list has rows. It then taps the row for 张三's visit reminder and checks that
 * MessageDetailsActivity is requested with id MSG1. Finally it polls TestServer's store until MSG1
 * reads IsRead 1.
 */
package com.lordator.red.trail.ui.message.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.message.fragment.MessageFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The message list, from the app's start (the task page's message icon): the "全部" tab lists the server's messages. */
@RunWith(RobolectricTestRunner::class)
class MessageListActivityTest {

    @Test
    fun allTabListsTheServerMessageAndOpensItsDetails() {
        // Called for its effect on TestServer; the returned URL is not used here.
        TestServer.url()
        val screen = SignIn.fromTab(4, R.id.iv_right, MessageListActivity::class.java)
        val root = screen.window.decorView
        fun layout() {
            // A RecyclerView creates and binds rows only during layout, so each poll measures and
            // lays out the whole window at a fixed 1080×1920.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
        }
        var list: RecyclerView? = null
        SignIn.waitFor {
            layout()
            // The fragment whose messageType argument is 0 is the 全部 page; while no such fragment
            // exists the chain yields null and the poll returns false.
            val all = screen.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().firstOrNull { it.arguments?.getInt("messageType") == 0 }
            list = all?.view?.findViewById(R.id.rv_data)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        val row = PrescreenTestSupport.rowShowing(list!!, "张三 第1周期访视将于 2024-03-29 到期")
        row.performClick()
        // nextStartedActivity hands back the intent the row tap asked for; under Robolectric
        // nothing is actually launched.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MessageDetailsActivity::class.java.name, next.component!!.className)
        assertEquals("MSG1", next.getStringExtra(MessageDetailsActivity.MESSAGE_ID_KEY))
        // the tap marks it read on the server: wait for that, then put the seeded state back for the other tests
        SignIn.waitFor { TestServer.store().get("message", "MSG1").get("IsRead").asInt == 1 }
        assertEquals(1, TestServer.store().get("message", "MSG1").get("IsRead").asInt)
        TestServer.store().get("message", "MSG1").addProperty("IsRead", 0)
    }
}
