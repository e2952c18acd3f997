package com.lordator.red.trail.ui.message.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.message.fragment.MessageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The message tabs: 已读 lists the read messages, 未读 the unread ones; a message opens its details (a message
 * without a title is shown under "消息") and is marked read; 全部已读 marks every message read.
 */
@RunWith(RobolectricTestRunner::class)
class MessageTabsTest {

    @Test
    fun tabsSplitReadAndUnreadAndMarkAllRead() {
        // The seeded messages: MSG1 and MSG3 (no title) unread, MSG2 read (as seeded: another test may have read them).
        val store = TestServer.store()
        val seeded = mapOf("MSG1" to 0, "MSG2" to 1, "MSG3" to 0)
        seeded.forEach { (id, read) -> store.get("message", id).addProperty("IsRead", read) }
        try {
            val screen = SignIn.fromTab(4, R.id.iv_right, MessageListActivity::class.java)
            val root = screen.window.decorView
            /** Selects the tab and returns the contents its list shows once [ready] holds for them. */
            fun shown(tab: Int, ready: (List<String>) -> Boolean): List<String> {
                // As a tab tap does, without the page animation.
                screen.findViewById<ViewPager2>(R.id.pager)!!.setCurrentItem(tab, false)
                var texts = emptyList<String>()
                SignIn.waitFor {
                    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                    root.layout(0, 0, 1080, 1920)
                    val page = screen.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().firstOrNull { it.arguments?.getInt("messageType") == tab }
                    val list = page?.view?.findViewById<RecyclerView>(R.id.rv_data)
                    if (list?.adapter != null) {
                        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
                        list.layout(0, 0, 1080, list.measuredHeight.coerceAtLeast(1920))
                        texts = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tv_content)?.text?.toString() }
                    }
                    ready(texts)
                }
                assertTrue(texts.toString(), ready(texts))
                return texts
            }

            shown(0) { it.containsAll(listOf("李四 访视已完成", "张三 第1周期访视将于 2024-03-29 到期", "王五 质疑待回复")) }
            val read = shown(1) { it.contains("李四 访视已完成") }
            assertFalse(read.toString(), read.contains("张三 第1周期访视将于 2024-03-29 到期") || read.contains("王五 质疑待回复"))
            val unread = shown(2) { it.containsAll(listOf("张三 第1周期访视将于 2024-03-29 到期", "王五 质疑待回复")) }
            assertFalse(unread.toString(), unread.contains("李四 访视已完成"))

            // The message without a title opens under "消息" and is marked read on the server.
            val unreadPage = screen.supportFragmentManager.fragments.filterIsInstance<MessageFragment>().first { it.arguments?.getInt("messageType") == 2 }
            PrescreenTestSupport.rowShowing(unreadPage.requireView().findViewById(R.id.rv_data)!!, "王五 质疑待回复").performClick()
            val next = shadowOf(screen).nextStartedActivity
            assertEquals("MSG3", next.getStringExtra(MessageDetailsActivity.MESSAGE_ID_KEY))
            val details = Robolectric.buildActivity(MessageDetailsActivity::class.java, next).setup().get()
            assertEquals("消息", details.findViewById<TextView>(R.id.tv_title)!!.text.toString())
            assertEquals("王五 质疑待回复", details.findViewById<TextView>(R.id.tv_content)!!.text.toString())
            SignIn.waitFor { store.get("message", "MSG3").get("IsRead").asInt == 1 }

            // 全部已读 marks the rest read.
            screen.findViewById<View>(R.id.tv_right)!!.performClick()
            SignIn.waitFor { store.get("message", "MSG1").get("IsRead").asInt == 1 }
            shown(2) { !it.contains("张三 第1周期访视将于 2024-03-29 到期") && !it.contains("王五 质疑待回复") }
        } finally {
            seeded.forEach { (id, read) -> store.get("message", id).addProperty("IsRead", read) }
        }
    }
}
