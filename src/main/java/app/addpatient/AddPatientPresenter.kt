package app.addpatient

import androidx.lifecycle.lifecycleScope
import app.callback2.PushCallback
import app.callback2.PushListener
import app.callback2.ResponseCallback
import app.form2.ViewVisibilityHelper
import app.validate.ColumnValueHelper
import app.zenvira.BasePatientDataPresenter
import app.zenvira.GsonHelper
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.google.gson.reflect.TypeToken
import com.lordator.red.trail.bean.ocr.OcrDataBean
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.InitializeValueBean
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.SaveVisit
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.patient.ColumResultBean
import com.lordator.red.trail.bean.visit.ImagesDataBean
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.base.RangeBean
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch

/**
 * Requests of the add-patient form: the column config, ranges and linked fields, photo uploads and
 * deletes, OCR recognition and the save of the form (Visit/Save). Ids come from dataManager and
 * the shared project and user info; every request hands its disposable to the activity.
 */
class AddPatientPresenter(
    activity: AddPatientActivity,
    dataManager: AddPatientParams
) : BasePatientDataPresenter<AddPatientActivity, AddPatientParams>(activity, dataManager) {

    private val projectId: String? get() = Constants.UserCommon.projectBean?.id
    private val userId: String? get() = Constants.UserCommon.userInfo?.userId

    /**
     * 表单配置. A failed or empty reply goes to handleColumnResult as an empty bean, which shows
     * the empty state.
     */
    fun loadColumnConfig() {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.iData.getColumnConfig(
                projectId,
                dataManager.patientId,
                dataManager.moduleId,
                userId,
                dataManager.dataId,
                RoleUtils.roleId,
                "",
                ""
            ),
            object : ResponseCallback<ColumResultBean?> {
                override fun success(data: ColumResultBean?) {
                    activity.handleColumnResult(data ?: ColumResultBean())
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                    activity.handleColumnResult(ColumResultBean())
                }

                override fun subDis(d: Disposable?) {
                    activity.addDisposables(d)
                }
            })
    }

    /**
     * 初始值: values the server fills in for an existing record, written into the views by field id.
     */
    fun loadInitialValues() {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.iData.moduleInitFillInValue(
                projectId,
                dataManager.patientId,
                dataManager.visitId,
                dataManager.moduleId,
                dataManager.dataId
            ),
            object : ResponseCallback<MutableList<InitializeValueBean>> {
                override fun success(data: MutableList<InitializeValueBean>?) {
                    data?.forEach { bean ->
                        if (bean == null || bean.fieldValue.isNullOrEmpty()) return@forEach
                        ViewVisibilityHelper.findViewsById(bean.fieldId, activity.contentView)?.forEach {
                            it.setValue(bean.fieldValue)
                        }
                    }
                }

                override fun fail(message: String?) {
                    L.d("patientTag", "initValue:$message")
                }

                override fun subDis(d: Disposable?) {
                    activity.addDisposables(d)
                }
            })
    }

    /**
     * Loads the normal ranges of the stored version (sourceId) when the form is shown or another
     * version is chosen. Saved range values are kept on this first load.
     */
    fun loadNormalRangesDefault() {
        requestRanges(true, false)
    }

    /**
     * Reloads the ranges after the custom version was chosen; clearAllRangeValue says whether the
     * range values already on the page are cleared.
     */
    fun loadNormalRanges(clearAllRangeValue: Boolean) {
        requestRanges(false, clearAllRangeValue)
    }

    private fun requestRanges(isFirstCommit: Boolean, clearAllRangeValue: Boolean) {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.iData.loadRangeAndCondition(
                projectId,
                dataManager.hostId,
                dataManager.moduleId,
                dataManager.sqlId,
                userId,
                dataManager.patientId,
                dataManager.dataId,
                dataManager.sourceId
            ),
            object : ResponseCallback<RangeBean?> {
                override fun success(data: RangeBean?) {
                    activity.dismissDialogLoad()
                    dataManager.sourceId = data?.normalRangeProp?.versionId
                    // The versions offered by the switch-range menu item.
                    dataManager.options.clear()
                    data?.normalRangeProp?.versionList?.forEach { version ->
                        if (version == null) return@forEach
                        dataManager.options.add(Option().apply {
                            selectValue = version.value
                            selectData = version.text
                        })
                    }
                    val ranges = ArrayList<RangeBean.RangesBean>()
                    // With a version id the normal values are copied into the fields the range
                    // views read; without one the normal ranges are used as they are.
                    if (!dataManager.sourceId.isNullOrEmpty()) {
                        data?.ranges?.forEach {
                            if (it == null) return@forEach
                            it.maxValue = it.max_NormalValue
                            it.minValue = it.min_NormalValue
                            it.valueType = it.normalValue_Type
                            it.unitName = it.unit_Name
                            ranges.add(it)
                        }
                    } else {
                        data?.normalRanges?.forEach { if (it != null) ranges.add(it) }
                    }
                    activity.applyRangeBean(data)
                    // "custom" gives 2, a missing version id 3, any other id 1.
                    val type = if (dataManager.sourceId == "custom") 2
                    else if (dataManager.sourceId.isNullOrEmpty()) 3
                    else 1
                    activity.updateRangeValues(ranges, type, isFirstCommit, clearAllRangeValue)
                    activity.buildMenuItems()
                }

                override fun fail(message: String?) {
                    activity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(d: Disposable?) {
                    activity.addDisposables(d)
                }
            })
    }

    /**
     * 依赖字段: the columns a trigger column acts on, handed to updateContentList.
     */
    fun loadLinkedValues(trigger: String?) {
        val targetId = trigger ?: return
        PatientMode.getInstance().loadBase(
            ApiClientHolder.iData.getConditionCols(
                projectId,
                dataManager.hostId,
                dataManager.moduleId,
                userId,
                targetId
            ),
            TargetIdCallback(targetId, this)
        )
    }

    /**
     * Ranges of a triggered column for the current trigger values (dataManager.triggers).
     */
    fun refreshLinkedFields(beTriggeredId: String, view: BaseView) {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.iData.getRange(
                projectId,
                dataManager.hostId,
                dataManager.patientId,
                dataManager.dataId,
                dataManager.sqlId,
                dataManager.visitId,
                dataManager.moduleId,
                "",
                userId,
                RoleUtils.roleId,
                GsonHelper.instance2.getGs().toJson(dataManager.triggers)
            ),
            RangeListCallback(beTriggeredId, this, view)
        )
    }

    /**
     * Adds the photo to the current photo view and uploads it.
     */
    fun addPhoto(updatePic: UpdatePic?) {
        if (updatePic == null) return
        dataManager.photoCallback?.addPhoto(updatePic)
        uploadPhoto(updatePic)
    }

    //查看是否有未上传的照片
    fun uploadPendingPhotos() {
        val photos = dataManager.photoCallback?.getPhotoList() ?: return
        photos.forEach {
            // Status 1 means uploaded and 0 in flight; others, such as 2 after a failure, are sent
            // again. Only itemType 0 entries upload.
            if (it.itemType == 0 && it.status != 1 && it.status != 0) {
                uploadPhoto(it)
            }
        }
    }

    //上传照片
    fun uploadPhoto(updatePic: UpdatePic) {
        updatePic.status = 0
        updatePic.progress = 0
        dataManager.photoCallback?.removePhoto(updatePic)
        activity.lifecycleScope.launch {
            UploadUtils.commonOnlyUploadToAliOss(activity, updatePic, UpdatePicUploadCallback(updatePic, this@AddPatientPresenter))
        }
    }

    /**
     * Uploads a picture taken for recognition; the callback gets the uploaded path.
     */
    fun uploadOcrPhoto(filePath: String, checkOriginal: Boolean, callback: PushCallback) {
        uploadFile(filePath, checkOriginal, object : PushListener {
            override fun pushSuccess(path: String) {
                callback.pushSuccess(path)
            }

            override fun pushFail(message: String?) {
                callback.pushFail(message)
            }

            override fun pushProgress(progress: Int) {
            }
        })
    }

    /**
     * 删除已上传的图片, then removes it from the photo view.
     */
    fun deletePhoto(position: Int, url: String?, id: String?) {
        activity.showDialogLoad()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.iData.deleteImgs(
                id,
                url,
                userId,
                projectId,
                RoleUtils.roleId,
                dataManager.dataId.orEmpty(),
                dataManager.moduleId.orEmpty()
            ),
            object : ResponseCallback<Any?> {
                override fun success(data: Any?) {
                    activity.dismissDialogLoad()
                    dataManager.photoCallback?.removePhotoAt(position)
                }

                override fun fail(message: String?) {
                    activity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(d: Disposable?) {
                    activity.addDisposables(d)
                }
            })
    }

    /**
     * 移除当前 (isReplace false) takes the photo off the page only; 彻底删除 (isReplace true) also
     * deletes an uploaded photo on the server.
     */
    fun deleteImageCascade(position: Int, updatePic: UpdatePic, isReplace: Boolean) {
        val uploaded = !updatePic.id.isNullOrEmpty()
        if (isReplace && uploaded) {
            deletePhoto(position - 1, updatePic.url, updatePic.id)
        } else {
            dataManager.photoCallback?.removePhotoAt(position - 1)
        }
    }

    /**
     * Routes a recognised, uploaded picture by the form's OCR kind (ocrRequestId).
     */
    fun dispatchOcr(resultStr: String, originStr: String?, imagePath: String) {
        when (dataManager.ocrRequestId) {
            "allocr" -> recognizeAll(resultStr, imagePath, null)
            "ocr" -> recognizeGeneralText(originStr, imagePath)
            else -> recognizeGeneralText(resultStr, imagePath)
        }
    }

    /**
     * Same routing as dispatchOcr; the local crop goes along with the whole-page request.
     */
    fun dispatchOcrWithCompress(resultStr: String, originStr: String?, fileCutPath: String?, imagePath: String) {
        when (dataManager.ocrRequestId) {
            "allocr" -> recognizeAll(resultStr, imagePath, fileCutPath)
            "ocr" -> recognizeGeneralText(originStr, imagePath)
            else -> recognizeGeneralText(resultStr, imagePath)
        }
    }

    private fun recognizeAll(resultStr: String, imgUrl: String, fileCutPath: String?) {
        val base64 = fileCutPath?.let { path ->
            runCatching { android.util.Base64.encodeToString(java.io.File(path).readBytes(), android.util.Base64.NO_WRAP) }.getOrNull()
        }
        val request = if (base64 == null) {
            ApiClientHolder.iData.getOcrResult(projectId, dataManager.moduleId, dataManager.hostId, userId, dataManager.dataId,
                dataManager.ocrSupplier, resultStr, imgUrl, "1", dataManager.columnId)
        } else {
            ApiClientHolder.iData.saveOcrResult(projectId, dataManager.moduleId, dataManager.hostId, userId, dataManager.dataId,
                dataManager.ocrSupplier, resultStr, imgUrl, "1", dataManager.columnId, base64)
        }
        PatientMode.getInstance().loadBase(request, object : ResponseCallback<MutableList<OcrDataBean>> {
            override fun success(data: MutableList<OcrDataBean>?) {
                if (data.isNullOrEmpty()) {
                    ToastUtils.showToast("没有识别结果")
                } else {
                    ToastUtils.showToast("识别成功")
                }
                activity.fillFromOcrDataList(data?.filterNotNull()?.toMutableList())
            }

            override fun fail(message: String?) {
                activity.dismissDialogLoad()
                ToastUtils.showToast(message)
            }

            override fun subDis(d: Disposable?) {
                activity.addDisposables(d)
            }
        })
    }

    /**
     * The reply is a JSON string of map name to value.
     */
    private fun recognizeGeneralText(originStr: String?, imgUrl: String) {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.iData.ocrMainKey(
                dataManager.moduleId, projectId, dataManager.hostId, originStr.orEmpty(), userId,
                dataManager.dataId, imgUrl, dataManager.ocrSupplier, dataManager.activityName, dataManager.columnId
            ),
            object : ResponseCallback<String?> {
                override fun success(data: String?) {
                    var bean: HashMap<String, String>? = null
                    if (!data.isNullOrEmpty()) {
                        bean = runCatching {
                            GsonHelper.instance2.getGs().fromJson<HashMap<String, String>>(
                                data, object : TypeToken<HashMap<String, String>>() {}.type
                            )
                        }.getOrNull()
                        ToastUtils.showToast("识别成功")
                    } else {
                        ToastUtils.showToast("没有识别结果")
                    }
                    activity.fillFromOcrMap(bean)
                }

                override fun fail(message: String?) {
                    activity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(d: Disposable?) {
                    activity.addDisposables(d)
                }
            })
    }

    /**
     * "继续" in the upload-failed dialog: saves the form without the failed pictures.
     */
    fun updateOptionValues(columnId: String?, images: List<*>?, valueList: List<*>, isCommit: Boolean) {
        activity.showDialogLoad()
        val pics = images?.filterIsInstance<UpdatePic>()?.filter { it.status == 1 }
        submitColumnValues(columnId, pics, valueList.filterIsInstance<ColumnValue>(), isCommit)
    }

    /**
     * 保存表单 (Visit/Save). A new patient is created by the server when patientId is empty.
     * The reply goes to the activity's commitVisit, or to the random-group question first.
     */
    fun submitColumnValues(
        columnId: String?,
        images: List<UpdatePic>?,
        valueList: List<ColumnValue>,
        isCommit: Boolean
    ) {
        val configChild = dataManager.configChild
        val dataJson = if (configChild != null) {
            GsonHelper.instance2.toJsonSafe(ColumnValueHelper.instance.buildSaveDataJson(valueList.toMutableList(), configChild))
        } else {
            GsonHelper.instance2.getGs().toJson(valueList)
        }
        val imgList = mutableListOf<ImagesDataBean>()
        images?.forEach { pic ->
            imgList.add(pic.imgsBean ?: ImagesDataBean().apply {
                img_Url = pic.url ?: pic.value ?: ""
                imgId = pic.id ?: ""
            })
        }
        val rangeJson = GsonHelper.instance2.getGs()
            .toJson(ColumnValueHelper.instance.buildWarnValues(dataManager.viewColumns, activity.contentView))
        PatientMode.getInstance().loadBase(
            ApiClientHolder.iData.saveData(
                projectId,
                dataManager.patientId,
                dataManager.sqlId,
                dataManager.dataId,
                dataManager.visitId,
                dataManager.moduleId,
                userId,
                RoleUtils.roleId,
                dataManager.hostId,
                if (isCommit) "1" else "0",
                null,
                dataJson,
                rangeJson,
                columnId,
                if (dataManager.saveType == 1) 0 else 1,
                GsonHelper.instance2.toJsonOrEmpty(imgList),
                null,
                dataManager.skipVisit,
                dataManager.sourceId,
                if (dataManager.isAddNewPatient) 1 else null
            ),
            object : ResponseCallback<SaveVisit?> {
                override fun success(data: SaveVisit?) {
                    activity.dismissDialogLoad()
                    val saveVisit = data ?: SaveVisit()
                    if (!saveVisit.dataId.isNullOrEmpty()) dataManager.dataId = saveVisit.dataId
                    if (!saveVisit.patientId.isNullOrEmpty()) dataManager.patientId = saveVisit.patientId
                    // What was saved no longer counts as unsaved when the page is left.
                    dataManager.secondaryText = ColumnValueHelper.instance.buildValueSummary(valueList.toMutableList())
                    if (saveVisit.isRandom == 1) {
                        activity.showSaveConfirmDialog(dataManager.dataId, saveVisit, null, isCommit)
                    } else {
                        activity.commitVisit(dataManager.dataId, columnId, saveVisit, null, isCommit)
                    }
                }

                override fun fail(message: String?) {
                    activity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(d: Disposable?) {
                    activity.addDisposables(d)
                }
            })
    }

    /**
     * Before a commit the patient's record is requested (api/Patients/{id}); the commit goes on
     * only when it loads. The caller's callback closes the loading popup on both paths.
     */
    fun requestPatientSummary(callback: ResponseCallback<Any>) {
        activity.showDialogLoad()
        PatientMode.getInstance().loadFollow(ApiClientHolder.getApiService().getFollowPatient(dataManager.patientId), callback)
    }

    /**
     * The saved visit goes on to the activity's commit step with no column.
     */
    fun saveVisitData(dataId: String?, saveVisit: SaveVisit, isCommit: Boolean) {
        activity.commitVisit(dataId, null, saveVisit, null, isCommit)
    }

    /**
     * Opened from a visit (indexIntent 1): a commit is sent to api/visit/CommitVisit; then the
     * page closes with the record ids.
     */
    fun commitVisit(
        selectVisitDataId: String?,
        columnId: String?,
        saveVisit: SaveVisit,
        isCommit: Boolean,
        isRead: Boolean
    ) {
        L.d("commitTag", "dataId:$selectVisitDataId,columnId:$columnId,isRead:$isRead")
        if (!isCommit) {
            finishWithResult(saveVisit)
            return
        }
        activity.showDialogLoad()
        val role = Constants.UserCommon.projectBean?.roleList?.getOrNull(0)
        PatientMode.getInstance().loadBase(
            ApiClientHolder.iData.commitVisit(
                role?.roleName,
                role?.id,
                selectVisitDataId ?: saveVisit.dataId,
                userId,
                projectId
            ),
            object : ResponseCallback<Any?> {
                override fun success(data: Any?) {
                    activity.dismissDialogLoad()
                    finishWithResult(saveVisit)
                }

                override fun fail(message: String?) {
                    activity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(d: Disposable?) {
                    activity.addDisposables(d)
                }
            })
    }

    private fun finishWithResult(saveVisit: SaveVisit) {
        val intent = android.content.Intent()
        intent.putExtra("data_id", saveVisit.dataId ?: dataManager.dataId)
        intent.putExtra("mango_id", saveVisit.mongoId ?: dataManager.sqlId)
        activity.setResult(android.app.Activity.RESULT_OK, intent)
        activity.finish()
    }
}
