/*
 * Backs a single-choice list of exit reasons. Each row shows a selected or unselected icon and the
 * bean's content text. toggleSelect flips the tapped row, clears every other row and redraws the
 * list, so at most one bean stays selected afterwards. getSelectedBean and isOtherSelected read
 * that selection back.
 */
package com.lordator.red.trail.ui.visit.adapter

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.visit.LossUpBean
import com.lordator.red.trail.databinding.ItemLossUpViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

/**
 * 退出随访原因  适配器
 */
class LossUpAdapter : BaseRecAdapter<LossUpBean>() {
    /**
     *  获取 选中 项的  data值
     */
    fun getSelectedBean(): LossUpBean? {
        // Scans in list order and returns the first selected bean; null when data is null, empty
        // or has nothing selected.
        data?.let { beans ->
            for (bean in beans) {
                if (bean.isSelect) {
                    return bean
                }
            }
        }
        return null
    }

    /**
     * 判断 其他 项 是否选中
     */
    val isOtherSelected: Boolean
        get() {
            // Only the first bean flagged isOther is looked at, and its selection is the answer;
            // false when no bean carries the flag.
            data?.let { beans ->
                for (bean in beans) {
                    if (bean.isOther) {
                        return bean.isSelect
                    }
                }
            }
            return false
        }

    override fun createHolder(viewGroup: ViewGroup, i: Int): BaseRecHolder<LossUpBean> {
        return LossUpHolder(
            inflateItemView(
                R.layout.item_loss_up_view,
                viewGroup
            )
        )
    }

    /**
     * item 选中处理
     */
    fun toggleSelect(position: Int) {
        // Tapping the already selected row deselects it, leaving nothing selected; an out-of-range
        // position clears every row. The whole list is redrawn because the previously selected row
        // can be anywhere.
        data?.let { beans ->
            for (i in beans.indices) {
                val bean = beans[i]
                if (i == position) {
                    bean.isSelect = !bean.isSelect
                } else {
                    bean.isSelect = false
                }
            }
            notifyDataSetChanged()
        }
    }

    class LossUpHolder(containerView: View) : BaseRecHolder<LossUpBean>(containerView) {
        val binding = ItemLossUpViewBinding.bind(containerView)
        override fun bindItem(data: LossUpBean, position: Int) {
            // The icon is set in both branches, so a recycled row never keeps another row's
            // selection image.
            if (data.isSelect) {
                binding.select.setImageResource(R.drawable.follow_select)
            } else {
                binding.select.setImageResource(R.drawable.follow_normal)
            }
            //默认内容
            if (!data.content.isNullOrEmpty()) {
                //退出的流失原因:
                binding.content.text = data.content
            }
        }
    }
}
