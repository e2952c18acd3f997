/*
 * Shows visit photos of type GalleryData, which can be led by an add tile, and supports a
 * check-and-delete mode. setData rebuilds the adapter's own list and puts the add tile at index 0
 * when isShowAdd is true, so setShowAdd must be called before setData to change that.
 * setDeleteCheckBoxVisible, clearChecked and removeCheckedItems change per-item flags or drop
 * items and then refresh the list. Taps on the add tile reach onAddClick only for certain
 * RoleUtils roles, other rows reach onItemClick, and the delete view of each PhotoHolder reports
 * onCheckClick.
 */
package com.lordator.red.trail.ui.parse.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.GalleryData
import com.lordator.red.trail.databinding.ItemVisitAddPhotoBinding
import com.lordator.red.trail.databinding.VisitItemViewPhotoBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.lordator.red.trail.utils.aliPhotoUrl
import com.bumptech.glide.Glide

@SuppressLint("NotifyDataSetChanged")
class VisitPhotoAdapter : BaseRecAdapter<GalleryData>() {
    companion object {
        const val VIEW_TYPE_ADD = 1
    }

    private var isShowAdd = true
    private var itemClickListener: ItemClickListener? = null

    private var isDoubtFlag = false


    interface ItemClickListener {

        fun onItemClick(position: Int)

        fun onCheckClick(position: Int)

        fun onAddClick()
    }

    fun removeCheckedItems() {
        // Keeps only unchecked items, in their order, and passes them to super.setData. This
        // bypasses the override, so no second add tile is inserted, and the existing tile survives
        // only if its isChecked is false. A null list stays null.
        val allItems = getData()?.filter { !it.isChecked }?.toMutableList()
        super.setData(allItems)
    }

    fun clearChecked() {
        // Resets every checked flag without removing anything. The whole list is redrawn because
        // any row may change.
        getData()?.forEach { it.isChecked = false }
        notifyDataSetChanged()
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
        setItemClickListener {

            val item = getItem(it) ?: return@setItemClickListener

            if (item.itemType == VIEW_TYPE_ADD) {
                // Example: for a user where none of isCRC, isAuditor or isPI is true, tapping the
                // add tile shows a toast and onAddClick is not called.
                if (RoleUtils.isCRC() || RoleUtils.isAuditor() || RoleUtils.isPI()) {
                    this@VisitPhotoAdapter.itemClickListener?.onAddClick()
                } else {
                    ToastUtils.showToast("不能上传图片！")
                }
                return@setItemClickListener
            }
            this@VisitPhotoAdapter.itemClickListener?.onItemClick(it)
        }
    }

    fun setShowAdd(isShowAdd: Boolean) {
        // Only setData reads this, so a new value takes effect from the next setData call.
        this.isShowAdd = isShowAdd
    }

    fun setDeleteCheckBoxVisible(isShow: Boolean) {
        // Writes the flag into every item, including the add tile. PhotoHolder reads it on bind to
        // show or hide ivCheck.
        getData()?.forEach { it.isShowDeleteCheckBox = isShow }
        notifyDataSetChanged()
    }

    /**
     * Only PhotoHolder rows get the listener. The position is the bound index, so it counts the
     * add tile when the tile is present.
     */
    override fun onItemBound(viewHolder: BaseRecHolder<GalleryData>, position: Int) {
        if (viewHolder is PhotoHolder) {
            viewHolder.setCheckClickListener {
                itemClickListener?.onCheckClick(position)
            }

        }
    }

