package com.lordator.red.trail.ui.patient.activity

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.addpatient.AddPatientParams
import app.addpatient.AddPatientPresenter
import app.addpatient.AddPatientPresenter2
import app.addpatient.ModuleColumnParser
import app.callback.LoadingView
import app.callback2.ResponseCallback
import app.zenvira.GsonHelper
import app.zenvira.MemberCache
import app.form2.ViewVisibilityHelper
import app.validate.ColumnValueHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ModuleJson
import com.lordator.red.trail.bean.event.FinishEventBus
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.patient.ColumResultBean
import com.lordator.red.trail.bean.patient.ConfigChildEntity
import com.lordator.red.trail.bean.visit.MenuItem
import com.lordator.red.trail.databinding.ActivityAddPatientBinding
import com.lordator.red.trail.databinding.LayoutLoadingViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.parse.UIModeImpl
import com.lordator.red.trail.ui.parse.base.RangeBean
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.visit.pop.RightWindow
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.CleanDataUtils
import com.lordator.red.trail.utils.FilePushCommon
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import gp.Disposable
import nq.c0_2
import nq.u0
import org.greenrobot.eventbus.ThreadMode
import ps.EventBus
import ps.Subscribe

class AddPatientActivity : BaseActivity(), View.OnClickListener, LoadingView {
    private lateinit var binding: ActivityAddPatientBinding
    private lateinit var loadingBinding: LayoutLoadingViewBinding
    private lateinit var patientDataManager: AddPatientParams
    private var presenter: AddPatientPresenter? = null

    //处理离开页面时是否保存数据弹窗
    private var exitDialog: TipsDialog? = null

    private var confirmDialog2: TipsDialog? = null

    private var confirmDialog3: TipsDialog? = null

    //删除数据弹窗
    private var deleteDialog: TipsDialog? = null

