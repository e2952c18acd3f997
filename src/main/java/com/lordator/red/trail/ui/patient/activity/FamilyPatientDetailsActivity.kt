/*
 * Shows one patient's visits in family follow-up mode, along with header details, a
 * random-assignment card, an add row for extra visit types and a family questionnaire QR code.
 * initIntent reads the patient fields from the intent, and init binds the views and the header
 * text. loadData then fetches the visits, and applyPatientList splits them into the displayed list
 * and familyVisits, which feeds the add row. Tapping a card either toggles a group or goes through
 * openVisit to the medicine, jump or record page. expandedPosition remembers the last group so the
 * list can scroll back to it after a reload. The QR flow fetches an entry URL, renders it off the
 * main thread and shows it in a dialog, while isQrLoading and the disabled icon block a second
 * request.
 */
package com.lordator.red.trail.ui.patient.activity

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.callback2.MessageCallback
import app.callback2.ResponseCallback
import app.callback2.ResultDataCallback
import app.callback2.setThrottledClickListener
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ToggleMode
import com.lordator.red.trail.bean.patient.FamilyEproQrCodeBean
import com.lordator.red.trail.bean.patient.PatientDetailBean
import com.lordator.red.trail.bean.patient.PatientResultModel
import com.lordator.red.trail.databinding.ActivityPatientDetailsBinding
import com.lordator.red.trail.databinding.DialogFamilyEproQrBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseRecActivity
import com.lordator.red.trail.ui.medicine.activity.MedicineActivity
import com.lordator.red.trail.ui.patient.adapter.FamilyVisitListAdapter
import com.lordator.red.trail.ui.patient.adapter.FollowUpTypeAdapter
import com.lordator.red.trail.ui.universalquickentry.activity.UQECollectProcessActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEMultiVisitProcessActivity
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CallPhoneUtils
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import app.zenvira.MemberCache
import familyvisit.FamilyVisitChecker
import familyvisit.PatientTracker
import app.form.FormFieldHelper
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import com.flyco.dialog.widget.ActionSheetDialog
import app.visit.VisitNavigator

/**
 * PatientDetailBean rows here can be ordinary visits, groups with children, family visits
 * (elseVisit == 1) or a synthetic quick-entry card built locally.
 */
class FamilyPatientDetailsActivity : BaseRecActivity<PatientDetailBean>() {

    /**
     * Bound in bindView to the existing content view rather than inflated, so it is only usable
     * after init has called bindView.
     */
    private lateinit var binding: ActivityPatientDetailsBinding
    /**
     * Bound to the toolbar's parent, which must therefore be the root of the header layout.
     */
    private lateinit var headBinding: LayoutHeadViewBinding
    /**
     * Created on first use and reused; showRandomTips resets its texts and confirm listener on
     * every call.
     */
    private var tipsDialog: TipsDialog? = null
    /**
     * Built once with the adapter and items of its first showing; later calls reuse it without
     * calling setItems again.
     */
    private var followUpDialog: ActionSheetDialog? = null
    /**
     * True from the QR request until finishQrLoading runs, so repeated icon taps are ignored
     * meanwhile.
     */
    private var isQrLoading = false
    /**
     * Non-null only while a QR dialog is open, because showQrDialog's dismiss listener sets it
     * back to null.
     */
    private var qrDialog: Dialog? = null

