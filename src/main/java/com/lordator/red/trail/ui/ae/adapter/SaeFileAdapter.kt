/*
 * Lists file thumbnails with their names, using ListAdapter so that submitList diffs the old and
 * new lists in the background through FileDiffCallback. Each bound row loads the file URL with
 * Glide and cross-fades it in. The same placeholder drawable shows while loading and when loading
 * fails. A tap on a row sends the item and its bind-time position to the constructor's callback.
 */
package com.lordator.red.trail.ui.ae.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ItemSaeFileBinding
import app.download.SaeFileItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class SaeFileAdapter(
    private val onFileClick: (SaeFileItem, Int) -> Unit
) : ListAdapter<SaeFileItem, SaeFileAdapter.FileViewHolder>(FileDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return FileViewHolder(ItemSaeFileBinding.inflate(layoutInflater, parent, false))
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val currentFile = getItem(position)
        holder.bind(currentFile, position)
    }

    inner class FileViewHolder(private val binding: ItemSaeFileBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The position argument is captured by the click listener. The callback therefore gets the
         * index this row had when it was last bound.
         */
        fun bind(file: SaeFileItem, position: Int) {
            binding.tvFileName.text = file.readFileName()

            // Glide cancels any earlier request into this ImageView, so a recycled row doesn't
            // keep the previous file's thumbnail.
            Glide.with(binding.root.context)
                .load(file.readFileUrl())
                .placeholder(R.drawable.bg_image_placeholder)
                .error(R.drawable.bg_image_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivFileThumbnail)

            // 设置点击事件
            binding.root.setOnClickListener { onFileClick(file, position) }
        }
    }

    private class FileDiffCallback : DiffUtil.ItemCallback<SaeFileItem>() {
        override fun areItemsTheSame(oldItem: SaeFileItem, newItem: SaeFileItem): Boolean {
            // Items count as the same entry when their URLs match. A new name at the same URL is
            // then handled as a content change rather than a removal and an insert.
            return oldItem.readFileUrl() == newItem.readFileUrl()
        }

        /**
         * Relies on SaeFileItem's equals for detecting content changes.
         */
        override fun areContentsTheSame(oldItem: SaeFileItem, newItem: SaeFileItem): Boolean {
            return oldItem == newItem
        }
    }
}
