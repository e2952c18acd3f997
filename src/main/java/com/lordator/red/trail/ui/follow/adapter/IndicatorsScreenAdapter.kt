/*
 * Shows IndexScreenBean labels and marks the selected one by text colour. updateCheckedState
 * recomputes isChecked on every item from a chosen bean's value and then refreshes the whole list.
 * bind reads that flag to choose between the highlight and the normal colour.
 */
package com.lordator.red.trail.ui.follow.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.IndexScreenBean
import com.lordator.red.trail.databinding.ItemScreenIndicatorsViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class IndicatorsScreenAdapter : BaseRecAdapter<IndexScreenBean>() {

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): IndicatorsHolder {
        return IndicatorsHolder(inflateItemView(R.layout.item_screen_indicators_view, viewGroup))
    }

    /**
     * An item is checked only when both values are non-empty and equal. Passing null, or a bean
     * with an empty value, clears every item. Choosing value "7" checks each item whose value is
     * "7", which may be more than one.
     */
    fun updateCheckedState(indexScreenBean: IndexScreenBean?) {
        val list = getData()
        if (list.isNullOrEmpty()) return
        list.forEach { bean ->
            bean.isChecked = !indexScreenBean?.value.isNullOrEmpty()
                    && !bean.value.isNullOrEmpty()
                    && bean.value == indexScreenBean?.value
        }
        // 刷新整个列表，让UI更新选中状态
        notifyDataSetChanged()
    }

    class IndicatorsHolder(containerView: View) : BaseRecHolder<IndexScreenBean>(containerView) {
        private val binding = ItemScreenIndicatorsViewBinding.bind(containerView)
        override fun bind(data: IndexScreenBean, position: Int) {
            binding.tvScreenTime.text =
                if (data.text.isNullOrEmpty()) "- -" else data.text
            binding.tvScreenTime.setTextColor(
                Color.parseColor(if (data.isChecked) "#06C1AE" else "#353535")
            )
        }

    }
}
