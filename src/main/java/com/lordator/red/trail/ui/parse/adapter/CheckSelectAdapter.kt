/*
 * Drives a list of Option rows in single-choice or multi-choice mode. Each row has two flags:
 * isCheck means the row is chosen, and isNowClick paints the row white when true and grey when
 * false. In multi-choice mode, an exclusive option (selectData of "NA", "无", "ND", "UC" or "UK",
 * or isNull == 1) clears and greys every other row when it is checked. While such an option stays
 * checked, hasCheckedOption makes selectItem ignore taps on ordinary rows. The image view in each
 * row forwards that row's image URL to an ImageClickListener, and getCheckedOptions reads back the
 * result.
 */
package com.lordator.red.trail.ui.parse.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callback2.throttledClick
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.databinding.ItemPopRadioBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.aliPhotoUrl
import com.bumptech.glide.Glide

class CheckSelectAdapter : BaseRecAdapter<Option>() {
    fun interface ImageClickListener {
        fun onImagesClick(imgList: ArrayList<String>)
    }

    private var imageClickListener: ImageClickListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(position: Int, isSingle: Boolean) {
        // A position with no item returns early, and nothing is refreshed.
        val data = getItem(position) ?: return
        if (isSingle) {
            // 单选模式：重置所有选择状态并选中当前项
            resetSelection(isClear = true, isNowSelect = true)
            data.isCheck = true
            data.isNowClick = true
        } else {
            // "NA", "无", "ND", "UC" and "UK" exclude the other options. Checking one clears the rest and greys them
            // out with isNowClick = false. Unchecking it makes every row clickable again.
            when (data.selectData) {
                "NA", "无", "ND", "UC", "UK" -> {
                    if (data.isCheck) {
                        // Unchecking an exclusive option leaves the other rows' isCheck values as
                        // they are and makes every row white again.
                        resetSelection(isClear = false, isNowSelect = true)
                        data.isCheck = false
                    } else {
                        // Checking an exclusive option unchecks and greys every row. The tapped
                        // row is then checked again and set back to white just below.
                        resetSelection(isClear = true, isNowSelect = false)
                        data.isCheck = true
                    }
                    data.isNowClick = true
                }

                else -> {
                    // An option with isNull == 1 is exclusive in the same way as "NA".
                    if (data.isNull == 1) {
                        if (data.isCheck) {
                            resetSelection(isClear = false, isNowSelect = true)
                            data.isCheck = false
                        } else {
                            resetSelection(isClear = true, isNowSelect = false)
                            data.isCheck = true
                        }
                        data.isNowClick = true
                    } else {
                        // While an exclusive option is checked, a tap on an ordinary row changes
                        // nothing and triggers no refresh.
                        if (hasCheckedOption()) return
                        data.isCheck = !data.isCheck
                        data.isNowClick = true
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Only changes the flags and does not notify. Each caller in selectItem refreshes the list
     * afterwards.
     */
    fun resetSelection(isClear: Boolean, isNowSelect: Boolean) {
        getData()?.forEach {
            it.isNowClick = isNowSelect
            if (isClear) it.isCheck = false
        }
    }


    /**
     * 是否已选中了"无/NA/ND/UC/UK"或可为空的选项
     */
    fun hasCheckedOption(): Boolean {
        getData()?.forEach {
            // The scan stops with false at the first row in rectangle-icon mode, so only the rows
            // before that row are checked for an exclusive selection.
            when (it.isRectangleIconMode) {
                true -> return false
                else -> {
                    when (it.selectData == "无" || it.selectData == "NA" || it.selectData == "ND" ||
                        it.selectData == "UC" || it.selectData == "UK" || it.isNull == 1) {
                        true -> if (it.isCheck) return true
                        else -> {}
                    }
                }
            }
        }
        return false
    }


    override fun onItemBound(viewHolder: BaseRecHolder<Option>, position: Int) {
        super.onItemBound(viewHolder, position)
        if (viewHolder is CheckSelectHolder) {
            // The listener is attached only to rows built by CheckSelectHolder. The position is
            // captured when the row is bound.
            viewHolder.setOnClickListener {
                handleImageClick(position, it)
            }
        }
    }


    private fun handleImageClick(position: Int, view: View) {
        val option = getItem(position)
        val imgList = arrayListOf<String>()
        // The list handed to the listener holds zero or one URL. The listener is still called when
        // the row has no image.
        if (option?.selectImg.isNullOrEmpty().not()) {
            imgList.add(option?.selectImg!!)
        }
        imageClickListener?.onImagesClick(imgList)
    }


    /**
     * Returns the checked rows in list order, or null when there is no data.
     */
    fun getCheckedOptions(): List<Option>? = getData()?.filter { it.isCheck }

    fun setImageClickListener(imgClickListener: ImageClickListener?) {
        imageClickListener = imgClickListener
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseRecHolder<Option> {
        val binding = ItemPopRadioBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CheckSelectHolder(binding)
    }


     class CheckSelectHolder(private val binding: ItemPopRadioBinding) :BaseRecHolder<Option>(binding.root) {

        fun setOnClickListener(clickListener: View.OnClickListener?) {
            // The click goes on the image view only. Tapping elsewhere on the row does not reach
            // handleImageClick.
            binding.img.throttledClick(clickListener)
        }

        override fun bind(data: Option, position: Int) {
            // Rows in rectangle-icon mode use the mipmap check icons. All other rows use the
            // drawable check icons.
            val imgRes =when(data.isRectangleIconMode){
                true ->if(data.isCheck) R.mipmap.checked_icon else R.mipmap.checked_normal_icon
                else ->if(data.isCheck) R.drawable.check_select else R.drawable.check_normal
            }
            binding.igCheck.setImageResource(imgRes)
            when (data.selectImg.isNullOrEmpty()) {
                true -> binding.img.visibility = View.GONE
                else -> {
                    // The image is loaded and shown only when selectImg is non-empty. Otherwise
                    // the view is hidden, so a recycled row never keeps an old image visible.
                    Glide.with(mContext).load(data.selectImg!!.aliPhotoUrl()).into(binding.img)
                    binding.img.visibility = View.VISIBLE
                }
            }
            // queryFieldText is shown only in rectangle-icon mode and only when it is non-empty.
            // Otherwise selectData is shown, and a null value becomes an empty string before
            // trimming.
            val text = when(data.queryFieldText.isNullOrEmpty().not()&&data.isRectangleIconMode){
                true->data.queryFieldText
                else -> data.selectData
            }
            binding.tvName.setText((text ?: "").trim())
            // Rows greyed out by an exclusive choice are painted grey. All other rows are painted
            // white.
            binding.llCheck.setBackgroundColor(if (data.isNowClick) Color.parseColor("#ffffff") else Color.parseColor("#e9eae8"))
            binding.tvRemark.visibility = if (data.selectRemark.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.tvRemark.text = data.selectRemark ?: ""
        }
    }
}
