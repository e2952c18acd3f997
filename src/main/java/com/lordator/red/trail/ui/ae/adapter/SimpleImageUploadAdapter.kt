package com.lordator.red.trail.ui.ae.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.utils.glide.GlideUtils

/**
 * Simple Image Upload Adapter
 *
 * RecyclerView Adapter for image loading
 * Support: add button (virtual position 0), image display, delete button
 *
 * @param context Context
 * @param onAddImageClick Callback when add image button is clicked
 * @param onImageClick Image click callback, params: image URL, position
 * @param onDeleteImage Delete image callback, params: image URL, position
 */
class SimpleImageUploadAdapter(
    private val context: Context,
    private val onAddImageClick: () -> Unit = {},
    private val onImageClick: (String, Int) -> Unit,
    private val onDeleteImage: (String, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /** View type: add button */
        const val TYPE_ADD = 0

        /** View type: image */
        const val TYPE_IMAGE = 1
    }

    /** Image URL list */
    private val images = mutableListOf<String>()

    /** Show add button */
    private var showAddButton = true

    /**
     * Add images
     * @param images List of image URLs to add
     */
    fun addImages(images: List<String>) {
        // Taken before the add, so it already counts the add button. With the button shown and 3
        // images, the new items start at display position 4.
        val startPos = itemCount
        this.images.addAll(images)
        notifyItemRangeInserted(startPos, images.size)
    }

    /**
     * Get all images
     * @return Image URL list
     */
    fun getImages(): List<String> = images.toList()

    /**
     * Remove image at specified position
     * @param position Display position (including add button when shown, so actual index is position - 1)
     */
    fun removeImage(position: Int) {
        // Convert display position to list index
        // If add button shown, list index = position - 1
        val startPosition = if (showAddButton) position - 1 else position
        // Out-of-range positions are ignored without any notify. This includes position 0 while
        // the add button is shown.
        if (startPosition >= 0 && startPosition < images.size) {
            images.removeAt(startPosition)
            // Notifies with the display position, not the list index, so the add button's row is
            // not shifted.
            notifyItemRemoved(position)
        }
    }

    /**
     * Replace all images with new list
     */
    fun replaceImages(images: List<String>) {
        this.images.clear()
        this.images.addAll(images)
        notifyDataSetChanged()
    }

    /**
     * Set whether to show add button
     * @param show Whether to show
     */
    fun setShowAddButton(show: Boolean) {
        val oldShow = showAddButton
        showAddButton = show
        // Only a real change is notified. Repeating the current value would otherwise insert or
        // remove a row that does not exist.
        if (oldShow != show) {
            if (show) {
                // The add button always sits at position 0, so showing or hiding it shifts every
                // image by one.
                notifyItemInserted(0)
            } else {
                notifyItemRemoved(0)
            }
        }
    }

    override fun getItemCount(): Int {
        // The add button takes one extra row while shown, so 2 images give a count of 3.
        return images.size + if (showAddButton) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is the add button only while it is shown. Otherwise it is the first image.
        return if (showAddButton && position == 0) {
            TYPE_ADD
        } else {
            TYPE_IMAGE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddFileViewHolder -> {
                // Add button, no binding needed
            }

            is ImageViewHolder -> {
                // Calculate actual image position
                val imagePosition = if (showAddButton) position - 1 else position
                // Skips a position the list no longer covers, and the holder then keeps whatever
                // it showed before.
                if (imagePosition in images.indices) {
                    val imagePath = images[imagePosition]
                    // The holder gets the list index, not the display position.
                    holder.bind(imagePath, imagePosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_ADD -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.ae_field_file_upload, parent, false)
                AddFileViewHolder(view, onAddImageClick)
            }

            TYPE_IMAGE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.ae_simple_image_item, parent, false)
                ImageViewHolder(view, onImageClick, onDeleteImage)
            }

            else -> {
                // Only the two types returned by getItemViewType reach here.
                throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }
    }

    /**
     * Add button ViewHolder
     */
    class AddFileViewHolder(itemView: View, private val onAddImageClick: () -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        init {
            // If the layout lacks this view, no listener is set and tapping the row does nothing.
            itemView.findViewById<View>(R.id.layout_add_file)?.setOnClickListener {
                onAddImageClick()
            }
        }
    }

    /**
     * Image ViewHolder
     */
    class ImageViewHolder(
        itemView: View,
        private val onImageClick: (String, Int) -> Unit,
        private val onDeleteImage: (String, Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val ivImage: ImageView = itemView.findViewById(R.id.iv_image)!!
        private val ivDelete: ImageView = itemView.findViewById(R.id.iv_delete)!!

        /**
         * Bind image data
         * @param imageUrl Image URL
         * @param position Image position
         */
        fun bind(imageUrl: String, position: Int) {
            // Load image
            GlideUtils.loadRoundImg(
                itemView.context, imageUrl, 
                itemView.context.resources.getDimensionPixelSize(R.dimen.dp_4), 
                ivImage
            )

            // Image and delete click events
            ivImage.setOnClickListener {
                // Both callbacks report the list index at click time. While the add button
                // is shown, it is one less than the display position.
                val index = currentIndex()
                if (index < 0) return@setOnClickListener
                onImageClick(imageUrl, index)
            }
            ivDelete.setOnClickListener {
                val index = currentIndex()
                if (index < 0) return@setOnClickListener
                onDeleteImage(imageUrl, index)
            }
        }

        private fun currentIndex(): Int {
            val displayPosition = bindingAdapterPosition
            if (displayPosition == RecyclerView.NO_POSITION) return RecyclerView.NO_POSITION
            val adapter = bindingAdapter as? SimpleImageUploadAdapter
            return if (adapter?.showAddButton == true) displayPosition - 1 else displayPosition
        }
    }
}
