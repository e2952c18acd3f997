/*
 * Shows one row per PatientGroup: its displayName as a header, over a nested vertical list of the
 * group's patientPendingAe built by AeProcessingChildAdapter. Submitted lists are diffed by
 * PatientGroupDiffCallback, which matches rows by patientId and compares their contents with
 * equals. Each child adapter gets the row's bound position and the shared clickListener.
 */
package com.lordator.red.trail.ui.ae.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.databinding.ItemPatientAeProcessingBinding
import com.lordator.red.trail.ui.ae.model.PatientGroup
import ae.melsatia.AeProcessingItemListener

class AeProcessingAdapter(private val clickListener: AeProcessingItemListener) :
    ListAdapter<PatientGroup, AeProcessingAdapter.PatientAeProcessingHolder>(PatientGroupDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PatientAeProcessingHolder {
        val itemBinding = ItemPatientAeProcessingBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PatientAeProcessingHolder(itemBinding)
    }

    override fun onBindViewHolder(
        holder: PatientAeProcessingHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.bind(item, position, clickListener)
    }

    class PatientAeProcessingHolder(private val binding: ItemPatientAeProcessingBinding) :
        RecyclerView.ViewHolder(binding.root) {
            @SuppressLint("SetTextI18n")
        fun bind(
            item: PatientGroup,
            position: Int,
            clickListener: AeProcessingItemListener
        ) {
            binding.tvPatientHeaderInfo.text = item.displayName
            // The status tag is hidden on every bind, so no row shows it.
            binding.tvItemStatusTag.visibility = View.GONE
            // A fresh layout manager and child adapter are made on every bind, so a recycled row
            // holds only the current group's items.
            binding.processingRecyclerView.layoutManager =
                LinearLayoutManager(binding.root.context)
            // position is the one at bind time; it goes to the child adapter along with
            // clickListener.
            val adapter = AeProcessingChildAdapter(item.patientPendingAe, position, clickListener)
            binding.processingRecyclerView.adapter = adapter
        }
    }

    class PatientGroupDiffCallback : DiffUtil.ItemCallback<PatientGroup>() {
        override fun areItemsTheSame(
            oldItem: PatientGroup,
            newItem: PatientGroup
        ): Boolean {
            return oldItem.patientId == newItem.patientId
        }

        override fun areContentsTheSame(
            oldItem: PatientGroup,
            newItem: PatientGroup
        ): Boolean {
            return oldItem == newItem
        }

    }
}
