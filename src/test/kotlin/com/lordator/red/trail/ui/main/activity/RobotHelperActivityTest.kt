package com.lordator.red.trail.ui.main.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.utils.WebSocketManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The assistant's floating entry on the main screen opens its chat with its history in time order; the chat talks over the chat socket. */
@RunWith(RobolectricTestRunner::class)
class RobotHelperActivityTest {

    @Test
    fun entryOpensTheChatWithItsHistoryAndASentMessageGetsItsReply() {
        TestServer.url()
        val select = Robolectric.buildActivity(SelectProjectActivity::class.java, SignIn.seeded()).setup().get()
        val projects = select.findViewById<RecyclerView>(R.id.rec_data)!!
        SignIn.waitFor { (projects.adapter?.itemCount ?: 0) > 0 }
        projects.measure(1080, 1920)
        projects.layout(0, 0, 1080, 1920)
        projects.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        SignIn.waitFor { shadowOf(select).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(select).nextStartedActivity).setup().get()
        shadowOf(main).clearNextStartedActivities()
        (main.findViewById<View>(R.id.ivChatRobot)!!.parent as View).performClick()
        val chat = Robolectric.buildActivity(RobotHelperActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        SignIn.waitFor { WebSocketManager.getInstance().isConnect }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val list = chat.findViewById<RecyclerView>(R.id.recyclerView)!!
        val history = TestServer.store().all("robotchat").size
        SignIn.waitFor { list.adapter?.itemCount == history }
        // The history reads top to bottom in time order: the first question above the last answer.
        val first = PrescreenTestSupport.rowShowing(list, "访视超窗了怎么办？")
        val last = PrescreenTestSupport.rowShowing(list, "需要，请在系统中提交偏离报告。")
        assertTrue(list.getChildAdapterPosition(first) < list.getChildAdapterPosition(last))

        // An empty message is refused with the code's toast.
        chat.findViewById<TextView>(R.id.tvSend)!!.performClick()
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast())

        val input = chat.findViewById<EditText>(R.id.editMessage)!!
        input.setText("访视窗口期是多久？")
        Thread.sleep(350) // past the send button's debounce
        chat.findViewById<TextView>(R.id.tvSend)!!.performClick()
        // While the reply is pending a placeholder row stands last and the input is locked.
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) == history + 2 && input.isEnabled }
        // The user's message on the right, the assistant's reply (it repeats the message) on the left.
        assertEquals(View.VISIBLE, PrescreenTestSupport.rowShowing(list, "访视窗口期是多久？").findViewById<View>(R.id.rlRightMessage)!!.visibility)
        val reply = list.findViewHolderForAdapterPosition(history + 1)!!.itemView
        assertEquals(View.VISIBLE, reply.findViewById<View>(R.id.rlLeftMessage)!!.visibility)
        assertEquals("访视窗口期是多久？", reply.findViewById<TextView>(R.id.tvLeftMessage)!!.text.toString())
        assertEquals(listOf("user", "assistant"), TestServer.store().all("robotchat").takeLast(2).map { it.get("fromAccount").asString })
    }
}
