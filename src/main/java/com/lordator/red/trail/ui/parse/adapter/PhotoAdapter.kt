/*
 * Shows a list of picture items, with an optional "add" tile in front, and draws each picture's
 * upload state, OCR result and approval tag. setData rebuilds the backing list and puts the add
 * placeholder first when showAdd is true, so every real item then sits one position later.
 * createHolder picks PhotoAddHolder or PhotoHolder by view type, and onItemBound connects each
 * picture row's delete icon to the listener given to setItemClickListener. Role checks from
 * RoleUtils decide who may add pictures and who sees the delete icon.
 */
package com.lordator.red.trail.ui.parse.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ItemAddPhotoBinding
import com.lordator.red.trail.databinding.ItemViewPhotoBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.lordator.red.trail.utils.aliPhotoUrl
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class PhotoAdapter : BaseRecAdapter<UpdatePic>() {

    private var photoClickListener: ItemClickListener? = null

    /**
     * Only setData reads this, so a change takes effect at the next setData call and leaves rows
     * already shown as they are.
     */
    private var showAdd = true
    /**
     * Read only when an add holder is created, so it must be set before the list first builds its
     * views; add tiles that already exist keep their icon.
     */
    var doubtFlag = false
    fun setShowAdd(showAdd: Boolean) {
        this.showAdd = showAdd
    }

    /**
     * The lambda keeps the position from bind time and reports taps on the delete icon through
     * onRetryClick with that adapter position, which counts the add tile when it is shown.
     */
    override fun onItemBound(viewHolder: BaseRecHolder<UpdatePic>, position: Int) {
        if (viewHolder is PhotoHolder) {
            viewHolder.setClickListener(View.OnClickListener {
                photoClickListener?.onRetryClick(position)
            })
        }
    }

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<UpdatePic> {
        val context = viewGroup.context
        val from = LayoutInflater.from(context)
        // Only the view type equal to TYPE_ADD gets the add tile; every other value is treated as
        // a picture row.
        return if (viewType == TYPE_ADD) {
            val inflate = ItemAddPhotoBinding.inflate(from, viewGroup, false)
            PhotoAddHolder(doubtFlag, inflate)
        } else {
            val inflate = ItemViewPhotoBinding.inflate(from, viewGroup, false)
            PhotoHolder(inflate)
        }
    }

    class PhotoHolder(val binding: ItemViewPhotoBinding) : BaseRecHolder<UpdatePic>(
        binding.root
    ) {
        /**
         * Looked up once per holder; the non-null assertion throws if the layout has no iv_status
         * view.
         */
        private val ivStatus = binding.root.findViewById<ImageView>(R.id.iv_status)!!

        @SuppressLint("SetTextI18n")
        public override fun bindItem(data: UpdatePic, position: Int) {
            // Uses url first, then value, else an empty string; for example, url null and value
            // "a.jpg" loads "a.jpg" as given.
            val photoUrl = if (data.url.isNullOrEmpty()) {
                if (data.value.isNullOrEmpty()) {
                    ""
                } else {
                    data.value
                }
            } else {
                data.url
            }
            L.d("photoAdapter", "photoUrl:$photoUrl")
            // Reset on every bind because holders are recycled; only the failure branch below
            // turns it back on.
            binding.rlPlay.visibility = View.GONE
            // Empty paths show the default icon; a string containing an http or https scheme goes
            // through aliPhotoUrl() before loading, others load unchanged, each with a 30000 ms
            // timeout and the default icon as placeholder.
            if (photoUrl.isNullOrEmpty()) {
                Glide.with(mContext)
                    .load(R.drawable.default_icon)
                    .into(binding.ivPushImage)
            } else {
                (if (photoUrl.contains("http://") || photoUrl.contains("https://")) Glide.with(
                    mContext
                )
                    .load(photoUrl.aliPhotoUrl())
                else Glide.with(mContext)
                    .load(photoUrl))
                    .apply(RequestOptions().also { it.timeout(30000) })
                    .placeholder(R.drawable.default_icon)
                    .into(binding.ivPushImage)
            }

            // 是否已上传
            if (data.status == 0) {
                // Status 0 shows the progress overlay, 1 hides every overlay, -1 shows the waiting
                // tip, and any other value shows the retry tip.
                binding.rlProgressBar.visibility = View.VISIBLE
                binding.rlTextTips.visibility = View.GONE
                binding.tvTips.visibility = View.GONE
            } else if (data.status == 1) {
                binding.rlProgressBar.visibility = View.GONE
                binding.rlTextTips.visibility = View.GONE
                binding.tvTips.visibility = View.GONE
            } else if (data.status == -1) {
                binding.rlProgressBar.visibility = View.GONE
                binding.rlTextTips.visibility = View.VISIBLE
                binding.tvTips.visibility = View.VISIBLE
                binding.tvTips.text = "等待上传"
            } else {
                binding.rlProgressBar.visibility = View.GONE
                binding.rlTextTips.visibility = View.VISIBLE
                binding.tvTips.visibility = View.VISIBLE
                binding.tvTips.text = "点击重试"
                // Only in this last branch does a video path also show the play overlay.
                if (!photoUrl.isNullOrEmpty() && Utils.isVideoUrlStr(photoUrl)) {
                    binding.rlPlay.visibility = View.VISIBLE
                }
            }

            // OCR
            binding.rlOCRContainer.visibility = if (data.imgOcrStatus != -1) View.VISIBLE else View.GONE
            // The OCR container is hidden only for imgOcrStatus -1; status 1 gets the success
            // text, white text and main-colour circle, while any other value, such as 0, gets the
            // invalid text, grey text and grey circle.
            binding.tvOCRTag.text = if (data.imgOcrStatus == 1) "识别成功" else "识别无效"
            val tvTextColor = if (data.imgOcrStatus == 1) R.color.white else R.color.black_99
            binding.tvOCRTag.setTextColor(mContext.getColor(tvTextColor))
            binding.ivStatus.setImageResource(if (data.imgOcrStatus == 1) R.drawable.circle_main_color_bg else R.drawable.circle_grey_bg)
            val imgsBean = data.imgsBean
            if (imgsBean != null) {
                val approveStatus = imgsBean.approveStatus
                // approve_Type 4 with approveStatus 2 shows the not-myself tag, approveStatus 2
                // with any other type shows the other tag, and anything else, including a null
                // imgsBean, hides the tag.
                if (imgsBean.approve_Type == 4 && approveStatus == 2) {
                    ivStatus.background =
                        ContextCompat.getDrawable(mContext, R.drawable.tag_not_myself)
                    ivStatus.visibility = View.VISIBLE
                    binding.ivDelete.visibility = View.VISIBLE
                } else if (approveStatus == 2) {
                    ivStatus.background =
                        ContextCompat.getDrawable(mContext, R.drawable.xc_yyw)
                    ivStatus.visibility = View.VISIBLE
                    binding.ivDelete.visibility = View.VISIBLE
                } else {
                    ivStatus.visibility = View.GONE
                    binding.ivDelete.visibility = View.VISIBLE
                }
            } else {
                ivStatus.visibility = View.GONE
                binding.ivDelete.visibility = View.VISIBLE
            }
            // Overrides every delete-icon visibility set above, so the role alone decides: hidden
            // for CRA or PM, shown otherwise.
            binding.ivDelete.visibility =
                if (RoleUtils.isCRA || RoleUtils.isPM) View.GONE else View.VISIBLE
        }

        fun setClickListener(clickListener: View.OnClickListener) {
            binding.ivDelete.setOnClickListener(clickListener)
        }
    }


    class PhotoAddHolder(isDoubtFlag: Boolean, val binding: ItemAddPhotoBinding) :
        BaseRecHolder<UpdatePic>(binding.root) {


        /**
         * The icon is fixed when the holder is created, from the doubtFlag value at that moment.
         */
        init {
            binding.pushImageView.setImageResource(if (isDoubtFlag) R.drawable.ocr_add_photo else R.drawable.add_image)
        }

        override fun bindItem(data: UpdatePic, position: Int) {
        }
    }

    override fun setData(lists: MutableList<UpdatePic>?) {
        // Reuses the base adapter's current list when there is one and clears it before refilling.
        val list = data ?: ArrayList()
        list.clear()
        if (showAdd) {
            // With showAdd true and two pictures passed in, the list holds the add tile at 0 and
            // the pictures at 1 and 2.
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
        // A missing item is ignored; the add tile calls onAddClick only for CRC, auditor or PI
        // roles and shows a toast otherwise; any other item calls onItemClick with its adapter
        // position.
        setItemClickListenerNonNull(object : BaseRecAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val bean: UpdatePic = getItem(position) ?: return
                if (bean.itemType == TYPE_ADD) {
                    if (RoleUtils.isCRC || RoleUtils.isAuditor || RoleUtils.isPI) {
                        photoClickListener?.onAddClick()
                    }else{
                        ToastUtils.showToast("不能上传图片！")
                    }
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
