/*
 * Shows one patient's prescreening progress: it loads a ScreeningProcess from the server and
 * renders the status badge, the action buttons and the module list from it. It also offers dialogs
 * for submitting a review and for confirming a system-judged failure. Patient identity comes from
 * getPrescreenData() at each call. The fields hospitalId, projectId, moduleId and currentModuleId
 * are sent with every load, and EventBus refresh events change moduleId and currentModuleId before
 * triggering an edit, a revoke or a reload. init must bind views before anything touches binding,
 * and the EventBus registration made there is released in onDestroy.
 */
package com.lordator.red.trail.ui.main.prescreen.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import app.callback2.CodedResultCallback
import app.callback2.ResponseCallback
import app.callback2.onClick
import app.zenvira.AppPreferences
import app.prescreen.getPrescreenData
import apiclient.ApiClientHolder
import apiclient.PatientMode

import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PreScreenOption
import com.lordator.red.trail.bean.ProcessList
import com.lordator.red.trail.bean.RefreshPreScreenProcessListEvent
import com.lordator.red.trail.bean.ScreeningProcess
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.databinding.ActivityPrescreenProcessBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.main.prescreen.adapter.PrescreenProcessAdapter
import com.lordator.red.trail.ui.prefilter.activity.NextFollowActivity
import com.lordator.red.trail.ui.task.activity.ZenviRaActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.PreScreenPermissionsHelper
import com.lordator.red.trail.utils.ToastUtils

import com.scwang.smart.refresh.layout.api.RefreshLayout

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The suppressed lint checks cover the concatenated title text and the whole-list adapter
 * notifications used throughout this class.
 */
@SuppressLint("SetTextI18n,NotifyDataSetChanged")
class PrescreenProcessActivity : BaseActivity() {

    /**
     * Assigned in bindView, which init calls first, so every later use of the layout depends on
     * that order.
     */
    private lateinit var binding: ActivityPrescreenProcessBinding
    /**
     * Bound to the toolbar's parent view rather than the toolbar itself, so the title view and the
     * toolbar are reached through this one binding.
     */
    private lateinit var headBinding: LayoutHeadViewBinding
    /**
     * Stays null until initAdapter runs, so the calls that refresh the list use a safe call and do
     * nothing before then.
     */
    private var adapter: PrescreenProcessAdapter? = null
    /**
     * The activity owns this list and hands the same instance to the adapter, so clearing or
     * refilling it followed by notifyDataSetChanged is how the rows on screen change.
     */
    private val processList = mutableListOf<ProcessList>()
    /**
     * Falls back to an empty string when no hospital is stored, and that empty value is still sent
     * as HospitalId.
     */
    private var hospitalId = ""
    private var projectId = ""
    /**
     * Read from the "moduleId" intent extra and sent on every load; onRefreshEvent can overwrite
     * it later.
     */
    private var moduleId = ""
    /**
     * Starts empty and is changed only by onRefreshEvent, so the first load always sends an empty
     * currentModuleId.
     */
    private var currentModuleId = ""

    /**
     * Copied from the most recent successful load response.
     */
    private var preScreenStatus: Int? = 0
    /**
     * Refilled from preScreenOptionFailList on each successful load; if a response has no such
     * list, the options from an earlier load remain.
     */
    private val selectReasonList = mutableListOf<Option>()

    /**
     * Holds the submit-review dialog so that submitReview's success callback can dismiss it. The
     * failure-confirm dialog uses a local variable instead.
     */
    private var dialog: Dialog? = null


    /**
     * -1 means no audit type is picked, and getOrNull(-1) then yields null, so auditResult is sent
     * as null.
     */
    private var selectedReasonIndex = -1

    //筛选头
    private var screeningProcess: ScreeningProcess? = null

    /**
     * A fixed list whose order defines the index stored in selectedReasonIndex; each optionKey is
     * parsed with toInt when the review is submitted.
     */
    private val preScreenOptions = mutableListOf(
        PreScreenOption("2", "数据已收集全，提交审核"),
        PreScreenOption("1", "关键数据缺失，申请放弃收集"),
    )


    /**
     * The order matters here. Views are bound first, then the ids are read, then the toolbar and
     * adapter that rely on binding are set up, and only then is the first load started.
     */
    override fun init() {
        bindView()
        // Paired with the unregister call in onDestroy; onRefreshEvent receives events only while
        // the activity is registered.
        EventBus.getDefault().register(this)
        hospitalId = AppPreferences.getHospitalId() ?: ""
        projectId = Constants.UserCommon.projectBean?.id ?: ""
        moduleId = intent.getStringExtra("moduleId") ?: ""
        initToolbar()
        initAdapter()
        loadProcessData()
    }

