/*
 * Shows AeDataItem rows: the ListAdapter diffs each submitted list with AeDataDiffCallback, each
 * row is inflated from AeDataItemBinding, and AeDataHolder.bind fills it in. Missing text shows
 * "--", the two time fields go through formatTime, and a tap hands the item and its bound position
 * to the itemClick passed to the constructor.
 */
package com.lordator.red.trail.ui.ae.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.databinding.AeDataItemBinding
import com.lordator.red.trail.ui.ae.model.AeDataItem
import java.text.SimpleDateFormat
import java.util.Locale

class AeDataAdapter(private val itemClick: (AeDataItem, Int) -> Unit) :
    ListAdapter<AeDataItem, AeDataAdapter.AeDataHolder>(AeDataDiffCallback()) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AeDataHolder {
        val viewBinding =
            AeDataItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AeDataHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: AeDataHolder, position: Int) {
        val aeDataItem = getItem(position)
        holder.bind(aeDataItem, position, itemClick)
    }

    class AeDataHolder(private val binding: AeDataItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(
            aeDataItem: AeDataItem,
            position: Int,
            itemClick: (AeDataItem, Int) -> Unit
        ) {
            // aeName is non-null here, so only an empty name falls back to "--". The nullable
            // fields below fall back to "--" on null or empty.
            binding.tvAeName.text =
                if (aeDataItem.aeName.isNotEmpty()) aeDataItem.aeName else "--"
            binding.tvAeStatus.text = if (aeDataItem.aeStatusString.isNullOrEmpty()) {
                "--"
            } else {
                aeDataItem.aeStatusString
            }
            binding.tvCtcaeLevel.text = if (aeDataItem.ctcaeLevelString.isNullOrEmpty()) {
                "--"
            } else {
                aeDataItem.ctcaeLevelString
            }
            binding.tvStartTime.text = formatTime(aeDataItem.startTimeString)
            binding.tvIsContinuous.text = if (aeDataItem.isContinuousString.isNullOrEmpty()) {
                "--"
            } else {
                aeDataItem.isContinuousString
            }
            binding.tvEndTime.text = formatTime(aeDataItem.endTimeString)
            binding.tvSaeIndicator.text = if (aeDataItem.isSaeString.isNullOrEmpty()) {
                "--"
            } else {
                aeDataItem.isSaeString
            }

            // The listener is set again on every bind, so a recycled row reports the item and
            // position from its latest bind.
            binding.root.setOnClickListener {
                itemClick.invoke(aeDataItem, position)
            }
        }


        /**
         * Null or empty input gives "--". A value with '-' but no ':' is taken as a bare date and
         * returned as is. Anything else is parsed as yyyy-MM-dd HH:mm:ss and printed as yyyy-MM-dd
         * HH:mm, so a time part of "08:15:42" becomes "08:15". A value that fails to parse, such
         * as a time alone, comes back unchanged.
         */
        private fun formatTime(timeString: String?): String {
            if (timeString.isNullOrEmpty()) return "--"
            return try {
                // 只有日期没有时间时，直接返回
                if (timeString.contains("-") && !timeString.contains(":")) {
                    return timeString
                }
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val outputSdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                val date = sdf.parse(timeString)
                date?.let { outputSdf.format(it) } ?: timeString
            } catch (e: Exception) {
                timeString
            }
        }
    }

    /**
     * Rows are matched by id. areContentsTheSame then uses AeDataItem's equals to decide whether a
     * matched row is rebound.
     */
    class AeDataDiffCallback : DiffUtil.ItemCallback<AeDataItem>() {
        override fun areItemsTheSame(
            oldItem: AeDataItem,
            newItem: AeDataItem
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: AeDataItem,
            newItem: AeDataItem
        ): Boolean {
            return oldItem == newItem
        }

    }
}
