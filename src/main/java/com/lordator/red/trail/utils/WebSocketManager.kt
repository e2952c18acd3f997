/*
 * Process-wide singleton that keeps an OkHttp WebSocket to the chat server and routes each
 * incoming text frame. Each frame is parsed as a list of chat messages. OCR frames go to a single
 * OCR listener, and notice frames mark the floating robot icon as unread on the main thread.
 * Entries of kind "message" are fanned out to every registered message listener. connect closes
 * the previous socket, opens a new one and, only the first time, starts a heartbeat coroutine that
 * reconnects when a send fails.
 */
package com.lordator.red.trail.utils

import android.os.Handler
import android.os.Looper
import android.widget.ImageView

import apiservice.AppConfig

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ChatMessageBean
import com.google.gson.Gson

import app.zenvira.AppPreferences
import app.zenvira.GsonHelper

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

import com.petterp.floatingx.FloatingX

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class WebSocketManager private constructor() {

    companion object {
        private var instance: WebSocketManager? = null

        /**
         * Creates the manager under a lock on the companion only when none exists, so later calls
         * return the same instance.
         */
        fun getInstance(): WebSocketManager {
            if (instance == null) {
                // 双重检查锁定 实例化一次
                synchronized(this) {
                    if (instance == null) {
                        instance = WebSocketManager()
                    }
                }
            }
            return instance!!
        }
    }

    private var webSocket: WebSocket? = null
    /**
     * This is true after open or after any received frame, and false after closing, closed or
     * failure.
     */
    var isConnect = false

    /**
     * The copy-on-write list lets listeners be added or removed while a frame is being dispatched
     * on the socket thread, without disturbing that iteration.
     */
    private val listeners = CopyOnWriteArrayList<WebSocketMessageListener>()

    private var ocrMessageListener: OcrMessageListener? = null

    /**
     * The heartbeat job survives reconnects, because connect launches it only while it is null.
     */
    private var globalJob: Job? = null

    fun addListener(listener: WebSocketMessageListener) {
        listeners.add(listener)
    }

    fun connect() {
        // Any previous socket is closed before its reference is replaced.
        disconnect()

        val chatWsUrl = "${AppConfig.instance.baseUrl()}v2/ws?Authorization=${AppPreferences.loginToken}" +
                "&clientId=${AppPreferences.pushId}" +
                "&clientType=3" +
                "&systemId=${AppPreferences.systemId}"
        // Only the part before the query is logged, which keeps the token and ids out of the log.
        L.d("chatUrl", chatWsUrl.substringBefore("?"))
        val request = Request.Builder()
            .url(chatWsUrl)
            .build()

        // A fresh client is built on every connect, with 60 s connect, read and write timeouts.
        val client = OkHttpClient().newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                isConnect=false
                super.onClosed(webSocket, code, reason)
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                isConnect=false
                super.onClosing(webSocket, code, reason)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                isConnect=false
                super.onFailure(webSocket, t, response)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                isConnect=true

                text.let {
                    // A frame that fails to parse is printed and becomes null, which listeners
                    // then receive as a null list.
                    val messages = try {
                        GsonHelper.instance.gson.fromJson<List<ChatMessageBean>>(it, ChatMessageListToken().type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }

                    val firstMessage = messages?.firstOrNull()
                    // Only the first element decides the route. OCR needs roleType 5 and msgKind
                    // "ocr", and the rest of that list is then not delivered.
                    val isOcrMessage = firstMessage?.roleType == 5 && firstMessage.msgKind == "ocr"

                    if (isOcrMessage) {
                        // Handle OCR Message
                        ocrMessageListener?.onOcrMessage(firstMessage?.msgContent)
                    } else {
                        // 发送机器通知服务前端则显示新通知图标
                        if (firstMessage?.msgKind == "notice") {
                            // 显示机器人未读标识
                            Handler(Looper.getMainLooper()).post {
                                FloatingX.control("robot").getView()?.findViewById<ImageView>(R.id.ivChatRobot)?.run {
                                    setImageResource(R.mipmap.ic_chat_robot_message)
                                    tag = true
                                }
                            }
                        }
                        // For a frame with kinds notice and message, only the message entry is
                        // delivered. A notice-only frame delivers an empty list.
                        val filterMessages: ArrayList<ChatMessageBean>? =
                            messages?.filterTo(ArrayList()) { message -> message.msgKind == "message" }

                        listeners.forEach { listener ->
                            listener.onMessage(filterMessages)
                        }
                    }
                }

                super.onMessage(webSocket, text)
            }

            override fun onOpen(webSocket: WebSocket, response: Response) {
                isConnect=true
                super.onOpen(webSocket, response)
            }


            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                isConnect=true
                super.onMessage(webSocket, bytes)
            }

        })

        if (globalJob == null) {
            // The first beat is sent 5 s after the first connect, and then one every 5 s.
            globalJob = GlobalScope.launch {
                // 5s 发送心跳
                delay(5000)
                while (true) {
                    val json = Gson().toJson(
                        mutableMapOf("cmd" to "heartbeat")
                    )
                    // send returns false when there is no socket or it is closing or closed.
                    // connect then rebuilds the socket, and this loop keeps running.
                    if (!sendMessage(json)) {
                        connect()
                    }
                    delay(5000)
                }
            }
        }

    }

    fun destroyOcrMessageListener() {
        ocrMessageListener = null
    }

    fun disconnect() {
        // Code 1000 is a normal closure. The reference is kept, so later sends return false.
        webSocket?.close(1000, null)
    }

    fun removeListener(listener: WebSocketMessageListener) {
        listeners.remove(listener)
    }

    fun sendMessage(message: String): Boolean {
        // Returns false when no socket was ever created or OkHttp refuses the frame.
        return webSocket?.send(message) ?: false
    }

    fun setOcrMessageListener(ocrMessageListener: OcrMessageListener) {
        this.ocrMessageListener = ocrMessageListener
    }

    interface WebSocketMessageListener {
        fun onMessage(messages: List<ChatMessageBean>?)
    }

    interface OcrMessageListener {
        fun onOcrMessage(ocrResult: String?)
    }
}
