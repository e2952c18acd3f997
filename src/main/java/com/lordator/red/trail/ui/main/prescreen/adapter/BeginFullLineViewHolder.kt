/*
 * Row holder for first-stage process items whose isSecond isn't 1; it adds nothing to
 * BaseProcessViewHolder's binding, and taps on it can toggle the item open.
 */
package com.lordator.red.trail.ui.main.prescreen.adapter

import android.view.View
import com.lordator.red.trail.bean.ProcessList

class BeginFullLineViewHolder(itemView: View, handleInfoClick: (ProcessList) -> Unit): BaseProcessViewHolder(itemView, handleInfoClick = handleInfoClick) {
    override fun bind(position: Int, items: MutableList<ProcessList>) {
        super.bind(position, items)
    }
}