    /**
     * Takes the first child of the window's content frame as the layout root and binds it. The !!
     * operators throw if the content view or the toolbar is missing.
     */
    fun bindView() {
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityPrescreenProcessBinding.bind(rootView)
        val toolbarView = rootView.findViewById<View>(R.id.toolbar)!!
        headBinding = LayoutHeadViewBinding.bind(toolbarView.parent as View)
    }

    override fun initEvent() {
        binding.llPrescreenStatus.setOnClickListener {
            when (preScreenStatus) {
            }
        }
        // 跟进处理
        binding.tvFollowUp.setOnClickListener {
            // Opens the follow-up screen with only the current patientId as an extra.
            AnkoInternals.internalStartActivity(
                this@PrescreenProcessActivity,
                NextFollowActivity::class.java,
                arrayOf(
                    "patientId" to getPrescreenData().patientId,
                )
            )
        }

        // 筛选确认
        binding.tvFailureConfirm.setOnClickListener {
            showFailureConfirmDialog()
        }

        // 提交审核
        binding.tvApproval.setOnClickListener {
            // When the server sets showSubmitReviewDialog to 1, the user must enter a remark in
            // the dialog first. Otherwise the review is submitted at once with a null remark and a
            // null audit result.
            if (screeningProcess?.showSubmitReviewDialog == 1) {
                showGiveUpDialog()
            } else {
                submitReview(null, null)
            }
        }
    }

