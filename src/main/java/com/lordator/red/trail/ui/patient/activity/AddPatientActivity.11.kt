package com.lordator.red.trail.ui.patient.activity

import app.addpatient.AddPatientNavigator
import addpatient.AddPatientOcrPresenter
import app.addpatient.AddPatientParams
import app.addpatient.AddPatientPresenter
import android.view.View
import app.callback2.ResponseCallback
import app.callback2.ScanCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.AutomaticCoding
import com.lordator.red.trail.bean.parse.SaveVisit
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ActivityAddPatientBinding
import com.lordator.red.trail.databinding.LayoutLoadingViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.card.activity.IdCardActivity
import com.lordator.red.trail.ui.follow.activity.PatientMessageActivity
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.OCRDiscernUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.google.gson.Gson
import app.callback.LoadingView
import draft.DraftStore
import app.form2.FormViewUtils
import gp.c_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import strings.StringUtils
import app.visit.VisitNavigator

// Part of AddPatientActivity: commits visit data, runs OCR and picture upload,
// opens the visit and ID-card screens and applies column states.
// Members used here but declared in the other parts:
// saveVisitImage(String?, Boolean)
// saveVisitRecordWith(String?, String?, SaveVisit, Boolean)
// updatePicturePath(String, Boolean, String? = ...)
// setColumnsVisibility(List<ColumnState.ColListBean>?, Boolean)
// updateEditButtons()
// handleSaveVisit(String?, String?, SaveVisit, Boolean)
// getConfigMenu(String?): ConfigMenuXC?
class AddPatientActivity : BaseActivity(), View.OnClickListener, LoadingView {

    private lateinit var binding: ActivityAddPatientBinding

    private val scope = MainScope()

    private var tipsDialog: TipsDialog? = null

    private lateinit var patientDataManager: AddPatientParams

    private lateinit var loadingBinding: LayoutLoadingViewBinding

    private var tableView: ChTableView? = null

    private var presenter: AddPatientPresenter? = null

    private var ocrPresenter: AddPatientOcrPresenter? = null

    private var isEditing = true

    override fun getLayoutId() = R.layout.activity_add_patient

    fun commitVisit(
        selectVisitDataId: String?,
        columnId: String?,
        saveVisit: SaveVisit,
        message: String?,
        commit: Boolean
    ) {
        L.d("commitTag", "patientDataManager.indexIntent:${patientDataManager.indexIntent}")
        // Field-level errors in crcdvpData block both save and commit: each matching view gets the
        // message and the toast shows, and nothing is sent.
        if (!saveVisit.crcdvpData.isNullOrEmpty()) {
            saveVisit.crcdvpData?.forEach { crcd ->
                FormViewUtils.findViewsByFieldId(crcd.fieldId, binding.formContainer)?.forEach {
                    it.showWarnValue(crcd.errMsg, true)
                    it.setWarnIcon(0)
                }
            }
            ToastUtils.showToast(message)
            return
        } else {
            // validationData blocks only a commit. A plain save clears it so handleSaveVisit does
            // not carry those errors.
            if (commit) {
                if (!saveVisit.validationData.isNullOrEmpty()) {
                    saveVisit.validationData?.forEach { crcd ->
                        FormViewUtils.findViewsByFieldId(crcd.fieldId, binding.formContainer)?.forEach {
                            it.showWarnValue(crcd.errMsg, true)
                            it.setWarnIcon(0)
                        }
                    }
                    ToastUtils.showToast(message)
                    return
                }
            } else saveVisit.validationData = null
            if (commit) {
                // A commit first requests the patient summary. The record is saved only after that
                // succeeds. On failure the loading dialog closes and the message is shown, with
                // nothing saved.
                presenter?.requestPatientSummary(object : ResponseCallback<Any> {
                    override fun fail(message: String?) {
                        dismissDialogLoad()
                        ToastUtils.showToast(message)
                    }

                    override fun subDis(disposable: c_2?) {
                        addDisposables(disposable)
                    }

                    override fun success(data: Any?) {
                        dismissDialogLoad()
                        saveVisitRecordWith(
                            selectVisitDataId,
                            columnId,
                            saveVisit,
                            commit
                        )
                    }
                })
            } else {
                // A plain save skips the summary request and always passes commit as false.
                handleSaveVisit(selectVisitDataId, columnId, saveVisit, false)
            }
        }
    }

