/*
 * Uploads patient images in several modes: plain and doodle photos, quick photos, case images,
 * early-screen, prescreen and universal quick entry (UQE) images. Each upload first pushes the
 * file to object storage or to the file endpoint, then saves the returned address with a server
 * call made through PatientMode and ApiClientHolder, and the reply goes to a named callback class.
 * Suspend wrappers turn these callback chains into one result through suspendCancellableCoroutine.
 * Where a visit has no dataId yet, createEmptyVisit runs first and the upload continues from its
 * callback. The UpdatePic or ImgItem passed in is mutated along the way (status, progress,
 * imgStatus), and user and project data are read from Constants.UserCommon.
 */
package com.lordator.red.trail.utils

import app.addpatient.AddPatientParams
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback.ImgItemCallback
import app.callback.UpdatePicCallback
import app.callback.UpdatePicOnlyCallback
import app.callback2.PushListener
import app.zenvira.BaseQuestionIntent
import com.lordator.red.trail.bean.ImgItem
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.user.UserInfoBean
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.photo.PhotoDataSource
import app.prescreen.PrescreenRepository
import kotlin.coroutines.resume

/**
 * Holds no state of its own apart from the computed userInfo, so every call works only on the
 * arguments and the shared Constants.UserCommon values.
 */
object UploadUtils {
    /**
     * Reads Constants.UserCommon.userInfo on every use, so it always holds the current user.
     * uploadToServer reads Constants.UserCommon.userInfo directly instead.
     */
    private val userInfo: UserInfoBean?
        get() = Constants.UserCommon.userInfo

    /**
     * Suspends until uploadOssAndServer reports back, then resumes with the returned picture on
     * success or with null on failure. A success that carries a null picture therefore looks the
     * same as a failure to the caller.
     */
    suspend fun normalUploadOssAndServer(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        photoImpl: PhotoDataSource?,
        dataManager: BaseQuestionIntent?,
        params: Map<String, String?>
    ):UpdatePic? = suspendCancellableCoroutine { continuation ->
        uploadOssAndServer(
            lifecycleOwner, updatePic, photoImpl, dataManager, params,
            object : UpdatePicOnlyCallback {
                override fun onSuccess(updatePic: UpdatePic?) {
                    continuation.resume(updatePic)
                }

                override fun onFail() {
                    continuation.resume(null)
                }
            }
        )
    }

    /**
     * Same bridge as normalUploadOssAndServer, but through uploadAndDoodle, whose upload goes
     * through FilePushCommon.uploadImageFile instead of the OSS coroutine.
     */
    suspend fun doodleUploadAndServer(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        photoImpl: PhotoDataSource?,
        dataManager: BaseQuestionIntent?,
        params: Map<String, String?>
    ) :UpdatePic? = suspendCancellableCoroutine { continuation ->
        uploadAndDoodle(
            lifecycleOwner, updatePic, photoImpl, dataManager, params,
            object : UpdatePicOnlyCallback {
                override fun onSuccess(updatePic: UpdatePic?) {
                    continuation.resume(updatePic)
                }

                override fun onFail() {
                    continuation.resume(null)
                }
            }
        )
    }

    /**
     * isHgUploaded sends the uploaded image to addPatSignPhoto instead of savePatientPhoto. The
     * UpdatePic comes back on success and on failure; its status tells them apart.
     */
    suspend fun uploadQuickPhoto(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        map: Map<String, Any?>,
        mAdapter: BaseRecAdapter<UpdatePic>? = null,
        isHgUploaded: Boolean = false,
    ):UpdatePic? = suspendCancellableCoroutine { continuation ->
        lifecycleOwner.lifecycleScope.launch {
            // The steps get their own mutable copy of map, so the caller's map is not touched;
            // UploadQuickPhotoCallback holds the continuation and resumes it when the chain ends.
            uploadToAliOss(
                lifecycleOwner, updatePic, map.toMutableMap(), isHgUploaded,
                UploadQuickPhotoCallback(continuation), mAdapter
            )
        }
    }

