/*
 * Binds operation history entries into rows linked by connector lines. createHolder inflates one
 * ItemOperateGroupBinding row per item. After the base binding, onItemBound tells each
 * OperateHolder whether it is the first or the last row, so the connector lines can be adjusted.
 * bind fills the name, the formatted type, an optional remark, and a date and time split from
 * operationTime.
 */
package com.lordator.red.trail.ui.operate.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.operate.OperateHistoryBean
import com.lordator.red.trail.databinding.ItemOperateGroupBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class OperateAdapter : BaseRecAdapter<OperateHistoryBean>() {

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<OperateHistoryBean> {
        return OperateHolder(
            ItemOperateGroupBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false
            )
        )
    }

    override fun onItemBound(
        viewHolder: BaseRecHolder<OperateHistoryBean>,
        position: Int
    ) {
        super.onItemBound(viewHolder, position)
        // Without data, no line state is changed. For a list of 3, position 0 gets isFirst true
        // and position 2 gets noShowLine true.
        val list = getData() ?: return
        val noShowLine = position == list.size - 1
        val isFirst = position == 0
        if (viewHolder is OperateHolder) {
            viewHolder.updateLineVisibility(noShowLine, isFirst)
        }
    }


    class OperateHolder(val binding: ItemOperateGroupBinding) :
        BaseRecHolder<OperateHistoryBean>(binding.root) {


        override fun bind(data: OperateHistoryBean, position: Int) {
            // A null or empty name becomes an empty string, so a recycled row never keeps an older
            // name.
            binding.tvName.text = if (data.operationName.isNullOrEmpty()) {
                ""
            } else {
                data.operationName
            }
            // A missing type is shown as the "- -" placeholder inside the operate_his_type format.
            binding.tvType.text =
                String.format(
                    mContext.getString(R.string.operate_his_type),
                    if (data.operationType.isNullOrEmpty()) {
                        "- -"
                    } else {
                        data.operationType
                    }
                )
            val remark = data.remark
            // The remark view is collapsed with GONE when there is no remark, so it takes no space
            // in the row.
            if (remark.isNullOrEmpty()) {
                binding.tvOperationRemark.visibility = View.GONE
            } else {
                binding.tvOperationRemark.visibility = View.VISIBLE
                val s = String.format(mContext.getString(R.string.operate_his_remark), data.remark)
                binding.tvOperationRemark.text = s
            }
            try {
                val operationTime = data.operationTime
                // The time is split on every space: the first part goes to tvDate and the second
                // to tvTime, and any later parts are dropped. Without a space, both views keep
                // whatever text they had before, which can be a recycled row's values.
                if (!operationTime.isNullOrEmpty() && operationTime.contains(" ")) {
                    val split = operationTime.split(" ")
                    binding.tvDate.text = split[0]
                    binding.tvTime.text = split[1]
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The top line is never made VISIBLE. On the first row it is INVISIBLE and still takes
         * space; on other rows it is GONE. The bottom line shows on every row except the last.
         */
        fun updateLineVisibility(isNoShow: Boolean, isFirst: Boolean) {
            if (isFirst) {
                binding.vLineTop.visibility = View.INVISIBLE
            } else {
                binding.vLineTop.visibility = View.GONE
            }
            if (!isNoShow) {
                binding.vLine.visibility = View.VISIBLE
            } else {
                binding.vLine.visibility = View.GONE
            }
        }
    }

}
