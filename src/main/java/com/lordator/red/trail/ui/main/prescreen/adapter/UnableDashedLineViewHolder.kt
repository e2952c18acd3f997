/*
 * A process-list view holder that adds no behaviour of its own: its constructor arguments and its
 * bind calls go straight to BaseProcessViewHolder.
 */
package com.lordator.red.trail.ui.main.prescreen.adapter

import android.view.View
import com.lordator.red.trail.bean.ProcessList

/**
 * 流程不可用虚线
 */
class UnableDashedLineViewHolder(itemView: View, handleInfoClick: (ProcessList) -> Unit) :
    BaseProcessViewHolder(itemView, handleInfoClick) {
    override fun bind(position: Int, items: MutableList<ProcessList>) {
        super.bind(position, items)
    }
}
