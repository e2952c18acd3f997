package com.lordator.red.trail.ui.visit.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback.MessageListener
import app.callback2.ResponseCallback
import app.visit.VisitNavigator
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PreScreenOption
import com.lordator.red.trail.bean.home.RAConfig
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.visit.MenuChild
import com.lordator.red.trail.bean.visit.MenuItem
import com.lordator.red.trail.bean.visit.VisitResultBean
import com.lordator.red.trail.databinding.ActivityVisitJumpBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.parse.utils.CheckTool
import com.lordator.red.trail.ui.visit.adapter.VisitJumpChildAdapter
import com.lordator.red.trail.ui.visit.pop.RightWindow
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ImageUtil
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.lordator.red.trail.utils.Utils
import com.flyco.dialog.widget.ActionSheetDialog
import com.github.gcacace.signaturepad.views.SignaturePad
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * <p>描述：跳过填报的访视记录列表（visitType 10，VisitNavigator.openVisitJump / openVisitJumpWithSkip）</p>
 * Rows come from getSkipVisitList2. A row can be voided or restored, signed alone, or all unsigned
 * rows signed at once from the head menu; the record-visit loss is set and revoked here too.
 */
class VisitJumpActivity : BaseActivity() {

    companion object {
        /**
         * Rows asked for in one request. The screen has no load-more, so one page holds the list.
         */
        const val PAGE_SIZE = 100
    }

    private lateinit var binding: ActivityVisitJumpBinding
    private lateinit var headBinding: LayoutHeadViewBinding

    private var patientId: String? = null
    private var dataId: String? = null
    private var visitId: String? = null
    private var visitName: String? = null
    private var editStatus = 0
    private var isDeleted = 0
    private var skipVisitStr: String? = null

    /**
     * Options picked in the visit filter. When empty, the skip ids from the intent are sent.
     */
    val visitFilterOptions: MutableList<Option> = mutableListOf()
    val visitFilterText: TextView get() = binding.tvVisitFilter

    /**
     * -1 means no row is selected. A single-row sign uploads for this row.
     */
    var selectedPosition = -1
    var recAdapter: BaseRecAdapter<MenuChild>? = null

    /**
     * Set from RecordVisit.IsLocked on every load; null counts as unlocked.
     */
    var isRecordLocked = false

    var signPopupWindow: PopupWindow? = null
    private var signaturePad: SignaturePad? = null
    private var hasSigned = false

    /**
     * True when the open sign pad signs every unsigned row, false when it signs the selected row.
     */
    private var signAll = false

    private var menuWindow: RightWindow? = null
    private val menuItems: MutableList<MenuItem> = mutableListOf()

    // 访视缺失原因
    val preScreenOptions: List<PreScreenOption> = listOf(
        PreScreenOption("1", "未联系到患者"),
        PreScreenOption("2", "患者确认本次访视未访"),
        PreScreenOption("3", "结束治疗"),
        PreScreenOption("4", "中止治疗"),
        PreScreenOption("5", "其他"),
    )

    /**
     * Index into preScreenOptions picked in the visit-missing dialog; -1 means none yet.
     */
    var missingReasonIndex = -1

    private var lostFollowReason: String? = null

    override fun getLayoutId(): Int = R.layout.activity_visit_jump

    override fun initIntent() {
        patientId = intent.getStringExtra("patient_id")
        dataId = intent.getStringExtra("data_id")
        visitId = intent.getStringExtra("visit_id")
        visitName = intent.getStringExtra(VisitNavigator.keyVisitName)
        editStatus = intent.getIntExtra(VisitNavigator.keyEditStatus, 0)
        isDeleted = intent.getIntExtra(VisitNavigator.keyIsDeleted, 0)
        skipVisitStr = intent.getStringExtra(VisitNavigator.keySkipVisitStr)
    }

    private fun bindView() {
        // The layout is set from getLayoutId, so the binding is taken from the content view's
        // first child.
        val root: View = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityVisitJumpBinding.bind(root)
        headBinding = binding.llHead
    }

    override fun init() {
        bindView()
        setupToolbar()
        setupRecycler()
        reloadVisitData(true)
    }

