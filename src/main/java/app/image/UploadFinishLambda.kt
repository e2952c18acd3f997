package app.image

import com.lxj.xpopup.impl.LoadingPopupView

import kotlin.jvm.internal.Ref

/**
 * 把当前处理结果交给 ImageUploader.callFinishBatch 统一回调
 *
 * @param completedCount 已完成的图片数量
 * @param imagePaths 图片路径列表
 * @param hasError 是否有错误
 * @param fileUrls 图片URL列表
 * @param fileIds 文件ID列表
 * @param errorMessages 错误信息列表
 * @param loadingDialog 加载弹窗
 * @param onAllSuccess 全部成功回调
 * @param onError 有错误回调，传入错误信息
 */
class UploadFinishLambda(
    val completedCount: Ref.IntRef,
    val imagePaths: List<String>,
    val hasError: Ref.BooleanRef,
    val fileUrls: MutableList<String>,
    val fileIds: MutableList<String>,
    val errorMessages: MutableList<String>,
    val loadingDialog: LoadingPopupView,
    val onAllSuccess: (urls: List<String>, fileIds: List<String>) -> Unit,
    val onError: (String) -> Unit
) {

    suspend fun invokeSuspend() {
        // Counts and lists are passed by reference, so the call sees every result gathered so far;
        // the total is always imagePaths.size, failures included.
        ImageUploader.callFinishBatch(completedCount.element, imagePaths.size, hasError.element, fileUrls,fileIds, errorMessages, loadingDialog, onAllSuccess, onError)
    }

}
