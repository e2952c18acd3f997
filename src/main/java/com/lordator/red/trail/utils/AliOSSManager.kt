package com.lordator.red.trail.utils

import android.webkit.MimeTypeMap
import apiservice.AppConfig
import app.zenvira.AppPreferences
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.lordator.red.trail.MyApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * 阿里云OSS上传：压缩（可选）后把本地文件传到OSS，回调进度、地址或失败原因。
 * Every callback runs on the main thread; the upload itself runs on Dispatchers.IO.
 */
object AliOSSManager {
    private const val TAG = "AliOSSManager"
    private const val BUCKET = "trail"

    private var client: OSSClient? = null
    private var clientEndpoint: String? = null

    /** The login token is read for every request, so a new login is used at once. */
    private val credentialProvider = OSSCredentialProvider {
        OSSFederationToken("", "", AppPreferences.globalToken, Long.MAX_VALUE)
    }

    @Synchronized
    fun getOssClient(): OSSClient {
        val endpoint = AppConfig.baseUrl
        val current = client
        if (current != null && clientEndpoint == endpoint) return current
        val conf = ClientConfiguration().apply {
            connectionTimeout = 15 * 1000
            socketTimeout = 60 * 1000
            maxConcurrentRequest = 5
            maxErrorRetry = 2
        }
        return OSSClient(MyApp.getContext(), endpoint, credentialProvider, conf).also {
            client = it
            clientEndpoint = endpoint
        }
    }

    /**
     * @param sourcePath 本地文件路径
     * @param isOriginal 是否原图（压缩时原图保留更大的体积）
     * @param onProgress 上传进度 0-100
     * @param onSuccess 上传成功，返回文件地址
     * @param onSuccessKey 上传成功，返回文件地址和 objectKey
     * @param onFailure 上传失败，返回原因
     * @param isCompress 上传前是否压缩
     */
    fun uploadImage(
        scope: CoroutineScope,
        sourcePath: String?,
        isOriginal: Boolean,
        onProgress: ((Int) -> Unit)? = null,
        onSuccess: ((String) -> Unit)? = null,
        onSuccessKey: ((String, String) -> Unit)? = null,
        onFailure: ((String) -> Unit)? = null,
        isCompress: Boolean = true
    ) {
        scope.launch(Dispatchers.IO) {
            val result = runCatching {
                if (sourcePath.isNullOrEmpty() || !File(sourcePath).isFile) {
                    throw ClientException("文件不存在：$sourcePath")
                }
                val file = if (isCompress) {
                    CompressUtils.compressFile(MyApp.getContext(), sourcePath, isOriginal) ?: File(sourcePath)
                } else {
                    File(sourcePath)
                }
                val objectKey = objectKey(file)
                val request = PutObjectRequest(BUCKET, objectKey, file.path, ObjectMetadata().apply {
                    setContentType(contentType(file))
                })
                var lastProgress = -1
                request.progressCallback = OSSProgressCallback { _, currentSize, totalSize ->
                    val progress = if (totalSize > 0) (currentSize * 100 / totalSize).toInt() else 100
                    if (progress != lastProgress) {
                        lastProgress = progress
                        scope.launch(Dispatchers.Main) { onProgress?.invoke(progress) }
                    }
                }
                val ossClient = getOssClient()
                ossClient.putObject(request)
                ossClient.presignPublicObjectURL(BUCKET, objectKey) to objectKey
            }
            withContext(Dispatchers.Main) {
                result.onSuccess { (url, objectKey) ->
                    L.d(TAG, "上传成功：$url")
                    onSuccess?.invoke(url)
                    onSuccessKey?.invoke(url, objectKey)
                }.onFailure { e ->
                    val message = when (e) {
                        is ServiceException -> e.message ?: e.rawMessage
                        else -> e.message
                    } ?: "上传失败"
                    L.e(TAG, "上传失败：$message")
                    onFailure?.invoke(message)
                }
            }
        }
    }

    private fun objectKey(file: File): String {
        val day = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())
        val ext = file.extension.ifEmpty { "jpg" }
        return "app/$day/${UUID.randomUUID().toString().replace("-", "")}.$ext"
    }

    private fun contentType(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase(Locale.US))
            ?: "application/octet-stream"
}
