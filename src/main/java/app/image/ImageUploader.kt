/*
 * Compresses local images, wraps each as a multipart "file" part named by randomMD5Name with a
 * .jpg suffix, and sends it through the shared API service. PatientMode.loadBase then delivers the
 * PushPhotoBean response to a ResponseCallback. uploadImage is a suspend call that reports fixed
 * progress steps on the main dispatcher. uploadSingle, uploadAll and uploadAllWithDialog instead
 * launch in the owner's lifecycleScope on the IO dispatcher and build their parts with
 * compressImage. The batch methods keep a success list, a counter and an error flag in local
 * variables that the response callbacks update, and they report the overall result once the
 * counter equals the number of paths; uploadAllWithDialog also shows a loading popup and hands the
 * summary to finishBatch.
 */
package app.image

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.bean.image.PushPhotoBean
import com.lordator.red.trail.ui.ae.model.ImageUploadItem
import com.lordator.red.trail.utils.CompressUtils
import com.lordator.red.trail.utils.randomMD5Name
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.LoadingPopupView
import io.reactivex.disposables.Disposable
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 照片上传工具类
 * 使用协程实现，主线程回调
 */
object ImageUploader {

    /**
     * 上传照片
     * @param imageItem 图片项
     * @param onProgress 进度回调 (0-100)
     * @param onError 错误回调
     * @param onSuccess 成功回调 (base64Image, fileUrl)
     */
    suspend fun uploadImage(
        imageItem: ImageUploadItem,
        onProgress: (Int) -> Unit,
        onError: (String) -> Unit,
        onSuccess: (String, String) -> Unit
    ) {
        // Progress updates and the final error are switched to the main dispatcher, while
        // compression and request building run on whatever dispatcher the caller suspends from.
        val mainDispatcher = Dispatchers.Main
        try {
            // 1. 开始进度 (0%)
            withContext(mainDispatcher) {
                onProgress(0)
            }

            // 2. 压缩图片
            val compressedFile = CompressUtils.compressFile(
                MyApp.context,
                imageItem.localPath,
                false
            )

            // A null result means compression failed; throwing sends it to the catch below, which
            // reports it as an upload exception with that message.
            if (compressedFile == null) {
                throw Exception("图片压缩失败")
            }

            // 压缩完成 (30%)
            withContext(mainDispatcher) {
                onProgress(30)
            }

            // 3. 准备上传 (30-70%)
            val fileType = "image/*".toMediaTypeOrNull()
            val requestBody = compressedFile.asRequestBody(fileType)
            val fileName = "${compressedFile.randomMD5Name()}.jpg"
            // The form field name is "file", matching the parts that compressImage builds, and the
            // list passed next holds just this one part.
            val filePart = MultipartBody.Part.createFormData("file", fileName, requestBody)

            // 更新进度
            withContext(mainDispatcher) {
                onProgress(50)
            }

            // 4. 调用上传接口
            val observable = ApiClientHolder.apiService.uploadPhotoFile(mutableListOf(filePart))

            // 5. 处理响应
            withContext(mainDispatcher) {
                // The outcome is reported only through the callbacks given to loadBase, not by the
                // return of uploadImage itself.
                onProgress(70)
                PatientMode.instance.loadBase(observable, object : ResponseCallback<PushPhotoBean> {
                    override fun success(data: PushPhotoBean?) {
                        // 100 is reported before the response is checked, so a response with an
                        // empty URL still shows full progress followed by onError.
                        onProgress(100) // 完成 (100%)
                        if (data != null) {
                            val base64 = data.fileUrl ?: ""
                            val fileUrl = data.fileUrl ?: ""
                            if (base64.isNotEmpty() && fileUrl.isNotEmpty()) {
                                onSuccess(base64, fileUrl)
                            } else {
                                onError("上传响应数据异常")
                            }
                        } else {
                            onError("上传响应为空")
                        }
                    }

                    // A null message falls back to the generic failure text.
                    override fun fail(message: String?) {
                        // 直接返回错误信息
                        onError(message ?: "上传失败")
                    }

                    override fun subDis(disposable: Disposable?) {}
                })
            }

        } catch (e: Exception) {
            // Catches the compression failure thrown above and anything thrown while building or
            // submitting the request, and appends the exception message to the error text.
            withContext(mainDispatcher) {
                onError("上传异常: ${e.message}")
            }
        }
    }


