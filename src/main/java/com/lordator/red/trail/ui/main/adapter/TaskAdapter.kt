/*
 * Shows tasks as rows with a title, a secondary title, an identifier value and a remote icon.
 * TaskHolder.bindItem fills the row content. onItemBound only wires a click on the content area to
 * the adapter's item click listener with the row position. Missing texts show "- -", and a failed
 * icon load falls back to a drawable chosen from the row title.
 */
package com.lordator.red.trail.ui.main.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.callback2.setOnSingClickListener
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.task.TaskBean
import com.lordator.red.trail.databinding.ItemTaskViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.bumptech.glide.Glide

/**
  * 随访任务recyclerview adapter
  */
class TaskAdapter : BaseRecAdapter<TaskBean>() {
    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<TaskBean> {
        return TaskHolder(inflateItemView(R.layout.item_task_view, viewGroup))
    }

    override fun onItemBound(viewHolder: BaseRecHolder<TaskBean>, position: Int) {
        // Because of the safe call, a layout without layout_task_content gets no click handling.
        // The handler is replaced on each bind, so it carries the current position.
        viewHolder.itemView.findViewById<View>(R.id.layout_task_content)?.setOnSingClickListener {
            getItemClickListener()?.onItemClick(position)
        }
    }

    class TaskHolder(containerView: View) :
        BaseRecHolder<TaskBean>(containerView) {
        val binding = ItemTaskViewBinding.bind(containerView)

        override fun bindItem(data: TaskBean, position: Int) {
            // Position 0 hides its divider; every later row shows one.
            binding.divider.visibility = if (position == 0) View.GONE else View.VISIBLE
            if (!data.title.isNullOrEmpty()) {
                binding.titleText.text = data.title
            } else {
                binding.titleText.text = "- -"
            }

            if (!data.secondaryTitle.isNullOrEmpty()) {
                binding.contentText.text = data.secondaryTitle
            } else {
                binding.contentText.text = "- -"
            }

            if (!data.identifierValue.isNullOrEmpty()) {
                binding.sizeText.text = data.identifierValue
            } else {
                binding.sizeText.text = "- -"
            }

            loadIcon(data.iconUrl, data.title, binding.icon)
        }

        private fun loadIcon(url: String?, data: String?, imageView: ImageView?) {
            // Nothing is requested for a null or empty URL or a missing view.
            if (!url.isNullOrEmpty() && imageView != null) {
                Glide.with(mContext).load(url).error(getStatusDrawable(data)).into(imageView)
            }
        }

        /**
         * Matches the title against fixed labels. A null title, an unlisted title and two of the
         * listed labels all give no_ti_jiao.
         */
        private fun getStatusDrawable(type: String?): Int {
            var result = R.drawable.no_ti_jiao
            if (type == null) return result
            when (type) {
                "未提交访视数" -> result = R.drawable.no_ti_jiao
                "有疑问图片访视数" -> result = R.drawable.have_yi_wen
                "待随访" -> result = R.drawable.dai_sui_fang
                "随访中" -> result = R.drawable.sui_fang_zhong
                "逾期访视" -> result = R.drawable.yu_qi
                "CRA未完成访视" -> result = R.drawable.no_ti_jiao
                "CRA质疑" -> result = R.drawable.cra_zhi_yi
            }
            return result
        }
        
    }
}
