/*
 * Row holder for the begin layout with a dashed line; binding is left entirely to
 * BaseProcessViewHolder.
 */
package com.lordator.red.trail.ui.main.quickentry.adapter

import android.view.View
import com.lordator.red.trail.bean.ProcessList

class BeginDashedLineViewHolder(itemView: View) : BaseProcessViewHolder(itemView) {
    override fun bind(position: Int, items: List<ProcessList>) {
        super.bind(position, items)
    }

}
