/*
 * Drives a field-editing screen: each method builds a request from the shared dataManager state
 * and the global project and user in Constants.UserCommon, sends it through PatientMode, and
 * passes the reply back to the FieldHandleFragment. Every callback registers its Disposable with
 * the fragment, and most show failure messages as toasts. saveFields is the submit entry point: it
 * reads the edited values from the view container, then chooses between submitFieldChange and
 * submitReply. Both of those show the loading popup, post the change and close the fragment with a
 * result on success. Photos go from handlePictureResult into the photo data source, then through
 * uploadPendingPhotos and uploadPhoto, with UploadProgressCallback tracking each upload.
 */
package app.submit

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.callback2.MessageCallback
import app.callback2.ResponseCallback
import app.callback2.ResultDataCallback
import app.columnjson.ColumnJsonMapper
import app.zenvira.BaseFieldPresenter
import app.zenvira.GsonHelper
import app.validate.ColumnValueHelper
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CommitReplyDto
import com.lordator.red.trail.bean.parse.ShowHideEntity
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.patient.MedicineResultBean
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.bean.user.ProjectBean
import com.lordator.red.trail.ui.parse.UIModeImpl
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.base.RangeBean
import com.lordator.red.trail.ui.parse.weight.ChPhotoWidget
import com.lordator.red.trail.ui.submit.fragment.FieldHandleFragment
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.lordator.red.trail.utils.Utils
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import java.net.URLEncoder
import kotlinx.coroutines.launch

