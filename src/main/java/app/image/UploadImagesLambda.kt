/*
 * Compresses and uploads each image path one at a time, in list order. For each image it first
 * runs UploadProgressCoroutine on the main thread. It then compresses the file and wraps it as a
 * multipart "file" part with a random ".jpg" name. The observable returned by uploadPhoto goes to
 * UploadObserverCoroutine on the main thread. One set of result lists and counters is created per
 * invocation and shared with those objects. A failure on one image is caught, recorded, and
 * reported through UploadFinishLambda, and the loop then moves on to the next path.
 */
package app.image

import com.lordator.red.trail.MyApp
import com.lordator.red.trail.utils.CompressUtils
import com.lordator.red.trail.utils.randomMD5Name
import com.lxj.xpopup.impl.LoadingPopupView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import apiclient.ApiClientHolder

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import kotlin.jvm.internal.Ref

class UploadImagesLambda(
     val imagePaths: List<String>,
    val loadingDialog: LoadingPopupView,
    val onAllSuccess: (urls: List<String>,fileIds:List<String>) -> Unit,
    val onError: (String) -> Unit
) {

    /**
     * 逐张压缩并上传图片
     */
    suspend fun invokeSuspend() {
        val fileUrls = mutableListOf<String>()
        val fileIds = mutableListOf<String>()
        val errorMessages = mutableListOf<String>()
        // Ref holders are passed as shared references, so updates made by UploadObserverCoroutine
        // and UploadFinishLambda are seen here. The count starts at 0 and the error flag starts
        // false.
        val completedCount = Ref.IntRef()
        val hasError = Ref.BooleanRef()
        // The loop runs strictly in order. An empty list runs no iterations, so no finish callback
        // is ever invoked.
        imagePaths.forEachIndexed { index, path ->
            try {

                // withContext suspends until the main-thread block returns, so progress is shown
                // before compression starts.
                withContext(Dispatchers.Main) {
                    UploadProgressCoroutine(loadingDialog,index,imagePaths).run()
                }

//                封装图片压缩操作
                val file = CompressUtils.compressFile(MyApp.instance,path ,isDeleteOriginFile = false) ?: throw Exception("图片压缩失败")
                // 生成文件名
                val filename = file.randomMD5Name() + ".jpg"
                // 2. 准备RequestBody
                val requestBody: RequestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
                // 3. 准备MultipartBody.Part
                val part: MultipartBody.Part = MultipartBody.Part.createFormData("file", filename, requestBody)

                // Each request carries a single-element part list, one image per call.
                val observable = ApiClientHolder.getApiService().uploadPhoto(listOf(part))
                withContext(Dispatchers.Main) {
                    UploadObserverCoroutine(observable,
                        completedCount,
                        imagePaths,
                        hasError,
                        fileUrls,
                        fileIds,
                        errorMessages,
                        loadingDialog,
                        onAllSuccess,
                        onError,
                        index).run()
                }
            } catch (e: Exception) {
                // 处理图片处理过程中的异常
                hasError.element = true
                // The message uses a one-based position: index 0 is reported as the first image.
                errorMessages.add("第${index + 1}张图片处理异常: ${e.message}")
                // The count still increases on failure so the finish check compares it against
                // imagePaths.size. For example, if the third of three images fails, the count
                // reaches 3 out of 3.
                completedCount.element++
                withContext(Dispatchers.Main) {
                    // Forwards the current count, flags and lists to ImageUploader.callFinishBatch
                    // on the main thread.
                    UploadFinishLambda(
                        completedCount,
                        imagePaths,
                        hasError,
                        fileUrls,
                        fileIds,
                        errorMessages,
                        loadingDialog,
                        onAllSuccess,
                        onError
                    ).invokeSuspend()
                }
            }
        }

    }

}
