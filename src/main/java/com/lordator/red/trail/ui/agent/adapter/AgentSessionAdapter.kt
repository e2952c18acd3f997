/*
 * Shows agent sessions in a RecyclerView, one row per AgentSessionUiModel, styling the selected
 * row differently and reporting taps through onClick. Data enters only through submitList, which
 * replaces the adapter's own copy and redraws all rows; onBindViewHolder then hands each holder
 * its item along with the shared callback.
 */
package com.lordator.red.trail.ui.agent.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import agent.AgentSessionUiModel
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ItemAgentSessionBinding

class AgentSessionAdapter(
    private val onClick: (AgentSessionUiModel) -> Unit
) : RecyclerView.Adapter<AgentSessionAdapter.AgentSessionHolder>() {

    /**
     * A private copy, so later changes to the caller's list are not seen until the next submitList
     * call.
     */
    private val items = mutableListOf<AgentSessionUiModel>()

    fun submitList(data: List<AgentSessionUiModel>) {
        items.clear()
        items.addAll(data)
        // A full refresh with no diffing, so every visible row is rebound even if only one item
        // changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgentSessionHolder {
        val binding = ItemAgentSessionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AgentSessionHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: AgentSessionHolder, position: Int) {
        holder.bind(items[position], onClick)
    }

    class AgentSessionHolder(
        private val binding: ItemAgentSessionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            item: AgentSessionUiModel,
            onClick: (AgentSessionUiModel) -> Unit
        ) {
            val ctx = binding.root.context
            binding.badge.text = item.badge
            binding.title.text = item.title
            binding.meta.text = item.meta
            // Set again on every bind so that a recycled row reports the item it now shows, not an
            // earlier one.
            binding.session.setOnClickListener { onClick(item) }

            // Both branches set the row background, badge background and badge text colour, so no
            // selected styling survives when a row is recycled.
            if (item.selected) {
                binding.session.setBackgroundResource(R.drawable.agent_bg_drawer_active_row)
                binding.badge.setBackgroundResource(R.drawable.agent_bg_accent_circle)
                binding.badge.setTextColor(ContextCompat.getColor(ctx, android.R.color.white))
            } else {
                binding.session.setBackgroundResource(R.drawable.agent_bg_drawer_row)
                binding.badge.setBackgroundResource(R.drawable.agent_bg_drawer_badge)
                binding.badge.setTextColor(ContextCompat.getColor(ctx, R.color.black_33))
            }
        }
    }
}
