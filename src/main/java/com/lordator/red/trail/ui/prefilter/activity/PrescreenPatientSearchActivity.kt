/*
 * Searches prescreen patients by a submitted keyword and shows them in a paged list with
 * pull-to-refresh and load-more, then routes a tapped patient to a screen chosen by project and
 * prescreen status. Pressing the search key stores the trimmed keyword and calls autoRefresh. The
 * refresh listener resets pageIndex to 1, clears patientList and calls loadPatients, while
 * load-more raises pageIndex and calls loadPatients again. patientList is shared state: the
 * adapter reads it directly and each successful page appends to it. In special projects, status 1
 * fetches a visit menu before opening the add-patient screen; other projects fill
 * PrescreenRepository and start PrescreenProcessActivity.
 */
package com.lordator.red.trail.ui.prefilter.activity

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.addpatient.AddPatientNavigator
import app.callback2.ResponseCallback
import app.callback2.setOnSingleClickListener
import app.zenvira.GsonHelper
import app.menu.MenuConfigFilter
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PatientDto
import com.lordator.red.trail.bean.PrescreenPatientDto
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.databinding.ActivityPrescreenPatientSearchBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.main.prescreen.activity.PrescreenProcessActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.disposables.Disposable

/**
 * 患者搜索（预筛选搜索）页面
 */
class PrescreenPatientSearchActivity : BaseActivity() {

    /**
     * Assigned once in bindView. Any code that touches the views must run after init has called
     * bindView, or the lateinit access throws.
     */
    lateinit var binding: ActivityPrescreenPatientSearchBinding
        private set
    /**
     * Wraps the rl_empty view inside the same root layout. Each successful load shows or hides it
     * depending on whether patientList has rows.
     */
    lateinit var emptyBinding: LayoutEmptyViewBinding
        private set

    /**
     * Built on the same patientList instance, so changing the list and then calling
     * notifyDataSetChanged is all it takes to redraw.
     */
    private lateinit var mAdapter: BaseRecyclerAdapter<PatientDto>
    /**
     * Refresh empties this list and every successful page appends to it, so it holds all pages
     * loaded since the last refresh.
     */
    private val patientList: MutableList<PatientDto> = ArrayList()
    /**
     * A 1-based page number sent with each request. After a refresh it is 1 and two load-mores
     * make it 3; a failed load-more moves it back one.
     */
    private var pageIndex = 1
    /**
     * Read once in init and used by every row bind to choose the click route; a missing project
     * bean leaves it as an empty string.
     */
    private var projectId = ""
    /**
     * The last search submitted with the search key, set only in onEditorAction. While it is
     * empty, loadPatients sends no request.
     */
    private var keyword = ""

    override fun getLayoutId(): Int = R.layout.activity_prescreen_patient_search

    private fun bindView() {
        // Takes the first child of the content frame as the layout root. bind attaches to views
        // that already exist and does not inflate, so the layout must already be on screen.
        val rootView: View = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityPrescreenPatientSearchBinding.bind(rootView)
        // The !! throws if the layout has no rl_empty view.
        emptyBinding = LayoutEmptyViewBinding.bind(rootView.findViewById(R.id.rl_empty)!!)
    }

    override fun init() {
        bindView()

        // Only the id is kept; a null project or id becomes an empty string.
        projectId = Constants.UserCommon.getProjectBean()?.id.orEmpty()

        setupListeners()
        binding.etExpress.requestFocus()

        // The adapter must exist before any refresh can run, because onRefresh calls
        // mAdapter.notifyDataSetChanged.
        setupAdapter()
        setupRefresh()
    }

    // ===================== Adapter =====================

