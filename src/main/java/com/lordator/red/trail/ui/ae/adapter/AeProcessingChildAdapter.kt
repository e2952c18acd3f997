/*
 * Binds a fixed list of AeProcessingItem rows for one entry of an outer list, identified by
 * parentPosition, into ItemAeProcessingBinding views. Each bind writes the title, the waiting days
 * and the start time, builds a tag list for the flow layout through AeTagFlowAdapter, picks a
 * colored status strip from aeStatus and installs a ThrottledClickListener. That listener passes
 * accepted clicks to AeProcessingItemListener.onItemChildClick with the item, the parent position
 * and the row position, so the receiver can find the row in both lists. The list is fixed at
 * construction, and the adapter has no method to change it.
 */
package com.lordator.red.trail.ui.ae.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ViewClickUtils
import ae.melsatia.AeProcessingItemListener
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.FlowAeTagItemLayoutBinding
import com.lordator.red.trail.databinding.ItemAeProcessingBinding
import com.lordator.red.trail.ui.ae.model.AeProcessingItem
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class AeProcessingChildAdapter(
    private val itemList: List<AeProcessingItem>,
    private val parentPosition: Int,
    private val clickListener: AeProcessingItemListener
) : RecyclerView.Adapter<AeProcessingChildAdapter.AeProcessingChildHolder>(){

    override fun onBindViewHolder(holder: AeProcessingChildHolder, position: Int) {
        // parentPosition goes with every row so the click callback can report which outer entry
        // this inner list belongs to.
        holder.bind(itemList[position], parentPosition, position, clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AeProcessingChildHolder {
        val binding = ItemAeProcessingBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AeProcessingChildHolder(binding)
    }

    override fun getItemCount(): Int = itemList.size

    class AeProcessingChildHolder(
        private val binding: ItemAeProcessingBinding
    ): RecyclerView.ViewHolder(binding.getRoot()) {
        @SuppressLint("SetTextI18n")
        fun bind(
            item: AeProcessingItem,
            parentPosition: Int,
            position: Int,
            clickListener: AeProcessingItemListener
        ) {
            val ctcaeLevelString = item.ctcaeLevelString
            // A null CTCAE level leaves the title ending in the separator, so a name of X gives "X
            // | ".
            binding.title.text = item.aeName + " | " + (ctcaeLevelString ?: "")
            binding.status.text = "未处理 ${item.waitDays} 天"
            val startTimeString = item.startTimeString
            // A null start time shows "--" after the label instead of the word null.
            binding.date.text = "发生时间：" + (startTimeString ?: "--")

            // 流式标签数据
            val tags = mutableListOf<String>()
            // Tag order is fixed: the SAE tag, added only when isSae equals 1, comes before the
            // status tag. An empty status string adds no tag, so the list can end up empty.
            if (item.isSae == 1) {
                tags.add("SAE")
            }
            if (item.getStatusString().isNotEmpty()) {
                tags.add(item.getStatusString())
            }

            // A new AeTagFlowAdapter is set on each bind, so a recycled holder never keeps the
            // tags of its previous item.
            binding.chipGroup.adapter = AeTagFlowAdapter(tags)

            // These three views are hidden on every bind, and no code here makes them visible
            // again.
            binding.warningLayout.visibility = View.GONE
            binding.nextFollowup.visibility = View.GONE
            binding.dottedLine.visibility = View.GONE

            // 状态色条
            when (item.aeStatus) {
                // Only aeStatus 1 and 2 show a strip. Any other value hides it, which also clears
                // a strip left visible on a recycled holder.
                1 -> {
                    binding.statusStrip.visibility = View.VISIBLE
                    binding.statusStrip.setBackgroundResource(R.drawable.shape_status_strip_yellow)
                }

                2 -> {
                    binding.statusStrip.visibility = View.VISIBLE
                    binding.statusStrip.setBackgroundResource(R.drawable.shape_status_strip_blue)
                }

                else -> {
                    binding.statusStrip.visibility = View.GONE
                }
            }

            // 添加防重复点击
            itemView.setOnClickListener(
                ThrottledClickListener(itemView, 300, clickListener, item, parentPosition, position)
            )
        }

        /**
         * Inflates a fresh tag view for each position and writes the tag string into it.
         */
        class AeTagFlowAdapter(data: List<String>) :
            TagAdapter<String>(data) {

            override fun getView(
                parent: FlowLayout?,
                position: Int,
                t: String?
            ): View {
                val binding = FlowAeTagItemLayoutBinding.inflate(
                    LayoutInflater.from(parent?.context),
                    parent,
                    false
                )
                binding.tvTagValue.text = t
                return binding.root
            }
        }

        /**
         * Drops any click that comes within delay milliseconds of the last accepted click recorded
         * for targetView through ViewClickUtils. With delay 300 and the last accepted click at
         * 1000 ms, a click at 1200 ms is ignored because 200 is not above 300, while a click at
         * 1301 ms passes.
         */
        class ThrottledClickListener(
            private val targetView: View,
            private val delay: Long,
            private val clickListener: AeProcessingItemListener,
            private val item: AeProcessingItem,
            private val parentPosition: Int,
            private val position: Int
        ) : View.OnClickListener {

            override fun onClick(view: View) {
                // A Checkable target accepts every click whatever the timing, and the timestamp is
                // still stored before the callback runs.
                val currentTime = System.currentTimeMillis()

                // 检查是否可以点击（Checkable 绕过）
                if (currentTime - ViewClickUtils.getLastClickTime(targetView) > delay
                    || targetView is Checkable
                ) {
                    // 更新最后点击时间
                    ViewClickUtils.setLastClickTime(targetView, currentTime)

                    // This runs only for accepted clicks, with the positions captured at bind time
                    // rather than read from the holder when the click happens.
                    clickListener.onItemChildClick(
                        item,
                        parentPosition,
                        position
                    )
                }
            }
        }
    }
}
