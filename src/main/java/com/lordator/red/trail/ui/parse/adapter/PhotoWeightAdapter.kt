/*
 * Lists picture items with a leading add tile and shows each picture's upload state and approval
 * tag in the weighted item layout. setData rebuilds the backing list and inserts the add
 * placeholder first unless the current role is CRA or PM, so real items then start at position 1.
 * createHolder inflates the add or picture layout by view type, and onItemBound ties each picture
 * row's delete icon to onRetryClick. setItemClickListener sends row taps to onAddClick or
 * onItemClick.
 */
package com.lordator.red.trail.ui.parse.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ItemPhotoWeightViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.Utils
import com.lordator.red.trail.utils.aliPhotoUrl
import com.bumptech.glide.Glide
import app.callback2.setThrottledClickListener

class PhotoWeightAdapter : BaseRecAdapter<UpdatePic>() {
    private var photoClickListener: ItemClickListener? = null
    /**
     * Delete-icon taps report the position kept from bind time, which counts the add tile when it
     * is present.
     */
    override fun onItemBound(viewHolder: BaseRecHolder<UpdatePic>, position: Int) {
        if (viewHolder is PhotoHolder) {
            viewHolder.setClickListener(View.OnClickListener {
                photoClickListener?.onRetryClick(position)
            })
        }
    }

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<UpdatePic> {
        return if (viewType == TYPE_ADD) {
            PhotoAddHolder(
                inflateItemView(R.layout.item_add_photo, viewGroup)
            )
        } else {
            PhotoHolder(
                inflateItemView(R.layout.item_photo_weight_view, viewGroup)
            )
        }
    }

    class PhotoHolder(containerView: View) : BaseRecHolder<UpdatePic>(containerView) {
        /**
         * Binds to the view inflated in createHolder, which must come from the
         * item_photo_weight_view layout.
         */
        private val binding = ItemPhotoWeightViewBinding.bind(containerView)

        @SuppressLint("SetTextI18n")
        public override fun bindItem(data: UpdatePic, position: Int) {
            // Uses url first, then value, else an empty string.
            val photoUrl = if (data.url.isNullOrEmpty()) {
                if (data.value.isNullOrEmpty()) {
                    ""
                } else {
                    data.value
                }
            } else {
                data.url
            }
            // Reset on every bind because holders are recycled; only a finished upload of a video
            // path shows it again.
            binding.playLayout.visibility = View.GONE
            // Status 1 hides the overlay, 2 shows the retry string resource, and any other value,
            // such as 0 or -1, shows the uploading text.
            if (data.status==1) {
                binding.showLayout.visibility = View.GONE
                if (!photoUrl.isNullOrEmpty() && Utils.isVideoUrlStr(photoUrl)) {
                    binding.playLayout.visibility = View.VISIBLE
                }
            } else if (data.status==2) {
                binding.showLayout.visibility = View.VISIBLE
                binding.tips.text = mContext.getString(R.string.click_to_retry)
            } else {
                binding.showLayout.visibility = View.VISIBLE
                binding.tips.text = "上传中.."
            }
            // Empty paths show the default icon, http or https paths go through aliPhotoUrl(), and
            // other paths load unchanged; unlike PhotoAdapter, no request timeout is set here.
            if (photoUrl.isNullOrEmpty()) {
                Glide.with(mContext)
                    .load(R.drawable.default_icon)
                    .into(binding.pushImage)
            } else {
                (if (photoUrl.contains("http://") || photoUrl.contains("https://")) Glide.with(
                    mContext
                )
                    .load(photoUrl.aliPhotoUrl())
                else Glide.with(mContext)
                    .load(photoUrl))
                    .placeholder(R.drawable.default_icon)
                    .into(binding.pushImage)
            }
            val imgsBean = data.imgsBean
            if (imgsBean != null) {
                val approveStatus =imgsBean.approveStatus
                // approve_Type 4 with approveStatus 2 shows the not-myself tag, approveStatus 2
                // with any other type shows the other tag, and other cases or a null imgsBean hide
                // it.
                if (imgsBean.approve_Type == 4 && approveStatus==2) {
                    binding.statusIcon.background = ContextCompat.getDrawable(mContext, R.drawable.tag_not_myself)
                    binding.statusIcon.visibility = View.VISIBLE
                    binding.deleteIcon.visibility = View.VISIBLE
                } else if (approveStatus==2) {
                    binding.statusIcon.background = ContextCompat.getDrawable(mContext, R.drawable.xc_yyw)
                    binding.statusIcon.visibility = View.VISIBLE
                    binding.deleteIcon.visibility = View.VISIBLE
                } else {
                    binding.statusIcon.visibility = View.GONE
                    binding.deleteIcon.visibility = View.VISIBLE
                }
            } else {
                binding.statusIcon.visibility = View.GONE
                binding.deleteIcon.visibility = View.VISIBLE
            }

            // Replaces the delete-icon visibility set above; only the CRA or PM roles hide it.
            binding.deleteIcon.visibility =
                if (RoleUtils.isCRA || RoleUtils.isPM) View.GONE else View.VISIBLE
        }

        fun setClickListener(clickListener: View.OnClickListener) {
            binding.deleteIcon.setThrottledClickListener(clickListener)
        }
    }

    class PhotoAddHolder(containerView: View) : BaseRecHolder<UpdatePic>(containerView) {
        public override fun bindItem(data: UpdatePic, position: Int) {
        }
    }

    override fun setData(lists: MutableList<UpdatePic>?) {
        // Reuses the base adapter's current list when present and clears it before refilling.
        val list = data ?: ArrayList()
        list.clear()
        // For a role other than CRA or PM with three pictures, the list holds the add tile at 0
        // and the pictures at 1 to 3; for CRA or PM the pictures start at 0.
        if (!(RoleUtils.isCRA || RoleUtils.isPM)) {
            list.add(0, UpdatePic(0, null, null, null, 0, TYPE_ADD))
        }
        if (!lists.isNullOrEmpty()) {
            list.addAll(lists)
        }
        super.setData(list)
    }

    interface ItemClickListener {
        fun onRetryClick(position: Int)
        fun onAddClick()
        fun onItemClick(position: Int)
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        photoClickListener = itemClickListener
        // The add tile calls onAddClick with no role check here; a missing item is ignored, and
        // other items call onItemClick with their adapter position.
        setItemClickListenerNonNull(object : BaseRecAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val bean: UpdatePic = getItem(position) ?: return
                if (bean.itemType == TYPE_ADD) {
                    photoClickListener?.onAddClick()
                } else {
                    photoClickListener?.onItemClick(position)
                }
            }
        })
    }

    companion object {
        const val TYPE_ADD = 1
    }
}
