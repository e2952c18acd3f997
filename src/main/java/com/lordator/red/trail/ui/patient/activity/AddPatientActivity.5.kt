package com.lordator.red.trail.ui.patient.activity

import android.view.View
import app.addpatient.AddPatientParams
import app.addpatient.AddPatientPresenter
import addpatient.AddPatientTriggerPresenter
import app.callback.LoadingView
import app.callback2.ScanCallback
import app.zenvira.AppPreferences
import app.visit.VisitNavigator
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.AutomaticCoding
import com.lordator.red.trail.bean.PatientModuleParams
import com.lordator.red.trail.bean.RefreshPatientListEvent
import com.lordator.red.trail.bean.event.EventBusBean
import com.lordator.red.trail.bean.parse.SaveVisit
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.visit.MenuItem
import com.lordator.red.trail.databinding.ActivityAddPatientBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutLoadingViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.follow.activity.NewFollowPatientActivity
import com.lordator.red.trail.ui.main.retrospective.activity.RetrospectivePatientModuleListActivity
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.visit.activity.VisitNumberActivity
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.OCRDiscernUtils
import com.lordator.red.trail.utils.ToastUtils
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import util.StringUtils

class AddPatientActivity : BaseActivity(), View.OnClickListener, LoadingView {
    lateinit var binding: ActivityAddPatientBinding
    private lateinit var loadingBinding: LayoutLoadingViewBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding
    private lateinit var patientDataManager: AddPatientParams
    private var presenter: AddPatientPresenter? = null
    private var ocrPresenter: AddPatientTriggerPresenter? = null
    private var tableView: ChTableView? = null
    private var tipsDialog: TipsDialog? = null

    /**
     * Shows only the content; the loading and empty layouts are both hidden so at most one of the
     * three stays visible.
     */
    fun showContentState() {
        loadingBinding.loadingLayout?.let { it.visibility = View.GONE }
        binding.scrollContent?.let { it.visibility = View.VISIBLE }
        emptyBinding.rlEmpty?.let { it.visibility = View.GONE }
    }

    /**
     * Routes the user after a save. indexIntent 0 opens the next screen by project type, 1 hands
     * the commit to the presenter, and any other value only shows an error toast.
     */
    fun handleSaveVisit(
        selectVisitDataId: String?,
        columnId: String?,
        saveVisit: SaveVisit,
        isCommit: Boolean
    ) {
        val appSkipVisitData = saveVisit.appSkipVisitData
        // Only the first skip entry's alert is shown. It stops the flow only when editing an
        // existing patient; for a new patient navigation goes on after the toast.
        if (appSkipVisitData != null && appSkipVisitData.isNotEmpty()) {
            val appSkipVisitBean = appSkipVisitData[0]
            val alertMsg = appSkipVisitBean.alertMsg
            if (alertMsg != null && alertMsg.isNotEmpty()) {
                ToastUtils.showToast(appSkipVisitBean.alertMsg)
                if (!patientDataManager.isAddNewPatient) {
                    return
                }
            }
        }
        val followUpType = AppPreferences.followUpType
        when (patientDataManager.indexIntent) {
            0 -> {
                val projectBean = Constants.UserCommon.projectBean
                when (projectBean?.projectType) {
                    // projectType 4 with followUpType 2 opens the follow-up screen with gender 0
                    // and empty phone and age. Any other followUpType opens the patient message
                    // without finishing this screen.
                    4 -> {
                        if (followUpType == 2) {
                            AnkoInternals.internalStartActivity(
                                this@AddPatientActivity,
                                NewFollowPatientActivity::class.java, arrayOf(
                                    "patientId" to saveVisit.patientId,
                                    "patientName" to saveVisit.patientName,
                                    "gender" to 0,
                                    "phone" to "",
                                    "age" to "",
                                    "patientNumber" to saveVisit.patientNumber,
                                    "hosId" to saveVisit.hosId,
                                    "mongoId" to saveVisit.mongoId
                                )
                            )
                            finish()
                            return
                        } else {
                            openPatientMessage(saveVisit.dataId)
                            return
                        }
                    }
                    // Every project-type branch returns, so nothing below the type switch runs
                    // after it.
                    6 -> {
                        VisitNumberActivity.start(
                            this@AddPatientActivity,
                            true,
                            saveVisit.patientId,
                            saveVisit.patientName,
                            "",
                            "",
                            "",
                            saveVisit.patientNumber,
                            saveVisit.hosId
                        )
                        finish()
                        return
                    }
                    14 -> {
                        AnkoInternals.internalStartActivity(
                            this@AddPatientActivity,
                            RetrospectivePatientModuleListActivity::class.java,
                            arrayOf(
                                "patientId" to saveVisit.patientId,
                                "patientName" to saveVisit.patientName,
                                "patientNumber" to saveVisit.patientNumber,
                                "hosId" to saveVisit.hosId,
                                "editStatus" to 1,
                                "dataId" to saveVisit.dataId,
                                "mongoId" to saveVisit.mongoId
                            )
                        )
                        finish()
                        return
                    }
                    else -> {
                        val collectProcess = projectBean?.collectProcess
                        val isLocalModel =
                            Constants.Config.config?.features?.noImageModel == 1
                        val isImageCollect = projectBean?.isImageCollect
                        // Image-collect projects go to the collect process unless the no-image model is on
                        if (isImageCollect == 2 && !isLocalModel) {
                            openProcessActivity(collectProcess, saveVisit)
                        } else {
                            VisitNavigator.openVisit(
                                this@AddPatientActivity,
                                saveVisit,
                                patientDataManager.hostId,
                                patientDataManager.visitName,
                                patientDataManager.patientName,
                                patientDataManager.isAddNewPatient
                            )
                        }
                        // The list refresh events are posted only on this path, before finish();
                        // the other project types finish without posting them.
                        EventBus.getDefault().post(EventBusBean(Constants.EventConstants.SCROLL_TO_PATIENT))
                        EventBus.getDefault().post(RefreshPatientListEvent("refresh"))
                        finish()
                        return
                    }
                }
            }
            1 -> presenter?.commitVisit(
                selectVisitDataId,
                columnId,
                saveVisit,
                isCommit,
                patientDataManager.isRead
            )
            else -> ToastUtils.showToast(getString(R.string.page_error))
        }
    }

