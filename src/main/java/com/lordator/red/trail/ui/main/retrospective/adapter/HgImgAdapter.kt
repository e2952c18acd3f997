/*
 * Shows a list of photo items, optionally led by a single add tile, and routes taps to an
 * ItemClickListener. setData rebuilds the backing list, puts the add placeholder at index 0 when
 * showAdd is set, and passes the list on to BaseRecAdapter. createHolder picks PhotoAddHolder or
 * PhotoHolder by view type. PhotoHolder shows or hides its overlays according to imgStatus. Row
 * taps reach the listener through setItemClickListener, while delete taps are wired to each row in
 * onItemBound. Set showAdd before setData and doubtFlag before holders are created, or neither has
 * any effect.
 */
package com.lordator.red.trail.ui.main.retrospective.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.HgAddPhotoItemBinding
import com.lordator.red.trail.databinding.HgPhotoItemLayoutBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.aliPhotoUrl
import com.bumptech.glide.Glide

class HgImgAdapter : BaseRecAdapter<UpdatePic>() {
    private var itemClickListener: ItemClickListener? = null

    /**
     * Read only inside setData, so a change made through setShowAdd has no effect until the next
     * setData call.
     */
    private var showAdd: Boolean = true

    /**
     * Read only when an add holder is created, where it picks that holder's icon; add holders that
     * already exist keep their icon.
     */
    var doubtFlag: Boolean = false

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
        // Taps are sent on by item: the add tile goes to onAddClick, imgStatus 3 to onRetryClick
        // and anything else to onItemClick. The position counts the add tile, so when it is shown
        // the first photo is at position 1.
        this.setItemClickListenerNonNull(object : BaseRecAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // When getItem yields null the tap is dropped.
                getItem(position)?.let {
                    if (it.itemType == TYPE_ADD) {
                        this@HgImgAdapter.itemClickListener?.onAddClick()
                    } else {
                        if (it.imgStatus == 3) {
                            this@HgImgAdapter.itemClickListener?.onRetryClick(position)
                        } else {
                            this@HgImgAdapter.itemClickListener?.onItemClick(position)
                        }
                    }
                }
            }
        })
    }

    fun setShowAdd(isShowAdd: Boolean) {
        this.showAdd = isShowAdd
    }

    /**
     * Delete taps skip the base click listener and go straight to onDeleteClick with the position
     * passed to this bind.
     */
    override fun onItemBound(viewHolder: BaseRecHolder<UpdatePic>, position: Int) {
        if (viewHolder is PhotoHolder) {
            viewHolder.setDeleteListener(View.OnClickListener {
                itemClickListener?.onDeleteClick(position)
            })
        }
    }

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<UpdatePic> {
        val context = viewGroup.context
        val inflater = LayoutInflater.from(context)
        return if (viewType == TYPE_ADD) {
            PhotoAddHolder(doubtFlag, HgAddPhotoItemBinding.inflate(inflater, viewGroup, false))
        } else {
            PhotoHolder(HgPhotoItemLayoutBinding.inflate(inflater, viewGroup, false))
        }
    }

    override fun setData(lists: MutableList<UpdatePic>?) {
        // The existing list is reused and emptied rather than replaced; if there is no list yet, a
        // new ArrayList is used.
        val data = (getData() ?: ArrayList()).apply { clear() }
        if (showAdd) {
            // A placeholder whose only meaningful field is the TYPE_ADD item type. With three
            // photos this gives four rows, and the photos sit at positions 1 to 3.
            data.add(0, UpdatePic(0, null, null, null, 0, TYPE_ADD))
        }
        // Null or empty input still leaves the add tile in place when showAdd is true.
        if (lists?.isNotEmpty() == true) {
            data.addAll(lists)
        }
        super.setData(data)
    }

    class PhotoHolder(val binding: HgPhotoItemLayoutBinding) :
        BaseRecHolder<UpdatePic>(binding.root) {
        @SuppressLint("SetTextI18n")
        override fun bindItem(pic: UpdatePic, position: Int) {
            binding.tvImgDate.text = pic.imgDate
            binding.tvImgTypeName.text = pic.labelList?.joinToString(",")

            // The date, label and recognition views are filled above but are hidden on every bind.
            binding.tvImgDate.visibility = View.GONE
            binding.tvImgTypeName.visibility = View.GONE
            binding.ctlRecognition.visibility = View.GONE
            L.d("adapter图片地址", "地址：" + pic.url)
            // Remote urls are passed through aliPhotoUrl before loading, and any other url, such
            // as a local path, is loaded as is. The default icon is shown when the url is null,
            // while loading and when loading fails.
            if (pic.url?.startsWith("http") == true) {
                Glide.with(binding.root).load(pic.url?.aliPhotoUrl())
                    .fallback(R.drawable.default_icon)
                    .placeholder(R.drawable.default_icon)
                    .error(R.drawable.default_icon)
                    .into(binding.ivImage)
            } else {
                Glide.with(binding.root).load(pic.url)
                    .fallback(R.drawable.default_icon)
                    .placeholder(R.drawable.default_icon)
                    .error(R.drawable.default_icon)
                    .into(binding.ivImage)
            }
            // Flag shown only for a local image that has no remote url yet
            binding.rlLocalImgFlag.visibility =
                if (pic.url?.startsWith("http") == true || pic.imagePath.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            // Each branch sets ivDelete, rlItemStatus and rlLoading explicitly, because recycled
            // holders would otherwise keep the previous item's state. Status 1 shows only the
            // loading overlay, 2 and 5 show only the delete button, 3 shows the retry_upload icon
            // with its label (matching the retry dispatch), 4 shows the repet_tag icon with its
            // label, and any other value shows the status panel with a text label and no icon.
            when (pic.imgStatus) {
                1 -> {
                    binding.ivDelete.visibility = View.GONE
                    binding.rlItemStatus.visibility = View.GONE
                    binding.rlLoading.visibility = View.VISIBLE
                }

                2 -> {
                    binding.ivDelete.visibility = View.VISIBLE
                    binding.rlItemStatus.visibility = View.GONE
                    binding.rlLoading.visibility = View.GONE
                }

                3 -> {
                    binding.ivDelete.visibility = View.GONE
                    binding.rlItemStatus.visibility = View.VISIBLE
                    binding.rlLoading.visibility = View.GONE
                    binding.ivStatus.visibility = View.VISIBLE
                    binding.ivStatus.setImageResource(R.mipmap.retry_upload)
                    binding.tvStatus.text = "上传失败"
                }

                4 -> {
                    binding.ivDelete.visibility = View.GONE
                    binding.rlItemStatus.visibility = View.VISIBLE
                    binding.rlLoading.visibility = View.GONE
                    binding.ivStatus.visibility = View.VISIBLE
                    binding.ivStatus.setImageResource(R.mipmap.repet_tag)
                    binding.tvStatus.text = "此图重复"
                }

                5 -> {
                    binding.ivDelete.visibility = View.VISIBLE
                    binding.rlItemStatus.visibility = View.GONE
                    binding.rlLoading.visibility = View.GONE
                    binding.tvImgDate.visibility = View.GONE
                }

                else -> {
                    binding.ivDelete.visibility = View.GONE
                    binding.rlItemStatus.visibility = View.VISIBLE
                    binding.ivStatus.visibility = View.GONE
                    binding.rlLoading.visibility = View.GONE
                    binding.tvStatus.text = "等待上传"

                }
            }
        }

        /**
         * Replaces any earlier listener, so rebinding a recycled holder does not stack listeners.
         */
        fun setDeleteListener(clickListener: View.OnClickListener) {
            binding.ivDelete.setOnClickListener(clickListener)
        }
    }

    class PhotoAddHolder(isDoubtFlag: Boolean, val binding: HgAddPhotoItemBinding) :
        BaseRecHolder<UpdatePic>(
            binding.root
        ) {
        /**
         * The icon is set once, when the holder is created; bindItem leaves the tile unchanged.
         */
        init {
            if (isDoubtFlag) {
                binding.ivPushImage.setImageResource(R.drawable.ocr_add_photo)
            } else {
                binding.ivPushImage.setImageResource(R.drawable.add_image)
            }
        }

        override fun bindItem(data: UpdatePic, position: Int) {

        }
    }

    /**
     * Each position-taking callback receives the adapter position, which counts the add tile when
     * it is shown.
     */
    interface ItemClickListener {
        fun onDeleteClick(position: Int)
        fun onAddClick()
        fun onItemClick(position: Int)
        fun onRetryClick(position: Int)
    }

    companion object {

        /**
         * Compared with the view type in createHolder and with itemType in the tap handler.
         */
        const val TYPE_ADD = 1
    }
}
