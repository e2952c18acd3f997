/*
 * Shows the prescreening patient list for the current project as a paged, filterable RecyclerView,
 * and routes a tap on a patient to one of several screens depending on the project and the
 * patient's status. The hospital and status selections feed loadPatients, which fetches 10 rows
 * per page and takes a new sequence value for every page-1 request so that callbacks from older
 * requests return early. onResume rebuilds the hospital selection from AppPreferences and then
 * either reloads or applies a pending default status filter. That pending flag is set from outside
 * through requestRefresh or markNeedDefaultFilterRefresh, and it is retried when the status
 * dropdown finishes loading. A floating add button is installed with the application context under
 * a fixed tag, and it is shown or hidden on resume, on pause and by the prescreen permission list.
 */
package com.lordator.red.trail.ui.main.prescreen.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.addpatient.AddPatientNavigator
import app.callback2.ResponseCallback
import app.callback2.ScreeningCallback
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import app.menu.MenuConfigFilter
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PatientDto
import com.lordator.red.trail.bean.PrescreenPatientDto
import com.lordator.red.trail.bean.ScreeningOption
import com.lordator.red.trail.bean.ShareLink
import com.lordator.red.trail.bean.SharePatient
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.databinding.FragmentPrescreenPatientListBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.prescreen.activity.PrescreenProcessActivity
import com.lordator.red.trail.ui.main.prescreen.activity.StandardPrescreenPatientSearchActivity
import com.lordator.red.trail.ui.prefilter.activity.FilterResultActivity
import com.lordator.red.trail.ui.prefilter.activity.SupplementaryMaterialActivity
import com.lordator.red.trail.ui.widget.CustomPartShadowPopupView
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.DownloadUtils
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.PreScreenPermissionsHelper
import com.lordator.red.trail.utils.ShareUtils
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.petterp.floatingx.assist.FxGravity
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.disposables.Disposable
import com.petterp.floatingx.FloatingX
import com.petterp.floatingx.assist.helper.FxAppHelper
import com.lxj.xpopup.interfaces.SimpleCallback as PopupStateAdapter
import request.RequestSequence

class StandardPatientListFragment : BaseFragment() {

    /**
     * Sequence value of the latest page-1 request; every list callback compares its captured copy
     * through RequestSequence.isCurrent and returns early when that check fails.
     */
    private var requestSeq = 0
    /**
     * Set when a caller asks for the default status filter. While it is true, onResume applies
     * that filter instead of resetting the filters and reloading. Only applyDefaultStatusFilter
     * clears it, and only once it succeeds.
     */
    private var needDefaultFilterRefresh: Boolean = false
    private lateinit var wxApi: IWXAPI
    private var popupView: BasePopupView? = null
    /**
     * False until the first onResume finishes, and set back to false by applyDefaultStatusFilter
     * so that the next onResume keeps the status filter just chosen instead of clearing it.
     */
    private var hasResumed = false

    /**
     * Bindings are non-null only between onViewCreated and onDestroyView; requireBinding and
     * requireEmptyBinding throw IllegalStateException through checkNotNull when read outside that
     * window.
     */
    private var binding: FragmentPrescreenPatientListBinding? = null
    private var emptyBinding: LayoutEmptyViewBinding? = null
    private val requireBinding: FragmentPrescreenPatientListBinding
        get() = checkNotNull(binding)
    private val requireEmptyBinding: LayoutEmptyViewBinding
        get() = checkNotNull(emptyBinding)

    private lateinit var mAdapter: BaseRecyclerAdapter<PatientDto>
    /**
     * Backing list handed to mAdapter; loadPatients merges each page into it in place and then
     * notifies the adapter, so it must not be replaced by a new list.
     */
    private val patientList: MutableList<PatientDto> = mutableListOf()

    /**
     * 1-based page number sent to the server: reloadList sets it to 1, onLoadMore increments it,
     * and a failed page above 1 rolls it back by one.
     */
    private var pageIndex = 1

    private var projectId: String = ""

    /**
     * Current filter choices; their option values are sent as hospitalIds and prescreenStatus on
     * every list request, and an empty selection sends an empty list.
     */
    private var selectedHospitals: MutableList<ScreeningOption> = mutableListOf()
    private var selectedStatuses: MutableList<ScreeningOption> = mutableListOf()
    /**
     * Choices offered by the filter popups: statuses come from the server in
     * loadScreeningStatuses, hospitals from the project's hospitalDDL in initFilterOptions.
     */
    private val statusOptions: MutableList<ScreeningOption> = mutableListOf()
    private val hospitalOptions: MutableList<ScreeningOption> = mutableListOf()


