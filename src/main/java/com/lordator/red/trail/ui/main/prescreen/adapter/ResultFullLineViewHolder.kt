package com.lordator.red.trail.ui.main.prescreen.adapter

import android.view.View
import com.lordator.red.trail.bean.ProcessList

/**
 * Row holder for result-stage items whose isSecond isn't 1; it only delegates binding, and taps
 * never toggle it open.
 */
class ResultFullLineViewHolder(itemView: View, handleInfoClick: (ProcessList) -> Unit) :
    BaseProcessViewHolder(itemView, handleInfoClick = handleInfoClick) {
    override fun bind(position: Int, items: MutableList<ProcessList>) {
        super.bind(position, items)
    }
}
