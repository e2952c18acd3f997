/*
 * Turns message entities into list rows. createHolder inflates item_message_view into a
 * MessageHolder, and bindItem fills the icon, send time, title, body and an unread marker from
 * each entity.
 */
package com.lordator.red.trail.ui.message.adapter

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.message.MessageEntity
import com.lordator.red.trail.databinding.ItemMessageViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.bumptech.glide.Glide

class MessageAdapter : BaseRecAdapter<MessageEntity>() {

    override fun createHolder(viewGroup: ViewGroup, viewType: Int)
    : BaseRecHolder<MessageEntity> = MessageHolder(
            inflateItemView(
                    R.layout.item_message_view, viewGroup))

    private class MessageHolder(containerView: View)
        : BaseRecHolder<MessageEntity>(containerView) {
        // Bound once per holder, so bindItem reuses the same view references for every recycled row.
        private val binding = ItemMessageViewBinding.bind(containerView)

        override fun bindItem(data: MessageEntity, position: Int) {
            Glide.with(mContext).load(data.icon).into(binding.igIcon)
            binding.tvTime.text = data.sendTime
            binding.tvTitle.text = data.pushStyleDec
            binding.tvContent.text = data.content
            // An isRead of 0 shows the unread marker, and any other value hides it. INVISIBLE
            // still keeps the marker's space, so rows keep the same layout whether read or not.
            binding.viewRead.visibility = if (data.isRead == 0) View.VISIBLE else View.INVISIBLE
        }
    }
}
