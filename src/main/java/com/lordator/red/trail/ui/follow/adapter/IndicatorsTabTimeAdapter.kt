/*
 * Shows one time label per IndicatorsTabBean, in rows bound from
 * R.layout.item_indicators_tab_time.
 */
package com.lordator.red.trail.ui.follow.adapter

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.IndicatorsTabBean
import com.lordator.red.trail.databinding.ItemIndicatorsTabTimeBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class IndicatorsTabTimeAdapter : BaseRecAdapter<IndicatorsTabBean>() {
    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): IndicatorsTabTimeHolder {

        return IndicatorsTabTimeHolder(
            inflateItemView(
                R.layout.item_indicators_tab_time,
                viewGroup
            )
        )
    }

    class IndicatorsTabTimeHolder(containerView: View) :
        BaseRecHolder<IndicatorsTabBean>(containerView) {
        private val binding = ItemIndicatorsTabTimeBinding.bind(containerView)
        override fun bind(data: IndicatorsTabBean, position: Int) {
            // The label is written only when time is non-empty; otherwise the view's current text
            // is left as it is.
            if (!data.time.isNullOrEmpty()) {
                binding.time.text = data.time
            }
        }

    }
}
