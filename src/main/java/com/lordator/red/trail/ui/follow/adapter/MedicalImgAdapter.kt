/*
 * Shows a list of medical photo entries, optionally led by an "add photo" tile, and turns taps
 * into calls on the adapter's own OnItemClickListener. setData rebuilds the backing list and, when
 * showAddPhoto is true, puts a placeholder UpdatePic whose itemType is VIEW_TYPE_ADD at index 0.
 * createHolder builds a PhotoAddHolder for that view type and a PhotoHolder for every other type.
 * PhotoHolder draws the image, date, labels and an upload-state overlay chosen by imgStatus.
 * Clicks reach the listener by two routes: the row tap set up in setItemClickListener, and the
 * delete icon wired in onItemBound.
 */
package com.lordator.red.trail.ui.follow.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.CaseImgChildItemLayoutBinding
import com.lordator.red.trail.databinding.MedicalItemAddPhotoBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.aliPhotoUrl
import com.bumptech.glide.Glide

class MedicalImgAdapter : BaseRecAdapter<UpdatePic>() {
    /**
     * Receives all four callbacks; until setItemClickListener is called it is null, so every safe
     * call on it does nothing and taps are ignored.
     */
    private var photoClickListener: OnItemClickListener? = null

    /**
     * Read only inside setData, so a change has no effect on rows already shown until data is set
     * again.
     */
    private var showAddPhoto: Boolean = true


