/*
 * Drives a CRA quality-control field screen. It requests value ranges, column show/hide
 * configuration and, when enabled, a medicine recycle list, stores the results in the shared
 * FieldState (dataManager) and hands them to the fragment. checkAndSubmit validates the chosen
 * operate type before calling submitQuestion, while submitInstruction posts a reply on its own.
 * Picked images are appended to picManager and then uploaded item by item. Each upload callback
 * mutates its UpdatePic and calls removePhoto, and every request callback passes its Disposable to
 * the fragment through addDisposable.
 */
package app.submit

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.callback2.ResponseCallback
import app.callback2.MessageCallback
import app.callback2.PushListener
import app.callback2.ResultDataCallback
import app.zenvira.BaseFieldPresenter
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.ShowHideEntity
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.patient.MedicineResultBean
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.ui.parse.base.RangeBean
import com.lordator.red.trail.ui.submit.fragment.FieldCraQCFragment
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.PushFromTypeEnum
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.lordator.red.trail.utils.Utils
import com.facepp.library.R as FaceppR
import com.lordator.red.trail.R
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import java.net.URLEncoder

/**
 * CRA 质控字段页的 Presenter：加载取值范围、显隐配置与药品回收数据，提交核查与回复，上传图片。
 */
class FieldCraQcPresenter(
    baseFragment: FieldCraQCFragment,
    baseDataManager: FieldState
) : BaseFieldPresenter<FieldCraQCFragment, FieldState>(baseFragment, baseDataManager) {

    /**
     * 加载取值范围，并交给 Fragment 展示。
     */
    fun loadRanges() {
        // isReuse is captured before the request because success overwrites dataManager.answerId
        // with the server's versionId, so it records whether an answerId was absent before this
        // load.
        val answerId = dataManager.answerId
        val isReuse = answerId.isNullOrEmpty()
        // Null or empty host id, module id and mongo id are sent as empty strings, while answerId
        // is passed through unchanged.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.loadRangeAndCondition(
                Constants.UserCommon.projectBean?.id, 
                if (dataManager.questionMode?.hostIdStr.isNullOrEmpty()) "" else dataManager.questionMode?.hostIdStr,
                if (dataManager.moduleId.isNullOrEmpty()) "" else dataManager.moduleId,
                if (dataManager.questionMode?.mongoId.isNullOrEmpty()) "" else dataManager.questionMode?.mongoId,
                Constants.UserCommon.userInfo?.userId, 
                dataManager.patientId, 
                dataManager.dataId, 
                dataManager.answerId
            ), 
            object : ResponseCallback<RangeBean?> {
                override fun success(result: RangeBean?) {
                    val answerEntity = result?.normalRangeProp
                    // answerId becomes the returned versionId and is null when the result or
                    // normalRangeProp is null; that null sends the next branch to normalRanges.
                    dataManager.answerId = answerEntity?.versionId
                    
                    val normalRange = ArrayList<RangeBean.RangesBean>()
                    // With a versionId, each entry in ranges has its normal-range fields copied
                    // into maxValue, minValue, valueType and unitName in place, so the list the
                    // fragment receives uses the same fields as entries taken from normalRanges.
                    if (!dataManager.answerId.isNullOrEmpty()) {
                        result?.ranges?.filterNotNull()?.let {
                            for (bean in it) {
                                bean.maxValue = bean.max_NormalValue
                                bean.minValue = bean.min_NormalValue
                                bean.valueType = bean.normalValue_Type
                                bean.unitName = bean.unit_Name
                            }
                            normalRange.addAll(it)
                        }
                    } else {
                        result?.normalRanges?.filterNotNull()?.let {
                            normalRange.addAll(it)
                        }
                    }
                    
                    // The raw result, possibly null, is applied before the range list is
                    // delivered.
                    fragment.applyRangeBean(result)
                    
                    // rangeType is 1 for any non-empty versionId other than "custom", 2 for
                    // exactly "custom" and 3 for null or empty. For example, "custom" still takes
                    // the ranges branch above but yields 2 here.
                    val rangeType = if (!dataManager.answerId.isNullOrEmpty() && "custom" != dataManager.answerId) {
                        1
                    } else if ("custom" == dataManager.answerId) {
                        2
                    } else {
                        3
                    }
                    fragment.applyRangeValues(normalRange, rangeType, isReuse)
                }

                override fun fail(msg: String?) {
                    ToastUtils.showToast(msg)
                }

                override fun subDis(c: Disposable?) {
                    fragment.addDisposable(c)
                }
            }
        )
    }

    /**
     * 加载字段显隐配置，随后拉取药品回收数据。
     */
    fun loadShowHideData() {
        // The returned entity is stored in dataManager before parseColumnJson receives the raw
        // string.
        PatientMode.getInstance().loadResult(
            ApiClientHolder.apiService.getColumnJson(
                dataManager.questionMode?.fieldId, 
                Constants.UserCommon.projectBean?.run { id } ?: "", 
                dataManager.visitId, 
                dataManager.moduleId, 
                RoleUtils.roleId, 
                dataManager.questionMode?.mongoId, 
                dataManager.dataId
            ), 
            object : ResultDataCallback<String?, ShowHideEntity?> {
                override fun onSuccess(result: String?, data: ShowHideEntity?) {
                    dataManager.showHideEntity = data
                    fragment.parseColumnJson(result)
                }

                override fun fail(msg: String?) {
                    ToastUtils.showToast(msg)
                }

                override fun subDis(c: Disposable?) {
                    fragment.addDisposable(c)
                }
            }
        )
        // Called right after the column request is issued, not from its callback, so the medicine
        // load does not depend on that request succeeding.
        loadMedicineRecycle()
    }

    /**
     * 开启药品回收时拉取回收药品列表。
     */
    fun loadMedicineRecycle() {
        // Returns without a request when there is no questionMode or when isMedicineRecycle is
        // anything other than 1.
        val q = dataManager.questionMode ?: return
        if (q.isMedicineRecycle != 1) return

        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getMedicineCodeSelect(
                dataManager.moduleId,
                Constants.UserCommon.userInfo?.userId,
                dataManager.patientId
            ),
            object : ResponseCallback<MedicineResultBean?> {
                override fun success(data: MedicineResultBean?) {
                    // The list is copied into a mutable list and is null when the response or its
                    // list is null. medicineLoaded is set to true even in that case, before
                    // fillMedicineData runs.
                    dataManager.medicineList = data?.medRecycleList?.toMutableList()
                    dataManager.medicineLoaded = true
                    fragment.fillMedicineData()
                }

                override fun subDis(c: Disposable?) {
                    fragment.addDisposable(c)
                }

                // Failure is ignored: there is no toast and medicineLoaded keeps its previous
                // value.
                override fun fail(msg: String?) {
                }
            }
        )
    }

    /**
     * 提交核查结果；说明以 UTF-8 编码后提交。
     */
    fun submitQuestion(
        questionMode: QuestionMode,
        value: String?,
        instructionStr: String?,
        option: Int,
        passValue: String?,
        childType: String?,
        childTypeOtherStr: String?
    ) {
        // The loading popup is shown first, and both the success and fail callbacks dismiss it.
        fragment.showLoadingPopup()
        // Only the first role of the project is used, and its name and id fall back to empty
        // strings when the role list is missing or empty.
        val role = Constants.UserCommon.projectBean?.roleList?.getOrNull(0)
        // instructionStr is URL-encoded as UTF-8 and stays null when null. The final argument is
        // always null.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.submitQuestion(
                role?.roleName ?: "",
                Constants.UserCommon.projectBean?.run { id } ?: "",
                questionMode.moduleId,
                questionMode.patientId,
                role?.run { id } ?: "",
                option,
                questionMode.dataId,
                questionMode.visitId,
                questionMode.questionHistoryId,
                questionMode.columnId,
                instructionStr?.let { URLEncoder.encode(it, "utf-8") },
                questionMode.mongoId,
                value,
                questionMode.rowId,
                Constants.UserCommon.userInfo?.userId,
                passValue,
                childType,
                childTypeOtherStr,
                null
            ),
            object : ResponseCallback<Any?> {
                override fun fail(msg: String?) {
                    fragment.dismissDialogs()
                    ToastUtils.showToast(msg)
                }
                override fun subDis(c: Disposable?) {
                    fragment.addDisposable(c)
                }
                override fun success(result: Any?) {
                    fragment.dismissDialogs()
                    fragment.submitSuccess()
                }
            }
        )
    }

    /**
     * 处理图片 / 视频选择的返回结果，选择视频时限制大小后加入列表并上传。
     */
    fun handleImageResult(resultCode: Int, data: Intent?, isChooseVideo: Boolean = false) {
        // A cancelled pick or a missing Intent does nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return
        PictureUtils.getTakeImages(data) { list, isCameraVideo ->
            if (list.isNullOrEmpty()) return@getTakeImages
            for (i in list) {
                // In video mode, if any single item fails the Utils.isMoreThan check, the whole
                // batch is dropped and nothing is appended.
                if (isChooseVideo && Utils.isMoreThan(i.url)) {
                    ToastUtils.showToast("请选择大小不超过500M的视频")
                    return@getTakeImages
                }
            }
            // After appending, the whole photo list is scanned, so items left with status 2 by an
            // earlier failure are retried together with the new ones.
            dataManager.picManager?.appendPhotos(list)
            uploadPendingPhotos()
        }
    }

    /**
     * 提交回复说明；操作类型不为 1 时说明必填，[id] 为空时使用当前质疑记录的 id。
     */
    fun submitInstruction(content: String?, id: String?, isSubmit: Boolean) {
        // Operate type 1 allows empty content; every other type requires it.
        val opType = dataManager.operateType
        if (opType != 1 && content.isNullOrEmpty()) {
            ToastUtils.showToast(fragment.getString(com.lordator.red.trail.R.string.fill_instruction))
            return
        }
        fragment.showLoadingPopup()
        val role = Constants.UserCommon.projectBean?.roleList?.getOrNull(0)
        println("id${dataManager.questionMode?.questionHistoryId}")
        // An empty id falls back to the question's questionHistoryId, and isSubmit is sent as the
        // string "true" or "false". On success, the server message is shown as a toast.
        PatientMode.getInstance().loadBaseSimple(
            ApiClientHolder.apiService.replyQuestion(
                Constants.UserCommon.projectBean?.id,
                Constants.UserCommon.userInfo?.userId,
                role?.id ?: "",
                role?.roleName ?: "",
                if (id.isNullOrEmpty()) dataManager.questionMode?.questionHistoryId else id,
                "",
                content,
                "3",
                "true",
                dataManager.questionMode?.columnValue,
                dataManager.questionMode?.fieldId,
                dataManager.questionMode?.dataId,
                dataManager.questionMode?.moduleId,
                "0",
                dataManager.questionMode?.patientId,
                dataManager.questionMode?.visitId,
                dataManager.questionMode?.rowId,
                "",
                "",
                isSubmit.toString(),
                "false",
                "false"
            ),
            object : MessageCallback<Any?> {
                override fun onSuccessMessage(data: Any?, message: String?) {
                    fragment.dismissDialogs()
                    ToastUtils.showToast(message)
                    fragment.submitSuccess()
                }

                override fun fail(msg: String?) {
                    fragment.dismissDialogs()
                    ToastUtils.showToast(msg)
                }

                override fun subDis(c: Disposable?) {
                    fragment.addDisposable(c)
                }
            }
        )
    }


    /**
     * 上传列表中尚未上传的图片项（itemType 为 0，status 既不是 0 上传中也不是 1 已成功）。
     */
    fun uploadPendingPhotos() {
        val list = dataManager.picManager?.getPhotoList() ?: return
        list.forEach { updatePic ->
            if (updatePic.itemType == 0 && updatePic.status != 1 && updatePic.status != 0) {
                uploadPhoto(updatePic)
            }
        }
    }

    fun uploadPhoto(updatePic: UpdatePic) {
        // Status is set to 0 before the coroutine starts, so a second uploadPendingPhotos call
        // while this upload runs skips the item.
        updatePic.status = 0
        updatePic.progress = 0
        dataManager.picManager?.removePhoto(updatePic)
        // The upload runs in the fragment's lifecycleScope, so it is cancelled with that
        // lifecycle.
        fragment.lifecycleScope.launch {
            UploadUtils.commonOnlyUploadToAliOss(
                fragment, updatePic,
                object : PushListener {
                    override fun pushFail(message: String?) {
                        // A failure marks status 2 with progress 100 and switches channels:
                        // PUSH_FILE_TO_ALI becomes PUSH_FILE_TO_NET and any other value becomes
                        // PUSH_FILE_TO_ALI. A first failure on ALI therefore retries on NET, and a
                        // second one goes back to ALI.
                        updatePic.status = 2
                        updatePic.progress = 100
                        // 失败后切换上传通道，下次重试走另一种方式
                        when (updatePic.pushFromTypeEnum) {
                            PushFromTypeEnum.PUSH_FILE_TO_ALI -> {
                                updatePic.pushFromTypeEnum = PushFromTypeEnum.PUSH_FILE_TO_NET
                            }
                            else -> {
                                updatePic.pushFromTypeEnum = PushFromTypeEnum.PUSH_FILE_TO_ALI
                            }
                        }
                        dataManager.picManager?.removePhoto(updatePic)
                    }

                    override fun pushProgress(progress: Int) {
                        // Each progress value is written to the item and passed to removePhoto,
                        // the same way the fail and success paths report their changes.
                        updatePic.progress = progress
                        dataManager.picManager?.removePhoto(updatePic)
                    }

                    override fun pushSuccess(path: String) {
                        // The returned path is stored in both url and value, and status 1 keeps
                        // later scans from uploading the item again.
                        updatePic.url = path
                        updatePic.value = path
                        updatePic.status = 1
                        updatePic.progress = 100
                        L.d("updateTag", "path:$path")
                        dataManager.picManager?.removePhoto(updatePic)
                    }
                })
        }
    }

    /**
     * 提交前校验操作类型与必填项，通过后调用 [submitQuestion]。
     */
    fun checkAndSubmit(
        instructionStr: String?,
        typeStr: String?,
        optionItem: Option?,
        childTypeOption: Option?,
        childTypeOtherStr: String?
    ) {
        // Without a questionMode nothing is validated or submitted.
        val questionMode = dataManager.questionMode ?: return
        L.d("fieldTag", "questionMode:$questionMode")
        
        // 检查操作类型
        if (!dataManager.operateSelected) {
            ToastUtils.showToast(fragment.getString(R.string.pls_select_operate_type))
            return
        }
        
        // 根据操作类型进行校验
        when (dataManager.operateType) {
            2 -> {
                // 检查说明和问题类型
                if (instructionStr.isNullOrEmpty()) {
                    ToastUtils.showToast(fragment.getString(R.string.fill_instruction))
                    return
                }
                if (typeStr.isNullOrEmpty() || typeStr == fragment.getString(FaceppR.string.select)) {
                    ToastUtils.showToast(fragment.getString(R.string.pls_select_question_type))
                    return
                }
            }
            3 -> {
                // 检查说明
                if (instructionStr.isNullOrEmpty()) {
                    ToastUtils.showToast(fragment.getString(R.string.fill_instruction))
                    return
                }
            }
        }
        
        // 获取并转换 value
        val value = if (optionItem != null && dataManager.operateType != 1) {
            optionItem.selectValue.takeUnless { it.isNullOrEmpty() } ?: ""
        } else {
            ""
        }
        // childType is sent only when an option is chosen and the type is not 1, and it is still
        // null when childTypeOption is null.
        val childType = if (optionItem != null && dataManager.operateType != 1) {
            childTypeOption?.selectValue
        } else {
            null
        }
        
        // The operate type is passed as the option argument, together with the selectValue of the
        // pass-value option.
        submitQuestion(
            questionMode, 
            value, 
            instructionStr, 
            dataManager.operateType,
            dataManager.passValueOption?.selectValue, 
            childType, 
            childTypeOtherStr
        )
    }

    fun release() {
    }
}
