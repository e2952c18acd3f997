/*
 * Shows one logo per ProjectLogoBean by loading its url with Glide into the image view of
 * item_logo_view.
 */
package com.lordator.red.trail.ui.main.adapter

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.select.SelectProjectBean.ProjectLogoBean
import com.lordator.red.trail.databinding.ItemLogoViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.bumptech.glide.Glide

class LogoAdapter : BaseRecAdapter<ProjectLogoBean>() {
    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseRecHolder<ProjectLogoBean> {
        // Every row uses item_logo_view, whatever viewType is.
        return LogoHolder(inflateItemView(R.layout.item_logo_view, viewGroup))
    }

    class LogoHolder(containerView: View) : BaseRecHolder<ProjectLogoBean>(containerView) {
        private val binding = ItemLogoViewBinding.bind(containerView)
        /**
         * An empty or null URL clears any pending load and the previous image from binding.logo,
         * then returns before Glide loads anything for that item.
         */
        override fun bindItem(data: ProjectLogoBean, position: Int) {
            val logoUrl = data.url
            if (logoUrl.isNullOrEmpty()) {
                Glide.with(mContext).clear(binding.logo)
                binding.logo.setImageDrawable(null)
                return
            }
            // Glide's into replaces any request still pending on the same view, so a recycled
            // holder shows the new logo rather than a late result for an old one.
            Glide.with(mContext)
                .load(logoUrl)
                .into(binding.logo)
        }
    }
}
