/*
 * Shows a grid of image cells, each loading its image URL center-cropped through Glide and showing
 * a status label, an optional PDF badge and a tap handler. The label's background colour comes
 * from the item's numeric result type. A tap reports the item together with its own index and the
 * parentPosition passed in when the adapter was built, so the listener can tell which group the
 * cell belongs to.
 */
package com.lordator.red.trail.ui.patient.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ModuleImgModels
import com.lordator.red.trail.databinding.ItemImageBinding
import com.bumptech.glide.Glide
import listener.ImageClickListener

class ImageGridAdapter(
    private val images: List<ModuleImgModels>,
    private val parentPosition: Int,
    private val listener: ImageClickListener
) : RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder>() {

    companion object {
        /** 是否为 PDF 导入的图片，用于显示来源标记 */
        fun isPdfSource(item: ModuleImgModels): Boolean = item.isFromPdf == true
    }

    class ImageViewHolder(val binding: ItemImageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ModuleImgModels, listener: ImageClickListener, childPostion: Int, parentPosition: Int) {
            Glide.with(binding.root).load(item.imgUrl).centerCrop().into(binding.image)
            // A null status text becomes an empty string, so a recycled cell never keeps the
            // previous item's label.
            binding.status.text = item.recogResultStr ?: ""
            binding.pdfSourceBadge.visibility = if (isPdfSource(item)) View.VISIBLE else View.GONE
            // Only codes 1, 2, 4, 22, 23 and 24 get their own colour. Any other value, for example
            // 3, falls to transparent, so every bind sets a colour and a recycled cell loses its
            // old one.
            val backgroundColorRes = when(item.recogResultType) {
                1 -> R.color.identifying_color
                2 -> R.color.not_myself_medical_record_bg_color
                4 -> R.color.unidentifiable_color
                22 -> R.color.in_distribution_bg_color
                23 -> R.color.allocated_bg_color
                24 -> R.color.allocated_failure_bg_color
                else -> R.color.transparent
            }
            binding.status.setBackgroundColor(binding.root.context.resources.getColor(backgroundColorRes, null))
            // childPostion is the position captured at bind time. It is not looked up again when
            // the cell is tapped.
            binding.image.setOnClickListener { listener.onImageClick(item, childPostion, parentPosition) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ItemImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(images[position],listener, position, parentPosition)
    }

    override fun getItemCount(): Int = images.size
}
