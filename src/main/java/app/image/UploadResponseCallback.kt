/*
 * Records one image's upload response into lists shared across the batch, then counts the image as
 * done and asks ImageUploader to settle the batch. Both success and fail end in finish, so each
 * response raises the count once.
 */
package app.image

import com.lordator.red.trail.bean.image.PushPhotoBean
import com.lxj.xpopup.impl.LoadingPopupView
import io.reactivex.disposables.Disposable
import app.callback2.ResponseCallback
import kotlin.jvm.internal.Ref

// 上传响应回调
internal class UploadResponseCallback(
    private val completedCount: Ref.IntRef,
    private val imagePaths: List<String>,
    private val hasError: Ref.BooleanRef,
    private val fileUrls: MutableList<String>,
    private val fileIds: MutableList<String>,
    private val errorMessages: MutableList<String>,
    private val loadingDialog: LoadingPopupView,
    private val onAllSuccess: (List<String>, List<String>) -> Unit,
    private val onError: (String) -> Unit,
    private val index: Int
) : ResponseCallback<PushPhotoBean> {

    /**
     * Null data or an empty fileUrl both count as errors; a URL and its id are appended together,
     * so the two lists stay the same length.
     */
    override fun success(data: PushPhotoBean?) {
        if (data != null) {
            val fileUrl = data.fileUrl ?: ""
            val fileId = data.fileId ?: ""

            if (fileUrl.isNotEmpty()) {
                fileUrls.add(fileUrl)
                fileIds.add(fileId)
            } else {
                hasError.element = true
                errorMessages.add("第${index + 1}张图片上传响应数据异常")
            }
        } else {
            hasError.element = true
            errorMessages.add("第${index + 1}张图片上传响应为空")
        }

        finish()
    }

    override fun fail(message: String?) {
        hasError.element = true
        // The message uses the one-based position, so index 0 reads as image 1, and a null message
        // gets a fallback text.
        errorMessages.add("第${index + 1}张图片上传失败: ${message ?: "未知错误"}")
        finish()
    }

    override fun subDis(d: Disposable?) {
    }

    private fun finish() {
        // callFinishBatch sees the count after this increment, so the third of three responses
        // passes 3 and 3.
        completedCount.element++

        ImageUploader.getInstance().callFinishBatch(
            completedCount.element, imagePaths.size, hasError.element,
            fileUrls, fileIds, errorMessages, loadingDialog,
            onAllSuccess, onError
        )
    }
}
