/*
 * Shows HistoryDetail log entries as a vertical timeline, with each row holding the time plus the
 * user name and log type. The holder receives the adapter's data list when it is created. It
 * compares that list's size with the position to hide the connector line above the first entry and
 * below the last.
 */
package com.lordator.red.trail.ui.follow.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.HistoryDetail
import com.lordator.red.trail.databinding.RecordDetailItemBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class VideoFollowUpRecordDetailAdapter : BaseRecAdapter<HistoryDetail>() {

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<HistoryDetail> {
        // The holder keeps the list that getData() returns at creation and later reads its size to
        // find the last position.
        return VideoFollowUpRecordDetailViewHolder(inflateItemView(R.layout.record_detail_item,viewGroup),getData())
    }

    class VideoFollowUpRecordDetailViewHolder(rootView: View,var details: List<HistoryDetail>?) : BaseRecHolder<HistoryDetail>(rootView) {
        private val binding = RecordDetailItemBinding.bind(rootView)
        @SuppressLint("SetTextI18n")
        override fun bindData(data: HistoryDetail, position: Int) {
            // The first entry has no predecessor, so its upper connector line is hidden.
            if (position == 0) {
                binding.line1.visibility = View.GONE
            } else {
                binding.line1.visibility = View.VISIBLE
            }
            // With three entries, only position 2 hides line2. With a single entry, position 0
            // hides both lines.
            if (details != null && details!!.isNotEmpty() && position == details!!.size - 1
            ) {
                binding.line2.visibility = View.GONE
            } else {
                binding.line2.visibility = View.VISIBLE
            }
            binding.time.text = data.logTimeStr
            // The user name and log type are separated by two spaces.
            binding.recordDesc.text = data.userName + "  " + data.logTypeStr
        }
    }
}
