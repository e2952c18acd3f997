/*
 * Lists video follow-up records, one row per VideoFollowUpRecordBean. Each row shows the person's
 * name with a fixed Chinese suffix, and the visit date followed by its weekday in parentheses. The
 * adapter inflates video_follow_up_record_item, and the holder fills the two text views.
 */
package com.lordator.red.trail.ui.follow.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.VideoFollowUpRecordBean
import com.lordator.red.trail.bean.patient.StatusBean
import com.lordator.red.trail.databinding.VideoFollowUpRecordItemBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.ui.main.weight.ModuleStatusNameView

class VideoFollowUpRecordAdapter : BaseRecAdapter<VideoFollowUpRecordBean>() {

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<VideoFollowUpRecordBean> {
        return VideoFollowUpRecordViewHolder(inflateItemView(R.layout.video_follow_up_record_item,viewGroup))
    }

    class VideoFollowUpRecordViewHolder(rootView: View) : BaseRecHolder<VideoFollowUpRecordBean>(rootView) {
        private val binding = VideoFollowUpRecordItemBinding.bind(rootView)
        @SuppressLint("SetTextI18n")
        override fun bindData(data: VideoFollowUpRecordBean, position: Int) {
            binding.tvName.text = data.name + "的视频随访"
            // The text is the date, a space, then the weekday wrapped in parentheses.
            binding.tvDate.text = data.videoDate + " (" + data.videoWeek + ")"
        }

        /**
         * Returns at once for a null container. Otherwise it makes the container visible, clears
         * it, and adds one ModuleStatusNameView per status with a top margin of 4. A null list
         * leaves the container visible and empty.
         */
        private fun addStatusViews(viewGroup: ViewGroup?, statusList: List<StatusBean>?) {
            if (viewGroup == null) return
            viewGroup.visibility = View.VISIBLE
            viewGroup.removeAllViews()
            statusList?.forEach {
                val view = ModuleStatusNameView(mContext)
                view.setStatus(it.statusDes, it.statusColor)
                view.setMargins(0, 4, 0, 0)
                viewGroup.addView(view)
            }
        }
    }
}
