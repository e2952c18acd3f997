/*
 * Drives the add/edit patient form screen: it fills the form from the data manager, answers
 * callbacks from the form widgets, runs the uploads and checks the form before submitting it. Each
 * widget callback first stores the calling widget in a data manager field (photoCallback,
 * scanView, autographView, drownTextView) or in activity.tableView, then opens a picker, scanner,
 * dialog or activity. Later result handlers, such as handlePickResult, handleTableResult and the
 * scan callback, find their target through that stored field, so the callback has to run before
 * its result arrives. Several callbacks refuse to act while editStatus is 3, and isEditable
 * reports the same condition. The loading dialog is shown before uploads and commits, and each
 * early return or upload failure in this class dismisses it.
 */
package app.addpatient

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import app.callback.ContentViewListener
import app.callback.ShowHideListener
import app.callback.TextValidator
import app.callback2.PushCallback
import app.zenvira.ZenviRaPresenter
import app.zenvira.GsonHelper
import app.form.input.TableLauncher
import app.form2.FormViewUtils
import app.form2.ViewVisibilityHelper
import app.photo.PhotoDataSource
import app.validate.ColumnValueHelper
import cn.bertsir.zbar.QrConfig
import cn.bertsir.zbar.QrManager
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.InputTableValueBean
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.ShowHideEntity
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.bean.patient.MedicineResultBean.MedicineListBean
import com.lordator.red.trail.bean.user.UserInfoBean
import com.lordator.red.trail.ui.camera.activity.CameraOcrActivity
import com.lordator.red.trail.ui.parse.UIModeImpl
import com.lordator.red.trail.ui.parse.activity.AutoTextActivity
import com.lordator.red.trail.ui.parse.activity.AutographInputActivity
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.weight.ChAutographView
import com.lordator.red.trail.ui.parse.weight.ChDrownTextView
import com.lordator.red.trail.ui.parse.weight.ChEditText
import com.lordator.red.trail.ui.parse.weight.ChPhotoView
import com.lordator.red.trail.ui.parse.weight.ChPhotoWidget
import com.lordator.red.trail.ui.parse.weight.ChScan
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.parse.weight.ChUploadVideoView
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.ui.task.activity.ZenviRaActivity
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.FilePushCommon
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.luck.picture.lib.utils.SdkVersionUtils
import app.permission.PermissionChecker
import app.preview.ImagePreviewLauncher
import tablerules.ColumnValueFilter

/**
 * Presenter bound to AddPatientActivity and its AddPatientParams; activity and dataManager come
 * from ZenviRaPresenter. The shared form state lives in dataManager.
 */
