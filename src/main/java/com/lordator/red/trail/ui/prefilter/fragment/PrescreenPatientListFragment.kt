/*
 * Shows the paged prescreen patient list for the current project, with centre and status filters,
 * pull-to-refresh, load-more and a floating add-patient button. initView builds the centre options
 * from the project, attaches PatientListAdapter, installs the button, and starts loading both the
 * status options and page 1. Later reloads go through smartRefresh.autoRefresh, whose refresh
 * handler resets pageIndex to 1 and empties the list before calling loadPatients. The selected
 * filter lists feed each list request; the filter popup rewrites them and triggers a refresh.
 * onStart and onResume together decide whether filters are reset on return, and the add button is
 * shown only while resumed and when the permission list holds the add entry.
 */
package com.lordator.red.trail.ui.prefilter.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.addpatient.AddPatientNavigator
import app.callback2.ResponseCallback
import app.callback2.ScreeningCallback
import app.zenvira.GsonHelper
import app.menu.MenuConfigFilter
import app.prescreen.clearPrescreen
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PatientDto
import com.lordator.red.trail.bean.PrescreenPatientDto
import com.lordator.red.trail.bean.ScreeningOption
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.databinding.FragmentPrescreenPatientListBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.prescreen.activity.PrescreenProcessActivity
import com.lordator.red.trail.ui.prefilter.activity.PrescreenPatientSearchActivity
import com.lordator.red.trail.ui.prefilter.activity.SupplementaryMaterialActivity
import com.lordator.red.trail.ui.widget.CustomPartShadowPopupView
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PreScreenPermissionsHelper
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.petterp.floatingx.assist.FxGravity
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.disposables.Disposable
import com.petterp.floatingx.FloatingX
import com.petterp.floatingx.assist.helper.FxAppHelper
import com.lxj.xpopup.interfaces.SimpleCallback as PopupStateAdapter

class PrescreenPatientListFragment : BaseFragment() {
    private var _binding: FragmentPrescreenPatientListBinding? = null
    private var _emptyBinding: LayoutEmptyViewBinding? = null
    /**
     * These getters throw if used outside the span from onViewCreated to onDestroyView, where both
     * backing fields are assigned and then cleared.
     */
    private val binding get() = _binding!!
    private val emptyBinding get() = _emptyBinding!!
    /**
     * This is the same list instance given to PatientListAdapter. It is only changed in place,
     * followed by notifyDataSetChanged.
     */
    private val patientList = mutableListOf<PatientDto>()
    private lateinit var mAdapter: BaseRecyclerAdapter<PatientDto>
    /**
     * Set to false in onStart and true at the end of onResume. So it is true only for an onResume
     * that comes without a new onStart.
     */
    private var resumedBefore = false
    /**
     * The 1-based page of the next request. onRefresh resets it to 1, onLoadMore increments it,
     * and a failed request rolls it back.
     */
    private var pageIndex = 1
    private var popupView: BasePopupView? = null
    /**
     * Public because PatientListAdapter reads it to choose the row click route. It is an empty
     * string when no project is selected.
     */
    var mProjectId = ""
    /**
     * These hold the options chosen in the popups, and their values are sent as hospitalIds and
     * prescreenStatus. The two option lists below hold everything the popups offer.
     */
    private var selectedHospitals = mutableListOf<ScreeningOption>()
    private var selectedStatuses = mutableListOf<ScreeningOption>()
    private val statusOptions = mutableListOf<ScreeningOption>()
    private val hospitalOptions = mutableListOf<ScreeningOption>()
    override fun getLayoutId(): Int {
        return R.layout.fragment_prescreen_patient_list
    }

