/*
 * Binds each CarryBean to a row inflated through view binding, giving every row the same list
 * icon. The holder picks one of two text layouts by visitType: type 10 shows a name with a count
 * and a description, and any other type shows a formatted date and the name, with "- -" standing
 * in for missing values.
 */
package com.lordator.red.trail.ui.follow.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.CarryBean
import com.lordator.red.trail.databinding.ItemCarryViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class CarryAdapter : BaseRecAdapter<CarryBean>() {

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): CarryHolder {
        return CarryHolder(
            ItemCarryViewBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        )
    }

    class CarryHolder(private val binding: ItemCarryViewBinding) : BaseRecHolder<CarryBean>(binding.root) {

        @SuppressLint("SetTextI18n")
        override fun bind(data: CarryBean, position: Int) {
            binding.igIcon.setImageResource(R.drawable.vistait_list)
            if (data.visitType == 10){
                // With visitName "A" and a null dataCount, the title reads "A (0)".
                binding.tvTime.text = data.visitName + " (" + (data.dataCount ?: 0)+")"
                binding.tvNumber.text = data.visitDesc ?: "- -"
            }else {
                // The date is put into the R.string.item_carry_time format; a null or empty
                // visitDate is replaced by "- -" before formatting.
                binding.tvTime.text = String.format(
                    mContext.getString(R.string.item_carry_time),
                    if (!data.visitDate.isNullOrEmpty()) data.visitDate else "- -"
                )
                binding.tvNumber.text =
                    if (data.visitName.isNullOrEmpty()) "- -" else data.visitName
            }

        }
    }
}