class AddPatientFormPresenter(
    activity: AddPatientActivity,
    patientDataManager: AddPatientParams
) : ZenviRaPresenter<AddPatientActivity, AddPatientParams>(activity, patientDataManager) {

    /**
     * Read once on first access and then cached, so later changes to Constants.UserCommon.userInfo
     * are not seen here.
     */
    private val userInfo: UserInfoBean? by lazy {
        Constants.UserCommon.userInfo
    }

    /**
     * Linear search that returns the first medicine bean whose fieldId equals the argument. A null
     * or empty fieldId makes every bean skip, so the result is null; beans with an empty fieldId
     * never match.
     */
    fun findMedicineBean(fieldId: String?): MedicineListBean? {
        val medicineList = dataManager.medicineList
        medicineList?.forEach { bean ->
            if (fieldId.isNullOrEmpty() || bean.fieldId.isNullOrEmpty()) return@forEach
            if (fieldId == bean.fieldId) return bean
        }
        return null
    }

    /**
     * True only when a non-empty selectValue equals some option's non-empty selectValue. A null or
     * empty selectValue always gives false.
     */
    fun containsOption(selectValue: String?, selectData: List<Option>): Boolean {
        selectData.forEach { option ->
            if (selectValue.isNullOrEmpty() || option.selectValue.isNullOrEmpty()) return@forEach
            if (selectValue == option.selectValue) {
                return true
            }
        }
        return false
    }

    fun containsHashMark(inputValue: String?): Boolean {
        return !inputValue.isNullOrEmpty() && inputValue.contains("#")
    }

    /**
     * Keeps the text before the first '#': "abc#x" becomes "abc", "#x" becomes "", and null or
     * text without '#' is returned unchanged.
     */
    fun stripHashSuffix(inputValue: String?): String? {
        if (inputValue.isNullOrEmpty() || !inputValue.contains("#")) return inputValue
        return inputValue.substring(0, inputValue.indexOf("#"))
    }
    
    /**
     * Editing an existing patient fills the saved JSON into the views and loads initial values. A
     * new patient instead gets the hospital options and the ID-card fields. In both cases the
     * show/hide rules then run for the linked field groups while the helper is enabled.
     */
    fun prepareFormView(
        uiModeImpl: UIModeImpl,
        viewGroup: ViewGroup,
        body: AddPatientPresenter?
    ) {
        L.d("audioVoiceTag", "dataJson:" + dataManager.dataJson)
        if (!dataManager.isAddNewPatient) {
            uiModeImpl.fillData(dataManager.dataJson, viewGroup)
            L.d("dataMnaager", "dataManager:" + dataManager.viewColumns?.get(0)?.columnName)
            body?.loadInitialValues()
        }
        if (dataManager.isAddNewPatient) {
            // Picking a hospital stores its id in dataManager.hostId, which onTableColumnChanged
            // later passes on as hostIdStr.
            uiModeImpl.showHospitalOptions(
                Constants.UserCommon.projectBean?.hospitalDDL,
                viewGroup,
                dataManager.isAddNewPatient,
                object : ChEditText.OptionSelectListener {
                    override fun onOptionSelected(option: Option) {
                        dataManager.hostId = option.id
                    }
                })
            uiModeImpl.fillIdCard(
                dataManager.idCardName,
                dataManager.idCardCode,
                dataManager.idCardFolk,
                dataManager.idCardAddress,
                viewGroup
            )
        }
        // Each linked field group is serialized to JSON and sent as its own show/hide request.
        // ShowHideCallback turns the helper off on the first response, so later prepareFormView
        // calls skip this block.
        if (ViewVisibilityHelper.isEnabled()) {
            FormViewUtils.buildLinkFieldGroups(viewGroup).forEach { childViewColumnList ->
                val json = GsonHelper.instance.gson.toJson(childViewColumnList)
                body?.loadShowHide("", json, ShowHideCallback(viewGroup))
            }
        }
    }

    /**
     * Uploads the photo for OCR and shows the loading dialog first. A null or empty path returns
     * before any dialog appears. Only PatientPushCallback.pushFail dismisses the dialog here; on
     * success the work passes to dispatchOcrWithCompress.
     */
    fun uploadFile(
        id: String?,
        mapName: String?,
        filePath: String?,
        checkOriginal: Boolean,
        body: AddPatientPresenter?
    ) {
        if (filePath.isNullOrEmpty()) {
            return
        }
        activity.showDialogLoad()
        body?.uploadOcrPhoto(
            filePath,
            checkOriginal,
            PatientPushCallback(body, id, mapName, filePath, this)
        )

    }

    /**
     * Appends picked media to the widget last stored in dataManager.photoCallback and then uploads
     * the pending photos. It proceeds only when requestCode equals Activity.RESULT_OK and data is
     * present.
     */
    fun handlePickResult(
        requestCode: Int,
        data: Intent?,
        body: AddPatientPresenter?,
        isVideo: Boolean = false
    ) {
        if (requestCode == Activity.RESULT_OK && data != null) {
            PictureUtils.getTakeImages(data) { resultList, isOriginal ->
                if (resultList.isNullOrEmpty()) {
                    return@getTakeImages
                }
                // If any one video fails the Utils.isMoreThan check, the whole batch is dropped
                // after a toast and nothing is appended.
                if (isVideo && resultList.any { Utils.isMoreThan(it.url) }) {
                    ToastUtils.showToast("请选择大小不超过500M的视频")
                    return@getTakeImages
                }
                dataManager.photoCallback?.appendPhotos(resultList)
                body?.uploadPendingPhotos()
            }
        }
    }

    /**
     * Uploads a file and sends the returned remote path to dispatchOcr with empty first two
     * arguments. The dialog is dismissed on both outcomes.
     */
    fun pushFile(filePath: String?, isCompress: Boolean, body: AddPatientPresenter?) {
        if (filePath.isNullOrEmpty()) {
            return
        }
        activity.showDialogLoad()
        body?.uploadOcrPhoto(filePath, isCompress, object : PushCallback {
            override fun pushSuccess(path: String) {
                activity.dismissDialogLoad()
                body.dispatchOcr("","",path)
            }

            override fun pushFail(errorMsg: String?) {
                activity.dismissDialogLoad()
            }


        })
    }

    /**
     * With isPush, the file is added locally to the current photo widget and uploaded through
     * uploadPhoto, with no loading dialog. Otherwise it goes through OCR upload, and the dialog is
     * not shown here but PatientUploadCallback dismisses it.
     */
    fun pushOrUpload(
        isPush: Boolean,
        id: String?,
        mapName: String?,
        filePath: String?,
        checkOriginal: Boolean,
        body: AddPatientPresenter?
    ) {
        if (filePath.isNullOrEmpty()) {
            return
        }

        if (isPush) {
            val updatePic = UpdatePic()
            updatePic.url = filePath
            updatePic.isCheckOriginal = checkOriginal
            dataManager.photoCallback?.addPhoto(updatePic)
            body?.uploadPhoto(updatePic)
            return
        }
        body?.uploadOcrPhoto(
            filePath,
            checkOriginal,
            PatientUploadCallback(id, body, mapName, this)
        )
    }

    /**
     * Applies the returned show/hide rules to the group. It disables ViewVisibilityHelper on
     * success and on error, so only one response per enable is acted on.
     */
    private class ShowHideCallback(private val groupView: ViewGroup) : ShowHideListener {
        override fun onSuccess(showHideEntity: ShowHideEntity) {
            ViewVisibilityHelper.setEnabled(false)
            L.i("SHOW", "onSucess: $showHideEntity")
            ViewVisibilityHelper.applyShowHide(showHideEntity, groupView)
        }

        override fun onError(str: String) {
            ViewVisibilityHelper.setEnabled(false)
        }
    }

    override fun onViewClicked(view: View) {
        super.onViewClicked(view)
        // Runs after the base handling, so the activity's slide-down happens last.
        activity.slideDown(view)
    }

    /**
     * Checks the form in stages and submits only if every stage passes: linked visits, per-field
     * validation, required centre/department fields for new patients, the extracted value list,
     * and finally the image upload state. Each stage that fails dismisses the loading dialog and
     * returns.
     */
    fun commitPatient(isCommit: Boolean, columnId: String?, body: AddPatientPresenter?, uiModeImpl: UIModeImpl, groupView: ViewGroup?) {
        L.d("patientTag", "isCommit:"+isCommit)
        if(groupView == null) {
            return
        }
        activity.showDialogLoad()
        // Sets before extracting values; ColumnValueHelper.checkNullTagAllowed receives
        // dataManager and can read it.
        dataManager.lastInput = "1"
        if (ColumnValueHelper.hasIncompleteRequiredView(groupView)) {
            ToastUtils.showToast("请选择关联访视")
            activity.dismissDialogLoad()
            return
        }
        // Set by the validator when it has already shown a warning, so that the required-field
        // loop below does not add a second toast.
        var noShowWarn = false
        val valueList = uiModeImpl.getColumnValues(groupView, object : TextValidator {
            override fun validate(text: String, type: Int): Boolean {
                // A true result both shows the activity warning for that text and is returned to
                // getColumnValues as the validator's verdict.
                val canTrue = ColumnValueHelper.checkNullTagAllowed(dataManager, isCommit, type)
                if (canTrue) {
                    activity.showWarning(text)
                    noShowWarn = true
                }
                return canTrue
            }
        })

        L.d("audioVoiceTag", "valueList:" + valueList)

        if (dataManager.isAddNewPatient) {
            // Looks the fields up by map name, with English and Chinese variants of centre, centre
            // number, department and department doctor. A null result becomes an empty list, so
            // the check passes when none are found.
            val necessaryViews = FormViewUtils.findViewsByMapNames(
                mutableListOf(
                    "research center",
                    "研究中心",
                    "center No",
                    "中心编号",
                    "HosDept",
                    "医院科室",
                    "HosDeptDoctor",
                    "医院科室医生"
                ),
                groupView
            ) ?: mutableListOf<BaseView>()
            for (necessaryView in necessaryViews) {
                val value = necessaryView.value
                val inputValue = value.inputValue
                // Only a required field with an empty inputValue stops the commit. The first such
                // field aborts, so at most one toast is shown.
                if (!necessaryView.isRequired || !inputValue.isNullOrEmpty()) {
                    continue
                }
                if (!noShowWarn) {
                    ToastUtils.showToast(
                        String.format(
                            activity.getString(R.string.field_can_not_be_empty),
                            necessaryView.title
                        )
                    )
                }
                activity.dismissDialogLoad()
                return
            }
        }


        L.d("patientTag","addNewPatient:"+ dataManager.isAddNewPatient)

        // A null list from getColumnValues aborts after the required-field check has run.
        if (valueList == null) {
            activity.dismissDialogLoad()
            return
        }


        val allImageViews = uiModeImpl.getPhotoList(groupView)
        // Status -1 opens the upload-failed dialog with the collected values, 1 and 2 show the
        // can_not_save_pic and is_uploading_pic messages, and any other value submits. In the
        // submit branch the loading dialog is left showing.
        val checkPush = ColumnValueHelper.checkImageStatus(allImageViews)
        L.d("patientTag","checkPush:"+checkPush)
        when (checkPush) {
            -1 -> {
                activity.dismissDialogLoad()
                activity.showUploadFailedDialog(columnId, allImageViews, valueList, isCommit)
            }

            1 -> {
                activity.dismissDialogLoad()
                ToastUtils.showToast(activity.getString(R.string.can_not_save_pic))
            }

            2 -> {
                activity.dismissDialogLoad()
                ToastUtils.showToast(activity.getString(R.string.is_uploading_pic))
            }

            else -> {
                body?.submitColumnValues(columnId, allImageViews, valueList, isCommit)
            }
        }
    }

    /**
     * With a non-empty mapName the upload result goes to dispatchOcr together with the stored
     * filePath. Otherwise only the loading dialog is dismissed.
     */
    private class PatientUploadCallback(
        private val mapName: String?,
        private val body: AddPatientPresenter?,
        private val filePath: String?,
        private val context: AddPatientFormPresenter
    ) : PushCallback {
        override fun pushSuccess(path: String) {
            if (!mapName.isNullOrEmpty()) {
                body?.dispatchOcr(mapName, filePath, path)
            }else {
                context.activity.dismissDialogLoad()
            }
        }

        override fun pushFail(errorMsg: String?) {
            context.activity.dismissDialogLoad()
        }

    }

    private class PatientPushCallback(
        private val body: AddPatientPresenter,
        private val id: String?,
        private val mapName: String?,
        private val filePath: String?,
        private val context: AddPatientFormPresenter
    ) : PushCallback {
        override fun pushSuccess(path: String) {
            // A null id is sent as an empty string.
            body.dispatchOcrWithCompress(id?:"", mapName, filePath, path)
        }

        override fun pushFail(errorMsg: String?) {
            context.activity.dismissDialogLoad()
        }

    }

    /**
     * Connects the fields named in triggers to the field beTriggeredId. For each trigger view it
     * rebuilds dataManager.triggers, copies the view's current value and unit into the matching
     * entities, and asks body to refresh linked fields. It then adds a change listener that
     * repeats the same steps with each new content.
     */
    fun bindTriggers(
        beTriggeredId: String,
        triggers: List<String>?,
        viewGroup: ViewGroup,
        body: AddPatientPresenter?
    ) {
        if (triggers.isNullOrEmpty()) {
            return
        }
        triggers.forEach { trigger ->
            dataManager.columnValueMap.put(beTriggeredId, triggers)
            val fields = ViewVisibilityHelper.findViewsById(trigger, viewGroup) ?: return@forEach
            fields.forEach { field ->
                dataManager.triggers.clear()
                // The column ids come from columnValueMap under the trigger view's own column id;
                // a missing entry adds nothing, and the refresh below is then skipped.
                dataManager.columnValueMap[field.viewColumnData?.id ?: ""]?.forEach { columnId ->
                    val list =
                        ColumnValueHelper.findTriggerEntities(
                            columnId,
                            dataManager.sqlId,
                            dataManager.visitId,
                            dataManager.viewColumns
                        )
                    if (!list.isNullOrEmpty()) {
                        dataManager.triggers.addAll(list)
                    }
                }
                for (entity in dataManager.triggers) {
                    // An entity matches on either fieldId or tableId. Example: trigger "T1"
                    // updates entities with fieldId "T1" or tableId "T1".
                    if (entity.fieldId == trigger || entity.tableId == trigger) {
                        entity.value = field.value.inputValue
                        entity.unit = field.unit
                    }
                }
                if (dataManager.triggers.isNotEmpty()) {
                    body?.refreshLinkedFields(beTriggeredId, field)
                }
                // A view that already has a listener keeps it. Repeated bindTriggers calls
                // therefore do not stack listeners, and the existing listener keeps the trigger
                // and beTriggeredId it captured.
                if (field.afterChangedListener != null) {
                    return@forEach
                }
                field.setAfterContentChangedListener(object : ContentViewListener {
                    override fun onViewContent(baseView: BaseView, content: String?, unit: String?) {
                        dataManager.triggers.clear()
                        dataManager.columnValueMap[field.viewColumnData?.id ?: ""]?.forEach { columnId ->
                            val list =
                                ColumnValueHelper.findTriggerEntities(
                                    columnId,
                                    dataManager.sqlId,
                                    dataManager.visitId,
                                    dataManager.viewColumns
                                )
                            if (!list.isNullOrEmpty()) {
                                dataManager.triggers.addAll(list)
                            }
                        }
                        for (entity in dataManager.triggers) {
                            if (entity.fieldId == trigger || entity.tableId == trigger) {
                                entity.value = content
                                entity.unit = unit
                            }
                        }
                        if (dataManager.triggers.isNotEmpty()) {
                            body?.refreshLinkedFields(beTriggeredId, baseView)
                        }
                    }
                })
            }
        }
    }

    fun startScan() {
        // The scanner config is fixed: no title, description or album, a flash toggle, sound from
        // R.raw.qrcode, centre-only scanning and zoom. The numeric settings go to QrConfig as they
        // are.
        val options = QrConfig.Builder()
            .setDesText("扫描")
            .setShowDes(false)
            .setShowLight(true)
            .setShowTitle(false)
            .setShowAlbum(false)
            .setNeedCrop(false)
            .setCornerColor(Color.parseColor("#E42E30"))
            .setLineColor(Color.parseColor("#E42E30"))
            .setLineSpeed(3000)
            .setScanType(3)
            .setScanViewType(2)
            .setCustombarcodeformat(13)
            .setPlaySound(true)
            .setDingPath(R.raw.qrcode)
            .setIsOnlyCenter(true)
            .setTitleText("")
            .setTitleBackgroudColor(Color.parseColor("#262020"))
            .setTitleTextColor(Color.WHITE)
            .setShowZoom(true)
            .setAutoZoom(true)
            .setScreenOrientation(1)
            .create()
        // The result goes to dataManager.scanView, so onScanResult must set it before calling this.
        QrManager.getInstance().init(options).startScan(activity, object : QrManager.OnScanResultCallback {
            override fun onScanSuccess(result: String, path: String) {
                // The raw result and image path go to the stored scan view. If none is stored, the
                // result is dropped.
                dataManager.scanView?.parseBarcode(result, path)
            }
        })
    }

    /**
     * photoCallback is recorded even when the page is not editable. The checks run in this order:
     * a video view removes the item directly; visitType 10 or isFromVisitEnter with a ChPhotoView
     * opens the action dialog; a new patient or a ChPhotoWidget removes directly; a remote item
     * asks for confirmation; anything else is removed.
     */
    override fun showPhotoDetail(chPhotoView: PhotoDataSource, selectedPosition: Int) {
        dataManager.photoCallback = chPhotoView
        if (dataManager.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        if(chPhotoView is ChUploadVideoView) {
            chPhotoView.removePhotoAt(selectedPosition)
            return
        }
        if (dataManager.visitType == 10 || dataManager.isFromVisitEnter) {
            if (chPhotoView is ChPhotoView) {
                activity.showPhotoActionDialog(
                    chPhotoView,
                    selectedPosition
                )
                return
            }
        }
        FilePushCommon.saveLog(3, null)
        if (dataManager.isAddNewPatient || chPhotoView is ChPhotoWidget) {
            chPhotoView.removePhotoAt(selectedPosition)
            return
        }
        val updatePic = chPhotoView.getPhoto(selectedPosition)
        if (updatePic?.url?.startsWith("http") == true ||
            updatePic?.value?.startsWith("http") == true
        ) {
            activity.showDeleteUploadDialog(selectedPosition, updatePic)
            return
        }
        chPhotoView.removePhotoAt(selectedPosition)
    }

    override fun onPhotoClick(chPhotoView: PhotoDataSource) {
        if (dataManager.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        } else {
            dataManager.photoCallback = chPhotoView
            // Marks this as a plain camera request: ocrRequestId takes the screen's activityName
            // and searchKeyword is cleared, unlike onOcrPhoto and onPhotoDataLoaded, which take
            // both from the column.
            dataManager.ocrRequestId = dataManager.activityName
            dataManager.searchKeyword = null
            // Android 13 (TIRAMISU) and later use a different camera permission set. Without
            // permission the request is made and the camera is not opened in this call.
            val permissions = if (SdkVersionUtils.isTIRAMISU()) {
                PermissionUtils.android13CameraPermissions
            } else {
                PermissionUtils.needCameraPermissions
            }
            if (!PermissionChecker.isGranted(
                    activity,
                    permissions
                )
            ) {
                PermissionUtils.requestCameraPermission(activity)
            } else {
                activity.checkPatientInfoBeforeCamera()
            }
        }
    }

    override fun onPhotoDataLoaded(photoDataImpl: PhotoDataSource, viewColumn: ViewColumn?) {
        if (dataManager.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        } else {
            dataManager.photoCallback = photoDataImpl
            // Stores the widget's map name in resultJson and the column's activityName and id,
            // then opens the video picker limited to the widget's max count for that column.
            dataManager.resultJson = photoDataImpl.getMapName()
            dataManager.ocrRequestId = viewColumn?.activityName
            dataManager.searchKeyword = viewColumn?.id
            PictureUtils.onPickFromOnlyVideo(
                activity,
                false,
                false,
                false,
                false,
                photoDataImpl.getMaxCount(viewColumn)
            )
        }
    }

    /**
     * Adds each value typed in the table to its medicine's dropdown options when it is not there
     * yet. It does nothing if no table bean was passed or the medicine list is null or empty.
     */
    override fun onTableValueChanged(
        chTableView: ChTableView,
        inputTableValueBean: InputTableValueBean?
    ) {
        if (dataManager.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        if (null == inputTableValueBean || null == dataManager.medicineList
            || dataManager.medicineList?.isEmpty() == true
        ) {
            return
        }
        inputTableValueBean.fieldCollection?.forEach { field ->
            val medicineBean: MedicineListBean = findMedicineBean(field.fieldID) ?: return@forEach
            // Works on a mutable copy and assigns it back, so a null selectData becomes a list
            // holding the new option.
            val selectData = medicineBean.selectData?.toMutableList() ?: ArrayList()
            // The match uses the value without its '#' suffix, but the stored option keeps the
            // full value. Example: "X#1" with no "X" option adds selectValue "X#1" with isOther 1.
            if (!containsOption(stripHashSuffix(field.inputValue), selectData)) {
                val o = Option()
                o.selectValue = field.inputValue
                o.selectData = field.inputKey
                o.isOther = if (containsHashMark(field.inputValue)) 1 else 0
                selectData.add(o)
            }
            medicineBean.selectData = selectData
        }
    }

    override fun onOcrPhoto(chPhotoView: PhotoDataSource, isNarrow: Boolean, dataColumn: ViewColumn?) {
        if (dataManager.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        dataManager.photoCallback = chPhotoView
        dataManager.resultJson = chPhotoView.getMapName()
        dataManager.ocrRequestId = dataColumn?.activityName
        dataManager.searchKeyword = dataColumn?.id
        // The OCR choice is offered only for narrow widgets, and not when isAutoGraffiti is "1"
        // and ocrRequestId is "allocr". Example: a narrow widget with isAutoGraffiti "1" and
        // ocrRequestId "ocr" shows it.
        var isShowOcr = false
        if (isNarrow) {
            val isAutoGraffiti = userInfo?.project?.get(0)?.isAutoGraffiti ?: ""
            if ((isAutoGraffiti != "1" || dataManager.ocrRequestId != "allocr")) {
                isShowOcr = true
            }
        }
        activity.showPhotoSheet(isShowOcr) {
            // Runs only when the sheet calls it. The first flag is true only when ocrRequestId is
            // exactly "ocr".
            CameraOcrActivity.startWithVisit(
                activity,
                dataManager.ocrRequestId == "ocr",
                dataManager.ocrRequestId,
                dataManager.title,
                4112,
                moduleId = dataManager.moduleId,
                visitId = dataManager.visitId,
                patientId = dataManager.patientId,
                dataId = "",
                columnId = dataManager.sourceId
            )
        }
    }

    override fun onScanResult(scanView: ChScan) {
        if (dataManager.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        dataManager.scanView = scanView
        startScan()
    }

    override fun onAutographSelected(chAutographView: ChAutographView) {
        if (dataManager.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        // Stored so that the signature result can be routed back to this view. The view's title,
        // remarks, child column and value go to the input screen.
        dataManager.autographView = chAutographView
        AutographInputActivity.start(
            activity, chAutographView.title, chAutographView.remarkData, chAutographView.childViewColumn,
            chAutographView.childValue, dataManager.patientId
        )
    }

    override fun onTableColumnChanged(
        chTableView: ChTableView,
        viewColumn: ViewColumn?,
        inputTableValueBean: InputTableValueBean?,
        rowIndex: Int
    ) {
        if (dataManager.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }

        // Acts only when the column has a non-empty tableColumn. Recording the table through
        // handleTableEdit lets handleTableResult deliver the edited row back to it.
        viewColumn?.let{postViewColumn->
            postViewColumn.tableColumn?.let{tableColumn->
                if (tableColumn.isNotEmpty()) {
                    handleTableEdit(chTableView)
                    activity.resetFieldViews()
                    val copyableView = ColumnValueFilter.filterCopyableValues(
                        Constants.UserCommon.projectBean?.id,
                        dataManager.title,
                        postViewColumn.columnName,
                        postViewColumn.columnInputType,
                        inputTableValueBean == null,
                        chTableView.getTableRowsSnapshot()
                    )

                    // A null inputTableValueBean means a new row. Only then is the table's new-row
                    // visibility sent, and isNewTab is true under the same condition.
                    val showHideEntityList = if (inputTableValueBean == null) {
                        chTableView.childFieldVisibilityForNewRow
                    } else null

                    TableLauncher.startTableForActivity(
                        activity,
                        postViewColumn.columnName,
                        inputTableValueBean,
                        postViewColumn.id,
                        visitId = dataManager.visitId,
                        moduleId = dataManager.moduleId,
                        dataId = dataManager.dataId,
                        patientId = dataManager.patientId,
                        position = rowIndex,
                        medicineList = dataManager.medicineList,
                        tableList = chTableView.getTableLists(),
                        submitFrom = false,
                        viewColumn = postViewColumn,
                        ocrSupplier = dataManager.ocrSupplier,
                        hostIdStr = dataManager.hostId,
                        mongoId = dataManager.sqlId,
                        isNewTab = inputTableValueBean == null,
                        showHideEntity = showHideEntityList
                    )
                }
            }
        }


    }

    override fun onDrownTextChanged(
        chDrownTextView: ChDrownTextView,
        drownList: List<String>,
        normalStr: String?,
        hintStr: String?
    ) {
        // Stored so that the chosen text can be routed back to this view.
        dataManager.drownTextView = chDrownTextView
        AutoTextActivity.start(activity, drownList, normalStr, hintStr)
    }

    override fun editPhoto(chPhotoView: PhotoDataSource, updatePic: UpdatePic) {
        dataManager.photoCallback = chPhotoView
        activity.uploadPicture(updatePic)
    }

    override fun onDataRefresh() {
        // Opens the viewer at the first item of a copy of checkedItems.
        val images = ArrayList<String>(dataManager.checkedItems)
        PhotoViewActivity.start(activity, 0, images)
    }

    /**
     * 质疑实现策略
     *
     */
    override fun startDoubt(
        chPhotoView: PhotoDataSource,
        updatePic: UpdatePic?,
        position: Int,
        isNotMyself: Boolean
    ) {
        // Returns before photoCallback is recorded. Fields of a null imgsBean are passed as null.
        if (updatePic == null) return
        dataManager.photoCallback = chPhotoView
        val imgsBean = updatePic.imgsBean
        ZenviRaActivity.startForResult(
            activity,
            dataManager.visitName,
            imgsBean?.patient_Id,
            dataManager.patientName,
            dataManager.patientNumber,
            imgsBean?.moduleName,
            imgsBean?.approveTypeStr,
            imgsBean?.remark,
            imgsBean?.img_Url,
            imgsBean?.imgId,
            true,
            position,
            dataManager.visitId,
            dataManager.moduleId,
            dataManager.patientId,
            dataManager.activityName,
            isNotMyself = isNotMyself
        )
    }

    override fun onImageListChanged(
        chPhotoView: PhotoDataSource,
        canAddImage: Boolean,
        position: Int,
        imageList: ArrayList<UpdatePic>
    ) {
        dataManager.photoCallback = chPhotoView
        // Photo widgets and video views preview only remote items. The start index counts the
        // remote URLs before the tapped position. Example: urls [http a, local b, http c] at
        // position 2 give images [a, c] and start index 1.
        if(chPhotoView is ChPhotoWidget || chPhotoView is ChUploadVideoView) {
            val urlList = imageList.map { it.url ?:"" }
            val images = ArrayList<String>(urlList.filter { it.startsWith("http") })
            val startPosition = urlList.take(position).count { it.startsWith("http") }

            PhotoViewActivity.startForResult(
                activity,
                !RoleUtils.isCRA()&&!RoleUtils.isPM(),
                startPosition,
                images,
                11
            )
            return
        }
        // Other photo views preview the full list. OCR mode applies only to existing patients
        // whose activityName passes Utils.isOCR.
        val mode = Utils.isOCR(dataManager.activityName)
        ImagePreviewLauncher.show(
            context = activity,
            images = imageList,
            startKeepPosition = position,
            patientId = dataManager.patientId,
            visitId = dataManager.visitId,
            moduleId = dataManager.moduleId,
            moduleType = dataManager.moduleType,
            isAdd = dataManager.isAddNewPatient,
            isOCRMode = !dataManager.isAddNewPatient && mode
        )

    }

    override fun isEditable(): Boolean {
        return dataManager.editStatus != 3
    }

    fun handleTableResult(requestCode: Int, data: Intent?) {
        // Needs a table recorded by handleTableEdit, a requestCode equal to Activity.RESULT_OK and
        // data. A missing request_position becomes -1, and JSON that does not parse leaves the
        // table as it was.
        if (null == activity.tableView || requestCode != Activity.RESULT_OK || data == null) {
            return
        }
        val result = data.getStringExtra("INTENT_TABLE")
        val strToBean = GsonHelper.instance.fromJson2(result, InputTableValueBean::class.java)
        L.d("tableResultTag", "strToBean:" + strToBean)
        strToBean?.let {
            val requestPosition = data.getIntExtra("request_position", -1)
            L.d("tableResultTag", "requestPosition:" + requestPosition)
            activity.tableView?.setResultData(
                strToBean,
                requestPosition
            )
        }
    }

    override fun handleTableEdit(chTableView: ChTableView) {
        // Records the table whose row editor is about to open, so that handleTableResult can find
        // it later.
        activity.tableView = chTableView
    }

}
