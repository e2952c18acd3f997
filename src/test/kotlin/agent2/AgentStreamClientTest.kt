/*
 * Runs one assistant chat against the test server: a question is streamed through
 * AgentStreamClient and its SSE events are gathered until completion or error. The test then
 * checks that the joined deltas equal the question and that the completed message carries a chat
 * id. That id is saved with AgentChatClient and looked up again in the user's history. Callbacks
 * arrive on the main looper, so each wait drains it.
 */
package agent2

import agent.AgentSseEvent
import android.os.Looper
import com.lordator.red.trail.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The assistant chat: the reply streams in over SSE and the exchange is kept as chat records. */
@RunWith(RobolectricTestRunner::class)
class AgentStreamClientTest {

    /**
     * Polls for up to ten seconds, draining the Robolectric main looper between 20 ms sleeps so
     * posted callbacks can run. It returns without failing on timeout, leaving the assertions to
     * report it, and drains once more for callbacks posted at the end.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun replyStreamsAndIsKeptAsRecord() {
        // Starts the shared test server and points the app at it through the trail.baseUrl
        // property; the returned URL is not used.
        TestServer.url()
        val events = mutableListOf<AgentSseEvent>()
        var completed = false
        var error: String? = null
        AgentStreamClient().streamChat(
            null,
            AgentCozeChatRequest(
                bot_id = CozeConfig.botId,
                user_id = "U1",
                additional_messages = listOf(AgentCozeMessage("text", "user", "访视窗口期是多久？"))
            ),
            object : ChatListener {
                override fun onEvent(event: AgentSseEvent) {
                    events.add(event)
                }

                override fun onError(message: String) {
                    error = message
                }

                override fun onComplete() {
                    completed = true
                }
            }
        )
        waitFor { completed || error != null }

        assertNull(error)
        assertTrue(completed)
        val deltas = events.filter { it.event == "conversation.message.delta" }
        // More than one delta shows the reply arrived in pieces rather than as a single event.
        assertTrue(deltas.size > 1)
        assertEquals("访视窗口期是多久？", deltas.joinToString("") { it.payload?.content.orEmpty() })
        val final = events.single { it.event == "conversation.message.completed" }
        assertEquals("assistant", final.payload?.role)
        // The completed event's chat id ties the streamed reply to the record saved and searched
        // for below.
        val chatId = final.payload!!.resolveChatId
        assertTrue(chatId.isNotBlank())

        // The exchange is saved and read back through the chat record endpoints.
        val client = AgentChatClient()
        var saved: Boolean? = null
        client.sendMessage(
            AgentRecordSaveRequest(
                chatId = chatId, openId = "U1", userId = "U1", projectId = "P1",
                messages = listOf(AgentRecordMessage("user", "访视窗口期是多久？", "", "2026-01-01 10:00:00"))
            )
        ) { saved = it }
        waitFor { saved != null }
        assertEquals(true, saved)

        var history: Result<AgentHistoryData>? = null
        client.fetchChatHistory("U1") { history = it }
        waitFor { history != null }
        val chats = history!!.getOrThrow().chatDetailModels
        assertTrue(chats.any { chat -> chat.chatId == chatId && chat.messages.any { it.content == "访视窗口期是多久？" } })
    }
}