    override fun initView() {
        // The project id is taken before initFilters, because initFilters uses it to decide
        // whether to add the empty-centre option.
        mProjectId = Constants.UserCommon.projectBean?.id ?: ""
        // 初始化过滤器和列表
        initFilters()
        initAdapter()

        initAddButton()
        loadStatusOptions()
        loadPatients()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // 使用 ViewBinding 快速绑定视图
        _binding = FragmentPrescreenPatientListBinding.bind(view)
        // The `!!` requires the fragment layout to contain a view with id rl_empty.
        _emptyBinding =
            LayoutEmptyViewBinding.bind(view.findViewById<View>(R.id.rl_empty)!!)
        // The bindings are assigned before super is called, so any setup the base class starts
        // from onViewCreated can already read binding.
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * 显示右下角“添加患者”悬浮按钮；同一次 onStart 之后再次 onResume 时重置筛选条件，
     * 然后刷新列表，并根据权限列表决定悬浮按钮是否显示
     */
    override fun onResume() {
        super.onResume()
        // The button is shown first, whatever the permission; the permission check below may hide
        // it again in the same call.
        FloatingX.control("add_prescreen_patient").show(requireActivity()) // 无论权限如何都 show()[这里先不管状态]
        // Only a resume without a new onStart clears the filters. All options are unchecked, both
        // selections are emptied, and both labels, colours and icons return to their defaults.
        if (resumedBefore) {
            hospitalOptions.forEach { it.isChecked = false }
            statusOptions.forEach { it.isChecked = false }
            selectedHospitals.clear()
            selectedStatuses.clear()
            binding.tvHospital.text = "选择中心"
            binding.tvSort.text = "状态"
            binding.tvHospital.setTextColor(getResources().getColor(R.color.black_66, null))
            binding.ivHospital.setImageResource(R.drawable.top_check_default)
            binding.tvSort.setTextColor(getResources().getColor(R.color.black_66, null))
            binding.ivSort.setImageResource(R.drawable.top_check_default)
        }
        // Every resume reloads from page 1 through the refresh handler, using whatever filters are
        // left after the reset above.
        binding.smartRefresh.autoRefresh()
        resumedBefore = true
        // 2. 判断是否拥有“新增”权限，再决定是否 show()
        val hasPermission = PreScreenPermissionsHelper.permissionList?.any {
            it.mapName == "预筛新增患者"
        } == true
        if (hasPermission) {
            FloatingX.control("add_prescreen_patient").show(requireActivity())
        } else {
            FloatingX.control("add_prescreen_patient").hide()
        }
    }

    /**
     * 每次 onStart 之后的第一次 onResume 不重置筛选条件
     */
    override fun onStart() {
        super.onStart()
        // Resetting here means the first onResume after a start keeps the current filters.
        resumedBefore = false
    }

    /**
     * 当前页离开前台时调用，隐藏右下角“添加患者”悬浮按钮
     */
    override fun onPause() {
        super.onPause()
        // The floating button is installed with the application context, so it is hidden here;
        // otherwise it would stay visible after leaving this page.
        FloatingX.control("add_prescreen_patient").hide()
    }

    /**
     * 当 Fragment 的视图被销毁时调用，释放 ViewBinding
     */
    override fun onDestroyView() {
        // The bindings are cleared before super, so the binding getters throw from here on.
        _binding = null
        _emptyBinding = null
        super.onDestroyView()
    }

    /**
     * 列表数据适配器，将 patientList 绑定到 RecyclerView
     * 处理条目点击和状态染色
     */
    private fun initAdapter() {
        mAdapter = PatientListAdapter(this, requireContext(), patientList)
        binding.patientRecyclerView.adapter = mAdapter
    }

    /**
     * 初始化右下角“添加患者”悬浮按钮
     * 1. 使用 FloatingWindowManager 创建悬浮窗，指定布局 ID、位置等
     * 2. 点击时执行 onAddClick
     * 3. 注意：此处仅初始化，不负责根据权限隐藏或显示，具体权限判断在 onResume 中处理
     */
    private fun initAddButton() {
        // Installs the button under the tag "add_prescreen_patient". The FloatingX.control calls
        // in onResume, onPause and updateAddButton find it by that same tag.
        FloatingX.install(
            FxAppHelper.builder().apply {
                // 唯一标识，供全局管理时使用
                setTag("add_prescreen_patient")
                // 传入应用上下文
                setContext(MyApp.getInstance())
                // 设置悬浮窗布局
                setLayout(R.layout.add_prescreen_patient_layout)
                setEnableLog(false)
                setEnableEdgeAdsorption(true)
                // 停靠在屏幕右下
                setGravity(FxGravity.RIGHT_OR_BOTTOM)
                // The top border margin comes from dp_97, and the initial x and y offsets from
                // dp_45.
                setBorderMargin(0f, resources.getDimension(R.dimen.dp_97), 0f, 0f)
                setX(resources.getDimension(R.dimen.dp_45))
                setY(resources.getDimension(R.dimen.dp_45))
                addInstallBlackClass(SupplementaryMaterialActivity::class.java)
                // 点击时执行新增患者逻辑
                setOnClickListener {
                    onAddClick(it)
                }
            }.build()
        )

    }

    private fun initFilters() {
        // The list is cleared first, so calling initFilters again does not duplicate options. For
        // special projects, the empty-centre option comes first and uses its own text as its
        // value.
        hospitalOptions.clear()
        if (Constants.specialProjectIds.contains(mProjectId)) {
            // 如果是特殊项目，添加一个“中心为空”的筛选选项
            hospitalOptions.add(ScreeningOption("中心为空", "中心为空"))
        }
        Constants.UserCommon.projectBean?.hospitalDDL?.let { list ->
            hospitalOptions.addAll(
                list.map { bean ->
                    ScreeningOption(
                        text = "${bean.number} ${bean.name}",
                        value = bean.id ?: "",
                        isChecked = false
                    )
                }
            )
        }
        // These handlers are attached once here. The refresh and load-more listeners are what
        // autoRefresh and the scroll-to-bottom gesture end up calling.
        binding.etPatientContent.setOnClickListener(this::onSearchClick)
        binding.ivSelectProject.setOnClickListener(this::onProjectSelectClick)
        binding.llHospital.setOnClickListener(this::onHosFilterClick)
        binding.llStatus.setOnClickListener(this::onStatusFilterClick)
        binding.smartRefresh.setOnRefreshListener(this::onRefresh)
        binding.smartRefresh.setOnLoadMoreListener(this::onLoadMore)
    }

    private fun onHosFilterClick(view: View) {
        // The popup gets the live selection list for this filter, so selectedHospitals and
        // selectedStatuses are rewritten in place when it reports.
        showFilterPopup(
            dataList = hospitalOptions,
            selectIdList = selectedHospitals,
            screeningType = "hosType"
        )
    }

    private fun onStatusFilterClick(view: View) {
        showFilterPopup(
            dataList = statusOptions,
            selectIdList = selectedStatuses,
            screeningType = "statusType"
        )
    }

    private fun onRefresh(it: RefreshLayout) {
        // Page 1 plus an emptied list means the next success rebuilds the list from scratch,
        // because success replaces the list for page 1.
        pageIndex = 1
        // The list is cleared at once so old rows disappear while the request runs. If the request
        // fails, the list stays empty.
        patientList.clear()
        mAdapter.notifyDataSetChanged()
        loadPatients()
    }

    private fun onLoadMore(it: RefreshLayout) {
        // The page is advanced before the request. If it fails, the fail callback steps it back,
        // so the next load-more asks for the same page again.
        pageIndex++
        loadPatients()
    }

    /**
     * “添加患者”按钮点击回调 [由悬浮按钮调用]
     * 根据当前项目是否为特殊项目，分别执行不同逻辑：
     * 1. 特殊项目：调用 openAddPatientMenu() 打开特殊流程
     * 2. 普通项目：清理上一次 prescreen，然后启动 PrescreenProcessActivity
     */
    private fun onAddClick(view: View) {
        // This uses the same special-project test as the row click in PatientListAdapter.
        if (Constants.specialProjectIds.contains(mProjectId)) {
            // 如果是特殊项目（调用 openAddPatientMenu() 打开特殊流程）
            openAddPatientMenu()
        } else {
            // 普通项目
            // 先清除上一次的预筛选数据
            clearPrescreen()
            // 启动患者预筛选流程页面（PrescreenProcessActivity）
            AnkoInternals.internalStartActivity(requireContext(), PrescreenProcessActivity::class.java, arrayOf())
        }
    }

    private fun onSearchClick(view: View) {
        AnkoInternals.internalStartActivity(requireContext(), PrescreenPatientSearchActivity::class.java, arrayOf())
    }

    private fun onProjectSelectClick(view: View) {
        // The second argument 1 is passed to SelectProjectActivity.start unchanged.
        SelectProjectActivity.start(context, 1)
    }

    private fun loadPatients() {
        // The page is captured at request time, because pageIndex may change before the response
        // arrives. The callbacks decide replace-or-append and rollback from this value.
        val requestedPage = pageIndex
        PatientMode.getInstance()
            .loadBase(
                ApiClientHolder.getApiService().getPrescreenPatientList(
                    mutableMapOf<String, Any?>().apply {
                        put("projectId", Constants.UserCommon.projectBean?.id)
                        put("userId", Constants.UserCommon.userInfo?.userId)
                        // Only the option values are sent. Empty selections are sent as empty
                        // lists, and keyWord is always an empty string.
                        put("hospitalIds", selectedHospitals.map { it.value }.toMutableList())
                        put("prescreenStatus", selectedStatuses.map { it.value }.toMutableList())
                        put("keyWord", "")
                        put("pageIndex", pageIndex)
                        put("pageSize", 10)
                    }
                ),
                object : ResponseCallback<PrescreenPatientDto> {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun success(data: PrescreenPatientDto?) {
                        // 结束刷新
                        binding.smartRefresh.finishRefresh()
                        // The comparison applies to (size ?: 0), so null data or fewer than 10
                        // rows marks the end of the list. For example, 7 rows ends paging, and
                        // exactly 10 keeps load-more enabled.
                        if (data?.patientList?.size ?: 0 < 10) {
                            binding.smartRefresh.finishLoadMoreWithNoMoreData() // 没有更多数据
                        } else {
                            binding.smartRefresh.finishLoadMore() // 结束加载
                        }
                        // Page 1 results replace the list and later pages are appended. Null
                        // data leaves the current list as it is.
                        data?.let {
                            if (requestedPage == 1) patientList.clear()
                            patientList.addAll(it.patientList)
                            mAdapter.notifyDataSetChanged()
                        }
                        // The empty view is updated even when data is null, so it reflects
                        // whatever the list holds after this response.
                        emptyBinding.rlEmpty.visibility = if (patientList.isNotEmpty()) View.GONE else View.VISIBLE
                    }

                    override fun fail(msg: String?) {
                        // Page 1 is never rolled back. A failed page 3 sets pageIndex back to 2,
                        // so the next load-more retries page 3.
                        if (requestedPage > 1) pageIndex = requestedPage - 1
                        // 结束刷新
                        binding.smartRefresh.finishRefresh()
                        binding.smartRefresh.finishLoadMore() // 结束加载
                        ToastUtils.showToast(msg)
                    }

                    override fun subDis(disposable: Disposable?) {
                        addDisposable(disposable)
                    }
                })
    }

    private fun loadStatusOptions() {
        PatientMode.getInstance()
            .loadBase(
                ApiClientHolder.getApiService().getPrescreenStatusDropdown(),
                object : ResponseCallback<List<ScreeningOption>> {
                    override fun success(data: List<ScreeningOption>?) {
                        // Null data keeps the previous options. A non-null list replaces them
                        // completely.
                        data?.let {
                            statusOptions.clear()
                            statusOptions.addAll(it)
                        }
                    }

                    override fun fail(msg: String?) {
                        ToastUtils.showToast("状态获取失败，$msg")
                    }

                    override fun subDis(disposable: Disposable?) {
                        addDisposable(disposable)
                    }
                })
    }

    fun openPatientFlow(patient: PatientDto) {
        showLoadingPopup()
        val project = Constants.UserCommon.projectBean
        // Only the first role of the project is used. With no roles, the name and id are sent as
        // empty strings.
        val roleItem = project?.roleList?.getOrNull(0) // 取第 1 个，越界就为 null
        PatientMode.getInstance()
            .loadBase(
                ApiClientHolder.getApiService().getVisitMenu(
                    Constants.UserCommon.userInfo?.userId,
                    project?.id ?: "",
                    patient.dataId,
                    roleItem?.roleName ?: "",
                    roleItem?.id ?: ""
                ),
                object : ResponseCallback<MenuList> {
                    override fun success(data: MenuList?) {

                        dismissDialogs()
                        // Navigation needs a configured menu with a non-null first item for this
                        // visitId; otherwise the success callback does nothing beyond closing the
                        // dialog.
                        val configMenu = Utils.getConfigMenu(patient.visitId)
                        if (configMenu != null && configMenu.getOrNull(0) != null) {
                            val followMenu = MenuConfigFilter
                                .buildFollowMenus(data, Utils.getConfigMenu(patient.visitId))
                                .getOrNull(0) ?: return
                            // fields is the JSON of the follow menu's image list. fieldCollection
                            // stays null unless the module has a non-empty field collection, and
                            // is then its JSON.
                            var fields = GsonHelper.getInstance().toJson(followMenu.imagesBeans?.imgs)
                            var fieldCollection = followMenu.moduleCollectionBean?.takeIf {
                                !it.fieldCollection.isNullOrEmpty() // Kotlin 可直接调用 isNullOrEmpty()
                            }?.let { moduleBean ->
                                GsonHelper.getInstance().gson.toJson(moduleBean.fieldCollection)
                            }
                            // 以第一个配置菜单项打开录入页（requestCode 200）
                            AddPatientNavigator.startAddPatientForResultFull(
                                requireActivity(),
                                200,
                                fieldCollection,
                                fields,
                                1,
                                configMenu[0].moduleId,
                                configMenu[0].visitId,
                                configMenu[0].checkModuleType,
                                configMenu[0].description,
                                patient.patientId,
                                patient.dataId,
                                patient.hosId,
                                patient.mongoId,
                                true,
                                configMenu[0].menuName,
                                1,
                                configMenu[0].activeName,
                                0,
                                -1,
                                null,
                                null,
                                null,
                                configMenu[0].ocrSupplier,
                                false,
                                null,
                                null,
                                null,
                                null,
                                configMenu[0].isMedicineRecycle,
                                patient.patientName,
                                patient.patientNumber,
                                null,
                                configMenu[0].isEproPattern,
                                null,
                                true
                            )

                        }
                    }

                    // On failure the dialog is closed and the message is toasted; nothing is
                    // opened.
                    override fun fail(msg: String?) {
                        dismissDialogs()
                        ToastUtils.showToast(msg)
                    }

                    override fun subDis(disposable: Disposable?) {
                        addDisposable(disposable)
                    }
                })
    }

    private fun showFilterPopup(
        dataList: MutableList<ScreeningOption>,
        selectIdList: MutableList<ScreeningOption>,
        screeningType: String
    ) {
        val builder = XPopup.Builder(requireContext())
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
            }).atView(binding.viewLine)

