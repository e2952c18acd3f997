/*
 * Shows one photo per CaseChildBean in a cell bound from R.layout.item_case_child. The image
 * address is passed through aliPhotoUrl before Glide loads it into the cell's image view.
 */
package com.lordator.red.trail.ui.follow.adapter

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.CaseChildBean
import com.lordator.red.trail.databinding.ItemCaseChildBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.aliPhotoUrl
import com.bumptech.glide.Glide

class CaseChildAdapter : BaseRecAdapter<CaseChildBean>() {
    override fun createHolder(viewGroup: ViewGroup, viewType: Int): CaseChildHolder {
        return CaseChildHolder(inflateItemView(R.layout.item_case_child, viewGroup))
    }

    class CaseChildHolder(containerView: View) : BaseRecHolder<CaseChildBean>(containerView) {
        private val binding = ItemCaseChildBinding.bind(containerView)
        override fun bind(data: CaseChildBean, position: Int) {
            val url = data.imgUrl
            // A null or empty imgUrl skips the Glide request entirely, so no load is started for
            // that cell.
            if (!url.isNullOrEmpty()) {
                Glide.with(mContext).load(url.aliPhotoUrl()).into((binding.igPhoto))
            }
        }
    }
}