    private fun setupAdapter() {
        mAdapter = object : BaseRecyclerAdapter<PatientDto>(
            this,
            patientList,
            R.layout.prescreen_patient_item
        ) {
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: BaseRcvHolder, patient: PatientDto, position: Int) {
                holder.findView<TextView>(R.id.tvPatientName).text =
                    patient.patientName + " " + patient.reserveNumber

                holder.findView<TextView>(R.id.tvStatus).text =
                    patient.prescreenStatusStr ?: ""

                holder.findView<TextView>(R.id.tvSource).text =
                    patient.patientSource ?: ""

                // A missing sex is shown as dashes; for example, sex null with age 30 gives "--
                // 30".
                holder.findView<TextView>(R.id.tvPatientInfo).text =
                    if (patient.sex.isNullOrEmpty()) {
                        "--   ${patient.age}"
                    } else {
                        "${patient.sex}   ${patient.age}"
                    }

                // 状态颜色
                setStatusColor(
                    holder.findView(R.id.tvStatus),
                    patient.prescreenStatus
                )

                // Inside the adapter object, this refers to the adapter, so the activity is
                // captured here for starting screens and calling its methods.
                val activity = this@PrescreenPatientSearchActivity

                // The listener is chosen and replaced on every bind. A row's click behavior
                // therefore follows the projectId held at bind time.
                if (Constants.specialProjectIds.contains(projectId)) {
                    holder.itemView.setOnClickListener {
                        when (patient.prescreenStatus) {
                            1 -> {
                                // The menu request is asynchronous; its response opens the one
                                // entry screen, as the prescreen list's status-1 click does.
                                activity.openPatientMenu(patient)
                            }

                            // Statuses 2 and 8 share this branch, matching the grouping that gives
                            // them the same color in setStatusColor.
                            2,
                            8 -> {
                                // 补充资料
                                AnkoInternals.internalStartActivity(
                                    activity,
                                    SupplementaryMaterialActivity::class.java,
                                    arrayOf<Pair<String, Any?>>(
                                        "patientId" to patient.patientId,
                                        "visitId" to patient.visitId,
                                        "dataId" to patient.dataId,
                                        "patientName" to patient.patientName,
                                        "reserveNumber" to patient.reserveNumber
                                    )
                                )
                            }

                            else -> {
                                // 其他状态：查看筛选结果
                                AnkoInternals.internalStartActivity(
                                    activity,
                                    FilterResultActivity::class.java,
                                    arrayOf<Pair<String, Any?>>(
                                        "patientName" to patient.patientName,
                                        "reserveNumber" to patient.reserveNumber,
                                        "preScreenStatus" to patient.prescreenStatus,
                                        "patientId" to patient.patientId,
                                        "dataId" to patient.dataId,
                                        "visitId" to patient.visitId
                                    )
                                )
                            }
                        }
                    }
                } else {
                    // 非特殊项目：使用通用预筛选流程
                    holder.itemView.setOnClickListener {
                        // No extras are passed to PrescreenProcessActivity, so this patient's ids
                        // reach it only through the repository filled here. Null ids, names and
                        // numbers are stored as empty strings.
                        clearPrescreen()
                        PrescreenRepository.getInstance().apply {
                            setDataId(patient.dataId.orEmpty())
                            setVisitId(patient.visitId.orEmpty())
                            setPatientId(patient.patientId.orEmpty())
                            fillMissing(
                                patientName = patient.patientName.orEmpty(),
                                reserveNumber = patient.reserveNumber.orEmpty()
                            )
                        }
                        AnkoInternals.internalStartActivity(
                            activity,
                            PrescreenProcessActivity::class.java,
                            arrayOf<Pair<String, Any?>>()
                        )
                    }
                }
            }
        }

