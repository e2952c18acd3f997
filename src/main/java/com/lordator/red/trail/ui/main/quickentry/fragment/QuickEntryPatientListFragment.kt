/*
 * Shows a paged list of quick-entry patient visits for the current project, with hospital, status
 * and sort filters, pull-to-refresh, load-more and a floating add button. initView sets up the
 * filters, the adapter and the floating button, then fetches the status options and the first
 * page. Every filter change, refresh or resume goes back to page 1 and calls loadPrescreenList,
 * while load-more moves pageIndex forward. The filter popup saves the hospital choice in
 * AppPreferences, and each onResume reads it back; onResume also shows the floating button, which
 * onPause hides.
 */
package com.lordator.red.trail.ui.main.quickentry.fragment

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.QuickEntryToDoTaskList
import com.lordator.red.trail.bean.QuickEntryVisitList
import com.lordator.red.trail.bean.ScreeningOption
import com.lordator.red.trail.bean.user.HospitalDDLBean
import com.lordator.red.trail.databinding.FragmentPrescreenPatientListBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryPatientListSearchActivity
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryProcessActivity
import com.lordator.red.trail.ui.prefilter.activity.SupplementaryMaterialActivity
import com.lordator.red.trail.ui.widget.CustomPartShadowPopupView
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.petterp.floatingx.assist.FxGravity
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.disposables.Disposable
import app.callback2.ResponseCallback
import app.callback2.ScreeningCallback
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.zenvira.AppPreferences
import app.prescreen.clearPrescreen
import app.prescreen.setPatientInfo
import app.addpatient.AddPatientNavigator
import com.petterp.floatingx.FloatingX
import com.petterp.floatingx.assist.helper.FxAppHelper
import com.lxj.xpopup.interfaces.SimpleCallback as PopupStateAdapter

class QuickEntryPatientListFragment : BaseFragment() {

    private var _binding: FragmentPrescreenPatientListBinding? = null
    /**
     * Throws from onDestroyView until the next onViewCreated, because _binding is null in that
     * span.
     */
    private val binding get() = _binding!!
    /**
     * Bound to the rl_empty child of the fragment layout; its rlEmpty view is shown whenever
     * visitList is empty after a successful load.
     */
    private var _emptyBinding: LayoutEmptyViewBinding? = null
    private val emptyBinding get() = _emptyBinding!!
    private lateinit var mAdapter: BaseRecyclerAdapter<QuickEntryVisitList>
    private lateinit var wxApi: IWXAPI
    /**
     * Holds the latest filter popup so that its selection callback can dismiss it.
     */
    private var popupView: BasePopupView? = null

    // 标记在 onStart 之后页面是否已经 resume 过
    private var needsReset = false

    private val visitList = mutableListOf<QuickEntryVisitList>()
    // The status view's text colours as the row layout gives them, taken from the first row bound.
    private var statusDefaultColors: ColorStateList? = null
    /**
     * The page that loadPrescreenList asks for next: 1 after any reset, raised by load-more and
     * lowered again when that page fails.
     */
    private var pageIndex = 1
    /**
     * Empty when no project is set; it is only compared against Constants.specialProjectIds.
     */
    private var projectId = ""
    private var selectedHospitals = mutableListOf<ScreeningOption>()
    private var selectedStatuses = mutableListOf<ScreeningOption>()
    /**
     * Filled by loadStatusOptions, so it stays empty until that request succeeds.
     */
    private val statusOptions = mutableListOf<ScreeningOption>()
    private val hospitalOptions = mutableListOf<ScreeningOption>()
    /**
     * With nothing selected, desType is sent as null.
     */
    private val selectedSorts = mutableListOf<ScreeningOption>()
    /**
     * Fixed values: "1" sorts by creation time ascending and "0" sorts descending.
     */
    private val sortOptions = mutableListOf(
        ScreeningOption("按创建时间正序", "1"),
        ScreeningOption("按创建时间倒序", "0")
    )

