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
import com.lordator.red.trail.bean.ImgItem
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.user.UserInfoBean
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import zenvira.DoubtDataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.photo.PhotoDataSource
import app.prescreen.PrescreenRepository
import kotlin.coroutines.resume

object UploadUtils {
    /**
     * lazy reads Constants.UserCommon.userInfo once, on first use, and keeps that value for the
     * life of the process. uploadToServer reads Constants.UserCommon.userInfo directly instead.
     */
    private val userInfo: UserInfoBean? by lazy {
        Constants.UserCommon.userInfo
    }

    /**
     * Suspends until both the OSS upload and the module save finish. Every failure, at any step,
     * resumes with null, so callers see only the image or null.
     */
    suspend fun normalUploadOssAndServer(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        photoImpl: PhotoDataSource?,
        dataManager: DoubtDataManager?,
        params: Map<String, String>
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

    suspend fun doodleUploadAndServer(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        photoImpl: PhotoDataSource?,
        dataManager: DoubtDataManager?,
        params: Map<String, String>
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
     * isHgUploaded sends the uploaded image to addPatSignPhoto instead of savePatientPhoto. On
     * failure this resumes with null, while the UpdatePic itself keeps its failure status.
     */
    suspend fun uploadQuickPhoto(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        map: Map<String, Any?>,
        mAdapter: BaseRecAdapter<UpdatePic>? = null,
        isHgUploaded: Boolean = false,
    ):UpdatePic? = suspendCancellableCoroutine { continuation ->
        uploadToAliOss(
            lifecycleOwner, updatePic, map, mAdapter, isHgUploaded,
            object : UpdatePicCallback {
                override fun onSuccess(updatePic: UpdatePic?) {
                    continuation.resume(updatePic)
                }

                override fun onFail(updatePic: UpdatePic?) {
                    continuation.resume(null)
                }
            }
        )
    }

    /**
     * 只上传图片到OSS获取URL，不调用服务器接口
     */
    suspend fun commonOnlyUploadToAliOss(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        aLiOssPushListener: PushListener?
    ): UpdatePic? = suspendCancellableCoroutine { continuation ->
        uploadOnlyToAliOss(lifecycleOwner, updatePic, aLiOssPushListener,
            object : UpdatePicOnlyCallback {
                override fun onSuccess(updatePic: UpdatePic?) {
                    continuation.resume(updatePic)
                }

                override fun onFail() {
                    continuation.resume(null)
                }
            })
    }

    /**
     * 只上传图片到OSS获取URL，并刷新图片状态
     */
    suspend fun onlyUploadToAliOss(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        photoImpl: PhotoDataSource?
    ): UpdatePic? = suspendCancellableCoroutine { continuation ->
        uploadOnlyToAliOss(lifecycleOwner, updatePic, photoImpl,
            object : UpdatePicOnlyCallback {
                override fun onSuccess(updatePic: UpdatePic?) {
                    continuation.resume(updatePic)
                }

                override fun onFail() {
                    continuation.resume(null)
                }
            })
    }

    /**
     * 上传图片，没有dataId时先获取dataId
     */
    fun uploadOssAndServer(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        photoImpl: PhotoDataSource?,
        dataManager: DoubtDataManager?,
        params: Map<String, String>,
        uploadCallback: UpdatePicOnlyCallback? = null
    ) {
        val addPatientParams = dataManager as? AddPatientParams
        // A dataId is fetched first only when dataManager is an AddPatientParams whose
        // isSkipDataId() is false and whose dataId is null or empty. A null dataManager, or any
        // other DoubtDataManager, makes the comparison with false fail, so the file goes straight
        // to upload even without a dataId.
        if (dataManager?.getDataId().isNullOrEmpty() && addPatientParams?.isSkipDataId() == false) {
            getDataId(lifecycleOwner, updatePic, photoImpl, dataManager, params, uploadCallback, false)
        } else {
            uploadFileOssAndServer(lifecycleOwner, updatePic, photoImpl, dataManager, params, uploadCallback)
        }
    }

    /**
     * 上传涂鸦图片，没有dataId时先获取dataId
     */
    fun uploadAndDoodle(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        photoImpl: PhotoDataSource?,
        dataManager: DoubtDataManager?,
        params: Map<String, String>,
        uploadCallback: UpdatePicOnlyCallback? = null
    ) {
        val addPatientParams = dataManager as? AddPatientParams
        // Same dataId rule as uploadOssAndServer. needDoodle true makes getDataId continue with
        // the doodle upload.
        if (dataManager?.getDataId().isNullOrEmpty() && addPatientParams?.isSkipDataId() == false) {
            getDataId(lifecycleOwner, updatePic, photoImpl, dataManager, params, uploadCallback, true)
        } else {
            uploadFileAndDoodle(lifecycleOwner, updatePic, photoImpl, dataManager, params, uploadCallback)
        }
    }

    /**
     * 上传图片
     */
    private fun uploadFileOssAndServer(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        photoImpl: PhotoDataSource?,
        dataManager: DoubtDataManager?,
        params: Map<String, String>,
        uploadCallback: UpdatePicOnlyCallback? = null
    ) {
        // Status and progress go back to 0, and photoImpl is passed the image before the upload
        // starts, so an image sent again starts from 0 instead of its earlier status.
        updatePic.status = 0
        updatePic.progress = 0
        photoImpl?.removePhoto(updatePic)
        val addPatientParams = dataManager as? AddPatientParams
        lifecycleOwner.lifecycleScope.launch {
            val id = updatePic.id
            // AddPatientParams is passed as the PushListener, so it is told the upload result as
            // well. ossUpdatePic is null when the upload fails.
            val ossUpdatePic =
                commonOnlyUploadToAliOss(lifecycleOwner, updatePic, addPatientParams)

            // The OCR reply is handled only inside getOcrResult's callbacks, and nothing below
            // depends on it. Errors and empty replies are dropped; only a success sets ocrStatus
            // to "2" and stores the result.
            getOcrResult(
                id,
                ossUpdatePic?.url,
                dataManager,
                lifecycleOwner,
                ossUpdatePic,
                photoImpl
            )

            // 上传到模块里面接口
            val uqeModuleParams = mutableMapOf<String, Any?>()
            // Keys are read as the caller spells them. VisitId, ProjectId, DataId and PatientId
            // start with a capital letter, while moduleId, creatUserId and roleId do not; a key
            // written in the other case reads as null.
            uqeModuleParams["visitId"] = params["VisitId"]
            uqeModuleParams["imgUrls"] = ossUpdatePic?.url
            uqeModuleParams["oldImgId"] = id
            // The id "0" marks a new image, so replaceImg is false only for it. Any other id, null
            // included, is sent as a replacement of oldImgId.
            uqeModuleParams["replaceImg"] = id != "0"
            uqeModuleParams["moduleId"] = params["moduleId"]
            uqeModuleParams["projectId"] = params["ProjectId"]
            uqeModuleParams["dataId"] = params["DataId"]
            uqeModuleParams["creatUserId"] = params["creatUserId"]
            uqeModuleParams["patientId"] = params["PatientId"]
            uqeModuleParams["roleId"] = params["roleId"]
            // The outer callback gets ossUpdatePic, the same object that saveUQEModulePhotos fills
            // with serviceImgId and status.
            saveUQEModulePhotos(
                ossUpdatePic, uqeModuleParams, callback = object : UpdatePicCallback {
                    override fun onSuccess(updatePic: UpdatePic?) {
                        uploadCallback?.onSuccess(ossUpdatePic)
                    }

                    override fun onFail(updatePic: UpdatePic?) {
                        uploadCallback?.onFail()
                    }
                }, lifecycleOwner = lifecycleOwner
            )
        }
    }

    /**
     * 上传图片并涂鸦
     */
    private fun uploadFileAndDoodle(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        photoImpl: PhotoDataSource?,
        dataManager: DoubtDataManager?,
        params: Map<String, String>,
        uploadCallback: UpdatePicOnlyCallback? = null
    ) {
        updatePic.status = 0
        updatePic.progress = 0
        photoImpl?.removePhoto(updatePic)
        val addPatientParams = dataManager as? AddPatientParams
        // The URL returned by uploadImageFile is what uploadToServer stores in updatePic.url on
        // success. A failure marks status 2 and skips the server call.
        FilePushCommon.uploadImageFile(
            lifecycleOwner, updatePic.url ?: "", updatePic.isCheckOriginal, params,
            object : PushListener {
                override fun onSuccess(url: String?) {
                    // AddPatientParams hears the upload result before the server step runs.
                    addPatientParams?.onSuccess(url)
                    uploadToServer(url, dataManager, params, updatePic, photoImpl, uploadCallback, lifecycleOwner)
                }

                override fun onFail() {
                    addPatientParams?.onFail()
                    updatePic.status = 2
                    photoImpl?.removePhoto(updatePic)
                    uploadCallback?.onFail()
                }
            }
        )
    }

    /**
     * OCR获取识别图片内容
     */
    private fun getOcrResult(
        imgId: String?,
        imgUrl: String?,
        dataManager: DoubtDataManager?,
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic? = null,
        photoImpl: PhotoDataSource?
    ) {
        val addPatientParams = dataManager as? AddPatientParams
        val dataId = dataManager?.getDataId()
        val moduleId = dataManager?.getModuleId()
        val userId = userInfo?.userId
        val ocrParams =
            mutableMapOf<String, Any?>(
                "imgId" to imgId,
                "imgUrl" to imgUrl,
                "dataId" to dataId,
                "moduleId" to moduleId,
                "userId" to userId
            )

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().ocrJsonResult(ocrParams),
            object : Callback<FollowBase<LinkedHashMap<String, Any>>> {
                override fun onSuccess(data: FollowBase<LinkedHashMap<String, Any>>) {
                    // The raw response map is stored as the photo's recognize result.
                    val recognizeResult = data.response
                    updatePic?.ocrStatus = "2"
                    // photoImpl is addressed by updatePic's imgId, while the OCR request itself
                    // sent the id read before the upload.
                    photoImpl?.setPhotoOcrStatus(updatePic?.imgId, "2")
                    photoImpl?.setPhotoRecognizeResult(updatePic?.imgId, recognizeResult)
                    // The recognize time is the moment the reply arrives.
                    addPatientParams?.setRecognizeTime(Utils.getCurrentDate())
                }

                override fun onError(errorData: ErrorData?) {
                }

                override fun onNullData() {
                }
            }
        )
    }

    /**
     * 保存到存储
     */
    private fun savePatientQuickPhoto(
        updatePic: UpdatePic,
        params: Map<String, Any?>,
        mAdapter: BaseRecAdapter<UpdatePic>? = null,
        lifecycleOwner: LifecycleOwner,
        callback: UpdatePicCallback?
    ) {
        PatientMode.getInstance().apply {
            this.loadFollow(
                ApiClientHolder.getApiService().savePatientPhoto(params),
                object : FollowCallback<FollowBase<String>> {
                    override fun onSuccess(data: FollowBase<String>) {
                        (data as? FollowSuccess)?.let {
                            // Only FollowSuccess responses are inspected. The image id and the
                            // fixed dataId are set only when the response is a String.
                            val code = data.getCode()
                            val response = data.response
                            if (Constants.RequestCode.REQUEST_SUCCESS_CODE == code) {
                                (response as? String)?.let { imageId ->
                                    updatePic.imgId = imageId
                                    updatePic.dataId = Constants.RequestCode.REQUEST_SUCCESS_CODE
                                    callback?.onSuccess(updatePic)
                                }
                                // Recognition is requested on every success code, even when no
                                // image id came back.
                                getVisitPictureRecognizeResult(
                                    response,
                                    updatePic,
                                    mAdapter,
                                    params
                                )
                            } else {
                                updatePic.status = 2
                                callback?.onFail(updatePic)
                                (lifecycleOwner as? DoubtActivity)?.getDoubtActivityViewModel()
                                    ?.addUnfinishedDoubt(updatePic)
                            }
                        }
                    }

                    override fun onError(errorData: ErrorData?) {
                        updatePic.status = 2
                        callback?.onFail(updatePic)
                        handleNetException(errorData)
                        val unfinishedDoubt =
                            (lifecycleOwner as? DoubtActivity)?.getDoubtActivityViewModel()
                        unfinishedDoubt?.addUnfinishedDoubt(updatePic)
                    }

                    override fun onNullData() {
                        // Empty replies use status 3, separate from the 2 used for errors and
                        // rejected codes. The same split holds throughout this file, and no
                        // network also uses 3 in the early-screen and UQE paths.
                        updatePic.status = 3
                        callback?.onFail(updatePic)
                        (lifecycleOwner as? DoubtActivity)?.getDoubtActivityViewModel()
                            ?.addUnfinishedDoubt(updatePic)
                    }
                }
            )
        }
    }

    private fun uploadCaseFileOssAndServer(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        params: Map<String, String>,
        uploadCallback: UpdatePicCallback? = null
    ) {
        lifecycleOwner.lifecycleScope.launch {
            val ossUpdatePic =
                commonOnlyUploadToAliOss(lifecycleOwner, updatePic, null)

            /**上传非标病例图片*/
            uploadCaseFileToServer(ossUpdatePic?.url, params,
                updatePic = ossUpdatePic, uploadCallback = object : UpdatePicCallback {
                    override fun onSuccess(updatePic: UpdatePic?) {
                        uploadCallback?.onSuccess(ossUpdatePic)
                    }

                    override fun onFail(updatePic: UpdatePic?) {
                        uploadCallback?.onFail(updatePic)
                    }
                }, lifecycleOwner)
        }
    }

    /**
     * 上传非标病例图片到服务器
     */
    private fun uploadCaseFileToServer(
        imageUrl: String?, params: Map<String, String>,
        updatePic: UpdatePic? = null, uploadCallback: UpdatePicCallback?,
        lifecycleOwner: LifecycleOwner
    ) {
        if (imageUrl.isNullOrEmpty()) {
            updatePic?.status = 3
            uploadCallback?.onFail(updatePic)
        }
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().addCaseFile(params),
            object : Callback<FollowBase<ResponseUpdatePicBean<List<String>>>> {
                override fun onSuccess(data: FollowBase<ResponseUpdatePicBean<List<String>>>) {
                    (data as? FollowSuccess)?.let {
                        val code = data.getCode()
                        if (Constants.RequestCode.REQUEST_SUCCESS_CODE == code) {
                            val serviceUrl = data.response
                            val serverData = serviceUrl?.objectData
                            (serverData as? List<String>)?.let {
                                // The server returns two path parts, and both are needed to build
                                // url and systemImgUrl. With fewer than two entries the URLs stay
                                // as they were, yet status still becomes 1.
                                if (it.size > 1) {
                                    updatePic?.setUrl(
                                        UpdateFileUtil.getUpdateFileUrl(
                                            Constants.ServerUrl.UPDATE_FILE_URL,
                                            it[0], it[1]
                                        )
                                    )
                                    // systemImgUrl uses the same two parts under
                                    // UPDATE_FILE_CREF_URL.
                                    updatePic?.systemImgUrl =
                                        UpdateFileUtil.getUpdateFileUrl(
                                            Constants.ServerUrl.UPDATE_FILE_CREF_URL,
                                            it[0],
                                            it[1]
                                        )
                                }
                            }
                            updatePic?.status = 1
                            uploadCallback?.onSuccess(updatePic)
                        } else {
                            updatePic?.status = 2
                            uploadCallback?.onFail(updatePic)
                        }
                    }
                }

                override fun onError(errorData: ErrorData?) {
                    updatePic?.status = 2
                    uploadCallback?.onFail(updatePic)
                    handleNetException(errorData)
                }

                override fun onNullData() {
                    updatePic?.status = 3
                    uploadCallback?.onFail(updatePic)
                }
            }
        )
    }

