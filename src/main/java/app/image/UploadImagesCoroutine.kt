/*
 * Compresses and uploads a list of image paths one at a time inside a suspend function, sending
 * one multipart request per image. Around each step it switches to the main thread with job
 * objects that receive the shared counters and lists, so their changes carry across iterations. An
 * exception for one image is caught, flagged and reported, and the loop goes on to the next path.
 */
package app.image

import apiclient.ApiClientHolder
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.utils.CompressUtils
import com.lordator.red.trail.utils.randomMD5Name
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 逐张压缩并上传图片的协程
 *
 * @param imagePaths          图片路径列表
 * @param onProgress          上传进度回调
 * @param onAllSuccess        所有图片上传成功回调，在主线程执行
 * @param onError             上传失败回调（参数：错误信息），在主线程执行
 * @param onSingleSuccess     单张图片上传成功回调，在主线程执行
 * @param onSingleError       单张图片上传失败回调，在主线程执行
 */
internal class UploadImagesCoroutine(
    private val imagePaths: List<String>,
    private val onProgress: (String) -> Unit,
    private val onAllSuccess: (List<String>, List<String>) -> Unit,
    private val onError: (String) -> Unit,
    private val onSingleSuccess: (localPath: String, fileUrl: String, fileId: String) -> Unit,
    private val onSingleError: (localPath: String, error: String) -> Unit
) {
    /**
     * Images are handled strictly in order, because each withContext suspends until its block
     * finishes before the next step runs.
     */
    suspend fun run() {

        val fileUrlList = mutableListOf<String>()
        val errorMessages = mutableListOf<String>()
        // The count and the flag are boxed so the job objects can share and change them; they
        // start at 0 and false.
        val completedCount = Ref.IntRef()
        val hasError = Ref.BooleanRef()
        imagePaths.forEachIndexed { index, localPath ->
            try {
                withContext(Dispatchers.Main, ProgressReportJob(onProgress, index, imagePaths))

                // 压缩图片
                val compressedFile = CompressUtils.compressFile(MyApp.appContext(), localPath, false)
                    ?: throw Exception("图片压缩失败")

                // 创建表单
                val requestBody = compressedFile.asRequestBody("image/*".toMediaTypeOrNull())
                val part = MultipartBody.Part.createFormData(
                    "file",
                    compressedFile.randomMD5Name() + ".jpg",
                    requestBody
                )

                val upload = ApiClientHolder.getApiService().uploadPhotos(listOf(part))
                withContext(Dispatchers.Main, UploadRequestJob(upload,completedCount,imagePaths,hasError,fileUrlList,onAllSuccess,
                    errorMessages, onError, onSingleSuccess, localPath, onSingleError
                ))
            }catch (e: Exception) {
                hasError.element = true
                withContext(Dispatchers.Main, ExceptionReportJob(onSingleError, localPath, e))
                // If every path throws, for example two paths that both fail, the count reaches 2
                // on the second one and the final failure report runs.
                completedCount.element++
                if (completedCount.element == imagePaths.size) {
                    withContext(Dispatchers.Main, PartialFailureReportJob(onError))
                }
            }
        }
    }
}
