/*
 * Shows photo upload tiles in a RecyclerView, optionally preceded by one "add" tile. setData
 * rebuilds the backing list and, when showAddItem is set, inserts a synthetic UpdatePic whose
 * itemType is ITEM_TYPE_ADD at index 0, so setShowAddItem must be called before setData to matter.
 * createHolder builds a PhotoAddHolder when viewType equals ITEM_TYPE_ADD and a PhotoHolder
 * otherwise. All taps go to the single OnItemClickListener stored by setItemClickListener, which
 * tells add, retry and plain taps apart, while delete taps are wired per row in onItemBound.
 * PhotoHolder turns each picture's imgStatus into the visibility of its delete, status and loading
 * overlays.
 */
package com.lordator.red.trail.ui.universalquickentry.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.HgAddPhotoItemBinding
import com.lordator.red.trail.databinding.HgPhotoItemLayoutBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.aliPhotoUrl
import com.bumptech.glide.Glide

/**
 * 图片上传适配器
 */
class UQEAddImgAdapter : BaseRecAdapter<UpdatePic>() {

    companion object {
        /**
         * Used both as the view type in createHolder and as the itemType marker that
         * setItemClickListener checks to spot the add tile.
         */
        const val ITEM_TYPE_ADD = 1
    }

    /**
     * Set only through setItemClickListener; every callback is null-checked, so taps before
     * registration do nothing.
     */
    private var photoClickListener: OnItemClickListener? = null

    private var showAddItem = true  // 是否显示添加项

    /**
     * Read when each add holder is created, where it picks the add tile icon.
     */
    private var isOcrMode = false

    /**
     * Rebinds the delete button on every bind, so the position reported to onDeleteClick is the
     * one this row had when it was last bound; add tiles are not PhotoHolder and get no delete
     * wiring.
     */
    override fun onItemBound(viewHolder: BaseRecHolder<UpdatePic>, position: Int) {
        if (viewHolder is PhotoHolder) {
            viewHolder.setDeleteClickListener { view ->
                photoClickListener?.onDeleteClick(position)
            }
        }
    }

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<UpdatePic> {
        val inflater = LayoutInflater.from(viewGroup.context)
        return if (viewType == ITEM_TYPE_ADD) {
            val binding = HgAddPhotoItemBinding.inflate(inflater, viewGroup, false)
            PhotoAddHolder(isOcrMode, binding)
        } else {
            val binding = HgPhotoItemLayoutBinding.inflate(inflater, viewGroup, false)
            PhotoHolder(binding)
        }
    }

    /**
     * 设置数据
     */
    override fun setData(lists: MutableList<UpdatePic>?) {
        // Reuses the existing backing list after clearing it, and only allocates a new one when
        // data is null.
        val datas = (data ?: mutableListOf()).apply { clear() }
        // With the add tile present, photo positions shift by one: lists[0] ends up at adapter
        // position 1.
        if (showAddItem) {
            datas.add(
                0,
                UpdatePic(
                    0, null, null, null, 0, ITEM_TYPE_ADD,
                )
            )
        }
        // Null or empty input leaves only the add tile, or an empty list when showAddItem is
        // false.
        if (lists?.isEmpty() == false) datas.addAll(lists)
        super.setData(datas)
    }

    /**
     * 是否显示添加项
     */
    fun setShowAddItem(isShowAdd: Boolean) {
        // Only affects the next setData call; rows already shown are not rebuilt here.
        this.showAddItem = isShowAdd
    }

    /**
     * 点击监听
     */
    fun setItemClickListener(itemClickListener: OnItemClickListener) {
        this.photoClickListener = itemClickListener
        // Checks run in order: add tile first, then imgStatus 3 (upload failed) for retry,
        // otherwise a normal item tap; a position getItem cannot resolve is ignored.
        setItemClickListenerNonNull {
            val item = getItem(it) ?: return@setItemClickListenerNonNull
            when {
                item.itemType == ITEM_TYPE_ADD -> {
                    photoClickListener?.onAddClick()
                }
                item.imgStatus == 3 -> {
                    photoClickListener?.onRetryClick(it)
                }

                else -> {
                    photoClickListener?.onItemClick(it)
                }
            }
        }
    }

