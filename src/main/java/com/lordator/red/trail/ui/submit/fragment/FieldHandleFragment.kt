/*
 * Builds a data-entry form from a JSON column layout, fills it with saved values, applies
 * reference ranges and linked-field conditions, and submits edits together with replies to
 * question records. initData creates fieldHandleDataManager from the arguments, and initView then
 * creates the two presenters and a UIModeImpl that sends parse callbacks to them, so initData must
 * run first. handleLayoutData builds the field views into llTableContent and passes this fragment
 * as the LoadingView, whose hideLoading fills in saved values and records a summary of them.
 * fetchQuestionDetails fills commitReplies and options, and saveFieldData sends them with the
 * table values. Photo picking, uploads and results from other screens come back through
 * onActivityResult, chosen by request code.
 */
package com.lordator.red.trail.ui.submit.fragment

import com.flyco.dialog.widget.ActionSheetDialog
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.callback.LoadingView
import app.callback.TextValidator
import app.callback2.ResponseCallback
import app.callback2.SoftKeyboardWatcher
import app.callback2.ViewClickUtils
import app.zenvira.GsonHelper
import app.form2.FormViewUtils
import app.form2.ViewVisibilityHelper
import app.submit.FieldDataSource
import app.submit.FieldHandlePresenter
import app.submit.FieldHandleFormPresenter
import app.validate.ColumnValueHelper
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CommitReplyDto
import com.lordator.red.trail.bean.PatientNameInfo
import com.lordator.red.trail.bean.image.PushPhotoBean
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.InputTableValueBean
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.bean.submission.QuestionDetailBean
import com.lordator.red.trail.bean.visit.ImagesDataBean
import com.lordator.red.trail.databinding.FieldHandleLayoutBinding
import com.lordator.red.trail.listener.ServicePushListener
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.parse.UIModeImpl
import com.lordator.red.trail.ui.parse.base.RangeBean
import com.lordator.red.trail.ui.parse.weight.ChPhotoWidget
import com.lordator.red.trail.ui.parse.weight.ChRangeValueView
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.parse.weight.MyLinearRadio
import com.lordator.red.trail.ui.submit.activity.FieldHandleActivity
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.FilePushCommon
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import io.reactivex.disposables.Disposable
import com.google.gson.reflect.TypeToken
import com.lordator.red.trail.ui.parse.activity.AutoTextActivity
import com.lordator.red.trail.ui.parse.activity.AutographInputActivity
import com.luck.picture.lib.config.PictureConfig

/**
 * Hosts the form and acts as the LoadingView for column building. All view work goes through
 * llTableContent, and all shared form state lives in fieldHandleDataManager.
 */
