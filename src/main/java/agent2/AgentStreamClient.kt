package agent2

import android.os.Handler
import android.os.Looper
import app.chat.message.SseLineParser
import app.zenvira.GsonHelper
import or.c0_2
import or.e
import or.e0_2
import or.f0_2
import or.f_2
import or.g0_2
import or.y_2
import java.io.IOException
import java.util.concurrent.TimeUnit

class AgentStreamClient(
    private val client: c0_2 = c0_2.a_2()
        .k(30, TimeUnit.SECONDS)
        .j0(120, TimeUnit.SECONDS)
        .R0(60, TimeUnit.SECONDS)
        .l0(true)
        .f(),
    private val parserFactory: () -> SseLineParser = { SseLineParser() },
) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val gson = GsonHelper.instance.gson
    private val jsonMediaType = y_2.i.c("application/json; charset=utf-8")

    fun streamChat(
        conversationId: String?,
        body: AgentCozeChatRequest,
        callback: ChatListener,
    ): e {
        val request = e0_2.a_2()
            .B(ChatUrls.buildChatUrl(conversationId))
            .a("Authorization", "Bearer ${CozeConfig.apiToken}")
            .a("Content-Type", "application/json")
            .r(
                f0_2.b(
                    gson.toJson(body),
                    jsonMediaType,
                ),
            )
            .b()

        val call = client.b(request)
        val parser = parserFactory()

        call.enqueue(object : f_2 {
            override fun onFailure(call: e, exception: IOException) {
                // After cancel, no error is posted; the caller already knows the call ended.
                if (call.isCanceled()) return
                mainHandler.post {
                    callback.onError(exception.message ?: "Agent 请求失败")
                }
            }

            override fun onResponse(call: e, response: g0_2) {
                response.use {
                    if (!response.q0()) {
                        if (!call.isCanceled()) {
                            mainHandler.post { callback.onError("Agent 请求失败：${response.R()}") }
                        }
                        return
                    }

                    val source = response.B()?.source()
                    if (source == null) {
                        if (!call.isCanceled()) {
                            mainHandler.post { callback.onError("Agent 返回为空") }
                        }
                        return
                    }

                    try {
                        // Cancellation is checked between lines, so the loop stops only after the
                        // current read returns. Events already posted still run.
                        while (!call.isCanceled()) {
                            // A null line is the normal end of the stream and leads to onComplete.
                            val line = source.D() ?: break
                            // Lines that yield no event are skipped without posting anything.
                            val event = parser.parseLine(line) ?: continue
                            mainHandler.post {
                                callback.onEvent(event)
                            }
                        }
                    } catch (exception: IOException) {
                        if (!call.isCanceled()) {
                            mainHandler.post {
                                callback.onError(exception.message ?: "Agent 响应读取失败")
                            }
                        }
                        // Returning here skips onComplete, so a read error is never followed by a
                        // completion.
                        return
                    }

                    if (!call.isCanceled()) {
                        mainHandler.post { callback.onComplete() }
                    }
                }
            }
        })

        // The caller keeps this to cancel the call. After cancellation, neither onError nor
        // onComplete is posted.
        return call
    }
}
