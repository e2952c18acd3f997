/*
 * Builds message tab rows by inflating item_message_tab_view into a MessageTabHolder, which does
 * the binding. The view type argument is ignored, so every row uses one layout.
 */
package com.lordator.red.trail.ui.message.adapter

import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.message.MessageTabModel
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class MessageTabAdapter : BaseRecAdapter<MessageTabModel>() {

    override fun createHolder(viewGroup: ViewGroup, i: Int): BaseRecHolder<MessageTabModel> {
        return MessageTabHolder(inflateItemView(R.layout.item_message_tab_view, viewGroup))
    }

}