    /**
     * 结束批量上传，汇总结果
     *
     * @param completedCount 已完成数量
     * @param totalCount 总数量
     * @param hasError 是否有错误
     * @param fileUrls 成功的 fileUrl 列表
     * @param fileIds 成功的 fileId 列表
     * @param errorMessages 错误消息列表
     * @param loadingDialog 加载中对话框
     * @param onAllSuccess 全部上传成功回调
     * @param onError 错误回调
     */
    private fun finishBatch(
        completedCount: Int,
        totalCount: Int,
        hasError: Boolean,
        fileUrls: List<String>,
        fileIds: List<String>,
        errorMessages: List<String>,
        loadingDialog: BasePopupView,
        onAllSuccess: (List<String>, List<String>) -> Unit,
        onError: (String) -> Unit
    ) {
        // Called after every single result, but it acts only on the call that brings
        // completedCount up to totalCount; until then the dialog stays up and no callback runs.
        if (completedCount == totalCount) {
            if (loadingDialog.isShow) loadingDialog.dismiss()
            // The size check also fails the batch when no error was flagged but fewer URLs than
            // paths were collected; for example, 3 paths with 2 URLs gives an error.
            if (hasError || fileUrls.size != totalCount) {
                // Collected messages are joined one per line under a header; an empty list gives
                // the generic partial-failure text instead.
                val errorMsg = if (errorMessages.isNotEmpty()) {
                    "上传失败:\n${errorMessages.joinToString("\n")}"
                } else {
                    "部分文件上传失败"
                }
                onError(errorMsg)
            } else {
                onAllSuccess(fileUrls, fileIds)
            }
        }
    }

