/*
 * Shows image thumbnails in a RecyclerView list whose items are either URL strings or
 * QuestionImgList records. onBind sets the caption, caption strip and tag badges from the item
 * type and the isSampleImg flag, then loads the image with Glide. Tapping an item opens
 * PhotoViewActivity at that position with every item's URL, built by openStringPhotos or
 * openImagePhotos. Both helpers cast the whole data list to one item type, so they assume every
 * item has the tapped item's type.
 */
package com.lordator.red.trail.ui.main.prescreen.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.QuestionImgList
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.bumptech.glide.Glide

class SampleImgAdapter<T>(
    context: Context, dataList: List<T>,
    @LayoutRes layoutId: Int,
    private val isSampleImg: Boolean = false,
) :
    BaseRecyclerAdapter<T>(context, dataList, layoutId) {
    private fun openStringPhotos(position: Int, view: View) {
        // Copies all items into an ArrayList and passes the tapped position as the starting index.
        PhotoViewActivity.start(context, position, ArrayList(data as MutableList<String>))
    }

    private fun openImagePhotos(position: Int, view: View) {
        val listUrl = (data as MutableList<QuestionImgList>).map {
            // A null imgUrl becomes an empty entry rather than being dropped, so list indices stay
            // aligned with adapter positions.
            it.imgUrl ?: ""
        }.toMutableList()
        PhotoViewActivity.start(context, position, ArrayList(listUrl))
    }

    override fun onBind(viewHolder: BaseRcvHolder, itemData: T, position: Int) {
        val imageView: ImageView = viewHolder.findView(R.id.iv_image)
        // The status view is hidden on every bind, whatever the item type.
        viewHolder.findView<View>(R.id.rl_item_status).visibility = View.GONE
        val rlSampleImg = viewHolder.findView<RelativeLayout>(R.id.rlSampleImg)
        val tvDesc = viewHolder.findView<TextView>(R.id.tvDesc)
        val llTagContainer = viewHolder.findView<LinearLayout>(R.id.llTagContainer)
        val tvTagPatient = viewHolder.findView<TextView>(R.id.tvTagPatient)
        val tvTagWaitConfirm = viewHolder.findView<TextView>(R.id.tvTagWaitConfirm)
        // In sample mode the fixed label and strip are shown for every item, whatever its type.
        if (isSampleImg) {
            tvDesc.text = "示例图"
            rlSampleImg.visibility = View.VISIBLE
        } else {
            if (itemData is QuestionImgList) {
                tvDesc.text = itemData.uploadDate
                // The strip is shown only when an upload date exists.
                rlSampleImg.visibility =
                    if (itemData.uploadDate.isNullOrEmpty()) View.GONE else View.VISIBLE
            } else {
                tvDesc.text = ""
                rlSampleImg.visibility = View.GONE
            }
        }
        // An item that is neither a String nor a QuestionImgList gets no image load and no click
        // listener.
        if (itemData is String) {
            Glide.with(context).load(itemData)
                .placeholder(R.drawable.default_icon)
                .into(imageView)
            viewHolder.itemView.setOnClickListener { view ->
                openStringPhotos(position, view)
            }
        }
        if (itemData is QuestionImgList) {
            Glide.with(context).load(itemData.imgUrl)
                .placeholder(R.drawable.default_icon)
                .into(imageView)
            viewHolder.itemView.setOnClickListener { view ->
                openImagePhotos(position, view)
            }
            // The container is shown if either badge is shown; for example, isPending 0 with
            // imgSource 2 shows only the patient tag, on a transparent background.
            val isAble = itemData.isPending == 1 || itemData.imgSource == 2
            llTagContainer.visibility = if (isAble) View.VISIBLE else View.GONE
            tvTagWaitConfirm.visibility = if (itemData.isPending == 1) View.VISIBLE else View.GONE
            tvTagPatient.visibility = if (itemData.imgSource == 2) View.VISIBLE else View.GONE
            llTagContainer.setBackgroundResource(
                if (itemData.isPending == 1) R.drawable.translucent_circular_dp_10 else R.color.transparent
            )
        } else {
            // Reset because recycled holders can keep the visibility set for an earlier item.
            llTagContainer.visibility = View.GONE
        }

    }
}
