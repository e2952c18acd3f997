/*
 * Runs the network calls for a submission screen that shows photo tabs: it deletes images, loads
 * the column tabs, the question fields and the module's images, saves uploaded images, pushes
 * photos to remote storage, and passes all tasks. Every request goes through PatientMode with ids
 * read from the shared submitIntentDataManager (mostly its questionMode) and from
 * Constants.UserCommon, and the results are handed back to the AfterSubmissionActivity. Photo
 * state lives on UpdatePic objects that are changed here and passed to currentPhotoView after each
 * change. pushPhoto uploads the file first, and only its success callback calls
 * activity.uploadSingleImage. Most callbacks register their Disposable with the activity, but the
 * two fire-and-forget requests do not.
 */
package app.submit

import androidx.lifecycle.lifecycleScope
import app.callback2.MessageCallback
import app.callback2.PushListener
import app.callback2.ResponseCallback
import app.callback2.ResultDataCallback
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.AddImgResult
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.patient.PatientResultModel
import com.lordator.red.trail.bean.submission.ColumnNumberBean
import com.lordator.red.trail.bean.submission.FieldListEntity
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.bean.visit.ImagesDataBean
import com.lordator.red.trail.ui.submit.activity.AfterSubmissionActivity
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

/**
 * Holds no state of its own besides the activity, which receives every result and loading-dialog
 * call, and the data holder that supplies ids and the current photo view.
 */