    /**
     * 上传单个图片（协程版本）
     *
     * @param lifecycleOwner 生命周期拥有者（用于协程作用域）
     * @param imageItem 图片列表项
     * @param onProgress 进度回调
     * @param onSuccess 上传成功回调
     * @param onError 上传失败回调
     * @return 始终为 null
     */
    fun uploadSingle(
        lifecycleOwner: LifecycleOwner,
        imageItem: ImageUploadItem,
        onProgress: (Int) -> Unit = {},
        onSuccess: (url: String, fileId: String) -> Unit,
        onError: (String) -> Unit,
        onCancel: () -> Unit = {}
    ): Disposable? {
        // The coroutine runs on Dispatchers.IO and is cancelled with the owner's lifecycle;
        // onProgress(0), (30) and (60) and the exception branch's onError are invoked on that
        // dispatcher.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val imagePath = imageItem.localPath
            onProgress(0)

            try {
                val file = File(imagePath)
                // A one-element flow lets the single path go through the same compressImage
                // routine as the batch methods.
                val flowPaths = listOf<String>(file.absolutePath).asFlow()

                val multipartBody = compressImage(flowPaths)
                onProgress(30)

                // The list from compressImage holds one part here, because the flow carried one
                // path.
                val observable = ApiClientHolder.apiService.uploadPhotoFile(multipartBody)
                onProgress(60)

                // loadBase is called from the IO dispatcher here, whereas the batch methods switch
                // to Main before calling it.
                PatientMode.getInstance().loadBase(
                    observable,
                    object : ResponseCallback<PushPhotoBean> {
                        override fun success(data: PushPhotoBean?) {
                            onProgress(100)
                            if (data != null) {
                                val fileUrl = data.fileUrl ?: ""
                                val fileId = data.fileId ?: ""
                                // Both fileUrl and fileId must be non-empty; if either is missing,
                                // the response is reported as malformed data.
                                if (fileUrl.isNotEmpty() && fileId.isNotEmpty()) {
                                    onSuccess(fileUrl, fileId)
                                } else {
                                    onError("上传响应数据异常")
                                }
                            } else {
                                onError("上传响应为空")
                            }
                        }

                        override fun fail(message: String?) {
                            onError(message ?: "上传失败")
                        }

                        override fun subDis(disposable: Disposable?) {
                        }
                    }
                )
            } catch (e: CancellationException) {
                // The lifecycle ended before the request went out.
                onCancel()
                // CancellationException is itself an Exception, so without this clause a
                // cancellation would fall into the generic branch below and be reported as an
                // upload error; rethrowing keeps the coroutine cancelled.
                throw e
            } catch (e: Exception) {
                // Compression failures and errors while building the request arrive here with
                // their message appended.
                onError("上传异常: ${e.message}")
            }
        }
        // The returned Disposable is always null; the request lives in the launched coroutine and
        // is not handed back to the caller.
        return null
    }

    /**
     * 批量上传图片并保存（协程版本）
     * 支持进度回调
     *
     * @param lifecycleOwner 生命周期拥有者（用于协程作用域）
     * @param imagePaths 图片路径列表
     * @param onProgress 进度回调（参数格式："正在上传第X/Y张图片..."）
     * @param onSingleSuccess 单个图片上传成功回调
     * @param onSingleError 单个图片上传失败回调
     * @param onAllSuccess 所有图片上传成功回调
     * @param onError 上传失败
     */
    fun uploadAll(
        lifecycleOwner: LifecycleOwner,
        imagePaths: List<String>,
        onProgress: (String) -> Unit = {},
        onSingleSuccess: (imagePath: String, url: String, fileId: String) -> Unit = { _, _, _ -> },
        onSingleError: (imagePath: String, error: String) -> Unit = { _, _ -> },
        onAllSuccess: (fileUrls: List<String>, fileIds: List<String>) -> Unit,
        onError: (message: String) -> Unit
    ) {
        // An empty list succeeds at once with two empty lists and launches nothing; this path runs
        // on the calling thread.
        if (imagePaths.isEmpty()) {
            onAllSuccess(emptyList(), emptyList())
            return
        }

        // completedCount, hasError and the two lists are local to this coroutine and captured by
        // the callbacks, which update them as responses arrive.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            var completedCount = 0
            var hasError = false
            val fileUrls = mutableListOf<String>()
            val fileIds = mutableListOf<String>()

            // Each iteration compresses and submits one image; the loop never reads the response
            // itself, which is counted only inside the callbacks.
            imagePaths.forEachIndexed { index, imagePath ->
                // 更新进度
                withContext(Dispatchers.Main) {
                    // index is zero-based, so the first of 4 images reads 1/4.
                    onProgress("正在上传第${index + 1}/${imagePaths.size}张图片...")
                }

                try {
                    val file = File(imagePath)
                    val flowPaths = listOf<String>(file.absolutePath).asFlow()

                    val multipartBody = compressImage(flowPaths)
                    val observable = ApiClientHolder.apiService.uploadPhotoFile(multipartBody)

                    withContext(Dispatchers.Main) {
                        PatientMode.getInstance().loadBase(
                            observable,
                            object : ResponseCallback<PushPhotoBean> {
                                override fun success(data: PushPhotoBean?) {
                                    if (data != null) {
                                        val fileUrl = data.fileUrl ?: ""
                                        val fileId = data.fileId ?: ""
                                        if (fileUrl.isNotEmpty() && fileId.isNotEmpty()) {
                                            // fileUrls and fileIds grow together, so entries at
                                            // the same position belong to the same image, in the
                                            // order the success callbacks run.
                                            fileUrls.add(fileUrl)
                                            fileIds.add(fileId)
                                            onSingleSuccess(imagePath, fileUrl, fileId)
                                        } else {
                                            // A malformed response still counts as completed and
                                            // fails the batch, but the remaining paths keep
                                            // uploading.
                                            hasError = true
                                            onSingleError(imagePath, "上传响应数据异常")
                                        }
                                    } else {
                                        hasError = true
                                        onSingleError(imagePath, "上传响应为空")
                                    }

                                    // 所有图片上传完成后汇总结果
                                    completedCount++
                                    if (completedCount == imagePaths.size) {
                                        // For example, with 3 paths where the second response
                                        // lacks a fileId, completedCount reaches 3 with hasError
                                        // set, so onError runs instead of onAllSuccess.
                                        if (!hasError && fileIds.size == imagePaths.size) {
                                            onAllSuccess(fileUrls, fileIds)
                                        } else {
                                            onError("部分文件上传失败")
                                        }
                                    }
                                }

                                // A failed request counts toward completion just like a success,
                                // so the final summary still fires after the last result.
                                override fun fail(message: String?) {
                                    hasError = true
                                    onSingleError(imagePath, message ?: "上传失败")
                                    completedCount++
                                    if (completedCount == imagePaths.size) {
                                        // Only the result that brings the count up to the total
                                        // reports; since fail always sets hasError, that summary
                                        // here is always the error.
                                        onError("部分文件上传失败")
                                    }
                                }

                                override fun subDis(disposable: Disposable?) {
                                }
                            }
                        )
                    }
                } catch (e: Exception) {
                    // Exceptions thrown before or while handing the request to loadBase are
                    // counted here in place of a callback, so the batch can still reach its total.
                    hasError = true
                    withContext(Dispatchers.Main) {
                        onSingleError(imagePath, "上传异常: ${e.message}")
                    }
                    completedCount++
                    if (completedCount == imagePaths.size) {
                        withContext(Dispatchers.Main) {
                            onError("部分文件上传失败")
                        }
                    }
                }
            }
        }
    }

    /**
     * 批量上传图片并保存（带加载对话框版本）
     * 支持显示加载对话框
     *
     * @param context 上下文
     * @param lifecycleOwner 生命周期拥有者（用于协程作用域）
     * @param imagePaths 图片路径列表
     * @param onAllSuccess 所有图片上传成功回调
     * @param onError 上传失败
     */
    fun uploadAllWithDialog(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        imagePaths: List<String>,
        onAllSuccess: (fileUrls: List<String>, fileIds: List<String>) -> Unit,
        onError: (message: String) -> Unit
    ) {
        // As in uploadAll, an empty list succeeds immediately without showing the dialog.
        if (imagePaths.isEmpty()) {
            onAllSuccess(emptyList(), emptyList())
            return
        }

        // 显示加载中对话框
        val loadingView = XPopup.Builder(context)
            .isViewMode(true)
            .hasShadowBg(true)
            .isCenterHorizontal(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asLoading("正在上传图片，请稍候...", LoadingPopupView.Style.Spinner)
        // The popup cannot be dismissed by touching outside or pressing back, so it is closed only
        // by finishBatch once the last result is in.
        loadingView.show()

        // 在协程中批量处理所有图片上传
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // These counters and lists mirror uploadAll's, plus errorMessages, which collects each
            // failure's text for the final summary.
            val totalCount = imagePaths.size
            var completedCount = 0
            var hasError = false
            val fileUrls = mutableListOf<String>()
            val fileIds = mutableListOf<String>()
            val errorMessages = mutableListOf<String>()

            imagePaths.forEach { imagePath ->
                try {
                    val file = File(imagePath)
                    val flowPaths = listOf<String>(file.absolutePath).asFlow()

                    val multipartBody = compressImage(flowPaths)
                    val observable = ApiClientHolder.apiService.uploadPhotoFile(multipartBody)

                    withContext(Dispatchers.Main) {
                        PatientMode.getInstance().loadBase(
                            observable,
                            object : ResponseCallback<PushPhotoBean> {
                                override fun success(data: PushPhotoBean?) {
                                    if (data != null) {
                                        val fileUrl = data.fileUrl ?: ""
                                        val fileId = data.fileId ?: ""
                                        if (fileUrl.isNotEmpty() && fileId.isNotEmpty()) {
                                            fileUrls.add(fileUrl)
                                            fileIds.add(fileId)
                                        } else {
                                            hasError = true
                                            errorMessages.add("上传响应数据异常")
                                        }
                                    } else {
                                        hasError = true
                                        errorMessages.add("上传响应为空")
                                    }
                                    // Every result, good or bad, advances the count before
                                    // finishBatch decides whether the batch is done.
                                    completedCount++
                                    finishBatch(
                                        completedCount, totalCount, hasError, fileUrls, fileIds,
                                        errorMessages, loadingView, onAllSuccess, onError
                                    )
                                }

                                override fun fail(message: String?) {
                                    hasError = true
                                    errorMessages.add(message ?: "上传失败")
                                    completedCount++
                                    finishBatch(
                                        completedCount, totalCount, hasError, fileUrls, fileIds,
                                        errorMessages, loadingView, onAllSuccess, onError
                                    )
                                }

                                override fun subDis(disposable: Disposable?) {
                                }
                            }
                        )
                    }
                } catch (e: Exception) {
                    // The shared state is updated inside the main-dispatcher block here, the same
                    // context in which loadBase is started.
                    withContext(Dispatchers.Main) {
                        hasError = true
                        errorMessages.add("上传异常: ${e.message}")
                        completedCount++
                        finishBatch(
                            completedCount, totalCount, hasError, fileUrls, fileIds,
                            errorMessages, loadingView, onAllSuccess, onError
                        )
                    }
                }
            }
        }
    }

    /**
     * Compresses every path of the flow and wraps each result as a "file" form part, as
     * uploadImage does for one image. A path that cannot be compressed is an error.
     */
    private suspend fun compressImage(paths: Flow<String>): MutableList<MultipartBody.Part?> {
        // Parts are collected in flow order; callers pass one-element flows, so the list holds a
        // single part.
        val parts = mutableListOf<MultipartBody.Part?>()
        // collect runs the lambda for each emitted path in turn within the caller's coroutine; a
        // throw inside stops collection and propagates out of compressImage, so the caller never
        // receives a partial list.
        paths.collect { path ->
            val compressed = CompressUtils.compressFile(MyApp.context, path, false)
                ?: throw Exception("图片压缩失败")
            val body = compressed.asRequestBody("image/*".toMediaTypeOrNull())
            parts.add(MultipartBody.Part.createFormData("file", "${compressed.randomMD5Name()}.jpg", body))
        }
        return parts
    }
}