    /**
     * 只上传图片到OSS获取URL，不调用服务器接口
     */
    suspend fun commonOnlyUploadToAliOss(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        aLiOssPushListener: PushListener?
    ): UpdatePic? = suspendCancellableCoroutine { continuation ->
        lifecycleOwner.lifecycleScope.launch {
            // The isActive check means a callback that arrives after the waiting coroutine was
            // cancelled, or a second callback, is dropped. Without it, resuming an already resumed
            // continuation would throw IllegalStateException.
            UploadOnlyToAliOssPushCoroutine(lifecycleOwner, updatePic, aLiOssPushListener,
                object : UpdatePicOnlyCallback {
                    override fun onSuccess(updatePic: UpdatePic?) {
                        if (continuation.isActive) continuation.resume(updatePic)
                    }

                    override fun onFail() {
                        if (continuation.isActive) continuation.resume(null)
                    }
                }).run()
        }
    }

    /**
     * 只上传图片到OSS获取URL，并刷新图片状态
     */
    suspend fun onlyUploadToAliOss(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        photoImpl: PhotoDataSource?
    ): UpdatePic? = suspendCancellableCoroutine { continuation ->
        lifecycleOwner.lifecycleScope.launch {
            // Same guarded bridge as commonOnlyUploadToAliOss, except that photoImpl is passed in
            // so the upload can refresh the picture's state there, and no push listener is used.
            UploadOnlyToAliOssCoroutine(lifecycleOwner, updatePic, photoImpl,
                object : UpdatePicOnlyCallback {
                    override fun onSuccess(updatePic: UpdatePic?) {
                        if (continuation.isActive) continuation.resume(updatePic)
                    }

                    override fun onFail() {
                        if (continuation.isActive) continuation.resume(null)
                    }
                }).run()
        }
    }

    /**
     * 上传图片，没有dataId时先获取dataId
     */
    fun uploadOssAndServer(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        photoImpl: PhotoDataSource?,
        dataManager: BaseQuestionIntent?,
        params: Map<String, String?>,
        uploadCallback: UpdatePicOnlyCallback? = null
    ) {
        // A dataId is fetched first only for an existing patient (not isAddNewPatient) whose
        // dataId is still null or empty.
        if (dataManager?.dataId.isNullOrEmpty() && (dataManager as? AddPatientParams)?.isAddNewPatient == false) {
            // needDoodle is false here, so once createEmptyVisit answers, GetDataIdDoodleCallback
            // continues down the plain OSS-and-server path.
            getDataId(lifecycleOwner, updatePic, photoImpl, dataManager, params.toMutableMap(), uploadCallback, false)
        } else {
            // Taken for every other case, for example a null dataManager: dataId.isNullOrEmpty()
            // is true, but the cast gives null, and null == false is false, so the image uploads
            // without fetching a dataId.
            uploadFileOssAndServer(lifecycleOwner, updatePic, photoImpl, dataManager, params.toMutableMap(), uploadCallback)
        }
    }

    /**
     * 上传涂鸦图片，没有dataId时先获取dataId
     */
    fun uploadAndDoodle(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        photoImpl: PhotoDataSource?,
        dataManager: BaseQuestionIntent?,
        params: Map<String, String?>,
        uploadCallback: UpdatePicOnlyCallback? = null
    ) {
        // Same test as uploadOssAndServer. A dataManager that is not AddPatientParams, or one
        // whose isAddNewPatient is true, skips the dataId fetch even when dataId is empty.
        if (dataManager?.dataId.isNullOrEmpty() && (dataManager as? AddPatientParams)?.isAddNewPatient == false) {
            // needDoodle is true, so after the visit is created the callback continues into the
            // doodle upload instead of the plain one.
            getDataId(lifecycleOwner, updatePic, photoImpl, dataManager, params.toMutableMap(), uploadCallback, true)
        } else {
            uploadFileAndDoodle(lifecycleOwner, updatePic, photoImpl, dataManager, params.toMutableMap(), uploadCallback)
        }
    }

