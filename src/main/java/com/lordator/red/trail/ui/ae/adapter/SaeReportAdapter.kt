/*
 * Shows a timeline of reports. Each row binds a title, the submission time and method, and two
 * horizontal file strips. Submission files, and voucher files merged with receipt files, are
 * wrapped as labelled file items, and each strip gets its own SaeFileAdapter. A file tap reports
 * the file, its strip's full list and its index there, and a tap on the row passes the report to
 * onItemClick. Rows are matched by id, and content changes are found through the report's equals.
 */
package com.lordator.red.trail.ui.ae.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.databinding.ItemSaeReportBinding
import com.lordator.red.trail.ui.ae.model.SaeReportItem
import app.download.SaeFileItem
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * onFileClick receives the whole strip list along with the index, so the caller can page through
 * every file of that strip.
 */
class SaeReportAdapter(
    private val onItemClick: (SaeReportItem) -> Unit,
    private val onFileClick: (SaeFileItem, List<SaeFileItem>, Int) -> Unit // 文件点击回调
) : ListAdapter<SaeReportItem, SaeReportAdapter.SaeReportViewHolder>(
    SaeReportDiffCallback()
) {

    /**
     * 实现列表项从右侧进入的动画效果
     */
    private fun animateItemEntrance(itemView: View, position: Int) {
        // 初始位置：向右偏移
        val startX = 300f
        val endX = 0f

        val translationAnimator = ObjectAnimator.ofFloat(itemView, "translationX", startX, endX).apply {
            duration = 300 // 动画时长
            interpolator = AccelerateDecelerateInterpolator() // 平滑加速再减速
            startDelay = (position * 50).toLong() // 依次延迟，creating cascade effect
        }

        // 同时进行透明度变化
        val alphaAnimator = ObjectAnimator.ofFloat(itemView, "alpha", 0f, 1f).apply {
            duration = 300
            startDelay = (position * 50).toLong()
        }

        translationAnimator.start()
        alphaAnimator.start()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaeReportViewHolder {
        val binding = ItemSaeReportBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SaeReportViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SaeReportViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    inner class SaeReportViewHolder(
        private val binding: ItemSaeReportBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The divider uses the holder's adapterPosition and itemCount, while the header uses the
         * position argument. With three reports, only index 2 hides its line and only index 0 gets
         * a date in its title.
         */
        fun bind(item: SaeReportItem, position: Int) {
            updateDividerVisibility(binding)

            bindHeader(binding, item, position)

            bindFileLists(binding, item)

            bindRootClick(binding, item)
        }

        private fun bindRootClick(binding: ItemSaeReportBinding, item: SaeReportItem) {
            binding.root.setOnClickListener {
                onItemClick(item)
            }
        }

        @SuppressLint("SetTextI18n")
        private fun bindHeader(binding: ItemSaeReportBinding, item: SaeReportItem, position: Int) {
            // A time such as yyyy-MM-dd HH:mm:ss is cut to its yyyy-MM-dd part and appended in
            // full-width parentheses on the first row only.
            if (position == 0) {
                binding.tvReportType.text =
                    item.report_type_string + "（${formatDate(item.submission_time)}）"
            } else {
                binding.tvReportType.text = item.report_type_string
            }
            // This uses the same day-only output, so the time of day never appears.
            binding.tvSubmissionTime.text = "递交时间: ${
                formatSubmissionDate(item.submission_time)
            }"
            binding.tvSubmissionMethod.text = "递交方式: ${item.submission_method_string}"
        }

        private fun bindFileLists(binding: ItemSaeReportBinding, item: SaeReportItem) {
            bindSubmissionFiles(binding, item)
            bindVoucherFiles(binding, item)
        }

        private fun bindSubmissionFiles(binding: ItemSaeReportBinding, item: SaeReportItem) {
            val submissionFileList = mutableListOf<SaeFileItem>()
            // Labels are the fixed prefix plus a one-based index, so the first URL gets number 1.
            item.submission_file_list.forEachIndexed { index, file ->
                submissionFileList.add(SaeFileItem("文件${index + 1}", file))
            }

            // A fresh adapter and layout manager are set on every bind, so a recycled row shows
            // only this report's files. The lambda closes over this bind's list, which keeps the
            // index valid for it.
            val submitAdapter = SaeFileAdapter { file, index ->
                // 点击文件时，触发点击回调传递完整的文件列表和当前索引
                onFileClick(file, submissionFileList, index)
            }

            binding.rvSubmissionFiles.apply {
                adapter = submitAdapter
                layoutManager = LinearLayoutManager(
                    binding.root.context, LinearLayoutManager.HORIZONTAL, false
                )
            }
            submitAdapter.submitList(submissionFileList)
            // GONE removes an empty strip from the layout, so it takes no space.
            if (submissionFileList.isEmpty()) {
                binding.rvSubmissionFiles.visibility = View.GONE
            } else {
                binding.rvSubmissionFiles.visibility = View.VISIBLE
            }
        }

        /**
         * Vouchers come first, then receipts, each numbered from 1 in its own group. With two
         * vouchers and one receipt, the list is voucher 1, voucher 2, receipt 1, and a tap on the
         * receipt reports index 2.
         */
        private fun bindVoucherFiles(binding: ItemSaeReportBinding, item: SaeReportItem) {
            // 合并凭证和回执文件列表
            val voucherFileList = mutableListOf<SaeFileItem>()

            // 添加凭证文件
            item.voucher_file_list.forEachIndexed { index, file ->
                voucherFileList.add(SaeFileItem("凭证${index + 1}", file))
            }

            // 添加回执文件
            item.receipt_file_list.forEachIndexed { index, file ->
                voucherFileList.add(SaeFileItem("回执${index + 1}", file))
            }

            val voucherAdapter = SaeFileAdapter { file, index ->

                onFileClick(file, voucherFileList, index)
            }

            binding.rvVoucherFiles.apply {
                adapter = voucherAdapter
                layoutManager = LinearLayoutManager(
                    binding.root.context, LinearLayoutManager.HORIZONTAL, false
                )
            }

            voucherAdapter.submitList(voucherFileList)

            // 根据是否有凭证文件决定是否显示
            if (voucherFileList.isEmpty()) {
                binding.rvVoucherFiles.visibility = View.GONE
            } else {
                binding.rvVoucherFiles.visibility = View.VISIBLE
            }
        }

        private fun updateDividerVisibility(binding: ItemSaeReportBinding) {
            // With five reports, only the holder at adapter position 4 hides its timeline line.
            binding.viewTimelineLine.visibility =
                if (adapterPosition == itemCount - 1) View.GONE else View.VISIBLE
        }

        /**
         * 点击缩放动画
         */
        private fun playPressAnimation(view: View) {
            val scaleX1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.95f)
            val scaleX2 = ObjectAnimator.ofFloat(view, "scaleX", 0.95f, 1.0f)
            val scaleY1 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.95f)
            val scaleY2 = ObjectAnimator.ofFloat(view, "scaleY", 0.95f, 1.0f)

            scaleX1.duration = 100
            scaleX2.duration = 100
            scaleY1.duration = 100
            scaleY2.duration = 100

            scaleX1.start()
            scaleY1.start()

            scaleX1.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    scaleX2.start()
                    scaleY2.start()
                }
            })
        }

        /**
         * Null, empty text and the literal text "null" all give "--". Text that fails to parse is
         * returned unchanged. parse reads only a leading match, so any text after the seconds is
         * ignored.
         */
        fun formatDate(timeString: String?): String {
            if (timeString.isNullOrEmpty() || timeString == "null") {
                return "--"
            }
            return try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val date = inputFormat.parse(timeString)
                date?.let { outputFormat.format(it) } ?: timeString
            } catch (e: Exception) {
                timeString
            }
        }

        /**
         * Follows the same rules and gives the same day-only output as formatDate.
         */
        fun formatSubmissionDate(timeString: String?): String {
            if (timeString.isNullOrEmpty() || timeString == "null") {
                return "--"
            }
            return try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val date = inputFormat.parse(timeString)
                date?.let { outputFormat.format(it) } ?: timeString
            } catch (e: Exception) {
                timeString
            }
        }
    }

    private class SaeReportDiffCallback : DiffUtil.ItemCallback<SaeReportItem>() {
        override fun areItemsTheSame(oldItem: SaeReportItem, newItem: SaeReportItem): Boolean {
            // A report whose fields change keeps its row and is rebound, not removed and
            // reinserted.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SaeReportItem, newItem: SaeReportItem): Boolean {
            // SaeReportItem's own equals decides whether a matched row is rebound.
            return oldItem == newItem
        }
    }
}
