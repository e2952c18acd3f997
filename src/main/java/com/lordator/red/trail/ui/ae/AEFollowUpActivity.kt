/*
 * Runs the follow-up screen for one AE record. It reads the AE and patient identifiers from the
 * launching Intent and shows a ViewPager2 with detail, analysis and data tabs, plus an SAE report
 * tab when the loaded detail needs one. Each onResume asks AeFollowUpViewModel for the detail. The
 * detail observer then renders the header and buttons, pushes the model into the fragments and
 * requests the related data. Buttons and dialogs call the view model, and its result LiveData
 * decides whether to reload the detail or close the screen.
 */
package com.lordator.red.trail.ui.ae

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ae.dialog.AeReportDialog
import dialog.TerminateReasonDialog
import app.callback2.clickWithTrigger
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityAeFollowUpBinding
import com.lordator.red.trail.mvvm.base.BaseActivity
import com.lordator.red.trail.ui.ae.model.AeDetailModel
import com.lordator.red.trail.ui.ae.model.AeStandardItem
import com.lordator.red.trail.ui.ae.viewmodel.AeFollowUpViewModel
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.google.android.material.tabs.TabLayoutMediator
import java.io.Serializable

/**
 * AE跟进页面
 */
class AEFollowUpActivity : BaseActivity<ActivityAeFollowUpBinding, AeFollowUpViewModel>() {

    override val viewModel: AeFollowUpViewModel by viewModels()
    /**
     * fragments and tabTitles are parallel lists: pager position i shows fragments[i] under the
     * label tabTitles[i], so every add must go to both lists in the same order.
     */
    private val fragments = mutableListOf<Fragment>()
    private val tabTitles = mutableListOf<String>()

    /**
     * aeId is the key for every view-model call here; while it is null, the ?.let calls below do
     * nothing.
     */
    private var aeId: String? = null
    private var projectId: String? = null
    /**
     * Starts from the Intent and is overwritten by each loaded detail's patient_Id, so
     * openSaeReport sends the latest value.
     */
    private var patientId: String? = null
    private var patientNameShort: String? = null
    private var patientNumber: String? = null
    /**
     * Set only when the delete dialog is confirmed, so the shared "no_record_ae" result shows the
     * delete toast for deletion but not for the terminate-reason path.
     */
    private var deleted = false
    /**
     * Filled by the view-model observers and read by the button handlers; before the first load
     * both are null, so status-based actions do nothing.
     */
    private var aeDetail: AeDetailModel? = null
    private var standardItems: List<AeStandardItem>? = null

    companion object {
        /**
         * Only the follow-up confirm code is handled in onActivityResult, where RESULT_OK closes
         * this screen.
         */
        private const val REQUEST_CODE_SAE_REPORT = 1001
        private const val REQUEST_CODE_CONFIRM_FOLLOW_UP = 1002
    }

    /**
     * Extras must be read before initView, because the title is built from patientNameShort and
     * patientNumber. No data is requested here; the first load happens in onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAeFollowUpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        readIntentExtras()

        initView()
        observeViewModel()
        bindClickListeners()
    }

    override fun createBinding(): ActivityAeFollowUpBinding {
        return ActivityAeFollowUpBinding.inflate(layoutInflater)
    }

    /**
     * Lets the hosted fragments read the latest detail and standard items held by this activity.
     */
    fun currentAeDetail(): AeDetailModel? = aeDetail

    fun currentStandardItems(): List<AeStandardItem>? = standardItems

