/*
 * Shows a paged, pull-to-refresh list of pending prescreen patient tasks for the current project
 * and the hospital id stored in AppPreferences, narrowed by the filter options the user picks.
 * initView builds the project's hospital list and lets HospitalSelectionPolicy choose between
 * loading at once, picking the only hospital, asking the user first or doing nothing. taskList is
 * shared by reference with PrescreenTaskTodoListAdapter: each load appends to it and then calls
 * notifyDataSetChanged, while pageIndex tracks the last page requested. A share mode turns on row
 * selection in the adapter and asks the server for a link that is sent through the WXAPI client.
 * The view bindings exist only between onViewCreated and onDestroyView.
 */
package com.lordator.red.trail.ui.main.prescreen.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.textview.setCompoundDrawables
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.AIPatientCount
import com.lordator.red.trail.bean.PreScreenPatientTaskList
import com.lordator.red.trail.bean.PreScreenTaskList
import com.lordator.red.trail.bean.ScreeningOption
import com.lordator.red.trail.bean.ShareLink
import com.lordator.red.trail.bean.SharePatient
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.databinding.FragmentStandardPrescreenBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.main.activity.MainActivity
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.prescreen.activity.StandardPrescreenTaskSearchActivity
import com.lordator.red.trail.ui.main.prescreen.adapter.PrescreenTaskTodoListAdapter
import com.lordator.red.trail.ui.widget.CustomPartShadowPopupView
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.DownloadUtils
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.ShareUtils
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.disposables.Disposable
import app.callback2.ResponseCallback
import app.callback2.ScreeningCallback
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import com.lxj.xpopup.interfaces.SimpleCallback as PopupStateAdapter
import y3.HospitalSelectionPolicy
import y3.ScreeningSelectionChecker

/**
 * The lint warnings are silenced because the list is redrawn as a whole with notifyDataSetChanged
 * and labels are built from string templates.
 */
@SuppressLint("NotifyDataSetChanged", "SetTextI18n")
class StandardPrescreenFragment : BaseFragment() {

    /**
     * Set in onViewCreated and cleared in onDestroyView; the non-null getters throw outside that
     * window, which is why updateHospitalText and loadHospitalSelection go through _binding
     * instead.
     */
    private var _binding: FragmentStandardPrescreenBinding? = null
    private val binding get() = _binding!!
    private var _emptyBinding: LayoutEmptyViewBinding? = null
    private val emptyBinding get() = _emptyBinding!!
    /**
     * Built in setupRecyclerView over taskList, so it is null until then and every call on it is
     * null-safe.
     */
    private var adapter: PrescreenTaskTodoListAdapter? = null
    /**
     * Becomes true once any task load succeeds or fails, so onResume reloads page 1 on later
     * visits; loadHospitalSelection sets it to false in the branches that have already started or
     * deferred a load.
     */
    private var needsReload = false
    /**
     * True while rows can be selected for sharing; the adapter's selectMode is kept in step with
     * it.
     */
    private var shareMode = false

    /**
     * Created and registered in setupViews; shareTasks uses it to send the share link.
     */
    private lateinit var wxApi: IWXAPI

    /**
     * Holds the open selection popup so its checked callback can dismiss it.
     */
    private var popupView: BasePopupView? = null

    // 当前页码
    private var pageIndex = 1

    // 患者待筛选列表
    private val taskList: MutableList<PreScreenTaskList> = arrayListOf()

    /**
     * Hospital choices built from the project's hospitalDDL, with text "number name" and the
     * hospital id as value.
     */
    private val hospitalOptions = mutableListOf<ScreeningOption>()
    /**
     * Filter choices fetched on the first filter click and reused after that.
     */
    private val screeningOptions = mutableListOf<ScreeningOption>()
    /**
     * The filters now applied; their values are comma-joined into the "type" request parameter.
     */
    private val selectedFilters = mutableListOf<ScreeningOption>()
    /**
     * Sent with every task query; nothing in this class changes it.
     */
    private var taskType = 1


    /**
     * The adapter is attached before loadHospitalSelection can start a load, so the first page's
     * notifyDataSetChanged reaches a list that is already on screen.
     */
    override fun initView() {
        setupViews()
        setupRecyclerView()
        loadHospitalSelection()
    }

