/*
 * Shows a grid of uploaded videos or photos of type UpdatePic, which can be led by an add tile.
 * setData rebuilds the adapter's own list and puts the add tile at index 0 unless
 * RoleUtils.isCRA() or RoleUtils.isPM() is true. createHolder then picks VideoAddHolder or
 * VideoHolder by view type. Row clicks go through setItemClickListener, which sends the add tile
 * to onAddClick and every other row to onItemClick, while the delete icon of each bound
 * VideoHolder reports onCheckClick.
 */
package com.lordator.red.trail.ui.parse.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ItemAddVideoBinding
import com.lordator.red.trail.databinding.ItemPhotoWeightViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.Utils
import app.callback2.setThrottledClickListener
import com.bumptech.glide.Glide

class VideoWeightAdapter : BaseRecAdapter<UpdatePic>() {
    companion object {
        /**
         * View type of the add tile; any other view type gets a VideoHolder.
         */
        const val VIEW_TYPE_ADD = 1

    }
    /**
     * Stays null until setItemClickListener runs, so taps that happen before then are dropped.
     */
    private var itemClickListener: ItemClickListener? = null

    interface ItemClickListener {

        fun onItemClick(position: Int)

        fun onCheckClick(position: Int)

        fun onAddClick()
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
        // Registers the base adapter's click handler. Positions index the list built by setData,
        // so when the add tile is present it is position 0.
        setItemClickListener {

            val item = getItem(it) ?: return@setItemClickListener

            if (item.itemType == VIEW_TYPE_ADD) {
                this@VideoWeightAdapter.itemClickListener?.onAddClick()
                return@setItemClickListener
            }
            this@VideoWeightAdapter.itemClickListener?.onItemClick(it)
        }
    }


    /**
     * Reattached on every bind, so the delete icon reports the position of the row it was last
     * bound to; add tiles get no listener.
     */
    override fun onItemBound(viewHolder: BaseRecHolder<UpdatePic>, position: Int) {
        if (viewHolder is VideoHolder) {
            viewHolder.setCheckClickListener {
                itemClickListener?.onCheckClick(position)
            }

        }
    }

    override fun setData(lists: MutableList<UpdatePic>?) {
        // Clears and reuses the list the adapter already holds, and creates a new one only when
        // none exists yet.
        val list = getData()?: mutableListOf()
        list.clear()
        val cra = RoleUtils.isCRA()
        // Example: for a user where neither role check is true, with three videos, the list holds
        // four entries and the add tile comes first; otherwise it holds just the three videos.
        if (!cra && !RoleUtils.isPM()) {
            list.add(0, UpdatePic(type = VIEW_TYPE_ADD))
        }
        if (!lists.isNullOrEmpty()) {
            list.addAll(lists)
        }

        super.setData(list)
    }

    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseRecHolder<UpdatePic> {
        val inflater = LayoutInflater.from(viewGroup.context)
        if (viewType == VIEW_TYPE_ADD) {
            val binding = ItemAddVideoBinding.inflate(inflater, viewGroup, false)
            return VideoAddHolder(binding)
        }

        val binding = ItemPhotoWeightViewBinding.inflate(inflater, viewGroup, false)
        return VideoHolder(binding)
    }

    class VideoAddHolder(binding: ItemAddVideoBinding) : BaseRecHolder<UpdatePic>(binding.root) {
        override fun bindData(data: UpdatePic, position: Int) {}
    }

    class VideoHolder(
        val binding: ItemPhotoWeightViewBinding
    ) : BaseRecHolder<UpdatePic>(binding.root) {

        override fun bindData(data: UpdatePic, position: Int) {

            // Prefers url, then value, then the empty string, which later selects the default
            // icon.
            val photoUrl = if (!data.url.isNullOrEmpty()) {
                data.url
            } else if (!data.value.isNullOrEmpty()) {
                data.value
            } else {
                ""
            }

            // Hidden first so that a recycled row never keeps a play badge from earlier data.
            binding.playLayout.visibility = View.GONE

            // Status 1 hides the overlay and shows the play badge only for a video URL. Status 2
            // shows the overlay with a retry hint. Any other status, such as 0, shows the overlay
            // with the progress view and blank tips.
            when (data.status) {
                1 -> {
                    binding.showLayout.visibility = View.GONE
                    binding.progressLayout.visibility = View.GONE
                    if (!photoUrl.isNullOrEmpty() && Utils.isVideoUrlStr(photoUrl)) {
                        binding.playLayout.visibility = View.VISIBLE
                    }
                }

                2 -> {
                    binding.progressLayout.visibility = View.GONE
                    binding.showLayout.visibility = View.VISIBLE
                    binding.tips.text = mContext.getString(R.string.click_to_retry)
                }

                else -> {
                    binding.progressLayout.visibility = View.VISIBLE
                    binding.showLayout.visibility = View.VISIBLE
                    binding.tips.text = ""
                }
            }

            // With no URL the default icon is loaded directly; otherwise it serves as the
            // placeholder while Glide loads the URL.
            if (photoUrl.isNullOrEmpty()) {
                Glide.with(mContext)
                    .load(R.drawable.default_icon)
                    .into(binding.pushImage)
            } else {
                val loadUrl = if (photoUrl.contains("http://") || photoUrl.contains("https://")) {
                    Glide.with(mContext).load(photoUrl)
                } else {
                    Glide.with(mContext).load(photoUrl)
                }
                loadUrl
                    .placeholder(R.drawable.default_icon)
                    .into(binding.pushImage)
            }
        }

        fun setCheckClickListener(clickListener: View.OnClickListener) {

            binding.deleteIcon.setThrottledClickListener(clickListener)

        }
    }

}