    /**
     * Passed to each PhotoAddHolder when it is created, to pick its icon; holders built earlier
     * keep the icon they were built with.
     */
    var doubtFlag = false
    /**
     * Wraps the given listener in a base-class row listener that routes by item: the add tile goes
     * to onAddPhotoClick, a photo with imgStatus 3 (the failed-upload state) goes to onRetryClick,
     * and any other photo goes to onItemClick. Positions are adapter positions, so with the tile
     * shown, the photo at index 2 of the list given to setData is reported as position 3.
     */
    fun setItemClickListener(itemClickListener: OnItemClickListener) {
        this.photoClickListener = itemClickListener
        setItemClickListener(object : BaseRecAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // A position with no item ends the dispatch without any callback.
                val photo = getItem(position) ?: return
                if (photo.itemType == VIEW_TYPE_ADD) {
                    photoClickListener?.onAddPhotoClick()
                    return
                }
                if (photo.imgStatus == 3) {
                    photoClickListener?.onRetryClick(position)
                    return
                }
                photoClickListener?.onItemClick(position)
            }
        })
    }

    /**
     * 设置是否需要展示添加一个相片按钮
     * */
    fun setShowAddPhoto(isShowAdd: Boolean) {
        showAddPhoto = isShowAdd
    }

    /**
     * PhotoHolder is a nested, non-inner class and cannot reach photoClickListener, so the delete
     * handler is attached here on each bind; PhotoAddHolder has no delete icon and is skipped.
     */
    override fun onItemBound(viewHolder: BaseRecHolder<UpdatePic>, position: Int) {
        // 绑定按钮点击事件
        if (viewHolder is PhotoHolder) {
            viewHolder.setOnDeleteClickListener { v ->
                photoClickListener?.onDeleteClick(position)
            }
        }
    }

    /**
     * Only a viewType equal to VIEW_TYPE_ADD gets the add tile; any other value, including an
     * unexpected one, is inflated as a photo row.
     */
    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<UpdatePic> {
        val inflater = LayoutInflater.from(viewGroup.context)
        return if (viewType == VIEW_TYPE_ADD) {
            val binding = MedicalItemAddPhotoBinding.inflate(inflater, viewGroup, false)
            // doubtFlag is read at creation, not at bind time.
            PhotoAddHolder(doubtFlag, binding)
        } else {
            val binding = CaseImgChildItemLayoutBinding.inflate(inflater, viewGroup, false)
            PhotoHolder(binding)
        }
    }

    /**
     * onDeleteClick comes from the delete icon; the other three come from the row-tap dispatch in
     * setItemClickListener.
     */
    interface OnItemClickListener {
        fun onAddPhotoClick()
        fun onItemClick(position: Int)
        fun onDeleteClick(position: Int)
        fun onRetryClick(position: Int)
    }

    class PhotoHolder(private val binding: CaseImgChildItemLayoutBinding) :
        BaseRecHolder<UpdatePic>(binding.root) {



        /**
         * The date and labels are hidden when missing, and labels are joined with commas, so
         * ["A","B"] shows "A,B". Status 5 below also hides the date even when checkDate is set,
         * which overrides the visibility set here.
         */
        @SuppressLint("SetTextI18n")
        override fun bindItem(pic: UpdatePic, position: Int) {
            binding.tvImgDate.text = pic.checkDate ?: ""
            binding.tvImgTypeName.text = pic.labelList?.joinToString(",")

            binding.tvImgDate.visibility =
                if (pic.checkDate.isNullOrEmpty()) View.GONE
                else View.VISIBLE
            binding.tvImgTypeName.visibility =
                if (pic.labelList.isNullOrEmpty()) View.GONE
                else View.VISIBLE
            // 图片
            L.d("adapter图片地址","地址："+pic.url)
            // A null url fails this check and takes the else branch, where Glide shows the
            // fallback drawable for a null model. Any other non-http url, such as a local file
            // path, is loaded unchanged. Only urls starting with http pass through aliPhotoUrl.
            if (pic.url?.startsWith("http") == true) {
                Glide.with(mContext)
                        .load(pic.url?.aliPhotoUrl())
                        .fallback(R.drawable.default_icon)
                        .error(R.drawable.default_icon)
                        .into(binding.ivImage)
            } else {
                Glide.with(mContext)
                        .load(pic.url)
                        .fallback(R.drawable.default_icon)
                        .error(R.drawable.default_icon)
                        .into(binding.ivImage)
            }

            // The delete icon is shown only for states 2 and 5. States 0, 3 and 4 and any unknown
            // value show the status strip, state 1 shows the loading view, and state 5 shows the
            // recognition view.
            when (pic.imgStatus) {
                0 -> {
                    // 等待上传
                    binding.ivDelete.visibility = View.GONE
                    binding.rlItemStatus.visibility = View.VISIBLE
                    binding.ivStatus.visibility = View.GONE
                    binding.rlLoading.visibility = View.GONE
                    binding.ctlRecognition.visibility = View.GONE
                    binding.tvStatus.text = "等待上传"
                }
                1 -> {
                    // 上传中
                    binding.ivDelete.visibility = View.GONE
                    binding.rlItemStatus.visibility = View.GONE
                    binding.ctlRecognition.visibility = View.GONE
                    binding.rlLoading.visibility = View.VISIBLE
                }
                2 -> {
                    // 已上传
                    binding.ivDelete.visibility = View.VISIBLE
                    binding.rlItemStatus.visibility = View.GONE
                    binding.rlLoading.visibility = View.GONE
                    binding.ctlRecognition.visibility = View.GONE
                }
                // This is the same state that the row tap turns into onRetryClick instead of
                // onItemClick.
                3 -> {
                    // 上传失败
                    binding.ivDelete.visibility = View.GONE
                    binding.rlItemStatus.visibility = View.VISIBLE
                    binding.rlLoading.visibility = View.GONE
                    binding.ctlRecognition.visibility = View.GONE
                    binding.ivStatus.visibility = View.VISIBLE
                    binding.ivStatus.setImageResource(R.mipmap.retry_upload)
                    binding.tvStatus.text = "上传失败"
                }
                4 -> {
                    // 重复上传
                    binding.ivDelete.visibility = View.GONE
                    binding.rlItemStatus.visibility = View.VISIBLE
                    binding.rlLoading.visibility = View.GONE
                    binding.ctlRecognition.visibility = View.GONE
                    binding.ivStatus.visibility = View.VISIBLE
                    binding.ivStatus.setImageResource(R.mipmap.repet_tag)
                    binding.tvStatus.text = "此图重复"
                }
                5 -> {
                    binding.ivDelete.visibility = View.VISIBLE
                    binding.rlItemStatus.visibility = View.GONE
                    binding.rlLoading.visibility = View.GONE
                    binding.tvImgDate.visibility = View.GONE
                    binding.ctlRecognition.visibility = View.VISIBLE
                }
                else -> {
                    // 等待上传 + 默认
                    binding.ivDelete.visibility = View.GONE
                    binding.rlItemStatus.visibility = View.VISIBLE
                    binding.ivStatus.visibility = View.GONE
                    binding.rlLoading.visibility = View.GONE
                    binding.ctlRecognition.visibility = View.GONE
                    binding.tvStatus.text = "等待上传"
                }
            }
        }

        /**
         * Called by the adapter on every bind and replaces the previous listener, so the handler
         * always carries the position from the latest bind.
         */
        fun setOnDeleteClickListener(clickListener: View.OnClickListener) {
            // 设置按钮点击事件
            binding.ivDelete.setOnClickListener(clickListener)
        }
    }

    /**
     * Reuses the current backing list, or a new one if there is none, then clears and refills it,
     * so showAddPhoto must be set before this call. For example, showAddPhoto true and three
     * photos give four items, with the tile at 0 and the photos at 1 to 3; a null or empty list
     * leaves only the tile.
     */
    override fun setData(lists: MutableList<UpdatePic>?) {
        // 需要时在首位放一个添加图片的条目
        val msgList = getData() ?: arrayListOf()
        msgList.clear()
        if (showAddPhoto) {
            msgList.add(0, UpdatePic(0, null, null, null, 0, VIEW_TYPE_ADD))
        }
        if (!lists.isNullOrEmpty()) {
            msgList.addAll(lists)
        }
        super.setData(msgList)
    }

    /**
     * The tile's icon is fixed once from doubtFlag in init, and bindItem is empty, so rebinding
     * never changes the tile.
     */
    class PhotoAddHolder(doubtFlag: Boolean,
                         val binding: MedicalItemAddPhotoBinding) :
        BaseRecHolder<UpdatePic>(binding.root) {

        init {
            if (doubtFlag){
                binding.ivPushImage.setImageResource(R.drawable.ocr_add_photo)
            }else{
                binding.ivPushImage.setImageResource(R.drawable.add_image)
            }
        }

        override fun bindItem(data: UpdatePic, position: Int) {

        }

    }

    companion object {
        /**
         * Compared both with UpdatePic.itemType in the click dispatch and with the viewType given
         * to createHolder.
         */
        const val VIEW_TYPE_ADD = 1
    }


}