    /**
     * Resumes with the image carrying its server URLs, or with null on any failure.
     */
    suspend fun uploadCaseImage(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        params: Map<String, String>
    ):UpdatePic? = suspendCancellableCoroutine { continuation ->
        uploadCaseFileOssAndServer(
            lifecycleOwner,
            updatePic,
            params, object : UpdatePicCallback {
                override fun onSuccess(updatePic: UpdatePic?) {
                    continuation.resume(updatePic)
                }

                override fun onFail(updatePic: UpdatePic?) {
                    continuation.resume(null)
                }
            })
    }

    /**
     * 上传手写图片到服务器
     */
    private fun saveHgPhotos(
        updatePic: UpdatePic,
        map: Map<String, Any?>,
        callback: UpdatePicCallback?,
        lifecycleOwner: LifecycleOwner
    ) {
        // A reply handled as success passes the image on as it is; status is not set to 1 here.
        PatientMode.getInstance().apply {
            this.loadVideoSimple(
                ApiClientHolder.getApiService().addPatSignPhoto(map),
                object : Callback<FollowBase<String>> {
                    override fun onSuccess(data: FollowBase<String>) {
                        callback?.onSuccess(updatePic)
                    }

                    override fun onError(errorData: ErrorData?) {
                        updatePic.status = 2
                        callback?.onFail(updatePic)
                        handleNetException(errorData)
                    }

                    override fun onNullData() {
                        updatePic.status = 3
                        callback?.onFail(updatePic)
                    }
                }
            )
        }
    }

