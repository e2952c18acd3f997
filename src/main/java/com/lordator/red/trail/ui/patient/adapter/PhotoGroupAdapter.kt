/*
 * Lists date groups, each with a date heading and a nested three-column ImageGridAdapter of that
 * date's images. The group's position is passed down, so image clicks reach the shared listener
 * with both the image index and the group index.
 */
package com.lordator.red.trail.ui.patient.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.bean.DateImg
import com.lordator.red.trail.databinding.ItemPhotoGroupBinding
import listener.ImageClickListener

class PhotoGroupAdapter(
    private val dateGroups: List<DateImg>,
    private val listener: ImageClickListener
) : RecyclerView.Adapter<PhotoGroupAdapter.GroupViewHolder>() {

    inner class GroupViewHolder(val binding: ItemPhotoGroupBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DateImg, position: Int) {
            binding.date.text = item.uploadDate ?: ""
            // A new GridLayoutManager and ImageGridAdapter are created on every bind. A null image
            // list becomes an empty grid. The inner class reads the outer listener directly.
            binding.images.layoutManager = GridLayoutManager(binding.root.context, 3)
            binding.images.adapter = ImageGridAdapter(item.moduleImgModels ?: ArrayList(), position, listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        return GroupViewHolder(ItemPhotoGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.bind(dateGroups[position], position)
    }

    override fun getItemCount(): Int = dateGroups.size
}
