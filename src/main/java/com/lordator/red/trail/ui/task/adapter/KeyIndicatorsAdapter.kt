/*
 * Binds a list of key-indicator rows, each showing a patient title, visit, hospital, creation
 * time, days left unfilled and an overdue flag. BaseRecAdapter inflates
 * item_rc_key_indicators_layout into a KeyIndicatorsViewHolder for each row.
 */
package com.lordator.red.trail.ui.task.adapter

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.KtyInstItem
import com.lordator.red.trail.databinding.ItemRcKeyIndicatorsLayoutBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.blankj.utilcode.util.StringUtils

class KeyIndicatorsAdapter :
    BaseRecAdapter<KtyInstItem>() {

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<KtyInstItem> {
        val view = inflateItemView(R.layout.item_rc_key_indicators_layout, viewGroup)
        return KeyIndicatorsViewHolder(view)
    }

    class KeyIndicatorsViewHolder(containerView: View) :
        BaseRecHolder<KtyInstItem>(containerView) {
        val binding = ItemRcKeyIndicatorsLayoutBinding.bind(containerView)

        override fun bindItem(data: KtyInstItem, position: Int) {
            // The title joins the short name and the number with four spaces: name "AB" and number
            // "7" give "AB    7". A lone name keeps its trailing spaces, and neither gives "--".
            var centeNo = ""
            if (!StringUtils.isEmpty(data!!.patientNameShort)) centeNo =
                data.patientNameShort + "    "

            if (!StringUtils.isEmpty(data.patientNumber)) centeNo += data.patientNumber
            if (StringUtils.isEmpty(centeNo)) {
                centeNo = "--"
            }
            // An empty visitCreateTime leaves the "--" fallback in place.
            var createTimeStr = "--"
            if (!StringUtils.isEmpty(data.visitCreateTime)) {
                data.visitCreateTime?.let { createTimeStr = it }
            }
            binding.tvTitle.text = centeNo
            binding.tvVisitNameContent.text = data.visitName
            binding.tvCenterNameContent.text = data.hosName
            binding.tvCreationDateNameContent.text = createTimeStr
            // A notFillDays of 5 renders as "5天未填写".
            binding.tvNotFilledTime.text = data.notFillDays.toString() + "天未填写"
            // Both branches set visibility because a recycled holder may carry the previous row's
            // state.
            if (data.isOverDay)
                binding.tvOverdue.visibility = View.VISIBLE
            else
                binding.tvOverdue.visibility = View.GONE
        }
    }
}
