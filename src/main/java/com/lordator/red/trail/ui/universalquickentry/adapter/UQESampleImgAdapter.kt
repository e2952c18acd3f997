/*
 * Shows a grid of image thumbnails whose items are either URL strings or QuestionImgList records,
 * and opens a full-size preview when one is tapped. onBind first picks the caption block's
 * contents: the sampleImg flag wins over the item type. It then uses the item's runtime type to
 * choose the Glide source and the click handler. Each handler turns the whole data list into
 * ImgItemDto objects and starts PreviewResultImgActivity with that list and the tapped index.
 */
package com.lordator.red.trail.ui.universalquickentry.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ImgItemDto
import com.lordator.red.trail.bean.QuestionImgList
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.prefilter.activity.PreviewResultImgActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.bumptech.glide.Glide

/**
 * When sampleImg is true, every row shows the fixed sample caption whatever its item type, but the
 * image still loads by type.
 */
class UQESampleImgAdapter<T>(
    context: Context, dataList: List<T>, resId: Int, private val sampleImg: Boolean = false
) : BaseRecyclerAdapter<T>(context, dataList, resId) {
    override fun onBind(holder: BaseRcvHolder, t: T, position: Int) {

        val imageView = holder.findView<ImageView>(R.id.iv_image)
        val rlItemStatus = holder.findView<View>(R.id.rl_item_status)
        // The status overlay in the shared item layout is hidden on every bind.
        rlItemStatus.visibility = View.GONE

        val lySampleImg = holder.findView<LinearLayout>(R.id.rlSampleImg)
        val tvDesc = holder.findView<TextView>(R.id.tvDesc)
        val tvName = holder.findView<TextView>(R.id.tvName)
        val llTagContainer = holder.findView<LinearLayout>(R.id.llTagContainer)
        val tvTagPatient = holder.findView<TextView>(R.id.tvTagPatient)
        val tvTagWaitConfirm = holder.findView<TextView>(R.id.tvTagWaitConfirm)
        if (sampleImg) {
            tvDesc.text = "示例图"
            lySampleImg.visibility = View.VISIBLE
        } else if (t is QuestionImgList) {
            tvDesc.text = t.uploadDate?.ifEmpty { "" }
            tvName.text = t.label?.ifEmpty { "" }
            tvDesc.visibility = if (t.uploadDate.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvName.visibility = if (t.label.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The caption block is hidden only when both date and label are missing; with label
            // "X" and no date, the block stays visible with only tvName shown.
            lySampleImg.visibility =
                if (t.uploadDate.isNullOrEmpty() && t.label.isNullOrEmpty()) View.GONE else View.VISIBLE
        } else {
            tvDesc.text = ""
            lySampleImg.visibility = View.GONE
        }
        // Items that are neither String nor QuestionImgList get no image load and no click
        // listener.
        if (t is String) {
            Glide.with(context).load(t).placeholder(R.drawable.default_icon).into(imageView)
            holder.itemView.setOnClickListener { v ->
                previewSampleImages(position, v)
            }
        }

        if (t is QuestionImgList) {
            Glide.with(context).load(t.imgUrl).placeholder(R.drawable.default_icon)
                .into(imageView)
            holder.itemView.setOnClickListener { v ->
                previewQuestionImages(position, v)
            }
        }
    }

    /**
     * 预览大图
     */
    private fun previewSampleImages(position: Int, v: View) {
        AnkoInternals.internalStartActivity(
            context, PreviewResultImgActivity::class.java, arrayOf(
                "images" to (data as MutableList<String>).map {
                    ImgItemDto(it)
                }.toMutableList(),
                "clickPosition" to position
            )
        )
    }

    /**
     * 预览大图
     */
    private fun previewQuestionImages(position: Int, v: View) {
        AnkoInternals.internalStartActivity(
            context, PreviewResultImgActivity::class.java, arrayOf(
                "images" to (data as MutableList<QuestionImgList>).map {
                    // List order is kept, so clickPosition indexes the same image in the preview,
                    // now carrying its id, date and label as moduleName.
                    ImgItemDto(
                        it.imgUrl, imgId = it.imgId, uploadDate = it.uploadDate, moduleName = it.label
                    )
                }.toMutableList(),
                "clickPosition" to position
            )
        )
    }
}
