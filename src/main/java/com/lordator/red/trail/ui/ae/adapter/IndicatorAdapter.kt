/*
 * Shows a list of name and value pairs in a RecyclerView. setData replaces the whole backing list
 * and triggers a full redraw. Each row's holder copies one item's name and value into two text
 * views.
 */
package com.lordator.red.trail.ui.ae.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.databinding.IndicatorItemLayoutBinding
import com.lordator.red.trail.ui.ae.model.IndicatorItem

@SuppressLint("NotifyDataSetChanged")
class IndicatorAdapter : RecyclerView.Adapter<IndicatorAdapter.IndicatorViewHolder>() {
    private var items = mutableListOf<IndicatorItem>()

    class IndicatorViewHolder(
        val binding: IndicatorItemLayoutBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(indicatorItem: IndicatorItem) {
            binding.nameTextView.text = indicatorItem.name
            binding.textView.text = indicatorItem.value
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndicatorViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = IndicatorItemLayoutBinding.inflate(inflater, parent, false)
        return IndicatorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IndicatorViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    fun setData(data: List<IndicatorItem>) {
        // The elements are copied into the adapter's own list, so later edits to the caller's list
        // only show after setData is called again. An empty list clears all rows.
        this.items.clear()
        this.items.addAll(data)
        // Every row is rebound because no per-item change information is computed. The class-level
        // annotation silences the lint warning for this call.
        notifyDataSetChanged()
    }
}
