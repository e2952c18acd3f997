/*
 * Drives a table-row entry screen: it loads reference ranges and condition columns, builds and
 * posts the entered row, uploads photos, and fetches warning ranges for a field. Every request
 * goes through PatientMode.loadBase with a ResponseCallback. Its results are pushed back into
 * TableActivity methods, and each Disposable is handed to the activity. All ids and shared state
 * come from dataManager, whose sourceId can be overwritten by loadRanges and whose dataInfo photo
 * list is updated by the upload callbacks. Photo uploads run in the activity's lifecycleScope and
 * write their status and progress straight into the UpdatePic they were given.
 */
package app.form.input

import androidx.lifecycle.lifecycleScope

import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.PushListener
import app.callback2.ResponseCallback
import app.columnjson.ColumnJsonMapper
import app.zenvira.BasePatientDataPresenter
import app.zenvira.GsonHelper
import app.validate.ColumnValueHelper

import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.InputTableValueBean
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.ui.parse.activity.TableActivity
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.base.RangeBean
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils

import io.reactivex.disposables.Disposable

import java.util.HashMap
import java.util.UUID

import kotlinx.coroutines.launch

class TablePresenter(
    tableActivity: TableActivity,
    tableDataManager: FormInputParams
) : BasePatientDataPresenter<TableActivity, FormInputParams>(tableActivity, tableDataManager) {

    /**
     * Copies the visit and module ids from dataManager, turning null into empty strings, and takes
     * the module name from the source column's columnName; buildSaveParams passes the result to
     * ColumnJsonMapper alongside the changed values.
     */
    fun buildQuestionMode(): QuestionMode {
        return QuestionMode().apply {
            this.visitId=dataManager.visitId.orEmpty()
            this.moduleId=dataManager.moduleId.orEmpty()
            this.moduleName=dataManager.fromViewColumn?.columnName.orEmpty()
        }
    }

    /**
     * Wraps the entered values as one row of the table column and returns the form map posted by
     * submitValues. The values become the fieldCollection of a single InputTableValueBean, that
     * row is the only entry of one ColumnValue keyed by tableId, and a list holding just that
     * ColumnValue is mapped and serialized into ChangeDataJson.
     */
    fun buildSaveParams(
        valueList:MutableList<ColumnValue>
    ): HashMap<String, Any?> {

        // Reuse the row id of the edited row, otherwise create a new one
        val tableDataValue=InputTableValueBean().apply {
            this.fieldCollection=valueList
            // Null and empty both count as missing, so every submit of a new row gets a fresh
            // random id, while an edited row with rowid "r1" is sent again as "r1".
            this.rowid= if (dataManager.inputTableValue?.rowid.isNullOrEmpty()){
                UUID.randomUUID().toString()
            }else{
                dataManager.inputTableValue?.rowid
            }
        }

        val changeTableValue= ColumnValue().apply {
            this.fieldID=dataManager.tableId
            // Falls back to input type 9 when the source column or its input type is null.
            this.fieldInputType=dataManager.fromViewColumn?.columnInputType?:9
            this.inputTableValue=mutableListOf(tableDataValue)
            this.fieldName=dataManager.fromViewColumn?.mapName
        }

        val questionMode=buildQuestionMode()

        val changeJsonBean=mutableListOf(changeTableValue)

        val changeJson=ColumnJsonMapper.instance.toColumnJson(changeJsonBean,questionMode)

        val changeJsonStr=GsonHelper.getInstance().toJsonSafe(changeJson)

        // Only the first role of the project is used; with no project, no role list or an empty
        // list this is null, and roleId and roleName below are then sent as empty strings.
        val roleIds=Constants.UserCommon.projectBean?.roleList?.getOrNull(0)

        // Warning values are collected from the views in the activity's content layout for the
        // column's tableColumn; a null or empty serialization is sent as an empty rangeJson.
        val rangeBean=GsonHelper.getInstance().toJsonNullable(
            ColumnValueHelper.instance.buildWarnValues(dataManager.fromViewColumn?.tableColumn, activity.getContentLayout())
        )

        // The row id travels only inside ChangeDataJson, while the top-level Id, MongoId and RowId
        // are sent empty; ChangeType and OperationType are the same fixed values on every call.
        return hashMapOf<String, Any?>(
            "Id" to "",
            "ChangeDataJson" to changeJsonStr.orEmpty(),
            "ChangeType" to "2",
            "IsRefuse" to false,
            "OldValue" to "",
            "RelatedColumnIds" to "",
            "focusimgId" to "",
            "projectId" to Constants.UserCommon.projectBean?.id,
            "userId" to Constants.UserCommon.userInfo?.userId,
            "roleId" to roleIds?.id.orEmpty(),
            "roleName" to roleIds?.roleName.orEmpty(),
            "rangeJson" to if (rangeBean.isNullOrEmpty()) "" else rangeBean,
            "DataId" to dataManager.dataId,
            "MongoId" to "",
            "PatientId" to dataManager.patientId,
            "VisitId" to dataManager.visitId,
            "ModuleId" to dataManager.moduleId,
            "ColumnId" to dataManager.tableId,
            "RowId" to "",
            "OperationType" to 0
        )

    }

    /**
     * Fetches reference ranges for the module and hands them to the activity together with a view
     * type. A sourceId of "custom" skips the request entirely: the activity gets an empty list
     * with view type 2, and the loading dialog is dismissed right away.
     */
    fun loadRanges() {

        if (dataManager.sourceId=="custom"){
            activity.applyRangeValues(arrayListOf(),2)
            activity.dismissDialogLoad()
            return
        }

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().loadRangeAndCondition(
                Constants.UserCommon.projectBean?.id,
                dataManager.hostId.orEmpty(),
                dataManager.moduleId.orEmpty(),
                dataManager.mongoId.orEmpty(),
                Constants.UserCommon.userInfo?.userId,
                dataManager.patientId,
                dataManager.dataId,
                dataManager.sourceId
            ),
            object : ResponseCallback<RangeBean?> {
                override fun success(data: RangeBean?) {
                    val tempData= arrayListOf<RangeBean.RangesBean>()
                    // When no sourceId was set, the version id from the response's normal range
                    // properties is stored into dataManager, so later calls and the branch below
                    // both use the adopted value.
                    if (dataManager.sourceId.isNullOrEmpty()){
                        dataManager.sourceId=data?.normalRangeProp?.versionId
                    }
                    // Still empty here means the response carried no version id; normalRanges are
                    // then used as they are, with null entries dropped.
                    if (dataManager.sourceId.isNullOrEmpty()){
                        data?.normalRanges?.let{
                            tempData.addAll(it.filterNotNull())
                        }
                    }else{
                        // With a source id, ranges is used instead. Each entry's generic max, min,
                        // value type and unit fields are overwritten in place from its
                        // normal-value fields, so the activity reads the same fields in both
                        // branches.
                        data?.ranges?.filterNotNull()?.onEach {
                            it.maxValue=it.max_NormalValue
                            it.minValue=it.min_NormalValue
                            it.valueType=it.normalValue_Type
                            it.unitName=it.unit_Name
                        }?.let {
                            tempData.addAll(it)
                        }

                    }
                    activity.applyRangeBean(data)

                    L.d("tempList",tempData.toString())
                    // 2 for custom ranges, 3 without a source id, otherwise 1
                    val viewType= dataManager.sourceId.takeIf {
                        it.isNullOrEmpty() || it == "custom"
                    }?.run {
                        if(this=="custom") 2 else 3
                    } ?:1
                    activity.applyRangeValues(tempData,viewType)
                }

                // A failure only shows a toast; no range values are applied.
                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                }

                // The request's Disposable is given to the activity so the call can be disposed
                // together with the screen; the other requests in this class do the same.
                override fun subDis(disposable: Disposable?) {
                    activity.addDisposables(disposable)
                }

            }
        )
    }

    /**
     * Fetches the condition column list for triggerId and passes triggerId back with it, so the
     * activity can tie the list to the trigger that asked for it; a null list is forwarded as is.
     */
    fun loadOptions(triggerId:String?) {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getConditionCols(
                Constants.UserCommon.projectBean?.id,
                dataManager.hostId.orEmpty(),
                dataManager.moduleId.orEmpty(),
                Constants.UserCommon.userInfo?.userId,
                triggerId
            ),
            object : ResponseCallback<List<String>?> {
                override fun success(data: List<String>?) {
                    activity.notifyTriggerChanged(
                        triggerId, data
                    )
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    activity.addDisposables(disposable)
                }

            }
        )
    }


    /**
     * Posts the row built by buildSaveParams. The loading dialog shown first is dismissed on both
     * success and failure. On success the screen closes without a result; on failure a toast
     * appears and the screen stays open with its values.
     */
    fun submitValues(
        valueList: MutableList<ColumnValue>
    ) {
        L.d("tableResultTag","patientId:"+dataManager.patientId+",dataId:"+dataManager.dataId
            +",moduleId:"+dataManager.moduleId+",visitId:"+dataManager.visitId)
        activity.showDialogLoad()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().addColumnTbRow(
                buildSaveParams(valueList)
            ),
            object : ResponseCallback<Any?> {
                override fun success(data: Any?) {
                    activity.dismissDialogLoad()
                    activity.finishWithoutResult()
                }

                override fun fail(message: String?) {
                    activity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    activity.addDisposables(disposable)
                }

            }
        )

    }

    /**
     * Restarts the upload for every photo of itemType 0 that is neither in progress (status 0) nor
     * done (status 1), for example a failed one at status 2. A null or empty photo list starts
     * nothing.
     */
    fun uploadPendingPhotos() {
        dataManager.dataInfo?.getPhotoList()?.let {
            if (it.isEmpty()) return
            for (item in it) {
                if (item.itemType == 0 && item.status != 1 && item.status != 0) {
                    startPhotoUpload(item)
                }
            }
        }
    }

    /**
     * Uploads a photo without resetting its status first, unlike startPhotoUpload. On success the
     * returned path is stored as url and value with status 1; on failure the status becomes 2.
     * Both set progress to 100, and every callback, including progress, passes the photo to
     * dataInfo.removePhoto.
     */
    fun uploadPhoto(updatePic: UpdatePic) {
        // The launched coroutine belongs to the activity's lifecycleScope, so it is cancelled when
        // the activity is destroyed.
        activity.lifecycleScope.launch {
            UploadUtils.commonOnlyUploadToAliOss(activity, updatePic, object : PushListener {
                override fun pushSuccess(path: String) {
                    updatePic.url = path
                    updatePic.value = path
                    updatePic.status = 1
                    updatePic.progress = 100
                    L.d("updateTag", "path:$path")
                    dataManager.dataInfo?.removePhoto(updatePic)
                }

                override fun pushProgress(progress: Int) {
                    updatePic.progress = progress
                    dataManager.dataInfo?.removePhoto(updatePic)
                }

                override fun pushFail(msg: String?) {
                    updatePic.status = 2
                    updatePic.progress = 100
                    dataManager.dataInfo?.removePhoto(updatePic)
                }
            })
        }
    }

    /**
     * Marks the photo as uploading (status 0, progress 0) and reports it to dataInfo before the
     * coroutine starts. Because this happens synchronously, uploadPendingPhotos will not start the
     * same photo again while this upload runs.
     */
    fun startPhotoUpload(updatePic: UpdatePic) {
        updatePic.status = 0
        updatePic.progress = 0
        dataManager.dataInfo?.removePhoto(updatePic)
        activity.lifecycleScope.launch {
            UploadUtils.commonOnlyUploadToAliOss(activity, updatePic, object : PushListener {
                override fun pushFail(msg: String?) {
                    updatePic.status = 2
                    updatePic.progress = 100
                    dataManager.dataInfo?.removePhoto(updatePic)
                }

                override fun pushProgress(progress: Int) {
                    updatePic.progress = progress
                    dataManager.dataInfo?.removePhoto(updatePic)
                }

                override fun pushSuccess(path: String) {
                    updatePic.url = path
                    updatePic.value = path
                    updatePic.status = 1
                    updatePic.progress = 100
                    L.d("updateTag", "path:$path")
                    dataManager.dataInfo?.removePhoto(updatePic)
                }
            })
        }
    }


    /**
     * Fetches warning ranges for the module and sends the current triggers as JSON. On success it
     * applies the ranges to the field originalFieldId within the content layout and then refreshes
     * baseView; a failure only shows a toast.
     */
    fun saveRangeData(originalFieldId:String, baseView: BaseView) {

        // Holds the shared ColumnValueHelper instance rather than range data; the ranges
        // themselves arrive later in success.
        val ranges=   ColumnValueHelper.instance
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getRange(
                Constants.UserCommon.projectBean?.id,
                dataManager.hostId.orEmpty(),
                dataManager.patientId.orEmpty(),
                dataManager.dataId.orEmpty(),
                dataManager.mongoId.orEmpty(),
                dataManager.visitId.orEmpty(),
                dataManager.moduleId.orEmpty(),
                "",
                Constants.UserCommon.userInfo?.userId,
                RoleUtils.getRoleId(),
                GsonHelper.getInstance().gson.toJson(dataManager.triggers),
            ),
            object : ResponseCallback<MutableList<RangeBean.RangesBean>?> {
                override fun success(data: MutableList<RangeBean.RangesBean>?) {
                    ranges.applyWarnRanges(originalFieldId,data, activity.getContentLayout())
                    ranges.syncViewValue(baseView)
                }
                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    activity.addDisposables(disposable)
                }

            }
        )
    }

    override fun isReady(): Boolean {
        // Readiness follows newTab.
        return dataManager.newTab
    }
}