    override fun getLayoutId(): Int = R.layout.fragment_prescreen_patient_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = FragmentPrescreenPatientListBinding.bind(view)
        _emptyBinding = LayoutEmptyViewBinding.bind(view.findViewById<View>(R.id.rl_empty)!!)
        // The bindings are set before super.onViewCreated, so any code reached from there can
        // already use them.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView() {
        wxApi = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER")
        wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER")
        // projectId must be set before initFilters, which checks it against the special project
        // ids.
        projectId = Constants.UserCommon.projectBean?.id ?: ""
        binding.llSort.isVisible = true
        initFilters()
        // mAdapter is lateinit and is used by the refresh listener and the load callbacks, so
        // initAdapter must run before the first load.
        initAdapter()
        initFloatingButton()
        loadStatusOptions()
        loadPrescreenList()
    }

    private fun initFilters() {
        hospitalOptions.clear()
        // Special projects get an extra first option whose text and value are the same string, so
        // it can be picked like any hospital.
        if (Constants.specialProjectIds.contains(projectId)) {
            hospitalOptions.add(ScreeningOption("中心为空","中心为空"))
        }
        Constants.UserCommon.projectBean?.hospitalDDL?.let {
                for (hospitalDTO: HospitalDDLBean in it) {
                    // Each hospital is shown as "number name", e.g. number 03 and name X give "03
                    // X"; a null id becomes an empty value.
                    hospitalOptions.add(
                        ScreeningOption(
                            "${hospitalDTO.number} ${hospitalDTO.name}",
                            hospitalDTO.id ?: "",
                            false
                        )
                    )
                }
            }

        with(binding) {
            etPatientContent.setOnClickListener {  onSearchClicked() }
            ivSelectProject.setOnClickListener { onAddProjectClicked() }
            llHospital.setOnClickListener { onHospitalFilterClicked() }
            llStatus.setOnClickListener { onStatusFilterClicked() }
            llSort.setOnClickListener { onSortFilterClicked() }

            // A pull-to-refresh starts again from page 1: the list is emptied and redrawn at once,
            // and resetNoMoreData turns load-more back on if a short page had turned it off.
            smartRefresh.setOnRefreshListener { refreshLayout ->
                pageIndex = 1
                visitList.clear()
                mAdapter.notifyDataSetChanged()
                binding.smartRefresh.resetNoMoreData()
                loadPrescreenList()
            }
            // If this page fails, the fail callback lowers pageIndex again, so the next load-more
            // asks for the same page.
            smartRefresh.setOnLoadMoreListener { refreshLayout ->
                pageIndex++
                loadPrescreenList()
            }
        }
    }

    private fun onSearchClicked() {
        AnkoInternals.internalStartActivity(requireContext(), QuickEntryPatientListSearchActivity::class.java, arrayOf())
    }

    private fun onAddProjectClicked() {
        SelectProjectActivity.start(context,1)
    }

    private fun onHospitalFilterClicked() {
        showFilterPopup(hospitalOptions, selectedHospitals, "hosType")
    }

    private fun onStatusFilterClicked() {
        showFilterPopup(statusOptions, selectedStatuses, "statusType")
    }

    private fun onSortFilterClicked() {
        showFilterPopup(sortOptions, selectedSorts, "sortType")
    }

    private fun onAddPatientClicked() {
        // Special projects open the add-patient page from the app config; other projects clear the
        // stored prescreen data and open the entry process with no patient set.
        if (Constants.specialProjectIds.contains(projectId)) {
            openAddPatientPage()
        } else {
            clearPrescreen()
            AnkoInternals.internalStartActivity(requireContext(), QuickEntryProcessActivity::class.java, arrayOf())
        }
    }

    private fun loadPrescreenList(isShow: Boolean = false) {
        // The requested page is kept because pageIndex can change before the callback arrives, and
        // the callback must know whether it answered page 1.
        val requestPage = pageIndex
        // Only the filter popup passes true; refresh and load-more rely on the refresh layout's
        // own indicator.
        if(isShow){
            showLoadingPopup()
        }
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getTodoTaskList(
                mutableMapOf<String, Any?>()
                    .apply {
                        put("projectId", Constants.UserCommon.projectBean?.id)
                        put("userId", Constants.UserCommon.userInfo?.userId)
                        // Hospital ids and status values are sent as lists of the selected
                        // options' values, and these lists are empty when nothing is selected.
                        put("hospitalIds", selectedHospitals.map { it.value }.toMutableList())
                        put("prescreenStatus", selectedStatuses.map { it.value }.toMutableList())
                        put("desType", selectedSorts.firstOrNull()?.value)
                        put("keyWord", "")
                        put("pageIndex", pageIndex)
                        // The threshold in success also uses 10, so change both together.
                        put("pageSize", 10)
                        put("isTask", 0)

                    }
            ),
            object : ResponseCallback<QuickEntryToDoTaskList?> {
                @SuppressLint("NotifyDataSetChanged")
                override fun success(data: QuickEntryToDoTaskList?) {
                    binding.smartRefresh.finishRefresh()
                    dismissDialogs()
                    // A page with fewer than 10 rows ends paging, e.g. 7 rows turns load-more off.
                    // A full page of 10 leaves it on, and if the next page then returns 0 rows,
                    // paging ends there.
                    val size = data?.dataList?.size ?: 0
                    if (size < 10) {
                        binding.smartRefresh.finishLoadMoreWithNoMoreData()
                    } else {
                        binding.smartRefresh.finishLoadMore()
                    }
                    data?.dataList?.let {
                        // Rows are appended, and a page 1 response replaces the whole list so
                        // overlapping page 1 requests do not duplicate rows.
                        if (requestPage == 1) visitList.clear()
                        visitList.addAll(it)
                        mAdapter.notifyDataSetChanged()
                    }
                    // Also runs when dataList is null, so the empty view reflects whatever
                    // visitList already holds.
                    emptyBinding.rlEmpty.isVisible = visitList.isEmpty()
                }

                override fun fail(message: String?) {
                    // A failed later page undoes its load-more step, e.g. if page 3 fails,
                    // pageIndex goes back to 2 and the next load-more asks for 3 again; page 1
                    // stays at 1.
                    if (requestPage > 1) pageIndex = requestPage - 1
                    binding.smartRefresh.finishRefresh()
                    // Both finish calls run because a failure may answer either a refresh or a
                    // load-more.
                    binding.smartRefresh.finishLoadMore()
                    dismissDialogs()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }
            }
            )
    }

    private fun loadStatusOptions() {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getStatusOptions(),
            object : ResponseCallback<List<ScreeningOption>?> {
                override fun success(data: List<ScreeningOption>?) {
                    // A null response keeps the previous options; a non-null one replaces all of
                    // them.
                    data?.let {
                        statusOptions.clear()
                        statusOptions.addAll(it)
                    }
                }

                override fun fail(e: String?) {
                    ToastUtils.showToast("状态获取失败，$e")
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }
            }
        )
    }

    private fun initAdapter() {
        // Every load changes visitList in place and then calls notifyDataSetChanged on this
        // adapter.
        mAdapter = object :
            BaseRecyclerAdapter<QuickEntryVisitList>(requireContext(), visitList, R.layout.quick_entry_patient_list_item) {
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: BaseRcvHolder, t: QuickEntryVisitList, position: Int) {
                // Without a patient name only the reserve number is shown; with a name, both are
                // joined by a space, e.g. name Li and number A01 give "Li A01".
                holder.findView<TextView>(R.id.tvPatientName).setText(
                    if (t.patientName.isNullOrEmpty())  t.reserveNumber else  "${t.patientName} ${t.reserveNumber}"
                )
                holder.findView<TextView>(R.id.tvStatus).setText(t.prescreenStatusStr ?: "")
                // Status styling runs on every bind, so a recycled row always gets the style of
                // its current item.
                updateStatusView(holder.findView(R.id.tvStatus), t.prescreenStatus)

                // A tap clears the stored prescreen data, then stores this patient's id, name and
                // reserve number (empty strings for nulls) before it starts the process activity.
                holder.itemView.setOnClickListener {
                    clearPrescreen()
                    setPatientInfo(t.patientId ?: "", t.patientName ?: "", t.reserveNumber ?: "")
                    AnkoInternals.internalStartActivity(requireContext(), QuickEntryProcessActivity::class.java, arrayOf())
                }
            }
        }
        binding.patientRecyclerView.adapter = mAdapter
    }

    /**
     * Installs a floating add button bound to the application context. The button stays out of
     * SupplementaryMaterialActivity, and its clicks go to onAddPatientClicked.
     */
    private fun initFloatingButton() {
        val builder = FxAppHelper.builder().apply {
            // The same tag is passed to FloatingX.control in onResume and onPause, so
            // all three strings must match.
            setTag("add_custom_prescreen_patient")
            setContext(MyApp.getAppContext())
            setLayout(R.layout.add_prescreen_patient_layout)
            setEnableLog(false)
            setEnableEdgeAdsorption(true)
            setGravity(FxGravity.RIGHT_OR_BOTTOM)
            // The margins and offsets are read from the fragment's resources, so this must run
            // while the fragment is attached.
            setBorderMargin(0f, resources.getDimension(R.dimen.dp_97), 0f, 0f)
            setX(resources.getDimension(R.dimen.dp_45))
            setY(resources.getDimension(R.dimen.dp_45))
            addInstallBlackClass(SupplementaryMaterialActivity::class.java)
            setOnClickListener { onAddPatientClicked() }
        }

        FloatingX.install(builder.build())
    }

    private fun updateFilterView(tvName: TextView?, tvIcon: ImageView?, option: List<ScreeningOption>?, type: String) {
        val defaultName = if (type == "hosType") "选择中心" else "状态"
        // Selected options are joined by commas, e.g. hospitals "01 A" and "02 B" give "01 A,02
        // B". With none selected the default label is shown, and any type other than hosType gets
        // the status default.
        tvName?.text = if (option.isNullOrEmpty()) defaultName else option.joinToString(",") { it.text }
        tvName?.setTextColor(resources.getColor(if (option.isNullOrEmpty()) R.color.black_66 else R.color.main_color, null))
        tvIcon?.setImageResource(if (option.isNullOrEmpty()) R.drawable.top_check_default else R.drawable.top_check_check)
    }

    /**
     * Only statuses 2 and 7 get their own colours. Other values go back to the layout's text colour
     * and no background, so a reused row drops the style of the row it showed before.
     */
    private fun updateStatusView(popBtn: TextView, status: Int) {
        if (statusDefaultColors == null) statusDefaultColors = popBtn.textColors
        when (status) {
            2 -> {
                popBtn.setTextColor(resources.getColor(R.color.orange_FA, null))
                popBtn.setBackgroundResource(R.drawable.process_screen_status_yellow_stroke)
            }

            7 -> {
                popBtn.setTextColor(resources.getColor(R.color.green_54, null))
                popBtn.setBackgroundResource(R.drawable.process_screen_status_green_stroke)
            }

            else -> {
                popBtn.setTextColor(statusDefaultColors)
                popBtn.background = null
            }
        }
    }

    private fun showFilterPopup(dataList: List<ScreeningOption>, selectIdList: List<ScreeningOption>, type: String) {
        // Each popup is built from the current options and selection and is destroyed on dismiss.
        // The fourth constructor argument is true only for the status popup.
        popupView = XPopup.Builder(requireContext())
            .isDestroyOnDismiss(true)
            .hasShadowBg(true)
            .isViewMode(true)
            .setPopupCallback(PopupStateListener())
            .atView(binding.viewLine)
            .asCustom(CustomPartShadowPopupView(requireContext(), dataList, selectIdList, "statusType" == type, object : ScreeningCallback {
                override fun checked(dto: List<ScreeningOption>?) {
                    popupView?.dismiss()

                    if (type == "hosType") {
                        // 未选择中心时不刷新列表
                        if (dto.isNullOrEmpty()) return
                        selectedHospitals.clear()
                        selectedHospitals.addAll(dto)
                        // Only the first selected hospital's value is saved. onResume rebuilds
                        // selectedHospitals from it, so after a resume that one hospital is the
                        // whole selection.
                        AppPreferences.setLastUpdateDate(TimeUtils.getDateShort())
                        AppPreferences.setHospitalId(dto[0].value)
                        updateFilterView(binding.tvHospital, binding.ivHospital, selectedHospitals, type)
                    } else if (type == "statusType") {
                        selectedStatuses.clear()
                        // A null selection clears the status filter instead of keeping the
                        // previous one.
                        dto?.let { selectedStatuses.addAll(it) }
                        // The status filter label uses tvStatus and ivStatus, and the sort option
                        // uses the listSort views.
                        updateFilterView(binding.tvStatus, binding.ivStatus, selectedStatuses, type)
                    } else if (type == "sortType") {
                        selectedSorts.clear()
                        dto?.let { selectedSorts.addAll(it) }
                        updateFilterView(binding.tvListSort, binding.ivListSortIcon, selectedSorts, type)
                    }

                    // Every accepted choice starts again from page 1 with the loading popup.
                    // visitList is emptied here, and the adapter is next notified by the success
                    // callback.
                    pageIndex = 1
                    visitList.clear()
                    binding.smartRefresh.resetNoMoreData()
                    loadPrescreenList(true)
                }
            }))
            .show()
    }

    private fun openAddPatientPage() {
        // Uses the first menu of the first configured menu group; nothing opens when the config,
        // its first group or that group's menu list is null.
        val menuList = Constants.Config.config?.menuGroups?.getOrNull(0)?.menuList
        if (menuList != null) {
            val moduleInfo = menuList[0]
            AddPatientNavigator.launchAddPatientBasic(
                requireContext(),
                moduleInfo.moduleId,
                moduleInfo.visitId,
                "",
                "",
                moduleInfo.activeName,
                true,
                moduleInfo.activeName != "edit",
                getString(R.string.add_patient),
                null,
                null,
                "",
                moduleInfo.ocrSupplier,
                moduleInfo.isEproPattern,
                true
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Shown here and hidden in onPause, so this fragment shows the button only while it is
        // resumed.
        FloatingX.control("add_custom_prescreen_patient").show(requireActivity())

        // onStart clears needsReset and each resume sets it, so this block runs only when onResume
        // comes again without an onStart in between. It resets the status filter and the hospital
        // check flags but leaves the hospital label to the code below.
        if (needsReset) {
            hospitalOptions.forEach { it.isChecked = false }
            statusOptions.forEach { it.isChecked = false }
            selectedStatuses.clear()
            binding.tvStatus.text = "状态"
            binding.tvStatus.setTextColor(resources.getColor(R.color.black_66, null))
            binding.ivStatus.setImageResource(R.drawable.top_check_default)
        }
        // Rebuilt on every resume from the saved id. A matching option becomes the only selected
        // hospital and updates the label; with no match the selection stays empty and the label
        // keeps its old text.
        selectedHospitals.clear()
            val centerId = AppPreferences.getHospitalId()  ?:""
            hospitalOptions.find { it.value == centerId }?.let {
                selectedHospitals.add(it)
                updateFilterView(binding.tvHospital, binding.ivHospital, selectedHospitals, "hosType")
            }
        // autoRefresh fires the refresh listener, which reloads from page 1 with the current
        // filters.
        binding.smartRefresh.autoRefresh()

        needsReset = true
    }

    override fun onPause() {
        super.onPause()
        FloatingX.control("add_custom_prescreen_patient").hide()
    }

    override fun onStart() {
        super.onStart()
        needsReset = false
    }

    override fun onDestroyView() {
        _binding = null
        _emptyBinding = null
        super.onDestroyView()
    }

    /**
     * Adds no overrides, so the popup gets the adapter's default callbacks.
     */
    private class PopupStateListener : PopupStateAdapter()
}