class FieldHandlePresenter(
    fragment: FieldHandleFragment,
    fieldManager: FieldDataSource
) : BaseFieldPresenter<FieldHandleFragment, FieldDataSource>(
    fragment, fieldManager
) {

    /**
     * Maps an action type to the code that submitReply sends as actionCode: 2 gives "1", 3 gives
     * "2", and 4 gives "1" only for a direct commit and "2" otherwise; anything else gives null,
     * including the 1 that saveFields passes.
     */
    fun actionCode(action: Int): String? {
        return when (action) {
            2 -> "1"
            3 -> "2"
            4 -> if (!dataManager.isDirectCommit) "2" else "1"
            else -> null
        }
    }

    //依赖字段
    fun loadFieldValues(c: String?) {
        // Asks the server which columns depend on condition c for the current project, host,
        // module and user; on success the fragment receives c with the non-null ids, or null when
        // the body is null.
        PatientMode.Companion.getInstance().loadBase(
            ApiClientHolder.Companion.getApiService().getConditionCols(
                Constants.UserCommon.projectBean?.id,
                dataManager.questionMode?.hostIdStr ?: "",
                dataManager.moduleId ?: "",
                Constants.UserCommon.userInfo?.userId,
                c
            ), object : ResponseCallback<List<String?>?> {
                override fun fail(msg: String?) {
                    ToastUtils.showToast(msg)
                }

                override fun subDis(d: Disposable?) {
                    fragment.addDisposable(d);
                }

                override fun success(data: List<String?>?) {
                    fragment.triggerConditions(c, data?.filterNotNull())
                }

            }
        )
    }

    //保存控件数据
    fun saveFieldData(originalFieldId: String, baseView: BaseView) {
        // Posts the whole fieldList as JSON so the server can compute ranges; RangeCallback then
        // applies them for originalFieldId and syncs baseView.
        PatientMode.Companion.getInstance().loadBase(
            ApiClientHolder.Companion.getApiService().getRange(
                Constants.UserCommon.projectBean?.id,
                dataManager.questionMode?.hostIdStr ?: "",
                dataManager.patientId ?: "",
                dataManager.dataId ?: "",
                dataManager.questionMode?.mongoId ?: "",
                dataManager.visitId ?: "",
                dataManager.moduleId ?: "",
                "",
                Constants.UserCommon.userInfo?.userId,
                RoleUtils.roleId,
                GsonHelper.Companion.getInstance().getGson().toJson(dataManager.fieldList)
            ),
            RangeCallback(originalFieldId, this, baseView)
        )
    }

    //正常界值范围
    fun loadNormalRanges() {
        // Captured before the request because success overwrites answerId; the fragment gets this
        // pre-request emptiness alongside the new type.
        var isAnswerEmpty = dataManager.answerId.isNullOrEmpty()
        PatientMode.Companion.getInstance().loadBase(
            ApiClientHolder.Companion.getApiService().loadRangeAndCondition(
                Constants.UserCommon.projectBean?.id,
                dataManager.questionMode?.hostIdStr ?: "",
                dataManager.moduleId ?: "",
                dataManager.questionMode?.mongoId ?: "",
                Constants.UserCommon.userInfo?.userId,
                dataManager.patientId,
                dataManager.dataId,
                dataManager.answerId
            ),
            object : ResponseCallback<RangeBean> {
                override fun fail(msg: String?) {
                    ToastUtils.showToast(msg)
                }

                override fun subDis(d: Disposable?) {
                    fragment.addDisposable(d);
                }

                override fun success(data: RangeBean?) {
                    // answerId is replaced by the returned version id, or by null when
                    // normalRangeProp is missing, and both branches below key on this new value.
                    dataManager.answerId = data?.normalRangeProp?.versionId
                    var ranges = ArrayList<RangeBean.RangesBean>()
                    if (!dataManager.answerId.isNullOrEmpty()) {
                        // With a version id, each range's normal-value fields are copied into its
                        // generic max, min, type and unit fields; without one, normalRanges are
                        // used unchanged.
                        data?.ranges?.filterNotNull()?.forEach {
                            it.maxValue = it.max_NormalValue
                            it.minValue = it.min_NormalValue
                            it.valueType = it.normalValue_Type
                            it.unitName = it.unit_Name
                        }
                        ranges.addAll(data?.ranges?.filterNotNull() ?: emptyList())
                    } else {
                        ranges.addAll(data?.normalRanges?.filterNotNull() ?: emptyList())
                    }
                    fragment.applyRangeBean(data)
                    // type is 2 for a custom answer, 3 for no answer and 1 otherwise; for example
                    // a versionId of "v1" gives 1.
                    val type = if (dataManager.answerId.equals("custom")) 2
                    else if (dataManager.answerId.isNullOrEmpty()) 3
                    else 1
                    fragment.refreshTableRanges(ranges,type,isAnswerEmpty)
                }
            }
        )
    }

    //获取字段布局数据
    fun saveFieldValue() {
        // The popup is dismissed on both success and failure of this request.
        fragment.showLoadingPopup()
        PatientMode.Companion.getInstance().loadResult(
            ApiClientHolder.Companion.getApiService().getColumnJson(
                dataManager.questionMode?.fieldId,
                Constants.UserCommon.projectBean?.id ?: "",
                dataManager.visitId,
                dataManager.moduleId,
                RoleUtils.roleId,
                dataManager.questionMode?.mongoId,
                dataManager.dataId
            ),
            object : ResultDataCallback<String, ShowHideEntity> {
                override fun fail(msg: String?) {
                    ToastUtils.showToast(msg)
                    fragment.dismissDialogs()
                }

                override fun subDis(d: Disposable?) {
                    fragment.addDisposable(d);
                }

                // The show/hide rules are stored on dataManager before the layout JSON is handed
                // to the fragment.
                override fun onSuccess(data: String?, dataO: ShowHideEntity?) {
                    dataManager.showHideEntity = dataO;
                    fragment.dismissDialogs()
                    fragment.handleLayoutData(data)
                }

            }
        )
        // Started at once rather than after the layout arrives, so the two requests run
        // independently; loadMedicineRecycle returns early unless the question is marked for
        // medicine recycling.
        loadMedicineRecycle()
    }

    //药物追回方法
    fun loadMedicineRecycle() {
        // Elvis binds tighter than !=, so a null flag counts as 0 and only a value of 1 goes on to
        // the request.
        if (dataManager.questionMode?.isMedicineRecycle ?: 0 != 1) {
            return
        }
        PatientMode.Companion.getInstance().loadBase(
            ApiClientHolder.Companion.getApiService().getMedicineCodeSelect(
                dataManager.moduleId,
                Constants.UserCommon.userInfo?.userId, dataManager.patientId
            ), object : ResponseCallback<MedicineResultBean> {
                // Failures are ignored here: there is no toast, and medicineLoaded is left
                // unchanged.
                override fun fail(msg: String?) {
                }

                override fun subDis(d: Disposable?) {
                    fragment.addDisposable(d);
                }

                override fun success(data: MedicineResultBean?) {
                    dataManager.medRecycleList= data?.medRecycleList
                    // medicineLoaded is set only on success, even when medRecycleList is null.
                    dataManager.medicineLoaded = true;
                    fragment.fillMedicineOptions()
                }

            }
        )
    }

    //获得照片
    fun handlePictureResult(
        resultCode: Int,
        data: Intent?,
        isChooseVideo: Boolean = false
    ) {
        // A cancelled picker or a missing Intent is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            PictureUtils.getTakeImages(data) { u, _ ->
                if (u.isNullOrEmpty()) return@getTakeImages
                // Every picked item records whether the current photo target is a ChPhotoWidget.
                val chphotoWidget = dataManager.photoDataSource is ChPhotoWidget
                u.forEach {
                    it.isChPhotoWidget = chphotoWidget
                    // A single video that Utils.isMoreThan flags drops the whole batch: the return
                    // leaves before appendPhotos, although earlier items already have their flag
                    // set.
                    if (isChooseVideo && Utils.isMoreThan(it.url)) {
                        ToastUtils.showToast("请选择大小不超过500M的视频")
                        return@getTakeImages
                    }
                }
                dataManager.photoDataSource?.appendPhotos(u)
                // The new items are uploaded right away, together with any earlier ones that are
                // still pending.
                uploadPendingPhotos()
            }
        }
    }

    //提交字段改变
    fun submitFieldChange(
        quesId: String,
        valueJson: String?,
        range: String?,
        description: String?,
        isReplyQCQuestion: Boolean
    ) {
        fragment.showLoadingPopup()
        val projectBean: ProjectBean? = Constants.UserCommon.projectBean
        // The role sent is the first entry of the project's role list; with no roles, the id and
        // name go out as empty strings.
        val role: ProjectBean.RoleListBean? = projectBean?.roleList?.getOrNull(0)
        // A non-empty quesId wins; otherwise the question's own history id is used, falling back
        // to "".
        var questionHistoryId = if (quesId.isNotEmpty()) quesId else dataManager.questionMode?.questionHistoryId ?: ""

        var params = linkedMapOf(
            "projectId" to projectBean?.id,
            "userId" to Constants.UserCommon.userInfo?.userId,
            "roleId" to (role?.id ?: ""),
            "roleName" to (role?.roleName ?: ""),
            "Id" to questionHistoryId,
            "ChangeDataJson" to valueJson,
            "Description" to URLEncoder.encode(description, "utf-8"),
            "ChangeType" to if (dataManager.actionType == 1) "2" else "3",
            "IsRefuse" to dataManager.isRefuse.toString(),
            "OldValue" to dataManager.questionMode?.columnValue,
            "columnId" to dataManager.questionMode?.fieldId,
            "DataId" to dataManager.questionMode?.dataId,
            "ModuleId" to dataManager.questionMode?.moduleId,
            "OperationType" to "0",
            "PatientId" to dataManager.questionMode?.patientId,
            "VisitId" to dataManager.questionMode?.visitId,
            "RowId" to dataManager.questionMode?.rowId,
            "rangeJson" to range,
            "RelatedColumnIds" to dataManager.relatedColumnIds,
            "IsReplyQCQuestion" to isReplyQCQuestion.toString(),
            "IsRefuse4DM" to dataManager.isRefuse.toString(),
            "IsRefuse4CRA" to dataManager.isRefuse.toString(),
        )
        println("数据" + Gson().toJson(params))
        // Description is URL-encoded as UTF-8; URLEncoder.encode throws on null, and saveFields
        // calls this only after checking that craDescription is non-empty. ChangeType is "2" when
        // actionType is 1 and "3" otherwise, and all three refuse flags carry isRefuse.
        PatientMode.Companion.getInstance().loadBaseSimple(
            ApiClientHolder.Companion.getApiService().replyQuestion(
                projectBean?.id,
                Constants.UserCommon.userInfo?.userId,
                role?.id ?: "",
                role?.roleName ?: "",
                questionHistoryId,
                valueJson,
                URLEncoder.encode(description, "utf-8"),
                if (dataManager.actionType == 1) "2" else "3",
                dataManager.isRefuse.toString(),
                dataManager.questionMode?.columnValue,
                dataManager.questionMode?.fieldId,
                dataManager.questionMode?.dataId,
                dataManager.questionMode?.moduleId,
                "0",
                dataManager.questionMode?.patientId,
                dataManager.questionMode?.visitId,
                dataManager.questionMode?.rowId,
                range,
                dataManager.relatedColumnIds,
                isReplyQCQuestion.toString(),
                dataManager.isRefuse.toString(),
                dataManager.isRefuse.toString()
            ),
            object : MessageCallback<Any?> {
                override fun fail(msg: String?) {
                    fragment.dismissDialogs()
                    ToastUtils.showToast(msg)
                }

                override fun subDis(d: Disposable?) {
                    fragment.addDisposable(d)
                }

                override fun onSuccessMessage(data: Any?, msg: String?) {
                    fragment.dismissDialogs()
                    ToastUtils.showToast(msg)
                    // On success the screen closes with a result; on failure it stays open so the
                    // user can try again.
                    fragment.finishWithResult()
                }
            })
    }

    //查看是否有未上传的照片
    fun uploadPendingPhotos() {
        // A missing data source or an empty list means there is nothing to upload.
        val photos = dataManager.photoDataSource?.getPhotoList() ?: return
        if (photos.isEmpty()) return
        photos.forEach {
            // uploadPhoto sets status 0 while an upload runs and UploadProgressCallback sets 1 on
            // success, so only type-0 items that are new or failed are sent; for example, an item
            // left at status 2 by a failure is retried.
            if (it.itemType == 0 && it.status != 1 && it.status != 0) {
                uploadPhoto(it)
            }
        }
    }

    //上传照片
    fun uploadPhoto(updatePic: UpdatePic) {
        // Resetting status to 0 before launching keeps a second uploadPendingPhotos call from
        // starting the same item twice.
        updatePic.status = 0
        updatePic.progress = 0
        dataManager.photoDataSource?.removePhoto(updatePic)
        // The upload runs in the fragment's lifecycleScope, so it is cancelled when that lifecycle
        // is destroyed; UploadProgressCallback writes progress and outcome back onto the same
        // UpdatePic.
        fragment.lifecycleScope.launch {
            UploadUtils.commonOnlyUploadToAliOss(
                fragment,
                updatePic,
                UploadProgressCallback(updatePic, this@FieldHandlePresenter)
            )
        }
    }

    //提交回复
    fun submitReply(
        valueJson: String?,
        actionType: Int,
        craDescription: String?,
        dmDescription: String?,
        isReplyQCQuestion: Boolean,
        list: List<CommitReplyDto>,
        isReferQuality: Boolean
    ) {
        // actionType 1, as passed by saveFields, yields a null actionCode.
        val actionCode: String? = actionCode(actionType)
        fragment.showLoadingPopup()
        val projectBean: ProjectBean? = Constants.UserCommon.projectBean
        val role: ProjectBean.RoleListBean? = projectBean?.roleList?.getOrNull(0)
        // Both descriptions are sent as given, whereas submitFieldChange URL-encodes its
        // description; the modify-record and reply-record ids come from the fragment, and the
        // commit list is serialized with toJsonOrEmpty.
        PatientMode.Companion.getInstance().loadBaseSimple(
            ApiClientHolder.Companion.getApiService().replyQuestionMultiple(
                Constants.UserCommon.projectBean?.id,
                dataManager.questionMode?.dataId,
                dataManager.questionMode?.mongoId,
                dataManager.questionMode?.patientId,
                dataManager.questionMode?.visitId,
                dataManager.questionMode?.moduleId,
                dataManager.questionMode?.columnId,
                dataManager.questionMode?.rowId,
                "true",
                Constants.UserCommon.userInfo?.userId,
                role?.id ?: "",
                role?.roleName ?: "",
                valueJson,
                dataManager.questionMode?.columnValue,
                fragment?.getModifyRecordId(),
                dataManager.isRefuse.toString(),
                craDescription,
                fragment?.getReplyRecordId(),
                dataManager.isRefuse.toString(),
                dmDescription,
                actionCode,
                isReplyQCQuestion,
                dataManager.relatedColumnIds,
                isReferQuality,
                GsonHelper.Companion.getInstance().toJsonOrEmpty(list)
            ),
            object : MessageCallback<Any?> {
                override fun fail(msg: String?) {
                    fragment.dismissDialogs()
                    ToastUtils.showToast(msg)
                }

                override fun subDis(d: Disposable?) {
                    fragment.addDisposable(d);
                }

                override fun onSuccessMessage(data: Any?, msg: String?) {
                    fragment.dismissDialogs()
                    ToastUtils.showToast(msg)
                    fragment.finishWithResult()
                }
            }
        )
    }

    //保存字段
    fun saveFields(
        questionId: String,
        gen: UIModeImpl?,
        container: ViewGroup?,
        areaId: Int,
        craDescription: String?,
        dmDescription: String?,
        instructionContent: String?,
        checked: Boolean,
        commitList: List<CommitReplyDto>
    ) {
        // Without a question, a container or a UI generator, the method returns silently.
        val question: QuestionMode? = dataManager.questionMode
        if (question == null) {
            return
        }
        L.d("fieldTag", "questionMode:$question")
        if (container ==null || gen == null) return
        var value: String? = ""
        // When refusing, no values are read and an empty string is sent as the value.
        if (!dataManager.isRefuse) {
            var list =
                gen.getColumnValues(container, TextCheckCallback())

            // A null result from getColumnValues aborts the save; any messages given to
            // TextCheckCallback along the way have already appeared as toasts.
            L.d("fieldTag", "value:" + (list == null))
            if (list == null) {
                return
            } else {
                value = GsonHelper.Companion.getInstance().toJsonSafe(
                    ColumnJsonMapper.toColumnJson(list, question)
                ) ?: ""
            }
        }
        L.d("fieldTag", "jsonStr:$value")
        // The CRA description is required on every path, refusals included; dmDescription is not
        // checked.
        if (craDescription.isNullOrEmpty()) {
            ToastUtils.showToast(fragment.getString(R.string.fill_instruction))
            return
        }
        // With no current project, nothing is submitted and no message is shown.
        Constants.UserCommon.projectBean?.let {
            val questionLineType = it.questionLineType
            L.d(
                "fieldTag",
                "questionLineType:$questionLineType,type:" + dataManager.actionType +
                        ",isClickRefuse:" + dataManager.isClickRefuse
            )
            // Field-change path, taken when actionType is 1, or when questionLineType is 0 and
            // refuse was clicked. For example, actionType 2 with questionLineType 0 and
            // isClickRefuse true comes here; the same case with questionLineType 1 goes to
            // submitReply below.
            if (((dataManager.actionType == 1) || ((questionLineType == 0) && dataManager.isClickRefuse))) {

                // Drops a trailing comma of relatedColumnIds, e.g. "c1,c2," becomes "c1,c2", and
                // writes it back to dataManager.
                if (dataManager.relatedColumnIds.endsWith(",")) {
                    val relatedColumnIds = dataManager.relatedColumnIds
                    dataManager.relatedColumnIds =
                        relatedColumnIds.substring(0, relatedColumnIds.length - 1)
                }
                // Warn values are built from the field definitions and the container's current
                // views, then sent as rangeJson.
                var warnValues = ColumnValueHelper.buildWarnValues(dataManager.fields, container)
                var rangeJson = GsonHelper.Companion.getInstance().getGson().toJson(warnValues)
                submitFieldChange(
                    questionId,
                    value,
                    rangeJson,
                    craDescription,
                    checked
                )
            } else if (dataManager.isClickRefuse) {
                // Reply path: passing actionType 1 makes actionCode null, and isRefuse is sent as
                // isReferQuality.
                submitReply(
                    value,
                    1,
                    craDescription,
                    dmDescription,
                    checked,
                    commitList,
                    dataManager.isRefuse
                )
            } else {
                // Neither a change nor a refusal applies, so only a prompt is shown.
                ToastUtils.showToast(fragment.getString(R.string.whether_or_not_to_make_any_changes))
            }
        }

    }

    override fun isReady(): Boolean {
        return dataManager.currentValue.isNullOrEmpty()
    }


}
