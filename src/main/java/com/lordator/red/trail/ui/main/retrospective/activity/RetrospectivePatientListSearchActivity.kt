/*
 * Searches the current project's patients by the text in the input field and shows the results in
 * a paged list. Each row shows photo and local-image counts, completion status and follow-up
 * actions. A keyboard search or a pull-to-refresh resets pageIndex to 1 and clears patients, then
 * loadPatients requests that page. Load-more increments pageIndex and appends the next page. Local
 * images are reread from the database on every onResume and counted per row at bind time. Calling
 * a patient or confirming the follow-up dialog posts updateFollowUp, and a successful post
 * triggers an automatic refresh.
 */
package com.lordator.red.trail.ui.main.retrospective.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.HgPatient
import com.lordator.red.trail.bean.HgPatientList
import com.lordator.red.trail.databinding.ActivityPrescreenTaskSearchBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CallPhoneUtils
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.ui.main.retrospective.local.db.AppDatabase
import com.flyco.dialog.widget.ActionSheetDialog
import entity.PatientImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.zenvira.AppPreferences
import com.scwang.smart.refresh.layout.api.RefreshLayout
import io.reactivex.disposables.Disposable

class RetrospectivePatientListSearchActivity : BaseActivity() {

    private lateinit var binding: ActivityPrescreenTaskSearchBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding
    /**
     * Holds rows from every page fetched since the last reset. The adapter is built over this list
     * and is notified after each change.
     */
    private var patients = mutableListOf<HgPatient>()
    /**
     * Replaced as a whole by loadLocalImages; countLocalImages scans it once for every row bound.
     */
    private val localImages = mutableListOf<PatientImage>()
    private var adapter: BaseRecyclerAdapter<HgPatient>? = null
    /**
     * One-based page number sent to the server. It is raised before a load-more request and
     * stepped back when the request fails or the keyword is empty, so the next attempt asks for
     * the same page.
     */
    private var pageIndex = 1
    /**
     * Captured once in init, falling back to an empty string when no project or user is set; used
     * by the local image query and submitFollowUp.
     */
    private var projectId = ""
    private var userId = ""
    private var searchKeyword = ""

    override fun init() {
        // Must run first, because every later step reads binding.
        bindView()
        projectId = Constants.UserCommon.projectBean?.id ?: ""
        userId = Constants.UserCommon.userInfo?.userId ?: ""
        initRefresh()
        bindListeners()
        binding.etExpress.requestFocus()
        binding.etExpress.hint = "请输入姓名/编号"
        initAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Rereads the images each time the screen becomes visible, so local counts are current
        // when rows rebind.
        loadLocalImages()
        // Re-run the current search when returning to the screen
        if (binding.etExpress.text.toString().trim().isNotEmpty()) {
            // autoRefresh goes through resetAndReload, so returning to the screen restarts the
            // list at page 1 instead of appending.
            binding.smartRefresh.autoRefresh()
        }
    }

    private fun bindView() {
        // Binds to the root view of the activity's content frame; the !! throws if nothing has
        // been set as content.
        val root = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityPrescreenTaskSearchBinding.bind(root)
        // The empty-state view is looked up inside the root layout by its id, and the call throws
        // if it is missing.
        emptyBinding = LayoutEmptyViewBinding.bind(root.findViewById(R.id.rl_empty)!!)
    }

    override fun getLayoutId(): Int = R.layout.activity_prescreen_task_search

    private fun initRefresh() {
        binding.smartRefresh.setOnRefreshListener { resetAndReload(this, it) }
        binding.smartRefresh.setOnLoadMoreListener { loadNextPage(this, it) }
    }

