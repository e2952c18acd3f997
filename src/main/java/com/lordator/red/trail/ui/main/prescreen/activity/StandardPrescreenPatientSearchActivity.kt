/*
 * Searches prescreen patients by the text in the search box and lists the results ten at a time,
 * appending each page to one shared list that the adapter renders. A search key press or a pull
 * starts a refresh, which resets the page and the list; a load-more step asks for the next page.
 * Tapping a row goes one of two ways, chosen by whether the project id captured at start is in
 * Constants.specialProjectIds: a screen picked by prescreen status, or the prescreen process. Row
 * icons request a WeChat share link or the patient's images. init binds views first, because every
 * later step reads binding.
 */
package com.lordator.red.trail.ui.main.prescreen.activity

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.addpatient.AddPatientNavigator
import app.callback2.ResponseCallback
import app.callback2.ViewClickUtils
import app.zenvira.GsonHelper
import app.menu.MenuConfigFilter
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PatientDto
import com.lordator.red.trail.bean.PrescreenPatientDto
import com.lordator.red.trail.bean.ShareLink
import com.lordator.red.trail.bean.SharePatient
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.databinding.ActivityPrescreenPatientSearchBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.prefilter.activity.FilterResultActivity
import com.lordator.red.trail.ui.prefilter.activity.SupplementaryMaterialActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.DownloadUtils
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.ShareUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.disposables.Disposable

/**
 * Its state is the patient list, the page counter and the WeChat handle, all owned by this screen.
 */
class StandardPrescreenPatientSearchActivity : BaseActivity() {

    private lateinit var binding: ActivityPrescreenPatientSearchBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding
    private lateinit var mAdapter: BaseRecyclerAdapter<PatientDto>
    private lateinit var wxApi: IWXAPI

    /**
     * The adapter holds this same list instance, so it is cleared and appended in place and never
     * reassigned.
     */
    private val patients = mutableListOf<PatientDto>()
    /**
     * One-based page number sent as pageIndex; refresh resets it to 1, load-more raises it, and a
     * failed or empty request steps it back.
     */
    private var pageIndex = 1
    private var projectId = ""
    private var keyword = ""

    override fun getLayoutId(): Int = R.layout.activity_prescreen_patient_search

    override fun init() {
        bindView()
        // wxApi is created and registered here and used only by sharePatients, so no share can run
        // before init.
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER")
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER")
        // Captured once, so the row tap routing follows the project active when the screen opened,
        // while the request and visibility code reads the project bean again on each use.
        projectId = Constants.UserCommon.getProjectBean()?.id ?: ""
        initListeners()
        binding.etExpress.requestFocus()
        initAdapter()
        initRefreshLayout()
    }

    private fun bindView() {
        // Binds to the first child of the content frame, which must be the inflated activity
        // layout; both !! operators throw if that view or rl_empty is missing.
        val root = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityPrescreenPatientSearchBinding.bind(root)
        emptyBinding = LayoutEmptyViewBinding.bind(root.findViewById(R.id.rl_empty)!!)
    }