    /**
     * Only the value 1 enables the QR header icon and its click handling; the default 0 disables
     * both.
     */
    private var canFamilyEproQrCode = 0
    private var sex: String? = null
    private var age: String? = null
    private var patientName: String? = null
    private var phoneKey: String? = null
    private var phoneValue: String? = null
    private var nextTime: String? = null
    private var patientId: String? = null
    private var hostId: String? = null
    private var patientNumber: String? = null
    /**
     * Taken from the last load result; only 1 shows the random card.
     */
    private var isRandom = 0
    /**
     * Taken from the last load result and sent with the random request, or an empty string when it
     * is null.
     */
    private var resultDataId: String? = null
    private var isDeleted = 0
    /**
     * Only forwarded inside ToggleMode when switching to quick collect mode.
     */
    private var intentDataId: String? = null
    /**
     * The last load result; whether its imgCollect is null decides if visit record pages show the
     * image upload view.
     */
    private var resultModel: PatientResultModel? = null
    /**
     * Family visits are left out of the list and offered through the add row: a single entry opens
     * directly, and several open a picker.
     */
    private val familyVisits = mutableListOf<PatientDetailBean>()
    /**
     * Unique per instance through the identity hash; it keys click tracking and is removed from
     * MemberCache in onDestroy.
     */
    private val tag = "${FamilyPatientDetailsActivity::class.java.name}@${System.identityHashCode(this)}"
    /** 上次点开的分组卡片在列表中的位置，刷新数据后用于滚动定位；-1 表示未记录。 */
    private var expandedPosition: Int = -1

    /**
     * init calls this before super.init() and before touching either binding, since both are
     * lateinit.
     */
    fun bindView() {
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityPatientDetailsBinding.bind(rootView)
        val toolbarView = rootView.findViewById<View>(R.id.toolbar)!!
        headBinding = LayoutHeadViewBinding.bind(toolbarView.parent as View)
    }

    /**
     * Missing string extras stay null and missing int extras default to 0; the header and the
     * requests later fall back on these defaults.
     */
    override fun initIntent() {
        val intent = intent
        canFamilyEproQrCode = intent.getIntExtra("can_family_epro_qr_code", 0)
        sex = intent.getStringExtra("sex")
        age = intent.getStringExtra("age")
        patientName = intent.getStringExtra("name")
        phoneKey = intent.getStringExtra("phone_key")
        phoneValue = intent.getStringExtra("phone_value")
        nextTime = intent.getStringExtra("next_time")
        patientId = intent.getStringExtra("patient_id")
        hostId = intent.getStringExtra("host_id")
        patientNumber = intent.getStringExtra("patient_number")
        isDeleted = intent.getIntExtra("is_deleted", 0)
        intentDataId = intent.getStringExtra("data_id")
    }

    override fun getLayoutId(): Int = R.layout.activity_patient_details
    /**
     * Refresh and load-more are both off, so the list comes from one request, repeated through
     * refreshView.
     */
    override fun isRefreshEnabled(): Boolean = false
    override fun isLoadMoreEnabled(): Boolean = false

    /**
     * The check-mode icon shows only when isImageCollect is 2 and noImageModel is not 1; for
     * example, 2 with a null noImageModel shows it. The add row stays hidden until
     * applyPatientList decides.
     */
    override fun init() {
        bindView()
        super.init()
        val isImageCollect = Constants.UserCommon.projectBean?.isImageCollect
        val noImageMode = Constants.Config.config?.features?.noImageModel
        headBinding.ivCheckMode.visibility = if(isImageCollect == 2 && noImageMode != 1) View.VISIBLE else View.GONE
        binding.addRow.visibility = View.GONE
        headBinding.ivRight.contentDescription = "问卷二维码"
        bindHeaderText()
    }

    override fun initEvent() {
        super.initEvent()
        binding.addRow.setThrottledClickListener(this)
        binding.phoneText.setThrottledClickListener(this)
        binding.cardRandom.setThrottledClickListener(this)
        // Switches to quick collect mode. It resets the prescreen state to this patient with an
        // empty visit id, then opens the multi-visit flow for collectProcess 1 or the collect flow
        // for 2, marks the project as quick collect and closes this screen. Any other value does
        // nothing.
        headBinding.ivCheckMode.setOnClickListener {
            val projectBean = Constants.UserCommon.projectBean
            val collectProcess = projectBean?.collectProcess
            // Clearing comes first so that only the patient id set below carries into the new
            // flow.
            clearPrescreen()
            PrescreenRepository.getInstance().setPatientId(patientId ?: "")
            PrescreenRepository.getInstance().setVisitId("")
            val toggleModel = ToggleMode(sex, age, patientName, phoneKey, phoneValue, nextTime, patientId, hostId, patientNumber, isDeleted, intentDataId)
            if (collectProcess == 1) {
                AnkoInternals.internalStartActivity(this, UQEMultiVisitProcessActivity::class.java, arrayOf("isToggleFromEDC" to true, "toggleModel" to toggleModel))
                Constants.UserCommon.projectBean?.isQuickCollectMode = true
                this.finish()
                ToastUtils.showToast("已切换至快速收集模式")
            } else if (collectProcess == 2) {
                AnkoInternals.internalStartActivity(this, UQECollectProcessActivity::class.java, arrayOf("isToggleFromEDC" to true, "toggleModel" to toggleModel))
                Constants.UserCommon.projectBean?.isQuickCollectMode = true
                this.finish()
                ToastUtils.showToast("已切换至快速收集模式")
            }
        }
    }