    private fun initToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        with(headBinding.toolbar) {
            // The toolbar's own title is blanked so that only the tvTitle text set by updateTitle
            // appears.
            title = "" // 主标题
            updateTitle()
        }
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { onBackClick(it) }
        // Only pull-to-refresh is enabled, because the whole process list arrives in one response.
        binding.smartRefresh.setEnableLoadMore(false)
        binding.smartRefresh.setOnRefreshListener {
            onRefresh(it)
        }
    }

    /**
     * The view argument is ignored; the toolbar navigation click just closes the screen.
     */
    fun  onBackClick(view: View) {
        finish()
    }

    /**
     * Clears and notifies before reloading, so stale rows vanish while the request runs. The
     * refresh indicator is stopped in both the success and fail callbacks of loadProcessData.
     */
    private fun onRefresh(it: RefreshLayout) {
        processList.clear()
        adapter?.notifyDataSetChanged()
        loadProcessData(true)
    }

    private fun initAdapter() {
        // A row click opens the supplement screen for result, with the patient's prescreen data
        // plus the row's module name, pending content and notImgRecordId. Reloading after it
        // returns relies on onActivityResult receiving request code 1092.
        adapter = PrescreenProcessAdapter(processList) { bean ->
            // 补充内容
            ZenviRaActivity.startForResult(
                this,
                getPrescreenData().patientName,
                getPrescreenData().patientId,
                getPrescreenData().reserveNumber,
                "",
                bean.moduleName,
                "缺少图片",
                bean.pendingSupplementContent,
                "",
                bean.notImgRecordId,
                true,
                0,
                getPrescreenData().dataId,
                moduleId,
                getPrescreenData().visitId,
                "",
                false,
                false
            )
        }

        binding.recyclerView.adapter = adapter
    }

    // 提交放弃筛选
    fun showGiveUpDialog() {
        // Reset on every opening so that a pick from an earlier dialog is not submitted with a
        // fresh one.
        selectedReasonIndex = -1
        val inflate = LayoutInflater.from(this).inflate(R.layout.giveup_collect_layout, null)
        dialog = Dialog(this, R.style.MyDialog)
        // The dialog width is the screen width minus a dp_20 margin on each side; for example, if
        // dp_20 resolves to 60 px, a 1080 px screen gives 1080 − 120 = 960 px.
        var width = resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(
            R.dimen.dp_20
        ) * 2
        val etReason = inflate.findViewById<EditText>(R.id.etReason)!!
        val tvReason = inflate.findViewById<TextView>(R.id.tvReason)!!
        val tvDialogTitle = inflate.findViewById<TextView>(R.id.tvDialogTitle)!!
        val llReason = inflate.findViewById<LinearLayout>(R.id.llReason)!!
        val tvRemarkTitle = inflate.findViewById<TextView>(R.id.tvRemarkTitle)!!
        val tvReasonTitle = inflate.findViewById<TextView>(R.id.tvReasonTitle)!!
        val tvErrorMsg = inflate.findViewById<TextView>(R.id.tvErrorMsg)!!

        // -------- 这里切换文案即可 --------
        tvDialogTitle.text = "提交审核"
        etReason.hint = "请输入备注"
        llReason.visibility = View.VISIBLE
        tvReasonTitle.text = "提交审核类型"

        inflate.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
            dialog?.dismiss()
        }

        // Opens the option list with the current selection highlighted; OptionPickCallback writes
        // the chosen index and label back.
        tvReason.setOnClickListener {

            CommonDialog.showListPopupWindow(
                this,
                tvReason,
                selectedReasonIndex,
                preScreenOptions,
                OptionPickCallback(tvReason)
            )


        }

        // An audit type is required only when PreScreenPermissionsHelper.collectionAudit is 1, and
        // the "请选择" placeholder counts as no choice. A remark is always required. The audit result
        // is taken from the index, not from the displayed text.
        inflate.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            val reason = etReason.text.toString().trim()
            val input = tvReason.text.toString()

            if (PreScreenPermissionsHelper.collectionAudit == 1 && (input.isEmpty() || input == "请选择")) {
                ToastUtils.showToast("请选择审核类型!")
            } else {
                if (reason.isEmpty()) {
                    ToastUtils.showToast("请先填写备注!")
                } else {
                    // 执行确认操作
                    submitReview(reason, preScreenOptions.getOrNull(selectedReasonIndex)?.optionKey?.toInt())
                }
            }
        }

        // The layout is attached and the window is sized to the computed width before show().
        val window = dialog?.window
        window?.setContentView(inflate)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.decorView?.background = ColorDrawable(Color.TRANSPARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialog?.show()
        // Once this is set, back presses and outside touches do not close the dialog; only the
        // cancel button or a successful submitReview does.
        dialog?.setCancelable(false)
    }

    /**
     * An inner class so that it can write the outer selectedReasonIndex. If the picked option is
     * not found by indexOf, the index becomes -1 and auditResult is sent as null.
     */
    inner class OptionPickCallback(private val tvReason : TextView) : (PreScreenOption) -> Unit {
        override fun invoke(checkedOption: PreScreenOption) {
            selectedReasonIndex = preScreenOptions.indexOf(checkedOption)
            tvReason.text = checkedOption.optionValue
        }

    }

    private fun showEditResultDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_edit_result, null)
        val dialog = android.app.Dialog(this)
        dialog.window?.apply {
            setContentView(view)
            attributes = attributes.apply {
                width = android.view.WindowManager.LayoutParams.MATCH_PARENT
                height = android.view.WindowManager.LayoutParams.WRAP_CONTENT
            }
            setGravity(android.view.Gravity.BOTTOM)
            setWindowAnimations(R.style.take_photo_anim)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialog.show()
        view.findViewById<android.widget.ImageView>(R.id.ivClose)!!.setOnClickListener { dialog.dismiss() }
        view.findViewById<android.widget.TextView>(R.id.tvCancel)!!.setOnClickListener { dialog.dismiss() }
        val etRemark = view.findViewById<android.widget.EditText>(R.id.etReason)!!
        view.findViewById<android.widget.TextView>(R.id.tvConfirm)!!.setOnClickListener {
            val remark = etRemark.text.toString().trim()
            if (remark.isEmpty()) {
                ToastUtils.showToast("请输入修改理由")
                return@setOnClickListener
            }
            dialog.dismiss()
            showDialogLoad()
            val params = mutableMapOf<String, Any?>(
                "projectId" to projectId,
                "patientId" to getPrescreenData().patientId,
                "remark" to remark
            )
            PatientMode.getInstance().loadBase<Any>(
                ApiClientHolder.getApiService().updatePrescreenField(params),
                object : ResponseCallback<Any> {
                    override fun success(data: Any?) {
                        dismissDialogLoad()
                        loadProcessData()
                    }

                    override fun fail(s: String?) {
                        dismissDialogLoad()
                        ToastUtils.showToast(s)
                    }

                    override fun subDis(disposable: Disposable?) {
                        addDisposables(disposable)
                    }
                }
            )
        }
    }


    /**
     * Shows a placeholder title when both the patient name and the reserve number are empty;
     * otherwise it shows them joined by a space. It is called at setup and again in onResume.
     */
    private fun updateTitle() {
        headBinding.tvTitle.text = if (getPrescreenData().patientName.isEmpty() && getPrescreenData().reserveNumber.isEmpty()) "筛选新患者" else "${getPrescreenData().patientName} ${getPrescreenData().reserveNumber}"
    }


    /**
     * ========== 筛选确认（failureType） ==========
     */
    private fun showFailureConfirmDialog(
        title: String = "系统筛败确认" ,
        toastStr: String = "请填写其他说明!"
    ) {
        val v = LayoutInflater.from(this).inflate(R.layout.dialog_failure_confirm, null)
        val dialog = Dialog(this, R.style.MyDialog)
        // Uses the same width rule as the submit-review dialog, but reads the margin from the
        // application's resources.
        var width = resources.displayMetrics.widthPixels - MyApp.getInstance().resources.getDimensionPixelSize(R.dimen.dp_20) * 2
        dialog.window?.let { window ->
            window.setContentView(v)
            window.decorView.setPadding(0, 0, 0, 0)
            window.decorView.background = ColorDrawable(Color.TRANSPARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.show()
        dialog.setCancelable(false)

        val tvTitle = v.findViewById<TextView>(R.id.tvDialogTitle)!!
        val tvReason = v.findViewById<TextView>(R.id.tvReason)!!
        tvTitle.text = title
        // An empty title hides the title view entirely.
        tvTitle.visibility = if (title.isNotEmpty()) { View.VISIBLE } else { View.GONE }

        val etReason = v.findViewById<EditText>(R.id.etReason)!!
        etReason.hint = "请输入"
        // A local selection list, so every dialog starts with nothing chosen. It is handed to the
        // popup, and the confirm handler only reads its first entry.
        val failureType = mutableListOf<Option>()

        // A null option puts the placeholder text back in the reason field.
        tvReason.onClick {
            CommonDialog.showBottomSlidePopupDialog(this@PrescreenProcessActivity, selectReasonList, failureType, "选择筛败原因", true) { option, _ ->
                tvReason.text = option?.selectData ?: "请选择"
            }
        }

        v.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
            dialog.dismiss()
        }

        // A reason must be selected. The remark is mandatory only when the first selected reason
        // is "其他"; for any other reason an empty remark is sent as "".
        v.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            val reason = etReason.text.toString().trim()
            if (failureType.isEmpty()) {
                ToastUtils.showToast("请选择原因")
                return@setOnClickListener
            } else if (reason.isEmpty() && failureType[0].selectData == "其他") {
                ToastUtils.showToast(toastStr)
                return@setOnClickListener
            }
            // 调用接口
            submitFailure(
                failureType = failureType[0].selectData ?: "",
                remark = reason
            )

            // The dialog closes as soon as the request is started, without waiting for its result.
            dialog.dismiss()
        }
    }

    /**
     * Sends the current moduleId and currentModuleId values, so changes made in onRefreshEvent
     * take effect on the next call.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun loadProcessData(showLoading: Boolean = true) {
        if (showLoading) showDialogLoad()
        PatientMode.getInstance().loadBase<ScreeningProcess?>(
            ApiClientHolder.getApiService().prescreenPatientProcess(
                mutableMapOf(
                    "DataId" to getPrescreenData().dataId,
                    "VisitId" to getPrescreenData().visitId,
                    "HospitalId" to hospitalId,
                    "PatientId" to getPrescreenData().patientId,
                    "ProjectId" to projectId,
                    "moduleId" to moduleId,
                    "currentModuleId" to currentModuleId
                )
            ),
            object : ResponseCallback<ScreeningProcess?> {
                override fun success(data: ScreeningProcess?) {
                    // The loading dialog and the refresh indicator are stopped before the null
                    // check, so a null response ends the spinner but leaves the screen unchanged.
                    dismissDialogLoad()
                    binding.smartRefresh.finishRefresh()
                    if (data == null) return
                    val failOptions = data.preScreenOptionFailList
                    if (failOptions != null) {
                        // Server fail options are converted into Option entries, with the label in
                        // selectData and the key in selectValue, for the failure-confirm popup.
                        val failList = failOptions.map {
                            Option().apply {
                                selectData = it.optionValue
                                selectValue = it.optionKey
                            }
                        }
                        selectReasonList.clear()
                        selectReasonList.addAll(failList)
                    }
                    preScreenStatus = data.preScreenStatus
                    screeningProcess = data
                    // The arrow is hidden on every successful load.
                    binding.ivArrowTag.visibility = View.GONE

                    // The failure-confirm button appears only when the status is 6 and toConfirmed
                    // is 1 together; every other combination hides it.
                    if (data.preScreenStatus == 6 && data.toConfirmed == 1) {
                        binding.tvFailureConfirm.text = "筛败确认"
                        binding.tvFailureConfirm.visibility = View.VISIBLE
                    } else {
                        binding.tvFailureConfirm.visibility = View.GONE
                    }

                    // The follow-up and submit-review buttons are each shown only when the
                    // matching server flag equals 1.
                    if (data.showFollowUpButton == 1) {
                        binding.tvFollowUp.visibility = View.VISIBLE
                        binding.tvFollowUp.text = "跟进处理"
                    } else {
                        binding.tvFollowUp.visibility = View.GONE
                    }

                    if (data.showSubmitReviewButton == 1) {
                        binding.tvApproval.visibility = View.VISIBLE
                    } else {
                        binding.tvApproval.visibility = View.GONE
                    }

                    // Each handled status value sets its own label, badge background and dot. A
                    // status outside 1, 2, 5, 6, 7 and 8 leaves the badge as the previous load set
                    // it.
                    if (data.preScreenStatus == 1) {
                        binding.tvStatusName.text = "未开始"
                        binding.llPrescreenStatus.setBackgroundResource(R.drawable.prescreen_process_status_grey_shape)
                        binding.viewTag.setBackgroundResource(R.drawable.circle_dark_bg)
                    } else if (data.preScreenStatus == 2) {
                        binding.tvStatusName.text = "进行中"
                        binding.llPrescreenStatus.setBackgroundResource(R.drawable.prescreen_process_status_yellow_shape)
                        binding.tvStatusName.setTextColor(resources.getColor(R.color.orange_FA, null))
                        binding.viewTag.setBackgroundResource(R.drawable.circle_yellow_bg)
                    } else if (data.preScreenStatus == 5) {
                        binding.tvStatusName.text = "审核中"
                        binding.llPrescreenStatus.setBackgroundResource(R.drawable.prescreen_process_status_pink_shape)
                        binding.tvStatusName.setTextColor(resources.getColor(R.color.red_4D, null))
                        binding.viewTag.setBackgroundResource(R.drawable.circle_pink_bg)
                    } else if (data.preScreenStatus == 6) {
                        // When toConfirmed is 1 the label marks the result as judged by the
                        // system; otherwise the plain result label is shown.
                        binding.tvStatusName.text = if (data.toConfirmed == 1) "系统判定筛选失败" else "筛选失败"
                        binding.llPrescreenStatus.setBackgroundResource(R.drawable.prescreen_process_status_red_shape)
                        binding.tvStatusName.setTextColor(resources.getColor(R.color.red_5A51, null))
                        binding.viewTag.setBackgroundResource(R.drawable.circle_red_bg)
                    } else if (data.preScreenStatus == 7) {
                        binding.tvStatusName.text = if (data.toConfirmed == 1) "系统判定筛选通过" else "筛选通过"
                        binding.llPrescreenStatus.setBackgroundResource(R.drawable.prescreen_process_status_green_shape)
                        binding.tvStatusName.setTextColor(resources.getColor(R.color.color_green_269924, null))
                        binding.viewTag.setBackgroundResource(R.drawable.circle_green_bg)
                    } else if (data.preScreenStatus == 8) {// 补充收集中
                        binding.tvStatusName.text = "补充收集中"
                        binding.llPrescreenStatus.setBackgroundResource(R.drawable.prescreen_process_status_yellow_shape)
                        binding.tvStatusName.setTextColor(resources.getColor(R.color.orange_FA, null))
                        binding.viewTag.setBackgroundResource(R.drawable.circle_yellow_bg)
                    }

                    // A null processList leaves the current rows untouched.
                    data.processList?.apply {
                        forEach {
                            // Every row is stamped with the server's newModuleId before display.
                            it.currentModuleId = data.newModuleId
                        }

                        processList.clear()

                        // The row whose moduleId equals newModuleId is expanded and scrolled to
                        // the top. For example, if the third row matches, index 2 is opened and
                        // shown at offset 0.
                        val index = indexOfFirst { it.moduleId == data.newModuleId }
                        if (index >= 0 && index < size) this[index].isOpen = true
                        processList.addAll(this)
                        adapter?.notifyDataSetChanged()
                        (binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
                    }
                }

                override fun fail(s: String?) {
                    dismissDialogLoad()
                    binding.smartRefresh.finishRefresh()
                    ToastUtils.showToast(s)
                }

                // Each request's subscription is handed to addDisposables, like every other call
                // in this class.
                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    /** 提交审核 */
    private fun submitReview(remark: String? , approvalType: Int? = null) {
        // Submits the review with fixed source 2 and status true. Both remark and auditResult may
        // be null when the dialog was skipped.
        showDialogLoad()
        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().submitPrescreenReview(
            mutableMapOf(
                "dataId" to getPrescreenData().dataId,
                "patientId" to getPrescreenData().patientId,
                "projectId" to Constants.UserCommon.projectBean?.id,
                "source"    to 2,
                "status"       to true,
                "remark"       to remark,          // 备注
                "auditResult"     to approvalType  // 审核结果标识
            )
        ), object : ResponseCallback<Any?> {
            override fun success(data: Any?) {
                dismissDialogLoad()
                // Closes the submit-review dialog if one was opened, then reloads so the new
                // status and buttons appear.
                dialog?.dismiss()
                loadProcessData(true)
            }

            override fun fail(s: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(s)
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)

            }
        })
    }


    /** 系统筛败确认（failureType） */
    private fun submitFailure(
        failureType: String ,
        remark: String? = null
    ) {
        // Confirms the system failure with statusApp 0, the selected reason label and the optional
        // remark.
        showDialogLoad()

        val params = mutableMapOf(
            "statusApp" to 0,
            "failureType" to failureType,
            "remark" to remark,
            "ProjectId" to projectId,
            "PatientId" to getPrescreenData().patientId,
            "DataId" to getPrescreenData().dataId
        )

        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().confirmSystemPrescreen(params), object : ResponseCallback<Any?> {
            // On success the activity is finished instead of reloaded.
            override fun success(data: Any?) {
                finish()
            }

            override fun fail(s: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(s)
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }

    /**
     * Used for refresh events with operation 2. This call reports a result code: code 3 shows the
     * message in a blocking tips dialog, and any other code shows it as a toast.
     */
    private fun submitEdit(params: MutableMap<String, Any?>) {
        showDialogLoad()
        PatientMode.getInstance().loadBaseWithCode(ApiClientHolder.getApiService().reportNewPrescreenUnableToUpload(params), object : CodedResultCallback<Any?> {
            override fun success(data: Any?) {
                dismissDialogLoad()
                loadProcessData()
            }

            override fun onResult(code: Int, message: String?) {
                dismissDialogLoad()
                if (code == 3) {
                    CommonDialog.showTipsDialog(this@PrescreenProcessActivity, message ?: "", null, "确定", false, "系统提示")
                } else {
                    ToastUtils.showToast(message)
                }
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }

    /**
     * Used for refresh events with operation 3. It posts the event's params and reloads on
     * success.
     */
    private fun submitRevoke(params: MutableMap<String, Any?>) {
        showDialogLoad()

        PatientMode.getInstance().loadBase<Any?>(ApiClientHolder.getApiService().savePatientTask(params), object : ResponseCallback<Any?> {
            override fun success(data: Any?) {
                dismissDialogLoad()
                loadProcessData(true)
            }

            override fun fail(s: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(s)
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }

    /**
     * Supplies the layout for BaseActivity; bindView then binds to the root of this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_prescreen_process
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1092 triggers a reload; all other results are ignored.
        if (requestCode == 1092){
            loadProcessData(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters after super.onDestroy, so a MAIN-thread event already queued can still reach
        // onRefreshEvent while the activity is finishing.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. needClearModuleId is applied first, then the operation decides what
     * follows. For operation 3, moduleId is set back to the prescreen module and currentModuleId
     * to empty, which overrides the clearing. For example, with the flag set and operation 3, the
     * next load sends moduleId as the prescreen moduleId and an empty currentModuleId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEvent(refreshEvent: RefreshPreScreenProcessListEvent) {
        if (refreshEvent.needClearModuleId){
            moduleId = ""
            currentModuleId = getPrescreenData().moduleId
        }
        when(refreshEvent.operation) {
            2 -> {
                submitEdit(refreshEvent.params)
            }
            3 -> {
                moduleId = getPrescreenData().moduleId
                currentModuleId = ""
                submitRevoke(refreshEvent.params)
            }
            else -> {
                // Any operation other than 2 or 3 just reloads with the module ids as they now
                // stand.
                loadProcessData(true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the title on every resume, so a name or reserve number changed on another
        // screen shows up when the user returns.
        updateTitle()
    }

}