    /**
     * 上传图片：先传OSS，再把地址保存到服务器
     */
    fun uploadFileOssAndServer(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        photoImpl: PhotoDataSource?,
        dataManager: BaseQuestionIntent?,
        params: MutableMap<String, String?>,
        uploadCallback: UpdatePicOnlyCallback? = null
    ) {
        // Resets status and progress to 0 so a retried picture starts from a fresh state, then
        // takes it out of photoImpl before the new attempt begins.
        updatePic.status = 0
        updatePic.progress = 0
        photoImpl?.removePhoto(updatePic)
        // Runs the OSS upload and the later server save in the owner's lifecycle scope. Both the
        // AddPatientParams cast (null for other intents) and the raw dataManager are passed, so
        // later steps can read either one.
        lifecycleOwner.lifecycleScope.launch {
            runOssUploadAndServer(
                lifecycleOwner, updatePic, photoImpl, dataManager as? AddPatientParams,
                uploadCallback, dataManager, params
            )
        }
    }

    /**
     * 上传图片并涂鸦
     */
    fun uploadFileAndDoodle(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        photoImpl: PhotoDataSource?,
        dataManager: BaseQuestionIntent?,
        params: MutableMap<String, String?>,
        uploadCallback: UpdatePicOnlyCallback? = null
    ) {
        // Same reset as uploadFileOssAndServer before the doodle upload starts.
        updatePic.status = 0
        updatePic.progress = 0
        // A picture with no url is sent as an empty path rather than skipped, and the same mutable
        // params map goes both to the upload and to the listener.
        photoImpl?.removePhoto(updatePic)
        // The server answers with the uploaded file; UploadFileAndDoodleListener then finishes
        // locally or saves the URL through uploadToServer.
        FilePushCommon.uploadImageFile(
            lifecycleOwner, updatePic.url ?: "", updatePic.isCheckOriginal, params,
            UploadFileAndDoodleListener(
                dataManager as? AddPatientParams, updatePic, params, uploadCallback,
                dataManager, lifecycleOwner, photoImpl
            )
        )
    }