        // The popup is stored in popupView so the selection callback below can dismiss it before
        // applying the choice.
        popupView = builder.asCustom(
            CustomPartShadowPopupView(
                this@PrescreenPatientListFragment.requireContext(),
                dataList,
                selectIdList,
                "statusType" == screeningType,
                object : ScreeningCallback {
                    override fun checked(dto: List<ScreeningOption>?) {
                        popupView?.dismiss()
                        when (screeningType) {
                            "hosType" -> {
                                // The old selection is replaced by the reported one, and null is
                                // treated as an empty selection. The label joins the option texts,
                                // for example "01 A,02 B"; with nothing selected it returns to the
                                // default text, grey colour and default icon.
                                selectedHospitals.clear()
                                dto?.let { selectedHospitals.addAll(it) }
                                binding.apply {
                                    tvHospital.text =
                                        dto?.takeIf { it.isNotEmpty() }
                                            ?.joinToString(separator = ",") { HosOptionTextExtractor.invoke(it) }
                                            ?: "选择中心"
                                    tvHospital.setTextColor(
                                        getResources().getColor(
                                            if (dto.isNullOrEmpty()) R.color.black_66 else R.color.main_color,
                                            null
                                        )
                                    )
                                    ivHospital.setImageResource(
                                        if (dto.isNullOrEmpty())
                                            R.drawable.top_check_default
                                        else
                                            R.drawable.top_check_check
                                    )
                                }
                            }

                            "statusType" -> { // 状态
                                // The same rule applies to statuses: the label is the joined
                                // texts, or "状态" when nothing is selected.
                                selectedStatuses.clear()
                                dto?.let { selectedStatuses.addAll(it) }
                                binding.apply {
                                    tvSort.text =
                                        dto?.takeIf { it.isNotEmpty() }
                                            ?.joinToString(separator = ",") { StatusOptionTextExtractor.invoke(it) }
                                            ?: "状态"
                                    tvSort.setTextColor(
                                        getResources().getColor(
                                            if (dto.isNullOrEmpty()) R.color.black_66
                                            else R.color.main_color, null
                                        )
                                    )
                                    ivSort.setImageResource(
                                        if (dto.isNullOrEmpty())
                                            R.drawable.top_check_default
                                        else
                                            R.drawable.top_check_check
                                    )
                                }
                            }
                        }
                        // Refreshing after either choice reloads page 1 with the new selections.
                        binding.smartRefresh.autoRefresh()
                    }
                })).show()
    }

    private fun openAddPatientMenu() {
        // Only the first menu group and its first menu item are used. isShowPhoto is false only
        // when that item's activeName is "edit".
        Constants.Config.config?.menuGroups?.getOrNull(0)?.let {
            it.menuList?.let {
                AddPatientNavigator.launchAddPatientBasic(context = requireContext(),
                    moduleId =  // 用来新增患者
                        it[0].moduleId,
                    visitId = it[0].visitId,
                    patientId = "",
                    dataId = "",
                    activityName = it[0].activeName,
                    addNewPatient = true,
                    isShowPhoto = it[0].activeName != "edit",
                    title = getString(R.string.add_patient),
                    patientName = null,
                    patientNumber = null,
                    visitName = "",
                    ocrSupplier = it[0].ocrSupplier,
                    isEPROPattern = it[0].isEproPattern,
                    isPrescreenSys = true
                )
            }
        }
    }

    /**
     * The same codes are used by PatientListAdapter. 3 and 6 share a colour, 2 and 8 share one, 4
     * and 5 share one, and any other code changes nothing.
     */
    fun applyStatusColor(tv: TextView, status: Int) {
        when (status) {
            1 -> tv.setTextColor(getResources().getColor(R.color.blue_18, null))
            2, 8 -> tv.setTextColor(getResources().getColor(R.color.orange_FA, null))
            3 -> tv.setTextColor(getResources().getColor(R.color.red_5A51, null))
            4, 5 -> tv.setTextColor(getResources().getColor(R.color.red_4D, null))
            6 -> tv.setTextColor(getResources().getColor(R.color.red_5A51, null))
            7 -> tv.setTextColor(getResources().getColor(R.color.green_54, null))
        }
    }

    /**
     * Both extractors return the option's text, and showFilterPopup uses them to build the joined
     * filter labels.
     */
    private val HosOptionTextExtractor: (ScreeningOption) -> CharSequence = ScreeningOption::text
    private val StatusOptionTextExtractor: (ScreeningOption) -> CharSequence = ScreeningOption::text

    /**
     * Runs the same permission check as onResume, so callers can re-apply the button visibility
     * once the permission list has changed.
     */
    fun updateAddButton() {
        L.d("updateAddBtnUi", "updateAddBtnUi 执行了")
        val hasPermission = PreScreenPermissionsHelper.permissionList?.any {
            it.mapName == "预筛新增患者"
        } == true
        if (hasPermission) {
            FloatingX.control("add_prescreen_patient").show(requireActivity())
        } else {
            FloatingX.control("add_prescreen_patient").hide()
        }
    }
}