    override fun setData(lists: MutableList<GalleryData>?) {
        // Clears and reuses the list the adapter already holds, and creates a new one only when
        // none exists yet.
        val list = getData()?: mutableListOf()
        list.clear()
        if (isShowAdd) {
            list.add(0, GalleryData(type = VIEW_TYPE_ADD))
        }

        if (!lists.isNullOrEmpty()) {
            list.addAll(lists)
        }
        super.setData(list)
    }

    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseRecHolder<GalleryData> {

        if (viewType == VIEW_TYPE_ADD) {
            val binding = ItemVisitAddPhotoBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup, false
            )
            // isDoubtFlag is read when each add holder is created, so later changes affect only
            // tiles created after them.
            return PhotoAddHolder(isDoubtFlag, binding)
        }
        val binding =
            VisitItemViewPhotoBinding.inflate(
                LayoutInflater.from(viewGroup.context), viewGroup, false)
        return PhotoHolder(binding)
    }

    class PhotoAddHolder(
        isDoubtFlag: Boolean,
        val binding: ItemVisitAddPhotoBinding
    ) : BaseRecHolder<GalleryData>(binding.root) {


        override fun bindData(data: GalleryData, position: Int) {
        }
    }

    class PhotoHolder(val binding: VisitItemViewPhotoBinding) :
        BaseRecHolder<GalleryData>(binding.root) {

        @SuppressLint("SetTextI18n")
        override fun bindData(data: GalleryData, position: Int) {

            // Prefers url, then value, then the empty string, which later selects the default
            // icon.
            val photoUrl = if (!data.url.isNullOrEmpty()) {
                data.url
            } else if (!data.value.isNullOrEmpty()) {
                data.value
            } else {
                ""
            }
            L.d("photoUrlTag", "photoUrl:$photoUrl")
            // Hidden first so that a recycled row never keeps a play badge from earlier data.
            binding.rlPlay.visibility = View.GONE

            if (photoUrl.isNullOrEmpty()) {
                Glide.with(mContext)
                    .load(R.drawable.default_icon)
                    .into(binding.ivPushImage)
            } else {
                // Only strings containing an http or https scheme go through aliPhotoUrl; any
                // other non-empty string is loaded as it is.
                val loadUrl = if (photoUrl.contains("http://") || photoUrl.contains("https://")) {
                    Glide.with(mContext).load(photoUrl.aliPhotoUrl())
                } else {
                    Glide.with(mContext).load(photoUrl)
                }
                loadUrl
                    .placeholder(R.drawable.default_icon)
                    .into(binding.ivPushImage)
            }

            // The steps below run only once progress reaches 100. For example, a progress of 0 or
            // less shows "等待上传" and 45 shows "45%". In both cases the badge and check box are
            // hidden and the method returns before the status is set.
            if (data.progress < 100) {
                // 进度展示
                binding.mShow.visibility = View.VISIBLE
                binding.tvTips.text = if (data.progress <= 0) {
                    "等待上传"
                } else {
                    "${data.progress}%"
                }
                binding.tvSelectCount.visibility = View.GONE
                binding.ivCheck.visibility = View.GONE
                return
            } else {
                // From here on, progress is at least 100. Status 2 shows the retry overlay, and
                // any other status hides the overlay and shows the play badge for video URLs only.
                if (data.status == 2) {
                    // 失败展示
                    binding.mShow.visibility = View.VISIBLE
                    binding.tvTips.text = mContext.getString(R.string.click_to_retry)
                } else {

                    binding.mShow.visibility = View.GONE
                    if (!photoUrl.isNullOrEmpty() && Utils.isVideoUrlStr(photoUrl)) {
                        binding.rlPlay.visibility = View.VISIBLE
                    }
                }
            }

            // Only imageStatus 1 shows the completion badge; any other value hides it.
            when (data.imageStatus) {
                1 -> {
                    binding.tvSelectCount.visibility = View.VISIBLE
                    binding.tvSelectCount.text = "已完成"
                }

                else -> {
                    binding.tvSelectCount.visibility = View.GONE
                }
            }




            // The check box follows isShowDeleteCheckBox and its icon follows isChecked, so
            // setDeleteCheckBoxVisible and clearChecked show up on the next redraw.
            binding.ivCheck.visibility = if (data.isShowDeleteCheckBox) View.VISIBLE else View.GONE
            binding.ivCheck.setImageResource(if (data.isChecked) R.mipmap.checked_icon else R.mipmap.uncheck_icon)

        }

        fun setCheckClickListener(clickListener: View.OnClickListener) {
            // Taps go to ivDelete, while the checked state is drawn on ivCheck by bindData.
            binding.ivDelete.setOnClickListener(clickListener)
        }
    }

}