    private fun setupViews() {
        // Share mode can only be entered for projects whose isShare is 1, since this button is its
        // only entry point.
        binding.ivSelectAll.visibility =
            if (Constants.UserCommon.getProjectBean()?.isShare == 1) View.VISIBLE else View.GONE

        // 把当前应用注册到微信
        wxApi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER")
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER")

        // Clearing first keeps the options from doubling if the views are set up again.
        hospitalOptions.clear()
        Constants.UserCommon.getProjectBean()?.hospitalDDL?.forEach { hos ->
            hospitalOptions.add(ScreeningOption(hos.number + " " + hos.name, hos.id ?: "", false))
        }
        // The label stays empty when the stored id matches none of the options.
        binding.tvHospitalName.text =
            hospitalOptions.find { it.value == AppPreferences.getHospitalId() }?.text ?: ""

        // With zero or one hospital the name is greyed, has no arrow, and showHospitalList ignores
        // clicks.
        updateHospitalText(hospitalOptions.isEmpty() || hospitalOptions.size == 1)
        binding.tvTitle.text = Constants.UserCommon.getProjectBean()?.projectName ?: ""

        // 事件绑定
        binding.ivSelectProject.setOnClickListener(::onProjectSelectClick)
        binding.ivRight.setOnClickListener(::onTaskSearchClick)
        // Clicks on the new-patient button within 300 ms of the last accepted one are dropped.
        binding.tvBtnNewPatient.setOnClickListener(ThrottledClickListener(binding.tvBtnNewPatient, 300, this))
        binding.tvHospitalName.setOnClickListener { showHospitalList(it) }
        binding.tvFilter.setOnClickListener(::onFilterClick)
        binding.refreshLayout.setOnRefreshListener(::onRefresh)
        binding.refreshLayout.setOnLoadMoreListener(::onLoadMore)
        binding.ivSelectAll.setOnClickListener(::toggleShareMode)
        binding.tvBtnCancel.setOnClickListener(::exitShareMode)
        binding.tvBtnShare.setOnClickListener(::shareSelectedPatients)
        binding.llAnalyseContainer.setOnClickListener(::onAnalyseClick)
    }

    private fun onProjectSelectClick(view: View) {
        SelectProjectActivity.start(context, 2)
    }

    private fun onTaskSearchClick(view: View) {
        AnkoInternals.internalStartActivity(
            requireContext(),
            StandardPrescreenTaskSearchActivity::class.java,
            emptyArray<Pair<String, Any?>>()
        )
    }

    private fun showHospitalList(view: View) {
        // Opens the picker only when there are at least two hospitals, matching the style set by
        // updateHospitalText.
        if (hospitalOptions.isNotEmpty() && hospitalOptions.size != 1) {
            showScreeningPopup(hospitalOptions)
        }
    }

