/*
 * Shows one record's fields as a list. Each AeFieldConfig becomes either a name-and-value text row
 * or, when its fieldType is 3, a name with a horizontal strip of thumbnails. getItemViewType picks
 * the row type and onCreateViewHolder inflates the matching binding. submitList swaps the
 * adapter's own copy of the configs and redraws every row. Tapping a thumbnail opens
 * PhotoViewActivity at that image, with the full URL list.
 */
package com.lordator.red.trail.ui.ae.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.databinding.AeDetailFileItemBinding
import com.lordator.red.trail.databinding.AeDetailTextItemBinding
import com.lordator.red.trail.ui.ae.model.AeFieldConfig
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity

class AeDetailAdapter(
     fieldConfigs: List<AeFieldConfig>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * toMutableList copies the constructor list, so later changes to the caller's list show only
     * after submitList.
     */
    private val items = fieldConfigs.toMutableList()

    companion object {
        const val TYPE_TEXT = 1
        const val TYPE_FILE = 2
    }

    override fun getItemViewType(position: Int): Int {
        val fieldItem = items[position]
        // 字段类型 3 显示为文件列表
        return if (fieldItem.fieldType == 3) {
            TYPE_FILE
        } else {
            TYPE_TEXT
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TEXT -> TextViewHolder(
                AeDetailTextItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            TYPE_FILE -> FileViewHolder(
                AeDetailFileItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TextViewHolder) {
            holder.bind(items[position], position)
        } else if (holder is FileViewHolder) {
            holder.bind(items[position], position)
        }
    }

    fun submitList(newItems: List<AeFieldConfig>) {
        items.clear()
        items.addAll(newItems)
        // The list is replaced wholesale with no diff, so every row is rebound.
        notifyDataSetChanged()
    }


    inner class TextViewHolder(val binding: AeDetailTextItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item: AeFieldConfig, position: Int) {
            binding.tvFieldName.text = "${item.fieldName} :"
            // Only a null value becomes "--"; an empty string shows as empty.
            binding.tvFieldValue.text = item.fieldValue ?: "--"
        }
    }


    inner class FileViewHolder(val binding: AeDetailFileItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("SetTextI18n")
        fun bind(item: AeFieldConfig, position: Int) {
            binding.tvFieldName.text = "${item.fieldName} :"
            // A null fileList gives an empty strip. A file with no overviewUrl becomes an empty
            // string, so indexes stay aligned with fileList.
            val imageUrlList = item.fileList?.map { it.overviewUrl ?: "" }?.toMutableList()
                ?: mutableListOf()
            val adapter = AeGridPhotoAdapter(imageUrlList) {
                // indexOf returns the first matching URL, so when URLs repeat the viewer opens at
                // the first copy.
                PhotoViewActivity.start(
                    binding.root.context,
                    imageUrlList.indexOf(it),
                    ArrayList(imageUrlList)
                )
            }
            // A new child adapter and layout manager are set on each bind, so a recycled row never
            // keeps the previous field's images.
            with(binding.rvDetailFileItem) {
                this.adapter = adapter
                this.layoutManager =
                    LinearLayoutManager(
                        itemView.context,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
            }
        }
    }
}