    private fun addSwitchRangeMenuItem() {
        // Adds the switch-range item only when options exist, and at most once, because the title
        // check stops a duplicate on repeated calls.
        if (patientDataManager.options.isNotEmpty() && patientDataManager.menuItems.find { it.titleId == R.string.switch_range_version } == null) {
            patientDataManager.menuItems.add(
                MenuItem(
                    R.string.switch_range_version,
                    R.drawable.visit_commit
                )
            )
        }
    }

    fun setTableView(tableView: ChTableView?) {
        this.tableView = tableView
    }

    fun applyAutomaticCoding(
        stringExtra: String?,
        updatePic: UpdatePic
    ) {
        // A null or empty extra leaves the photo untouched. Malformed JSON is not caught here, so
        // Gson's exception reaches the caller.
        if (!StringUtils.isEmpty(stringExtra)) {
            val coding = Gson().fromJson(
                stringExtra,
                AutomaticCoding::class.java
            )
            fillFromOcrDataList(coding.ocrField)
            // The graffiti URL is written to both url and value, and status 1 with progress 100 is
            // set before the photo callback is told to remove it.
            updatePic.url = coding.graffitiUrl
            updatePic.value = coding.graffitiUrl
            updatePic.status = 1
            updatePic.progress = 100
            patientDataManager.photoCallback?.removePhoto(updatePic)
        }
    }

    private fun updateTitleText() {
        if (!patientDataManager.title.isNullOrEmpty()) {
            binding.toolbar.tvTitle?.let { it.text = patientDataManager.title }
        }
    }

    fun recognizeImage(fileCutPath: String?, checkFlag: Boolean, visitId: String?) {
        val ocrSupplier = patientDataManager.ocrSupplier
        // Maps the request id to the OCR type: "allocr" is 1, "ocr" is 2, and anything else,
        // including null, is 0.
        val ocrType= when (patientDataManager.ocrRequestId) {
            "allocr" -> 1
            "ocr" -> 2
            else -> 0
        }
        OCRDiscernUtils.ocrDiscernResult(
            this,
            fileCutPath,
            ocrSupplier,
            ocrType ,
            object : ScanCallback {
                override fun onResult(resultData: String?, resultOriginData: String?) {
                    // The loading dialog is dismissed before the result is used. saveVisitImage
                    // gets the raw, possibly null, result, while dispatchOcr gets an empty string
                    // in place of null.
                    dismissDialogLoad()
                    saveVisitImage(resultData, checkFlag)
                    presenter?.dispatchOcr(
                        resultData.orEmpty(),
                        resultOriginData,
                        visitId
                    )
                }

                override fun subDis(disposable: Disposable?) {
                    // The OCR subscription is handed to addDisposables so it is tracked together
                    // with this screen's other subscriptions.
                    addDisposables(disposable)
                }

                override fun onCancel() {
                    ToastUtils.showToast("识别失败")
                }
            })
    }

    fun updateContentList(beTriggeredId: String?, idLists: List<String>?) {
        // A null trigger id is passed as an empty string.
        ocrPresenter?.bindTriggers(beTriggeredId.orEmpty(), idLists, binding.llContent, presenter)
    }

    private fun buildPatientModuleParams(): PatientModuleParams {
        // Stored params are changed in place with the current dataId rather than copied. Otherwise
        // a new object is built whose positional arguments must follow the constructor order
        // exactly.
        return (patientDataManager.patientModuleParams?.apply {
            dataId = patientDataManager.dataId
        } ?: PatientModuleParams(
            1013,
            patientDataManager.scanResult,
            patientDataManager.editMode,
            patientDataManager.moduleId,
            patientDataManager.visitId,
            patientDataManager.checkModuleType,
            patientDataManager.tips,
            patientDataManager.patientId,
            patientDataManager.dataId,
            patientDataManager.hostId,
            patientDataManager.sqlId,
            patientDataManager.isShowPhoto,
            patientDataManager.title,
            patientDataManager.indexIntent,
            patientDataManager.activityName,
            patientDataManager.showSubmit,
            patientDataManager.editStatus,
            patientDataManager.columnId,
            patientDataManager.columnModuleId,
            patientDataManager.columnDataId,
            patientDataManager.ocrSupplier,
            patientDataManager.isAddNewPatient,
            patientDataManager.idCardName,
            patientDataManager.idCardCode,
            patientDataManager.idCardFolk2,
            patientDataManager.idCardAddress,
            patientDataManager.loadMedicine,
            patientDataManager.visitName,
            patientDataManager.patientName,
            patientDataManager.patientNumber,
            patientDataManager.eproPattern,
            patientDataManager.skipVisit,
            patientDataManager.isPrescreenSys,
            patientDataManager.isQuickEntry,
            patientDataManager.isUqeComeIn,
            patientDataManager.isWebviewPageEnter,
            patientDataManager.navParams
        ))
    }

}
