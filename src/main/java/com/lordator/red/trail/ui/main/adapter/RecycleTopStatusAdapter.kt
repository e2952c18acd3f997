/*
 * A single-layout list of SearchDetailBean options in which updateCheckedState marks the items
 * matching a chosen bean and redraws them. Each row then shows an icon and an accent colour when
 * checked.
 */
package com.lordator.red.trail.ui.main.adapter

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.home.SearchDetailBean
import com.lordator.red.trail.databinding.ItemTopStatusBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class RecycleTopStatusAdapter : BaseRecAdapter<SearchDetailBean>() {
    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseRecHolder<SearchDetailBean> {
        return RecycleTopStatusHolder(inflateItemView(R.layout.item_top_status, viewGroup))
    }

    /**
     * Example: items with values "a", "b" and "" and data.value "b" leave only "b" checked. A null
     * data clears every item. An item with a null or empty value is never checked, and all items
     * with an equal value are checked together.
     */
    fun updateCheckedState(data: SearchDetailBean?) {
        // If the adapter has no data list, nothing changes and no redraw is requested.
        val items = getData() ?: return
        items.forEach { item ->
            item.isChecked = if (data == null || item.value.isNullOrEmpty()) {
                false
            } else {
                item.value == data.value
            }
        }
        notifyDataSetChanged()
    }

     class RecycleTopStatusHolder(containerView: View) : BaseRecHolder<SearchDetailBean>(containerView){

        private val binding = ItemTopStatusBinding.bind(containerView)
        override fun bindItem(data: SearchDetailBean, position: Int) {
            binding.selectText.text = data.title
            // An unchecked row uses INVISIBLE rather than GONE, so the icon keeps its space and
            // the text does not shift when the state changes.
            if (data.isChecked) {
                binding.leftIcon.visibility = View.VISIBLE
                binding.selectText
                    .setTextColor(ContextCompat.getColor(mContext, R.color.head_bg_color))
            } else {
                binding.selectText.setTextColor(ContextCompat.getColor(mContext, R.color.black_66))
                binding.leftIcon.visibility = View.INVISIBLE
            }
        }
    }
}
