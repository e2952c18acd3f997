/*
 * Shows a paged list of patients for the current project, with hospital, status and sort filters,
 * and actions to open, share or download a patient's images. The filter popups fill the
 * currentSelect lists, and loadDataList turns those lists into request parameters, so every filter
 * change ends in a reload. Pull-to-refresh and load-more move pageNumber and either replace or
 * extend the shared data list that the adapter draws from. onResume restores the last used
 * hospital and may reset the status and sort choices before starting a refresh. A draggable
 * floating add button is installed once, shown or hidden on resume and hidden on pause.
 */
package com.lordator.red.trail.ui.universalquickentry.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.addpatient.AddPatientNavigator
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.QuickEntryToDoTaskList
import com.lordator.red.trail.bean.QuickEntryVisitList
import com.lordator.red.trail.bean.ScreeningOption
import com.lordator.red.trail.bean.ShareLink
import com.lordator.red.trail.bean.SharePatient
import com.lordator.red.trail.databinding.FragmentPrescreenPatientListBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.prefilter.activity.SupplementaryMaterialActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQECollectProcessActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEMultiVisitProcessActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEPatientListSearchActivity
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
import com.petterp.floatingx.assist.FxGravity
import com.petterp.floatingx.FloatingX
import com.petterp.floatingx.assist.helper.FxAppHelper
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.disposables.Disposable
import app.callback2.ResponseCallback
import app.callback2.ScreeningCallback
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * 预收录模块病人列表 Fragment
 */
class UQEPatientListFragment : BaseFragment() {

    /**
     * Backing field for binding; it is set in onViewCreated and cleared in onDestroyView, so
     * reading binding outside that window throws.
     */
    private var _binding: FragmentPrescreenPatientListBinding? = null
    private val binding get() = _binding!!
    /**
     * Binding for the empty-state layout found inside the fragment view; it follows the same
     * lifetime as _binding.
     */
    private var _emptyBinding: LayoutEmptyViewBinding? = null
    private val emptyBinding get() = _emptyBinding!!

    /**
     * Adapter built in initAdapter over the data list; it must exist before any load callback
     * calls notifyDataSetChanged.
     */
    private lateinit var mAdapter: BaseRecyclerAdapter<QuickEntryVisitList>
    /**
     * WeChat API object created in initView and passed to ShareUtils when a share link comes back.
     */
    private lateinit var wxapi: IWXAPI
    private var popup: BasePopupView? = null
    /**
     * Set to false in onStart and to true at the end of onResume, so the reset branch in onResume
     * runs only when a resume follows a pause without a stop.
     */
    private var isNeedReset: Boolean = false
    /**
     * Rows shown by mAdapter; a refresh replaces its contents and a load-more appends to it.
     */
    private val data = mutableListOf<QuickEntryVisitList>()

    /**
     * Page requested last, starting at 1; a failed load-more steps it back so the same page is
     * asked for again.
     */
    private var pageNumber = 1
    private var projectId: String = ""
    /**
     * The currentSelect lists hold the chosen options, while statusDataList, screenHospitalList
     * and screenSortDateList hold all the options offered in each popup.
     */
    private var currentSelectHospital = mutableListOf<ScreeningOption>()      //当前选中的中心过滤
    private val currentSelectSortDate = mutableListOf<ScreeningOption>()     //当前选中的时间排序
    private var currentSelectPrescreenStatusList = mutableListOf<ScreeningOption>()      //当前选中的prescreenStatusList
    private val statusDataList = mutableListOf<ScreeningOption>()    //状态的数据集合
    private val screenHospitalList = mutableListOf<ScreeningOption>()      //中心的数据集合
    /**
     * Fixed sort options; only the value of the first selected one is sent as desType.
     */
    private val screenSortDateList = mutableListOf<ScreeningOption>().apply {   //按排序的数据集合
        add(ScreeningOption("按创建时间正序", "1"))
        add(ScreeningOption("按创建时间倒序", "0"))
    }


