/*
 * View holder whose bind only hands position and items to BaseProcessViewHolder and adds no
 * behaviour of its own.
 */
package com.lordator.red.trail.ui.universalquickentry.adapter

import android.view.View

import com.lordator.red.trail.bean.ProcessList

internal class BeginDashedLineViewHolder(itemView: View) : BaseProcessViewHolder(itemView) {
    override fun bind(position: Int, items: MutableList<ProcessList>) {
        super.bind(position, items)
    }
}