    private fun bindListeners() {
        // Returning true consumes only the search action; any other editor action returns false
        // and is left to default handling.
        binding.etExpress.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyword = binding.etExpress.text.toString().trim()
                if (searchKeyword.isNotEmpty()) {
                    pageIndex = 1
                    // Old rows are dropped from the list before the first page of the new keyword
                    // arrives.
                    patients.clear()
                    loadPatients()
                } else {
                    ToastUtils.showToast(getString(R.string.input_search_content))
                }
                // Runs whether or not the keyword was empty.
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
                // Uses trimmed text, so input of only spaces keeps the clear button hidden.
                updateClearButtonVisibility()
            }
        })
        // Taps within 300 ms of the previous one are ignored
        val tvCancel = binding.tvCancel
        tvCancel.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A Checkable view skips the time check. For example, taps at 1000 ms and 1200 ms
            // finish only once, because 200 is not greater than 300.
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(tvCancel) > 300L || tvCancel is Checkable) {
                ViewClickUtils.setLastClickTime(tvCancel, currentTimeMillis)
                finish()
            }
        }
        val igClear = binding.igClear
        igClear.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(igClear) > 300L || igClear is Checkable) {
                ViewClickUtils.setLastClickTime(igClear, currentTimeMillis)
                // Clearing fires afterTextChanged, which hides the clear button; the current list
                // is left as it is.
                binding.etExpress.text.clear()
            }
        }
    }

    private fun initAdapter() {
        adapter = object : BaseRecyclerAdapter<HgPatient>(this, patients, R.layout.hg_patient_item_layout) {
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: BaseRcvHolder, patient: HgPatient, position: Int) {
                holder.findView<TextView>(R.id.tvPatientName).text = "${patient.patientName} ${patient.patientNumber}"
                holder.findView<TextView>(R.id.tvAgeGender).text = "${patient.sex ?: ""} ${patient.ageDes ?: ""}"
                // Sums count over typeList, with a null count read as 0. For example, counts 3,
                // null and 2 give 5, and a null typeList gives 0.
                val photoCount = patient.typeList?.sumOf { it.count ?: 0 } ?: 0
                holder.findView<TextView>(R.id.tvCount).text = "${photoCount}张"
                val localImageCount = countLocalImages(patient.patientId)
                // Left blank when the patient has no local images.
                holder.findView<TextView>(R.id.tvLocalImgCount).text = if (localImageCount > 0) "本地图片${localImageCount}张" else ""
                val tvStatus = holder.findView<TextView>(R.id.tvStatus)
                val tvCallPhone = holder.findView<TextView>(R.id.tvCallPhone)
                val tvVisitFinished = holder.findView<TextView>(R.id.tvVisitFinished)
                val tvVisitInfo = holder.findView<TextView>(R.id.tvVisitInfo)

                val completedStatus = patient.patientCompletedStatus
                // A null status hides the label. Any unlisted value, such as 5, shows it with
                // empty text and the grey style.
                tvStatus.visibility = if (completedStatus != null) View.VISIBLE else View.GONE
                // 1 means not completed, 2 completed and 0 no collection needed.
                tvStatus.text = when (completedStatus) {
                    1 -> "未完成"
                    2 -> "已完成"
                    0 -> "无需采集"
                    else -> ""
                }
                tvStatus.setBackgroundResource(
                    when (completedStatus) {
                        2 -> R.drawable.prescreen_process_status_green_shape
                        1 -> R.drawable.prescreen_process_status_yellow_shape
                        else -> R.drawable.prescreen_process_status_grey_shape
                    }
                )
                tvStatus.setTextColor(
                    ContextCompat.getColor(
                        this@RetrospectivePatientListSearchActivity,
                        when (completedStatus) {
                            2 -> R.color.color_green_2BA471
                            1 -> R.color.color_yellow_E37318
                            else -> R.color.black_66
                        }
                    )
                )

                // Status 0 hides all three follow-up actions. Null or any other status falls
                // through to the follow-up rules below.
                if (completedStatus != null && completedStatus == 0) {
                    tvCallPhone.visibility = View.GONE
                    tvVisitFinished.visibility = View.GONE
                    tvVisitInfo.visibility = View.GONE
                } else {
                    val isCall = patient.isCall
                    // isCall 1 is what showCallDialog reports after the patient's first call, so
                    // the visit info button appears only after that call.
                    tvVisitInfo.visibility = if (isCall == 1) View.VISIBLE else View.GONE
                    val followUpStatus = patient.patientFollowUpStatus
                    // Follow-up status 2 swaps the call button for the finished marker; both open
                    // the same call dialog.
                    tvCallPhone.visibility = if (followUpStatus == 2) View.GONE else View.VISIBLE
                    tvVisitFinished.visibility = if (followUpStatus == 2) View.VISIBLE else View.GONE
                }

                // Listeners are set again on every bind, so a reused holder acts on the patient it
                // is now showing.
                holder.itemView.setOnClickListener { openPatientModule(this@RetrospectivePatientListSearchActivity, patient, it) }
                tvVisitFinished.setOnClickListener { callPatient(patient) }
                tvCallPhone.setOnClickListener { callPatient(patient) }
                tvVisitInfo.setOnClickListener { showVisitExplainDialog(patient, it) }
            }
        }
        binding.recyclerView.adapter = adapter
    }

    private fun resetAndReload(activity: RetrospectivePatientListSearchActivity, refreshLayout: RefreshLayout) {
        activity.pageIndex = 1
        activity.patients.clear()
        // Notifies at once, so the list shows empty until the first page returns.
        activity.adapter?.notifyDataSetChanged()
        activity.loadPatients()
    }

    private fun loadNextPage(activity: RetrospectivePatientListSearchActivity, refreshLayout: RefreshLayout) {
        // Incremented before the request; loadPatients undoes this on failure or on an empty
        // keyword.
        activity.pageIndex++
        activity.loadPatients()
    }

    private fun openPatientModule(
        activity: RetrospectivePatientListSearchActivity,
        patient: HgPatient,
        view: View
    ) {
        // Opens the module list for the tapped patient and passes its ids, name, number and edit
        // status under these keys.
        AnkoInternals.internalStartActivity(
            activity,
            RetrospectivePatientModuleListActivity::class.java,
            arrayOf(
                "patientId" to patient.patientId,
                "patientName" to patient.patientName,
                "patientNumber" to patient.patientNumber,
                "hosId" to patient.hosId,
                "editStatus" to patient.editStatus,
                "dataId" to patient.dataId,
                "mongoId" to patient.mongoId
            )
        )
    }

    private fun callPatient(patient: HgPatient?) {
        val patientPhone = patient?.patientPhone
        // A null or empty phone number shows a toast saying no contact number is available, and no
        // dialog opens.
        if (!patientPhone.isNullOrEmpty()) {
            showCallDialog(patientPhone, patient)
        } else {
            ToastUtils.showToast("暂无联系电话")
        }
    }

    fun loadLocalImages() {
        lifecycleScope.launch {
            // Queries on Dispatchers.IO, then replaces the list contents on the main thread with
            // images for the current user and project.
            val data = withContext(Dispatchers.IO) {
                // Filtered by the userId and projectId captured in init.
                AppDatabase.getDatabase(this@RetrospectivePatientListSearchActivity).patientImageDao().findPatientImagesByProject(userId, projectId)
            }
            localImages.clear()
            localImages.addAll(data)
            // Rebinding is needed because each row's local count is read from localImages at bind
            // time.
            adapter?.notifyDataSetChanged()
        }
    }

    private fun loadPatients() {
        // The hospital id is sent as a one-element list under hospitalType.
        val patientType = AppPreferences.getHospitalId()
        val searchKey = binding.etExpress.text.toString().trim()
        // Ends both the refresh and load-more indicators so neither keeps spinning. For example, a
        // load-more that raised page 2 to 3 is stepped back to 2.
        if (searchKey.isEmpty()) {
            ToastUtils.showToast("请输入搜索关键字")
            binding.smartRefresh.finishRefresh()
            binding.smartRefresh.finishLoadMore()
            if (pageIndex > 1) pageIndex--
            return
        }
        // The page size of 20 must match the threshold used for isLast in success.
        val params = mutableMapOf<String, Any?>(
            "userId" to Constants.UserCommon.userInfo?.userId,
            "projectId" to Constants.UserCommon.projectBean?.id,
            "pageIndex" to pageIndex,
            "pageSize" to 20,
            "hospitalType" to mutableListOf(patientType),
            "searchVal" to searchKey
        )
        PatientMode.getInstance().loadVideoSimple(
            ApiClientHolder.getApiService().searchHgPatientList(params),
            object : ResponseCallback<HgPatientList> {
                @SuppressLint("NotifyDataSetChanged")
                override fun success(data: HgPatientList?) {
                    binding.smartRefresh.finishRefresh()
                    // A page shorter than the page size of 20 counts as the last one, and a null
                    // body counts as size 0. For example, 20 rows lead to finishLoadMore() and 7 rows
                    // to finishLoadMoreWithNoMoreData().
                    val isLast = (data?.data?.size ?: 0) < 20
                    if (isLast) binding.smartRefresh.finishLoadMoreWithNoMoreData() else binding.smartRefresh.finishLoadMore()
                    // A null body leaves the list unchanged but still updates the empty view
                    // below.
                    data?.data?.let {
                        patients.addAll(it)
                        adapter?.notifyDataSetChanged()
                    }
                    // Depends on the whole list, not the last page. A second page with 0 rows
                    // after a first page of 20 keeps the empty view hidden.
                    emptyBinding.rlEmpty.visibility = if (patients.isNotEmpty()) View.GONE else View.VISIBLE
                }

                override fun fail(msg: String?) {
                    binding.smartRefresh.finishRefresh()
                    binding.smartRefresh.finishLoadMore()
                    // Restores the page number so the next load-more asks for the page that
                    // failed.
                    if (pageIndex > 1) pageIndex--
                    ToastUtils.showToast(msg)
                }

                override fun subDis(disposable: Disposable?) {}
            }
        )
    }

    private fun showCallDialog(phone: String, patient: HgPatient?) {
        // The sheet has a single item, the phone number, so position 0 is the only choice.
        ActionSheetDialog(this, arrayOf(phone), null).apply {
            itemTextColor(Color.parseColor("#007AFF"))
            cancelTextColor(Color.parseColor("#ff0000"))
            isTitleShow(false)
            setOnOperItemClickL { _, _, position, _ ->
                dismiss()
                if (position == 0) {
                    CallPhoneUtils.callPhone(this@RetrospectivePatientListSearchActivity, phone)
                    // Reports isCall 1 only on a patient's first call (isCall 0); a null or 1
                    // value sends nothing. The success callback then starts another refresh
                    // besides the one from dismissal.
                    if (patient != null && patient.isCall == 0) {
                        submitFollowUp(patient.patientId, followUpStatus = null, isCall = 1, remark = "")
                    }
                }
            }
            // Any dismissal refreshes the list, whether or not the number was chosen.
            setOnDismissListener { binding.smartRefresh.autoRefresh() }
        }.show()
    }

    private fun showVisitExplainDialog(patient: HgPatient, view: View) {
        // The result layout is used only when follow-up status is 2 and a remark exists; every
        // other case uses the entry layout.
        val layoutId = if (patient.patientFollowUpStatus != 2) {
            R.layout.visit_explain_dialog
        } else {
            if (!patient.followUpRemark.isNullOrEmpty()) R.layout.visit_explain_result_dialog else R.layout.visit_explain_dialog
        }
        CommonDialog.showCenterDialog(
            this,
            "随访情况",
            patient.followUpRemark ?: "",
            layoutId,
            patient.patientFollowUpStatus,
            "请填写随访记录",
            object : CommonDialog.ConfirmParamsListener {
                override fun onConfirm(params: MutableMap<String, Any?>) {
                    // Reads isComplete and remark from the dialog; a value of another type becomes
                    // null through the safe cast. isCall is sent as null.
                    submitFollowUp(patient.patientId, params["isComplete"] as? Int, null, params["remark"] as? String)
                }

                override fun onCancel() {}
            }
        )
    }

    private fun submitFollowUp(patientId: String?, followUpStatus: Int?, isCall: Int?, remark: String?) {
        // The loading dialog shown here is dismissed in both success and fail.
        showDialogLoad()
        val params = mutableMapOf<String, Any?>(
            "patientId" to patientId,
            "projectId" to projectId,
            "followUpStatus" to followUpStatus,
            "isCall" to isCall,
            "remark" to remark
        )
        PatientMode.getInstance().loadVideoSimple(
            ApiClientHolder.getApiService().updateFollowUp(params),
            object : ResponseCallback<Any> {
                override fun success(data: Any?) {
                    dismissDialogLoad()
                    // Only success refreshes the list. Failure shows the message and nothing else.
                    binding.smartRefresh.autoRefresh()
                }

                override fun fail(msg: String?) {
                    ToastUtils.showToast(msg)
                    dismissDialogLoad()
                }

                override fun subDis(disposable: Disposable?) {
                    // Hands the subscription to the activity's disposables.
                    addDisposables(disposable)
                }
            }
        )
    }

    private fun countLocalImages(patientId: String?): Int {
        // Uses equality, so a null patientId counts the images whose patientId is also null.
        return localImages.filter { it.patientId == patientId }.size
    }

    private fun updateClearButtonVisibility() {
        val hasText = binding.etExpress.text.toString().trim().isNotEmpty()
        binding.igClear.visibility = if (hasText) View.VISIBLE else View.GONE
    }

}
