/*
 * Shows a list of uploaded photos and videos with per-item upload state, a review badge and a
 * delete icon; after setData, the first item is an add placeholder. setData rebuilds the list with
 * that placeholder at index 0. createHolder picks DoubtAddHolder or ZenviRaHolder from the
 * viewType, and onItemBound wires each photo row's delete icon to ItemDataClickListener.
 * getDataWithoutAdd hands back the real items without the placeholder. Whether the delete icon
 * shows depends on the user's role through RoleUtils.
 */
package com.lordator.red.trail.ui.task.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.callback2.setThrottledClickListener
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ItemDoubtAddViewBinding
import com.lordator.red.trail.databinding.ItemDoubtViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.Utils
import com.lordator.red.trail.utils.aliPhotoUrl
import com.bumptech.glide.Glide

class ZenviRaAdapter : BaseRecAdapter<UpdatePic>() {

    /**
     * Receives the delete-icon taps. It stays null until setItemDataClickListener is called, and
     * until then taps do nothing.
     */
    private var clickListener: ItemDataClickListener? = null

    interface ItemDataClickListener {
        fun onItemDataClick(position: Int)
    }

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<UpdatePic> {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        // viewType TYPE_ADD (1) builds the placeholder holder; every other type builds a photo
        // row.
        return if (viewType == TYPE_ADD) {
            val addView =
                ItemDoubtAddViewBinding.inflate(layoutInflater, viewGroup, false)
            DoubtAddHolder(addView)
        } else {
            val itemView =
                ItemDoubtViewBinding.inflate(layoutInflater, viewGroup, false)
            ZenviRaHolder(itemView)
        }
    }

    override fun onItemBound(viewHolder: BaseRecHolder<UpdatePic>, viewType: Int) {
        if (viewHolder is ZenviRaHolder) {
            // The icon's throttled click forwards the viewType argument given to onItemBound, not
            // an item object.
            viewHolder.setAddClickListener {
                clickListener?.onItemDataClick(viewType)
            }
        }
    }

    class ZenviRaHolder(private val binding: ItemDoubtViewBinding) :
        BaseRecHolder<UpdatePic>(binding.root) {
        @SuppressLint("SetTextI18n")
        override fun bindItem(data: UpdatePic, position: Int) {
            binding.rlPlay.visibility = View.GONE
            // Prefers url, then value, else an empty string, which later loads the default icon.
            val url = if (!data.url.isNullOrEmpty()) {
                data.url
            } else {
                if (!data.value.isNullOrEmpty()) {
                    data.value
                } else ""
            }

            // Status 1 hides the mShow mask and reveals the play overlay only for video URLs.
            // Status 2 shows the retry text, and any other value shows the waiting text.
            if (data.status == 1) {
                binding.mShow.visibility = View.GONE
                if (!url.isNullOrEmpty()) {
                    if (Utils.isVideoUrlStr(url))
                        binding.rlPlay.visibility = View.VISIBLE
                }
            } else if (data.status == 2) {
                binding.mShow.visibility = View.VISIBLE
                binding.tvRemark.text = mContext.getString(R.string.click_to_retry)
            } else {
                binding.mShow.visibility = View.VISIBLE
                binding.tvRemark.text = "等待上传"
            }
            if (data.imgsBean != null) {
                //根据审核状态是否显示
                if (data.imgsBean!!.approveStatus == 2) {
                    binding.ivStatus.background =
                        ContextCompat.getDrawable(mContext, R.drawable.xc_yyw)
                    binding.ivStatus.visibility = View.VISIBLE
                    binding.ivDelete.visibility = View.VISIBLE
                } else {
                    binding.ivStatus.visibility = View.GONE
                    binding.ivDelete.visibility = View.VISIBLE
                }
            } else {
                L.i("jsc", "onBindViewHolder: ==null")
            }
            val load = if (url.isNullOrEmpty()) {
                Glide.with(mContext)
                    .load(R.drawable.default_icon)
            } else {
                (if (url.contains("http")) {
                    Glide.with(mContext)
                        .load(url?.aliPhotoUrl())
                } else {
                    Glide.with(mContext)
                        .load(url)
                }).placeholder(R.drawable.default_icon)
            }
            load.into(binding.igImg)

            L.d(
                "photoUrlTag", "photoUrl:$url"
            )
            // Resets the play overlay so a recycled holder shows it only for a status-1 video URL.
            if (data.status != 1 || url.isNullOrEmpty() || !Utils.isVideoUrlStr(url))
                binding.rlPlay.visibility = View.GONE
            if (url.isNullOrEmpty()) {
                Glide.with(mContext)
                    .load(R.drawable.default_icon)
                    .into(binding.igImg)
            } else {
                val glide = if ((url.contains("http://")) ||
                    (url.contains("https://"))
                ) {
                    Glide.with(mContext)
                        .load(url?.aliPhotoUrl())
                } else {
                    Glide.with(mContext)
                        .load(url)
                }
                glide.placeholder(R.drawable.default_icon)
                    .into(binding.igImg)
            }
            // This last assignment decides the delete icon: hidden for CRA or PM roles and visible
            // for others, whatever the approval branch set.
            binding.ivDelete
                .visibility = if (RoleUtils.isCRA() || RoleUtils.isPM()) View.GONE else View.VISIBLE
        }

        fun setAddClickListener(clickListener: View.OnClickListener) {
            binding.ivDelete.setThrottledClickListener(clickListener)
        }
    }

    class DoubtAddHolder(binding: ItemDoubtAddViewBinding) :
        BaseRecHolder<UpdatePic>(binding.root) {
        /**
         * The add placeholder binds nothing from its item.
         */
        override fun bindItem(data: UpdatePic, position: Int) {
        }
    }

    fun setItemDataClickListener(itemDataClickListener: ItemDataClickListener) {
        this.clickListener = itemDataClickListener
    }

    fun getDataWithoutAdd(): MutableList<UpdatePic>? {
        // Returns null for a missing or empty list; a list holding only the placeholder gives an
        // empty list.
        val data = data ?: return null
        if (data.isEmpty()) {
            return null
        }
        val list = mutableListOf<UpdatePic>()
        for (item in data) {
            if (item.itemType != TYPE_ADD) {
                list.add(item)
            }
        }
        return list
    }

    companion object {
        const val TYPE_ADD = 1
    }

    override fun setData(lists: MutableList<UpdatePic>?) {
        // Reuses the current list object when there is one, clearing it before inserting the
        // placeholder and then the new items. For example, three photos give four entries.
        val list = data ?: mutableListOf()
        list.clear()
        val addData = UpdatePic()
        addData.itemType = TYPE_ADD
        list.add(addData)
        if (!lists.isNullOrEmpty()) {
            list.addAll(lists)
        }
        super.setData(list)
    }
}
