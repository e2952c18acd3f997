/*
 * Opens the assistant chat screen with a plain intent after SignIn.seeded(), sends one message,
 * and reads the message views in layout_messages in child order. The welcome panel is visible
 * before the send and gone after it. The first TextView child must be the sent text and the second
 * the streamed reply.
 */
package com.lordator.red.trail.ui.agent.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The assistant chat screen: a sent message shows, then the reply streamed from the server. */
@RunWith(RobolectricTestRunner::class)
class AgentChatActivityTest {

    @Test
    fun sentMessageGetsStreamedReply() {
        SignIn.seeded()
        val context = RuntimeEnvironment.getApplication()
        // As the home screen opens it (AgentChatActivity.start).
        val intent = Intent(context, AgentChatActivity::class.java)
        val activity = Robolectric.buildActivity(AgentChatActivity::class.java, intent).setup().get()
        val messages = activity.findViewById<LinearLayout>(R.id.layout_messages)!!
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.welcome_panel)!!.visibility)

        activity.findViewById<EditText>(R.id.et_message)!!.setText("访视窗口期是多久？")
        activity.findViewById<View>(R.id.btn_send)!!.performClick()

        val send = activity.findViewById<View>(R.id.btn_send)!!
        // The send button being enabled again marks the end of the reply. Waiting only for two
        // children could read the reply before all of it has arrived.
        SignIn.waitFor { messages.childCount >= 2 && send.isEnabled }
        // mapNotNull drops children that are not TextViews, so the indices below count only text
        // messages.
        val texts = (0 until messages.childCount).mapNotNull { (messages.getChildAt(it) as? TextView)?.text?.toString() }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.welcome_panel)!!.visibility)
        assertEquals("访视窗口期是多久？", texts[0])
        // The stand-in assistant repeats the question as its streamed reply.
        assertEquals("访视窗口期是多久？", texts[1])
        assertTrue(send.isEnabled)
    }
}