    /**
     * 上传到Oss
     */
    private fun uploadOnlyToAliOss(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        aLiOssPushListener: PushListener?,
        callback: UpdatePicOnlyCallback?
    ) {
        // PUSH_FILE_TO_NET goes through uploadFile and keeps the returned path as the url. Unlike
        // the OSS branch, it leaves status unchanged on both success and failure.
        if (updatePic.pushFromTypeEnum == PushFromTypeEnum.PUSH_FILE_TO_NET) {
            // 是新接口，不用OSS只要路径
            FilePushCommon.uploadFile(
                lifecycleOwner, updatePic.url,
                object : PushListener {
                    override fun onSuccess(url: String?) {
                        aLiOssPushListener?.onSuccess(url)
                        updatePic.url = url
                        callback?.onSuccess(updatePic)
                    }

                    override fun onFail() {
                        aLiOssPushListener?.onFail()
                        callback?.onFail()
                    }
                },
                updatePic.isCheckOriginal,
                updatePic.pushFromTypeEnum, "", updatePic.params
            )
        } else {
            lifecycleOwner.lifecycleScope.launch {
                val ossUrl = FilePushCommon.uploadToAliOss(
                    updatePic.url, updatePic.isCheckOriginal, aLiOssPushListener
                )
                // Both a null and an empty result count as a failed OSS upload.
                if (ossUrl.isNullOrEmpty()) {
                    updatePic.status = 2
                    callback?.onFail()
                } else {
                    updatePic.url = ossUrl
                    updatePic.status = 1
                    callback?.onSuccess(updatePic)
                }
            }
        }
    }

