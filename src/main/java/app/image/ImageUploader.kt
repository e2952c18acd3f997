package app.image

import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.bean.image.PushPhotoBean
import com.lordator.red.trail.ui.ae.model.ImageUploadItem
import com.lordator.red.trail.utils.CompressUtils
import com.lordator.red.trail.utils.randomMD5Name
import io.reactivex.disposables.Disposable
import app.callback2.ResponseCallback
import kotlinx.coroutines.Dispatchers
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
        // Every callback is switched to the main dispatcher, while compression and request
        // building stay on the caller's dispatcher.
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

            // A null result becomes an exception, so the catch below reports it through onError
            // with the "上传异常:" prefix.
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
            // The name is random and always ends in ".jpg", whatever the source format.
            val fileName = "${compressedFile.randomMD5Name()}.jpg"
            val filePart = MultipartBody.Part.createFormData("file", fileName, requestBody)

            // 更新进度
            withContext(mainDispatcher) {
                onProgress(50)
            }

            // 4. 调用上传接口
            val observable = ApiClientHolder.apiService.uploadPhotos(listOf(filePart))

            // 5. 处理响应
            withContext(mainDispatcher) {
                onProgress(70)
                PatientMode.instance.loadBase(observable, object : ResponseCallback<PushPhotoBean> {
                    override fun success(data: PushPhotoBean?) {
                        // Progress reaches 100 before the response is checked, so onError can
                        // still follow it.
                        onProgress(100) // 完成 (100%)
                        if (data != null) {
                            val base64 = data.fileUrl ?: ""
                            val fileUrl = ""
                            if (base64.isNotEmpty() && fileUrl.isNotEmpty()) {
                                onSuccess(base64, fileUrl)
                            } else {
                                onError("上传响应数据异常")
                            }
                        } else {
                            onError("上传响应为空")
                        }
                    }

                    override fun fail(message: String?) {
                        // 直接返回错误信息
                        onError(message ?: "上传失败")
                    }

                    // The subscription handle is not kept, so this upload cannot be disposed of
                    // from here.
                    override fun subDis(disposable: Disposable?) {}
                })
            }

        } catch (e: Exception) {
            // This covers any exception thrown before or while issuing the request. An exception
            // without a message is reported as "上传异常: null".
            withContext(mainDispatcher) {
                onError("上传异常: ${e.message}")
            }
        }
    }

}
