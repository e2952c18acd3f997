/*
 * Supplies a list of SearchSortBean rows, each inflated from item_screen_sort through
 * inflateItemView with one view type.
 */
package com.lordator.red.trail.ui.main.adapter

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.home.SearchSortBean
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

/**
 * bindItem writes nothing, so each row shows item_screen_sort exactly as inflated, whatever
 * SearchSortBean it holds.
 */
class ScreenSortAdapter : BaseRecAdapter<SearchSortBean>() {

    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseRecHolder<SearchSortBean> {
        // viewType is not read, so every row gets the same layout.
        return ScreenSortHolder(inflateItemView(R.layout.item_screen_sort, viewGroup))
    }

    class ScreenSortHolder(containerView: View) : BaseRecHolder<SearchSortBean>(containerView) {
        override fun bindItem(data: SearchSortBean, position: Int) {
        }
    }
}
