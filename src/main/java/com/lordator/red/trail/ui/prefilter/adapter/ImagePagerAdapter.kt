/*
 * Shows a list of images as pager pages, loading each item's imgUrl into a pager_photo_item view
 * with Glide. Updates go through ListAdapter and DiffCallback, so only changed rows rebind.
 */
package com.lordator.red.trail.ui.prefilter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ImgItemDto
import com.bumptech.glide.Glide

class ImagePagerAdapter : ListAdapter<ImgItemDto, ImagePagerAdapter.ImageViewHolder>(DiffCallback()) {
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.pager_photo_item, parent, false)
        return ImageViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val item = getItem(position)
        // Both fallback (null imgUrl) and error (failed load) show default_icon.
        Glide.with(holder.itemView.context)
            .load(item.imgUrl)
            .fallback(R.drawable.default_icon)
            .error(R.drawable.default_icon)
            .into(holder.imageView)
    }
    
    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws at holder creation if the layout lacks ivPagerImage.
         */
        val imageView: ImageView = itemView.findViewById(R.id.ivPagerImage)!!
    }



    class DiffCallback : DiffUtil.ItemCallback<ImgItemDto>() {
        override fun areItemsTheSame(oldItem: ImgItemDto, newItem: ImgItemDto): Boolean {
            return oldItem.imgUrl == newItem.imgUrl
        }
        
        /**
         * Only imgUrl is compared, so an item whose other fields change but keeps its URL is not
         * rebound.
         */
        override fun areContentsTheSame(oldItem: ImgItemDto, newItem: ImgItemDto): Boolean {
            return oldItem.imgUrl == newItem.imgUrl
        }
    }
}
