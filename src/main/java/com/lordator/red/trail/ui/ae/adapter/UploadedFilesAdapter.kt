/*
 * Shows a list of file paths, each row with a Glide thumbnail loaded from the path, the path's
 * last segment as its name, and a delete button. The adapter never changes the list; a delete is
 * only reported through onDeleteFile with the row's position, so the caller must change the data
 * and notify the adapter.
 */
package com.lordator.red.trail.ui.ae.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.bumptech.glide.Glide
import java.io.File

/**
 *      RecyclerView Adapter for displaying uploaded files
 */
class UploadedFilesAdapter(
    private val files: List<String>,
    private val onDeleteFile: (Int) -> Unit
) : RecyclerView.Adapter<UploadedFilesAdapter.FileViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_uploaded_file, parent, false)
        return FileViewHolder(view)
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        // Position indexes files directly, since no extra row shifts it.
        holder.bind(files[position], position)
    }

    override fun getItemCount(): Int = files.size

    /**
     * ViewHolder for file item
     */
    inner class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! throws when the inflated layout lacks one of these ids.
         */
        private val thumbnail: ImageView = itemView.findViewById(R.id.iv_thumbnail)!!
        private val fileName: TextView = itemView.findViewById(R.id.tv_file_name)!!
        private val deleteButton: ImageView = itemView.findViewById(R.id.iv_delete)!!

        fun bind(filePath: String, position: Int) {
            // Load image thumbnail
            Glide.with(itemView.context)
                .load(filePath)
                .into(thumbnail)

            // Set file name (extract from path)
            val file = File(filePath)
            // File.name keeps the text after the last separator: "/a/b/photo.jpg" gives
            // "photo.jpg".
            fileName.text = file.name

            // Set delete button click listener
            deleteButton.setOnClickListener {
                // Read at click time, since the bound position goes stale after earlier rows are
                // removed; NO_POSITION during removal is skipped.
                val adapterPosition = adapterPosition
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    onDeleteFile(adapterPosition)
                }
            }
        }
    }
}