    private fun initListeners() {
        // Returns true only for the search action, so the keyboard handles every other action
        // itself.
        binding.etExpress.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = binding.etExpress.text.toString().trim()
                if (keyword.isNotEmpty()) {
                    // autoRefresh fires the refresh listener, which resets the page and the list
                    // before searching.
                    binding.smartRefresh.autoRefresh()
                } else {
                    ToastUtils.showToast(getString(R.string.input_search_content))
                }
                closeMethod()
                true
            } else {
                false
            }
        }
        binding.etExpress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Only the clear icon's visibility follows the text; the list stays as it is until
                // a new search.
                updateEmptyViewVisibility()
            }
        })
        // Both buttons ignore taps that come within 300 ms of the last accepted tap.
        binding.tvCancel.setOnClickListener(BackClickListener(binding.tvCancel, 300, this))
        binding.igClear.setOnClickListener(ClearTextClickListener(binding.igClear, 300, this))
    }

    private fun updateEmptyViewVisibility() {
        val content = binding.etExpress.text.toString().trim()
        binding.igClear.visibility = if (content.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun initRefreshLayout() {
        binding.smartRefresh.setOnRefreshListener {
            // Resetting before the request makes success append to an empty list, so a refresh
            // shows page 1 alone.
            pageIndex = 1
            patients.clear()
            searchPatients()
        }
        binding.smartRefresh.setOnLoadMoreListener {
            // The counter rises before the request; the fail and empty-text paths step it back so
            // a retry asks for the same page.
            pageIndex++
            searchPatients()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun searchPatients() {
        // The query text is read from the box again here instead of from keyword, so pulls and
        // load-more use whatever is typed at that moment.
        val text = binding.etExpress.text.toString().trim()
        if (text.isEmpty()) {
            ToastUtils.showToast("请输入搜索关键字")
            // Undoes the load-more increment: going from page 3 to 4 with an empty box leaves
            // pageIndex at 3.
            if (pageIndex > 1) pageIndex--
            binding.smartRefresh.finishRefresh()
            binding.smartRefresh.finishLoadMore()
            // A refresh may already have cleared patients, so the adapter is told to redraw the
            // now shorter list.
            mAdapter.notifyDataSetChanged()
            return
        }
        // pageSize 10 must match the threshold in success; hospitalIds and prescreenStatus are
        // always sent as empty strings.
        val map = mutableMapOf<String, Any?>(
            "projectId" to Constants.UserCommon.getProjectBean()?.id,
            "userId" to Constants.UserCommon.getUserInfo()?.userId,
            "hospitalIds" to "",
            "prescreenStatus" to "",
            "keyWord" to text,
            "pageIndex" to pageIndex,
            "pageSize" to 10
        )
        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().getPrescreenPatientList(map),
            object : ResponseCallback<PrescreenPatientDto> {
                @SuppressLint("NotifyDataSetChanged")
                override fun success(data: PrescreenPatientDto?) {
                    binding.smartRefresh.finishRefresh()
                    val size = data?.patientList?.size ?: 0
                    // The page size of 10 sent in the request is the threshold here: a page with
                    // fewer than 10 rows, including a null or empty list, takes the finishLoadMoreWithNoMoreData
                    // branch, and a full page takes finishLoadMore. Change both numbers together.
                    if (size < 10) binding.smartRefresh.finishLoadMoreWithNoMoreData() else binding.smartRefresh.finishLoadMore()
                    // Rows are appended, so the order on screen is page order.
                    data?.patientList?.let { patients.addAll(it) }
                    mAdapter.notifyDataSetChanged()
                    // The empty view follows the whole list, not the page, so an empty last page
                    // keeps the earlier rows visible.
                    emptyBinding.rlEmpty.visibility =
                        if (patients.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun fail(message: String?) {
                    binding.smartRefresh.finishRefresh()
                    // On failure the page number steps back, so the same page is requested again.
                    if (pageIndex > 1) pageIndex--
                    binding.smartRefresh.finishLoadMore()
                    ToastUtils.showToast(message)
                }

                // Hands the subscription to the base activity so it can be disposed with the
                // screen.
                override fun subDis(c: Disposable?) { addDisposables(c) }
            })
    }

    private fun initAdapter() {
        mAdapter = object : BaseRecyclerAdapter<PatientDto>(
            this@StandardPrescreenPatientSearchActivity, patients, R.layout.standard_prescreen_patient_item
        ) {
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: BaseRcvHolder, t: PatientDto, position: Int) {
                val ivShared = holder.findView<ImageView>(R.id.ivShared)
                val ivDownload = holder.findView<ImageView>(R.id.ivDownload)
                // Share and download icons appear only when the project's isShare equals 1,
                // checked on each bind.
                ivShared.visibility = if (Constants.UserCommon.getProjectBean()?.isShare == 1) View.VISIBLE else View.GONE
                ivDownload.visibility = if (Constants.UserCommon.getProjectBean()?.isShare == 1) View.VISIBLE else View.GONE
                val llAnalyse = holder.findView<View>(R.id.llAnalyse)
                llAnalyse.visibility = if (t.isAIUnderAnalysis == 1) View.VISIBLE else View.GONE
                holder.findView<TextView>(R.id.tvPatientName).text = "${t.patientName} ${t.reserveNumber}"
                val tvStatus = holder.findView<TextView>(R.id.tvStatus)
                tvStatus.text = t.prescreenStatusStr ?: ""
                holder.findView<TextView>(R.id.tvSource).text =
                    t.patientSource.let { if (it.isNullOrEmpty()) "--" else it }
                holder.findView<TextView>(R.id.tvPatientInfo).text =
                    "${if (t.sex.isNullOrEmpty()) "--" else t.sex}   ${t.age}"
                // Styling runs on every bind because holders are recycled.
                setStatusStyle(holder.findView(R.id.tvStatus), t.prescreenStatus)
                // Listeners are set again on each bind so a recycled holder always acts on the
                // patient it now shows.
                if (Constants.specialProjectIds.contains(projectId)) {
                    holder.itemView.setOnClickListener { v ->
                        handleItemClick(t, this@StandardPrescreenPatientSearchActivity, v)
                    }
                } else {
                    holder.itemView.setOnClickListener { v ->
                        openPrescreenProcess(this@StandardPrescreenPatientSearchActivity, t, v)
                    }
                }
                ivShared.setOnClickListener { v ->
                    shareSinglePatient(this@StandardPrescreenPatientSearchActivity, t, v)
                }
                ivDownload.setOnClickListener { v ->
                    confirmImageDownload(this@StandardPrescreenPatientSearchActivity, t, v)
                }
            }
        }
        binding.recyclerView.adapter = mAdapter
    }

    /**
     * Routes a row tap in special projects by prescreen status; the view argument is not read.
     */
    private fun handleItemClick(t: PatientDto, activity: StandardPrescreenPatientSearchActivity, view: View) {
        when (t.prescreenStatus) {
            // Status 1 starts the visit form request, which opens the entry screen once the menu
            // arrives, as the prescreen list does.
            1 -> activity.openVisitForm(t)
            // Statuses 2 and 8 go to the supplementary material screen, and every other status
            // except 1 goes to the filter result screen, which also gets the status.
            2, 8 -> AnkoInternals.internalStartActivity(activity,
                SupplementaryMaterialActivity::class.java,
                arrayOf("patientId" to t.patientId, "visitId" to t.visitId, "dataId" to t.dataId,
                    "patientName" to t.patientName, "reserveNumber" to t.reserveNumber)
            )
            else -> AnkoInternals.internalStartActivity(activity,
                FilterResultActivity::class.java,
                arrayOf("patientName" to t.patientName, "reserveNumber" to t.reserveNumber,
                    "preScreenStatus" to t.prescreenStatus, "patientId" to t.patientId,
                    "dataId" to t.dataId, "visitId" to t.visitId)
            )
        }
    }

    private fun openPrescreenProcess(
        activity: StandardPrescreenPatientSearchActivity,
        t: PatientDto, view: View
    ) {
        // PrescreenProcessActivity gets no extras, so this patient's ids and name are handed over
        // only through the PrescreenRepository singleton, reset by clearPrescreen and then filled,
        // with null fields sent as empty strings.
        clearPrescreen()
        PrescreenRepository.getInstance().setDataId(t.dataId ?: "")
        PrescreenRepository.getInstance().setVisitId(t.visitId ?: "")
        PrescreenRepository.getInstance().setPatientId(t.patientId ?: "")
        PrescreenRepository.getInstance().fillMissing(
            patientName = t.patientName ?: "",
            reserveNumber = t.reserveNumber ?: ""
        )
        AnkoInternals.internalStartActivity(activity, PrescreenProcessActivity::class.java, arrayOf())
    }

    /**
     * Statuses 3 and 6 are red, 4 and 5 pink, 1 blue, 2 and 8 yellow, 7 green; any other status
     * leaves the colors a recycled holder last had.
     */
    private fun setStatusStyle(textView: TextView, status: Int) {
        when (status) {
            3 -> { textView.setTextColor(resources.getColor(R.color.red_5A51, null))
                textView.setBackgroundResource(R.drawable.process_screen_status_red_stroke) }
            4, 5 -> { textView.setTextColor(resources.getColor(R.color.red_4D, null))
                textView.setBackgroundResource(R.drawable.process_screen_status_pink_stroke) }
            6 -> { textView.setTextColor(resources.getColor(R.color.red_5A51, null))
                textView.setBackgroundResource(R.drawable.process_screen_status_red_stroke) }
            1 -> { textView.setTextColor(resources.getColor(R.color.blue_18, null))
                textView.setBackgroundResource(R.drawable.process_screen_status_blue_stroke) }
            2, 8 -> { textView.setTextColor(resources.getColor(R.color.orange_FA, null))
                textView.setBackgroundResource(R.drawable.process_screen_status_yellow_stroke) }
            7 -> { textView.setTextColor(resources.getColor(R.color.green_54, null))
                textView.setBackgroundResource(R.drawable.process_screen_status_green_stroke) }
        }
    }

    /**
     * The patients are sent as one JSON string field; success shares the returned url to WeChat as
     * text, and failure only closes the loading dialog.
     */
    private fun sharePatients(sharePatients: List<SharePatient>) {
        showDialogLoad()
        val map = mutableMapOf<String, Any?>(
            "projectId" to Constants.UserCommon.getProjectBean()?.id,
            "sharingPatients" to GsonHelper.getInstance().getGson().toJson(sharePatients)
        )
        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().getShareLink(map),
            object : ResponseCallback<ShareLink> {
                override fun success(data: ShareLink?) {
                    dismissDialogLoad()
                    data?.let { ShareUtils.shareWxText(wxApi, it.url) }
                }
                override fun fail(message: String?) { dismissDialogLoad() }
                override fun subDis(c: Disposable?) { addDisposables(c) }
            })
    }

    /**
     * Asks for image urls by project, patient and visit, then hands a non-empty list to
     * DownloadUtils.
     */
    private fun downloadPatientImages(t: PatientDto) {
        showDialogLoad()
        val map = mutableMapOf<String, Any?>(
            "projectId" to Constants.UserCommon.getProjectBean()?.id,
            "patientId" to t.patientId, "visitId" to t.visitId
        )
        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().getNewPrescreenPatientImg(map),
            object : ResponseCallback<List<String>> {
                override fun success(data: List<String>?) {
                    // A null or empty list closes the dialog and shows a no-images toast instead
                    // of downloading.
                    if (data.isNullOrEmpty()) { dismissDialogLoad(); ToastUtils.showToast("暂无图片") }
                    else { DownloadUtils.downloadImages(this@StandardPrescreenPatientSearchActivity, data) }
                }
                override fun fail(message: String?) { dismissDialogLoad() }
                override fun subDis(c: Disposable?) { addDisposables(c) }
            })
    }

    private fun shareSinglePatient(activity: StandardPrescreenPatientSearchActivity, t: PatientDto, view: View) {
        // Wraps one patient as a one-item share list, with a null id or number sent as an empty
        // string.
        activity.sharePatients(mutableListOf(SharePatient(patientId = t.patientId ?: "", reserveNumber = t.reserveNumber ?: "")))
    }

    private fun confirmImageDownload(activity: StandardPrescreenPatientSearchActivity, t: PatientDto, view: View) {
        CommonDialog.showTipsDialog(activity, "确定下载图片？",
            listener = object : CommonDialog.ConfirmListener {
                override fun onConfirm() {
                    // From Android Q on, no storage permission is asked; below Q, the download
                    // starts only if requestAllPermission returns true.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                        PermissionUtils.requestAllPermission(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                        activity.downloadPatientImages(t)
                    }
                }
                override fun onCancel() {}
            })
    }

    /**
     * Loads the visit menu for this patient and opens the add-patient form with the first matching
     * config.
     */
    private fun openVisitForm(t: PatientDto) {
        showDialogLoad()
        val projectBean = Constants.UserCommon.getProjectBean()
        // Only the first role is used; with no roles the role name and id are sent as empty
        // strings.
        val roleBean = projectBean?.roleList?.getOrNull(0)
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getVisitMenu(
                Constants.UserCommon.getUserInfo()?.userId, projectBean?.id ?: "",
                t.dataId, roleBean?.roleName ?: "", roleBean?.id ?: ""
            ),
            object : ResponseCallback<MenuList> {
                override fun success(data: MenuList?) {
                    dismissDialogLoad()
                    // If the local config menu for this visit is missing or empty, the tap ends
                    // here with the dialog already closed and no message.
                    val menuList = Utils.getConfigMenu(t.visitId) ?: return
                    val visitMenu = menuList.getOrNull(0) ?: return
                    // The server menu is combined with the local config, and only the first
                    // resulting config is used.
                    val config = MenuConfigFilter
                        .buildFollowMenus(data, Utils.getConfigMenu(t.visitId))
                        .getOrNull(0) ?: return
                    // Request code 200 marks this form's result; fieldCollection is sent as JSON
                    // only when not empty, otherwise null.
                    AddPatientNavigator.startAddPatientForResultFull(
                        this@StandardPrescreenPatientSearchActivity, 200,
                        config.moduleCollectionBean?.fieldCollection?.takeIf { it.isNotEmpty() }
                            ?.let { GsonHelper.getInstance().getGson().toJson(it) },
                        GsonHelper.getInstance().toJsonOrEmpty(config.imagesBeans?.imgs),
                        1, visitMenu.moduleId, visitMenu.visitId, visitMenu.checkModuleType,
                        visitMenu.description, t.patientId, t.dataId, t.hosId, t.mongoId,
                        true, visitMenu.menuName, 1, visitMenu.activeName, 0, -1, null, null, null,
                        visitMenu.ocrSupplier, false, null, null, null, null, visitMenu.isMedicineRecycle,
                        t.patientName, t.patientNumber, null, visitMenu.isEproPattern, null, true
                    )
                }
                // A failure closes the dialog and shows the server message.
                override fun fail(message: String?) { dismissDialogLoad(); ToastUtils.showToast(message) }
                override fun subDis(c: Disposable?) { addDisposables(c) }
            })
    }

    // Closes the screen, ignoring repeated clicks within the interval.
    private class BackClickListener(
        private val target: View, private val interval: Long,
        private val activity: StandardPrescreenPatientSearchActivity
    ) : View.OnClickListener {
        /**
         * Closes the screen when the tap passes the debounce check.
         */
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            // Taps at 1000 ms and 1200 ms with a 300 ms interval: the second is ignored because
            // 200 is not above 300; Checkable targets always pass.
            if ((now - ViewClickUtils.getLastClickTime(target)) > interval || target is Checkable) {
                // The time is stored only for accepted taps, so the interval counts from the last
                // accepted tap.
                ViewClickUtils.setLastClickTime(target, now)
                (target as TextView).let { activity.finish() }
            }
        }
    }

    // Clears the search text, ignoring repeated clicks within the interval.
    private class ClearTextClickListener(
        private val target: View, private val interval: Long,
        private val activity: StandardPrescreenPatientSearchActivity
    ) : View.OnClickListener {
        /**
         * Clears the search box when the tap passes the same debounce check.
         */
        override fun onClick(v: View) {
            val now = System.currentTimeMillis()
            if ((now - ViewClickUtils.getLastClickTime(target)) > interval || target is Checkable) {
                ViewClickUtils.setLastClickTime(target, now)
                (target as ImageView).let { activity.binding.etExpress.text.clear() }
            }
        }
    }
}