    /**
     * 上传到Oss并刷新图片状态
     */
    private fun uploadOnlyToAliOss(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        photoImpl: PhotoDataSource?,
        callback: UpdatePicOnlyCallback?
    ) {
        // Status and progress are reset before the upload. photoImpl is passed the image through
        // removePhoto at the start, on failure and on success.
        updatePic.status = 0
        updatePic.progress = 0
        photoImpl?.removePhoto(updatePic)
        lifecycleOwner.lifecycleScope.launch {
            val ossUrl = FilePushCommon.uploadToAliOss(updatePic.url, updatePic.isCheckOriginal, null)
            if (ossUrl.isNullOrEmpty()) {
                updatePic.status = 2
                photoImpl?.removePhoto(updatePic)
                callback?.onFail()
            } else {
                updatePic.url = ossUrl
                updatePic.status = 1
                photoImpl?.removePhoto(updatePic)
                callback?.onSuccess(updatePic)
            }
        }
    }

    /**
     * 上传早筛模式图片到服务器
     */
    private fun uploadStandardPrescreenFileToServer(
        imageUrl: String?,
        params: Map<String, Any?>,
        updatePic: ImgItem? = null,
        uploadCallback: ImgItemCallback?,
        lifecycleOwner: LifecycleOwner
    ) {
        if (imageUrl.isNullOrEmpty()) {
            updatePic?.imgStatus = 2
            uploadCallback?.onFail(updatePic)
        }

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().addNewPrescreenImg(params),
            object : Callback<FollowBase<String>> {
                override fun onSuccess(data: FollowBase<String>) {
                    (data as? FollowSuccess)?.let {
                        val code = data.getCode()
                        if (Constants.RequestCode.REQUEST_SUCCESS_CODE == code) {
                            // On success imgStatus is left as it is. Only serviceImgId and
                            // ocrStatus "0" are set, and localBase64 is cleared once the server
                            // has accepted the image.
                            updatePic?.run {
                                updatePic.serviceImgId = data.response
                                updatePic.ocrStatus = "0"
                                updatePic.localBase64 = null
                            }

                            uploadCallback?.onSuccess(updatePic)
                        } else {
                            // The item is queued as unfinished only when appRequest is true, and
                            // only on the view model of the matching activity type; other owners
                            // just get the callback.
                            updatePic?.imgStatus = 2
                            if (updatePic?.appRequest == true) {
                                if (lifecycleOwner is PreScreenDetailActivity) {
                                    lifecycleOwner.vm?.addNewPrescreenUnFinishImg(updatePic)
                                }
                                if (lifecycleOwner is PreScreenListActivity) {
                                    lifecycleOwner.vm?.addNewPrescreenUnFinishImg(updatePic)
                                }
                                if (lifecycleOwner is QuickVisitActivity) {
                                    lifecycleOwner.getQuickActivityViewModel()
                                        ?.addUnfinishedStandardPrescreen(updatePic)
                                }
                            }
                            uploadCallback?.onFail(updatePic)
                        }
                    }
                }

                override fun onError(errorData: ErrorData?) {
                    updatePic?.imgStatus = 2
                    if (updatePic?.appRequest == true) {
                        if (lifecycleOwner is PreScreenDetailActivity) {
                            lifecycleOwner.vm?.addNewPrescreenUnFinishImg(updatePic)
                        }
                        if (lifecycleOwner is PreScreenListActivity) {
                            lifecycleOwner.vm?.addNewPrescreenUnFinishImg(updatePic)
                        }
                        if (lifecycleOwner is QuickVisitActivity) {
                            lifecycleOwner.getQuickActivityViewModel()
                                ?.addUnfinishedStandardPrescreen(updatePic)
                        }
                    }
                    uploadCallback?.onFail(updatePic)
                    handleNetException(errorData)
                }

                override fun onNullData() {
                    updatePic?.imgStatus = 3
                    if (updatePic?.appRequest == true) {
                        if (lifecycleOwner is PreScreenDetailActivity) {
                            lifecycleOwner.vm?.addNewPrescreenUnFinishImg(updatePic)
                        }
                        if (lifecycleOwner is PreScreenListActivity) {
                            lifecycleOwner.vm?.addNewPrescreenUnFinishImg(updatePic)
                        }
                        if (lifecycleOwner is QuickVisitActivity) {
                            lifecycleOwner.getQuickActivityViewModel()
                                ?.addUnfinishedStandardPrescreen(updatePic)
                        }
                    }
                    uploadCallback?.onFail(updatePic)
                }
            }
        )
    }

    /**
     * 早筛模式上传图片（标准流程）
     */
    private fun uploadStandardPrescreenFileOssAndServer(
        lifecycleOwner: LifecycleOwner,
        updatePic: ImgItem,
        params: Map<String, Any?>,
        isQuickEntry: Boolean = false,
        uploadCallback: ImgItemCallback? = null
    ) {
        if (!Utils.isNetConnected()) {
            updatePic.imgStatus = 3
            uploadCallback?.onFail(updatePic)
        }
        lifecycleOwner.lifecycleScope.launch {
            // Prescreen images always upload with isCheckOriginal false, whatever the item holds.
            val ossUrl = FilePushCommon.uploadToAliOss(updatePic.imagePath, false, null)
            if (ossUrl.isNullOrEmpty()) {
                updatePic.imgStatus = 2
                uploadCallback?.onFail(updatePic)
                return@launch
            }
            // url goes into a copy, so the caller's params stay unchanged.
            val serverParams = params.toMutableMap().apply { put("url", ossUrl) }
            // 快速录入和早筛新建使用不同的接口
            if (isQuickEntry) {
                // isQuickEntry picks addQuickEntryImg; otherwise the image goes to
                // addNewPrescreenImg.
                uploadQuickEntryFileToServer(ossUrl, serverParams, updatePic, uploadCallback, lifecycleOwner)
            } else {
                uploadStandardPrescreenFileToServer(ossUrl, serverParams, updatePic, uploadCallback, lifecycleOwner)
            }
        }
    }

    suspend fun uploadStandardPrescreenImage(
        lifecycleOwner: LifecycleOwner,
        updatePic: ImgItem,
        params: Map<String, Any?>,
        isQuickEntry: Boolean = false
    ):ImgItem? = suspendCancellableCoroutine { continuation ->
        uploadStandardPrescreenFileOssAndServer(
            lifecycleOwner,
            updatePic,
            params, isQuickEntry, object :
                ImgItemCallback {
                override fun onSuccess(updatePic: ImgItem?) {
                    continuation.resume(updatePic)
                }

                override fun onFail(updatePic: ImgItem?) {
                    continuation.resume(null)
                }
            })
    }

    fun uploadToServer(
        imageUrl: String?,
        dataManager: DoubtDataManager?,
        params: Map<String, String>,
        updatePic: UpdatePic? = null,
        photoImpl: PhotoDataSource?,
        uploadCallback: UpdatePicOnlyCallback?,
        lifecycleOwner: LifecycleOwner
    ) {
        if (imageUrl.isNullOrEmpty()) {
            updatePic?.status = 2
            photoImpl?.removePhoto(updatePic)
            uploadCallback?.onFail()
        }

        // An absent projectBean sends projectId as "", and an absent updatePic sends isMosaic as
        // false.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().addVisitImages(
                params["visitId"], imageUrl, updatePic?.id, updatePic?.isMosaic ?: false,
                params["moduleId"], Constants.UserCommon.projectBean?.id ?: "",
                params["dataId"],
                Constants.UserCommon.userInfo?.userId,
                params["patientId"], RoleUtils.roleId
            ),
            object : Callback<FollowBase<List<String>>> {
                override fun onSuccess(data: FollowBase<List<String>>) {
                    (data as? FollowSuccess)?.let {
                        val code = data.getCode()
                        if (Constants.RequestCode.REQUEST_SUCCESS_CODE == code) {
                            updatePic?.run {
                                val serviceImgId = data.response?.get(0)
                                updatePic.url = imageUrl
                                updatePic.serviceImgId = serviceImgId
                                updatePic.ocrStatus = "0"
                                updatePic.localBase64 = null
                                photoImpl?.setPhotoServiceData(updatePic)
                                photoImpl?.clearPhotoLocalBase64(updatePic.imgId)
                            }
                            uploadCallback?.onSuccess(updatePic)
                        } else {
                            updatePic?.status = 2
                            photoImpl?.removePhoto(updatePic)
                            uploadCallback?.onFail()
                        }
                    }
                }

                override fun onError(errorData: ErrorData?) {
                    updatePic?.status = 2
                    photoImpl?.removePhoto(updatePic)
                    uploadCallback?.onFail()
                    handleNetException(errorData)
                }

                override fun onNullData() {
                    updatePic?.status = 3
                    photoImpl?.removePhoto(updatePic)
                    uploadCallback?.onFail()
                }
            }
        )

        // The mosaic step runs only when isMosaic is true. It is launched whatever the outcome of
        // addVisitImages, and its own reply, success or error, is ignored.
        if (updatePic?.isMosaic == true) {
            lifecycleOwner.lifecycleScope.launch {
                val moasaicUrl = FilePushCommon.uploadMosaicToOdm(imageUrl)
                val mosaicValuesJson = mutableMapOf<String, Any?>().also {
                    it["imgUrl"] = moasaicUrl
                    it["imgId"] = updatePic.id
                    // projectId comes from the first project of the cached userInfo, while
                    // addVisitImages above takes Constants.UserCommon.projectBean.
                    it["projectId"] = userInfo?.project?.get(0)?.id
                    it["userId"] = userInfo?.userId
                    it["dataId"] = dataManager?.getDataId()
                    it["moduleId"] = dataManager?.getModuleId()
                    it["recognizeResultCallbackImgId"] = updatePic.recognizeResultCallbackImgId
                    it["imgChecked"] = "1"
                    it["imgIndex"] = "1"
                }

                PatientMode.getInstance().loadBase(
                    ApiClientHolder.getApiService().postMosaicValuesToVisit(mosaicValuesJson),
                    object : Callback<FollowBase<List<String>>> {
                        override fun onSuccess(data: FollowBase<List<String>>) {
                        }

                        override fun onError(errorData: ErrorData?) {
                        }

                        override fun onNullData() {
                        }
                    }
                )
            }
        }
    }

    /**
     * 获取dataId后继续上传
     */
    private fun getDataId(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        photoImpl: PhotoDataSource?,
        dataManager: DoubtDataManager?,
        params: Map<String, String>,
        uploadCallback: UpdatePicOnlyCallback? = null,
        needDoodle: Boolean = false
    ) {
        // skipVisitStr is sent with the ids when creating the empty visit, and the id returned
        // becomes the dataId.
        val createVisitParams = mutableMapOf<String, Any?>().apply {
            put("patientId", dataManager?.getPatientId())
            put("visitId", dataManager?.getVisitId())
            put("moduleId", dataManager?.getModuleId())
            put("skipVisitStr", dataManager?.getSkipVisit())
        }

        PatientMode.getInstance().run {
            loadBase(
                ApiClientHolder.getApiService().createEmptyVisit(createVisitParams),
                object : Callback<FollowBase<String>> {
                    override fun onSuccess(data: FollowBase<String>) {
                        val dataParams = params.toMutableMap().apply {
                            // The new dataId is added only when the response is non-null.
                            // Otherwise params go on unchanged and the upload proceeds without it.
                            data.response?.let { put("dataId", it) }
                        }
                        // needDoodle continues down the same path the first call came from, now
                        // that a dataId exists.
                        if (needDoodle) {
                            uploadFileAndDoodle(lifecycleOwner, updatePic, photoImpl, dataManager, dataParams, uploadCallback)
                        } else {
                            uploadFileOssAndServer(lifecycleOwner, updatePic, photoImpl, dataManager, dataParams, uploadCallback)
                        }
                    }

                    override fun onError(errorData: ErrorData?) {
                        updatePic.status = 2
                        photoImpl?.removePhoto(updatePic)
                        uploadCallback?.onFail()
                        handleNetException(errorData)
                    }

                    override fun onNullData() {
                        updatePic.status = 3
                        photoImpl?.removePhoto(updatePic)
                        uploadCallback?.onFail()
                    }
                }
            )
        }
    }

    /**
     * 获取dataId后继续上传到UQE模式服务器
     */
    private fun getDataId(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        params: Map<String, Any?>,
        isModuleUpload: Boolean = false,
        uploadCallback: UpdatePicCallback?
    ) {
        val createVisitParams = mutableMapOf<String, Any?>().apply {
            put("patientId", params["patientId"])
            put("visitId", params["visitId"])
            put("moduleId", params["moduleId"])
        }

        PatientMode.getInstance().run {
            loadBase(
                ApiClientHolder.getApiService().createEmptyVisit(createVisitParams),
                object : Callback<FollowBase<String>> {
                    override fun onSuccess(data: FollowBase<String>) {
                        // Unlike the other getDataId, dataId is put even when the response is
                        // null, so the value sent on may be null.
                        val dataParams = params.toMutableMap().apply { put("dataId", data.response) }
                        uploadToAliOssAndSaveUQEModulePhoto(
                            lifecycleOwner, updatePic, dataParams, isModuleUpload, uploadCallback
                        )
                    }

                    override fun onError(errorData: ErrorData?) {
                        updatePic.status = 2
                        uploadCallback?.onFail(updatePic)
                        handleNetException(errorData)
                    }

                    override fun onNullData() {
                        updatePic.status = 3
                        uploadCallback?.onFail(updatePic)
                    }
                }
            )
        }
    }

    /**
     * map must hold ProjectId and PatientId as non-null Strings, because the as String casts throw
     * otherwise. On success ocrStatus becomes "2" and the whole adapter is refreshed; errors and
     * empty replies change nothing.
     */
    fun getVisitPictureRecognizeResult(
        imageId: String?,
        updatePic: UpdatePic? = null,
        mAdapter: BaseRecAdapter<UpdatePic>?,
        map: Map<String, Any?>
    ) {
        PatientMode.getInstance().run {
            loadFollow(
                ApiClientHolder.getApiService()
                    .getSignLabelList(
                        map["ProjectId"] as String,
                        map["PatientId"] as String, imageId
                    ),
                object : FollowCallback<FollowBase<RecognizeResult>> {
                    override fun onSuccess(data: FollowBase<RecognizeResult>) {
                        val recognizeResult = data.response
                        updatePic?.ocrRecognizeResult = recognizeResult
                        updatePic?.ocrStatus = "2"
                        mAdapter?.notifyDataSetChanged()
                    }

                    override fun onError(errorData: ErrorData?) {
                    }

                    override fun onNullData() {
                    }
                }
            )
        }
    }

    suspend fun uploadEarlyScreenImageInScope(
        uploadScope: CoroutineScope,
        updatePic: ImgItem,
        params: Map<String, Any?>,
        isQuickEntry: Boolean = false,
    ):ImgItem? = suspendCancellableCoroutine { continuation ->
        uploadEarlyScreenImageFileOssAndServer(uploadScope, updatePic, params, isQuickEntry,object : ImgItemCallback {
            override fun onSuccess(imgItem: ImgItem?) {
                // Resumes with the ImgItem passed in rather than the callback argument. The server
                // step mutates that same object, so the caller sees serviceImgId and ocrStatus
                // already set.
                continuation.resume(updatePic)
            }

            override fun onFail(updatePic: ImgItem?) {
                continuation.resume(null)
            }
        })
    }

    suspend fun uploadEarlyScreenImage(
        lifecycleOwner: LifecycleOwner,
        updatePic: ImgItem,
        params: Map<String, Any?>,
        isQuickEntry: Boolean = false,
    ):ImgItem? = suspendCancellableCoroutine { continuation ->
        uploadEarlyScreenImageFileOssAndServer(lifecycleOwner.lifecycleScope, updatePic, params, isQuickEntry,object : ImgItemCallback {
            override fun onSuccess(imgItem: ImgItem?) {
                // Same as the scoped variant: resumes with the original ImgItem, which the server
                // step has already updated.
                continuation.resume(updatePic)
            }

            override fun onFail(updatePic: ImgItem?) {
                continuation.resume(null)
            }
        })
    }

    /**
     * 早筛模式上传图片Oss和服务器
     */
    private fun uploadEarlyScreenImageFileOssAndServer(
        uploadScope: CoroutineScope,
        updatePic: ImgItem,
        params: Map<String, Any?>,
        isQuickEntry: Boolean = false,
        uploadCallback: ImgItemCallback? = null,
    ) {
        if (!Utils.isNetConnected()) {
            // Without a network the upload fails at once with imgStatus 3, and nothing is
            // launched.
            L.e("UploadUtils", "早筛模式上传失败：网络未连接")
            updatePic.imgStatus = 3
            uploadCallback?.onFail(updatePic)
            return
        }
        L.d("UploadUtils", "早筛模式开始上传到OSS: ${updatePic.imagePath}")

        uploadScope.launch {
            val ossUrl = FilePushCommon.uploadToAliOss(updatePic.imagePath, false, null)
            // ossUrl may be null or empty here. It is still put under "url", and
            // uploadEarlyScreenFileToServer then reports the failure with imgStatus 2 and sends no
            // request.
            val serverParams = params.toMutableMap().apply { put("url", ossUrl) }
            uploadEarlyScreenFileToServer(ossUrl, serverParams, updatePic, uploadCallback, uploadScope)
        }
    }

    /**
     * 快速录入上传到服务器
     */
    private fun uploadQuickEntryFileToServer(
        imageUrl: String?,
        params: Map<String, Any?>,
        updatePic: ImgItem? = null,
        uploadCallback: ImgItemCallback?,
        lifecycleOwner: LifecycleOwner
    ) {
        if (imageUrl.isNullOrEmpty()) {
            updatePic?.imgStatus = 2
            uploadCallback?.onFail(updatePic)
        }

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().addQuickEntryImg(params),
            object : Callback<FollowBase<String>> {
                override fun onSuccess(data: FollowBase<String>) {
                    (data as? FollowSuccess)?.let {
                        val code = data.getCode()
                        if (Constants.RequestCode.REQUEST_SUCCESS_CODE == code) {
                            updatePic?.run {
                                updatePic.serviceImgId = data.response
                                updatePic.ocrStatus = "0"
                                updatePic.localBase64 = null
                            }
                            uploadCallback?.onSuccess(updatePic)
                        } else {
                            updatePic?.imgStatus = 2
                            // Only QuickVisitActivity keeps unfinished quick-entry checks, and
                            // only for items with appRequest true.
                            if (updatePic?.appRequest == true && lifecycleOwner is QuickVisitActivity) {
                                lifecycleOwner.getQuickActivityViewModel()
                                    ?.addUnfinishedQuickEntryCheck(updatePic)
                            }
                            uploadCallback?.onFail(updatePic)
                        }
                    }
                }

                override fun onError(errorData: ErrorData?) {
                    updatePic?.imgStatus = 2
                    if (updatePic?.appRequest == true && lifecycleOwner is QuickVisitActivity) {
                        lifecycleOwner.getQuickActivityViewModel()
                            ?.addUnfinishedQuickEntryCheck(updatePic)
                    }
                    uploadCallback?.onFail(updatePic)
                    handleNetException(errorData)
                }

                override fun onNullData() {
                    updatePic?.imgStatus = 3
                    if (updatePic?.appRequest == true && lifecycleOwner is QuickVisitActivity) {
                        lifecycleOwner.getQuickActivityViewModel()
                            ?.addUnfinishedQuickEntryCheck(updatePic)
                    }
                    uploadCallback?.onFail(updatePic)
                }
            }
        )
    }

    /**
     * 早筛模式上传文件到服务器
     */
    private fun uploadEarlyScreenFileToServer(
        imageUrl: String?,
        params: MutableMap<String, Any?>,
        updatePic: ImgItem? = null,
        uploadCallback: ImgItemCallback?,
        uploadScope: CoroutineScope
    ) {
        if (imageUrl.isNullOrEmpty()) {
            updatePic?.imgStatus = 2
            uploadCallback?.onFail(updatePic)
            return
        }

        L.d("UploadUtils", "早筛模式上传参数: patientId=${params["patientId"]}, visitId=${params["visitId"]}, moduleId=${params["moduleId"]}, dataId=${params["dataId"]}")

        // 从 PrescreenRepository 获取基础参数
        val baseDataMap = PrescreenRepository.getInstance().getDataMap()
        // The caller's patientId, visitId, moduleId and dataId are overwritten with the values
        // from PrescreenRepository, so the log line above shows the caller's values, not the ones
        // sent. In the early-screen flow params is the copy made with toMutableMap, so the map the
        // outside caller passed stays as it was.
        params["patientId"] = baseDataMap["patientId"]
        params["visitId"] = baseDataMap["visitId"]
        params["moduleId"] = baseDataMap["moduleId"]
        params["dataId"] = baseDataMap["dataId"]


        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().addNewPrescreenImg(params),
            object : Callback<FollowBase<String>> {
                override fun onSuccess(data: FollowBase<String>) {
                    (data as? FollowSuccess)?.let {
                        val code = data.getCode()
                        if (Constants.RequestCode.REQUEST_SUCCESS_CODE == code) {
                            updatePic?.run {
                                updatePic.serviceImgId = data.response
                                updatePic.ocrStatus = "0"
                                updatePic.localBase64 = null
                            }
                            uploadCallback?.onSuccess(updatePic)
                        } else {
                            updatePic?.imgStatus = 2
                            uploadCallback?.onFail(updatePic)
                        }
                    }
                }

                override fun onError(errorData: ErrorData?) {
                    updatePic?.imgStatus = 2
                    uploadCallback?.onFail(updatePic)
                    handleNetException(errorData)
                }

                override fun onNullData() {
                    updatePic?.imgStatus = 3
                    uploadCallback?.onFail(updatePic)
                }
            }
        )
    }

    /**
     * 通用快速录入模式上传文件到服务器
     */
    private fun uploadUQEFileToServer(
        imageUrl: String?,
        params: Map<String, Any?>,
        updatePic: ImgItem? = null,
        uploadCallback: ImgItemCallback?,
        uploadScope: CoroutineScope
    ) {
        if (imageUrl.isNullOrEmpty()) {
            L.e("UploadUtils", "UQE模式服务器上传失败：图片URL为空")
            updatePic?.imgStatus = 2
            uploadCallback?.onFail(updatePic)
            return
        }

        L.d("UploadUtils", "UQE模式上传参数: patientId=${params["patientId"]}, visitId=${params["visitId"]}, moduleId=${params["moduleId"]}, dataId=${params["dataId"]}")

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().addUniversalQuickEntryImg(params),
            object : Callback<FollowBase<String>> {
                override fun onSuccess(data: FollowBase<String>) {
                    (data as? FollowSuccess)?.let {
                        val code = data.getCode()
                        if (Constants.RequestCode.REQUEST_SUCCESS_CODE == code) {
                            updatePic?.run {
                                updatePic.serviceImgId = data.response
                                updatePic.ocrStatus = "0"
                                updatePic.localBase64 = null
                            }
                            uploadCallback?.onSuccess(updatePic)
                        } else {
                            updatePic?.imgStatus = 2
                            uploadCallback?.onFail(updatePic)
                        }
                    }
                }

                override fun onError(errorData: ErrorData?) {
                    updatePic?.imgStatus = 2
                    uploadCallback?.onFail(updatePic)
                    handleNetException(errorData)
                }

                override fun onNullData() {
                    updatePic?.imgStatus = 3
                    uploadCallback?.onFail(updatePic)
                }
            }
        )
    }

    /**
     * 通用快速录入模式上传图片Oss和服务器
     */
    private fun uploadUQEImageFileOssAndServer(
        uploadScope: CoroutineScope,
        updatePic: ImgItem,
        params: Map<String, Any?>,
        isQuickEntry: Boolean = false,
        uploadCallback: ImgItemCallback? = null
    ) {
        if (!Utils.isNetConnected()) {
            L.e("UploadUtils", "UQE模式上传失败：网络未连接")
            updatePic.imgStatus = 3
            uploadCallback?.onFail(updatePic)
            return
        }
        L.d("UploadUtils", "UQE模式开始上传到OSS: ${updatePic.imagePath}")
        uploadScope.launch {
            val ossUrl = FilePushCommon.uploadToAliOss(updatePic.imagePath, false, null)
            // A null or empty ossUrl reaches uploadUQEFileToServer, which fails it with imgStatus
            // 2 before any request is made.
            val serverParams = params.toMutableMap().apply { put("url", ossUrl) }
            uploadUQEFileToServer(ossUrl, serverParams, updatePic, uploadCallback, uploadScope)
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
        uploadUQEImageFileOssAndServer(lifecycleOwner.lifecycleScope, updatePic, params, isQuickEntry, object : ImgItemCallback {
            override fun onSuccess(updatePic: ImgItem?) {
                continuation.resume(updatePic)
            }

            override fun onFail(updatePic: ImgItem?) {
                continuation.resume(null)
            }
        })
    }

    /**
     * 通用快速录入模式上传图片Oss和服务器
     */
    suspend fun uploadUQEImageInScope(
        uploadScope: CoroutineScope,
        updatePic: ImgItem,
        params: Map<String, Any?>,
        isQuickEntry: Boolean = false
    ):ImgItem? = suspendCancellableCoroutine { continuation ->
        uploadUQEImageFileOssAndServer(uploadScope, updatePic, params, isQuickEntry, object : ImgItemCallback {
            override fun onSuccess(updatePic: ImgItem?) {
                continuation.resume(updatePic)
            }

            override fun onFail(updatePic: ImgItem?) {
                continuation.resume(null)
            }
        })
    }

    /**
     * 保存图片到模块里面接口
     */
    private fun saveUQEModulePhotos(
        updatePic: UpdatePic?,
        params: Map<String, Any?>,
        callback: UpdatePicCallback?,
        lifecycleOwner: LifecycleOwner
    ) {
        PatientMode.getInstance().apply {
            // Each value in params must have the type cast here: String, or Boolean for
            // replaceImg. A value of another type throws ClassCastException.
            this.loadBase(
                ApiClientHolder.getApiService().addVisitImages(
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
                object : Callback<FollowBase<List<String>>> {
                    override fun onSuccess(data: FollowBase<List<String>>) {
                        // getOrNull leaves serviceImgId null when the list is empty. Any onSuccess
                        // counts as saved: status becomes 1 without a response code check.
                        updatePic?.serviceImgId = data.response?.getOrNull(0)
                        updatePic?.status = 1
                        callback?.onSuccess(updatePic)
                    }

                    override fun onError(errorData: ErrorData?) {
                        updatePic?.status = 2
                        callback?.onFail(updatePic)
                        handleNetException(errorData)
                    }

                    override fun onNullData() {
                        updatePic?.status = 3
                        callback?.onFail(updatePic)
                    }
                }
            )
        }
    }

    /**
     * 保存图片到访视接口
     */
    private fun saveUQEVisitPhotos(
        updatePic: UpdatePic?,
        params: Map<String, Any?>,
        callback: UpdatePicCallback?,
        lifecycleOwner: LifecycleOwner
    ) {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().addUniversalVisitImages(params),
            object : Callback<FollowBase<String>> {
                // The visit endpoint answers with a single id string, while the module endpoint
                // answers with a list.
                override fun onSuccess(data: FollowBase<String>) {
                    updatePic?.serviceImgId = data.response
                    updatePic?.status = 1
                    callback?.onSuccess(updatePic)
                }

                override fun onError(errorData: ErrorData?) {
                    updatePic?.status = 2
                    callback?.onFail(updatePic)
                    handleNetException(errorData)
                }

                override fun onNullData() {
                    updatePic?.status = 3
                    callback?.onFail(updatePic)
                }
            }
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
        checkDataIdAndUploadUQEPhotos(lifecycleOwner, updatePic, map, isModuleUpload, object : UpdatePicCallback {
            override fun onSuccess(updatePic: UpdatePic?) {
                continuation.resume(updatePic)
            }

            override fun onFail(updatePic: UpdatePic?) {
                continuation.resume(null)
            }
        })
    }

    /**
     * 检查DataId并上传到UQE模式服务器
     */
    private fun checkDataIdAndUploadUQEPhotos(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        params: Map<String, Any?>,
        isModuleUpload: Boolean = true,
        callback: UpdatePicCallback?
    ) {
        val currentDataId = params["dataId"] as String?
        // 判断是模块上传还是视图上传：模块上传必须依赖dataId
        if (isModuleUpload && currentDataId.isNullOrEmpty()) {
            getDataId(
                lifecycleOwner,
                updatePic,
                params,
                true,
                callback
            )
        } else {
            uploadToAliOssAndSaveUQEModulePhoto(
                lifecycleOwner, updatePic, params, isModuleUpload, callback
            )
        }
    }

    /**
     * 上传到Oss和UQE模式服务器接口
     */
    private fun uploadToAliOssAndSaveUQEModulePhoto(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        params: Map<String, Any?>,
        isModuleUpload: Boolean = true,
        callback: UpdatePicCallback?
    ) {
        // Only the user's first project is consulted. When its isAutoGraffiti is "1", the image
        // goes through uploadImageFile with the parameters below and the returned URL is saved.
        // Otherwise it is uploaded to OSS as it is.
        val isAutoGraffiti = userInfo?.project?.get(0)?.isAutoGraffiti
        if (isAutoGraffiti == "1") {
            val proId = userInfo?.project?.get(0)?.id
            val autoGraffityParams = mutableMapOf<String, Any?>().apply {
                // The caller's key is activeName; it is sent on as activityName.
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

            FilePushCommon.uploadImageFile(
                lifecycleOwner, updatePic.url ?: "", updatePic.isCheckOriginal, autoGraffityParams,
                object : PushListener {
                    override fun onSuccess(url: String?) {
                        // The returned URL replaces the local one on the same object before the
                        // save, so both the saved record and the returned image carry it.
                        updatePic.url = url
                        val saveParams = params.toMutableMap().apply { put("imgUrls", url) }
                        if (isModuleUpload) {
                            saveUQEModulePhotos(updatePic, saveParams, callback, lifecycleOwner)
                        } else {
                            saveUQEVisitPhotos(updatePic, saveParams, callback, lifecycleOwner)
                        }
                    }

                    override fun onFail() {
                        updatePic.status = 2
                        callback?.onFail(updatePic)
                    }
                }
            )
        } else {
            lifecycleOwner.lifecycleScope.launch {
                // photoImpl is null here, so no photo list is told of the status changes made
                // during the upload.
                val ossUpdatePic = onlyUploadToAliOss(lifecycleOwner, updatePic, null)
                if (ossUpdatePic == null) {
                    updatePic.status = 2
                    callback?.onFail(updatePic)
                    return@launch
                }
                val saveParams = params.toMutableMap().apply { put("imgUrls", ossUpdatePic.url) }
                if (isModuleUpload) {
                    saveUQEModulePhotos(ossUpdatePic, saveParams, callback, lifecycleOwner)
                } else {
                    saveUQEVisitPhotos(ossUpdatePic, saveParams, callback, lifecycleOwner)
                }
            }
        }
    }

    /**
     * 上传到Oss和服务器接口
     */
    private fun uploadToAliOss(
        lifecycleOwner: LifecycleOwner,
        updatePic: UpdatePic,
        params: Map<String, Any?>,
        mAdapter: BaseRecAdapter<UpdatePic>? = null,
        isHgUploaded: Boolean = false,
        callback: UpdatePicCallback?
    ) {
        lifecycleOwner.lifecycleScope.launch {
            val ossUpdatePic = onlyUploadToAliOss(lifecycleOwner, updatePic, null)
            if (ossUpdatePic == null) {
                updatePic.status = 2
                callback?.onFail(updatePic)
                return@launch
            }
            val saveParams = params.toMutableMap().apply { put("url", ossUpdatePic.url) }
            if (isHgUploaded) {
                saveHgPhotos(ossUpdatePic, saveParams, callback, lifecycleOwner)
            } else {
                savePatientQuickPhoto(ossUpdatePic, saveParams, mAdapter, lifecycleOwner, callback)
            }
        }
    }


}
