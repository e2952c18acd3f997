/*
 * Shows a list of image URLs. Each row loads its URL into an ImageView with Glide, center-cropped,
 * and a tap passes that URL string to onImageClick. images is read at bind time and is the very
 * list passed in.
 */
package com.lordator.red.trail.ui.ae.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.databinding.AeGridPhotoItemBinding
import com.bumptech.glide.Glide

/**
 * The owner changes the image list in place and then calls notifyDataSetChanged.
 */
class AeGridPhotoAdapter(
    val images: MutableList<String>,
    private val onImageClick: (String) -> Unit,
) : RecyclerView.Adapter<AeGridPhotoAdapter.AeGridPhotoHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AeGridPhotoHolder {
        val itemBinding = AeGridPhotoItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return AeGridPhotoHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: AeGridPhotoHolder, position: Int) {
        val item = images[position]
        holder.bind(item, onImageClick)
    }

    override fun getItemCount(): Int = images.size


    class AeGridPhotoHolder(val binding: AeGridPhotoItemBinding):
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: String, itemClick:(item:String)->Unit){
            // Each bind starts a new Glide load into the same ImageView, which replaces the
            // request a recycled row had before.
            Glide.with(binding.root)
                .load(item)
                .centerCrop()
                .into(binding.imageView)

            binding.root.setOnClickListener {
                itemClick.invoke(item)
            }
        }
    }


}