    /**
     * 照片项布局
     */
    class PhotoHolder(val binding: HgPhotoItemLayoutBinding) :
        BaseRecHolder<UpdatePic>(binding.root) {
        @SuppressLint("SetTextI18n")
        override fun bindItem(pic: UpdatePic, position: Int) {
            binding.tvImgDate.text = pic.imgDate
            binding.tvImgTypeName.text = pic.labelList?.joinToString(",")
            // Date, labels and recognition area are filled in but then hidden for every status.
            binding.tvImgDate.isGone = true
            binding.tvImgTypeName.isGone = true
            binding.ctlRecognition.isGone = true //不需要显示识别

            // 加载图片
            L.d("adapter图片地址", "地址：${pic.url}")
            // Only URLs starting with "http" pass through aliPhotoUrl; any other value goes to
            // Glide unchanged, and the same default icon covers null, loading and failed loads.
            if (pic.url?.startsWith("http") == true) {
                Glide.with(mContext).load(pic.url?.aliPhotoUrl())
                    .fallback(R.drawable.default_icon)
                    .placeholder(R.drawable.default_icon)
                    .error(R.drawable.default_icon)
                    .into(binding.ivImage)
            } else {
                Glide.with(mContext).load(pic.url)
                    .fallback(R.drawable.default_icon)
                    .placeholder(R.drawable.default_icon)
                    .error(R.drawable.default_icon)
                    .into(binding.ivImage)
            }
            binding.rlLocalImgFlag.isGone = true
            // 根据图片的状态处理显示内容
            when (pic.imgStatus) {
                // Holders are recycled, so each branch sets ivDelete, rlItemStatus and rlLoading
                // explicitly rather than relying on earlier state.
                2 -> {
                    // 上传完成
                    binding.ivDelete.isGone = false
                    binding.rlItemStatus.isGone = true
                    binding.rlLoading.isGone = true

                }

                1 -> {
                    // 上传中
                    binding.ivDelete.isGone = true
                    binding.rlItemStatus.isGone = true
                    binding.rlLoading.isGone = false

                }

                0 -> {
                    // 等待上传
                    binding.ivDelete.isGone = true
                    binding.rlItemStatus.isGone = false
                    binding.ivStatus.isGone = true
                    binding.rlLoading.isGone = true
                    binding.tvStatus.text = "等待上传"

                }

                // This is the only status that makes a tap call onRetryClick instead of
                // onItemClick.
                3 -> {
                    // 上传失败
                    binding.ivDelete.isGone = true
                    binding.rlItemStatus.isGone = false
                    binding.rlLoading.isGone = true
                    binding.ivStatus.setImageResource(R.mipmap.retry_upload)
                    binding.tvStatus.text = "上传失败"

                }

                4 -> {
                    // 图片重复
                    binding.ivDelete.isGone = true
                    binding.rlItemStatus.isGone = false
                    binding.rlLoading.isGone = true
                    binding.ivStatus.setImageResource(R.mipmap.repet_tag)
                    binding.tvStatus.text = "此图重复"

                }

                5 -> {
                    // 显示删除按钮，隐藏日期
                    binding.ivDelete.isGone = false
                    binding.rlItemStatus.isGone = true
                    binding.rlLoading.isGone = true
                    binding.tvImgDate.isGone = true
                }

                else -> {
                    // 其他状态按等待上传显示
                    binding.ivDelete.isGone = true
                    binding.rlItemStatus.isGone = false
                    binding.ivStatus.isGone = true
                    binding.rlLoading.isGone = true
                    binding.tvStatus.text = "等待上传"

                }
            }


        }

        /**
         * Replaces any listener left from an earlier bind of this recycled view.
         */
        fun setDeleteClickListener(listener: View.OnClickListener) {
            binding.ivDelete.setOnClickListener(listener)
        }
    }

    /**
     * 添加照片项布局
     */
    class PhotoAddHolder(isDoubtFlag: Boolean, val binding: HgAddPhotoItemBinding) :
        BaseRecHolder<UpdatePic>(binding.root) {
        /**
         * The icon is chosen once, at creation, from the adapter's isOcrMode passed in as
         * isDoubtFlag.
         */
        init {
            if (isDoubtFlag) {
                binding.ivPushImage.setImageResource(R.drawable.ocr_add_photo)
            } else {
                binding.ivPushImage.setImageResource(R.drawable.add_image)
            }
        }

        override fun bindItem(data: UpdatePic, position: Int) {
            // 添加项无需绑定数据
        }
    }

    /**
     * 点击事件监听接口
     */
    interface OnItemClickListener {
        /** 删除图片 */
        fun onDeleteClick(position: Int)

        /** 点击图片 */
        fun onItemClick(position: Int)

        /** 添加图片 */
        fun onAddClick()

        /** 重新上传 */
        fun onRetryClick(position: Int)
    }
}
