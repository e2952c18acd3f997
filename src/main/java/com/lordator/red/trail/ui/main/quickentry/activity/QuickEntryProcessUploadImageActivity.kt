package com.lordator.red.trail.ui.main.quickentry.activity

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.AnalysisResultItem
import com.lordator.red.trail.bean.ImgItem
import com.lordator.red.trail.bean.RefreshPreScreenProcessListEvent
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.UploadUtils
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus

class QuickEntryProcessUploadImageActivity : AppCompatActivity() {
    private class ImgIdMatchPredicate(private val imgId: String) : (AnalysisResultItem) -> Boolean {
        override fun invoke(item: AnalysisResultItem): Boolean {
            return item.imgId == imgId
        }
    }

    private class FinishOnConfirmListener(
        private val activity: QuickEntryProcessUploadImageActivity
    ) : CommonDialog.ConfirmListener {
        override fun onConfirm() {
            // The refresh event is posted before the activity finishes.
            EventBus.getDefault().post(RefreshPreScreenProcessListEvent(true, 1))
            activity.finish()
        }

        override fun onCancel() {
        }
    }

    private class DateSelectedCallback(
        private val tvDate: TextView,
        private val item: AnalysisResultItem,
        private val activity: QuickEntryProcessUploadImageActivity
    ) : (String) -> Unit {
        override fun invoke(date: String) {
            tvDate.text = date
            item.setNewFieldValue(date)
            activity.onResultChanged()
        }
    }

    private class QuickEntryProcessUploadImageActivityNoOpConfirmListener : CommonDialog.ConfirmListener {
        override fun onConfirm() = Unit
        override fun onCancel() = Unit
    }

    suspend fun uploadImagesCoroutine(
        imageItems: List<ImgItem>,
        activity: QuickEntryProcessUploadImageActivity
    ) {
        // Uploads run one after another, because each suspend call finishes before the next item
        // starts. The finish step runs only at the last index, so an empty list leaves every
        // container as it was.
        imageItems.forEachIndexed { index, item ->
            item.imgStatus = 1 // 上传中
            item.imgUrl = item.imagePath ?: ""
            activity.getImgAdapter()?.notifyDataSetChanged()

            // 这里直接调用suspend上传
            UploadUtils.uploadStandardPrescreenImage(activity, item, activity.getParams(), true)

            // 更新预览
            if (activity.getSelectedIndex() == 0 && activity.getImgItems().size > 0) {
                Glide.with(activity)
                    .load(activity.getImgItems()[activity.getSelectedIndex()].imgUrl)
                    .placeholder(R.drawable.default_icon)
                    .into(activity.getBinding().ivQuickPreview)
            }
            activity.getImgAdapter()?.notifyDataSetChanged()

            // 最后一张图片处理
            if (index == imageItems.size - 1) {
                activity.getBinding().llLoadingContainer.visibility = View.GONE
                activity.getBinding().ctlFinishContainer.visibility = View.VISIBLE

                val failedImgs = mutableListOf<Pair<Int, ImgItem>>()
                // This scans all of the activity's images, not just this batch. Only status 2
                // counts as uploaded, so an item still at 1 counts as failed.
                activity.getImgItems().forEachIndexed { i, img ->
                    if (img.imgStatus != 2) failedImgs.add(i to img)
                }
                if (failedImgs.isNotEmpty()) {
                    activity.getBinding().tvReUpload.visibility = View.VISIBLE
                    activity.getBinding().tvAnalystResult.visibility = View.VISIBLE
                    // For example, 5 images with 2 failed shows "共上传5张图片，2张失败".
                    activity.getBinding().tvTips.text = "共上传${activity.getImgItems().size}张图片，${failedImgs.size}张失败，可以重新上传图片或直接分析"
                } else {
                    // When nothing failed, the finish container just shown is hidden again and
                    // loading stays visible while the analysis runs.
                    activity.getBinding().llLoadingContainer.visibility = View.VISIBLE
                    activity.getBinding().ctlErrorContainer.visibility = View.GONE
                    activity.getBinding().ctlFinishContainer.visibility = View.GONE
                    activity.startAnalysis()
                }
            }
        }
    }
}