class SubmitImageHelper(
    val activity: AfterSubmissionActivity,
    val submitIntentDataManager: AfterSubmissionData
) {

    /**
     * 删除旧图片
     */
    fun uploadImage(oldPath: String?) {
        // Deletes a server image known only by its path, with a null image id, and does nothing
        // when oldPath is null or empty. It shows no dialog, and the result is only logged.
        L.d("submitTag", "oldPath:$oldPath")
        if (oldPath.isNullOrEmpty()){
            return
        }
        //删除
        L.d("submitTag", "dataId:" + submitIntentDataManager.questionMode?.dataId+",moduleId:"+submitIntentDataManager.questionMode?.moduleId)
        // The data and module ids come from submitIntentDataManager.dataId and moduleId, not from
        // questionMode (which is what gets logged above). Missing project, data or module ids are
        // sent as "".
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().deleteImgs(
                null,
                oldPath,
                Constants.UserCommon.getUserInfo()?.userId,
                Constants.UserCommon.getProjectBean()?.id ?: "",
                RoleUtils.getRoleId(),
                submitIntentDataManager.dataId ?: "",
                submitIntentDataManager.moduleId ?: ""
            ), object : ResponseCallback<Any> {
                // The disposable is not passed to activity.addDisposables, so the activity does
                // not track this request.
                override fun subDis(d: Disposable?) {}

                override fun success(data: Any?) {
                    L.d("submitTag", "data:$data")
                }

                override fun fail(message: String?) {
                    L.d("submitTag", "message:$message")
                }

            }
        )

    }

    /**
     * 删除图片
     */
    fun deleteImage(position: Int, imageUrl: String?, imageId: String?) {
        // The loading dialog opened here is closed on both success and failure.
        activity.showDialogLoad()
        L.d("submitTag", "dataId:" + submitIntentDataManager.questionMode?.dataId+",moduleId:"+submitIntentDataManager.questionMode?.moduleId)
        // Sends both the image id and its URL, and takes the data and module ids from
        // questionMode.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().deleteImgs(
                imageId,
                imageUrl,
                Constants.UserCommon.getUserInfo()?.userId,
                Constants.UserCommon.getProjectBean()?.id ?: "",
                RoleUtils.getRoleId(),
                submitIntentDataManager.questionMode?.dataId ?: "",
                submitIntentDataManager.questionMode?.moduleId ?: ""
            ), object : ResponseCallback<Any> {
                override fun subDis(d: Disposable?) {
                    activity.addDisposables(d)
                }

                override fun success(data: Any?) {
                    activity.dismissDialogLoad()
                    // The photo at the caller's position is removed only after the server
                    // confirms, so a failed delete leaves the list unchanged.
                    submitIntentDataManager.currentPhotoView?.removePhotoAt(position)
                    ToastUtils.showToast("删除成功")
                }

                override fun fail(message: String?) {
                    activity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

            }
        )

    }

    /**
     * 加载列数据
     */
    fun loadColumnData() {
        // Only the first role in the project's roleList is used. When the list is empty or
        // missing, getOrNull(0) gives null and the role id and name are sent as "".
        activity.showDialogLoad()
        val projectBean = Constants.UserCommon.getProjectBean()
        val orNull = projectBean?.roleList?.getOrNull(0)
        // loadResult delivers both the column list and a PatientResultModel carrying flags that
        // are stored below.
        PatientMode.getInstance().loadResult(
            ApiClientHolder.getApiService()
                .getColNum(
                    projectBean?.id ?: "",
                    submitIntentDataManager.questionMode?.visitId,
                    submitIntentDataManager.questionMode?.moduleId,
                    orNull?.id ?: "",
                    orNull?.roleName ?: "",
                    submitIntentDataManager.questionMode?.dataId,
                    Constants.UserCommon.getUserInfo()?.userId,
                    submitIntentDataManager.questionMode?.patientId,activity.getString(R.string.all)
                ),
            object : ResultDataCallback<List<ColumnNumberBean>, PatientResultModel> {
                override fun subDis(d: Disposable?) {
                    activity.addDisposables(d)
                }

                override fun fail(message: String?) {
                    activity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun onSuccess(
                    data: List<ColumnNumberBean>?,
                    resultData: PatientResultModel?
                ) {
                    // Writes the two button flags onto the shared user info, defaulting to false
                    // when the result lacks them. If there is no user info, both assignments are
                    // skipped.
                    Constants.UserCommon.getUserInfo()?.isNotHasModulePassAllButton = resultData?.isNotHasModulePassAllButton?:false
                    Constants.UserCommon.getUserInfo()?.isHasModulePassAllWithoutTwoButton = resultData?.isHasModulePassAllWithoutTwoButton?:false
                    activity.dismissDialogLoad()
                    // The column list may be null here, and it is passed on unchanged.
                    activity.setupColumnTabs(data)
                }
            }
        )
    }

    /**
     * 加载问题列表
     */
    fun loadFieldList() {
        // Uses the same role selection as loadColumnData but opens no loading dialog, and passes a
        // literal string where the column calls use R.string.all.
        val projectBean = Constants.UserCommon.getProjectBean()
        val orNull = projectBean?.roleList?.getOrNull(0)
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService()
                .getQuestionColList(
                    projectBean?.id ?: "",
                    submitIntentDataManager.questionMode?.visitId,
                    submitIntentDataManager.questionMode?.moduleId,
                    submitIntentDataManager.questionMode?.moduleName,
                    orNull?.id ?: "",
                    orNull?.roleName ?: "",
                    submitIntentDataManager.questionMode?.dataId,
                    submitIntentDataManager.questionMode?.patientId,
                    "全部",
                    Constants.UserCommon.getUserInfo()?.userId
                ),
            object : ResponseCallback<FieldListEntity> {
                override fun success(data: FieldListEntity?) {
                    activity.applyFieldData(data)
                }

                override fun subDis(d: Disposable?) {
                    activity.addDisposables(d)
                }

                // Failures are ignored, so applyFieldData is not called and the fields keep their
                // previous contents.
                override fun fail(message: String?) {}

            }
        )

    }

    /**
     * 加载照片
     */
    fun loadImages() {
        // Fetches the images already saved for this data and module and turns them into UpdatePic
        // items for the photo view.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService()
                .getModuleVisitImg(
                    Constants.UserCommon.getUserInfo()?.userId,
                    submitIntentDataManager.questionMode?.dataId,
                    submitIntentDataManager.questionMode?.moduleId,
                ),
            object : ResponseCallback<List<ImagesDataBean>> {
                override fun success(data: List<ImagesDataBean>?) {
                    // When data is null, setPhotoList is still called, with an empty list.
                    val list = mutableListOf<UpdatePic>()
                    if (data != null) {
                        for (imagesDataBean in data) {
                            L.d("valueTag", "Img_Url:" + imagesDataBean.img_Url)
                            // Each server image is given the same fixed numeric arguments, its
                            // img_Url for both URL slots, and the original bean so that later
                            // saves can copy its fields.
                            list.add(
                                UpdatePic(
                                    100,
                                    imagesDataBean.imgId,
                                    imagesDataBean.img_Url,
                                    imagesDataBean.img_Url,
                                    1,
                                    2,
                                    imagesDataBean
                                )
                            )
                        }
                    }
                    activity.setPhotoList(list)
                }

                override fun subDis(d: Disposable?) {
                    activity.addDisposables(d)
                }

                // Failures are ignored, and setPhotoList is not called.
                override fun fail(message: String?) {}
            }
        )

    }

    /**
     * 保存图片
     */
    fun saveImages(
        imageList: List<String>,
        oldPath: String?,
        questionMode: QuestionMode,
        updatePic: UpdatePic? = null
    ) {
        // Joins the non-empty paths with commas and drops the trailing comma: ["a", "", "b"]
        // becomes "a,b,", then "a,b".
        var builder = ""
        for (str in imageList) {
            if (str.isNotEmpty()) {
                builder += "$str,"
            }
        }
        if (builder.endsWith(",")) {
            builder = builder.substring(0, builder.length - 1)
        }
        // If every path was empty, nothing is sent, including the mosaic request below.
        if (builder.isEmpty()) {
            return
        }

        // Counts as graffiti only when oldPath starts with "http". A local path such as
        // "/sdcard/x.jpg", null, or an empty string gives false.
        val isGraffiti = !oldPath.isNullOrEmpty() && (oldPath.startsWith("http"))
        // updatePic?.id is null for a new picture, and it holds the existing id when an
        // already-saved picture is replaced.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService()
                .addImg(
                    questionMode.visitId,
                    builder,
                    updatePic?.id,
                    isGraffiti,
                    questionMode.moduleId,
                    Constants.UserCommon.getProjectBean()?.id ?: "",
                    questionMode.dataId,
                    Constants.UserCommon.getUserInfo()?.userId,
                    questionMode.patientId,
                    RoleUtils.getRoleId()
                ),
            object : ResponseCallback<AddImgResult> {
                override fun success(data: AddImgResult?) {
                    // Stores the server's image id and marks the picture as saving before
                    // rebuilding its bean.
                    updatePic?.id = data?.imgId
                    updatePic?.isSaveIng = true
                    // When the picture has no bean yet, a default ImagesDataBean is the base for
                    // the copy.
                    val imagesBean = updatePic?.imgsBean ?: ImagesDataBean()
                    // Keeps the fields of the existing bean and overwrites them with the response.
                    updatePic?.imgsBean = imagesBean.copy(
                        imgId = data?.imgId,
                        img_Url = updatePic?.url ?: "",
                        approve_Type = data?.approveType ?: 0,
                        approveStatus = data?.approveStatus ?: 0,
                        moduleId = questionMode.moduleId,
                        approveTypeStr = data?.approveTypeStr ?: "",
                        remark = data?.remark,
                        moduleName = data?.moduleName,
                        patient_Id = data?.patientId
                    )
                    submitIntentDataManager.currentPhotoView?.removePhoto(updatePic)
                    activity.markSavingPicturesForUpload()
                }

                override fun subDis(d: Disposable?) {
                    activity.addDisposables(d)
                }

                // On failure only a toast is shown, and updatePic keeps its id and bean unchanged.
                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                }

            })
        // This request is issued right after addImg, not from its success callback, so for a
        // mosaic picture it is sent whether or not addImg succeeds.
        if (updatePic != null && updatePic.isMosaic) {
            PatientMode.getInstance().loadBase(
                ApiClientHolder.getApiService()
                    .saveGraffitiedImg(
                        mutableMapOf(
                            "dataId" to submitIntentDataManager.dataId,
                            "moduleId" to submitIntentDataManager.moduleId,
                            "patientId" to submitIntentDataManager.patientId,
                            "visitId" to submitIntentDataManager.visitId,
                            "projectId" to Constants.UserCommon.getProjectBean()?.id,
                            "userId" to Constants.UserCommon.getUserInfo()?.userId,
                            "oldImgUrl" to updatePic.oldUrl,
                            "newImgUrl" to builder
                        )
                    ),
                object : ResponseCallback<Any> {
                    // The response is ignored and the disposable is not registered.
                    override fun subDis(d: Disposable?) {}

                    override fun success(data: Any?) {}

                    override fun fail(message: String?) {}

                }
            )
        }
    }

    /**
     * 推送待处理照片
     */
    fun pushPendingPhotos(lists: List<UpdatePic>?) {
        // A null or empty list does nothing.
        if (lists.isNullOrEmpty()) {
            return
        }
        for (picData in lists) {
            // Only itemType 0 pictures whose status is neither 0 nor 1 are pushed. pushPhoto sets
            // 0 while uploading, 1 on success and 2 on failure, so a failed picture (status 2) is
            // pushed again, with no oldPath.
            if (picData.itemType == 0 && picData.status != 1 && picData.status != 0) {
                pushPhoto(picData, null)
            }
        }
    }

    /**
     * 推送单张照片
     */
    fun pushPhoto(updatePic: UpdatePic, oldPath: String?) {
        L.d("submitTag", "pushPhoto-oldPath:$oldPath")
        // Resets status and progress to 0 before the upload starts, so pushPendingPhotos skips
        // this picture while it is in flight.
        updatePic.status = 0
        updatePic.progress = 0
        submitIntentDataManager.currentPhotoView?.removePhoto(updatePic)
        // The upload runs in the activity's lifecycleScope, so the coroutine is cancelled when
        // that lifecycle is destroyed.
        activity.lifecycleScope.launch {
            UploadUtils.commonOnlyUploadToAliOss(activity, updatePic, object : PushListener {
                override fun pushFail(message: String?) {
                    // Status 2 with progress 100 marks the upload as failed, which makes the
                    // picture eligible for pushPendingPhotos again.
                    updatePic.status = 2
                    updatePic.progress = 100
                    updatePic.isSaveIng = false
                    submitIntentDataManager.currentPhotoView?.removePhoto(updatePic)
                }

                override fun pushSuccess(path: String) {
                    // Both url and value are set to the remote path, and saveImages later reads
                    // url when it rebuilds the bean.
                    updatePic.url = path
                    updatePic.value = path
                    updatePic.status = 1
                    updatePic.progress = 100
                    updatePic.isSaveIng = true
                    L.d("updateTag", "path:$path")
                    submitIntentDataManager.currentPhotoView?.removePhoto(updatePic)
                    // The activity continues the save with the same oldPath that was passed into
                    // pushPhoto.
                    activity.uploadSingleImage(updatePic, oldPath)
                }

                override fun pushProgress(progress: Int) {
                    // Each progress value is stored on the picture and passed to the photo view.
                    updatePic.progress = progress
                    submitIntentDataManager.currentPhotoView?.removePhoto(updatePic)
                }
            })
        }
    }

    /**
     * 加载列表数据
     */
    fun loadColumnList() {
        // Sends the same request as loadColumnData with three differences: the project id may be
        // sent as null instead of "", a failure shows no toast, and the columns only update the
        // tab titles.
        activity.showDialogLoad()
        val projectBean = Constants.UserCommon.getProjectBean()
        val orNull = projectBean?.roleList?.getOrNull(0)
        PatientMode.getInstance().loadResult(
            ApiClientHolder.getApiService()
                .getColNum(
                    projectBean?.id,
                    submitIntentDataManager.questionMode?.visitId,
                    submitIntentDataManager.questionMode?.moduleId,
                    orNull?.id ?: "",
                    orNull?.roleName ?: "",
                    submitIntentDataManager.questionMode?.dataId,
                    Constants.UserCommon.getUserInfo()?.userId,
                    submitIntentDataManager.questionMode?.patientId,
                    activity.getString(R.string.all)
                ),
            object : ResultDataCallback<List<ColumnNumberBean>, PatientResultModel> {
                override fun subDis(d: Disposable?) {
                    activity.addDisposables(d)
                }

                override fun fail(message: String?) {
                    activity.dismissDialogLoad()
                }

                override fun onSuccess(
                    data: List<ColumnNumberBean>?,
                    resultData: PatientResultModel?
                ) {
                    // Updates the same two shared user-info flags as loadColumnData, with the same
                    // false defaults.
                    Constants.UserCommon.getUserInfo()?.isNotHasModulePassAllButton = resultData?.isNotHasModulePassAllButton?:false
                    Constants.UserCommon.getUserInfo()?.isHasModulePassAllWithoutTwoButton = resultData?.isHasModulePassAllWithoutTwoButton?:false
                    activity.dismissDialogLoad()
                    activity.updateTabTitles(data)
                }
            }
        )
    }

    /**
     * 提交
     */
    fun submitSubmission() {
        // Passes all tasks for this patient, data and module, acting as the first role, and the
        // loading dialog is closed on both paths.
        activity.showDialogLoad()
        val projectBean = Constants.UserCommon.getProjectBean()
        val orNull = projectBean?.roleList?.getOrNull(0)
        PatientMode.getInstance().loadBaseSimple(
            ApiClientHolder.getApiService()
                .passAllTasks(
                    projectBean?.id,
                    submitIntentDataManager.questionMode?.patientId,
                    submitIntentDataManager.questionMode?.dataId,
                    submitIntentDataManager.questionMode?.moduleId,
                    Constants.UserCommon.getUserInfo()?.userId,
                    orNull?.id ?: "",
                    orNull?.roleName ?: ""
                ),
            object : MessageCallback<Any> {
                // Even on success, the server's message goes to showErrorAndFinish.
                override fun onSuccessMessage(data: Any?, message: String?) {
                    activity.dismissDialogLoad()
                    activity.showErrorAndFinish(message)
                }

                override fun subDis(d: Disposable?) {
                    activity.addDisposables(d)
                }

                override fun fail(message: String?) {
                    // On failure the screen stays open, and the message is shown as a toast.
                    activity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

            }
        )
    }
}
