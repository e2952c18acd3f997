/*
 * Shows image upload cells in a RecyclerView, keeping at most maxImageCount items in imageItems
 * and putting an add-button cell at adapter position 0 while the list is below that limit. Because
 * of that extra cell, a data index and its adapter position differ by one while the list is not
 * full and are equal once it is full. getItemCount, getItemViewType, onBindViewHolder and
 * updateItem all apply this same rule. Callers change the list through the add, remove, reset and
 * update methods and read results through the query methods. Each image cell draws its state from
 * uploadStatus and sends taps to the view, delete or retry callbacks.
 */
package com.lordator.red.trail.ui.ae.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.ae.model.ImageUploadItem

/**
 * onRetryUpload defaults to doing nothing, so a tap on a failed cell has no effect unless a
 * handler is given.
 */
class ImageUploadAdapter(
    private val context: Context,
    private val maxImageCount: Int = 9,
    private val onAddImageClick: () -> Unit,
    private val onImageClick: (ImageUploadItem, Int) -> Unit,
    private val onDeleteImage: (ImageUploadItem, Int) -> Unit,
    private val onRetryUpload: (ImageUploadItem, Int) -> Unit = { _, _ -> }
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_ADD_BUTTON = 0
        const val TYPE_IMAGE = 1
    }

    // This list is private and changes only through this adapter's methods, which keep its size at
    // or below maxImageCount.
    private val imageItems = mutableListOf<ImageUploadItem>()

    // With maxImageCount 9, four images give five cells (the add button plus four images) and nine
    // images give nine cells, since the add button disappears when the list is full.
    override fun getItemCount(): Int {
        return if (imageItems.size < maxImageCount) {
            imageItems.size + 1
        } else {
            imageItems.size
        }
    }

    // Only position 0 can be the add button, and only while the list is below the limit.
    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && imageItems.size < maxImageCount) {
            TYPE_ADD_BUTTON
        } else {
            TYPE_IMAGE
        }
    }

    // The item is silently ignored when the list is already full.
    fun addItem(imageItem: ImageUploadItem) {
        if (imageItems.size < maxImageCount) {
            imageItems.add(imageItem)
            notifyDataSetChanged()
        }
    }

    // Adds only as many items as fit. With seven items and a limit of nine, a list of five adds
    // its first two and drops the rest.
    fun addItems(imageItem: List<ImageUploadItem>) {
        if (imageItems.size < maxImageCount) {
            imageItems.addAll(imageItem.take(maxImageCount - imageItems.size))
            notifyDataSetChanged()
        }
    }

    // There is no separate fullness check here; when the list is full, take receives zero and
    // nothing is added. Each path becomes an ImageUploadItem with only localPath set.
    fun addImagePaths(imagePaths: List<String>) {
        val newItems = imagePaths.take(maxImageCount - imageItems.size).map { imagePath ->
            ImageUploadItem(localPath = imagePath)
        }
        imageItems.addAll(newItems)
        notifyDataSetChanged()
    }

    fun clearItems() {
        imageItems.clear()
        notifyDataSetChanged()
    }

    fun getUploadFailedItems(): List<ImageUploadItem> {
        return imageItems.filter { it.isUploadFailed() }
    }

    // Returns a copy, so callers cannot change the adapter's list through it.
    fun getItems(): List<ImageUploadItem> {
        return imageItems.toList()
    }

    // Successful items whose fileId is null are dropped, so the result can be shorter than the
    // number of successful uploads.
    fun getUploadedFileIds(): List<String> {
        return imageItems
            .filter { it.isUploadSuccess() }
            .mapNotNull { it.fileId }
    }

    fun getUploadedFileUrls(): List<String> {
        return imageItems
            .filter { it.isUploadSuccess() }
            .mapNotNull { it.fileUrl }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddButtonViewHolder -> holder.bindClickListener()
            is ImageViewHolder -> {
                // 未满时第 0 项为添加按钮
                val imagePosition = if (imageItems.size < maxImageCount) position - 1 else position
                // Positions that map outside the list are skipped without binding.
                if (imagePosition >= 0 && imagePosition < imageItems.size) {
                    holder.bind(imageItems[imagePosition], imagePosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_ADD_BUTTON) {
            AddButtonViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_add_image, parent, false)
            )
        } else {
            ImageViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_upload_image, parent, false)
            )
        }
    }

    fun hasUploadFailed(): Boolean {
        return imageItems.any { it.isUploadFailed() }
    }

    fun hasUploadingItems(): Boolean {
        return imageItems.any { it.isUploading() }
    }

    // Takes a data index, not an adapter position.
    fun removeItem(position: Int) {
        if (position in 0 until imageItems.size) {
            imageItems.removeAt(position)
            notifyDataSetChanged()
        }
    }

    // Each failed item is replaced with a copy whose uploadStatus is 0 and errorMessage is null,
    // so it shows as waiting to upload again. All other items keep their state.
    fun resetFailedItems() {
        for (i in imageItems.indices) {
            val item = imageItems[i]
            if (item.isUploadFailed()) {
                imageItems[i] = item.copy(
                    uploadStatus = 0,
                    errorMessage = null
                )
            }
        }
        notifyDataSetChanged()
    }

    fun updateItem(position: Int, imageItem: ImageUploadItem) {
        if (position in 0 until imageItems.size) {
            imageItems[position] = imageItem
            // Converts the data index to an adapter position. With three items and a limit of
            // nine, index 1 refreshes cell 2; with nine items, index 1 refreshes cell 1.
            notifyItemChanged(if (imageItems.size < maxImageCount) position + 1 else position)
        }
    }

    inner class AddButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! turns a missing view id into an exception when the holder is created, rather than
         * on later use.
         */
        private val addImageView: ImageView = itemView.findViewById(R.id.iv_add_image)!!

        fun bindClickListener() {
            addImageView.setOnClickListener {
                onAddImageClick()
            }
        }
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.iv_image)!!
        private val deleteView: ImageView = itemView.findViewById(R.id.iv_delete)!!
        private val progressBar: ProgressBar = itemView.findViewById(R.id.progress_upload)!!
        private val statusText: TextView = itemView.findViewById(R.id.tv_upload_status)!!

        fun bind(imageItem: ImageUploadItem, position: Int) {
            // Loads whatever getDisplayUrl returns, before the status branch sets up the overlay
            // views.
            ImageLoader.loadImage(context, imageItem.getDisplayUrl(), imageView)

            // Status 1 shows progress and hides the delete button, so the item cannot be deleted
            // in that state. Statuses 0 and 3 show a status message, and status 2 shows the plain
            // image. Any other value leaves the views as they were last set.
            when (imageItem.uploadStatus) {
                0 -> {
                    progressBar.visibility = View.GONE
                    statusText.visibility = View.VISIBLE
                    deleteView.visibility = View.VISIBLE
                    statusText.text = "等待上传"
                }
                1 -> {
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = imageItem.uploadProgress
                    statusText.visibility = View.GONE
                    deleteView.visibility = View.GONE
                }
                2 -> {
                    progressBar.visibility = View.GONE
                    statusText.visibility = View.GONE
                    deleteView.visibility = View.VISIBLE
                }
                3 -> {
                    progressBar.visibility = View.GONE
                    statusText.visibility = View.VISIBLE
                    deleteView.visibility = View.VISIBLE
                    statusText.text = "上传失败，点击重试"
                }
            }

            // The callback runs before the removal, and both use the data index captured at bind
            // time.
            deleteView.setOnClickListener {
                onDeleteImage(imageItem, position)
                removeItem(position)
            }

            // A tap retries the upload when isUploadFailed is true and otherwise opens the image.
            itemView.setOnClickListener {
                if (imageItem.isUploadFailed()) {
                    onRetryUpload(imageItem, position)
                } else {
                    onImageClick(imageItem, position)
                }
            }
        }
    }
}
