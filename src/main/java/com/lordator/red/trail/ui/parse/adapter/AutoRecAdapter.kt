/*
 * Shows a list of strings, one text row each, and reports taps by row index. A single click
 * listener, the adapter itself, serves every row: onBindViewHolder writes the position into the
 * row's tag and onClick reads it back. The adapter remembers the RecyclerView it is attached to,
 * so that both clicks and data replacement can be skipped while that view is computing a layout.
 */
package com.lordator.red.trail.ui.parse.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback2.setThrottledClickListener
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.LayoutAutoItemViewBinding
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.L

class AutoRecAdapter : RecyclerView.Adapter<BaseRecHolder<String>>(), View.OnClickListener {

    private var items : List<String>? = null

    private var itemClickListener: OnItemClickListener? = null

    private var recyclerView : RecyclerView? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onBindViewHolder(holder: BaseRecHolder<String>, position: Int) {
        // The tag is the only link from a click back to its row; onClick casts it to Int.
        holder.itemView.tag = position
        items?.let {
            holder.bindData(it[position], position)
        }
    }

    fun getItem(position: Int): String? {
        // Returns null for negative or out-of-range indexes, and when there is no data, instead of
        // throwing.
        if (position >= (items?.size ?: 0) || position < 0) return null
        return items?.get(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecHolder<String> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_auto_item_view, parent, false)
        val autoRecHolder = AutoRecHolder(view)
        autoRecHolder.itemView.setThrottledClickListener(this)
        return autoRecHolder
    }

    class AutoRecHolder(containerView: View) : BaseRecHolder<String>(containerView) {

        val binding = LayoutAutoItemViewBinding.bind(containerView)

        override fun bindData(data: String, position: Int) {
            binding.tvDrown.text = data
        }

    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        L.d("notifyTag", "onAttachedToRecyclerView")
        this.recyclerView = recyclerView
    }

    override fun onClick(v: View?) {
        val tag = v?.tag ?: return
        L.d("notifyTag", "onClick-isComputingLayout:${recyclerView?.isComputingLayout}")
        recyclerView?.let {
            // A tap that arrives during a layout pass is dropped, not queued.
            if (it.isComputingLayout) return
        }
        val position = tag as Int
        itemClickListener?.onItemClick(position)

    }

    fun setData(lists: List<String>?) {
        L.d("notifyTag", "setData-isComputingLayout:${recyclerView?.isComputingLayout}")
        recyclerView?.let {
            // While a layout pass runs, the new list is discarded and the old one stays shown; the
            // caller is not told.
            if (it.isComputingLayout) return
        }
        items = lists
        notifyDataSetChanged()
    }

}
