/*
 * Loads a field's range table, column HTML and, when enabled, its medicine list into the shared
 * FieldState, then asks FieldCraQuesFragment to redraw. It also validates the user's chosen
 * operation before sending a question, and uploads picked images or videos. Each request passes
 * its Disposable to the fragment through subDis. Responses are written to FieldState before the
 * fragment is called, so fragment callbacks see the new state. Each upload keeps its status and
 * progress on the UpdatePic it is uploading. The only way to reach submitField is through
 * validateAndSubmit, which runs the per-operation checks first.
 */
package app.submit

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.PushListener
import app.callback2.ResponseCallback
import app.callback2.ResultDataCallback
import app.zenvira.BaseFieldPresenter
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.ShowHideEntity
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.patient.MedicineResultBean
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.ui.parse.base.RangeBean
import com.lordator.red.trail.ui.submit.fragment.FieldCraQuesFragment
import com.lordator.red.trail.utils.Constants.UserCommon
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.PushFromTypeEnum
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.lordator.red.trail.utils.Utils
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import java.net.URLEncoder

class FieldCraQuesDataPresenter(
    baseFragment: FieldCraQuesFragment,
    baseDataManager: FieldState
) : BaseFieldPresenter<FieldCraQuesFragment, FieldState>(
    baseFragment,
    baseDataManager
) {
    // region loadData

    fun loadRangeData() {
        // Read before the request because success overwrites answerId; fillTableRecords receives
        // whether an answerId was missing when loading began.
        val isBlank = dataManager.answerId.isNullOrEmpty()
        // An empty host id or module id is sent as an empty string instead of null, and mongoId
        // falls back to an empty string the same way.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().loadRangeAndCondition(
                UserCommon.projectBean?.id,
                if (dataManager.questionMode?.hostIdStr.isNullOrEmpty()) "" else dataManager.questionMode?.hostIdStr,
                if (dataManager.moduleId.isNullOrEmpty()) "" else dataManager.moduleId,
                dataManager.questionMode?.mongoId.takeIf { !it.isNullOrEmpty() } ?: "",
                UserCommon.userInfo?.userId,
                dataManager.patientId,
                dataManager.dataId,
                dataManager.answerId
            ),
            object : ResponseCallback<RangeBean> {
                override fun success(data: RangeBean?) {
                    // answerId is replaced by the server's versionId, possibly with null. That new
                    // value decides both which range list is used and the edit mode below.
                    dataManager.answerId = data?.normalRangeProp?.versionId
                    val allRanges = mutableListOf<RangeBean.RangesBean>()
                    if (!dataManager.answerId.isNullOrEmpty()) {
                        // With a version id, null entries are dropped. Each range then has
                        // max_NormalValue, min_NormalValue, normalValue_Type and unit_Name copied
                        // into maxValue, minValue, valueType and unitName, so the table reads the
                        // same fields in both branches.
                        data?.ranges?.filterNotNull()?.let {
                            it.forEach { range ->
                                range.maxValue = range.max_NormalValue.also { range.maxValue = it }
                                range.minValue = range.min_NormalValue.also { range.minValue = it }
                                range.valueType = range.normalValue_Type.also { range.valueType = it }
                                range.unitName = range.unit_Name.also { range.unitName = it }
                            }
                            allRanges.addAll(it)
                        }
                    } else {
                        // Without a version id, the non-null normalRanges are used as they come.
                        data?.normalRanges?.filterNotNull()?.let { allRanges.addAll(it) }
                    }
                    fragment.showRanges(data)
                    // Edit mode is worked out from the new answerId: "custom" gives 2, null or
                    // empty gives 3, and any other id gives 1. For example, a response with no
                    // normalRangeProp leaves answerId null, so the mode is 3.
                    val editable = if (dataManager.answerId.isNullOrEmpty() ||
                            dataManager.answerId == "custom"
                        ) {
                        if (dataManager.answerId == "custom") 2 else 3
                    }else {1}
                    fragment.fillTableRecords(allRanges, editable, isBlank)
                }

                override fun subDis(d: Disposable?) {
                    fragment.addDisposable(d)
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                }
            }
        )
    }

    /**
     * Requests the column HTML together with its show/hide rules, then starts the medicine
     * request.
     */
    fun loadFieldData() {
        PatientMode.getInstance().loadResult(
            ApiClientHolder.getApiService().getColumnJson(
                dataManager.questionMode?.fieldId,
                UserCommon.projectBean?.id ?: "",
                dataManager.visitId,
                dataManager.moduleId,
                RoleUtils.getRoleId(),
                dataManager.questionMode?.mongoId,
                dataManager.dataId
            ),
            object : ResultDataCallback<String, ShowHideEntity> {
                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    fragment.addDisposable(disposable)
                }

                // showHideEntity is stored before renderColumns, so rendering can read the new
                // rules.
                override fun onSuccess(html: String?, data: ShowHideEntity?) {
                    dataManager.showHideEntity = data
                    fragment.renderColumns(html)
                }
            }
        )
        // Called right after the column request starts, not from its callback, so it does not wait
        // for that request to succeed.
        loadMedicineRecycle()
    }

    fun loadMedicineRecycle() {
        // Does nothing unless a questionMode exists and its isMedicineRecycle is exactly 1.
        val mode = dataManager.questionMode ?: return
        if (mode.isMedicineRecycle != 1) return
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getMedicineCodeSelect(
                dataManager.moduleId,
                UserCommon.userInfo?.userId,
                dataManager.patientId
            ),
            object : ResponseCallback<MedicineResultBean> {
                override fun subDis(d: Disposable?) {
                    fragment.addDisposable(d)
                }

                override fun success(data: MedicineResultBean?) {
                    // The list is copied into a new mutable list, or set to null when the response
                    // has none. medicineLoaded is set only on this success path.
                    dataManager.medicineList = data?.medRecycleList?.toMutableList()
                    dataManager.medicineLoaded = true
                    fragment.restoreMedicineData()
                }

                // On failure nothing is shown, and medicineLoaded keeps its previous value.
                override fun fail(message: String?) {}
            }
        )
    }

    // endregion

    // region submit

    private fun submitField(
        questionMode: QuestionMode,
        value: String?,
        instructionStr: String?,
        option: Int,
        passValue: String?,
        childType: String?,
        childTypeOtherStr: String?,
        pdConfirm: Int
    ) {
        // The popup is closed by dismissDialogs on both success and failure.
        fragment.showLoadingPopup()
        val project = UserCommon.projectBean
        // Only the project's first role is sent. With no project or no roles, the role name and
        // role id go out as empty strings.
        val role = project?.roleList?.getOrNull(0)
        // The instruction text is URL-encoded as UTF-8 before sending, and a null instruction
        // stays null. The question's ids come from the questionMode that was passed in, not from
        // dataManager.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().submitQuestion(
                role?.roleName ?: "",
                project?.id ?: "",
                questionMode.moduleId,
                questionMode.patientId,
                role?.id ?: "",
                option,
                questionMode.dataId,
                questionMode.visitId,
                questionMode.questionHistoryId,
                questionMode.columnId,
                instructionStr?.let { URLEncoder.encode(it, "utf-8") },
                questionMode.mongoId,
                value,
                questionMode.rowId,
                UserCommon.userInfo?.userId,
                passValue,
                childType,
                childTypeOtherStr,
                pdConfirm
            ),
            object : ResponseCallback<Any> {
                override fun subDis(d: Disposable?) {
                    fragment.addDisposable(d)
                }

                override fun success(data: Any?) {
                    fragment.dismissDialogs()
                    fragment.showSaveSuccess()
                }

                override fun fail(message: String?) {
                    fragment.dismissDialogs()
                    ToastUtils.showToast(message)
                }
            }
        )
    }

    // endregion

    // region pickResult

    fun handlePickResult(
        resultCode: Int,
        data: Intent?,
        isChooseVideo: Boolean = false
    ) {
        // Ignores cancelled picks and results without an Intent.
        if (resultCode != Activity.RESULT_OK || data == null) return
        PictureUtils.getTakeImages(data) { list, _ ->
            if (list.isNullOrEmpty()) return@getTakeImages
            // For videos, a single file that fails the Utils.isMoreThan size check rejects the
            // whole batch, so none of the picked items are appended.
            if (isChooseVideo) {
                for (item in list) {
                    if (Utils.isMoreThan(item.url)) {
                        ToastUtils.showToast("请选择大小不超过500M的视频")
                        return@getTakeImages
                    }
                }
            }
            // New items are appended first, and then every pending item is scanned, so earlier
            // failed uploads are retried as well.
            dataManager.picManager?.appendPhotos(list)
            uploadPendingPhotos()
        }
    }

    // endregion

    // region Upload

    fun uploadPendingPhotos() {
        // Does nothing when there is no picManager or the list is empty.
        val photos = dataManager.picManager?.getPhotoList() ?: return
        if (photos.isEmpty()) return
        for (photo in photos) {
            // Only items with itemType 0 are uploaded.
            if (photo.itemType != 0) continue
            // Status 0 is set when an upload starts and 1 when it succeeds, so both are skipped.
            // Any other status, such as the 2 set on failure, starts a new upload.
            if (photo.status != 1 && photo.status != 0) {
                uploadPhoto(photo)
            }
        }
    }

    fun uploadPhoto(updatePic: UpdatePic) {
        // Marks the item as in progress before launching, so a second uploadPendingPhotos call
        // during the upload skips it.
        updatePic.status = 0
        updatePic.progress = 0
        dataManager.picManager?.removePhoto(updatePic)
        // Runs in the fragment's lifecycleScope, so the coroutine is cancelled when the fragment's
        // lifecycle is destroyed.
        fragment.lifecycleScope.launch {
            UploadUtils.commonOnlyUploadToAliOss(
                fragment,
                updatePic,
                object : PushListener {
                    // Every change to progress or status on the shared UpdatePic is followed by a
                    // picManager.removePhoto call with that item.
                    override fun pushProgress(progress: Int) {
                        updatePic.progress = progress
                        dataManager.picManager?.removePhoto(updatePic)
                    }

                    override fun pushSuccess(path: String) {
                        updatePic.let { pic ->
                            pic.url = path
                            pic.value = path
                            pic.status = 1
                            pic.progress = 100
                            L.d("updateTag", "path:$path")
                            dataManager.picManager?.removePhoto(pic)
                        }
                    }

                    override fun pushFail(message: String?) {
                        updatePic.let { pic ->
                            pic.status = 2
                            pic.progress = 100
                            // Each failure switches the target between PUSH_FILE_TO_ALI and
                            // PUSH_FILE_TO_NET. Any value other than PUSH_FILE_TO_ALI becomes
                            // PUSH_FILE_TO_ALI, so the next retry uses the other path.
                            pic.pushFromTypeEnum =
                                if (pic.pushFromTypeEnum == PushFromTypeEnum.PUSH_FILE_TO_ALI) PushFromTypeEnum.PUSH_FILE_TO_NET else PushFromTypeEnum.PUSH_FILE_TO_ALI
                            dataManager.picManager?.removePhoto(pic)
                        }
                    }
                }
            )
        }
    }

    // endregion

    // region validate

    fun validateAndSubmit(
        instructionStr: String?,
        typeStr: String?,
        optionItem: Option?,
        childTypeOption: Option?,
        childTypeOtherStr: String?,
        pdConfirm: Int
    ) {
        val questionMode = dataManager.questionMode ?: return
        L.d("fieldTag", "questionMode:$questionMode")
        // The first matching branch decides the checks. An operation must be selected, and
        // operation types without a branch here need no further input.
        when {
            !dataManager.operateSelected -> {
                ToastUtils.showToast(fragment.getString(R.string.pls_select_operate_type))
                return
            }

            // Type 2 needs an instruction and a question type that is neither empty nor the
            // placeholder "select" string.
            dataManager.operateType == 2 -> {
                when {
                    instructionStr.isNullOrEmpty() -> {
                        ToastUtils.showToast(fragment.getString(R.string.fill_instruction))
                        return
                    }

                    typeStr.isNullOrEmpty() || typeStr == fragment.getString(com.facepp.library.R.string.select) -> {
                        ToastUtils.showToast(fragment.getString(R.string.pls_select_question_type))
                        return
                    }
                }
            }

            // Types 3 and 8 only require a non-empty instruction.
            dataManager.operateType == 3 -> {
                if (instructionStr.isNullOrEmpty()) {
                    ToastUtils.showToast(fragment.getString(R.string.fill_instruction))
                    return
                }
            }

            dataManager.operateType == 8 -> {
                if (instructionStr.isNullOrEmpty()) {
                    ToastUtils.showToast(fragment.getString(R.string.fill_instruction))
                    return
                }
            }
        }
        var value = ""
        var childTypeValue: String? = null
        // The chosen option's value is sent only when an option exists and the type is not 1.
        // Otherwise value is "" and childType is null; for example, type 1 with an option selected
        // still sends "".
        if (optionItem != null && dataManager.operateType != 1) {
            value = optionItem.selectValue.takeIf { !it.isNullOrEmpty() } ?: ""
            childTypeValue = childTypeOption?.selectValue
        }
        // operateType goes out as the submit's option argument, and passValueOption's selectValue
        // as passValue.
        submitField(
            questionMode, value, instructionStr,
            dataManager.operateType,
            dataManager.passValueOption?.selectValue,
            childTypeValue, childTypeOtherStr, pdConfirm
        )
    }

    // endregion
}
