/*
 * Binds the pictures of one history record as thumbnails, each with an optional name line and a
 * play overlay for video URLs. The adapter inflates item_pic_child_view for every row and the
 * holder fills it from a PicBean. onItemBound then adds a throttled click on the image that
 * reports the row position to the registered ChildClickListener. The listener can be set or
 * cleared at any time because each click reads the field when it fires.
 */
package com.lordator.red.trail.ui.submit.adapter

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.submission.PicNewHistoryBean
import com.lordator.red.trail.databinding.ItemPicChildViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.Utils
import com.lordator.red.trail.utils.aliPhotoUrl
import com.bumptech.glide.Glide
import app.callback2.ViewClickUtils

class PicHistoryChildAdapter : BaseRecAdapter<PicNewHistoryBean.PicBean>() {
    /**
     * Read when a click fires, not when the row is bound, so clearing it stops later clicks on
     * rows that are already bound.
     */
    private var childListener: ChildClickListener? = null

    interface ChildClickListener {
        fun onChildClick(position: Int)
    }

    fun setChildListener(childListener: ChildClickListener?) {
        this.childListener = childListener
    }

    override fun onItemBound(viewHolder: BaseRecHolder<PicNewHistoryBean.PicBean>, position: Int) {
        if (viewHolder is PicHistoryChildHolder) {
            // The position is captured when the row is bound, so the callback receives the index
            // this row had at that bind.
            viewHolder.setImageClickListener(View.OnClickListener { v: View? ->
                if (childListener != null) {
                    childListener!!.onChildClick(position)
                }
            })
        }
    }

    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseRecHolder<PicNewHistoryBean.PicBean> {
        val view = inflateItemView(R.layout.item_pic_child_view, viewGroup)
        return PicHistoryChildHolder(view)
    }

    class PicHistoryChildHolder(containerView: View) :
        BaseRecHolder<PicNewHistoryBean.PicBean>(containerView) {
        private val binding = ItemPicChildViewBinding.bind(containerView)

        override fun bind(data: PicNewHistoryBean.PicBean, position: Int) {
            // Reset first because a recycled holder may still show the overlay from an earlier
            // video row; loadImage turns it back on only for video URLs.
            binding.playLayout.setVisibility(View.GONE)
            if (data.imgName.isNullOrEmpty()) {
                binding.oldTitle.setVisibility(View.GONE)
            } else {
                binding.oldTitle.text = data.imgName
                binding.oldTitle.setVisibility(View.VISIBLE)
            }
            // These two views of the item layout are never used for picture rows and always stay
            // hidden.
            binding.queryType.setVisibility(View.GONE)
            binding.remark.setVisibility(View.GONE)
            loadImage(data.imgUrl)
        }

        private fun loadImage(img: String?) {
            // With no URL the thumbnail is hidden and nothing is loaded, so the play overlay also
            // stays hidden from the reset in bind.
            if (img.isNullOrEmpty()) {
                binding.oldImage.setVisibility(View.GONE)
                return
            }
            if (Utils.isVideoUrlStr(img)) {
                binding.playLayout.setVisibility(View.VISIBLE)
            }
            binding.oldImage.setVisibility(View.VISIBLE)
            Glide.with(mContext)
                .load(img.aliPhotoUrl())
                .into(binding.oldImage)
        }

        fun setImageClickListener(imgClickListener: View.OnClickListener?) {
            // Throttled so that rapid repeated taps on one thumbnail do not each reach the
            // listener.
            ViewClickUtils.setThrottledClickListener(binding.oldImage, imgClickListener)
        }
    }
}
