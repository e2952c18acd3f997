package com.lordator.red.trail.ui.base.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of BaseRecAdapter. The adapter calls bindItem on every bind; holders override whichever of
 * bindItem, bind or bindData they use (bindItem passes on to bind, bind to bindData). bindPayloads gets
 * the first payload of a partial refresh. mContext is the row view's context.
 */
abstract class BaseRecHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val mContext: Context = itemView.context

    open fun bindItem(data: T, position: Int) {
        bind(data, position)
    }

    open fun bind(data: T, position: Int) {
        bindData(data, position)
    }

    open fun bindData(data: T, position: Int) {
    }

    open fun bindPayloads(data: T, position: Int, payloads: Any) {
    }
}
