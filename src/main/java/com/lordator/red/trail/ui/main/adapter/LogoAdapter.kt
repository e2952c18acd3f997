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
        return LogoHolder(inflateItemView(R.layout.item_logo_view, viewGroup))
    }

    class LogoHolder(containerView: View) : BaseRecHolder<ProjectLogoBean>(containerView) {
        private val binding = ItemLogoViewBinding.bind(containerView)
        /**
         * An empty or null URL returns before Glide is called, so binding.logo is not touched for
         * that item.
         */
        override fun bind2(data: ProjectLogoBean, position: Int) {
            val logoUrl = data.url
            if (logoUrl.isNullOrEmpty()) {
                return
            }
            Glide.with(context2)
                .load(logoUrl)
                .into(binding.logo)
        }
    }
}