        binding.recyclerView.adapter = mAdapter
    }

    // ===================== 监听与刷新 =====================

    private fun setupListeners() {
        // Returns onEditorAction's result, so only the search action is consumed and other editor
        // actions keep their default handling.
        binding.etExpress.setOnEditorActionListener { _, actionId, _ ->
            onEditorAction(actionId)
        }

        binding.etExpress.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Runs on every edit, including the clear button's own clear, so the button hides
                // itself once the box is empty.
                updateClearButton()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        // The 300 ms single-click guard drops repeated taps that come within that interval.
        binding.tvCancel.setOnSingleClickListener(300L) {
            finish()
        }
        binding.igClear.setOnSingleClickListener(300L) {
            // Clears only the box. The stored keyword and the listed results stay until the next
            // search is submitted.
            binding.etExpress.text.clear()
        }
    }

    private fun setupRefresh() {
        binding.smartRefresh.setOnRefreshListener { refreshLayout ->
            onRefresh(refreshLayout)
        }
        binding.smartRefresh.setOnLoadMoreListener { refreshLayout ->
            onLoadMore(refreshLayout)
        }
    }

    /**
     * 下拉刷新
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Resets to page 1 and empties the list before the request, so old results vanish while
        // the new search is loading.
        pageIndex = 1
        patientList.clear()
        mAdapter.notifyDataSetChanged()
        loadPatients()
    }

    /**
     * 上拉加载更多
     */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request is sent; the fail callback decrements it again so the
        // same page is retried next time.
        pageIndex++
        loadPatients()
    }


    /**
     * 加载患者数据
     */
    private fun loadPatients() {
        // The keyword is the field set in onEditorAction, not the input box, so later pages keep
        // the last submitted search even if the box text has changed.
        val keyword = this.keyword
        // Both indicators are finished here because this path can be reached from either refresh
        // or load-more, and a spinner left running would never stop.
        if (keyword.isEmpty()) {
            binding.smartRefresh.finishRefresh()
            binding.smartRefresh.finishLoadMore()
            ToastUtils.showToast("请输入搜索关键字")
            return
        }

        // Despite its name, this map is the request body. The pageSize of 10 is the same threshold
        // the success callback uses to detect the last page.
        val responseBody = mutableMapOf<String, Any?>(
            "projectId" to Constants.UserCommon.getProjectBean()?.id,
            "userId" to Constants.UserCommon.getUserInfo()?.userId,
            "hospitalIds" to "",
            "prescreenStatus" to "",
            "keyWord" to keyword,
            "pageIndex" to pageIndex,
            "pageSize" to 10
        )

        PatientMode.instance.loadBase(
            ApiClientHolder.getApiService().getPrescreenPatientList(responseBody),
            object : ResponseCallback<PrescreenPatientDto> {
                @SuppressLint("NotifyDataSetChanged")
                override fun success(data: PrescreenPatientDto?) {
                    binding.smartRefresh.finishRefresh()

                    // A page of 7 ends paging with no more data. A full page of 10 keeps load-more
                    // enabled, and if the next page is empty, paging ends then.
                    val listSize = data?.patientList?.size ?: 0
                    if (listSize < 10) {
                        binding.smartRefresh.finishLoadMoreWithNoMoreData()
                    } else {
                        binding.smartRefresh.finishLoadMore()
                    }

                    // A null data leaves the list unchanged, but the empty view below is still
                    // updated from what is already loaded.
                    data?.let {
                        patientList.addAll(it.patientList)
                        mAdapter.notifyDataSetChanged()
                    }

                    emptyBinding.rlEmpty.visibility =
                        if (patientList.isNotEmpty()) View.GONE else View.VISIBLE
                }

                override fun fail(message: String?) {
                    // On a refresh, pageIndex is already 1 and stays 1; only a failed load-more is
                    // rolled back.
                    if (pageIndex > 1) pageIndex--
                    binding.smartRefresh.finishRefresh()
                    binding.smartRefresh.finishLoadMore()
                    ToastUtils.showToast(message)
                }

                // Each request's Disposable is passed to addDisposables, both here and in
                // openPatientMenu.
                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }
            }
        )
    }

    /**
     * 先请求访视菜单，成功后按配置菜单跳转
     */
    private fun openPatientMenu(patient: PatientDto) {
        val patientMode = PatientMode.instance
        val userId = Constants.UserCommon.getUserInfo()?.userId
        val project = Constants.UserCommon.getProjectBean()
        val projectId = project?.id.orEmpty()
        // The patient's dataId is sent as the hospital id parameter of the menu request.
        val hosId = patient.dataId
        // Only the first role of the project is used; with no roles, empty strings are sent for
        // the role name and id.
        val userRoles = project?.roleList?.getOrNull(0)


        // The loading dialog is dismissed at the top of both success and fail, so any early return
        // below still removes it.
        showDialogLoad()

        patientMode.loadBase(
            ApiClientHolder.getApiService().getVisitMenu(
                userId,
                projectId,
                hosId,
                userRoles?.roleName ?: "",
                userRoles?.id ?: ""
            ),
            object : ResponseCallback<MenuList> {
                override fun success(data: MenuList?) {
                    dismissDialogLoad()

                    val visitId = patient.visitId
                    // When there is no config menu for this visit, the tap ends here and no screen
                    // opens.
                    val configMenuOptions = Utils.getConfigMenu(visitId)
                    if (configMenuOptions != null) {
                        // An empty config list also ends silently; the first entry supplies the
                        // module, visit and display settings passed on below.
                        val currentConfig = configMenuOptions.getOrNull(0) ?: return

                        // 构建 FollowMenu
                        val followMenus = MenuConfigFilter.buildFollowMenus(
                            menuLists = data,
                            configMenu = Utils.getConfigMenu(visitId)
                        )
                        val followMenu = followMenus.getOrNull(0) ?: return

                        // Serializes the follow menu's image list with toJsonOrEmpty, while the
                        // field collection below becomes null when it is absent or empty.
                        val jsonOcr = GsonHelper.instance.toJsonOrEmpty(
                            followMenu.imagesBeans?.imgs
                        )
                        val moduleCollectionBean = followMenu.moduleCollectionBean
                        val jsonCollection =
                            if (moduleCollectionBean != null && !moduleCollectionBean.fieldCollection.isNullOrEmpty()) {
                                GsonHelper.instance.gson.toJson(moduleCollectionBean.fieldCollection)
                            } else {
                                null
                            }

                        // Starts the add-patient screen for a result with request code 200. It
                        // carries the first config entry's settings together with this patient's
                        // ids, name and number.
                        AddPatientNavigator.startAddPatientForResultFull(
                            this@PrescreenPatientSearchActivity,
                            200,
                            jsonCollection,
                            jsonOcr,
                            1,
                            currentConfig.moduleId,
                            currentConfig.visitId,
                            currentConfig.checkModuleType,
                            currentConfig.description,
                            patient.patientId,
                            patient.dataId,
                            patient.hosId,
                            patient.mongoId,
                            true,
                            currentConfig.menuName,
                            1,
                            currentConfig.activeName,
                            0,
                            -1,
                            null,
                            null,
                            null,
                            currentConfig.ocrSupplier,
                            false,
                            null,
                            null,
                            null,
                            null,
                            currentConfig.isMedicineRecycle,
                            patient.patientName,
                            patient.patientNumber,
                            null,
                            currentConfig.isEproPattern,
                            null,
                            true
                        )
                    }
                }

                // Failure closes the dialog and shows the server message; nothing else changes.
                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }
            }
        )
    }

    /**
     * Statuses outside 1 to 8 leave the text color as it already was.
     */
    private fun setStatusColor(textView: TextView, status: Int) {
        when (status) {
            1 -> textView.setTextColor(resources.getColor(R.color.blue_18, null))
            2, 8 -> textView.setTextColor(resources.getColor(R.color.orange_FA, null))
            3, 6 -> textView.setTextColor(resources.getColor(R.color.red_5A51, null))
            4, 5 -> textView.setTextColor(resources.getColor(R.color.red_4D, null))
            7 -> textView.setTextColor(resources.getColor(R.color.green_54, null))
        }
    }

    // ===================== Utils 方法 =====================

    private fun updateClearButton() {
        // The text is trimmed, so a box holding only spaces keeps the clear button hidden.
        val text = binding.etExpress.text.toString().trim()
        binding.igClear.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun onEditorAction(actionId: Int): Boolean {
        // Only the search key is handled, and for it the method returns true. Any other action
        // returns false so the editor keeps its default behavior.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The stored keyword is replaced even when it is empty, so later pull-to-refresh or
            // load-more is refused until a non-empty search is submitted.
            keyword = binding.etExpress.text.toString().trim()
            if (keyword.isNotEmpty()) {
                // autoRefresh leads into the refresh listener, so each new search starts at page 1
                // with an empty list.
                binding.smartRefresh.autoRefresh()
            } else {
                ToastUtils.showToast(getString(R.string.input_search_content))
            }
            closeMethod()
            return true
        }
        return false
    }

}