    private fun onFilterClick(view: View) {
        // The options are fetched only while the cache is empty; loadScreeningOptions opens the
        // popup itself after a successful fetch.
        if (screeningOptions.isEmpty()) loadScreeningOptions() else showScreeningPopup(
            screeningOptions,
            "filterOption"
        )
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        refreshTasks()
    }

    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number is advanced before the request; the fail handler rolls it back.
        pageIndex++
        loadPatientTasks()
    }

    /**
     * Fetches image URLs for one task's patient and visit behind a loading dialog; an empty or
     * null list closes the dialog and shows a toast, while a non-empty one goes to DownloadUtils.
     */
    private fun downloadTaskImages(task: PreScreenTaskList) {
        (requireActivity() as BaseActivity).showDialogLoad()
        val param = mutableMapOf(
            "projectId" to Constants.UserCommon.getProjectBean()?.id,
            "patientId" to task.patientId,
            "visitId" to task.visitId
        )
        PatientMode.instance
            .loadBase<List<String>>(ApiClientHolder.apiService.getNewPrescreenPatientImg(param),
                object : ResponseCallback<List<String>> {
                    // The Disposable goes to addDisposable so this request is tracked with the
                    // fragment's other requests.
                    override fun subDis(d: Disposable?) = addDisposable(d)
                    override fun success(data: List<String>?) {
                        if (data.isNullOrEmpty()) {
                            (requireActivity() as BaseActivity).dismissDialogLoad()
                            ToastUtils.showToast("暂无图片")
                        } else {
                            DownloadUtils.downloadImages(requireActivity(), data)
                        }
                    }

                    override fun fail(message: String?) = dismissDialogs()
                })
    }

    /**
     * 切换共享模式
     */
    private fun toggleShareMode(view: View) {
        // Flips the mode, shows the share bar in place of the new-patient button, and redraws
        // every row so the adapter shows or hides selection.
        shareMode = !shareMode
        binding.rlShareContainer.visibility = if (shareMode) View.VISIBLE else View.GONE
        binding.tvBtnNewPatient.visibility = if (shareMode) View.GONE else View.VISIBLE
        adapter?.selectMode = shareMode
        adapter?.notifyDataSetChanged()
    }

    /**
     * 退出共享模式
     */
    private fun exitShareMode(view: View) {
        // Always leaves share mode; shareTasks also calls this after a share link comes back.
        shareMode = false
        binding.rlShareContainer.visibility = if (shareMode) View.VISIBLE else View.GONE
        binding.tvBtnNewPatient.visibility = if (shareMode) View.GONE else View.VISIBLE
        adapter?.selectMode = shareMode
        adapter?.notifyDataSetChanged()
    }

    private fun shareSelectedPatients(view: View) {
        // Only rows the adapter marks selected are kept, with null ids turned into empty strings;
        // for example, five rows with two selected give two SharePatient entries.
        val list = adapter?.data.orEmpty()
            .filter { it.isSelected }
            .map { SharePatient(it.patientId ?: "", it.reserveNumber ?: "") }
            .toMutableList()
        shareTasks(list)
    }

    private fun onAnalyseClick(view: View) {
        (getHostActivity() as? MainActivity)?.selectPatientListPage()
    }

    /**
     * Used both by the share bar and by the adapter's per-row share callback; an empty list stops
     * here with a toast before any request.
     */
    private fun shareTasks(shareList: List<SharePatient>) {
        if (shareList.isEmpty()) {
            ToastUtils.showToast("分享内容不能为空")
            return
        }
        showLoadingPopup()
        val params = mutableMapOf(
            "projectId" to Constants.UserCommon.getProjectBean()?.id,
            "sharingPatients" to GsonHelper.instance.gson.toJson(shareList)
        )
        PatientMode.instance.loadBase<ShareLink>(
            ApiClientHolder.apiService.getShareLink(params),
            object : ResponseCallback<ShareLink> {
                override fun subDis(d: Disposable?) = addDisposable(d)
                override fun success(data: ShareLink?) {
                    dismissDialogs()
                    // Share mode ends on any success, but the link is passed to WXAPI only when
                    // the response body is present.
                    exitShareMode(view = binding.root)
                    if (data != null) {
                        ShareUtils.shareWxText(wxApi, data.url)
                    }
                }

                override fun fail(message: String?) {
                    dismissDialogs()
                    ToastUtils.showToast(message)
                }
            })
    }


    /**
     * 加载筛选配置
     */
    private fun loadScreeningOptions() {
        // Fetches this project's filter options; success replaces the cache only when data is
        // non-null and then opens the popup, so an empty result shows an empty popup and the next
        // click fetches again.
        showLoadingPopup()
        PatientMode.instance.loadBase<List<ScreeningOption>>(
            ApiClientHolder.apiService.getPrescreenTypeDropdown(Constants.UserCommon.getProjectBean()?.id),
            object :
                ResponseCallback<List<ScreeningOption>> {
                override fun success(data: List<ScreeningOption>?) {
                    dismissDialogs()
                    data?.let {
                        screeningOptions.clear()
                        screeningOptions.addAll(it)
                    }
                    showScreeningPopup(screeningOptions, "filterOption")
                }

                override fun subDis(d: Disposable?) = addDisposable(d)
                override fun fail(message: String?) {
                    dismissDialogs()
                    ToastUtils.showToast(message)
                }
            })
    }

    /**
     * The hospitalIds list holds only the stored hospital id, or an empty string when none is
     * stored.
     */
    private fun loadAiPatientCount() {
        val param = mutableMapOf(
            "projectId" to Constants.UserCommon.getProjectBean()?.id,
            "userId" to Constants.UserCommon.getUserInfo()?.userId,
            "hospitalIds" to mutableListOf(AppPreferences.getHospitalId() ?: "")
        )

        PatientMode.instance.loadBase<AIPatientCount>(
            ApiClientHolder.apiService.getPatientAiInfo(param),
            object :
                ResponseCallback<AIPatientCount> {
                override fun success(data: AIPatientCount?) {
                    // The banner shows only for a positive count; for example, 3 shows
                    // "3位患者正在AI分析中，去查看", while a null result hides it.
                    binding.llAnalyseContainer.visibility =
                        if ((data?.apiPatientCount ?: 0) > 0) View.VISIBLE else View.GONE
                    binding.tvAnalyseCount.text =
                        "${data?.apiPatientCount}位患者正在AI分析中，去查看"
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                }

                override fun subDis(d: Disposable?) = addDisposable(d)
            })
    }


    /**
     * Resets the no-more-data flag and goes back to page 1, clearing the shared list before the
     * request so the response fills it from scratch.
     */
    private fun refreshTasks(isShowLoad: Boolean = false) {
        _binding?.refreshLayout?.resetNoMoreData()
        pageIndex = 1
        taskList.clear()
        loadPatientTasks(isShowLoad)
    }

    /**
     * Requests one page of tasks for the current page number and the stored hospital, with a
     * loading popup only when asked.
     */
    private fun loadPatientTasks(isShowLoad: Boolean = false) {
        if (isShowLoad) showLoadingPopup()
        val hosId = AppPreferences.getHospitalId()
        val param = mutableMapOf(
            "userId" to Constants.UserCommon.getUserInfo()?.userId,
            "projectId" to Constants.UserCommon.getProjectBean()?.id,
            "pageIndex" to pageIndex,
            "pageSize" to 10,
            "HospitalIds" to mutableListOf(hosId),
            "taskType" to taskType,
            "type" to selectedFilters.joinToString(",") { it.value }
        )
        PatientMode.instance.loadBase<PreScreenPatientTaskList>(
            ApiClientHolder.apiService.getPrescreenPatientTaskList(param),
            object :
                ResponseCallback<PreScreenPatientTaskList> {
                override fun success(data: PreScreenPatientTaskList?) {
                    // From now on onResume reloads the list whenever the fragment comes back.
                    needsReload = true
                    dismissDialogs()
                    binding.refreshLayout.finishRefresh()
                    // A page with fewer than 10 items ends paging; for example, a page of 4
                    // disables load-more, while a final page of exactly 10 leaves it on until the
                    // next request returns 0.
                    if ((data?.dataList?.size ?: 0) < 10) binding.refreshLayout.finishLoadMoreWithNoMoreData() else binding.refreshLayout.finishLoadMore()
                    binding.tvWaitHandCount.text = "待处理患者 (${data?.totalCount ?: 0})"
                    // The page is appended to the shared list, which refreshTasks or onResume
                    // emptied beforehand.
                    data?.dataList?.let { taskList.addAll(it) }
                    adapter?.notifyDataSetChanged()
                    // The empty view depends on all pages loaded so far, not just this response.
                    emptyBinding.rlEmpty.visibility =
                        if (taskList.isNotEmpty()) View.GONE else View.VISIBLE
                }

                override fun subDis(d: Disposable?) = addDisposable(d)
                override fun fail(message: String?) {
                    needsReload = true
                    // Stepping back means the next load-more asks for the same page again; page 1
                    // is never decremented.
                    if (pageIndex > 1) pageIndex--
                    dismissDialogs()
                    binding.refreshLayout.finishRefresh()
                    binding.refreshLayout.finishLoadMore()
                    ToastUtils.showToast(message)
                }
            })
    }

    /**
     * 显示选择列表
     * type 类型：hosType 选择中心，filterOption 选择筛选条件
     */
    private fun showScreeningPopup(dataList: List<ScreeningOption>, type: String = "hosType") {
        // Builds the preselected items: for hospitals, the option whose value equals the stored
        // id; for filter popups, the current selectedFilters.
        val prevHospitalId = AppPreferences.getHospitalId()
        val mDatas: MutableList<ScreeningOption> = ArrayList()
        if (type == "hosType" && !prevHospitalId.isNullOrEmpty()) {
            dataList.firstOrNull { it.value == prevHospitalId }?.let {
                mDatas.add(it)
            }
        } else {
            mDatas.addAll(selectedFilters)
        }

        // The popup is anchored at vLine and kept in popupView so the callback below can close it.
        popupView = XPopup.Builder(requireContext())
            .isViewMode(true)
            .hasShadowBg(true)
            .isCenterHorizontal(true)
            .setPopupCallback(object : PopupStateAdapter() {
                override fun onShow(popupView: BasePopupView?) {
                    super.onShow(popupView)
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                }
            })
            .atView(binding.vLine)
            .asCustom(
                CustomPartShadowPopupView(
                    requireContext(),
                    dataList,
                    mDatas,
                    type == "filterOption",
                    object : ScreeningCallback {
                        @SuppressLint("UseCompatLoadingForDrawables")
                        override fun checked(dto: List<ScreeningOption>?) {
                            // The popup is dismissed before the choice is applied.
                            popupView?.dismiss()
                            if (type == "hosType") {
                                // Nothing is changed when ScreeningSelectionChecker rejects the
                                // selection.
                                if (!ScreeningSelectionChecker.isSelectionValid(dto)) return
                                dto?.let {
                                    // The label joins every chosen option's text, but only the
                                    // first option's value is stored as the hospital id;
                                    // autoRefresh then reloads this list and the host MainActivity
                                    // is asked to refresh its own patient list.
                                    binding.tvHospitalName.text = if (it.isEmpty()) "选择中心"
                                    else it.joinToString(",") { option -> option.text }
                                    AppPreferences.saveHospitalId(it[0].value)
                                    binding.refreshLayout.autoRefresh()
                                    (getHostActivity() as? MainActivity)?.refreshPatientList()
                                }
                            }
                            if (type == "filterOption") {
                                // The new choice replaces the old filters, and a null result
                                // clears them.
                                selectedFilters.clear()
                                dto?.let { selectedFilters.addAll(it) }
                                // The icon, label and colour show whether any filter is active;
                                // for example, options "A" and "B" give the label "A,B" in the
                                // main colour, and none gives "筛选" in grey.
                                binding.tvFilter.setCompoundDrawables(
                                    rightDrawable = resources.getDrawable(
                                        if (selectedFilters.isEmpty()) R.drawable.top_check_default else R.drawable.top_check_check,
                                        null
                                    ),
                                    drawablePadding = resources.getDimensionPixelOffset(R.dimen.dp_4)
                                )
                                binding.tvFilter.text = if (selectedFilters.isEmpty()) "筛选"
                                else selectedFilters.joinToString(",") { option -> option.text }


                                binding.tvFilter.setTextColor(
                                    resources.getColor(
                                        if (selectedFilters.isEmpty()) R.color.black_66
                                        else R.color.main_color, null
                                    )
                                )

                                // The list is reloaded from page 1 behind a loading popup so the
                                // new filters apply.
                                refreshTasks(true)
                            }
                        }
                    })
            ).show()
    }

    /**
     * 设置医院项目点击样式
     */
    private fun updateHospitalText(isOnlyOne: Boolean) {
        // Returns quietly once the view is gone, since the hospital dialog callback in
        // loadHospitalSelection can call this later.
        val currentBinding = _binding ?: return
        currentBinding.tvHospitalName.setTextColor(
            resources.getColor(
                if (isOnlyOne) R.color.black_66 else R.color.main_color,
                null
            )
        )

        if (isOnlyOne) {
            currentBinding.tvHospitalName.setCompoundDrawables(
                null, null, null,
                null
            )
        } else {
            val drawable =
                ContextCompat.getDrawable(requireContext(), R.drawable.top_check_check)?.apply {
                    // TextView.setCompoundDrawables draws with the drawable's own bounds, so they
                    // are set to its minimum size first.
                    setBounds(0, 0, minimumWidth, minimumHeight)
                }

            currentBinding.tvHospitalName.setCompoundDrawables(
                null, null, drawable,
                null
            )
            currentBinding.tvHospitalName.compoundDrawablePadding =
                resources.getDimensionPixelOffset(R.dimen.dp_5)
        }
    }

    /**
     * 加载医院的选择列表
     */
    private fun loadHospitalSelection() {
        // Builds the same hospitals as Option items, which is the type CommonDialog's picker
        // takes.
        val cyclists: MutableList<Option> = ArrayList()
        Constants.UserCommon.getProjectBean()?.hospitalDDL?.forEach { hospital ->
            val option = Option()
            option.selectData = "${hospital.number} ${hospital.name}"
            option.selectValue = hospital.id ?: ""
            option.isCheck = false
            cyclists.add(option)
        }
        val prevSelectedId = AppPreferences.getHospitalId() ?: ""
        // Records whether the stored id still belongs to one of this project's hospitals.
        val isSavePrevId = cyclists.any { it.selectValue == prevSelectedId }

        // The policy gets the hospital count, TimeUtils.checkDailyVariable(), the stored id and
        // whether it is still valid; the three known actions set needsReload to false, and any
        // other result leaves it unchanged.
        needsReload = when (HospitalSelectionPolicy.resolve(
            cyclists.size,
            TimeUtils.checkDailyVariable(),
            prevSelectedId, isSavePrevId
        )) {
            HospitalSelectionPolicy.Action.LOAD_WITH_CURRENT_HOSPITAL -> {
                // The stored hospital is kept: its label is shown and the list loads at once with
                // no prompt.
                _binding?.tvHospitalName?.text = cyclists.firstOrNull {
                    it.selectValue == prevSelectedId
                }?.selectData ?: ""
                updateHospitalText(cyclists.isEmpty() || cyclists.size == 1)
                refreshTasks()
                false
            }

            HospitalSelectionPolicy.Action.SHOW_HOSPITAL_DIALOG -> {
                // Asks the user to confirm a hospital, preselecting the first one; the list loads
                // only after a choice, and a null option changes nothing.
                CommonDialog.showBottomSlidePopupDialog(
                    context = requireContext(),
                    title = "请确认当前所在中心，再进行患者筛选",
                    dataSource = cyclists,
                    selectData = mutableListOf(cyclists[0]),
                    callback = { option, _ ->
                        option?.let {
                            _binding?.tvHospitalName?.text = it.selectData ?: ""
                            updateHospitalText(cyclists.isEmpty() || cyclists.size == 1)
                            // TimeUtils.getDateShort() is stored together with the chosen id
                            // before autoRefresh reloads the list.
                            AppPreferences.saveHospitalSelectDate(TimeUtils.getDateShort())
                            AppPreferences.saveHospitalId(it.selectValue ?: "")
                            _binding?.refreshLayout?.autoRefresh()
                        }
                    }
                )
                false
            }

            HospitalSelectionPolicy.Action.SELECT_SINGLE_HOSPITAL -> {
                // The first hospital is picked and stored the same way as a dialog choice, then
                // the list loads directly.
                val selectOption = cyclists.first()
                _binding?.tvHospitalName?.text = selectOption.selectData ?: ""
                updateHospitalText(cyclists.isEmpty() || cyclists.size == 1)
                AppPreferences.saveHospitalSelectDate(TimeUtils.getDateShort())
                AppPreferences.saveHospitalId(selectOption.selectValue ?: "")
                refreshTasks(false)
                false
            }
            else -> needsReload
        }
    }

    /**
     * The adapter shares taskList and calls back into this fragment: share goes to shareTasks, and
     * download asks for confirmation before downloadTaskImages.
     */
    fun setupRecyclerView() {
        adapter = PrescreenTaskTodoListAdapter(
            requireContext(), taskList, R.layout.standard_screen_item_layout,
            share = { shareTasks(it) },
            download = {
                CommonDialog.showTipsDialog(context = requireContext(),
                    content = "确定下载图片？",
                    listener = object : CommonDialog.ConfirmListener {
                        override fun onConfirm() {
                            // From Android 10 (API 29) no storage permission is requested; below
                            // that, the result of requestAllPermission decides whether the
                            // download starts.
                            val isPermit = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) true
                            else PermissionUtils.requestAllPermission(
                                requireActivity(), arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            )
                            // Here it is the task passed to the download callback, not the dialog.
                            if (isPermit) downloadTaskImages(it)
                        }

                        override fun onCancel() {
                        }
                    })
            }
        )
        binding.recyclerView.adapter = adapter
    }


    override fun getLayoutId() = R.layout.fragment_standard_prescreen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both bindings are assigned before super.onViewCreated, so anything it triggers can
        // already use binding and emptyBinding.
        _binding = FragmentStandardPrescreenBinding.bind(view)
        _emptyBinding = LayoutEmptyViewBinding.bind(view.findViewById<View>(R.id.rl_empty)!!)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Each resume refreshes the AI banner and the hospital label from the stored id, because
        // either may have changed while another screen was shown.
        binding.refreshLayout.resetNoMoreData()
        loadAiPatientCount()
        binding.tvHospitalName.text =
            hospitalOptions.find { it.value == AppPreferences.getHospitalId() }?.text ?: ""
        updateHospitalText(hospitalOptions.isEmpty() || hospitalOptions.size == 1)
        // Reloads page 1 behind a loading popup only after an earlier load has finished, which
        // keeps the first resume from repeating the load started in initView.
        if (needsReload) {
            pageIndex = 1
            taskList.clear()
            loadPatientTasks(true)
        }
    }


    override fun onDestroyView() {
        // After this only code that goes through _binding or _emptyBinding can run safely.
        _binding = null
        _emptyBinding = null
        super.onDestroyView()
    }
}
