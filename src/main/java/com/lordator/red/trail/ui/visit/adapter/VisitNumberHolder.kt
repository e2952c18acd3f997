/*
 * Fills one visit row with its name, the formatted update time, a count label and an icon that
 * shows when isImport is 1.
 */
package com.lordator.red.trail.ui.visit.adapter

import android.annotation.SuppressLint
import android.view.View
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.visit.VisitNumberModel
import com.lordator.red.trail.databinding.ItemVisitNumberViewBinding
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class VisitNumberHolder(containerView: View): BaseRecHolder<VisitNumberModel>(containerView) {
    val binding: ItemVisitNumberViewBinding = ItemVisitNumberViewBinding.bind(containerView)
    @SuppressLint("SetTextI18n")
    override fun bindItem(data: VisitNumberModel, position: Int) {
        val tvCount = binding.tvCount
        // A visitNum of 5 shows "5条", while 0 or a negative count hides the label.
        if (data.visitNum > 0){
            tvCount.text = "${data.visitNum}条"
            tvCount.visibility = View.VISIBLE
        }else{
            tvCount.visibility = View.GONE
        }
        binding.tvName.text = data.visitName ?:""
        // A null maxTime is passed to the update_time_visit format string as an empty string.
        binding.tvUpdateTime.text = String.format(mContext.getString(R.string.update_time_visit),data.maxTime?:"")
        binding.igStar.visibility = if (data.isImport == 1) View.VISIBLE else View.GONE
    }
}
