/*
 * Lists the photo entries of a task, each row showing the image, module name, approval type and
 * remark, with a divider line. BaseRecAdapter creates TaskChildHolder rows and calls onItemBound,
 * where the adapter decides the divider from the viewType argument and the data size. Missing text
 * falls back to "- -", and the remark always goes through the child_remark format string.
 */
package com.lordator.red.trail.ui.task.adapter

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.visit.DoubtImgBean
import com.lordator.red.trail.databinding.ItemTaskListChildViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.aliPhotoUrl
import com.bumptech.glide.Glide

class TaskChildAdapter : BaseRecAdapter<DoubtImgBean>() {

    override fun onItemBound(viewHolder: BaseRecHolder<DoubtImgBean>, viewType: Int) {
        if (viewHolder is TaskChildHolder) {
            // The line hides only when viewType equals the item count. With no data the size is
            // taken as -1, so the line shows.
            viewHolder.setLineVisible(viewType != (data?.size ?: -1))
        }
    }

    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseRecHolder<DoubtImgBean> {
        val view = inflateItemView(R.layout.item_task_list_child_view, viewGroup)
        return TaskChildHolder(view)
    }

    class TaskChildHolder(containerView: View) : BaseRecHolder<DoubtImgBean>(containerView) {

        private val binding = ItemTaskListChildViewBinding.bind(containerView)

        override fun bindItem(data: DoubtImgBean, position: Int) {
            // The default icon shows while the image loads, and a non-null URL first goes through
            // aliPhotoUrl.
            Glide.with(mContext)
                .load(data.img_Url?.aliPhotoUrl())
                .placeholder(R.drawable.default_icon)
                .into(binding.img);
            if (!data.moduleName.isNullOrEmpty()) {
                binding.title.text = data.moduleName
            } else {
                binding.title.text = "- -"
            }
            // An empty type clears photoType, since holders are reused across rows.
            if (!data.approveTypeStr.isNullOrEmpty()) {
                binding.photoType.text = data.approveTypeStr
            } else {
                binding.photoType.text = ""
            }
            // Both branches fill the same child_remark format, so the row keeps its label and only
            // the inserted text changes.
            if (!data.remark.isNullOrEmpty()) {
                val format = mContext.getString(R.string.child_remark)
                binding.explain.text = String.format(
                    format,
                    data.remark
                )
            } else {
                val format = mContext.getString(R.string.child_remark)
                binding.explain.text = String.format(
                    format,
                    "- -"
                )
            }
        }

        fun setLineVisible(isShowLine: Boolean) {
            if (isShowLine) {
                binding.line.visibility = View.VISIBLE
            } else {
                binding.line.visibility = View.GONE
            }
        }
    }
}
