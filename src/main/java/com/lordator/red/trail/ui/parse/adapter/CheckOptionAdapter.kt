/*
 * Shows a list of OptionStateBean rows as radio-style choices and keeps the checked state on the
 * beans themselves. toggleCheck, clearAllChecked and getCheckedOption all read or write the same
 * list from getData(). toggleCheck leaves at most one row checked. After each change the whole
 * list is refreshed so that every CheckHolder rebinds and recolours its text and background from
 * isChecked.
 */
package com.lordator.red.trail.ui.parse.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.databinding.UkPickerItemBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.L

class CheckOptionAdapter : BaseRecAdapter<OptionStateBean>() {
    /**
     * 单选切换：只有position处的选项可被选中，再次点击则取消
     */
    fun toggleCheck(position: Int) {
        L.d("checkTag", "position:$position")
        val data = getData() ?: return
        data.forEachIndexed { index, optionState ->
            L.d("checkTag", "i:$index,optionState.isChecked:${optionState.isChecked}")
            // A row ends up checked only if it is the tapped one and was unchecked before. For
            // example, if row 0 is checked and row 2 is tapped, row 0 turns off and row 2 turns
            // on. Tapping row 2 again turns every row off.
            optionState.isChecked = index == position && !optionState.isChecked
        }
        // The whole list is refreshed because the row that was checked before can sit anywhere in
        // the list and has changed too.
        notifyDataSetChanged()
    }

    /**
     * 获得选中的Bean
     */
    fun getCheckedOption(): OptionStateBean? {
        getData()?.forEach {
            // Returns the first checked bean. If several beans were checked from outside
            // toggleCheck, the later ones are ignored.
            if (it.isChecked) return it
        }
        // A missing list, or one with no checked row, gives null.
        return null
    }

    /**
     * 全部置为未选中
     */
    fun clearAllChecked() {
        getData()?.forEach {
            it.isChecked = false
        }
        notifyDataSetChanged()
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseRecHolder<OptionStateBean> {
        val itemView = inflateItemView(R.layout.uk_picker_item, parent)
        return CheckHolder(itemView)
    }

    class CheckHolder(itemView: View) : BaseRecHolder<OptionStateBean>(itemView) {

        private val binding = with(UkPickerItemBinding.bind(itemView)) { this }

        override fun bind(data: OptionStateBean, position: Int) {
            binding.radio.text = data.optionStr
            // Both branches set the colour and the background, so a recycled holder never keeps
            // the previous row's look.
            if (data.isChecked) {
                binding.radio.setTextColor(ContextCompat.getColor(mContext, R.color.picker_click_true))
                binding.radio.setBackgroundResource(R.drawable.shape_option_select)
            } else {
                binding.radio.setBackgroundResource(R.drawable.shape_option_normal)
                binding.radio.setTextColor(ContextCompat.getColor(mContext, R.color.picker_click_false))
            }
        }
    }
}
