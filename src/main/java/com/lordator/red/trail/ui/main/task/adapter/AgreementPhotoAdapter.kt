/*
 * Lists CTMSFile entries, optionally with one extra "add" entry of type TYPE_ADD. The three
 * setters place that entry at the start or at the end. Clicks on the add entry go to onAddClick,
 * clicks on other items go to onItemClick, and the delete icon goes to onDeleteClick. All
 * positions count the add entry, so with it at the start, file i sits at position i+1. setShowAdd
 * only affects later setter calls.
 */
package com.lordator.red.trail.ui.main.task.adapter

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CTMSFile
import com.lordator.red.trail.databinding.ProtocolItemViewPhotoBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.Utils

class AgreementPhotoAdapter : BaseRecAdapter<CTMSFile>() {
    private var photoClickListener: OnItemClickListener? = null
    private var showAdd = true
    private var doubtFlag = false

    /**
     * Reuses the adapter's current list, clearing it first. For example, with showAdd and three
     * files the result is [add, f1, f2, f3].
     */
    override fun setData(data: MutableList<CTMSFile>?) {
        val pageList = getData() ?: mutableListOf()
        pageList.clear()
        if (showAdd) {
            pageList.add(0, CTMSFile(itemTy = TYPE_ADD))
        }
        if (!data.isNullOrEmpty()) pageList.addAll(data)
        super.setData(pageList)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun setDataWithAddAtStart(data: List<CTMSFile>?) {
        val pageList = getData() ?: mutableListOf()
        // Keeps the existing files and removes only old add entries before re-adding one at index
        // 0 and appending. For example, [add, A, B] plus [C] becomes [add, A, B, C]. removeIf
        // needs API 24, hence the annotation.
        pageList.removeIf { it.itemType == TYPE_ADD }
        if (showAdd) {
            pageList.add(0, CTMSFile(itemTy = TYPE_ADD))
        }
        if (!data.isNullOrEmpty()) pageList.addAll(data)
        super.setData(pageList)
    }

    /**
     * Rebuilds from scratch with the files first, so [A, B] becomes [A, B, add].
     */
    fun setDataWithAddAtEnd(data: List<CTMSFile>?) {
        val pageList = getData() ?: mutableListOf()
        pageList.clear()
        if (!data.isNullOrEmpty()) pageList.addAll(0, data)
        if (showAdd) {
            pageList.add(CTMSFile(itemTy = TYPE_ADD))
        }
        super.setData(pageList)
    }

    override fun onItemBound(viewHolder: BaseRecHolder<CTMSFile>, position: Int) {
        if (viewHolder is PhotoHolder) {
            viewHolder.setClickListener {
                // Reports the bound position, which counts the add entry if one precedes the
                // files.
                photoClickListener?.onDeleteClick(position)
            }
        }
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener) {
        photoClickListener = itemClickListener
        // Wraps the base adapter's click callback; positions with no item are ignored.
        setItemClickListener(object : BaseRecAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val item = getItem(position) ?: return
                if (item.itemType == TYPE_ADD) {
                    photoClickListener?.onAddClick()
                } else {
                    photoClickListener?.onItemClick(position)
                }
            }
        })
    }

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<CTMSFile> {
        // Items whose view type equals TYPE_ADD get the add layout; every other type gets the file
        // layout.
        return if (viewType == TYPE_ADD) {
            PhotoAddHolder(doubtFlag, inflateItemView(R.layout.protocol_item_add_photo, viewGroup))
        } else {
            PhotoHolder(inflateItemView(R.layout.protocol_item_view_photo, viewGroup))
        }
    }

    fun setShowAdd(isShowAdd: Boolean) {
        showAdd = isShowAdd
    }

    companion object {
        // Item type of the "add photo" entry
        const val TYPE_ADD = 1
    }

    class PhotoHolder(containerView: View) : BaseRecHolder<CTMSFile>(containerView) {
        private val binding = ProtocolItemViewPhotoBinding.bind(containerView)
        @SuppressLint("SetTextI18n")
        override fun bind(data: CTMSFile, position: Int) {
            val photoUrl = data.fileUrl ?: ""
            L.d("photoUrlTag", "photoUrl:$photoUrl")
            // Every non-add item must carry fileUrl and fileTypeEnum, or the !! assertions throw.
            Utils.setFilePlaceholderImage(data.fileUrl!!, data.fileTypeEnum!!, binding.pushImage)
            binding.fileName.text = data.name
        }

        fun setClickListener(clickListener: View.OnClickListener) {
            binding.deleteIcon.setOnClickListener(clickListener)
        }
    }

    class PhotoAddHolder(isDoubtFlag: Boolean, containerView: View) :
        BaseRecHolder<CTMSFile>(containerView) {
        override fun bind(data: CTMSFile, position: Int) {
        }
    }

    interface OnItemClickListener {
        fun onDeleteClick(position: Int)
        fun onItemClick(position: Int)
        fun onAddClick()
    }
}