    /**
     * A tapped child inside a group takes the same path as a plain card in onListItemClick: it
     * records its group, then calls openVisit.
     */
    override fun createAdapter() = FamilyVisitListAdapter(
        this, getHeadDesc(), patientId ?: "",
        isFamilyFollowVisit()
    ) { bean -> updateExpandedPosition(bean); openVisit(bean) }

    /**
     * 记录包含该子项的分组卡片在列表中的位置，按引用匹配子项。
     */
    private fun updateExpandedPosition(child: PatientDetailBean) {
        // Children are matched by reference, so an equal but distinct bean does not match; with no
        // matching group or no adapter the result is -1.
        val pos = adapter?.getData()?.indexOfFirst { parent ->
            FamilyVisitChecker.isGroup(parent) && parent.children?.any { it === child } == true
        } ?: -1
        expandedPosition = pos
    }

    /**
     * 把 RecyclerView 滚动到指定位置（post 到下一帧执行）。
     */
    private fun scrollTo(position: Int) {
        if (position < 0) return
        // If rv_data is absent from the layout, the call does nothing.
        val recyclerView = findViewById<RecyclerView>(R.id.rv_data)
        recyclerView?.post { recyclerView.scrollToPosition(position) }
    }

    /**
     * Fetches this patient's family detail list for the current project and user. On success it
     * stores the result model and its random fields before applyPatientList renders, because the
     * later steps read them.
     */
    override fun loadData() {
        PatientMode.getInstance()
            .loadResult(
                ApiClientHolder.getApiService().getFamilyPatientDetail(patientId, Constants.UserCommon.projectBean?.id, Constants.UserCommon.userInfo?.userId),
                object : ResultDataCallback<List<PatientDetailBean>, PatientResultModel> {
                    override fun onSuccess(
                        data: List<PatientDetailBean>?,
                        resultData: PatientResultModel?
                    ) {
                        this@FamilyPatientDetailsActivity.resultModel = resultData
                        isRandom = resultData?.isRandom ?: 0
                        resultDataId = resultData?.dataId
                        applyPatientList(data, resultData)
                        // Must run after isRandom is set above, since it only reads that field.
                        updateQuickEntryVisibility()
                    }

                    override fun fail(message: String?) {
                        ToastUtils.showToast(message)
                        // Tells the base class that loading ended without data, then shows the
                        // server message.
                        this@FamilyPatientDetailsActivity.onDataLoadFinished()
                    }

                    override fun subDis(d: Disposable?) {
                        // Gives the request's disposable to the activity's collection so it is
                        // released with the activity.
                        this@FamilyPatientDetailsActivity.addDisposables(d)
                    }
                })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Blocked when the project no longer allows edits. Otherwise one family visit opens
            // directly, several show the picker, and none does nothing.
            R.id.rl_add -> {
                if (Utils.isRejectEdit()) {
                    ToastUtils.showToast("该项目已完结，不可编辑")
                } else if (familyVisits.size == 1) {
                    openVisitDetail(familyVisits[0])
                } else if (familyVisits.size > 1) {
                    showVisitTypeDialog()
                }
            }
            R.id.tv_phone -> callPatient()
            R.id.card_random -> {
                showRandomTips()
            }
        }
    }

    /**
     * Asks for confirmation before randomizing. The confirm button closes the dialog and calls
     * submitRandom, and an open dialog is dismissed first and then shown again with the fresh
     * texts.
     */
    private fun showRandomTips() {
        if (Utils.isRejectEdit()) {
            ToastUtils.showToast("该项目已完结，不可编辑")
            return
        }
        if (tipsDialog == null) {
            tipsDialog = TipsDialog(this)
        }
        tipsDialog?.setContentTextAndRefresh("当前将为该受试者随机，请确认是否执行?")
        tipsDialog?.setConfirmListener {
            tipsDialog?.dismiss()
            submitRandom()
        }
        tipsDialog?.setShowCancelAndRefresh(true)
        tipsDialog?.setCancelTextAndRefresh("取消")
        tipsDialog?.setConfirmTextAndRefresh("确认")
        if (tipsDialog?.isShowing == true) {
            tipsDialog?.dismiss()
        }
        tipsDialog?.show()
    }

    /**
     * Runs on both resume and restart, so tracking follows whichever project is current when the
     * screen returns.
     */
    private fun updateProjectInfo() {
        PatientTracker.updateProject(Constants.UserCommon.projectBean?.id)
    }

    /**
     * For example, name "Li" and number "003" give "Li 003"; null parts become empty, which leaves
     * a stray space.
     */
    override fun getHeadDesc(): String {
        return "${patientName ?: ""} ${patientNumber ?: ""}"
    }

    /**
     * The guards run in order: the feature must be on with no request in flight, no QR dialog may
     * be open, and both project and patient ids must be non-blank.
     */
    override fun onRightIconClick() {
        if (canFamilyEproQrCode != 1 || isQrLoading) {
            return
        }
        if (qrDialog?.isShowing == true) {
            return
        }

        val projectId = Constants.UserCommon.projectBean?.id
        val targetPatientId = patientId
        if (projectId.isNullOrBlank() || targetPatientId.isNullOrBlank()) {
            ToastUtils.showToast("项目或受试者信息不完整")
            return
        }

        // The flag, the disabled icon and the loading dialog are all set before the request, and
        // finishQrLoading undoes all three on every outcome.
        isQrLoading = true
        headBinding.ivRight.isEnabled = false
        showDialogLoad()

        // UserId may be null and is sent as it is.
        val params = mutableMapOf<String, Any?>(
            "ProjectId" to projectId,
            "PatientId" to targetPatientId,
            "UserId" to Constants.UserCommon.userInfo?.userId
        )

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().generateFamilyEproQrCode(params),
            object : ResponseCallback<FamilyEproQrCodeBean> {
                override fun success(data: FamilyEproQrCodeBean?) {
                    val entryUrl = data?.entryUrl
                    if (entryUrl.isNullOrBlank()) {
                        finishQrLoading()
                        ToastUtils.showToast("未获取到问卷地址，请重试")
                        return
                    }

                    // Encoding and filling a 768 by 768 pixel array run on the computation
                    // scheduler, and the result comes back on the main thread to touch views.
                    addDisposables(
                        Single.fromCallable { createQrBitmap(entryUrl) }
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { bitmap ->
                                    finishQrLoading()
                                    // The activity may close while the bitmap is being built, so
                                    // the dialog is only shown while it is still alive.
                                    if (!isFinishing && !isDestroyed) {
                                        showQrDialog(bitmap, data?.expireTime)
                                    }
                                },
                                {
                                    finishQrLoading()
                                    ToastUtils.showToast("二维码生成失败，请重试")
                                }
                            )
                    )
                }

                override fun fail(message: String?) {
                    finishQrLoading()
                    // A null or blank server message falls back to the default text.
                    ToastUtils.showToast(message.orEmpty().ifBlank { "获取问卷二维码失败，请重试" })
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(this)
    }

    /**
     * The quick-entry card does nothing here.
     */
    override fun onListItemClick(position: Int) {
        val data = getItem(position) ?: return
        if (data.isQuickEntry) {
            return
        }
        // 分组卡片：只切换展开状态并刷新该项，不进入访视页
        if (FamilyVisitChecker.isGroup(data)) {
            // The group's own position becomes the scroll target for the next reload.
            expandedPosition = position
            data.isExpanded = !data.isExpanded
            adapter?.refreshItem(position)
            return
        }
        // 普通卡片：记录所在分组的位置后进入访视页
        updateExpandedPosition(data)
        openVisit(data)
    }

    /**
     * Invalid visits are ignored. Valid ones are tracked and then routed by visitType: 12 goes to
     * the medicine list, 10 to the jump page, and all others to the visit record with the last
     * result's image-collect data.
     */
    private fun openVisit(data: PatientDetailBean) {
        if (!FamilyVisitChecker.isValidVisit(data)) {
            return
        }
        trackPatientClick(data)
        // A null dataId becomes an empty string for both navigators.
        val dataId = data.dataId ?: ""
        // 用药模式：直接跳转用药列表页
        if (data.visitType == 12) {
            MedicineActivity.start(this, patientId)
            return
        }
        if (data.visitType == 10) {
            VisitNavigator.openVisitJump(
                context = this, columnId = null, visitName = data.vistName,
                patientId = patientId, dataId = dataId, hostId = hostId,
                mangoId = data.mongoId, visitId = data.visitId,
                editStatus = data.editStatus, columnModuleId = null,
                columnDataId = null, patientName = patientName,
                patientNumber = patientNumber, isDeleted = isDeleted,
                telFollowEditable = data.telFollowEditable, visitType = data.visitType,
                familyMemberId = data.familyMemberId
            )
            return
        }
        VisitNavigator.openVisitRecord(
            context = this,
            patientId = patientId,
            hostId = hostId,
            dataId = dataId,
            visitName = data.vistName,
            sqlId = data.mongoId,
            visitId = data.visitId,
            editStatus = data.editStatus,
            visitType = data.visitType,
            visitDateRange = data.visitDateRange,
            patientName = patientName,
            patientNumber = patientNumber,
            telFollowEditable = data.telFollowEditable,
            imgCollectData = resultModel?.imgCollect,
            isShowVisitImageUploadView = resultModel?.imgCollect != null,
            familyMemberId = data.familyMemberId,
        )
    }

    /**
     * Reloads the list when returning from another page; expandedPosition is kept, so
     * applyPatientList can scroll back to the group.
     */
    override fun onRestart() {
        super.onRestart()
        updateProjectInfo()
        refreshView()
    }

    override fun onResume() {
        super.onResume()
        updateProjectInfo()
    }

    /**
     * Dismisses any open QR dialog and releases this instance's tracker owner entry before the
     * base teardown.
     */
    override fun onDestroy() {
        qrDialog?.dismiss()
        MemberCache.removeOwner(tag)
        super.onDestroy()
    }
    private fun trackPatientClick(data: PatientDetailBean) {
        PatientTracker.trackClick(tag, Constants.UserCommon.projectBean?.id, data)
    }
    /**
     * The result is passed to the adapter when it is created.
     */
    private fun isFamilyFollowVisit(): Boolean {
        val projectBean = Constants.UserCommon.projectBean
        return FamilyVisitChecker.isFamilyFollow(projectBean?.isFamilyFollowVisit, projectBean?.id)
    }

    /**
     * The QR icon is returned only when the feature flag is 1.
     */
    override fun getHeadIconRes(): Int? {
        return if (canFamilyEproQrCode == 1) R.drawable.ic_family_epro_qr else null
    }

    /**
     * Each field falls back to "--" when null or blank. The phone text shows the formatted
     * phoneKey, while callPatient dials phoneValue.
     */
    private fun bindHeaderText() {
        binding.sexText.text = sex.orEmpty().ifBlank { "--" }
        // 年龄为 "0" 时按无值显示占位符
        binding.ageText.text = age?.takeIf { it.trim() != "0" }.orEmpty().ifBlank { "--" }
        binding.phoneText.text = phoneKey?.takeIf { it.isNotBlank() }
            ?.let { FormFieldHelper.formatDisplayValueNoColumn(it) }
            .orEmpty().ifBlank { "--" }
        binding.nextTimeText.text = nextTime.orEmpty().ifBlank { "--" }
    }

    private fun updateQuickEntryVisibility() {
        binding.cardRandom.visibility = if (isRandom == 1) View.VISIBLE else View.GONE
    }

    /**
     * An empty or null phoneValue shows a toast instead of dialing.
     */
    private fun callPatient() {
        if (phoneValue.isNullOrEmpty()) {
            ToastUtils.showToast("暂无联系方式")
            return
        }
        CallPhoneUtils.callPhone(this, phoneValue ?: "")
    }

    /**
     * Hides the expiry line when expireTime is blank. Dismissing clears the image and qrDialog,
     * which lets the next tap open a new dialog.
     */
    private fun showQrDialog(bitmap: Bitmap, expireTime: String?) {
        val dialogBinding = DialogFamilyEproQrBinding.inflate(layoutInflater)
        dialogBinding.ivQrCode.setImageBitmap(bitmap)
        dialogBinding.tvExpireTime.visibility =
            if (expireTime.isNullOrBlank()) View.GONE else View.VISIBLE
        dialogBinding.tvExpireTime.text = "有效期至：${expireTime.orEmpty()}"

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(dialogBinding.root)
        dialogBinding.btnClose.setOnClickListener { dialog.dismiss() }
        dialog.setOnDismissListener {
            dialogBinding.ivQrCode.setImageDrawable(null)
            qrDialog = null
        }
        qrDialog = dialog
        dialog.show()

        // Sizing happens after show(). The width is the smaller of 340dp and 90% of the screen: at
        // density 3 on a 1080px screen, that is min(1020, 972) = 972px.
        val metrics = resources.displayMetrics
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.setLayout(
            minOf((340 * metrics.density).toInt(), (metrics.widthPixels * 0.9f).toInt()),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * With null data it shows a toast and ends loading. Otherwise a quick-entry card goes first
     * when imgCollect exists and isImageCollect is 3, rows with elseVisit 0 and groups fill the
     * list, elseVisit 1 rows fill familyVisits, and any other value is dropped.
     */
    private fun applyPatientList(data: List<PatientDetailBean>?, resultData: PatientResultModel?) {
        if (data == null) {
            ToastUtils.showToast(getString(R.string.no_data))
            this@FamilyPatientDetailsActivity.onDataLoadFinished()
            return
        }
        val dataList = mutableListOf<PatientDetailBean>()
        resultData?.imgCollect?.takeIf {
            Constants.UserCommon.projectBean?.isImageCollect == 3
        }?.let { iq ->
            val bean = PatientDetailBean().apply {
                elseVisit = 0
                dataId = iq.dataId
                visitId = iq.visitId
                moduleId = iq.moduleId
                vistName = iq.title
                visitDate = iq.subTitle
                hosId = iq.hosId
                isQuickEntry = true
            }
            dataList.add(bean)
        }
        // Clearing first stops repeated loads from piling up family visits.
        familyVisits.clear()
        data.forEach {
            if (it.elseVisit == 0 || FamilyVisitChecker.isGroup(it)) {
                dataList.add(it)
            } else if (it.elseVisit == 1) {
                familyVisits.add(it)
            }
        }
        // 先按新列表算出滚动位置，再刷新数据并滚动过去
        val targetPos = FamilyVisitChecker.findScrollPosition(dataList, expandedPosition)
        showData(dataList)
        scrollTo(targetPos)
        // Whether the add row shows depends on the family visit count and the user's role.
        val show = FamilyVisitChecker.shouldShowAddRow(familyVisits.size, RoleUtils.isCRA(), RoleUtils.isPM())
        binding.addRow.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The dialog is built once, and choosing an item closes it and opens that visit. Each call
     * toggles it between shown and hidden; with more than 6 entries its height is capped at 75% of
     * the display, for example 1500px on a 2000px display.
     */
    private fun showVisitTypeDialog() {
        if (followUpDialog == null) {
            val adapter = FollowUpTypeAdapter(this)
            adapter.setListener(object : FollowUpTypeAdapter.OnTypeSelectedListener {
                override fun onItemSelected(position: Int, data: PatientDetailBean) {
                    followUpDialog?.dismiss()
                    openVisitDetail(data)
                }
            })
            adapter.setItems(familyVisits)
            followUpDialog = ActionSheetDialog(this, adapter,null)
                .title(getString(R.string.select_visit_type))
                .titleTextSize(12f)
                .itemHeight(43f)
        }
        if (followUpDialog!!.isShowing()) {
            followUpDialog!!.dismiss()
        } else {
            followUpDialog!!.show()
            if (familyVisits.size > 6) {
                val display = windowManager.defaultDisplay
                val lp = followUpDialog!!.window?.attributes
                lp?.height = (display.height * 0.75).toInt()
                followUpDialog!!.window?.attributes = lp
            }
        }
    }

    /**
     * Unlike openVisit, this path skips the validity check and the type 10 jump, passes no
     * imgCollectData, and replaces null names and ids with empty strings.
     */
    private fun openVisitDetail(data: PatientDetailBean) {
        trackPatientClick(data)
        // 用药模式：直接跳转用药列表页
        if (data.visitType == 12) {
            MedicineActivity.start(this, patientId)
            return
        }
        VisitNavigator.openVisitRecord(
            context = this, patientId = patientId, hostId = hostId,
            dataId = data.dataId ?: "", visitName = data.vistName ?: "",
            sqlId = data.mongoId ?: "", visitId = data.visitId,
            editStatus = data.editStatus, visitType = data.visitType,
            visitDateRange = data.visitDateRange, patientName = patientName,
            patientNumber = patientNumber, telFollowEditable = data.telFollowEditable,
            isShowVisitImageUploadView = resultModel?.imgCollect != null,
            familyMemberId = data.familyMemberId,
        )
    }

    /**
     * On success it reloads through refreshView, which refetches isRandom and updates the card,
     * and shows the server message; on failure it shows the message only.
     */
    private fun submitRandom() {
        showDialogLoad()
        PatientMode.getInstance().loadBaseSimple(
            ApiClientHolder.getApiService().patientRandom(
                patientId, resultDataId ?: "",
                Constants.UserCommon.projectBean?.id ?: "",
                Constants.UserCommon.userInfo?.userId ?: "",
                RoleUtils.getRoleId()
            ),
            object : MessageCallback<Any> {
                override fun onSuccessMessage(data: Any?, message: String?) {
                    this@FamilyPatientDetailsActivity.dismissDialogLoad()
                    this@FamilyPatientDetailsActivity.refreshView()
                    ToastUtils.showToast(message)
                }

                override fun fail(message: String?) {
                    this@FamilyPatientDetailsActivity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(d: Disposable?) {
                    this@FamilyPatientDetailsActivity.addDisposables(d)
                }
            }
        )
    }

    /**
     * Encodes the URL as UTF-8 with a 4-module margin into a 768 by 768 matrix, then writes black
     * or white pixels in row-major order. For example, x=5 and y=2 with width 768 go to index
     * 2*768+5 = 1541.
     */
    private fun createQrBitmap(entryUrl: String): Bitmap {
        val size = 768
        val qrCodeWriter = QRCodeWriter()
        val bitMatrix = qrCodeWriter.encode(
            entryUrl,
            BarcodeFormat.QR_CODE,
            size,
            size,
            mapOf(
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.MARGIN to 4
            )
        )
        val pixels = IntArray(bitMatrix.width * bitMatrix.height)
        for (y in 0 until bitMatrix.height) {
            for (x in 0 until bitMatrix.width) {
                pixels[y * bitMatrix.width + x] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)
    }

    /**
     * Undoes the flag, the disabled icon and the loading dialog set in onRightIconClick; every
     * success and failure path calls it.
     */
    private fun finishQrLoading() {
        isQrLoading = false
        headBinding.ivRight.isEnabled = true
        dismissDialogLoad()
    }
}