    private fun readIntentExtras() {
        // projectId falls back to the project in Constants.UserCommon when the Intent carries
        // none.
        aeId = intent.getStringExtra("aeId")
        projectId = intent.getStringExtra("projectId")
            ?: Constants.UserCommon.projectBean?.id
        patientId = intent.getStringExtra("patientId")
        patientNameShort = intent.getStringExtra("patientNameShort")
        patientNumber = intent.getStringExtra("patientNumber")

        // finish() only schedules the close, so onCreate still goes on with the rest of the setup.
        if (aeId.isNullOrEmpty()) {
            ToastUtils.showToast("AE ID不能为空")
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // 设置标题
        binding.layoutHead.tvTitle.text = "${patientNameShort} ${patientNumber}"

        // 设置状态栏
        binding.layoutHead.toolbar.setNavigationIcon(R.drawable.ic_back)
        binding.layoutHead.toolbar.setNavigationOnClickListener {
            finish()
        }

        // This header text is the delete action bound in bindClickListeners.
        binding.layoutHead.tvRight.visibility = View.VISIBLE
        binding.layoutHead.tvRight.text = "删除"

        // 初始化TabLayout和ViewPager
        initTabs()
        // Swiping is off, so pages change only through tab taps.
        binding.viewPager.isUserInputEnabled = false
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Each new detail drives the whole screen. It is cached, its patient id is adopted, the
        // header and buttons are rendered, the model is pushed to the fragments, and standard
        // names are fetched. Only the visible page is told to refresh; other pages refresh when
        // they are selected through the page callback.
        viewModel.detail.observe(this) { detail ->
            detail?.let {
                aeDetail = it
                patientId = it.patient_Id
                renderDetail(it)
                dispatchDetailToFragments(it)
                createAeIfValid(it)
                val currentItem = binding.viewPager.currentItem
                // getOrNull returns null instead of throwing if currentItem is past the end of the
                // list.
                when (val refreshedFragment = fragments.getOrNull(currentItem)) {
                    is AEDetailFragment -> refreshedFragment.refreshDetail()
                    is AEAnalysisFragment -> refreshedFragment.loadDetailIfAdded()
                    is AEDataFragment -> {
                        refreshedFragment.initAeData(it)
                        refreshedFragment.reloadSearch()
                    }

                    is AESaeReportFragment -> refreshedFragment.reloadIfAttached()
                }
            }
        }

        viewModel.standardNames.observe(this) { names ->
            standardItems = names
        }

        // The list value is not used; its arrival only triggers the tab, and addSaeReportTab
        // checks the detail again before adding it.
        viewModel.saeReportList.observe(this) {
            if (!tabTitles.contains("SAE上报"))
                addSaeReportTab()
        }

        // Failed results and unknown operation types are ignored. Confirming an AE and collecting
        // records reload the detail so status and buttons update, while deletion, termination and
        // follow-up completion close the screen.
        viewModel.result.observe(this) { result ->
            if (result.isSuccess) {
                when (result.operationType) {
                    "no_record_ae" -> {
                        if (deleted) {
                            ToastUtils.showToast("删除成功")
                        }
                        finish()
                    }

                    "confirm_ae" -> {
                        loadAeDetail()
                    }

                    "ae_record_collection" -> {
                        loadAeDetail()
                    }

                    "complete_follow_up" -> {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * A null aeId skips the request.
     */
    private fun loadAeDetail() {
        aeId?.let { viewModel.loadAeDetail(it) }
    }

    /**
     * Standard names are requested only when ae_name and project_Id are both non-empty; the result
     * reaches standardItems through the observer.
     */
    private fun createAeIfValid(detail: AeDetailModel) {
        if (detail.ae_name.isNullOrEmpty() || detail.project_Id.isNullOrEmpty()) {
            return
        }
        val aeName = detail.ae_name
        viewModel.loadStandardNames(detail.project_Id, aeName)
    }

    /**
     * Other request codes, including REQUEST_CODE_SAE_REPORT, fall through; onResume reloads the
     * detail when this screen comes back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_CONFIRM_FOLLOW_UP -> {
                if (resultCode == RESULT_OK) {
                    finish()
                }
            }
        }
    }

    /**
     * Clearing first keeps the lists from doubling if this runs again.
     */
    private fun initTabs() {
        // 确保列表为空
        fragments.clear()
        tabTitles.clear()

        // 基础Tab
        // Fragments restored by the fragment manager are reused so the list matches the pages
        // shown after recreation.
        val restored = supportFragmentManager.fragments
        // The order is fixed: detail at 0, analysis at 1, data at 2. The tvEdit rule in the page
        // callback relies on the detail page being at 0.
        fragments.add(restored.filterIsInstance<AEDetailFragment>().firstOrNull() ?: AEDetailFragment())
        tabTitles.add("AE详情")
        fragments.add(restored.filterIsInstance<AEAnalysisFragment>().firstOrNull() ?: AEAnalysisFragment())
        tabTitles.add("分析数据")
        fragments.add(restored.filterIsInstance<AEDataFragment>().firstOrNull() ?: AEDataFragment())
        tabTitles.add("AE数据")

        setupViewPager()
    }

    /**
     * Adds the SAE tab at most once, and only while the current detail still needs an SAE report.
     * The pager is rebuilt so the adapter sees the new count, and the detail is dispatched again
     * so every fragment holds it.
     */
    private fun addSaeReportTab() {
        if (aeDetail?.shouldShowSaeReport() == true && !tabTitles.contains("SAE上报")) {
            fragments.add(AESaeReportFragment())
            tabTitles.add("SAE上报")
            setupViewPager()
            aeDetail?.let(::dispatchDetailToFragments)
        }
    }

    /**
     * A fresh adapter and mediator are built on each call because the tab count can grow;
     * createFragment returns the prebuilt instance from fragments rather than creating one.
     */
    private fun setupViewPager() {
        val adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        binding.viewPager.adapter = adapter

        // autoRefresh true keeps the tabs in step with adapter changes; smoothScroll false makes a
        // tab tap jump straight to its page.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, true, false) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
    }

    /**
     * Runs on every resume, so the detail is fresh on first show and after returning from the
     * edit, SAE report or confirm screens.
     */
    override fun onResume() {
        super.onResume()
        loadAeDetail()
    }

    private fun bindClickListeners() {
        // 非AE 按钮
        binding.btnNextFollow.setOnClickListener {
            onNotAeAction()
        }

        // 跟进完成按钮
        binding.btnCompleteFollow.setOnClickListener {
            onFollowUpAction()
        }

        // SAE上报完成按钮
        binding.tvSaeComplete.setOnClickListener {
            openSaeReport()
        }

        // AE病历收集 - 记录确认按钮
        binding.tvAeHistoryComplete.setOnClickListener {
            showRecordConfirmDialog()
        }
        // The edit action is shown only on page 0, the detail tab. The selected fragment is
        // refreshed the same way the detail observer refreshes the current page.
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == 0) {
                    binding.tvEdit.visibility = View.VISIBLE
                } else {
                    binding.tvEdit.visibility = View.GONE
                }
                when (fragments.getOrNull(position)) {
                    is AEDetailFragment -> (fragments[position] as AEDetailFragment).refreshDetail()
                    is AEAnalysisFragment -> (fragments[position] as AEAnalysisFragment).loadDetailIfAdded()
                    is AEDataFragment -> {
                        // The data fragment gets the cached detail before reloadSearch; if no
                        // detail has loaded yet, only the search reloads.
                        aeDetail?.let { (fragments[position] as AEDataFragment).initAeData(it) }
                        (fragments[position] as AEDataFragment).reloadSearch()
                    }

                    is AESaeReportFragment -> (fragments[position] as AESaeReportFragment).reloadIfAttached()
                }
            }
        })
        // Passes the cached detail and standard items as extras; both are still null if no load
        // has finished.
        binding.tvEdit.clickWithTrigger(300) {
            AnkoInternals.internalStartActivity(
                this@AEFollowUpActivity,
                AeDetailEditStaticActivity::class.java,
                arrayOf("aeDetail" to aeDetail, "aeStandardData" to standardItems)
            )
        }
        // Deletion reuses markNoRecordAe with a fixed reason. deleted is set before the call so
        // the later "no_record_ae" result shows the delete toast before closing.
        binding.layoutHead.tvRight.clickWithTrigger(300) {
            CommonDialog.showTipsDialog(
                this@AEFollowUpActivity,
                content = "确认删除该 AE 吗？",
                cancelStr = "取消",
                confirmString = "删除",
                isShowCancel = true,
                tipsTitle = "提示",
                listener = object : CommonDialog.ConfirmListener {
                    override fun onCancel() = Unit

                    override fun onConfirm() {
                        deleted = true
                        aeId?.let { viewModel.markNoRecordAe(it, "删除 AE") }
                    }
                }
            )
        }
    }

    /**
     * Status 1 is the undetermined state. For any other status, or before a detail has loaded, the
     * tap does nothing, and updateButtons hides this button in those states anyway.
     */
    private fun onNotAeAction() {
        when (aeDetail?.ae_status) {
            1 -> showTerminateDialog()  // 未判定 - 显示不继续跟进原因弹窗
        }
    }

    /**
     * Status 1 opens the AE confirm dialog. Status 2 blocks completion while any SAE report or
     * record-collection section is still due. For example, with both due, the message starts
     * "SAE上报、AE病历收集". Otherwise confirming opens AeFollowUpConfirmActivity, and its RESULT_OK
     * closes this screen.
     */
    private fun onFollowUpAction() {
        when (aeDetail?.ae_status) {
            1 -> {
                // 未判定 - 显示AE确认弹窗
                showConfirmAeDialog()
            }

            2 -> {
                // 跟进中 - 显示确认弹窗
                val pendingSections = buildList {
                    if (aeDetail?.shouldShowSaeReport() == true) add("SAE上报")
                    if (aeDetail?.shouldShowAeRecordCollection() == true) add("AE病历收集")
                }
                if (pendingSections.isNotEmpty()) {
                    showConfirmDialog(
                        title = "提示",
                        message = "${pendingSections.joinToString("、")}还未完成，请先完成后再进行跟进完成操作。"
                    ) {}
                    return
                }
                showConfirmDialog(
                    title = "确认操作",
                    message = "确定要完成AE跟进吗？"
                ) {
                    val intent = Intent(this, AeFollowUpConfirmActivity::class.java).apply {
                        putExtra("aeDetail", aeDetail)
                        // The cast selects the Serializable overload of putExtra; a null list is
                        // allowed.
                        putExtra("aeStandardData", standardItems as Serializable?)
                    }
                    startActivityForResult(intent, REQUEST_CODE_CONFIRM_FOLLOW_UP)
                }
            }
        }
    }

    /**
     * 显示AE确认弹窗
     */
    private fun showConfirmAeDialog() {
        // The four answers from the dialog go unchanged to confirmAe; a "confirm_ae" success then
        // reloads the detail.
        val dialog = AeReportDialog(
            context = this,
            aeDetailData = aeDetail
        ) { isAeCaseCollected, isAeContinued, isSaeReported, uploadEvidence ->
            aeId?.let {
                viewModel.confirmAe(it, isAeCaseCollected, isAeContinued, isSaeReported, uploadEvidence)
            }
        }
        dialog.show()
    }

    /**
     * 显示不继续跟进原因弹窗
     */
    private fun showTerminateDialog() {
        // deleted stays false on this path, so success closes the screen without the delete toast.
        val dialog = TerminateReasonDialog(this) { reason ->
            aeId?.let {
                viewModel.markNoRecordAe(it, reason)
            }
        }
        dialog.show()
    }

    /**
     * Only the confirm button runs the callback; passing an empty lambda gives an info-only
     * prompt.
     */
    private fun showConfirmDialog(title: String, message: String, onConfirm: () -> Unit) {
        CommonDialog.showTipsDialog(
            this,
            content = message,
            cancelStr = "取消",
            confirmString = "确定",
            isShowCancel = true,
            tipsTitle = title,
            listener = object : CommonDialog.ConfirmListener {
                override fun onConfirm() {
                    onConfirm()
                }

                override fun onCancel() {
                    // 取消操作
                }
            }
        )
    }


    /**
     * 根据AE状态显示/隐藏按钮
     */
    private fun updateButtons(aeStatus: Int) {
        // Status 1 shows both buttons, status 2 shows only completion, and any other status hides
        // both, so no action is possible then.
        when (aeStatus) {
            1 -> {
                // 未判定: 显示 非AE、确认为AE
                binding.btnNextFollow.apply { text = "非 AE"; visibility = View.VISIBLE }
                binding.btnCompleteFollow.apply { text = "确认为 AE"; visibility = View.VISIBLE }
            }

            2 -> {
                // 跟进中: 隐藏 非AE
                binding.btnNextFollow.visibility = View.GONE
                binding.btnCompleteFollow.apply { text = "跟进完成"; visibility = View.VISIBLE }
            }

            else -> {
                binding.btnNextFollow.visibility = View.GONE
                binding.btnCompleteFollow.visibility = View.GONE
            }
        }
    }

    /**
     * Only the detail and data fragments receive the model here; the analysis and SAE report
     * fragments rely on their refresh calls in the observer and page callback.
     */
    private fun dispatchDetailToFragments(detail: AeDetailModel) {
        fragments.forEach { fragment ->
            when (fragment) {
                is AEDetailFragment -> fragment.bindDetail(detail)
                is AEAnalysisFragment -> {
                }
                is AEDataFragment -> fragment.initAeData(detail)
                is AESaeReportFragment -> {
                }
            }
        }
    }

    /**
     * The SAE and record sections share separators: lineBeforeSae shows if either section shows,
     * and lineBeforeAeCollect only when both show, so it sits between them. When an SAE report is
     * due and its tab is missing, the SAE list is requested, and its arrival adds the tab.
     */
    private fun renderDetail(d: AeDetailModel) {
        // 状态栏：AE 状态 + 已获知时间
        updateStatusViews(d)
        // 根据 AE 状态设置按钮显示/隐藏
        updateButtons(d.ae_status)
        // 控制 SAE上报 / AE病历收集 区块的显隐
        val showSae = d.shouldShowSaeReport()
        val showRecord = d.shouldShowAeRecordCollection()
        binding.rlSaeReport.visibility = if (showSae) View.VISIBLE else View.GONE
        binding.rlAeCollect.visibility = if (showRecord) View.VISIBLE else View.GONE
        binding.lineBeforeSae.visibility = if (showSae || showRecord) View.VISIBLE else View.GONE
        binding.lineBeforeAeCollect.visibility = if (showSae && showRecord) View.VISIBLE else View.GONE
        if (showSae && !tabTitles.contains("SAE上报")) {
            viewModel.loadSaeReports(d.id.toString(), d.project_Id, d.patient_Id)
        }
    }

    /**
     * Statuses other than 1 and 2 share one label, and a negative day count is shown as "--".
     */
    private fun updateStatusViews(d: AeDetailModel) {
        val statusText = when (d.ae_status) {
            1 -> "未判定"
            2 -> "跟进中"
            else -> "其他"
        }
        binding.tvAeStatus.text = statusText

        // 计算已获知时间 (sae_notify_time -> 今日)
        val days = calculateDaysSince(d.sae_notify_time_string)
        val timeLabel = if (days >= 0) "已获知时间：${days}天" else "已获知时间：--"
        binding.tvConfirmTime.text = timeLabel
    }

    /** 计算从日期字符串到今天的天数 */
    private fun calculateDaysSince(dateString: String?): Int {
        // -1 marks "no value" for null, empty or unparsable input.
        if (dateString.isNullOrEmpty()) return -1
        return try {
            // parse reads only the leading date, so trailing time text is ignored; unparsable text
            // throws ParseException, which is caught below.
            val sdf = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
            val date = sdf.parse(dateString)
            val now = java.util.Date()
            if (date != null) {
                // The millisecond gap is truncated to whole days. A date at midnight today, read
                // 15 hours later, gives 0; yesterday's midnight at 15:00 today is 39 hours, which
                // gives 1. A future date gives a negative value, which is shown as "--".
                val diff = now.time - date.time
                java.util.concurrent.TimeUnit.MILLISECONDS.toDays(diff).toInt()
            } else -1
        } catch (e: Exception) {
            L.e("AEFollowUpActivity", "日期解析失败: $dateString, error: ${e.message}")
            -1
        }
    }

    /**
     * Sends the AE, project and patient ids held here; on return, onResume's reload can hide the
     * SAE section or add its tab.
     */
    private fun openSaeReport() {
        val intent = Intent(this, SaeReportActivity::class.java).apply {
            putExtra("aeId", aeId)
            putExtra("projectId", projectId)
            putExtra("patientId", patientId)
        }
        startActivityForResult(intent, REQUEST_CODE_SAE_REPORT)
    }

    /** 显示 AE 病历收集确认对话框 */
    private fun showRecordConfirmDialog() {
        // collectAeRecords runs only when both aeId and projectId are present; an
        // "ae_record_collection" success reloads the detail so the collection section can
        // disappear.
        CommonDialog.showTipsDialog(
            this,
            content = "请确认AE数据已录入病历（医院系统），确认后AE会同步到EDC系统。",
            listener = object : CommonDialog.ConfirmListener {
                override fun onConfirm() {
                    aeId?.let { id ->
                        projectId?.let { pid -> viewModel.collectAeRecords(id, pid) }
                    }
                }

                override fun onCancel() = Unit
            }
        )
    }
}
