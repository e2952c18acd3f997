/*
 * Runs a chat screen with an assistant over a shared WebSocket connection, and loads past messages
 * over HTTP. init connects if needed and sends an "openChat" command, then setupViews builds the
 * list and loads the first history page. Pull-to-refresh prepends older pages, and live messages
 * from onMessage are appended on the UI thread. messageList is the list the adapter shows.
 * updateInputState locks the input while the last entry is a placeholder (msgType -1) or a
 * successfully sent user message. onDestroy sends "closeChat" when connected and removes the
 * listener.
 */
package com.lordator.red.trail.ui.main.activity

import android.graphics.Rect
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ChatMessageBean
import com.lordator.red.trail.bean.ChatMessageRecordBean
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.main.adapter.RobotHelperAdapter
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.DateUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.WebSocketManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.callback2.ResponseCallback as HttpCallback
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import apiclient.ApiClientHolder as ApiClient
import apiclient.PatientMode as HttpManager
import com.google.gson.Gson
import java.util.ArrayList

class RobotHelperActivity: BaseActivity(), WebSocketManager.WebSocketMessageListener {
    private lateinit var robotHelperAdapter: RobotHelperAdapter
    private lateinit var messageList: MutableList<ChatMessageBean>
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Set once the keyboard is judged open, so the list is scrolled only once per keyboard
     * appearance.
     */
    private var keyboardVisible = false
    private val webSocketManager = WebSocketManager.getInstance()
    /**
     * 1-based history page; raised before each refresh and lowered again when the request fails.
     */
    private var page = 1
    private var pageSize = 20
    /**
     * These three stamps are reset to server time in setupViews; the values set here are replaced
     * before any message is handled.
     */
    private var startTime = System.currentTimeMillis()
    private var lastShownTime = System.currentTimeMillis()
    private var lastMessageTime = System.currentTimeMillis()
    /**
     * 600 seconds: a time label is shown when two compared message times are more than this far
     * apart.
     */
    private var timeGapSeconds = 10 * 60 //10分钟，单位：秒
    
    override fun getLayoutId(): Int {
        return R.layout.activity_robot_helper
    }

    override fun init() {
        // 初始化 Toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.setNavigationIcon(R.drawable.ac_default_back)
        
        // 设置主标题
        toolbar.title = ""
        setSupportActionBar(toolbar)

        // 设置标题
        findViewById<TextView?>(R.id.tv_title)?.let {
            it.text = "艾莎助手"
        }
        // 点击左上角返回按钮
        toolbar.setNavigationOnClickListener {
            // 结束当前 Activity
            finish()
        }

        // 发送打开会话的指令
        val projectId = Constants.UserCommon.projectBean?.id ?: ""
        val projectName = Constants.UserCommon.projectBean?.projectName
        val userId = Constants.UserCommon.userInfo?.userId

        if (!webSocketManager.isConnect) {
            showDialogLoad()
            webSocketManager.connect()
            lifecycleScope.launch {
                // Waits a fixed 400 ms after connect() and then sends openChat, whether or not
                // isConnect has turned true by then.
                delay(400)
                val paramMap = Gson().toJson(
                    mutableMapOf<String, String?>(
                        "projectId" to projectId,
                        "projectName" to projectName,
                        "userId" to userId
                    )
                )
                sendCommand("openChat", paramMap)
                dismissDialogLoad()
            }
        } else {
            val paramMap = Gson().toJson(
                mutableMapOf<String, String?>(
                    "projectId" to projectId,
                    "projectName" to projectName,
                    "userId" to userId
                )
            )
            sendCommand("openChat", paramMap)
        }
        setupViews()
    }

    override fun initEvent() {
        super.initEvent()

        // Sends from the button are throttled to one per 300 ms.
        findViewById<TextView>(R.id.tvSend)!!.apply {
            this.setOnClickListener(
                DebouncedSendClickListener(
                    this, 300,this@RobotHelperActivity
                )
            )
        }

        // 添加 WebSocket 监听器
        webSocketManager.addListener(this)

    }

    /**
     * closeChat goes out only while connected, and before the listener is removed and
     * super.onDestroy runs.
     */
    override fun onDestroy() {
        if (webSocketManager.isConnect) {
            // 通知服务端关闭会话
            sendCommand("closeChat")
        }
        // 移除 WebSocket 监听器
        webSocketManager.removeListener(this)
        super.onDestroy()
    }

