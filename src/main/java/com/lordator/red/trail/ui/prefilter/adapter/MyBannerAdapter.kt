/*
 * Binds banner pages by loading each string, used as an image source, into banner_image with
 * Glide.
 */
package com.lordator.red.trail.ui.prefilter.adapter

import android.widget.ImageView

import com.lordator.red.trail.R
import com.bumptech.glide.Glide
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class MyBannerAdapter : BaseBannerAdapter<String>() {
    override fun bindData(holder: BaseViewHolder<String>, data: String?, position: Int, pageSize: Int) {

        val imageView: ImageView = holder.findViewById(R.id.banner_image)

        Glide.with(imageView).load(data).into(imageView)
    }

    /**
     * Every view type uses the same banner_item layout.
     */
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.banner_item
    }
}
