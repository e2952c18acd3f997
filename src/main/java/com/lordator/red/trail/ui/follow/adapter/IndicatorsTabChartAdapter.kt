/*
 * Renders each ChartDataBean as a stack of cells built in code. The holder clears its table
 * container and inflates one child view per entry in itemList. Title entries get a light
 * background and no divider line; other entries get a white background and a visible line.
 */
package com.lordator.red.trail.ui.follow.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.ChartDataBean
import com.lordator.red.trail.databinding.ItemIndicatorsTabGroupBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class IndicatorsTabChartAdapter : BaseRecAdapter<ChartDataBean>() {
    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): IndicatorsTabChartHolder {

        return IndicatorsTabChartHolder(
            inflateItemView(
                R.layout.item_indicators_tab_group,
                viewGroup
            )
        )
    }

    class IndicatorsTabChartHolder(containerView: View) :
        BaseRecHolder<ChartDataBean>(containerView) {
        private val binding = ItemIndicatorsTabGroupBinding.bind(containerView)
        override fun bind(data: ChartDataBean, position: Int) {
            // Old cells must be removed first because holders are recycled; otherwise cells from
            // an earlier bean would pile up under the new ones. A null or empty itemList leaves
            // the container empty.
            binding.tabChild.removeAllViews()
            val itemList = data.itemList
            if (itemList.isNullOrEmpty()) return

            itemList.forEachIndexed { index, indexTabItemBean ->
                val item = LayoutInflater.from(mContext).inflate(
                    R.layout.item_indicators_tab_child,
                    binding.tabChild,
                    false
                )
                val relative = item.findViewById<RelativeLayout>(R.id.rl_child_bg)
                val tvData = item.findViewById<TextView>(R.id.tv_data)
                val line = item.findViewById<View>(R.id.view_line)

                line!!.visibility = if (indexTabItemBean.isTitle) View.GONE
                else View.VISIBLE
                if (indexTabItemBean.isTitle){
                    relative!!.setBackgroundColor(Color.parseColor("#F4F6FB"))
                }else{
                    relative!!.setBackgroundColor(Color.parseColor("#ffffff"))
                }

                // An empty data value leaves the text the child layout defines, since each cell is
                // inflated fresh.
                if (!indexTabItemBean.data.isNullOrEmpty()){
                    tvData!!.text = indexTabItemBean.data
                }

                // Cells are added in itemList order, with wrap-content width and height.
                binding.tabChild.addView(
                    item,
                    TableLayout.LayoutParams.WRAP_CONTENT,
                    TableLayout.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }
}