    // WebSocket 消息回调
    override fun onMessage(messages: List<ChatMessageBean>?) {
        // Posts to the main thread so messageList and the adapter are only changed there.
        runOnUiThread {
            //增加消息到聊天窗口
            appendMessages(messages)
        }
    }
    private fun loadMessages() {
        // startTime is passed unchanged with every page, so each page is requested against the
        // same anchor time.
        HttpManager.getInstance().request(ApiClient.getApiService().getChatMessageRecords(page, pageSize, startTime),
            object : HttpCallback<ChatMessageRecordBean> {
                override fun success(data: ChatMessageRecordBean?) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
                    //加载成功，插入历史消息
                    appendHistory(data)
                }
                override fun fail(message: String?) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
                    // Undoes the increment from the refresh listener so the next pull asks for the
                    // same page again; page 1 is never lowered.
                    if(page > 1){
                        page --
                    }
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }

            })
    }

    /**
     * Called by the adapter's retry listener with the list position of a failed message.
     */
    fun resendMessage(position: Int) {
        if (!webSocketManager.isConnect) {
            //WebSocket未连接成功弹窗
            showDialogLoad()
            webSocketManager.connect()
        }
        // 引入协程
        lifecycleScope.launch {
            delay(400)
            if (webSocketManager.isConnect) {
                // The position is read after the 400 ms delay, so it must still point at the same
                // entry then. The old entry is removed and the message is resent with its original
                // content, role and msgSeq. If it fails again, sendNormalMessage appends a new
                // failed entry at the end.
                val bean = messageList[position]
                messageList.removeAt(position)
                robotHelperAdapter.notifyItemRemoved(position)

                val content = bean.msgContent ?: ""
                val role = bean.fromAccount ?: ""
                val msgSeq = bean.msgSeq ?: ""
                sendNormalMessage(content, role, msgSeq)

            } else {
                ToastUtils.showToast("断开连接，发送消息失败")
            }
            dismissDialogLoad()
        }
    }

    private fun setupViews() {
        // 以服务器时间作为分页起点及时间轴基准
        startTime = DateUtils.serverCurrentTimeMillis()
        lastShownTime = startTime
        lastMessageTime = startTime

        messageList = ArrayList()
        robotHelperAdapter = RobotHelperAdapter(this, messageList)
        layoutManager = LinearLayoutManager(this)
        
        findViewById<RecyclerView>(R.id.recyclerView)!!.apply {
            this.adapter = robotHelperAdapter
            this.layoutManager = this@RobotHelperActivity.layoutManager
        }

        robotHelperAdapter.setOnMessageRetryListener {
            resendMessage(it)
        }
        
        // 监听软键盘弹出事件
        window.decorView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            val heightDiff = window.decorView.height - Rect().also {
                window.decorView.getWindowVisibleDisplayFrame(it)
            }.bottom
            
            // 判断键盘是否弹出
            if (heightDiff > 300) {
                if (!keyboardVisible) {
                    keyboardVisible = true
                    // 如果不在底部则滚动到底部
                    findViewById<RecyclerView>(R.id.recyclerView)!!.also { recyclerView ->
                        if (recyclerView.canScrollVertically(1)) {
                            // Scrolls by the hidden height only if the list can still move down,
                            // keeping the newest messages above the keyboard.
                            recyclerView.scrollBy(0, heightDiff)
                        }
                    }
                }
            } else {
                keyboardVisible = false
            }
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout)!!.apply {
            this.setEnableLoadMore(false)
            //加载更早的历史消息
            this.setOnRefreshListener {
                // Moves to the next older page before requesting it.
                page ++
                loadMessages()
            }
        }
        loadMessages()
    }

    private fun appendHistory(data: ChatMessageRecordBean?) {
        // 向上取整求总页数：(total + pageSize - 1) / pageSize
        val pageCount: Int = ((data?.total ?: 0) + pageSize - 1) / pageSize
        if(page > pageCount){
            //已超出总页数，无需加载历史记录
            return
        }
        val newList = data?.rows
        newList?.let {

            // reversed() makes a new list, but its beans are the same objects as in rows, so
            // isShowTime set here appears in what is inserted below. If rows are oldest-first,
            // this walks newest to oldest.
            it.reversed() //反向遍历
                .forEach { bean ->

                if ((lastShownTime - (bean.msgTime ?: System.currentTimeMillis())) / 1000 > timeGapSeconds) { // 间隔超过设定时间
                    bean.isShowTime = true // 需要显示时间
                    lastShownTime = (bean.msgTime ?: System.currentTimeMillis())
                }

            }

            // Inserts rows in their original order at the top, ahead of everything already shown.
            messageList.addAll(0, it)
            robotHelperAdapter.notifyItemRangeInserted(0, it.size)
            // Only the first load jumps to the bottom; older pages keep the current scroll
            // position.
            if(page == 1){
                //仅第一页时显示到底
                findViewById<RecyclerView>(R.id.recyclerView)!!.scrollToPosition(messageList.size - 1) //滚动最后一个位置
            }
        }
    }

    private fun appendMessages(messages: List<ChatMessageBean>?) {

        messages?.let {

            // 如果后端连续多次对话消息，前端最后一条是系统占位内容
            if(messageList.lastOrNull()?.msgType == -1){
                messageList.removeLast() //移除最后一条占位消息
            }

            messages.forEach {
                // Live messages are compared forward from lastMessageTime, which starts at server
                // time, e.g. a message 11 minutes after it is labelled and becomes the new
                // baseline.
                if (((it.msgTime ?: System.currentTimeMillis()) - lastMessageTime) / 1000 > timeGapSeconds) { // 间隔超过设定时间
                    it.isShowTime = true
                    lastMessageTime = (it.msgTime ?: System.currentTimeMillis())
                }
            }
            messageList.addAll(it)
        }

        // When the list now ends with a user message, a placeholder with msgType -1 is added,
        // which locks input until a reply replaces it.
        if(messageList.lastOrNull()?.fromAccount == "user"){
            // 添加占位消息，提示正在处理，请耐心等待
            messageList.add(
                ChatMessageBean(
                    fromAccount = "assistant",
                    msgType = -1,
                )
            )
        }

        // 刷新适配器
        robotHelperAdapter.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.recyclerView)!!.smoothScrollToPosition(messageList.size - 1) //滚动最后一个位置
        updateInputState()
    }


    //输入框与发送按钮状态控制
    private fun updateInputState() {
        val lastChatMessageBean = messageList.lastOrNull()
        // Locked when the last entry is a placeholder, or a user message with isSendSuccess true.
        // An empty list, a last entry not from "user", or a failed user message leaves input
        // enabled so the user can retry or type again.
        val notClickable = if(lastChatMessageBean?.msgType == -1){
            true
        }else{ //最后一条不是用户消息，或用户消息发送失败时，可以继续发送消息
            !(lastChatMessageBean?.fromAccount != "user" ||
                 lastChatMessageBean?.isSendSuccess != true)
        }
        if (notClickable) {
            findViewById<EditText>(R.id.editMessage)!!.isEnabled = false
            findViewById<TextView>(R.id.tvSend)!!.apply {
                this.isEnabled = false
                this.alpha = 0.5f // 50% 透明度
            }
        } else {
            findViewById<EditText>(R.id.editMessage)!!.isEnabled = true
            findViewById<TextView>(R.id.tvSend)!!.apply {
                this.isEnabled = true
                this.alpha = 1f // 不透明
            }
        }
    }

    /**
     * The command and optional content are sent as one JSON object with keys "cmd" and "content".
     */
    fun sendCommand(cmd: String, content: String? = null) {
        //发送指令使用json形式
        webSocketManager.sendMessage(
            Gson().toJson(
                mutableMapOf<String, String?>(
                    "cmd" to cmd, //指令
                    "content" to content,
                )
            )
        )
    }

    /**
     * Builds a "normal" JSON message. Only a failed send adds anything to messageList here; a
     * successful send leaves the list to later onMessage updates.
     */
    fun sendNormalMessage(content: String, role: String, msgSeq: String){

        val messageJson = Gson().toJson( // 普通消息交互，发送给服务器时，使用该方式
            mutableMapOf<String, String?>(
                "content" to content,
                "role" to role,
                "msgSeq" to msgSeq,
                "cmd" to "normal"
            )
        )
        // sendMessage reports failure with false. The entry is then shown with isSendSuccess
        // false, which keeps input enabled and gives the retry listener a position to resend from.
        if (!webSocketManager.sendMessage(messageJson)) {
            // 发送失败
            //若发送文本消息失败，也需要显示到列表中，但标记发送失败
            messageList.add(
                ChatMessageBean(
                    fromAccount = role,
                    msgContent = content,
                    msgSeq = msgSeq,
                    isSendSuccess = false,
                )
            )
            val size = messageList.size
            //通知适配器数据插入
            robotHelperAdapter.notifyItemInserted(size - 1)
            //滚动最后一个位置
            findViewById<RecyclerView>(R.id.recyclerView)!!.smoothScrollToPosition(size - 1)
        }

        // Runs after both outcomes so the input state matches the list's new last entry.
        updateInputState()
    }

}