    private var rightWindow: RightWindow? = null
    private var tableView: ChTableView? = null
    private val uiMode = UIModeImpl(this)
    private var tipsDialog: TipsDialog? = null
    private val ioDispatcher: c0_2
    private val scope: u0
    val activityName: String = ""
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_right -> { showRightWindow() }  // 显示右侧菜单
            R.id.card_save -> {
                // Saving is refused with a toast while Utils.isRejectEdit() is true.
                if (Utils.isRejectEdit()) {
                        ToastUtils.showToast("该项目已完结，不可编辑")
                    return
                }
                refreshVisitData(false, null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MemberCache.removeOwner(activityName)
        ioDispatcher.cancel()
        // The menu listener is cleared so the window no longer holds a reference to this activity.
        rightWindow?.setItemClickListener(null)
        rightWindow?.g()
        rightWindow = null
        FilePushCommon.clearLogIdData()
        ViewVisibilityHelper.instance.releaseAudio(this)
        // binding is lateinit and may be unset if creation stopped early. Reading it unchecked
        // would throw during destroy.
        if (::binding.isInitialized) {
            ViewVisibilityHelper.instance.removeRootView(this, binding.d)
        }
        presenter = null
        ocrPresenter = null
        CleanDataUtils.clearPic()
        EventBus.f().A(this)
    }

    /**
     * 监听完成页面事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(finishEventBus: FinishEventBus) {
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed here so the unsaved-data checks run. Returning true keeps the default
        // handling from finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onSaveAndExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private var ocrPresenter: AddPatientPresenter2? = null

    override fun onResume() {
        super.onResume()
        // hasInitialized is checked first so the lateinit patientDataManager is never read before
        // it is assigned, which would throw.
        if (hasInitialized && !patientDataManager.isAddNewPatient) {
            loadPhotos()
        }
    }

    fun onSaveAndExit() {
        val list: List<ColumnValue>? =
            uiMode.getColumnValues(binding.d, ColumnParseListener(), false)
        if (!list.isNullOrEmpty()) {
            val otherValue =
                ColumnValueHelper.instance.buildValueSummary(list)
            L.d(
                "parseColumnConfigTag",
                "parseColumnData:$otherValue"
            )
            L.d(
                "parseColumnConfigTag",
                "editDataStr:${patientDataManager.secondaryText}"
            )
            // Any difference between the current value summary and secondaryText counts as unsaved
            // edits. CRA users skip this prompt and go on to the photo check.
            if (patientDataManager.secondaryText != otherValue) {
                if (!RoleUtils.isCRA()) {
                    showOutNormalDialog(getString(R.string.give_up_data_this_time))
                    return
                }
            }
        }
        val stringBuilder = StringBuilder()
        val photoList = uiMode.getPhotoList2(binding.d)
        if (!photoList.isNullOrEmpty()) {
            for (e in photoList) {
                stringBuilder.append(e.value)
            }
        }
        if (patientDataManager.isAddNewPatient) {
            // A new patient compares the concatenated photo values with primaryText. Even a
            // reordered list differs and triggers the prompt.
            if (patientDataManager.primaryText != stringBuilder.toString()) {
                showOutNormalDialog(getString(R.string.give_up_pics_this_time))
                return
            }
        } else if (photoList != null) {
            // For an existing patient, only photos whose itemType is not 1 and whose status is 0
            // or 2 count as unsaved; other photos never block leaving.
            if (photoList.any { it.itemType != 1 && (it.status == 0 || it.status == 2) }) {
                showOutNormalDialog(getString(R.string.give_up_pics_this_time))
                return
            }
        }
        // The caller receives data_id and mango_id with RESULT_OK only when neither check
        // prompted.
        val intent = Intent()
        intent.putExtra("data_id", patientDataManager.dataId)
        intent.putExtra("mango_id", patientDataManager.sqlId)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun reloadColumnConfig() {
        hideStatusViews()
        presenter?.loadColumnConfig()
    }

    fun showCameraOptions() {
        if (!PermissionUtils.requestCameraPermission(this)) {
            return
        }
        // Photos with status -1 or 0 count as still uploading. A null callback or list counts as
        // zero, so the camera is allowed.
        val unUploadPicCount = patientDataManager.photoCallback?.photoList?.filter {
            (it.status == -1 || it.status == 0)
        }?.size ?: 0
        if (unUploadPicCount > 0) {
            ToastUtils.showToast("图片正在上传中，请稍后操作！")
            return
        }
        L.d(
            "ocrResultActivityTag",
            "configActivityName:${patientDataManager.ocrRequestId},activityName:${patientDataManager.activityName}"
        )
        val isOCR = Utils.isOCR(patientDataManager.ocrRequestId)
        showPhotoSourceDialog(isOCR) {
            PictureUtils.onPickFromCapture(
                this,
                isCheck = isOCR
            )
        }

    }

    fun loadModuleColumns() {
        if (!ModuleColumnParser.instance.isEmptyRecord(
                patientDataManager.isAddNewPatient,
                patientDataManager.moduleId,
                patientDataManager.dataId
            )
        ) {
            loadPatientDetail()
            return
        } else {
            // The session id is cleared before the request, so a failed fetch leaves it null
            // rather than holding a previous module's value.
            patientDataManager.setAppSessionId(null)
            PatientMode.getInstance().loadBase(
                ApiClientHolder.getApiService().getModuleJson(
                    patientDataManager.moduleId, patientDataManager.dataId
                ), object : ResponseCallback<ModuleJson?> {
                    override fun success(data: ModuleJson?) {
                        patientDataManager.setAppSessionId(
                            ModuleColumnParser.instance.convertModuleJson(
                                data
                            )
                        )
                        loadPatientDetail()
                    }

                    // Failure still continues to the detail load after the toast, so the form is
                    // shown without the module JSON.
                    override fun fail(message: String?) {
                        ToastUtils.showToast(message)
                        loadPatientDetail()
                    }

                    override fun subDis(disposable: Disposable?) {
                        addDisposables(disposable)
                    }
                })
        }

    }

    /**
     * 显示删除弹窗
     */
    fun showDeleteDialog(msg: String?) {
        // The dialog is created once and reused. Text and listener are reapplied on every call,
        // and show() is skipped while it is already visible.
        if (deleteDialog == null)
            deleteDialog = TipsDialog(this)
        deleteDialog?.setCanceledOnTouchOutside(false)
        deleteDialog?.setContentTextAndRefresh(msg)
        deleteDialog?.setConfirmListener { v -> onDeleteVisitClicked(v) }
        deleteDialog?.setShowCancelAndRefresh(true)
        if (!deleteDialog!!.isShowing) {
            deleteDialog?.show()
        }
    }

    fun applyRangeBean(rangeBean: RangeBean?) {
        if (rangeBean == null) {
            return
        }
        if (rangeBean.ranges?.isNotEmpty() == true) {
            ColumnValueHelper.instance.applyWarnRanges(
                "", rangeBean.ranges, binding.d
            )
        }
        if (rangeBean.triggers?.isNotEmpty() == true) {
            // One linked-value request is made per trigger. After destroy the presenter is null
            // and these calls do nothing.
            for (trigger in rangeBean.triggers) {
                presenter?.loadLinkedValues(trigger)
            }
        }

    }

    /**
     * 显示取消此次表格和拍照内容弹窗
     */
    fun showOutNormalDialog(msg: String?) {
        if (exitDialog == null)
            exitDialog = TipsDialog(this)
        exitDialog?.setCanceledOnTouchOutside(false)
        exitDialog?.setContentTextAndRefresh(msg)
        exitDialog?.setConfirmListener { v -> onExitClicked(v) }
        exitDialog?.setCancelTextAndRefresh(getString(R.string.cancel))
        exitDialog?.setConfirmTextAndRefresh(getString(R.string.confirm))
        exitDialog?.setShowCancelAndRefresh(true)
        if (!exitDialog!!.isShowing) {
            exitDialog?.show()
        }
    }

    fun showRightWindow() {
        if (rightWindow == null) {
            rightWindow = RightWindow(this).apply {
                setItemClickListener(object : RightWindow.MenuItemListener {
                    override fun onItemClick(item: MenuItem) {
                        setContentStateAction(item.titleId)
                    }
                })
            }
        }
        // Menu data is reapplied on every call so the window reflects the current menuItems.
        rightWindow?.setMenuData(patientDataManager.menuItems)
        // 显示PopupWindow
        if (rightWindow!!.Q()) {
            rightWindow?.g()
        } else {
            rightWindow?.t1(binding.f.d)
        }
    }

    /**
     * 焦点
     */
    fun slideDown(view: View) {
        // Posting defers focusing until after the work already queued on the UI thread, such as a
        // pending layout.
        binding.g.post {
            focusChildView(view)
        }
    }
    fun handleColumnResult(data: ColumResultBean) {
        patientDataManager.currentStep = data.isShowSubmit
        hideLoading()
        L.d("patientTag", "DataContent: ${data.dataContent}")
        patientDataManager.scanResult =data.aliAppcode
        patientDataManager.serialNo = data.tencentSign
        if (data.dataContent.isNullOrEmpty()) {
            showEmptyState()
            return
        }
        val childEntity = GsonHelper.getInstance()
            .fromJson<ConfigChildEntity>(data.dataContent, ConfigChildEntity::class.java)
        // Parse failure is retried once. isSubmitting marks that a reload is already in flight, so
        // a second failure shows the empty state and a toast instead of reloading forever.
        if (childEntity == null) {
            //配置解析失败时先重新获取一次
            if (!isSubmitting) {
                isSubmitting = true
                reloadColumnConfig()
            } else {
                showEmptyState()
                isSubmitting = false
                ToastUtils.showToast(getString(R.string.config_error))
            }
        } else {
            val viewList = childEntity.fields
            // Columns and config are stored before the empty check, so they reflect this response
            // even when the empty state is shown.
            patientDataManager.viewColumns = viewList
            patientDataManager.configChild = childEntity
            if (viewList.isNullOrEmpty()) {
                showEmptyState()
                return
            }
            L.d("editTag", "isEdit:${patientDataManager.editStatus}")
            uiMode.addColumnViews(
                binding.d,
                childEntity.fields,
                true, patientDataManager.activityName,
                !RoleUtils.isCRA() && !RoleUtils.isPM(),
                (RoleUtils.isCRA() || RoleUtils.isPM()|| patientDataManager.editStatus == 3),
                data.patVisitData, this
            )
        }
    }
    private var hasInitialized = false
    private var isSubmitting = false

}
