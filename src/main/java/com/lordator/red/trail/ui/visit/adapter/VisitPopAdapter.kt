/*
 * Fills a list of menu rows from MenuItem values. createHolder inflates the pop_visit_commit
 * layout for every row, and each VisitPopHolder sets a title string and an icon resource, treating
 * -1 as unset for either one.
 */
package com.lordator.red.trail.ui.visit.adapter

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.visit.MenuItem
import com.lordator.red.trail.databinding.PopVisitCommitBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.L

class VisitPopAdapter : BaseRecAdapter<MenuItem>() {
    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<MenuItem> {
        return VisitPopHolder(inflateItemView(R.layout.pop_visit_commit, viewGroup))
    }

    class VisitPopHolder(containerView: View) : BaseRecHolder<MenuItem>(containerView) {
        val binding = PopVisitCommitBinding.bind(containerView)

        override fun bind(data: MenuItem, position: Int) {
            // The log call uses the same -1 guard as the title assignment below, so getString is
            // only called with a set id.
            if (data.titleId != -1) L.d("√","titleId:"+mContext.getString(data.titleId))
            // 根据 titleId 设置标题
            if (data.titleId != -1) {
                binding.popItemText.text = mContext.getString(data.titleId)
            }

            // 根据 resId 设置图标
            if (data.resId != -1) {
                binding.visitPopImage.setImageResource(data.resId)
            }
        }

    }
}