class FieldHandleFragment :
    BaseFragment(), LoadingView {

    /**
     * Set in initView; renders columns into the container and reads values back from it. Any use
     * before initView throws UninitializedPropertyAccessException.
     */
    private lateinit var uiModeImpl: UIModeImpl
    /**
     * Created in initData from the fragment arguments. Holds page mode, ids, parsed columns, saved
     * value JSON, and the views waiting for activity results. Both presenters take it, so it must
     * exist before initView.
     */
    private lateinit var fieldHandleDataManager: FieldDataSource
    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private var _binding: FieldHandleLayoutBinding? = null
    /**
     * Throws NullPointerException outside the bound window, including from a callback that arrives
     * after the view is destroyed.
     */
    private val binding get() = _binding!!

    /**
     * Null until initView; every call site uses ?., so calls made before then do nothing.
     */
    private var tableManager: FieldHandlePresenter? = null
    private var conditionManager: FieldHandleFormPresenter? = null
    /**
     * Replaced by each successful fetchQuestionDetails response.
     */
    var questionDetails: List<QuestionDetailBean>? = null
    private var projectId: String? = null
    private var userId: String? = null
    private var photoDialog: ActionSheetDialog? = null

    /**
     * Summary of the values shown when the form was filled. It stays empty until hideLoading
     * computes one, and saveFieldData compares against it to skip unchanged saves.
     */
    private var initialValue: String? = ""

    /**
     * One entry per question detail. It is cleared and rebuilt on each successful fetch, and
     * saveFieldData fills in each entry's description.
     */
    private val commitReplies = mutableListOf<CommitReplyDto>()

    /**
     * One Option per question detail. A successful fetch appends to it without clearing it first,
     * unlike commitReplies.
     */
    var options: MutableList<Option> = ArrayList()

    /**
     * Order matters: the presenters need fieldHandleDataManager, and UIModeImpl needs both
     * presenters as its listeners. refreshConditions and fetchQuestionDetails then run with
     * everything wired.
     */
    override fun initView() {
        tableManager = FieldHandlePresenter(this, fieldHandleDataManager)
        conditionManager = FieldHandleFormPresenter(this, fieldHandleDataManager)
        uiModeImpl = UIModeImpl(requireContext(), FieldHandleFragment::class.java.simpleName).apply {
            isAfter = true
            parseListener = conditionManager
            parseDataListener = tableManager
        }

        // Missing project or user data leaves empty strings here. uploadPicture later sends these
        // values as parameters.
        projectId = Constants.UserCommon.getProjectBean()?.id ?: ""
        userId = Constants.UserCommon.getUserInfo()?.userId ?: ""

        // Reads binding, so the view must already be bound when initView runs.
        updateVisibility()

        refreshConditions()

        // 获取题目回复内容
        fetchQuestionDetails()

    }

    /**
     * With no host activity, this returns before any listener is set, including the radio group
     * listener.
     */
    override fun initListener() {
        val activity = getHostActivity() ?: return
        SoftKeyboardWatcher.register(
            activity,
            object : SoftKeyboardWatcher.SoftKeyBoardChangeListener {
                override fun onKeyboardShown(height: Int) {

                }

                override fun onKeyboardHidden(height: Int) {
                    L.e("TAG", "keyBoardHide")
                    // 清除焦点层级
                    val root = binding.rlParent
                    if (root != null && root.focusedChild != null) {
                        // Focus is cleared on the focused child and then the root, so no field
                        // keeps focus once the keyboard closes.
                        root.focusedChild.clearFocus()
                        root.clearFocus()
                    }

                }

            },
        )
        // Any choice sets isClickRefuse and shows otherLayout. tv_radio1 shows the table with
        // isRefuse false; any other id hides it with isRefuse true.
        binding.rbContent.setOnCheckedChangeListener { _, checkedId ->
            fieldHandleDataManager.isClickRefuse = true
            binding.llOther.visibility = View.VISIBLE
            if (checkedId == R.id.tv_radio1) {
                binding.llTableContent.visibility = View.VISIBLE
                fieldHandleDataManager.isRefuse = false

            } else {
                fieldHandleDataManager.isRefuse = true
                binding.llTableContent.visibility = View.GONE
            }
        }
        // The checked-change listener is set just above, so this preselection for pageMode 2 also
        // runs it: the table shows and isRefuse becomes false.
        if (fieldHandleDataManager.pageMode == 2) {
            // Checking from code also fires the listener, so with pageMode 2 llOther is shown even
            // though updateVisibility hid it.
            binding.rbContent.check(R.id.tv_radio1)
        }
        // Both radio rows check their ids through rbContent. The checked-change listener above
        // therefore handles visibility and the refuse flags, whichever way a choice is made.
        binding.tvRadio1.setOnClickListener(FirstRadioClickListener(binding.tvRadio1, 300L,this))
        binding.tvRadio2.setOnClickListener(SecondRadioClickListener(binding.tvRadio2, 300L,this))
    }

    /**
     * Debounced click for the first radio row. `or` evaluates both sides, and the click goes
     * through when more than timeout ms have passed since the last recorded click on this view, or
     * when the view is Checkable. Example with timeout 300: last click at 1000 and now 1200 gives
     * 200, which is not over 300, so the click is dropped unless the view is Checkable. The view
     * must be a MyLinearRadio, or the cast throws ClassCastException.
     */
    private class FirstRadioClickListener(
        private val view: View,
        private val timeout: Long,
        private val fragment: FieldHandleFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if ((now - ViewClickUtils.getLastClickTime(view) > timeout) or (view is Checkable)) {
                ViewClickUtils.setLastClickTime(view, now)
                val view = view as MyLinearRadio
                fragment.binding.rbContent.check(R.id.tv_radio1)
            }
        }
    }

    /**
     * Same debounce rule as FirstRadioClickListener, but it checks tv_radio2. The group listener
     * treats that choice as a refusal and hides the table.
     */
    private class SecondRadioClickListener(
        private val view: View,
        private val timeout: Long,
        private val fragment: FieldHandleFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if ((now - ViewClickUtils.getLastClickTime(view) > timeout) or (view is Checkable)) {
                ViewClickUtils.setLastClickTime(view, now)
                val view = view as MyLinearRadio
                fragment.binding.rbContent.check(R.id.tv_radio2)
            }
        }
    }


    /**
     * initView, initListener and every handler read this object, so it must be created before
     * them.
     */
    override fun initData() {
        fieldHandleDataManager = FieldDataSource(arguments)
    }

    override fun getLayoutId(): Int {
        return R.layout.field_handle_layout
    }

    /**
     * Parses the layout JSON into columns, stores them, rebuilds fieldIds and renders the views.
     * Null or empty JSON, or JSON that parses to null, shows layout_error and changes no state.
     * Gson throws on malformed JSON, and that is not caught here.
     */
    fun handleLayoutData(data: String?) {
        // 渲染Json 布局信息
        if (data.isNullOrEmpty()) {
            ToastUtils.showToast(getString(R.string.layout_error))
            return
        }
        val columns: MutableList<ViewColumn>? =
            GsonHelper.getInstance().gson.fromJson(data, ViewColumnListToken().type)
        if (columns == null) {
            ToastUtils.showToast(getString(R.string.layout_error))
            return
        }
        fieldHandleDataManager.viewColumns = columns
        // Reset before markHiddenColumns appends to it, so ids from an earlier layout do not
        // remain.
        fieldHandleDataManager.fieldIds = ""
        markHiddenColumns(columns)

        // showAdd is true for every role except CRA and PM. Views are enabled for CRA and PM, and
        // otherwise only when questionMode exists with editStatus 3.
        val showAdd = !RoleUtils.isCRA() && !RoleUtils.isPM()
        val viewEnable = if (RoleUtils.isCRA() || RoleUtils.isPM())
            true
        else {
            val questionMode = fieldHandleDataManager.questionMode
            if (questionMode == null) {
                false
            } else {
                questionMode.editStatus == 3
            }
        }
        // Passes this as the LoadingView. Its showLoading reports a layout failure, and its
        // hideLoading fills in values.
        uiModeImpl.addColumnViews(
            binding.llTableContent, columns, true, "", showAdd,
            viewEnable, null,
            this
        )
    }

    /**
     * Used by the column builder to report failure, so it shows an error toast, not a spinner.
     */
    override fun showLoading() {
        ToastUtils.showToast("创建布局失败")
    }

    /**
     * Registers the container with ViewVisibilityHelper, marks fields loaded and fills medicine
     * options. Then, when saved JSON exists, it parses the values, merges table-type entries,
     * shows them and records initialValue. Ranges are loaded last, after the values are in the
     * views.
     */
    override fun hideLoading() {
        ViewVisibilityHelper.registerRootView(
            requireContext(),
            binding.llTableContent
        )
        fieldHandleDataManager.fieldsLoaded = true
        fillMedicineOptions()
        val valueJson = fieldHandleDataManager.fieldValueJson
        if (!valueJson.isNullOrEmpty()) {
            val values: MutableList<ColumnValue>? =
                GsonHelper.getInstance().gson.fromJson(valueJson, ColumnValueListToken().type)
            // When titles exist, every inputTableValue row of every value gets the same titles
            // reference.
            val titles = fieldHandleDataManager.questionMode?.titles
            // 对title重新赋值
            if (!titles.isNullOrEmpty() && values != null) {
                for (value in values) {
                    value.inputTableValue?.forEach {
                        it.title = fieldHandleDataManager.questionMode?.titles
                    }
                }
            }
            L.d("fieldTag", "titles:${fieldHandleDataManager.questionMode?.titles}")

            // fieldId相同且fieldInputType为9、26、29的数据，将它们的inputTableValue合并为一条
            val groups = values
                ?.filter {
                    it.fieldInputType == 9 || it.fieldInputType == 29 || it.fieldInputType == 26
                }
                ?.groupBy { it.fieldID }
            val newSpecialValues = ArrayList<ColumnValue>()
            newSpecialValues.addAll(groups?.map { (fieldID, items) ->
                val first = items.first()
                val newForTable = ArrayList<InputTableValueBean>()
                for (itemValue in items) {
                    newForTable.addAll(itemValue.inputTableValue ?: ArrayList())
                }
                first.apply {
                    inputTableValue = newForTable
                }
            } ?: ArrayList())
            val items = ArrayList<ColumnValue>()
            values?.let {
                items.addAll(it.filter {
                    !(it.fieldInputType == 9 || it.fieldInputType == 29 || it.fieldInputType == 26)
                })
            }
            items.addAll(newSpecialValues)
            uiModeImpl.showColumnValues(items, binding.llTableContent)
            // Reads back what the views now show, with a validator that always returns false, and
            // uses the same arguments as saveFieldData. This keeps the two summaries comparable.
            val columnValues = uiModeImpl.getColumnValues(
                binding.llTableContent,
                object : TextValidator {
                    override fun validate(text: String, viewType: Int): Boolean {
                        return false
                    }
                },
                false,
            )
            if (!columnValues.isNullOrEmpty()) {
                initialValue = ColumnValueHelper.buildValueSummary(columnValues.toMutableList())
            }
        }
        tableManager?.loadNormalRanges()
        binding.llTableContent.requestFocus()
    }

    /**
     * Depth-first walk that appends each non-empty id and a comma, each parent before its hidden
     * children. Example: a (hidden b), then c gives "a,b,c,".
     */
    private fun markHiddenColumns(columns: List<ViewColumn>) {
        columns.forEachIndexed { index, column ->
            if (!column.id.isNullOrEmpty()) {
                fieldHandleDataManager.fieldIds += "${column.id},"
            }
            val hiddenColumn = column.hiddenColumn
            if (!hiddenColumn.isNullOrEmpty()) {
                markHiddenColumns(hiddenColumn)
            }
        }
    }

    /**
     * A null bean does nothing. Null range entries are dropped before warn ranges are applied to
     * the container. Each trigger then starts a value load through tableManager.
     */
    fun applyRangeBean(rangeBean: RangeBean?) {
        // 为有参考范围的字段 设置参考范围
        if (rangeBean == null)
            return
        if (!rangeBean.ranges.isNullOrEmpty()) {
            ColumnValueHelper.applyWarnRanges("", rangeBean.ranges?.filterNotNull(), binding.llTableContent)
        }
        // 查询有联动 join的数据
        val triggers = rangeBean.triggers
        if (!triggers.isNullOrEmpty()) {
            triggers.forEach {
                tableManager?.loadFieldValues(it)
            }
        }
    }

    /**
     * Updates every range view (type 70) and table view (type 9) in the container. For a range
     * view, the match is the first record with the same id and the same unit. An empty view unit
     * matches only records whose unitName is null or empty. Example: with view unit "mg" and
     * records {x, null} and {x, "mg"}, the second record matches. matchedRange is null when
     * nothing matches.
     */
    fun refreshTableRanges(
        records: MutableList<RangeBean.RangesBean>,
        operationType: Int,
        isFirstCommit: Boolean = false,
    ) {
        val rangeViews = FormViewUtils.findViewsByType(binding.llTableContent, 70)

        for (parseView in rangeViews) {
            if (parseView !is ChRangeValueView) continue
            val fieldUnit = parseView.getUnit() ?: ""
            val fieldId = parseView.viewColumnData?.id
            val matchedRange = if (fieldUnit.isEmpty()) {
                records.filter {
                    if (it.id != fieldId) {
                        return@filter false
                    }
                    val unit = it.unitName
                    unit.isNullOrEmpty()
                }.takeIf { it.isNotEmpty() }?.get(0)
            } else {
                records.filter {
                    if (it.id != fieldId) {
                        return@filter false
                    }
                    val otherUnit = it.unitName
                    otherUnit == fieldUnit
                }.takeIf { it.isNotEmpty() }?.get(0)
            }
            // operationType 1 applies the range and disables inputs. Type 2 skips applying and
            // refreshes state unless this is the first commit. Any other type only applies the
            // range.
            if (operationType != 2) {
                parseView.onRangeChanged(matchedRange, records)
            }
            when (operationType) {
                1 -> {
                    parseView.disableRangeInputs()
                }
                2 -> {
                    if (!isFirstCommit) {
                        parseView.refreshRangeState()
                    }
                }
            }

        }
        // 只对表格内部的RangeText做处理

        val tableViews = FormViewUtils.findViewsByType(binding.llTableContent, 9)
        for (parseView in tableViews) {

            if (parseView !is ChTableView) continue
            // Tables get every record, plus a flag that is true only for operationType 2.
            parseView.updateReferenceRanges(operationType == 2, records)
        }

    }

    /**
     * 传入当前的被联动的字段 进行与本联动字段相关的联动
     */
    fun triggerConditions(beTriggeredId: String?, conditionIdLists: List<String>?) {
        // A null triggered id is passed on as an empty string.
        conditionManager?.bindConditionTriggers(beTriggeredId ?: "",
            conditionIdLists, binding.llTableContent, tableManager)
    }


    /**
     * Exposes the shared container to callers.
     */
    fun getTableContent(): LinearLayout {
        return binding.llTableContent
    }

    /**
     * Uploads one picked image and suspends until the upload callback fires. Both success and
     * failure resume the coroutine, so a failed image does not stop the loop in
     * handleTakeImagesResult. If neither callback fires, it stays suspended until lifecycleScope
     * is cancelled.
     */
    private suspend fun uploadPicture(updatePic: UpdatePic) {
        val photoDataSource = fieldHandleDataManager.photoDataSource
        val isCheckPatient =
            photoDataSource is ChPhotoWidget
        val params: MutableMap<String, String?> = LinkedHashMap()
        params["token"] = "YOUR_UPLOAD_TOKEN"
        params["version"] = "262.0"
        params["dataId"] = fieldHandleDataManager.dataId ?: ""
        params["moduleId"] = fieldHandleDataManager.moduleId ?: ""
        params["visitId"] = fieldHandleDataManager.visitId ?: ""
        params["patientId"] = fieldHandleDataManager.patientId ?: ""
        params["projectId"] = projectId
        params["userId"] = userId
        // checkPatient is "1" only for a ChPhotoWidget source. Otherwise the key stays in the map
        // with a null value.
        params["checkPatient"] = if (isCheckPatient) "1" else null
        params["device"] = "and"
        params["appname"] = "91trial"

        // Status 0 and progress 0 mark the item as uploading before removePhoto is called with it.
        // Success later sets status 1, and failure sets status 2, both with progress 100.
        updatePic.status = 0
        updatePic.progress = 0
        fieldHandleDataManager.photoDataSource?.removePhoto(updatePic)
        suspendCancellableCoroutine<Unit> { continuation ->
            FilePushCommon.uploadImageFile(
                this,
                updatePic.url ?: "",
                updatePic.isCheckOriginal,
                params,
                object : ServicePushListener<PushPhotoBean> {
                    override fun pushSuccess(path: PushPhotoBean?) {
                        updatePic.url = path?.fileUrl
                        updatePic.value = path?.fileUrl

                        updatePic.status = 1
                        updatePic.progress = 100

                        val photoBean = PatientNameInfo(path?.picturePatientName,
                            path?.patientName,
                            path?.pictureSex, path?.patientSex, path?.pictureExceptions)

                        // Exception codes "1" and "4" set picExceptions to 4 and exceptionLog to
                        // 2. Any other code, or a null result, sets both to 0.
                        val isException = path?.pictureExceptions == "1" ||
                                path?.pictureExceptions == "4"

                        val imgsBean = updatePic.imgsBean ?: ImagesDataBean()
                        updatePic.imgsBean =
                            imgsBean.copy(collectPatientName = "",
                                img_Url = path?.fileUrl ?: "",
                                picExceptions = if (isException) 4 else 0,
                                exceptionLog = if (isException) 2 else 0,
                                moduleId = fieldHandleDataManager.moduleId,
                                approveTypeStr = "", remark = "", moduleName = "", patient_Id = "",
                                picturePatientInfo = photoBean)
                        fieldHandleDataManager.photoDataSource?.removePhoto(updatePic)
                        continuation.resume(Unit)
                    }

                    override fun pushFail(error: String?) {
                        updatePic.status = 2
                        updatePic.progress = 100
                        fieldHandleDataManager.photoDataSource?.removePhoto(updatePic)
                        continuation.resume(Unit)
                    }

                },
            )

        }


    }

    /**
     * Does nothing without a host activity, or when requestCameraPermission returns false. The
     * video-capture item appears only outside OCR mode when the project's isUploadVideo is 1.
     */
    fun showPhotoPicker(isOcr: Boolean) {
        getHostActivity() ?: return
        val needRequestPermission = PermissionUtils.requestCameraPermission(
            requireActivity(),
        )
        if (!needRequestPermission) return
        val canUploadVideo = Constants.UserCommon.getProjectBean()?.isUploadVideo == 1

        val choiceItems = if (!isOcr && canUploadVideo) {
            arrayOf("拍照", "拍摄", "相册")
        } else {
            arrayOf("拍照", "相册")
        }
        // The dialog is rebuilt on each call unless it is showing, so its item list matches the
        // current mode. The click handler is replaced every time and uses the current isOcr.
        if (photoDialog?.isShowing != true) {
            photoDialog = ActionSheetDialog(context, choiceItems, null).isTitleShow(false)
        }
        photoDialog?.setOnOperItemClickL { _, _, position, _ ->
            when (position) {
                // Position 0 always captures a photo, passing isOcr on. Position 1 is video
                // capture when three items are shown, and otherwise the multi-select gallery.
                // Position 2 calls onPickFromVideo. Both multi-select pickers allow up to 50
                // items.
                0 -> PictureUtils.onPickFromCapture(
                    this,
                    isOcr
                )
                1 -> if (!isOcr && canUploadVideo) PictureUtils.onPickFromVideoCapture(
                    this
                ) else PictureUtils.onPickFromGallery(
                    this,
                    isSingle = false,
                    maxSelectNum = 50
                )
                else -> PictureUtils.onPickFromVideo(
                    this,
                    isSingle = false,
                    maxSelectNum = 50
                )
            }
            photoDialog?.dismiss()
        }
        if (!photoDialog!!.isShowing) {
            photoDialog?.show()
        }

    }

    /**
     * 填充药品数据
     */
    fun fillMedicineOptions() {
        if (!fieldHandleDataManager.hasMedicineSource) return
        if (!fieldHandleDataManager.hasMedicineList) return
        val medicines = fieldHandleDataManager.medicineList
        if (medicines.isNullOrEmpty()) return
        medicines.forEach { medicine ->
            val problemViews = ViewVisibilityHelper.findViewsById(
                medicine.fieldId,
                binding.llTableContent,
            )
            if (problemViews != null) {
                for (view in problemViews) {
                    view.setSelectData(medicine.selectData)
                }

            }
        }
    }

    /**
     * Shows a loading popup and requests question details using the project's first role id, which
     * is null when there are no roles. The subscription is passed to addDisposable.
     */
    fun fetchQuestionDetails() {
        showLoadingPopup()
        val mRoleListBeans =
            Constants.UserCommon.getProjectBean()?.roleList?.getOrNull(0)
        PatientMode.getInstance().loadBase(ApiClientHolder.apiService.loadQuestions(
            Constants.UserCommon.getProjectBean()?.id,
            fieldHandleDataManager.dataId, fieldHandleDataManager.patientId,
            fieldHandleDataManager.visitId, fieldHandleDataManager.moduleId,
            fieldHandleDataManager.questionMode?.columnId,
            fieldHandleDataManager.rowId, mRoleListBeans?.id, fieldHandleDataManager.questionMode?.questionId,
            Constants.UserCommon.getUserInfo()?.userId),
            object : ResponseCallback<List<QuestionDetailBean>> {
                override fun subDis(c: Disposable?) {
                    addDisposable(c)
                }

                override fun success(data: List<QuestionDetailBean>?) {
                    dismissDialogs()
                    // commitReplies is rebuilt from scratch, so each reply starts with an empty
                    // description.
                    commitReplies.clear()
                    questionDetails = data
                    if (data != null) {
                        for (bean in data) {
                            commitReplies.add(CommitReplyDto(bean.id, "", bean.roleType))
                            val option = Option()
                            // roleType 1, 2 and 3 map to role labels, and any other value gives
                            // "". isOther keeps the raw roleType.
                            option.selectData = when (bean.roleType) {
                                1 -> "CRA"
                                2 -> "DM"
                                3 -> "QC"
                                else -> ""
                            }

                            option.id = bean.id
                            option.selectValue = bean.questionDes
                            option.isOther = bean.roleType
                            options.add(option)
                        }

                    }
                }

                override fun fail(message: String?) {
                    dismissDialogs()
                    ToastUtils.showToast(message)
                }
            })

    }

    /**
     * Delegates the upload to tableManager; it does nothing before initView.
     */
    fun updatePictureItem(updatePic: UpdatePic) {
        tableManager?.uploadPhoto(updatePic)
    }

    /**
     * Returns "" without a host activity. A host that is not a FieldHandleActivity makes the cast
     * throw ClassCastException.
     */
    fun getModifyRecordId(): String? {
        val activity = getHostActivity() ?: return ""
        return (activity as FieldHandleActivity).modifyRecordId
    }

    /**
     * Returns 0 without a host activity; the same cast rule as getModifyRecordId applies.
     */
    fun getPageMode(): Int {
        val activity = getHostActivity() ?: return 0
        return (activity as FieldHandleActivity).pageMode
    }

    /**
     * Returns "" without a host activity; the same cast rule as getModifyRecordId applies.
     */
    fun getReplyRecordId(): String? {
        val activity = getHostActivity() ?: return ""
        return (activity as FieldHandleActivity).replyRecordId
    }

    /**
     * Returns null when tableManager has not been created yet.
     */
    fun refreshConditions() = tableManager?.saveFieldValue()

    /**
     * pageMode 1 hides the selection row and shows llOther at once. Every other mode shows the
     * selection and hides llOther until a radio is chosen.
     */
    fun updateVisibility() {
        L.d("fieldTag", "type:${fieldHandleDataManager.pageMode}")
        if (fieldHandleDataManager.pageMode == 1) {
            binding.llSelect?.visibility = View.GONE
            binding.llOther?.visibility = View.VISIBLE
        } else {
            binding.llSelect?.visibility = View.VISIBLE
            binding.llOther?.visibility = View.GONE
        }
    }

    object ImagesTakenCallback :
        Function2<MutableList<UpdatePic>?, Boolean, Unit> {
        override fun invoke(update: MutableList<UpdatePic>?, short: Boolean) {
            if (update.isNullOrEmpty()) return
        }
    }

    /**
     * Blocks saving with a toast when Utils.isRejectEdit() is true; otherwise it saves.
     */
    fun checkEditAndSave() {
        if (Utils.isRejectEdit()) {
            ToastUtils.showToast("该项目已完结，不可编辑")
            return
        }
        saveFieldData()
    }

    /**
     * 保存表格数据前的判断是否作出了修改
     */
    fun saveFieldData() {
        // 判断是否有修改
        val checkValues = uiModeImpl.getColumnValues(
            binding.llTableContent, object : TextValidator {
                override fun validate(text: String, viewType: Int): Boolean {
                    return false
                }
            }, false,
        )
        // Skips saving, with a tip dialog, only when the current summary equals initialValue, the
        // user is not CRA and the refuse radio is not checked. If no values are read back, this
        // check is skipped and saving goes ahead.
        if (!checkValues.isNullOrEmpty()) {
            val valueSummary = ColumnValueHelper.buildValueSummary(checkValues.toMutableList())
            if (initialValue == valueSummary && !RoleUtils.isCRA() &&
                !binding.tvRadio2.isChecked
            ) {
                CommonDialog.showTipsDialog(requireContext(), "数据没做修改，不做无效保存")
                return
            }
        }
        // The trimmed text becomes the description on every reply.
        val description = binding.etContentCra.text.toString().trim()

        commitReplies.forEach {
            it.description = description
        }
        // The first reply supplies questionId; it is "" when there are no replies.
        var questionId = ""
        if (commitReplies.isNotEmpty()) {
            questionId = commitReplies[0].questionId ?: ""
        }
        val isCreateMode =
            fieldHandleDataManager.pageMode
        // True when any reply has superviseType 3.
        val isCRAFlag = commitReplies.any { it.superviseType == 3 }
        tableManager?.saveFields(
            questionId, uiModeImpl,
            binding.llTableContent,
            fieldHandleDataManager.pageMode, description, null,
            null, isCRAFlag,
            commitReplies,
        )
    }

    /**
     * Sets RESULT_OK and then finishes the host; it does nothing without a host activity.
     */
    fun finishWithResult() {
        getHostActivity()?.setResult(Activity.RESULT_OK)
        getHostActivity()?.finish()
    }

    /**
     * Subclassing TypeToken keeps the generic list type, so Gson can parse these lists.
     */
    class ViewColumnListToken : TypeToken<MutableList<ViewColumn>?>()
    class ColumnValueListToken : TypeToken<MutableList<ColumnValue>?>()

    /**
     * Ignored unless the result is RESULT_OK with data. Each image is flagged for ChPhotoWidget
     * and added to the photo source first. The images are then uploaded one at a time, in order,
     * in lifecycleScope. Leaving that scope cancels the uploads that remain.
     */
    fun handleTakeImagesResult(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) return

        PictureUtils.getTakeImages(
            data
        ) { imageList: MutableList<UpdatePic>?, _: Boolean ->
            if (imageList.isNullOrEmpty()) return@getTakeImages

            val isCheckPatient = fieldHandleDataManager.photoDataSource is ChPhotoWidget
            for (item in imageList) {
                item.isChPhotoWidget = isCheckPatient
            }

            fieldHandleDataManager.photoDataSource?.appendPhotos(imageList)
            lifecycleScope.launch {
                for (item in imageList) {
                    uploadPicture(item)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        L.d(
            "tableResultTag",
            "requestCode:${requestCode},resultCode:${resultCode}"
        )
        // Routes each result by request code to a presenter, to the image handler, or to the view
        // stored in fieldHandleDataManager.
        when (requestCode) {
            0 -> {
                tableManager?.handlePictureResult(resultCode, data, true)
            }
            PictureConfig.CHOOSE_REQUEST -> handleTakeImagesResult(resultCode, data)
            333 -> {
                conditionManager?.handleTableResult(resultCode, data)
            }
            AutoTextActivity.REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val drawText = fieldHandleDataManager.currentDrawTextView
                    drawText?.setResultText(data?.getStringExtra("result_str"))
                }
                // Cleared on every result, so a later result cannot reach a stale view.
                fieldHandleDataManager.currentDrawTextView = null
            }
            8233 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    PictureUtils.getTakeImages(data, ImagesTakenCallback)
                }
            }
            AutographInputActivity.REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val autograph = fieldHandleDataManager.autographView
                    autograph?.setResultChildValue(data?.getStringExtra("resultValueList"))
                }
                // Cleared on every result, as with AutoTextActivity.REQUEST_CODE.
                fieldHandleDataManager.autographView = null
            }
        }
    }

    /**
     * Audio release and root removal both use binding, so they must run before _binding is
     * cleared.
     */
    override fun onDestroyView() {
        ViewVisibilityHelper.releaseAudio(requireContext())
        ViewVisibilityHelper.removeRootView(
            requireContext(),
            binding.llTableContent
        )

        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound before super.onViewCreated, so binding is ready for the base class.
        _binding = FieldHandleLayoutBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Releases voice views in the container.
     */
    fun clearTableContent() {
        ViewVisibilityHelper.releaseVoiceViews(binding.llTableContent)
    }
}