    /**
     * 打开身份证扫描
     */
    fun openIdCardScan() {
        IdCardActivity.open(this)
    }

    /**
     * 上传图片
     */
    fun uploadPics(picList: List<UpdatePic>) {
        // The pictures upload one after another, because each uploadPic call suspends until its IO
        // work ends. The returned UpdatePic values are discarded here.
        scope.launch {
            picList.forEach { uploadPic(it) }
        }
    }

    /**
     * 打开患者信息
     */
    fun openPatientMessage(dataId: String) {
        PatientMessageActivity.start(this, dataId)
        // This screen finishes, so Back from the patient screen does not return to it.
        finish()
    }

    /**
     * 处理涂鸦返回结果
     */
    fun applyGraffitiResult(
        fileCutPath: String,
        stringExtra: String,
        isIC: Boolean,
        updatePic: UpdatePic
    ) {
        // An empty result leaves the picture and its path untouched.
        if (!StringUtils.isEmpty(stringExtra)) {
            val coding = Gson().fromJson(stringExtra, AutomaticCoding::class.java)
            updatePicturePath(fileCutPath, isIC)
            updatePic.url = coding.graffitiUrl
            updatePic.value = coding.graffitiUrl
            // The picture is marked as uploaded with the graffiti URL before it is passed to
            // removePhoto.
            updatePic.status = 1
            updatePic.progress = 100
            patientDataManager.photoCallback?.removePhoto(updatePic)
        }
    }

    /**
     * 跳转到随访计划 本页面 or 访视信息
     */
    fun jumpToVisit(
        patientId: String?, hosId: String?, dataId: String?,
        sqlId: String?, visitId: String?, editStatus: Int,
        columnId: String?, visitName: String?, visitType: Int,
        isRed: Boolean, visitJumpRowId: String?,
        columnDataIdStr: String?, skipVisitStr: String?, isSkipRecord: Int?
    ) {
        //跳转到本页面 通过逻辑
        if (visitType == 10) {
            // The draft is cleared before the config menu lookup. If no menu exists for visitId,
            // nothing opens, but the draft is still cleared.
            DraftStore.update(null)
            val configMenu = getConfigMenu(visitId) ?: return
            // Only a value of exactly 1 takes the skip route. Null or any other value opens the
            // normal visit form.
            if (isSkipRecord != null && isSkipRecord == 1) {
                //跳过填报时
                VisitNavigator.openVisitJumpWithSkip(
                    this,
                    columnId,
                    visitName,
                    patientId,
                    dataId,
                    hosId,
                    sqlId,
                    visitId,
                    editStatus,
                    visitJumpRowId,
                    columnDataIdStr,
                    patientDataManager.title,
                    patientDataManager.patientName,
                    visitType,
                    skipVisitStr
                )
            } else {
                //正常情况下
                AddPatientNavigator.startVisitAddPatientForResult(
                    this, 1009,
                    configMenu.moduleId, configMenu.visitId, configMenu.checkModuleType,
                    configMenu.description, patientId, dataId, hosId, sqlId,
                    configMenu.menuName, configMenu.activeName, editStatus, columnId,
                    patientDataManager.moduleId, columnDataIdStr, configMenu.ocrSupplier,
                    configMenu.isMedicineRecycle, visitType, patientDataManager.title,
                    patientDataManager.patientName, patientDataManager.patientNo,
                    isRed, configMenu.isEproPattern, visitJumpRowId
                )
            }
        } else {
            // Any visitType other than 10 opens the column visit screen.
            VisitNavigator.openColumnVisit(
                this,
                patientId,
                hosId,
                dataId,
                visitName,
                sqlId,
                visitId,
                editStatus,
                columnId,
                patientDataManager.moduleId,
                patientDataManager.dataId,
                patientDataManager.title,
                patientDataManager.patientName,
                skipVisitStr,
                patientDataManager.isAddNewPatient
            )
        }
    }