    override fun getLayoutId(): Int = R.layout.fragment_prescreen_patient_list


    /**
     * The bindings are assigned before super.onViewCreated, because initView reads binding and
     * needs them to exist already.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = FragmentPrescreenPatientListBinding.bind(view)
        _emptyBinding = LayoutEmptyViewBinding.bind(view.findViewById<View>(R.id.rl_empty)!!)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Order matters here: initFilterData fills the hospital options and wires the listeners, and
     * initAdapter must run before loadDataList so the success callback has an adapter to notify.
     */
    override fun initView() {
        wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        wxapi.registerApp("YOUR_WECHAT_APP_ID")
        // An empty string stands for no project, and initFilterData compares it against
        // Constants.specialProjectIds.
        projectId = Constants.UserCommon.projectBean?.id ?: ""
        binding.llSort.visibility = View.VISIBLE
        initFilterData()
        initAdapter()
        initFloat()
        loadStatusData()
        loadDataList()
    }

    /**
     * Binds each row, picks which status view and which action icons to show from the project's
     * isShare flag, and wires the row click, share and download actions.
     */
    private fun initAdapter() {
        mAdapter = object : BaseRecyclerAdapter<QuickEntryVisitList>(
            requireContext(), data, R.layout.uqe_patient_list_item
        ) {
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: BaseRcvHolder, t: QuickEntryVisitList, position: Int) {
                // An empty string is shown as "--" and a null stays null; for example " A " is
                // shown as "A".
                holder.findView<TextView>(R.id.tvPatientName).text = t.firstText?.ifEmpty { "--" }?.trim()
                holder.findView<TextView>(R.id.tvPatientInfo).text =
                    t.secondText?.ifEmpty { "--" }?.trim()
                val tvState = holder.findView<TextView>(R.id.tvStatus)
                val topTvState = holder.findView<TextView>(R.id.tvRightStatus)
                // Both status views are filled, and isShared then decides which one is visible.
                setFilterStatus(tvState, t.prescreenStatus)
                setFilterStatus(topTvState, t.prescreenStatus)
                val ivDownload = holder.findView<ImageView>(R.id.ivDownload)
                val ivShared = holder.findView<ImageView>(R.id.ivShared)
                // When isShare is 1 the row shows the lower status view with download and share
                // icons; otherwise only the top-right status view is shown.
                val isShared = Constants.UserCommon.projectBean?.isShare == 1
                ivDownload.visibility = if (isShared) View.VISIBLE else View.GONE
                ivShared.visibility = if (isShared) View.VISIBLE else View.GONE
                topTvState.visibility = if (isShared) View.GONE else View.VISIBLE
                tvState.visibility = if (isShared) View.VISIBLE else View.GONE
                // clearPrescreen runs before PrescreenRepository is filled, so whatever it resets
                // cannot overwrite the patient id, name and reserve number set next.
                holder.itemView.setOnClickListener { v ->
                    clearPrescreen()
                    PrescreenRepository.getInstance().apply {
                        setPatientId(t.patientId ?: "")
                        updateIfPresent(
                            patientName = t.patientName ?: "",
                            reserveNumber = t.reserveNumber ?: ""
                        )
                    }
                    // The project's collectProcess decides the target: 1 opens
                    // UQEMultiVisitProcessActivity, and any other value opens
                    // UQECollectProcessActivity.
                    if (Constants.UserCommon.projectBean?.collectProcess == 1) {
                        AnkoInternals.internalStartActivity(
                            requireContext(), UQEMultiVisitProcessActivity::class.java, emptyArray()
                        )
                    } else {
                        AnkoInternals.internalStartActivity(
                            requireContext(), UQECollectProcessActivity::class.java, emptyArray()
                        )
                    }
                }
                // Shares one patient by sending a single-item list; a null id or reserve number is
                // sent as an empty string.
                ivShared.setOnClickListener { v -> sharePatient(mutableListOf(SharePatient(t.patientId ?: "", t.reserveNumber ?: ""))) }
                // The download asks for confirmation first, and only onConfirm does any work.
                ivDownload.setOnClickListener { view ->
                    CommonDialog.showTipsDialog(
                        requireContext(),
                        "确定下载图片？",
                        listener = object : CommonDialog.ConfirmListener {
                            override fun onConfirm() {
                                // On API 29 and above the download goes ahead at once; below that
                                // it goes ahead only if requestAllPermission returns true for
                                // WRITE_EXTERNAL_STORAGE.
                                val isAdmin = if (Build.VERSION.SDK_INT >= 29) {
                                    true
                                } else {
                                    PermissionUtils.requestAllPermission(
                                        requireActivity(),
                                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    )
                                }
                                if (isAdmin) {
                                    images(t)
                                }
                            }

                            override fun onCancel() {

                            }
                        })
                }
            }
        }
        // The adapter is attached after it is fully built, with data still empty until the first
        // load succeeds.
        binding.patientRecyclerView.adapter = mAdapter
    }

    /**
     * Builds the app-wide floating add button under the tag that onResume and onPause use to show
     * and hide it; clicking it goes to onAddClick.
     */
    private fun initFloat() {
        val builder = FxAppHelper.builder()
        builder.setTag("add_custom_prescreen_patient")
        // It uses the application instance rather than the fragment's context, because the float
        // is installed at app level.
        builder.setContext(MyApp.instance)
        builder.setLayout(R.layout.add_prescreen_patient_layout)
        builder.setEnableLog(false)
        builder.setEnableEdgeAdsorption(true)
        builder.setGravity(FxGravity.RIGHT_OR_BOTTOM)
        builder.setBorderMargin(0f, resources.getDimension(R.dimen.dp_97), 0f, 0f)
        builder.setX(resources.getDimension(R.dimen.dp_45))
        builder.setY(resources.getDimension(R.dimen.dp_45))
        // The float is not installed over SupplementaryMaterialActivity.
        builder.addInstallBlackClass(SupplementaryMaterialActivity::class.java)
        builder.setOnClickListener { view -> onAddClick(view) }
        FloatingX.install(builder.build())
    }

    /**
     * 初始化当前全部控件数据
     */
    private fun initFilterData() {
        // The list is cleared first so that calling this again does not add duplicate hospitals.
        screenHospitalList.clear()
        // Special projects get an extra first option whose text and value are the same string.
        if (Constants.specialProjectIds.contains(projectId)) {
            screenHospitalList.add(ScreeningOption("中心为空", "中心为空"))
        }
        Constants.UserCommon.projectBean?.let {
            // Each hospital is shown as "number name" and filtered by its id; a null id becomes an
            // empty value.
            it.hospitalDDL?.forEach { option ->
                screenHospitalList.add(ScreeningOption("${option.number} ${option.name}", option.id ?: ""))
            }
        }
        binding.etPatientContent.setOnClickListener { onSearchClick(it) }
        binding.ivSelectProject.setOnClickListener { onSelectProjectCLick(it) }
        binding.llHospital.setOnClickListener(this::onSelectHos)
        binding.llStatus.setOnClickListener(this::onSelectScreenStatus)
        binding.llSort.setOnClickListener(this::onSelectSort)
        // Refresh reloads page 1 and replaces the rows, while load-more fetches the next page and
        // appends it.
        binding.smartRefresh.setOnRefreshListener { refreshLayout -> loadDataList(true) }
        binding.smartRefresh.setOnLoadMoreListener { refreshLayout -> loadDataList(false) }
    }

    /**
     * 获取列表数据
     */
    fun loadDataList(isRefresh: Boolean = true, isShowDialog: Boolean = false) {
        // A refresh restarts at page 1 and replaces data on success. Loading more only
        // advances pageNumber and appends on success.
        if (isRefresh) {
            binding.smartRefresh.resetNoMoreData()
            pageNumber = 1
        } else {
            pageNumber++
        }
        // The loading popup is shown only for loads started by a filter change; pull gestures show
        // their own indicator.
        if (isShowDialog) {
            showLoadingPopup()
        }
        // userInfo is read on every call, so the request uses the current user and project at that
        // moment.
        val finalUserInfo = Constants.UserCommon.userInfo
        val param: MutableMap<String, Any?> = mutableMapOf()
        param["projectId"] = Constants.UserCommon.projectBean?.id
        param["userId"] = finalUserInfo?.userId
        // Only the option values are sent; for example two hospitals chosen give a list of their
        // two ids.
        param["hospitalIds"] = currentSelectHospital.map { it.value }.toMutableList()
        param["prescreenStatus"] = currentSelectPrescreenStatusList.map { it.value }.toMutableList()
        // With no sort chosen, desType is null; otherwise it is "1" or "0" from
        // screenSortDateList.
        param["desType"] = currentSelectSortDate.firstOrNull()?.value
        param["keyWord"] = ""
        param["pageIndex"] = pageNumber
        param["pageSize"] = 10
        param["isTask"] = 0
        // The disposable is handed to addDisposable so the request is tracked with the fragment's
        // other subscriptions.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getService().getTodoTaskList(param),
            object : ResponseCallback<QuickEntryToDoTaskList> {
                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun success(t: QuickEntryToDoTaskList?) {
                    binding.smartRefresh.finishRefresh()
                    dismissDialogs()
                    // A page shorter than the page size of 10 means the end of the list; for
                    // example 7 rows turn off load-more, while 10 rows leave it on.
                    if ((t?.dataList?.size ?: 0) < 10) {
                        binding.smartRefresh.finishLoadMoreWithNoMoreData()
                    } else {
                        binding.smartRefresh.finishLoadMore()
                    }
                    // Clearing happens only after a successful response, so a failed refresh keeps
                    // the old rows on screen.
                    if (isRefresh) {
                        data.clear()
                    }
                    t?.dataList?.let {
                        data.addAll(it)
                    }
                    mAdapter.notifyDataSetChanged()
                    // The empty view depends on the whole list, so a load-more that returns
                    // nothing still shows the earlier rows.
                    emptyBinding.rlEmpty.visibility = if (
                        data.isEmpty()
                    ) View.VISIBLE else View.GONE
                }

                override fun fail(message: String?) {
                    // Undoes the pageNumber++ made for load-more; a refresh already sits at page 1
                    // and needs no change.
                    if (!isRefresh) {
                        pageNumber--
                    }
                    binding.smartRefresh.finishRefresh()
                    binding.smartRefresh.finishLoadMore()
                    dismissDialogs()
                    ToastUtils.showToast(message)
                }
            })
    }

    /**
     * 获取列状态数据
     */
    private fun loadStatusData() {
        // Fills the options offered by the status popup; until it succeeds that popup has nothing
        // to show.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getService().getStatusOptions(),
            object : ResponseCallback<List<ScreeningOption>> {
                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }

                // A null result leaves the previous options in place, while a non-null result
                // replaces them completely.
                override fun success(t: List<ScreeningOption>?) {
                    t?.let {
                        statusDataList.clear()
                        statusDataList.addAll(t)
                    }
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast("状态获取失败，$message")
                }

            })
    }


    private fun onSearchClick(view: View) {
        AnkoInternals.internalStartActivity(requireContext(), UQEPatientListSearchActivity::class.java, emptyArray())
    }

    private fun onSelectProjectCLick(view: View) {
        SelectProjectActivity.start(context, 1)
    }

    /**
     * 过滤中心点击
     */
    private fun onSelectHos(view: View) {
        // The type key chooses which selection list, label and image are updated when the popup
        // returns.
        showPopCheck(screenHospitalList, currentSelectHospital, "hosType")
    }

    /**
     * 状态过滤点击
     */
    private fun onSelectScreenStatus(view: View) {
        showPopCheck(statusDataList, currentSelectPrescreenStatusList, "statusType")
    }

    /**
     * 时间排序过滤点击
     */
    fun onSelectSort(view: View) {
        showPopCheck(screenSortDateList, currentSelectSortDate, "sortType")
    }

    /**
     * 添加患者
     */
    private fun onAddClick(view: View) {
        //特殊项目跳转单独的添加病人页面
        if (Constants.specialProjectIds.contains(projectId)) {
            // Special projects open the add-patient form from config; all others clear the
            // prescreen state and open the same process activity a row click would open.
            openAddPatient()
        } else {
            clearPrescreen()
            if (Constants.UserCommon.projectBean?.collectProcess == 1) {
                AnkoInternals.internalStartActivity(
                    requireContext(), UQEMultiVisitProcessActivity::class.java, emptyArray()
                )
            } else {
                AnkoInternals.internalStartActivity(
                    requireContext(), UQECollectProcessActivity::class.java, emptyArray()
                )
            }
        }
    }

    /**
     * Opens the add-patient form using the first menu group and its first menu entry, and returns
     * silently if the config, the first group or its menuList is null.
     */
    private fun openAddPatient() {
        // getOrNull keeps an empty group list from throwing and just returns.
        val currentGroup = Constants.Config.config?.menuGroups?.getOrNull(0) ?: return
        val menuList = currentGroup.menuList ?: return
        // The edit-mode flag is true unless the entry's activeName is "edit".
        AddPatientNavigator.launchAddPatientBasic(
            requireContext(),
            menuList[0].moduleId,
            menuList[0].visitId,
            "",
            "",
            menuList[0].activeName,
            true,
            menuList[0].activeName != "edit",
            getString(R.string.add_patient),
            null,
            null,
            "",
            menuList[0].ocrSupplier,
            menuList[0].isEproPattern,
            true
        )
    }

    /**
     * Asks the server for a share link for the given patients and, on success, passes its URL with
     * wxapi to ShareUtils.shareWxText.
     */
    private fun sharePatient(patients: MutableList<SharePatient>) {
        showLoadingPopup()
        val param: MutableMap<String, Any?> = mutableMapOf()
        param["projectId"] = Constants.UserCommon.projectBean?.id
        // The patient list is sent as one JSON string, not as a nested structure.
        param["sharingPatients"] = GsonHelper.instance.gson.toJson(patients)
        PatientMode.getInstance().loadBase(ApiClientHolder.getService().getShareLink(param), object : ResponseCallback<ShareLink?> {
            override fun subDis(disposable: Disposable?) = addDisposable(disposable)

            override fun success(t: ShareLink?) {
                dismissDialogs()
                t?.let {
                    ShareUtils.shareWxText(wxapi, it.url)
                }
            }

            // A failure only closes the loading popup, with no toast.
            override fun fail(message: String?) = dismissDialogs()
        })
    }

    /**
     * 这个设置筛选框数据
     */
    private fun setSelectText(tv: TextView?, iv: ImageView?, currentList: List<ScreeningOption>?, type: String) {
        // The default label depends on the type key; an unknown type leaves it empty.
        var screeningWay = ""
        var usedColor = R.color.black_66
        var usedIcon = R.drawable.top_check_default
        when (type) {
            "hosType" -> {
                screeningWay = "选择中心"
            }

            "statusType" -> {
                screeningWay = "状态"
            }

            "sortType" -> {
                screeningWay = "排序"
            }
        }
        // Any selection switches the label to main_color and the checked icon; no selection
        // restores black_66 and the default icon.
        val isSelect = currentList != null && currentList.isNotEmpty()
        if (isSelect) {
            usedColor = R.color.main_color
            usedIcon = R.drawable.top_check_check
        }
        // Selected options are shown joined with commas, for example "A,B"; with none selected the
        // label falls back to the default text.
        tv?.text = (if (true == currentList?.isNotEmpty()) currentList.joinToString(",") {
            it.text
        } else screeningWay)
        tv?.setTextColor(resources.getColor(usedColor, null))
        iv?.setImageResource(usedIcon)
    }

    /**
     * Only statuses 2 and 7 are drawn. Any other value clears the view's text and background.
     */
    private fun setFilterStatus(textView: TextView, status: Int) {
        // The same call is made for both status views of a row, so each rebinding overwrites any
        // leftover text or background from a recycled row.
        when (status) {
            2 -> {
                textView.text = "进行中"
                textView.setTextColor(resources.getColor(R.color.orange_FA, null))
                textView.setBackgroundResource(R.drawable.process_screen_status_yellow_stroke)
            }

            7 -> {
                textView.text = "已完成"
                textView.setTextColor(resources.getColor(R.color.green_54, null))
                textView.setBackgroundResource(R.drawable.process_screen_status_green_stroke)
            }
            else -> {
                textView.text = ""
                textView.background = null
            }
        }
    }

    /**
     * 自定义筛选弹窗
     *
     * @param data           当前筛选数据集合
     * @param currentSelects 当前筛选项
     * @param type           筛选类型，用于筛选完区分
     */
    private fun showPopCheck(
        data: MutableList<ScreeningOption>,
        currentSelects: MutableList<ScreeningOption>,
        type: String
    ) {
        // Opens a popup under viewLine that offers data with currentSelects checked; it is kept in
        // popup so the callback can close it.
        popup = XPopup.Builder(requireContext()).isViewMode(true).hasShadowBg(true).isCenterHorizontal(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun onCreated(popupView: BasePopupView?) {
                    super.onCreated(popupView)
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                }
            })
            .atView(binding.viewLine)
            .asCustom(CustomPartShadowPopupView(requireContext(), data, currentSelects, "statusType" == type,
                object : ScreeningCallback {
                    // The popup is always dismissed first; then the selection for this type is
                    // replaced, its label is updated and the list reloads with the loading popup.
                    override fun checked(dto: List<ScreeningOption>?) {
                        popup?.dismiss()
                        when (type) {
                            "hosType" -> {
                                // An empty hospital choice returns before the reload, so the
                                // previous hospital selection and list stay as they were.
                                if (dto.isNullOrEmpty()) return
                                currentSelectHospital.clear()
                                currentSelectHospital.addAll(dto)
                                // The first chosen hospital's id is saved, and onResume reads it
                                // back to preselect the filter.
                                AppPreferences.setLastUpdateDate(TimeUtils.getDateShort())
                                AppPreferences.setHospitalId(dto[0].value)
                                setSelectText(binding.tvHospital, binding.ivHospital, currentSelectHospital, type)
                            }

                            "statusType" -> {
                                // A null or empty result clears the status filter and still
                                // reloads; the label goes to the tvSort and ivSort views.
                                currentSelectPrescreenStatusList.clear()
                                dto?.let {
                                    currentSelectPrescreenStatusList.addAll(it)
                                }
                                setSelectText(
                                    binding.tvSort, binding.ivSort, currentSelectPrescreenStatusList, type
                                )
                            }

                            "sortType" -> {
                                currentSelectSortDate.clear()
                                dto?.let {
                                    currentSelectSortDate.addAll(it)
                                }
                                setSelectText(binding.tvListSort, binding.ivListSortIcon, currentSelectSortDate, type)
                            }
                        }
                        // isRefresh defaults to true, so any filter change starts again from page
                        // 1.
                        loadDataList(isShowDialog = true)
                    }
                })).show()
    }

    /**
     * Shows the floating add button only when addPatientType is 1 or 2, resets status and sort
     * when isNeedReset is set, reselects the saved hospital, and then refreshes.
     */
    override fun onResume() {
        super.onResume()
        // A null projectBean gives a null addPatientType, so the button is hidden.
        val addPatientType = Constants.UserCommon.projectBean?.addPatientType
        if (addPatientType == 1 || addPatientType == 2) {
            FloatingX.control("add_custom_prescreen_patient").show(requireActivity())
        } else {
            FloatingX.control("add_custom_prescreen_patient").hide()
        }
        // Only the status and sort selections are cleared here; the hospital selection is rebuilt
        // just below in every case.
        if (isNeedReset) {
            //需要重置选择，此处循环遍历中心，然后设置为没选择
            screenHospitalList.forEach {
                it.isChecked = false
            }
            //需要重置选择，此处循环遍历状态，然后设置为没选择
            statusDataList.forEach {
                it.isChecked = false
            }
            //需要重置选择，此处循环遍历排序，然后设置为没选择
            screenSortDateList.forEach {
                it.isChecked = false
            }
            currentSelectPrescreenStatusList.clear()
            currentSelectSortDate.clear()
            // 重置完之后在清空集合，然后在重置选择项
            setSelectText(binding.tvSort, binding.ivSort, currentSelectPrescreenStatusList, "statusType")
            setSelectText(binding.tvListSort, binding.ivListSortIcon, currentSelectSortDate, "sortType")
        }
        //根据上次使用的中心做默认中心
        currentSelectHospital.clear()
        // A saved id with no matching option leaves the hospital selection empty and does not
        // rewrite the hospital label.
        val lastHospitalId = AppPreferences.getHospitalId() ?: ""
        // Only the first match is taken, so a repeated value in the options adds a single
        // selection.
        screenHospitalList.firstOrNull { e -> e.value == lastHospitalId }?.let {
            currentSelectHospital.add(it)
            setSelectText(binding.tvHospital, binding.ivHospital, currentSelectHospital, "hosType")
        }
        // autoRefresh fires the refresh listener set in initFilterData, which calls
        // loadDataList(true) with the filters restored above.
        binding.smartRefresh.autoRefresh()
        // If onStart runs before the next resume, it sets this back to false and the reset is
        // skipped.
        isNeedReset = true
    }

    /**
     * The floating button is app-wide, so it is hidden here to keep it off other screens while
     * this fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        FloatingX.control("add_custom_prescreen_patient").hide()
    }

    /**
     * 下载图片
     */
    private fun images(item: QuickEntryVisitList) {
        (requireActivity() as BaseActivity).showDialogLoad()
        // The request covers one visit of one patient, identified by the project, patient id and
        // visit id.
        val map: MutableMap<String, Any?> = mutableMapOf()
        map["projectId"] = Constants.UserCommon.projectBean?.id
        map["patientId"] = item.patientId
        map["visitId"] = item.visitId
        PatientMode.getInstance().loadBase(ApiClientHolder.getService().getPatientImages(map), object : ResponseCallback<List<String>?> {
            override fun subDis(disposable: Disposable?) {
                addDisposable(disposable)
            }

            // A non-empty list of URLs goes to DownloadUtils.downloadImages; a null or empty list
            // closes the loading dialog and shows a no-images toast.
            override fun success(list: List<String>?) {
                if (null != list && list.isNotEmpty()) {
                    DownloadUtils.downloadImages(requireActivity(), list)
                } else {
                    (requireActivity() as BaseActivity).dismissDialogLoad()
                    ToastUtils.showToast("暂无图片")
                }
            }

            override fun fail(msg: String?) {
                (requireActivity() as BaseActivity).dismissDialogLoad()
            }
        })
    }

    /**
     * Clearing the flag here means the first onResume after a start keeps the current status and
     * sort selections.
     */
    override fun onStart() {
        super.onStart()
        isNeedReset = false
    }

    /**
     * Both bindings are nulled before super so no view references outlive the view; any later read
     * of binding or emptyBinding throws.
     */
    override fun onDestroyView() {
        _binding = null
        _emptyBinding = null
        super.onDestroyView()
    }
}
