/*
 * Shows sort options as rows and marks the one whose value matches selectedItem with a left icon
 * and the main_select text color. Rows are drawn by the holder's bindView, which onItemBound
 * calls, because bindItem does nothing.
 */
package com.lordator.red.trail.ui.main.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.home.SearchSortBean
import com.lordator.red.trail.databinding.ItemScreenSortBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class ScreenTypeAdapter : BaseRecAdapter<SearchSortBean>() {
    /**
     * Setting this rebinds the whole list, because any visible row may gain or lose its highlight.
     */
    var selectedItem:SearchSortBean? = null
        set(value){
            field = value
            notifyDataSetChanged()
        }
    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<SearchSortBean> {
        val binding = ItemScreenSortBinding.inflate(LayoutInflater.from(viewGroup.context),viewGroup,false)
        return ScreenTypeHolder(binding)
    }

    override fun onItemBound(viewHolder: BaseRecHolder<SearchSortBean>, position: Int) {
        if (viewHolder is ScreenTypeHolder) {
            getItem(position)?.let { data ->
                viewHolder.bindView(data,selectedItem)
            }
        }
    }

    class ScreenTypeHolder(val binding: ItemScreenSortBinding) : BaseRecHolder<SearchSortBean>(binding.root) {

        override fun bindItem(data: SearchSortBean, position: Int) = Unit

        private fun isSelected(data:SearchSortBean?,isSelectData:SearchSortBean?):Boolean{
            // Matches by value string, not by object identity. A null or empty selected value
            // selects nothing, so a selected "" against a row with "" gives false, while "price"
            // against "price" gives true.
            return if(data != null) !isSelectData?.value.isNullOrEmpty() && isSelectData?.value.equals(data.value) else false
        }
        fun bindView(data: SearchSortBean,selectData:SearchSortBean?) {
            binding.rbSelect.text = data.text
            // Gray text and a hidden icon are reset first because reused holders may still show an
            // earlier row's highlight.
            binding.rbSelect.setTextColor(Color.parseColor("#666666"))
            binding.ivLeft.visibility = View.GONE
            if(isSelected(data,selectData)){
                binding.ivLeft.visibility = View.VISIBLE
                binding.rbSelect.setTextColor(ContextCompat.getColor(mContext,R.color.main_select))
            }
        }
    }
}
