/*
 * Binds each case image of one group into a list row: Glide loads the picture, the date and module
 * name are filled in, and the image's imgStatus code decides which of the delete icon, status
 * overlay and loading overlay show. The delete icon opens a confirmation dialog that passes the
 * model to the activity. A failed status retries the upload, and tapping the image opens a large
 * preview for result. A retry changes the model in place, uploads in the activity's lifecycle
 * scope, copies the response back and then asks the activity to reload.
 */
package com.lordator.red.trail.ui.prefilter.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ModuleImgModels
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.UploadUtils
import com.bumptech.glide.Glide
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Adapter for the case images of one group.
 *
 * @param activity   Host activity.
 * @param parentPosition Position of the group in the parent list.
 * @param list       Images to render.
 */
class CaseImageChildAdapter(
    private val activity: SupplementaryMaterialActivity,
    private val parentPosition: Int,
    list: MutableList<ModuleImgModels>
) : BaseRecyclerAdapter<ModuleImgModels>(activity, list, R.layout.case_img_child_item_layout) {

    @SuppressLint("NotifyDataSetChanged")
    override fun onBind(holder: BaseRcvHolder, models: ModuleImgModels, position: Int) {
        val ivImage = holder.getView<ImageView>(R.id.iv_image)
        val ivDelete = holder.getView<ImageView>(R.id.iv_delete)
        val rlItemStatus = holder.getView<RelativeLayout>(R.id.rl_item_status)
        val ivStatus = holder.getView<ImageView>(R.id.iv_status)
        val tvStatus = holder.getView<TextView>(R.id.tv_status)
        val tvImgTypeName = holder.getView<TextView>(R.id.tvImgTypeName)
        val tvImgDate = holder.getView<TextView>(R.id.tvImgDate)
        val rlLoading = holder.getView<RelativeLayout>(R.id.rl_loading)
        val imgDate = models.uploadDate
        tvImgDate.text = imgDate ?: ""
        // The date row is hidden when uploadDate is null or empty, so a blank line never takes
        // space.
        tvImgDate.visibility = if (imgDate.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Commas become slashes, so "A,B" shows as "A/B"; a null name shows as empty text.
        val imgName = models.moduleName?.replace(",", "/")
        tvImgTypeName.text = imgName ?: ""
        L.d("adapter图片地址", "地址：${models.imgUrl}")
        Glide.with(activity).load(models.imgUrl).into(ivImage)
        // Codes 1 to 4 each set the delete icon and both overlays; any other value, including -1
        // after a failed retry, shows the waiting text with the status icon hidden.
        when (models.imgStatus) {
            1 -> { // uploading
                ivDelete.visibility = View.GONE
                rlItemStatus.visibility = View.GONE
                rlLoading.visibility = View.VISIBLE
            }
            2 -> { // uploaded
                ivDelete.visibility = View.VISIBLE
                rlItemStatus.visibility = View.GONE
                rlLoading.visibility = View.GONE
            }
            3 -> { // failed
                ivDelete.visibility = View.GONE
                rlItemStatus.visibility = View.VISIBLE
                rlLoading.visibility = View.GONE
                ivStatus.setImageResource(R.mipmap.retry_upload)
                tvStatus.text = "上传失败"
            }
            4 -> { // duplicate
                ivDelete.visibility = View.GONE
                rlItemStatus.visibility = View.VISIBLE
                rlLoading.visibility = View.GONE
                ivStatus.setImageResource(R.mipmap.repet_tag)
                tvStatus.text = "此图重复"
            }
            else -> { // default / pending
                ivDelete.visibility = View.GONE
                rlItemStatus.visibility = View.VISIBLE
                ivStatus.visibility = View.GONE
                rlLoading.visibility = View.GONE
                tvStatus.text = "等待上传"
            }
        }
        // The listener gets parentPosition, the group index, not this row's position.
        ivDelete.setOnClickListener {
            CommonDialog.showTipsDialog(
                activity,
                "确定删除图片吗？",
                tipsTitle = "提示",
                listener = DeleteImageConfirmListener(activity, models, parentPosition)
            )
        }
        // Rows are recycled, so clearing the listener keeps a reused holder from firing a retry
        // left over from an earlier failed item.
        if (models.imgStatus == 3) {
            rlItemStatus.setOnClickListener {
                retryUpload(models)
            }
        } else {
            rlItemStatus.setOnClickListener(null)
        }
        ivImage.setOnClickListener {
            // Request code 10101 goes with both the group and row positions, so the preview screen
            // knows exactly which image it shows.
            AnkoInternals.internalStartActivityForResult(
                activity,
                PreviewLargeImgActivity::class.java,
                10101,
                arrayOf(
                    "imageDate" to models.uploadDate,
                    "moduleName" to models.moduleName,
                    "imageUrl" to models.imgUrl,
                    "imageId" to models.imgId,
                    "patientId" to activity.patientId,
                    "visitId" to activity.visitId,
                    "dataId" to activity.dataId,
                    "parentPosition" to parentPosition,
                    "childPosition" to position
                )
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun retryUpload(models: ModuleImgModels) {
        // Setting status 1 and refreshing first shows the loading overlay before the upload call
        // starts.
        models.imgStatus = 1
        notifyDataSetChanged()
        // The upload runs in the activity's lifecycleScope, so it is cancelled if the activity is
        // destroyed first.
        activity.lifecycleScope.launch {
            val updatePic = UploadUtils.uploadCaseImage(
                activity,
                UpdatePic(imgUrl = models.imgUrl),
                activity.getUploadImgParams(models.moduleId)
            )
            // A null result keeps the URL and sets status -1, which renders as waiting.
            models.imgUrl = updatePic?.url ?: models.imgUrl
            models.imgStatus = updatePic?.status ?: -1
            // Unlike the URL, the name, date and id become null when the upload returns null.
            models.moduleName = updatePic?.imgModule
            models.uploadDate = updatePic?.imgDate
            models.imgId = updatePic?.id
            notifyDataSetChanged()
            // Without a moduleId the whole image list reloads with argument 0; otherwise only this
            // image's detail reloads, using the new imgId.
            if (models.moduleId.isNullOrEmpty()) {
                activity.loadCaseImgs(0, true)
            } else {
                activity.loadImgDetail(models.imgId, models, true)
            }
        }
    }
}