    override fun initEvent() {
        headBinding.ivRight.setOnClickListener(DebounceClickListener(headBinding.ivRight, 500L, this))
        binding.tvVisitFilter.setOnClickListener { openVisitFilter() }
        binding.llVisitMissing.setOnClickListener {
            if (isRecordLocked) {
                ToastUtils.showToast("已锁库，不可操作")
                return@setOnClickListener
            }
            openGiveUpCollectDialog(true) {}
        }
        binding.llMissingReason.setOnClickListener {
            openLostFollowDialog(lostFollowReason ?: "")
        }
    }

    private fun setupToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { finish() }
        headBinding.tvTitle.text = visitName ?: ""
        headBinding.ivRight.setImageResource(R.drawable.right_open)
        // Shown once a load finds a menu entry.
        headBinding.ivRight.visibility = View.GONE
    }

    private fun setupRecycler() {
        binding.rvVisitJump.layoutManager = LinearLayoutManager(this)
        binding.rvVisitJump.isNestedScrollingEnabled = false
        binding.rvVisitJump.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .size(Utils.dip2px(10f))
                .colorResId(R.color.white).build()
        )
        // The more button (void / sign) is offered only while the visit is editable and the
        // patient is not deleted.
        val childAdapter = VisitJumpChildAdapter(editStatus != 3 && isDeleted != 1)
        childAdapter.setItemClickListenerNonNull { position -> selectRow(position) }
        childAdapter.setMoreClickListener(object : VisitJumpChildAdapter.OnMoreClickListener {
            override fun onMoreClick(position: Int) {
                openRowMenu(position)
            }

            override fun onItemClick(position: Int) {
                selectRow(position)
            }
        })
        recAdapter = childAdapter
        binding.rvVisitJump.adapter = childAdapter
    }

    private fun selectRow(position: Int) {
        selectedPosition = position
        (recAdapter as? VisitJumpChildAdapter)?.setSelectedPosition(position)
    }

    fun refreshItemAt(position: Int) {
        recAdapter?.refreshItem(position)
    }

    /**
     * 加载跳过填报的访视记录
     */
    fun reloadVisitData(showLoading: Boolean) {
        if (showLoading) {
            showDialogLoad()
        }
        val filterIds = visitFilterOptions.mapNotNull { it.selectValue }.filter { it.isNotEmpty() }
        val skipVisitIds = filterIds.ifEmpty {
            skipVisitStr?.split(",")?.filter { it.isNotEmpty() }
        }
        PatientMode.getInstance().request(
            ApiClientHolder.getApiService().getSkipVisitList2(
                patientId, visitId, 1, PAGE_SIZE,
                Constants.UserCommon.getUserInfo()?.userId,
                Constants.UserCommon.getProjectBean()?.id,
                skipVisitIds
            ),
            object : ResponseCallback<VisitResultBean> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: VisitResultBean?) {
                    dismissDialogLoad()
                    showVisitData(data)
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }
            })
    }

    private fun showVisitData(data: VisitResultBean?) {
        val recordVisit = data?.RecordVisit
        isRecordLocked = recordVisit?.isLocked == true
        binding.tvAlbumCount.text = (data?.AlbumCount ?: 0).toString()
        binding.llVisitMissing.visibility =
            if (recordVisit?.CanVisitLoss == true && editStatus != 3) View.VISIBLE else View.GONE
        lostFollowReason = recordVisit?.lostFollowReason
        if (lostFollowReason.isNullOrEmpty()) {
            binding.llMissingReason.visibility = View.GONE
        } else {
            binding.llMissingReason.visibility = View.VISIBLE
            binding.tvReason.text = lostFollowReason
        }
        recAdapter?.setData(data?.dataJson?.toMutableList())
        refreshMenuItems()
    }

    private fun hasUnsignedItems(): Boolean =
        recAdapter?.data?.any { it.canSign == true && it.signId.isNullOrEmpty() } == true

    private fun refreshMenuItems() {
        menuItems.clear()
        if (editStatus != 3 && hasUnsignedItems()) {
            menuItems.add(MenuItem(R.string.sign, R.drawable.sign)) //签字
        }
        headBinding.ivRight.visibility = if (menuItems.isEmpty()) View.GONE else View.VISIBLE
    }

    fun openConfigMenu() {
        if (menuWindow == null) {
            menuWindow = RightWindow(this)
            menuWindow?.setItemClickListener(object : RightWindow.MenuItemListener {
                override fun onMenuItemClick(itemData: MenuItem) {
                    if (itemData.titleId == R.string.sign) {
                        showSignPopup(true)
                    }
                }
            })
        }
        menuWindow?.setMenuData(menuItems)
        if (menuWindow!!.isShowing()) {
            menuWindow?.dismiss()
        } else {
            menuWindow?.showPopupWindow(headBinding.ivRight)
        }
    }

    /**
     * The row's more button: sign this row (when it can be signed and is not yet), and void or
     * restore it.
     */
    private fun openRowMenu(position: Int) {
        if (isRecordLocked) {
            ToastUtils.showToast("已锁库，不可操作")
            return
        }
        val child = recAdapter?.getItem(position) ?: return
        selectRow(position)
        val signText = getString(R.string.sign)
        val items = mutableListOf<String>()
        if (child.canSign == true && child.signId.isNullOrEmpty()) {
            items.add(signText)
        }
        items.add(if (child.isInvalid == 1) "取消作废" else "作废")
        val sheet = ActionSheetDialog(this, items.toTypedArray(), null).isTitleShow(false)
        sheet.setOnOperItemClickL { _: AdapterView<*>?, _: View?, which: Int, _: Long ->
            sheet.dismiss()
            if (items[which] == signText) {
                showSignPopup(false)
            } else {
                openInvalidDialog(child)
            }
        }
        sheet.show()
    }

    /**
     * Voiding asks for a reason; restoring only asks for confirmation.
     */
    private fun openInvalidDialog(child: MenuChild) {
        if (child.isInvalid == 1) {
            CommonDialog.showTipsDialog(
                this, "确定取消作废该记录？", listener = ConfirmSignListener(child, this)
            )
        } else {
            CommonDialog.showInputReasonDialog(
                this, "作废", "确定作废该记录？", "请先填写作废原因!",
                ConfirmInputSignListener(child, this)
            )
        }
    }

    fun submitInvalidData(child: MenuChild, isInvalid: Int, remark: String) {
        showDialogLoad()
        PatientMode.getInstance().request(
            ApiClientHolder.getApiService().updateInvalidateVisit(child.dataId, remark, isInvalid),
            object : ResponseCallback<Any> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: Any?) {
                    dismissDialogLoad()
                    reloadVisitData(true)
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }
            })
    }

    /**
     * The filter lists the visits of the menu config, limited to the skip ids from the intent
     * when there are any.
     */
    private fun openVisitFilter() {
        val skipIds = skipVisitStr?.split(",")?.filter { it.isNotEmpty() }.orEmpty()
        val menuConfig = AppPreferences.menuConfig
        val raConfig = if (menuConfig.isNullOrEmpty()) null
        else GsonHelper.instance.fromJson2(menuConfig, RAConfig::class.java)
        val options = raConfig?.menuGroups.orEmpty()
            .filter { skipIds.isEmpty() || skipIds.contains(it.visitId) }
            .map {
                Option().apply {
                    id = it.visitId
                    selectValue = it.visitId
                    selectData = it.visitName
                }
            }.toMutableList()
        val checkTool = CheckTool(this)
        checkTool.setCheckItemListener(CheckFilterCallback(this))
        checkTool.setModes(true, false)
        checkTool.show()
        checkTool.setOptionData(options, visitFilterOptions)
    }

    /**
     * isVisitMissing true records the visit as missing with a picked reason; false revokes the
     * missing mark with a remark. onCancel runs only from the cancel button.
     */
    fun openGiveUpCollectDialog(isVisitMissing: Boolean, onCancel: () -> Unit) {
        if (!isVisitMissing && dataId.isNullOrEmpty()) {
            ToastUtils.showToast("数据ID为空，无法撤销")
            return
        }
        missingReasonIndex = -1
        val giveUpCollectLayout: View = LayoutInflater.from(this)
            .inflate(R.layout.giveup_collect_layout, null)
        val giveUpCollectDialog = Dialog(this, R.style.MyDialog)

        val dialogContentWidth = resources.displayMetrics.widthPixels -
                resources.getDimensionPixelSize(R.dimen.dp_20) * 2

        giveUpCollectDialog.window?.apply {
            setContentView(giveUpCollectLayout)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(dialogContentWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        giveUpCollectDialog.show()
        giveUpCollectDialog.setCancelable(false)
        giveUpCollectDialog.setCanceledOnTouchOutside(false)

        val etReason = giveUpCollectLayout.findViewById<EditText>(R.id.etReason)!!
        val tvReason = giveUpCollectLayout.findViewById<TextView>(R.id.tvReason)!!
        val tvDialogTitle = giveUpCollectLayout.findViewById<TextView>(R.id.tvDialogTitle)!!
        val llReason = giveUpCollectLayout.findViewById<LinearLayout>(R.id.llReason)!!
        val tvReasonTitle = giveUpCollectLayout.findViewById<TextView>(R.id.tvReasonTitle)!!
        val tvRemarkTitle = giveUpCollectLayout.findViewById<TextView>(R.id.tvRemarkTitle)!!

        if (isVisitMissing) {
            tvDialogTitle.text = "访视缺失"
            tvReasonTitle.text = "访视缺失原因"
            llReason.visibility = View.VISIBLE
            // The remark shows only for the "其他" reason (ReasonOptionSelectLambda).
            etReason.visibility = View.GONE
            tvRemarkTitle.visibility = View.GONE
            tvReason.setOnClickListener {
                CommonDialog.showListPopupWindow(
                    this, tvReason, missingReasonIndex, preScreenOptions,
                    ReasonOptionSelectLambda(this, tvReason, etReason, tvRemarkTitle)
                )
            }
        } else {
            tvDialogTitle.text = "取消访视缺失"
            tvRemarkTitle.text = "说明"
            llReason.visibility = View.GONE
            tvRemarkTitle.visibility = View.VISIBLE
        }

        giveUpCollectLayout.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
            giveUpCollectDialog.dismiss()
            onCancel()
        }
        giveUpCollectLayout.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            val remark = etReason.text.toString().trim()
            if (isVisitMissing) {
                val option = preScreenOptions.getOrNull(missingReasonIndex)
                if (option == null) {
                    ToastUtils.showToast("请选择缺失原因")
                    return@setOnClickListener
                }
                val isOther = option.optionValue == "其他"
                if (isOther && remark.isEmpty()) {
                    ToastUtils.showToast("请先填写说明!")
                    return@setOnClickListener
                }
                giveUpCollectDialog.dismiss()
                // The typed text is sent only for "其他"; otherwise the reason text itself.
                submitVisitMissing(if (isOther) remark else option.optionValue)
            } else {
                if (remark.isEmpty()) {
                    ToastUtils.showToast("请先填写说明!")
                    return@setOnClickListener
                }
                giveUpCollectDialog.dismiss()
                revokeVisitMissing(remark)
            }
        }
    }

    private fun submitVisitMissing(reason: String?) {
        showDialogLoad()
        PatientMode.getInstance().request(
            ApiClientHolder.getApiService().recordVisitLoss(patientId, visitId, reason),
            object : ResponseCallback<Any> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: Any?) {
                    dismissDialogLoad()
                    reloadVisitData(true)
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }
            })
    }

    private fun revokeVisitMissing(remark: String) {
        showDialogLoad()
        PatientMode.getInstance().request(
            ApiClientHolder.getApiService().revokeLostFollow(dataId, remark),
            object : ResponseCallback<Any> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: Any?) {
                    dismissDialogLoad()
                    // 撤销成功后刷新访视数据
                    reloadVisitData(true)
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }
            })
    }

    /**
     * 访视缺失提示框
     */
    fun openLostFollowDialog(reason: String) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_visit_lost_follow, null)
        val dialog = Dialog(this, R.style.MyDialog)

        val dialogContentWidth = resources.displayMetrics.widthPixels -
                resources.getDimensionPixelSize(R.dimen.dp_20) * 2

        dialog.window?.apply {
            setContentView(dialogView)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(dialogContentWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val tvDialogTitle = dialogView.findViewById<TextView>(R.id.tvDialogTitle)!!
        val tvReasonLabel = dialogView.findViewById<TextView>(R.id.tvReasonLabel)!!
        val tvReasonValue = dialogView.findViewById<TextView>(R.id.tvReasonValue)!!
        val tvTips = dialogView.findViewById<TextView>(R.id.tvTips)!!
        val tvClose = dialogView.findViewById<TextView>(R.id.tvClose)!!

        tvDialogTitle.text = "访视缺失提示"
        tvReasonLabel.text = "访视缺失原因："
        tvReasonValue.text = reason.ifEmpty { getString(R.string.unknow) }

        val clickableText = "取消访视缺失"
        val tips = "访视缺失则访视内数据不可编辑，若需录入数据，可操作" + clickableText + "，再进入录入"
        val spannableString = SpannableString(tips)
        val start = tips.indexOf(clickableText)
        val end = start + clickableText.length
        // The link is active only while the visit is editable; otherwise it is grey text.
        if (editStatus != 3) {
            spannableString.setSpan(
                LinkClickSpan(dialog, this, reason), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvTips.movementMethod = LinkMovementMethod.getInstance()
            tvTips.highlightColor = Color.TRANSPARENT
        } else {
            spannableString.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.black_99, null)),
                start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tvTips.text = spannableString

        tvClose.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun setWindowAlpha(alpha: Float) {
        val layoutParams = window.attributes
        layoutParams.alpha = alpha
        window.attributes = layoutParams
    }

    /**
     * Built once and reused. signAll picks what PushCallback signs once the image is uploaded.
     */
    @SuppressLint("InflateParams")
    private fun showSignPopup(signAll: Boolean) {
        this.signAll = signAll
        if (signPopupWindow == null) {
            val signView = LayoutInflater.from(this).inflate(R.layout.layout_sign_pop, null)
            signaturePad = signView.findViewById(R.id.sp_sign)
            signPopupWindow = PopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT, resources.displayMetrics.heightPixels / 2
            ).apply {
                isFocusable = true
                isOutsideTouchable = true
                contentView = signView
                setOnDismissListener { setWindowAlpha(1.0f) }
            }
            signaturePad?.setOnSignedListener(object : SignaturePad.OnSignedListener {
                override fun onSigned() {
                    hasSigned = true
                }

                override fun onClear() {
                    hasSigned = false
                }

                override fun onStartSigning() {
                }
            })
            signView.findViewById<View>(R.id.tv_re_sign)!!.setOnClickListener { signaturePad?.clear() }
            signView.findViewById<View>(R.id.tv_confirm)!!.setOnClickListener { confirmSign() }
        }
        signaturePad?.clear()
        setWindowAlpha(0.75f)
        signPopupWindow?.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Saves the pad bitmap and uploads it; PushCallback then signs with the uploaded path and
     * closes the loader.
     */
    private fun confirmSign() {
        if (!hasSigned) {
            ToastUtils.showToast("您还未签字，请先签字!")
            return
        }
        val signatureBitmap = signaturePad?.signatureBitmap ?: return
        showDialogLoad()
        val path = ImageUtil.saveBitmap(signatureBitmap)
        lifecycleScope.launch {
            UploadUtils.commonOnlyUploadToAliOss(
                this@VisitJumpActivity,
                UpdatePic(url = path),
                PushCallback(this@VisitJumpActivity, signAll)
            )
        }
    }

    /**
     * Signs one row and resumes with true on success, false on failure.
     */
    suspend fun awaitSignResult(dataId: String, path: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            uploadSignImageWithCallback(dataId, path, true, ContinuationCallback(continuation))
        }

    /**
     * 签名：把上传后的签名图片绑定到该条记录
     */
    fun uploadSignImageWithCallback(
        dataId: String?,
        path: String,
        reload: Boolean,
        listener: MessageListener?
    ) {
        PatientMode.getInstance().request(
            ApiClientHolder.getApiService().signVisit(
                Constants.UserCommon.getUserInfo()?.userId, dataId, path
            ),
            SignRequestCallback(listener, this, reload)
        )
    }
}
