package com.lordator.red.trail.ui.main.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.activity.MainActivity
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.message.activity.MessageDetailsActivity
import com.lordator.red.trail.ui.message.activity.MessageListActivity
import com.lordator.red.trail.ui.message.fragment.MessageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The "我的" tab: the signed-in user's name and login, and the unread-message badge (on the tab and the
 * page) from the server's unread count; reading a message in the list marks it read on the server, and
 * the count the main screen loads next drops by one.
 */
@RunWith(RobolectricTestRunner::class)
class MyFragmentTest {

    private fun layout(root: View) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    /** Signs in, picks P1 as the project list does; returns the intent it starts MainActivity with. */
    private fun mainIntent(): Intent {
        val select = Robolectric.buildActivity(SelectProjectActivity::class.java, SignIn.seeded()).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rec_data)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        SignIn.waitFor { shadowOf(select).peekNextStartedActivity() != null }
        return shadowOf(select).nextStartedActivity
    }

    private fun openMain(intent: Intent): ActivityController<MainActivity> {
        MyApp.setUnreadCount(-1)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        SignIn.waitFor { layout(controller.get().window.decorView); controller.get().getPagerFragments().size == 4 && MyApp.getUnreadCount() >= 0 }
        return controller
    }

    @Test
    fun myTabShowsTheUserAndTheUnreadBadgeWhichDropsOnceAMessageIsRead() {
        val store = TestServer.store()
        // MSG1 and MSG3 unread, as seeded: another test may have read them
        listOf("MSG1", "MSG3").forEach { store.get("message", it).addProperty("IsRead", 0) }
        try {
            val intent = mainIntent()
            val controller = openMain(intent)
            val main = controller.get()
            assertEquals(2, MyApp.getUnreadCount())
            val bar = main.findViewById<ViewGroup>(R.id.bar_view)!!
            val myItem = bar.getChildAt(bar.childCount - 1)
            assertEquals("我的", myItem.findViewById<TextView>(R.id.tv_bar)!!.text.toString())
            assertEquals(View.VISIBLE, myItem.findViewById<View>(R.id.ig_tips)!!.visibility)

            // MyFragment draws its dot on each onStart, not live (it may start before the count arrives): back in front, it draws the count
            controller.pause().stop().restart().start().resume()
            bar.findViewWithTag<View>(5).performClick()
            SignIn.waitFor { layout(main.window.decorView); (main.getPagerFragments()[3] as MyFragment).view != null }
            val page = (main.getPagerFragments()[3] as MyFragment).requireView()
            assertTrue(page.findViewById<TextView>(R.id.tv_username)!!.text.toString(), page.findViewById<TextView>(R.id.tv_username)!!.text.startsWith("测试CRC"))
            assertEquals("crc01", page.findViewById<TextView>(R.id.tv_mobile)!!.text.toString())
            assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ig_red)!!.visibility)

            // Reading MSG1 from the message list marks it read on the server.
            val app = RuntimeEnvironment.getApplication()
            val messages = Robolectric.buildActivity(MessageListActivity::class.java, Intent(app, MessageListActivity::class.java)).setup().get()
            var list: RecyclerView? = null
            SignIn.waitFor {
                layout(messages.window.decorView)
                val all = messages.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().firstOrNull { it.arguments?.getInt("messageType") == 0 }
                list = all?.view?.findViewById(R.id.rv_data)
                (list?.adapter?.itemCount ?: 0) > 1
            }
            PrescreenTestSupport.rowShowing(list!!, "张三 第1周期访视将于 2024-03-29 到期").performClick()
            assertEquals(MessageDetailsActivity::class.java.name, shadowOf(messages).nextStartedActivity.component!!.className)
            SignIn.waitFor { store.get("message", "MSG1").get("IsRead").asInt == 1 }
            assertEquals(1, store.get("message", "MSG1").get("IsRead").asInt)
            assertEquals(0, store.get("message", "MSG3").get("IsRead").asInt)

            // The main screen loads the count when it starts: one unread message is left.
            openMain(intent)
            assertEquals(1, MyApp.getUnreadCount())
        } finally {
            store.get("message", "MSG1").addProperty("IsRead", 0)
        }
    }
}