    override fun getLayoutId(): Int = R.layout.fragment_prescreen_patient_list

    /**
     * projectId has to be set before initFilterOptions, because that method and the row click
     * handlers compare it with Constants.specialProjectIds. initFilterOptions and initAdapter read
     * requireBinding, so this must run after onViewCreated has set the binding.
     */
    override fun initView() {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
        projectId = Constants.UserCommon.projectBean?.id ?: ""
        initFilterOptions()
        initAdapter()
        initAddButton()
        // Status options arrive asynchronously; a default status filter requested before they
        // arrive is applied from that callback.
        loadScreeningStatuses()
    }


    /**
     * Binds each row and wires its three actions: opening the patient, sharing it, and downloading
     * its images. The share and download icons are shown only when the project's isShare is 1, and
     * the analysis indicator only when isAIUnderAnalysis is 1.
     */
    private fun initAdapter() {
        mAdapter = object : BaseRecyclerAdapter<PatientDto>(
            requireContext(), patientList, R.layout.standard_prescreen_patient_item
        ) {
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: BaseRcvHolder, t: PatientDto, position: Int) {
                // 分享按钮
                val ivShare = holder.findView<ImageView>(R.id.ivShared)
                val ivDownload = holder.findView<ImageView>(R.id.ivDownload)
                ivShare.isVisible = Constants.UserCommon.projectBean?.isShare == 1
                ivDownload.isVisible = Constants.UserCommon.projectBean?.isShare == 1
                val llAnalyse = holder.findView<View>(R.id.llAnalyse)
                llAnalyse.isVisible = t.isAIUnderAnalysis == 1

                holder.findView<TextView>(R.id.tvPatientName).text =
                    "${t.patientName} ${t.reserveNumber}"
                holder.findView<TextView>(R.id.tvStatus).text = t.prescreenStatusStr.orEmpty()
                // A null or empty source and a null or empty sex are shown as "--".
                holder.findView<TextView>(R.id.tvSource).text =
                    t.patientSource.let { if (it.isNullOrEmpty()) "--" else it }
                holder.findView<TextView>(R.id.tvPatientInfo).text =
                    "${if (t.sex.isNullOrEmpty()) "--" else t.sex}   ${t.age}"
                // The status color depends only on the numeric prescreenStatus, while the label
                // text comes from prescreenStatusStr.
                applyStatusStyle(
                    holder.findView<TextView>(R.id.tvStatus),
                    t.prescreenStatus
                )

                holder.itemView.setOnClickListener {
                    // Special projects route by status: 1 loads the visit menu and opens the edit
                    // form, 2 and 8 first ask the server whether images were uploaded, and any
                    // other status opens FilterResultActivity directly.
                    if (Constants.specialProjectIds.contains(projectId)) {
                        val prescreenStatus = t.prescreenStatus
                        when (prescreenStatus) {
                            1 -> loadPatientMenuAndOpenForm(t)
                            2, 8 -> {
                                // The loading popup is closed by dismissDialogs in both the
                                // success and the fail callback.
                                showLoadingPopup()
                                PatientMode.getInstance()
                                    .loadBase(
                                        ApiClientHolder.getApiService().imgHasUploaded(
                                            mutableMapOf(
                                                "patientId" to t.patientId,
                                                "visitId" to t.visitId,
                                                "dataId" to t.dataId,
                                                "projectId" to Constants.UserCommon.projectBean?.id
                                            )
                                        ),
                                        object : ResponseCallback<Boolean> {
                                            override fun success(data: Boolean?) {
                                                dismissDialogs()
                                                // Only an explicit true opens the result screen;
                                                // false or a null body opens
                                                // SupplementaryMaterialActivity with the patient's
                                                // ids.
                                                if (data == true) {
                                                    AnkoInternals.internalStartActivity(
                                                        requireContext(),
                                                        FilterResultActivity::class.java,
                                                        arrayOf(
                                                            "patientName" to t.patientName,
                                                            "reserveNumber" to t.reserveNumber,
                                                            "preScreenStatus" to t.prescreenStatus,
                                                            "patientId" to t.patientId,
                                                            "dataId" to t.dataId,
                                                            "visitId" to t.visitId
                                                        )
                                                    )
                                                } else  {
                                                    AnkoInternals.internalStartActivity(
                                                        requireContext(),
                                                        SupplementaryMaterialActivity::class.java,
                                                        arrayOf(
                                                            "patientId" to t.patientId,
                                                            "visitId" to t.visitId,
                                                            "dataId" to t.dataId,
                                                            "patientName" to t.patientName,
                                                            "reserveNumber" to t.reserveNumber
                                                        )
                                                    )
                                                }
                                            }

                                            // The server message is shown as a toast and no screen
                                            // is opened.
                                            override fun fail(message: String?) {
                                                dismissDialogs()
                                                ToastUtils.showToast(message)
                                            }

                                            override fun subDis(d: Disposable?) {
                                                this@StandardPatientListFragment.addDisposable(d)
                                            }
                                        })
                            }

                            else -> AnkoInternals.internalStartActivity(
                                requireContext(),
                                FilterResultActivity::class.java,
                                arrayOf(
                                    "patientName" to t.patientName,
                                    "reserveNumber" to t.reserveNumber,
                                    "preScreenStatus" to t.prescreenStatus,
                                    "patientId" to t.patientId,
                                    "dataId" to t.dataId,
                                    "visitId" to t.visitId
                                )
                            )
                        }
                    } else {
                        // Non-special projects reset the shared prescreen state and then put this
                        // patient's ids and name into PrescreenRepository, with nulls turned into
                        // empty strings, before PrescreenProcessActivity opens with no extras.
                        // onAddPatientClick clears the same state but does not put any patient
                        // into it.
                        clearPrescreen()
                        PrescreenRepository.getInstance().apply {
                            setDataId(t.dataId.orEmpty())
                            setVisitId(t.visitId.orEmpty())
                            setPatientId(t.patientId.orEmpty())
                            updateIfPresent(
                                patientName = t.patientName.orEmpty(),
                                reserveNumber = t.reserveNumber.orEmpty()
                            )
                        }
                        AnkoInternals.internalStartActivity(
                            this@StandardPatientListFragment.requireContext(),
                            PrescreenProcessActivity::class.java,
                            arrayOf()
                        )
                    }
                }
                // Wraps just this patient in a one-element list, since shareSelectedPatients takes
                // several patients.
                ivShare.setOnClickListener {
                    shareSelectedPatients(
                        mutableListOf(
                            SharePatient(
                                t.patientId.orEmpty(),
                                t.reserveNumber.orEmpty()
                            )
                        )
                    )
                }

                ivDownload.setOnClickListener {
                    // Asks for confirmation first; cancelling does nothing.
                    CommonDialog.showTipsDialog(
                        requireContext(),
                        "确定下载图片？",
                        listener = object : CommonDialog.ConfirmListener {
                            override fun onConfirm() {
                                // From Android 10 (API 29) on, the download starts without
                                // requesting WRITE_EXTERNAL_STORAGE; below that it starts only if
                                // PermissionUtils.requestAllPermission returns true.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                                    || PermissionUtils.requestAllPermission(
                                        requireActivity(),
                                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    )
                                ) {
                                    downloadVisitImages(t)
                                }
                            }

                            override fun onCancel() {

                            }
                        })
                }
            }

        }
        requireBinding.patientRecyclerView.adapter = mAdapter
    }

    private fun initAddButton() {
        // Installs the floating add button under the tag add_prescreen_patient, the same tag that
        // onResume, onPause and updateAddButtonVisibility use to control it. addInstallBlackClass
        // registers SupplementaryMaterialActivity with the builder.
        FloatingX.install(FxAppHelper.builder().apply {
            setTag("add_prescreen_patient")
            setContext(MyApp.getInstance())
            setLayout(R.layout.add_prescreen_patient_layout)
            setEnableLog(false)
            setEnableEdgeAdsorption(true)
            setGravity(FxGravity.RIGHT_OR_BOTTOM)
            // Margins and start position come from dimension resources, so they scale with screen
            // density.
            setBorderMargin(0f, resources.getDimension(R.dimen.dp_97), 0f, 0f)
            setX(resources.getDimension(R.dimen.dp_45))
            setY(resources.getDimension(R.dimen.dp_45))
            addInstallBlackClass(SupplementaryMaterialActivity::class.java)
            setOnClickListener { onAddPatientClick(it) }
        }.build())

    }

    /**
     * Rebuilds hospitalOptions. Special projects get one leading option whose text and value are
     * the same fixed label, followed by one option per project hospital with the text "number
     * name" and the hospital id as its value. It also attaches the search, project, filter and
     * refresh listeners.
     */
    private fun initFilterOptions() {
        hospitalOptions.clear()
        if (Constants.specialProjectIds.contains(projectId)) {
            hospitalOptions.add(ScreeningOption("中心为空", "中心为空"))
        }

        Constants.UserCommon.projectBean?.hospitalDDL?.let { bilist ->
            bilist.forEach {
                hospitalOptions.add(
                    ScreeningOption(
                        "${it.number} ${it.name}",
                        it.id.orEmpty(),
                        false
                    )
                )
            }
        }


        requireBinding.etPatientContent.setOnClickListener { onSearchClick(it) }
        requireBinding.ivSelectProject.setOnClickListener { onSelectProjectClick(it) }
        requireBinding.llHospital.setOnClickListener { onHospitalFilterClick(it) }
        requireBinding.llStatus.setOnClickListener { onStatusFilterClick(it) }

        // Pull-to-refresh restarts at page 1, while load-more asks for the next page.
        requireBinding.smartRefresh.setOnRefreshListener { onRefresh(it) }
        requireBinding.smartRefresh.setOnLoadMoreListener { onLoadMore(it) }

    }

    /**
     * Requests one page of patients with the current filters. requestPage captures pageIndex so
     * the callbacks use the page that was asked for, even if pageIndex changes before the response
     * arrives.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun loadPatients(shouldShowLoading: Boolean = false) {
        val requestPage = pageIndex
        // Only a page-1 request takes a new sequence value. A reload therefore makes callbacks
        // from all earlier requests stale, while load-more pages share the value of the reload
        // they extend.
        if (requestPage == 1) {
            requestSeq = RequestSequence.next(requestSeq)
        }
        val seq = requestSeq
        if (shouldShowLoading) showLoadingPopup()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getPrescreenPatientList(
                mutableMapOf(
                    "projectId" to Constants.UserCommon.projectBean?.id,
                    "userId" to Constants.UserCommon.userInfo?.userId,
                    "hospitalIds" to selectedHospitals.map { it.value }.toMutableList(),
                    "prescreenStatus" to selectedStatuses.map { it.value }.toMutableList(),
                    "keyWord" to "",
                    "pageIndex" to requestPage,
                    "pageSize" to 10
                )
            ), object : ResponseCallback<PrescreenPatientDto> {
                override fun success(data: PrescreenPatientDto?) {
                    // A stale response returns before touching the UI, leaving the refresh
                    // indicators and the loading popup to the newer request.
                    if (!RequestSequence.isCurrent(seq, requestSeq)) return
                    dismissDialogs()
                    requireBinding.smartRefresh.finishRefresh()
                    val size = data?.patientList?.size ?: 0
                    // Fewer than 10 rows marks the end. For example, a page returning 7 patients
                    // calls finishLoadMoreWithNoMoreData, while a page of exactly 10 keeps
                    // load-more enabled. With 20 patients in total, page 3 comes back empty and
                    // ends paging.
                    if (size < 10) requireBinding.smartRefresh.finishLoadMoreWithNoMoreData() else requireBinding.smartRefresh.finishLoadMore()
                    // Merging is handed to RequestSequence.merge with the page number and
                    // buildPatientKey as the row identity. The empty view is then shown only when
                    // the merged list is empty.
                    RequestSequence.merge(patientList, data?.patientList, requestPage, ::buildPatientKey)
                    mAdapter.notifyDataSetChanged()
                    requireEmptyBinding.rlEmpty.visibility = if (patientList.isNotEmpty()) View.GONE else View.VISIBLE
                }

                override fun fail(message: String?) {
                    if (!RequestSequence.isCurrent(seq, requestSeq)) return
                    dismissDialogs()
                    requireBinding.smartRefresh.finishRefresh()
                    requireBinding.smartRefresh.finishLoadMore()
                    // Rolls pageIndex back after a failed load-more. For example, a failed page 3
                    // leaves pageIndex at 2, so the next pull asks for page 3 again.
                    if (requestPage > 1) pageIndex = requestPage - 1
                    ToastUtils.showToast(message)
                }

                override fun subDis(d: Disposable?) {
                    addDisposable(d)
                }
            }

        )
    }

    /**
     * Triggers the refresh header through autoRefresh, then resets to page 1 and loads.
     */
    private fun reloadList(shouldShowLoading: Boolean = false) {
        requireBinding.smartRefresh.autoRefresh()
        pageIndex = 1
        loadPatients(shouldShowLoading)
    }

    /**
     * Special projects open the add-patient form from the first configured menu. Other projects
     * clear the prescreen state and start PrescreenProcessActivity with no patient.
     */
    private fun onAddPatientClick(view: View) {
        if (Constants.specialProjectIds.contains(projectId)) {
            startAddPatientForm()
        } else {
            clearPrescreen()
            AnkoInternals.internalStartActivity(
                this@StandardPatientListFragment.requireContext(),
                PrescreenProcessActivity::class.java,
                arrayOf()
            )
        }
    }

    private fun startAddPatientForm() {
        // Returns without opening anything when there is no config or no first menu group; the
        // code after this reads menuList[0], so that list is expected to have at least one entry.
        val menuList = Constants.Config.config?.menuGroups?.getOrNull(0)?.menuList ?: return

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
     * Builds a row identity from four ids in a fixed order, with null parts turned into empty
     * strings. For example, patientId "p1", a null visitId, dataId "d2" and an empty reserveNumber
     * give "p1__d2_". The result is null only when all four are null or empty.
     */
    private fun buildPatientKey(patient: PatientDto): String? {
        val parts = listOf(
            patient.patientId,
            patient.visitId,
            patient.dataId,
            patient.reserveNumber
        )
        if (parts.all { it.isNullOrEmpty() }) return null
        return parts.joinToString("_") { it.orEmpty() }
    }


    /**
     * Both filter buttons use showFilterPopup; the tag string decides which selection the popup
     * result replaces.
     */
    private fun onHospitalFilterClick(view: View) {
        showFilterPopup(hospitalOptions, selectedHospitals, "hosType")
    }

    private fun onStatusFilterClick(view: View) {
        showFilterPopup(statusOptions, selectedStatuses, "statusType")
    }



    private fun onSearchClick(view: View) {
        AnkoInternals.internalStartActivity(
            requireContext(),
            StandardPrescreenPatientSearchActivity::class.java,
            arrayOf()
        )
    }

    /**
     * Fetches the image URLs for the patient's visit and passes a non-empty list to
     * DownloadUtils.downloadImages. The loading dialog is dismissed here only when the list is
     * empty or the request fails.
     */
    private fun downloadVisitImages(patient: PatientDto) {
        (requireActivity() as BaseActivity).showDialogLoad()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getNewPrescreenPatientImg(
                mutableMapOf(
                    "projectId" to Constants.UserCommon.projectBean?.id,
                    "patientId" to patient.patientId,
                    "visitId" to patient.visitId
                )
            ), object : ResponseCallback<List<String>> {
                override fun success(data: List<String>?) {
                    if (data.isNullOrEmpty()) {
                        (requireActivity() as BaseActivity).dismissDialogLoad()
                        ToastUtils.showToast("暂无图片")
                    } else {
                        DownloadUtils.downloadImages(requireActivity(), data)
                    }
                }

                override fun fail(message: String?) {
                    (requireActivity() as BaseActivity).dismissDialogLoad()
                }

                override fun subDis(d: Disposable?) {
                    addDisposable(d)
                }
            })
    }

    /**
     * Serializes the patients to JSON with Gson, asks the server for a share link, and sends the
     * link's url as text through ShareUtils.shareWxText with wxApi. A failure or a null body only
     * closes the loading popup.
     */
    private fun shareSelectedPatients(sharePatients: List<SharePatient>) {
        showLoadingPopup()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getShareLink(
                mutableMapOf(
                    "projectId" to Constants.UserCommon.projectBean?.id,
                    "sharingPatients" to GsonHelper.getInstance().gson.toJson(sharePatients)
                )
            ), object : ResponseCallback<ShareLink> {
                override fun success(data: ShareLink?) {
                    dismissDialogs()
                    data?.let {
                        ShareUtils.shareWxText(wxApi, it.url)
                    }
                }

                override fun fail(message: String?) {
                    dismissDialogs()
                }

                override fun subDis(d: Disposable?) {
                    addDisposable(d)
                }
            })
    }

    /**
     * Bindings are created before super.onViewCreated so that they already exist when the base
     * class continues its own setup. rl_empty is asserted non-null, so the layout must contain
     * that view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentPrescreenPatientListBinding.bind(view)
        emptyBinding = LayoutEmptyViewBinding.bind(view.findViewById(R.id.rl_empty)!!)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The bindings are dropped with the view; any later read through requireBinding throws.
     */
    override fun onDestroyView() {
        binding = null
        emptyBinding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The floating button is not tied to this fragment's view, so it is hidden explicitly when
        // the fragment pauses.
        FloatingX.control("add_prescreen_patient").hide()
    }

    override fun onResume() {
        super.onResume()
        // The button is shown on every resume; updateAddButtonVisibility below may hide it again.
        FloatingX.control("add_prescreen_patient").show(requireActivity())

        // On a return visit with no pending default filter, all check marks and the status
        // selection are reset. The hospital selection is rebuilt below in every case.
        if (hasResumed && !needDefaultFilterRefresh) {

            hospitalOptions.forEach { it.isChecked = false }
            statusOptions.forEach { it.isChecked = false }
            selectedStatuses.clear()
            requireBinding.tvStatus.text = "状态"
            requireBinding.tvStatus.setTextColor(resources.getColor(R.color.black_66, null))
            requireBinding.ivSort.setImageResource(R.drawable.top_check_default)
        }

        // The hospital selection is always restored from the id that the hospital popup saved in
        // AppPreferences. If no option has that value, no hospital filter is applied and the
        // header shows the default prompt.
        selectedHospitals.clear()
        val targetId = AppPreferences.getHospitalId() ?: ""
        hospitalOptions.firstOrNull { it.value == targetId }?.let { selectedHospitals.add(it) }
        requireBinding.tvHospital.text = if (selectedHospitals.isEmpty()) "选择中心" else selectedHospitals.joinToString(",") { it.text }
        requireBinding.tvHospital.setTextColor(
            resources.getColor(if (selectedHospitals.isEmpty()) R.color.black_66 else R.color.main_color, null)
        )
        requireBinding.ivHospital.setImageResource(
            if (selectedHospitals.isNotEmpty()) R.drawable.top_check_check else R.drawable.top_check_default
        )

        hasResumed = true
        // A pending default filter runs its own reload; otherwise the list reloads with the
        // loading popup. If the statuses have not loaded yet, applyDefaultStatusFilter returns
        // false and the flag stays set.
        if (!needDefaultFilterRefresh) {

            reloadList(shouldShowLoading = true)
            updateAddButtonVisibility()
        } else {
            applyDefaultStatusFilter()
            updateAddButtonVisibility()
        }

    }

    private fun onRefresh(it: RefreshLayout) {
        reloadList()
    }

    private fun onLoadMore(it: RefreshLayout) {
        // Increments before loading; loadPatients rolls the value back if the page fails.
        pageIndex++
        loadPatients()
    }

    private fun onSelectProjectClick(it: View) {
        SelectProjectActivity.start(context, 1)
    }

    /**
     * Shows a CustomPartShadowPopupView anchored below viewLine with the options and the current
     * selection; the popup gets true when tag is "statusType". Its result replaces the matching
     * selection, updates the header label, color and arrow icon, and reloads page 1.
     */
    private fun showFilterPopup(
        dataList: List<ScreeningOption>,
        selectIdList: List<ScreeningOption>,
        tag: String
    ) {
        // Stored in a field so that the selection callback can dismiss this popup.
        popupView =
            XPopup.Builder(requireContext()).autoFocusEditText(true).hasShadowBg(true).isViewMode(true).setPopupCallback(object :
                PopupStateAdapter() {
                override fun onShow(popupView: BasePopupView?) {
                    super.onShow(popupView)
                }

                override fun onDismiss(popupView: BasePopupView?) {
                    super.onDismiss(popupView)
                }
            })
                .atView(requireBinding.viewLine).asCustom(
                    CustomPartShadowPopupView(requireContext(), dataList, selectIdList,
                        tag == "statusType",
                        object : ScreeningCallback {
                            override fun checked(dto: List<ScreeningOption>?) {
                                popupView?.dismiss()
                                if (tag == "hosType") {
                                    // A null or empty hospital result keeps the previous selection
                                    // and skips the reload. Otherwise the first chosen hospital's
                                    // value is saved together with today's date, so onResume and
                                    // restoreSelectedHospital can restore it.
                                    if (dto.isNullOrEmpty()) return
                                    selectedHospitals.apply {
                                        clear()
                                        addAll(dto)
                                    }
                                    AppPreferences.setLastUpdateDate(TimeUtils.getDateShort())
                                    AppPreferences.setHospitalId(dto[0].value)
                                    requireBinding.tvHospital.text = if (dto.isEmpty()) "选择中心" else dto.joinToString(",") { it.text }
                                    requireBinding.tvHospital.setTextColor(
                                        resources.getColor(if (dto.isEmpty()) R.color.black_66 else R.color.main_color, null)
                                    )
                                    requireBinding.ivHospital.setImageResource(
                                        if (dto.isEmpty()) R.drawable.top_check_default else R.drawable.top_check_check
                                    )
                                } else if (tag == "statusType") {
                                    // Unlike hospitals, statuses can be cleared: a null or empty
                                    // result empties the selection and restores the gray default
                                    // label and icon.
                                    selectedStatuses.clear()
                                    dto?.let { selectedStatuses.addAll(it) }
                                    requireBinding.tvStatus.text = if (dto.isNullOrEmpty()) "状态" else dto.joinToString(",") { it.text }
                                    requireBinding.tvStatus.setTextColor(
                                        resources.getColor(if (dto.isNullOrEmpty()) R.color.black_66 else R.color.main_color, null)
                                    )
                                    requireBinding.ivSort.setImageResource(
                                        if (dto.isNullOrEmpty()) R.drawable.top_check_default else R.drawable.top_check_check
                                    )
                                }
                                requireBinding.smartRefresh.autoRefresh()
                                reloadList(shouldShowLoading = true)
                            }
                        }
                    )
                )
        popupView?.show()
    }

    /**
     * Loads the status options; a null list keeps the previous options. A pending default filter
     * is applied here only while the fragment is resumed; otherwise the next onResume applies it.
     */
    private fun loadScreeningStatuses() {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getPrescreenStatusDropdown(),
            object : ResponseCallback<List<ScreeningOption>> {
                override fun success(data: List<ScreeningOption>?) {
                    if (data != null) {
                        statusOptions.clear()
                        statusOptions.addAll(data)
                    }
                    // 有待刷新标记且页面在前台时，应用默认状态筛选
                    if (needDefaultFilterRefresh && isResumed) {
                        applyDefaultStatusFilter()
                    }
                }

                override fun fail(message: String?) {
                    // A failure leaves statusOptions as they were, so a pending default filter
                    // stays pending.
                    ToastUtils.showToast("状态获取失败，" + message)
                }

                override fun subDis(d: Disposable?) {
                    addDisposable(d)
                }
            })
    }

    /**
     * Maps the numeric status to a text color and an outlined background; 3 and 6 share the red
     * style. Any other value leaves the TextView's current color and background unchanged.
     */
    private fun applyStatusStyle(text: TextView, status: Int) {
        when (status) {
            1 -> {
                text.setTextColor(resources.getColor(R.color.blue_18, null))
                text.setBackgroundResource(R.drawable.process_screen_status_blue_stroke)
            }

            2, 8 -> {
                text.setTextColor(resources.getColor(R.color.orange_FA, null))
                text.setBackgroundResource(R.drawable.process_screen_status_yellow_stroke)
            }

            3 -> {
                text.setTextColor(resources.getColor(R.color.red_5A51, null))
                text.setBackgroundResource(R.drawable.process_screen_status_red_stroke)
            }

            4, 5 -> {
                text.setTextColor(resources.getColor(R.color.red_4D, null))
                text.setBackgroundResource(R.drawable.process_screen_status_pink_stroke)
            }

            6 -> {
                text.setTextColor(resources.getColor(R.color.red_5A51, null))
                text.setBackgroundResource(R.drawable.process_screen_status_red_stroke)
            }

            7 -> {
                text.setTextColor(resources.getColor(R.color.green_54, null))
                text.setBackgroundResource(R.drawable.process_screen_status_green_stroke)
            }

            else -> {
                // 未知状态：使用默认颜色
            }
        }
    }

    /**
     * Shows the add button only when PreScreenPermissionsHelper's list contains an entry with the
     * fixed add-patient mapName; a null or non-matching list hides it.
     */
    private fun updateAddButtonVisibility() {
        L.d("updateAddBtnUi", "updateAddBtnUi 执行了")
        val permissionList = PreScreenPermissionsHelper.permissionList
        val canAddPatient = permissionList?.any {
            it.mapName == "预筛新增患者"
        }
        if (canAddPatient == true) {
            FloatingX.control("add_prescreen_patient").show(requireActivity())

        } else {
            FloatingX.control("add_prescreen_patient").hide()
        }
    }

    /** 标记需要按默认状态筛选刷新列表 */
    fun requestRefresh() {
        markNeedDefaultFilterRefresh()
    }

    /**
     * Makes the status option whose value is "99" the only status filter, updates the status
     * header and reloads page 1. It returns true only in that case.
     */
    private fun applyDefaultStatusFilter(): Boolean {
        val binding = binding ?: return false
        // Returns false without clearing needDefaultFilterRefresh when the view is gone or the statuses have
        // not loaded yet; the pending flag is retried by loadScreeningStatuses on success and by
        // onResume.
        val targetStatus = statusOptions.firstOrNull { it.value == "99" } ?: return false

        // Clearing hasResumed makes the next onResume skip its status reset, so this filter
        // survives the resume that follows.
        needDefaultFilterRefresh = false
        hasResumed = false

        selectedStatuses.clear()
        selectedStatuses.add(targetStatus)

        binding.tvStatus.text = selectedStatuses.joinToString(",") { it.text }
        binding.tvStatus.setTextColor(resources.getColor(R.color.main_color, null))
        binding.ivSort.setImageResource(R.drawable.top_check_check)

        reloadList(shouldShowLoading = true)
        return true
    }

    fun markNeedDefaultFilterRefresh() {
        // The flag stays set until applyDefaultStatusFilter succeeds, so a call made before the
        // statuses load is applied later by loadScreeningStatuses or onResume.
        needDefaultFilterRefresh = true
        // 如果已在前台，立即执行
        if (isResumed) applyDefaultStatusFilter()
    }

    /**
     * Rebuilds only the hospital selection from the saved id; unlike onResume, it does not update
     * the hospital header.
     */
    fun restoreSelectedHospital() {
        selectedHospitals.clear()
        val targetId = AppPreferences.getHospitalId() ?: ""
        hospitalOptions.firstOrNull { it.value == targetId }?.let { selectedHospitals.add(it) }
    }


    /** 请求该菜单下的动态目录*/
    private fun loadPatientMenuAndOpenForm(c: PatientDto) {
        // Fetches the visit menu for the patient's dataId using the project's first role. It then
        // builds the follow-up menus against the local config for the patient's visit and opens
        // the add-patient form in edit mode for the first one.
        showLoadingPopup()
        val projectBean = Constants.UserCommon.projectBean
        val patientMenuBean = projectBean?.roleList?.getOrNull(0)
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getVisitMenu(
                Constants.UserCommon.userInfo?.userId,
                projectBean?.id ?: "",
                c.dataId,
                patientMenuBean?.roleName ?: "",
                patientMenuBean?.id ?: ""
            ),
            object : ResponseCallback<MenuList> {
                override fun success(data: MenuList?) {
                    dismissDialogs()
                    // Returns without opening anything when the local config has no menu for this
                    // visit or no follow-up menu is built; the loading popup has already been
                    // closed by then.
                    val configMenu = Utils.getConfigMenu(c.visitId)?.getOrNull(0) ?: return
                    val pickBean =
                        MenuConfigFilter.buildFollowMenus(data, Utils.getConfigMenu(c.visitId))
                            .getOrNull(0)
                            ?: return
                    AddPatientNavigator.startAddPatientForResultFull(
                        context = requireActivity(),
                        result = 200,
                        dataJson = pickBean.moduleCollectionBean?.fieldCollection?.takeIf { !it.isNullOrEmpty() }
                            ?.let { GsonHelper.getInstance().gson.toJson(it) },
                        imgStr = GsonHelper.getInstance().getJsonOrEmpty(pickBean.imagesBeans?.imgs),
                        isEdit = 1,
                        moduleId = configMenu.moduleId,
                        visitId = configMenu.visitId,
                        checkModuleType = configMenu.checkModuleType,
                        tips = configMenu.description,
                        patientId = c.patientId,
                        dataId = c.dataId,
                        hostId = c.hosId,
                        sqlId = c.mongoId,
                        isShowPhoto = true,
                        title = configMenu.menuName,
                        indexIntent = 1,
                        activityName = configMenu.activeName,
                        isShowSubmit = 0,
                        editStatus = -1,
                        null,
                        null,
                        null,
                        ocrSupplier = configMenu.ocrSupplier,
                        false,
                        null,
                        null,
                        null,
                        null,
                        configMenu.isMedicineRecycle,
                        patientName = c.patientName,
                        patientNumber = c.patientNumber,
                        null,
                        isEPROPattern = configMenu.isEproPattern,
                        null,
                        isPrescreenSys = true
                    )
                }

                override fun fail(message: String?) {
                    dismissDialogs()
                    ToastUtils.showToast(message)
                }

                override fun subDis(d: Disposable?) {
                    addDisposable(d)
                }
            })
    }

}
