/*
 * Chat list adapter that shows one of three row kinds for each message, chosen from its msgType:
 * an animated waiting row, a text row and a file row. Text rows are drawn on the left for the
 * assistant and on the right for any other sender. Link and file messages decode msgContent as
 * JSON through Gson with the type tokens. When decoding fails they fall back to empty text or a
 * null file bean. Clicks on the send-error icon and on file rows go through the debounced listener
 * classes. Those call back into this adapter for the retry callback and the context.
 */
package com.lordator.red.trail.ui.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ChatMessageBean
import com.lordator.red.trail.bean.ChatMessageFileBean
import com.lordator.red.trail.bean.ChatMessageLinkBean
import com.lordator.red.trail.ui.main.pop.CustomBubbleAttachPopup
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.DateUtils
import com.lordator.red.trail.utils.Utils
import com.chad.library.adapter.base.BaseMultiItemAdapter
import com.lxj.xpopup.XPopup

import app.zenvira.GsonHelper

/**
 * mContext is used only by the avatar loader; the rows and their order come from data, which is
 * handed to the base multi-item adapter.
 */
class RobotHelperAdapter(val mContext: Context, data: MutableList<ChatMessageBean>) :
    BaseMultiItemAdapter<ChatMessageBean>(data) {

    companion object {
        const val TYPE_LOADING = -1
        const val TYPE_TEXT = 0
        const val TYPE_LINK = 1
        const val TYPE_FILE = 2

        /**
         * Maps msgType to a view type: -1 gives the loading row, 0 and 1 give the text row and 2
         * the file row. Any other value, say 5, keeps the starting 0 and so is also drawn as text.
         */
        private fun getItemType(position: Int, list: List<ChatMessageBean>): Int {
            var itemType = 0
            val type = list[position].msgType
            if (type == -1) {
                itemType = TYPE_LOADING
            } else if (type == 0 || type == 1) {
                itemType = TYPE_TEXT
            } else if (type == 2) {
                itemType = TYPE_FILE
            }
            return itemType
        }
    }

    init {
        // Each addItemType pairs a view type with its holder class, its layout inflation in
        // onCreate and its filling logic in onBind.
        addItemType(TYPE_LOADING, MessageLoadingVH::class.java, object :
            BaseMultiItemAdapter.OnMultiItemAdapterListener<ChatMessageBean, MessageLoadingVH> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): MessageLoadingVH {
                val view =
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_robot_messge_loading, parent, false)
                return MessageLoadingVH(view)
            }

            override fun onBind(holder: MessageLoadingVH, position: Int, item: ChatMessageBean?) {
                bindMessageTime(item?.isShowTime, holder.tvMessageTime, item?.msgTime)
                // The background of ivLeftLoading must be an AnimationDrawable or this cast
                // throws; the animation is started again on every bind.
                val drawable = holder.ivLeftLoading.background as AnimationDrawable
                drawable.start()
            }
        })
        addItemType(TYPE_TEXT, MessageTextVH::class.java, object :
            BaseMultiItemAdapter.OnMultiItemAdapterListener<ChatMessageBean, MessageTextVH> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): MessageTextVH {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_robot_messge_text, parent, false)
                return MessageTextVH(view)
            }

            override fun onBind(holder: MessageTextVH, position: Int, item: ChatMessageBean?) {
                bindMessageTime(item?.isShowTime, holder.tvMessageTime, item?.msgTime)
                //处理居左居右显示
                bindSender(item?.fromAccount, holder.rlLeftMessage, holder.rlRightMessage)
                //加载右侧头像
                loadRightHead(holder.ivRightHead)
                //加载消息
                var message = ""
                // msgType 1 holds a JSON list of link beans; only their content values are joined,
                // with no separator, so two links with contents a and b show ab.
                if (item?.msgType == 1) {
                    var linkList: MutableList<ChatMessageLinkBean>? = null
                    try {
                        val typeToken = MessageLinkTypeToken()
                        linkList = GsonHelper.getInstance().getGson()
                            .fromJson(item.msgContent, typeToken.type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val sb = StringBuilder()
                    linkList?.apply {
                        for (link in this) {
                            sb.append(link.content)
                        }
                    }
                    message = sb.toString()
                } else {
                    // Other text types show msgContent as it is; a missing item or content becomes
                    // empty text.
                    message = item?.msgContent ?: ""
                }
                // Both bubbles get the text; bindSender has already hidden the one that does not
                // apply.
                holder.tvLeftMessage.text = message
                holder.tvRightMessage.text = message

                //处理是否显示发送失败
                val sendError = !(item?.isSendSuccess ?: true)
                if (sendError) {
                    holder.ivSendError.visibility = View.VISIBLE
                } else {
                    holder.ivSendError.visibility = View.GONE
                }
                // A new listener is set on every bind, carrying this bind's position to the retry
                // callback after a 300 ms click gap.
                holder.ivSendError.setOnClickListener(
                    DebounceClickListener(holder.ivSendError, 300L, this@RobotHelperAdapter, position)
                )
            }
        })
        addItemType(TYPE_FILE, MessageFileVH::class.java, object :
            BaseMultiItemAdapter.OnMultiItemAdapterListener<ChatMessageBean, MessageFileVH> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): MessageFileVH {
                val view =
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_robot_messge_file, parent, false)
                return MessageFileVH(view)
            }

            @SuppressLint("SetTextI18n")
            override fun onBind(holder: MessageFileVH, position: Int, item: ChatMessageBean?) {
                bindMessageTime(item?.isShowTime, holder.tvMessageTime, item?.msgTime)
                //加载消息
                var chatMessageFileBean: ChatMessageFileBean? = null
                try {
                    val typeToken = MessageFileTypeToken()
                    // Null or unparsable msgContent leaves the bean null; the row then shows the
                    // unknown icon, no name and 0.0Kb, and a long press opens nothing.
                    chatMessageFileBean = GsonHelper.getInstance().getGson()
                        .fromJson(item?.msgContent, typeToken.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                //设置图标
                val fileImageResId: Int
                // The type is lowercased before matching, so PDF and pdf both get the PDF icon; a
                // null type falls to the unknown icon.
                fileImageResId = when (chatMessageFileBean?.type?.lowercase()) {
                    "pdf" -> R.mipmap.ic_task_file_pdf
                    "doc", "docx" -> R.mipmap.ic_task_file_word
                    "ppt", "pptx" -> R.mipmap.ic_task_file_ppt
                    "xls", "xlsx" -> R.mipmap.ic_task_file_excel
                    else -> R.mipmap.ic_task_file_unknown
                }
                holder.ivFileImage.setImageResource(fileImageResId)
                //设置文件名称
                holder.tvFileName.text = chatMessageFileBean?.content
                //设置文件大小
                val fileSize = chatMessageFileBean?.size ?: 0.0
                // Size is shown as kilobytes. From 1024 up it is divided by 1024 with no rounding,
                // so 1536.0 shows 1.5Mb and 1500.0 shows 1.46484375Mb. Below that, 512.0 shows
                // 512.0Kb.
                if (fileSize >= 1024) {
                    holder.tvFileSize.text = "${(fileSize / 1024).toString()}Mb"
                } else {
                    holder.tvFileSize.text = "${fileSize}Kb"
                }
                //文件点击事件
                holder.rlFile.setOnClickListener(
                    FilePreviewClickListener(holder.rlFile, 300L, this@RobotHelperAdapter, chatMessageFileBean)
                )
                //文件长按事件显示弹窗
                holder.rlFile.setOnLongClickListener {
                    // Both branches return true and so consume the long press; without a parsed
                    // bean no popup appears.
                    if (chatMessageFileBean == null) {
                        true
                    } else {
                        // The bubble popup is anchored to the file row, centred horizontally, lets
                        // touches pass through and is destroyed on dismiss. It receives the
                        // message id and the parsed bean.
                        XPopup.Builder(context).hasShadowBg(false).isTouchThrough(true).isRequestFocus(true).isDestroyOnDismiss(true)
                            .atView(holder.rlFile).isCenterHorizontal(true).hasShadowBg(false)
                            .asCustom(
                                CustomBubbleAttachPopup(
                                    context,
                                    item?.id,
                                    chatMessageFileBean
                                )
                            )
                            .show()
                        true
                    }
                }
            }
        })
        // The base adapter asks this for each position's view type; getItemType only returns the
        // three types registered above.
        onItemViewType { position, list ->
            getItemType(position, list)
        }
    }

    /**
     * Null until setOnMessageRetryListener is called, and until then taps on the error icon do
     * nothing; it is internal so DebounceClickListener can invoke it.
     */
    internal var onMessageRetryListener: ((Int) -> Unit)? = null

    fun setOnMessageRetryListener(onMessageRetryListener: (Int) -> Unit) {
        this.onMessageRetryListener = onMessageRetryListener
    }

    /**
     * The time text is set even when hidden; a null msgTime shows the current time, formatted as
     * yyyy-MM-dd HH:mm.
     */
    fun bindMessageTime(isShowTime: Boolean?, tvMessageTime: TextView, msgTime: Long?) {
        if (isShowTime == true) {
            tvMessageTime.visibility = View.VISIBLE
        } else {
            tvMessageTime.visibility = View.GONE
        }
        tvMessageTime.text =
            DateUtils.stampToDate(msgTime ?: System.currentTimeMillis(), "yyyy-MM-dd HH:mm")
    }

    fun bindSender(fromAccount: String?, rlLeftMessage: RelativeLayout, rlRightMessage: RelativeLayout) {
        // Only the exact account assistant is drawn on the left; any other value, null included,
        // goes to the right.
        if (fromAccount == "assistant") {
            rlLeftMessage.visibility = View.VISIBLE
            rlRightMessage.visibility = View.GONE
        } else {
            rlLeftMessage.visibility = View.GONE
            rlRightMessage.visibility = View.VISIBLE
        }
    }

    fun loadRightHead(ivRightHead: ImageView) {
        // The right-hand avatar always comes from Constants.UserCommon.userInfo, not from the
        // message; with no user info or head image an empty string is passed.
        Utils.setAvatar(mContext, Constants.UserCommon.userInfo?.headImg ?: "", ivRightHead)
    }

    /**
     * 等待信息
     */
    class MessageLoadingVH(containerView: View) :
        RecyclerView.ViewHolder(containerView) {
        /**
         * Each findViewById with !! throws at holder creation if the layout lacks that id.
         */
        var tvMessageTime: TextView = containerView.findViewById(R.id.tvMessageTime)!!
        var ivLeftLoading: ImageView = containerView.findViewById(R.id.ivLeftLoading)!!
    }

    /**
     * 文本信息
     */
    class MessageTextVH(containerView: View) :
        RecyclerView.ViewHolder(containerView) {
        var tvMessageTime: TextView = containerView.findViewById(R.id.tvMessageTime)!!
        val rlLeftMessage: RelativeLayout = containerView.findViewById(R.id.rlLeftMessage)!!
        val ivLeftHead: ImageView = containerView.findViewById(R.id.ivLeftHead)!!
        val tvLeftMessage: TextView = containerView.findViewById(R.id.tvLeftMessage)!!
        val rlRightMessage: RelativeLayout = containerView.findViewById(R.id.rlRightMessage)!!
        val ivRightHead: ImageView = containerView.findViewById(R.id.ivRightHead)!!
        val tvRightMessage: TextView = containerView.findViewById(R.id.tvRightMessage)!!
        val ivSendError: ImageView = containerView.findViewById(R.id.ivSendError)!!
    }

    /**
     * 文件信息
     */
    class MessageFileVH(containerView: View) :
        RecyclerView.ViewHolder(containerView) {
        /**
         * ivFileImage and tvFileName take their ids from the com.lordator.ysedc.old R class, while
         * the rest use this package's R.
         */
        var tvMessageTime: TextView = containerView.findViewById(R.id.tvMessageTime)!!

        //左侧消息
        val rlLeftMessage: RelativeLayout = containerView.findViewById(R.id.rlLeftMessage)!!

        //文件布局
        val rlFile: RelativeLayout = containerView.findViewById(R.id.rlFile)!!

        //文件图标
        val ivFileImage: ImageView = containerView.findViewById(com.lordator.ysedc.old.R.id.ivFileImage)!!

        //文件名称
        var tvFileName: TextView = containerView.findViewById(com.lordator.ysedc.old.R.id.tvFileName)!!

        //文件大小
        var tvFileSize: TextView = containerView.findViewById(R.id.tvFileSize)!!
    }
}
