package com.lordator.red.trail.utils

import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.PushListener
import app.callback2.ResponseCallback
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.bean.image.PushPhotoBean
import com.lordator.red.trail.listener.ServicePushListener
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import kotlin.coroutines.resume

/**
 * 文件上传公共方法：图片传OSS取地址，文件/涂鸦图片传服务器（upload/UploadFile）取服务器返回的数据。
 */
object FilePushCommon {
    private val pushScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * 上传到OSS，返回文件地址；失败返回null。listener 同时收到进度和结果。
     */
    suspend fun uploadToAliOss(path: String?, isOriginal: Boolean, listener: PushListener?): String? =
        suspendCancellableCoroutine { continuation ->
            AliOSSManager.uploadImage(
                pushScope, path, isOriginal,
                onProgress = { listener?.pushProgress(it) },
                onSuccess = { url ->
                    listener?.pushSuccess(url)
                    if (continuation.isActive) continuation.resume(url)
                },
                onFailure = { message ->
                    listener?.pushFail(message)
                    if (continuation.isActive) continuation.resume(null)
                }
            )
        }

    /**
     * 上传文件到服务器（不走OSS），成功返回服务器文件地址。
     * 图片按 isCheckOriginal 压缩后上传；params 作为表单字段一并发送。
     */
    fun uploadFile(
        owner: Any?,
        path: String?,
        listener: PushListener,
        isCheckOriginal: Boolean = false,
        pushFromTypeEnum: PushFromTypeEnum? = PushFromTypeEnum.PUSH_FILE_TO_NET,
        folder: String = "",
        params: Map<String, Any?>? = null
    ) {
        pushToServer(path, isCheckOriginal, params, object : ServicePushListener<PushPhotoBean> {
            override fun pushSuccess(path: PushPhotoBean?) {
                val url = path?.fileUrl
                if (url.isNullOrEmpty()) listener.pushFail("上传失败") else listener.pushSuccess(url)
            }

            override fun pushFail(message: String?) {
                listener.pushFail(message)
            }
        })
    }

    /**
     * 上传文件（附件）到服务器，成功返回服务器文件地址。
     */
    fun pushFile(owner: Any?, path: String?, listener: PushListener, patientId: String?) {
        uploadFile(owner, path, listener, true, PushFromTypeEnum.PUSH_FILE_TO_NET, "", mapOf("patientId" to patientId))
    }

    /**
     * 上传图片到服务器（涂鸦/识别），listener 收到服务器返回的 PushPhotoBean。
     */
    fun uploadImageFile(
        owner: Any?,
        path: String,
        isCheckOriginal: Boolean,
        params: Map<String, Any?>?,
        listener: ServicePushListener<PushPhotoBean>
    ) {
        pushToServer(path, isCheckOriginal, params, listener)
    }

    /**
     * 上传头像：PUSH_FILE_TO_ALI 走OSS，其余直接传服务器；listener 收到进度、地址或失败原因。
     */
    fun uploadUserHeadImage(
        owner: Any?,
        path: String?,
        listener: PushListener,
        isCheckOriginal: Boolean,
        pushFromTypeEnum: PushFromTypeEnum?
    ) {
        if (pushFromTypeEnum == PushFromTypeEnum.PUSH_FILE_TO_ALI) {
            AliOSSManager.uploadImage(
                pushScope, path, isCheckOriginal,
                onProgress = { listener.pushProgress(it) },
                onSuccess = { listener.pushSuccess(it) },
                onFailure = { listener.pushFail(it) }
            )
        } else {
            uploadFile(owner, path, listener, isCheckOriginal, pushFromTypeEnum)
        }
    }

    // 上传日志关联的数据id，进入页面时保存，离开时清除
    private var logDataId: String? = null
    private var logPatientId: String? = null
    private var logVisitId: String? = null
    private var logModuleId: String? = null

    fun saveLogIdData(dataId: String?, patientId: String?, visitId: String?, moduleId: String?) {
        logDataId = dataId
        logPatientId = patientId
        logVisitId = visitId
        logModuleId = moduleId
    }

    fun clearLogIdData() {
        saveLogIdData(null, null, null, null)
    }

    /**
     * 记录一条图片操作日志（logType 为操作类型），带上当前保存的数据id；结果不处理。
     */
    fun saveLog(logType: Int, remarks: String?) {
        val map = mutableMapOf<String, Any?>(
            "projectId" to Constants.UserCommon.projectBean?.id,
            "userId" to Constants.UserCommon.userInfo?.userId,
            "dataId" to logDataId,
            "patientId" to logPatientId,
            "visitId" to logVisitId,
            "moduleId" to logModuleId,
            "logType" to logType,
            "remarks" to remarks
        )
        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().addDataLog(map), null)
    }

    private fun pushToServer(
        path: String?,
        isCheckOriginal: Boolean,
        params: Map<String, Any?>?,
        listener: ServicePushListener<PushPhotoBean>
    ) {
        if (path.isNullOrEmpty() || !File(path).isFile) {
            listener.pushFail("文件不存在")
            return
        }
        val file = if (Utils.isVideoUrlStr(path) || !isImage(path)) {
            File(path)
        } else {
            runCatching { CompressUtils.compressFile(MyApp.getContext(), path, isCheckOriginal) }.getOrNull() ?: File(path)
        }
        val parts = mutableListOf<MultipartBody.Part?>()
        params?.forEach { (key, value) ->
            if (value != null) parts.add(MultipartBody.Part.createFormData(key, value.toString()))
        }
        parts.add(
            MultipartBody.Part.createFormData(
                "file", file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
            )
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().uploadPhotoFile(parts),
            object : ResponseCallback<PushPhotoBean> {
                override fun success(data: PushPhotoBean?) {
                    listener.pushSuccess(data)
                }

                override fun fail(message: String?) {
                    listener.pushFail(message)
                }

                override fun subDis(d: Disposable?) {
                }
            }
        )
    }

    private fun isImage(path: String): Boolean {
        val ext = path.substringAfterLast('.', "").lowercase()
        return ext in setOf("jpg", "jpeg", "png", "webp", "heic", "bmp")
    }
}