    /**
     * 执行OCR识别任务
     */
    fun runOcrDiscern(fileCutPath: String, compress: Boolean, isIC: Boolean, isAllOcr: Boolean) {
        showDialogLoad()
        // The whole-document path uploads the file directly and does not use the supplier or
        // request id.
        if (isAllOcr) {
            ocrPresenter?.uploadFile("", null, fileCutPath, compress, presenter)
        } else {
            val supplier = patientDataManager.ocrSupplier
            // Maps the request id to the mode value: "allocr" gives 1, "ocr" gives 2, anything
            // else gives 0.
            val ocr = when (patientDataManager.ocrRequestId) {
                "allocr" -> {
                    1
                }
                "ocr" -> {
                    2
                }
                else -> {
                    0
                }
            }
            OCRDiscernUtils.ocrDiscernResult(this, fileCutPath, supplier, ocr, object :
                ScanCallback {
                override fun onResult(resultData: String?, resultOriginData: String?) {
                    dismissDialogLoad()
                    // The recognised data is saved into the visit image first, and then pushed or
                    // uploaded along with the original data.
                    saveVisitImage(
                        resultData,
                        isIC
                    )

                    ocrPresenter?.pushOrUpload(
                        false, resultData, resultOriginData,
                        fileCutPath, compress, presenter
                    )
                }

                override fun subDis(disposable: c_2?) {
                    addDisposables(disposable)
                }

                override fun onCancel() {
                    dismissDialogLoad()
                    // A cancelled recognition only closes the dialog and shows a toast. No image
                    // is saved.
                    ToastUtils.showToast("识别失败")
                }
            })
        }
    }

    /**
     * Runs the upload on the IO dispatcher so the main thread, where scope launches, is not
     * blocked.
     */
    suspend fun uploadPic(updatePic: UpdatePic): UpdatePic {
        return withContext(
            Dispatchers.IO
        ) { UploadUtils.onlyUploadToAliOss(this@AddPatientActivity, updatePic, null) }
    }

    /**
     * 打开编辑
     */
    fun openEditVisit() {
        VisitNavigator.openVisitEdit(
            this,
            patientDataManager.columnId,
            patientDataManager.visitName,
            patientDataManager.patientId,
            patientDataManager.dataId,
            patientDataManager.hostId,
            patientDataManager.sqlId,
            patientDataManager.visitId,
            patientDataManager.editStatus,
            patientDataManager.visitJumpRowId,
            patientDataManager.columnDataId,
            patientDataManager.title,
            patientDataManager.patientName,
            patientDataManager.visitType
        )
    }

    fun resetFieldViews() {
        // Releases the voice input views inside the form container.
        FormViewUtils.releaseVoiceViews(binding.formContainer)
    }

    fun applyColumnStates() {
        // Column states are applied only while a save is pending and the form is editable.
        if (!patientDataManager.isPendingSave) {
            return
        }
        if (!patientDataManager.isEditable) {
            return
        }
        updateEditButtons()
        patientDataManager.columnStates?.forEach {
            // Entries apply in list order, so a column named in several entries ends with the last
            // one's state. Keys other than "hide" and "show" are ignored.
            if (!it.key.isNullOrEmpty()) {
                if (it.getKey() == "hide") {
                    setColumnsVisibility(it.colList, true)
                } else if (it.getKey() == "show") {
                    setColumnsVisibility(it.colList, false)
                }
            }
        }
    }

    companion object
}
