/*
 * Shows drug numbers as a multi-select list in which tapping a row flips its isSelect flag. Only
 * that one row is redrawn. getSelectedDrugs collects the flagged beans from the same list.
 * DrugIssueHolder draws a selected number in the primary colour on the select shape, and an
 * unselected number in black_33 on the normal shape.
 */
package com.lordator.red.trail.ui.parse.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.DrugDataBean
import com.lordator.red.trail.databinding.ItemDrugViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class DrugIssueAdapter : BaseRecAdapter<DrugDataBean>() {

    fun toggleSelect(position: Int) {
        // A position with no item returns early without any refresh.
        val drugDataBean = getItem(position) ?: return
        drugDataBean.isSelect = !drugDataBean.isSelect
        // Rows are independent, so a single-row refresh is enough, unlike the single-choice
        // adapters.
        notifyItemChanged(position)
    }

    /**
     * 获得选中的Bean
     */
    fun getSelectedDrugs(): List<DrugDataBean>? {
        getData()?.let {
            // Both a missing list and an empty list give null. A non-empty list with nothing
            // selected gives an empty list instead. For example, three unselected beans return an
            // empty list, not null.
            if (it.isEmpty()) {
                return null
            }
            val selectDrug = ArrayList<DrugDataBean>()
            it.forEach { bean ->
                if (bean.isSelect) selectDrug.add(bean)
            }
            return selectDrug
        }
        return null
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseRecHolder<DrugDataBean> {
        val itemView = inflateItemView(R.layout.item_drug_view, parent)
        return DrugIssueHolder(itemView)
    }

    class DrugIssueHolder(itemView: View) : BaseRecHolder<DrugDataBean>(itemView) {

        private val binding = with(ItemDrugViewBinding.bind(itemView)) { this }

        override fun bind(data: DrugDataBean, position: Int) {
            // A null or empty drugNumber shows as blank text, so a recycled row never keeps an old
            // number.
            if (data.drugNumber.isNullOrEmpty()) {
                binding.tvNumber.text = ""
            } else {
                binding.tvNumber.text = data.drugNumber
            }
            // Both branches set the text colour and the background, so recycled holders always
            // match the current isSelect value.
            if (data.isSelect) {
                binding.tvNumber.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary))
                binding.tvNumber.background = ContextCompat.getDrawable(mContext,R.drawable.shape_drug_select)
            }else{
                binding.tvNumber.setTextColor(ContextCompat.getColor(mContext,R.color.black_33))
                binding.tvNumber.background = ContextCompat.getDrawable(mContext,R.drawable.shape_drug_normal)
            }

        }
    }
}
