package com.lordator.red.trail.ui.patient.activity

import android.view.View

import app.callback.LoadingView

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.SaveVisit
import com.lordator.red.trail.bean.visit.MenuItem
import com.lordator.red.trail.databinding.ActivityAddPatientBinding
import com.lordator.red.trail.databinding.LayoutLoadingViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.parse.UIModeImpl
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils

import app.form.FormFieldHelper
import app.callback2.SoftKeyboardWatcher

import app.addpatient.AddPatientParams
import app.addpatient.AddPatientPresenter
import addpatient.AddPatientFormPresenter

import nq.c0_2
import nq.u0

class AddPatientActivity : BaseActivity(), View.OnClickListener, LoadingView {

    private lateinit var binding: ActivityAddPatientBinding
    private lateinit var loadingBinding: LayoutLoadingViewBinding
    private lateinit var patientDataManager: AddPatientParams
    private var presenter: AddPatientPresenter? = null
    private var ocrPresenter: AddPatientFormPresenter? = null
    private var exitDialog: TipsDialog? = null
    private var confirmDialog: TipsDialog? = null
    private var cancelDialog: TipsDialog? = null
    private var randomGroupDialog: TipsDialog? = null
    private var tableView: ChTableView? = null
    private val userInfoLazy:Lazy<CurrentUserProvider> = lazy {CurrentUserProvider }
    private val uiMode: UIModeImpl
    private var optionList: List<Option>
    private val ioDispatcher: c0_2
    private val scope: u0

    fun buildMenuItems() {
        // Cleared first so that calling this again rebuilds the menu instead of appending
        // duplicate items.
        patientDataManager.menuItems.clear()

        val hideMoreByRole = RoleUtils.isCRA() || RoleUtils.isPM()

        if (!hideMoreByRole) {
            // The commit item needs all of these: a role other than CRA or PM, an existing
            // patient, editStatus other than 3, showSubmit 1 and currentStep 1.
            if (!patientDataManager.isAddNewPatient && patientDataManager.editStatus != 3) {
              if  (patientDataManager.showSubmit==1){
                   if (patientDataManager.currentStep == 1)
                  patientDataManager.menuItems.add(MenuItem(R.string.commit, R.drawable.visit_commit))

              }
                 }
        }
        if (patientDataManager.eproPattern == 1) {
            // 不用控制角色
            patientDataManager.menuItems.add(MenuItem(R.string.e_pro, R.drawable.visit_commit))
        }
        if (!patientDataManager.dataId.isNullOrEmpty()) {
            patientDataManager.menuItems.add(MenuItem(R.string.dictionaty, R.drawable.remark))
        }
        // Visibility reflects only the items added above, because it is set before
        // addSwitchRangeMenuItem runs.
        binding.toolbar.ivMore.visibility = if (patientDataManager.menuItems.isEmpty()) View.GONE else View.VISIBLE
        addSwitchRangeMenuItem()
    }

    /**
     * Asks whether to assign a random group before the visit is saved.
     */
    fun showSaveConfirmDialog(
        selectVisitDataId: String?, saveVisit: SaveVisit,
        msg: String?,  isCommit: Boolean
    ) {
        // One dialog is reused, so both listeners are set again on every call to capture the
        // latest arguments.
        if (randomGroupDialog == null) {
            randomGroupDialog = TipsDialog(this)
        }
        randomGroupDialog?.setCanceledOnTouchOutside(false)
        randomGroupDialog?.setContentTextAndRefresh(getString(R.string.is_or_no_random_in_group))
        randomGroupDialog?.setConfirmListener(View.OnClickListener {
            // "Yes" and "no" both save the visit with the same group string; only the message
            // differs, MSG_TYPE_HINT_DATA1 here versus the caller's msg.
            saveVisitData( MSG_TYPE_HINT_DATA1, selectVisitDataId, String.format("%s", saveVisit.randomGroup), saveVisit, isCommit)
        })
        randomGroupDialog?.setCancelListener(View.OnClickListener {
            saveVisitData(msg, selectVisitDataId, String.format("%s", saveVisit.randomGroup), saveVisit, isCommit)
        })
        randomGroupDialog?.setCancelTextAndRefresh("否")
        randomGroupDialog?.setConfirmTextAndRefresh("是")
        randomGroupDialog?.setShowCancelAndRefresh(true)
        // Guards against a second show when this is called while the dialog is already open.
        if (!randomGroupDialog!!.isShowing) {
            randomGroupDialog?.show()
        }
    }

    fun updateRangeButtonVisibility() {
        // The first matching branch wins; editMode 0, a CRA or PM role, or editStatus 3 each hide
        // the button.
        binding.rangeButton?.visibility = when {
            patientDataManager.editMode == 0 -> View.GONE
            RoleUtils.isCRA() || RoleUtils.isPM() -> View.GONE
            patientDataManager.editStatus == 3 -> View.GONE
            else -> View.VISIBLE
        }
    }

    fun loadPatientDetail() {
        L.d("patientTag", "dataJson:${patientDataManager.idCardFolk}")
        // The form is built into llContent first, and the following steps act on that content.
        ocrPresenter?.prepareFormView(uiMode, binding.llContent, presenter)
        saveEditData()
        applyColumnStates()
        FormFieldHelper.fillOcrValue(binding.llContent)
        binding.llContent?.requestFocus()
    }

    fun setupUiMode() {
        if (patientDataManager.isPrescreenSys) {
            binding.tvSave.text = "保存，开始收集病历"
        }

        uiMode.description = patientDataManager.tips
        uiMode.showPhoto = patientDataManager.isShowPhoto
        uiMode.parseListener = ocrPresenter
        uiMode.parseDataListener = presenter

        SoftKeyboardWatcher.attach(this, object : SoftKeyboardWatcher.SoftKeyBoardChangeListener{
            override fun onKeyboardShown(height: Int) {
                binding.llContent?.focusedChild?.clearFocus()

            }

            override fun onKeyboardHidden(height: Int) {
            }

        })
        initToolbar()
        updateRangeButtonVisibility()
    }

    fun showMessageDialog(msg:String) {
        if (cancelDialog == null) {
            cancelDialog = TipsDialog(this)
        }
        // Content and listener are set after show and applied through the refresh setters.
        cancelDialog?.show()
        cancelDialog?.setConfirmListener(View.OnClickListener {
            finish()
        })
        // With no cancel button, confirming always finishes the activity.
        cancelDialog?.setShowCancelAndRefresh(false)
        cancelDialog?.setContentTextAndRefresh(msg)
    }

}
