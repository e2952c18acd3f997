/*
 * Sends a chat request as a streamed POST and passes the parsed server-sent events to a listener
 * on the main thread. streamChat serializes the request with Gson and enqueues it on OkHttp. The
 * response is then read line by line on OkHttp's background thread, and each line goes to a parser
 * created for that call. Every listener callback is posted through one main-looper Handler, so
 * onEvent, onError and onComplete run on the UI thread in the order they were posted. The returned
 * Call lets the caller cancel, which stops the read loop and suppresses later callbacks, though
 * runnables already posted still run.
 */
package agent2

import android.os.Handler
import android.os.Looper
import app.chat.message.SseLineParser
import app.zenvira.GsonHelper
import okhttp3.OkHttpClient
import okhttp3.Call
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Callback
import okhttp3.Response
import okhttp3.MediaType.Companion.toMediaType
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The default client allows 120 seconds between reads, which limits how long a silent stream can
 * stall before an IOException ends it.
 */
class AgentStreamClient(
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build(),
    private val parserFactory: () -> SseLineParser = { SseLineParser() },
) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val gson = GsonHelper.instance.gson
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    fun streamChat(
        conversationId: String?,
        body: AgentCozeChatRequest,
        callback: ChatListener,
    ): Call {
        val request = Request.Builder()
            .url(ChatUrls.buildChatUrl(conversationId))
            .addHeader("Authorization", "Bearer ${CozeConfig.apiToken}")
            .addHeader("Content-Type", "application/json")
            .post(
                gson.toJson(body).toRequestBody(
                    jsonMediaType,
                ),
            )
            .build()

        val call = client.newCall(request)
        // A new parser for each call means no parser instance is shared between concurrent
        // streams.
        val parser = parserFactory()

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, exception: IOException) {
                // Cancellation counts as the caller's choice, so no error is reported for it.
                if (call.isCanceled()) return
                mainHandler.post {
                    callback.onError(exception.message ?: "Agent 请求失败")
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response and its stream on every exit path, including the early
                // returns below.
                response.use {
                    if (!response.isSuccessful) {
                        if (!call.isCanceled()) {
                            mainHandler.post { callback.onError("Agent 请求失败：${response.code}") }
                        }
                        return
                    }

                    val source = response.body?.source()
                    if (source == null) {
                        if (!call.isCanceled()) {
                            mainHandler.post { callback.onError("Agent 返回为空") }
                        }
                        return
                    }

                    try {
                        // The cancel flag is checked once per line. readUtf8Line returns null when
                        // the server closes the stream, which ends the loop and leads to
                        // onComplete.
                        while (!call.isCanceled()) {
                            val line = source.readUtf8Line() ?: break
                            // Lines for which the parser returns null produce no callback.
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
                        return
                    }

                    // onComplete is posted only after a normal end of stream, never after a read
                    // error or a non-success status.
                    if (!call.isCanceled()) {
                        mainHandler.post { callback.onComplete() }
                    }
                }
            }
        })

        return call
    }
}