    /**
     * OCR获取识别图片内容
     */
    fun getOcrResult(
        imgId: String?,
        imgUrl: String?,
        dataManager: BaseQuestionIntent?,
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic?,
        photoImpl: PhotoDataSource?
    ) {
        // dataId and moduleId come from dataManager and userId from the current user. Any of them
        // may be null and is then sent as a null entry in the map.
        val ocrParams =
            mutableMapOf<String, Any?>(
                "imgId" to imgId,
                "imgUrl" to imgUrl,
                "dataId" to dataManager?.dataId,
                "moduleId" to dataManager?.moduleId,
                "userId" to userInfo?.userId
            )

        // GetOcrResultCallback gets the AddPatientParams cast, which is null when dataManager is
        // another BaseQuestionIntent; updatePic itself may be null here.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().ocrJsonResult(ocrParams),
            GetOcrResultCallback(lifecycleOwner, updatePic, dataManager as? AddPatientParams, photoImpl)
        )
    }

    /**
     * 保存到存储
     */
    fun savePatientQuickPhoto(
        updatePic: UpdatePic,
        params: MutableMap<String, Any?>,
        mAdapter: BaseRecAdapter<UpdatePic>? = null,
        lifecycleOwner: LifecycleOwner,
        callback: UpdatePicCallback
    ) {
        // params is sent whole to savePatientPhoto, and the same map also goes to
        // SavePatientQuickPhotoCallback, so the callback sees exactly what was sent.
        PatientMode.getInstance().loadFollow(
            ApiClientHolder.getApiService().savePatientPhoto(params),
            SavePatientQuickPhotoCallback(updatePic, callback, lifecycleOwner, mAdapter, params)
        )
    }

    /**
     * 上传非标病例图片到服务器
     */
    fun uploadCaseFileToServer(
        imageUrl: String?, params: MutableMap<String, String?>,
        updatePic: UpdatePic? = null, uploadCallback: UpdatePicCallback?,
        lifecycleOwner: LifecycleOwner
    ) {
        // The request body is params alone. updatePic may be null, and
        // UploadCaseFileToServerCallback receives it as passed.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().addVisitImgCast(params),
            UploadCaseFileToServerCallback(updatePic, uploadCallback, lifecycleOwner)
        )
    }

    /**
     * Resumes with the image carrying its server data; the image also comes back on failure, with
     * its failure status.
     */
    suspend fun uploadCaseImage(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        params: Map<String, String?>
    ):UpdatePic? = suspendCancellableCoroutine { continuation ->
        lifecycleOwner.lifecycleScope.launch {
            // The caller's params are copied into a mutable map, and UploadCaseImageCallback
            // resumes the continuation with the picture, whether the upload succeeded or failed.
            uploadCaseFileOssAndServer(lifecycleOwner, updatePic, params.toMutableMap(), UploadCaseImageCallback(continuation))
        }
    }

    /**
     * 上传手写图片到服务器
     */
    fun saveHgPhotos(
        updatePic: UpdatePic,
        map: MutableMap<String, Any?>,
        callback: UpdatePicCallback,
        lifecycleOwner: LifecycleOwner
    ) {
        // The map goes to addPatSignPhoto unchanged; SaveHgPhotosCallback reports the result for
        // updatePic through callback.
        PatientMode.getInstance().loadVideoSimple(
            ApiClientHolder.getApiService().addPatSignPhoto(map),
            SaveHgPhotosCallback(updatePic, callback, lifecycleOwner)
        )
    }

    /**
     * 上传早筛模式图片到服务器
     */
    fun uploadStandardPrescreenFileToServer(
        ossUrl: String?,
        params: MutableMap<String, Any?>,
        updatePic: ImgItem? = null,
        uploadCallback: ImgItemCallback?,
        lifecycleOwner: LifecycleOwner
    ) {
        // The request is built from params alone and sent to addNewPrescreenImg; the ImgItem may
        // be null and goes to the callback as passed.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().addNewPrescreenImg(params),
            UploadStandardPrescreenFileToServerCallback(updatePic, uploadCallback, lifecycleOwner)
        )
    }

    /**
     * 快速录入上传到服务器
     */
    fun uploadQuickEntryFileToServer(
        ossUrl: String?,
        params: MutableMap<String, Any?>,
        updatePic: ImgItem? = null,
        uploadCallback: ImgItemCallback?,
        lifecycleOwner: LifecycleOwner
    ) {
        // Same shape as uploadStandardPrescreenFileToServer, but sent to addQuickEntryImg with
        // UploadQuickEntryCallback handling the reply.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().addQuickEntryImg(params),
            UploadQuickEntryCallback(updatePic, uploadCallback, lifecycleOwner)
        )
    }

    /**
     * 早筛模式上传图片（标准流程）；isQuickEntry 选快速录入的接口。
     */
    suspend fun uploadStandardPrescreenImage(
        lifecycleOwner: LifecycleOwner,
        updatePic: ImgItem,
        params: Map<String, Any?>,
        isQuickEntry: Boolean = false
    ):ImgItem? = suspendCancellableCoroutine { continuation ->
        lifecycleOwner.lifecycleScope.launch {
            // isQuickEntry is passed on to the OSS-and-server step, which uses it to pick the
            // server endpoint, and params is copied first.
            uploadStandardPrescreenFileOssAndServer(
                lifecycleOwner, updatePic, isQuickEntry, params.toMutableMap(),
                UploadStandardPrescreenImageCallback(continuation)
            )
        }
    }

    /**
     * Saves an already uploaded image address for a visit. addImg takes, in order: visitId, the
     * URL, the old picture id, the mosaic flag (false when no picture), moduleId, the project id
     * (an empty string when there is no project), dataId, the user id, patientId and the role id.
     */
    fun uploadToServer(
        imageUrl: String?,
        dataManager: BaseQuestionIntent?,
        params: Map<String, String?>,
        updatePic: UpdatePic? = null,
        photoImpl: PhotoDataSource?,
        uploadCallback: UpdatePicOnlyCallback?,
        lifecycleOwner: LifecycleOwner
    ) {
        // The reply goes to uploadServerCallback together with the URL, params and photoImpl, so
        // that callback can update the picture and tell uploadCallback.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().addImg(
                params["visitId"], imageUrl, updatePic?.id, updatePic?.isMosaic ?: false,
                params["moduleId"], Constants.UserCommon.projectBean?.id ?: "",
                params["dataId"],
                Constants.UserCommon.userInfo?.userId,
                params["patientId"], RoleUtils.roleId
            ),
            uploadServerCallback(updatePic, photoImpl, uploadCallback, imageUrl, params, lifecycleOwner, dataManager)
        )

        // The mosaic step runs only when isMosaic is true. It is sent whatever the outcome of
        // addImg, and its own reply, success or error, is ignored.
        if (updatePic?.isMosaic == true) {
            // A null imageUrl is passed as an empty string to the mosaic request.
            dataManager.uploadToServerRequest(updatePic, imageUrl ?: "")
        }
    }

    /**
     * 获取dataId后继续上传
     */
    private fun getDataId(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        photoImpl: PhotoDataSource?,
        dataManager: BaseQuestionIntent?,
        params: MutableMap<String, String?>,
        uploadCallback: UpdatePicOnlyCallback? = null,
        needDoodle: Boolean = false
    ) {
        // Builds the createEmptyVisit body from dataManager, sending its skipVisit value under the
        // key skipVisitStr. With a null dataManager, every entry is null.
        val createVisitParams = mutableMapOf<String, Any?>().apply {
            put("patientId", dataManager?.patientId)
            put("visitId", dataManager?.visitId)
            put("moduleId", dataManager?.moduleId)
            put("skipVisitStr", dataManager?.skipVisit)
        }
        // GetDataIdDoodleCallback keeps every argument needed to restart the upload once a dataId
        // exists, and needDoodle tells it which upload path to take.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().createEmptyVisit(createVisitParams),
            GetDataIdDoodleCallback(updatePic, photoImpl, uploadCallback, dataManager, params, needDoodle, lifecycleOwner)
        )
    }

    /**
     * 获取dataId后继续上传到UQE模式服务器
     */
    private fun getDataId(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        params: MutableMap<String, Any?>,
        isModuleUpload: Boolean = false,
        uploadCallback: UpdatePicCallback
    ) {
        // Unlike the other overload, ids are read from params, not from a BaseQuestionIntent, and
        // no skipVisit entry is sent.
        val createVisitParams = mutableMapOf<String, Any?>().apply {
            put("patientId", params["patientId"])
            put("visitId", params["visitId"])
            put("moduleId", params["moduleId"])
        }
        // isModuleUpload is passed through so that GetDataIdCallback can carry the module upload
        // on after the visit is created.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().createEmptyVisit(createVisitParams),
            GetDataIdCallback(updatePic, uploadCallback, params, lifecycleOwner, isModuleUpload)
        )
    }

    /**
     * map must hold ProjectId and PatientId; on success the item gets its labels and is refreshed
     * in the adapter.
     */
    fun getVisitPictureRecognizeResult(
        imageId: String?,
        updatePic: UpdatePic,
        mAdapter: BaseRecAdapter<UpdatePic>?,
        map: Map<String, Any?>
    ) {
        // The two map values are cast to String?. A non-String value under ProjectId or PatientId
        // throws ClassCastException, while a missing key just sends null.
        PatientMode.getInstance().loadFollow(
            ApiClientHolder.getApiService().getLabelModuleList(
                map["ProjectId"] as String?,
                map["PatientId"] as String?, imageId
            ),
            VisitPictureRecognizeCallback(updatePic, mAdapter)
        )
    }

    /**
     * shouldRetry sends the image once more when the first upload fails (no item or imgStatus 3).
     */
    suspend fun uploadEarlyScreenImageInScope(
        scope: CoroutineScope,
        imgItem: ImgItem,
        uploadUQEParams: Map<String, Any?>,
        shouldRetry: Boolean = false,
    ): ImgItem? {
        // Each attempt is a full network check, OSS upload and server save.
        val first = uploadEarlyScreenImageOnce(scope, imgItem, uploadUQEParams)
        // There are at most two attempts. For example, if the first returns an item with imgStatus
        // 3, the same imgItem is sent again, and the second result is returned as it is, even if
        // it failed too.
        return if (shouldRetry && (first == null || first.imgStatus == 3)) uploadEarlyScreenImageOnce(scope, imgItem, uploadUQEParams) else first
    }

    /**
     * Wraps one upload attempt. EarlyScreenImageInScopeCallback resumes the continuation when the
     * chain reports back.
     */
    private suspend fun uploadEarlyScreenImageOnce(
        scope: CoroutineScope,
        imgItem: ImgItem,
        params: Map<String, Any?>
    ): ImgItem? = suspendCancellableCoroutine { continuation ->
        uploadEarlyScreenImageFileOssAndServer(scope, imgItem, params, EarlyScreenImageInScopeCallback(continuation))
    }

    /**
     * Same as one early-screen attempt, but runs in the owner's lifecycle scope instead of a
     * caller-given scope, and has no retry.
     */
    suspend fun uploadEarlyScreenImage(
        lifecycleOwner: LifecycleOwner,
        updatePic: ImgItem,
        params: Map<String, Any?>,
        isQuickEntry: Boolean = false,
    ):ImgItem? = suspendCancellableCoroutine { continuation ->
        uploadEarlyScreenImageFileOssAndServer(lifecycleOwner.lifecycleScope, updatePic, params, EarlyScreenImageCallback(continuation))
    }

    /**
     * 早筛模式上传图片Oss和服务器
     */
    private fun uploadEarlyScreenImageFileOssAndServer(
        uploadScope: CoroutineScope,
        updatePic: ImgItem,
        params: Map<String, Any?>,
        uploadCallback: ImgItemCallback? = null,
    ) {
        // With no network, no coroutine is launched: the item is marked with imgStatus 3, which is
        // the value the retry wrappers check, and the failure is reported at once.
        if (!Utils.isNetConnected()) {
            L.e("UploadUtils", "早筛模式上传失败：网络未连接")
            updatePic.imgStatus = 3
            uploadCallback?.onFail(updatePic)
            return
        }
        L.d("UploadUtils", "早筛模式开始上传到OSS: ${updatePic.imagePath}")
        // earlyScreenOssUpload gets a fresh mutable copy of params, so changes made later, such as
        // the overwrite in uploadEarlyScreenFileToServer, stay inside this upload.
        uploadScope.launch {
            earlyScreenOssUpload(uploadScope, updatePic, uploadCallback, params.toMutableMap())
        }
    }

    /**
     * 早筛模式上传文件到服务器
     */
    fun uploadEarlyScreenFileToServer(
        imageUrl: String?,
        params: MutableMap<String, Any?>,
        updatePic: ImgItem? = null,
        uploadCallback: ImgItemCallback?,
        uploadScope: CoroutineScope
    ) {
        L.d("UploadUtils", "早筛模式上传参数: patientId=${params["patientId"]}, visitId=${params["visitId"]}, moduleId=${params["moduleId"]}, dataId=${params["dataId"]}")

        // 从 PrescreenRepository 获取基础参数
        val baseDataMap = PrescreenRepository.getInstance().getDataMap()
        // The caller's patientId, visitId, moduleId and dataId are overwritten with the values
        // from PrescreenRepository, so the log line above shows the caller's values, not the ones
        // sent. params is the copy made with toMutableMap, so the map the outside caller passed
        // stays as it was.
        params["patientId"] = baseDataMap["patientId"]
        params["visitId"] = baseDataMap["visitId"]
        params["moduleId"] = baseDataMap["moduleId"]
        params["dataId"] = baseDataMap["dataId"]

        // The reply goes to UploadEarlyScreenFileCallback along with the scope, so its follow-up
        // work runs in that scope.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().addNewPrescreenImg(params),
            UploadEarlyScreenFileCallback(updatePic, uploadCallback, uploadScope)
        )
    }

    /**
     * 通用快速录入模式上传文件到服务器
     */
    fun uploadUQEFileToServer(
        url: String?,
        params: MutableMap<String, Any?>,
        updatePic: ImgItem? = null,
        uploadCallback: ImgItemCallback?,
        uploadScope: CoroutineScope
    ) {
        // Unlike the early-screen save, the ids are sent as the caller gave them, without reading
        // PrescreenRepository, so this log line matches the request.
        L.d("UploadUtils", "UQE模式上传参数: patientId=${params["patientId"]}, visitId=${params["visitId"]}, moduleId=${params["moduleId"]}, dataId=${params["dataId"]}")

        // addUniversalQuickEntryImg gets params unchanged, and UploadUQEFileCallback reports back
        // through uploadCallback in uploadScope.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().addUniversalQuickEntryImg(params),
            UploadUQEFileCallback(updatePic, uploadCallback, uploadScope)
        )
    }

    /**
     * 通用快速录入模式上传图片Oss和服务器
     */
    private fun uploadUQEImageFileOssAndServer(
        uploadScope: CoroutineScope,
        updatePic: ImgItem,
        params: Map<String, Any?>,
        uploadCallback: ImgItemCallback? = null
    ) {
        // Same offline check as the early-screen path: imgStatus becomes 3 and onFail is called
        // before any coroutine starts.
        if (!Utils.isNetConnected()) {
            L.e("UploadUtils", "UQE模式上传失败：网络未连接")
            updatePic.imgStatus = 3
            uploadCallback?.onFail(updatePic)
            return
        }
        L.d("UploadUtils", "UQE模式开始上传到OSS: ${updatePic.imagePath}")
        // The follow-up call takes the callback before a fresh mutable copy of params, and runs
        // inside uploadScope.
        uploadScope.launch {
            uploadUQEImageFileOssAndServer(uploadScope, updatePic, uploadCallback, params.toMutableMap())
        }
    }

    /**
     * 通用快速录入模式上传图片Oss和服务器
     */
    suspend fun uploadUQEImage(
        lifecycleOwner: LifecycleOwner,
        updatePic: ImgItem,
        params: Map<String, Any?>,
        isQuickEntry: Boolean = false
    ):ImgItem? = suspendCancellableCoroutine { continuation ->
        uploadUQEImageFileOssAndServer(lifecycleOwner.lifecycleScope, updatePic, params, UploadUQEImageCallback(continuation))
    }

    /**
     * 通用快速录入模式上传图片Oss和服务器；shouldRetry 失败时再传一次
     */
    suspend fun uploadUQEImageInScope(
        scope: CoroutineScope,
        imgItem: ImgItem,
        uploadUQEParams: Map<String, Any?>,
        shouldRetry: Boolean = false
    ): ImgItem? {
        // Each call to uploadUQEImageOnce runs the network check, the OSS upload and the server
        // save.
        val first = uploadUQEImageOnce(scope, imgItem, uploadUQEParams)
        // Same rule as the early-screen retry: a null result or imgStatus 3 triggers exactly one
        // more attempt with the same item and params.
        return if (shouldRetry && (first == null || first.imgStatus == 3)) uploadUQEImageOnce(scope, imgItem, uploadUQEParams) else first
    }

    /**
     * UploadUQEImageInScopeCallback resumes this continuation with the item once the UQE chain
     * reports back.
     */
    private suspend fun uploadUQEImageOnce(
        scope: CoroutineScope,
        imgItem: ImgItem,
        params: Map<String, Any?>
    ): ImgItem? = suspendCancellableCoroutine { continuation ->
        uploadUQEImageFileOssAndServer(scope, imgItem, params, UploadUQEImageInScopeCallback(continuation))
    }

    /**
     * 保存图片到模块里面接口
     */
    fun saveUQEModulePhotos(
        updatePic: UpdatePic,
        params: MutableMap<String, Any?>,
        callback: UpdatePicCallback,
        lifecycleOwner: LifecycleOwner
    ) {
        // Every argument comes from params with a cast, unlike uploadToServer, which reads
        // project, user and role from shared state. A value of the wrong type, such as a String
        // under replaceImg, throws ClassCastException.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().addImg(
                params["visitId"] as String?,
                params["imgUrls"] as String?,
                params["oldImgId"] as String?,
                params["replaceImg"] as Boolean?,
                params["moduleId"] as String?,
                params["projectId"] as String?,
                params["dataId"] as String?,
                params["creatUserId"] as String?,
                params["patientId"] as String?,
                params["roleId"] as String?
            ),
            SaveUqeModulePhotosCallback(updatePic, callback, lifecycleOwner)
        )
    }

    /**
     * 保存图片到访视接口
     */
    fun saveUQEVisitPhotos(
        updatePic: UpdatePic,
        params: MutableMap<String, Any?>,
        callback: UpdatePicCallback,
        lifecycleOwner: LifecycleOwner
    ) {
        // params goes unchanged to addAlbumImage, which saves the picture to the visit and not to
        // a module.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().addAlbumImage(params),
            SaveUqeVisitPhotosCallback(updatePic, callback, lifecycleOwner)
        )
    }

    /**
     * 通用快速录入模式上传到模块接口
     */
    suspend fun uploadUQEModulePhoto(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        map: Map<String, Any?>,
        isModuleUpload: Boolean = true
    ):UpdatePic? = suspendCancellableCoroutine { continuation ->
        checkDataIdAndUploadUQEPhotos(lifecycleOwner, updatePic, map.toMutableMap(), isModuleUpload, UploadUQEModulePhotoCallback(continuation))
    }

    /**
     * 检查DataId并上传到UQE模式服务器
     */
    private fun checkDataIdAndUploadUQEPhotos(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        params: MutableMap<String, Any?>,
        isModuleUpload: Boolean = true,
        callback: UpdatePicCallback
    ) {
        // The cast throws if dataId holds a non-String value. A missing key gives null, which then
        // counts as empty.
        val currentDataId = params["dataId"] as String?
        // 判断是模块上传还是视图上传：模块上传必须依赖dataId
        if (isModuleUpload && currentDataId.isNullOrEmpty()) {
            // This branch only runs when isModuleUpload is true, so true is passed on and
            // GetDataIdCallback continues the module upload once the visit exists.
            getDataId(lifecycleOwner, updatePic, params, true, callback)
        } else {
            // Visit uploads (isModuleUpload false) go straight on even when dataId is null or
            // empty. For example, isModuleUpload false with dataId "" lands here.
            uploadToAliOssAndSaveUQEModulePhoto(lifecycleOwner, updatePic, params, isModuleUpload, callback)
        }
    }

    /**
     * 上传到Oss和UQE模式服务器接口
     */
    fun uploadToAliOssAndSaveUQEModulePhoto(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        params: MutableMap<String, Any?>,
        isModuleUpload: Boolean = true,
        callback: UpdatePicCallback
    ) {
        // Only the user's first project is checked, and auto doodling is chosen only when its
        // isAutoGraffiti is exactly the string "1".
        val isAutoGraffiti = userInfo?.project?.get(0)?.isAutoGraffiti
        if (isAutoGraffiti == "1") {
            val proId = userInfo?.project?.get(0)?.id
            // The doodle upload gets its own parameter map built from the caller's ids plus fixed
            // entries. The activity name is read from the key activeName and sent as activityName.
            val autoGraffityParams = mutableMapOf<String, Any?>().apply {
                put("activityName", params["activeName"] as String?)
                put("token", "YOUR_DOODLE_TOKEN")
                put("version", "262.0")
                put("dataId", params["dataId"] as String?)
                put("moduleId", params["moduleId"] as String?)
                put("visitId", params["visitId"] as String?)
                put("patientId", params["patientId"] as String?)
                put("projectId", proId)
                put("userId", userInfo?.userId)
                put("device", "and")
                put("appname", "91trial")
            }

            // The file goes up through FilePushCommon with the doodle parameters, while
            // ModulePhotoPushListener gets the caller's original params and mode to save the
            // result afterwards.
            FilePushCommon.uploadImageFile(
                lifecycleOwner, updatePic.url ?: "", updatePic.isCheckOriginal, autoGraffityParams,
                ModulePhotoPushListener(updatePic, isModuleUpload, params, callback, lifecycleOwner)
            )
        } else {
            // Without auto doodling, the picture goes through the OSS upload coroutine in the
            // owner's lifecycle scope, with the same params and callback.
            lifecycleOwner.lifecycleScope.launch {
                ossUploadCoroutine(lifecycleOwner, updatePic, isModuleUpload, params, callback)
            }
        }
    }
}
