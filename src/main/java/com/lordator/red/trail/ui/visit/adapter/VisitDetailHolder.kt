/*
 * Binds one visit record row. It shows the visit name and the visit date formatted into the
 * visit_time_visit string, and draws the top connector line only on the first row.
 */
package com.lordator.red.trail.ui.visit.adapter

import android.view.View
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.visit.VisitDetailModel
import com.lordator.red.trail.databinding.ItemVisitDetailViewBinding
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

/**
 * 访视列表详情     访视列表项
 */
class VisitDetailHolder(containerView: View) : BaseRecHolder<VisitDetailModel>(containerView) {
    val binding = ItemVisitDetailViewBinding.bind(containerView)

    override fun bindItem(data: VisitDetailModel, position: Int) {
        // Non-first rows set GONE explicitly, so a recycled view that once sat at position 0 does
        // not keep its line.
        binding.viewStartLine.visibility = if (position == 0) View.VISIBLE else View.GONE
        binding.tvVisitName.text = data.visitName ?: ""
        // A null date becomes an empty string inside the template, and a null name gives an empty
        // title.
        val visitTime = data.visitDate ?: ""
        binding.tvVisitTime.text = String.format(
            mContext.getString(R.string.visit_time_visit),
            visitTime
        )
    }

}
