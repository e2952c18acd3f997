/*
 * Searches the current project's patients by keyword and shows the results, page by page, in a
 * pull-to-refresh list. From each row the user can open a collection flow, share a link over
 * WeChat, or download the patient's images. A search action calls autoRefresh, whose refresh
 * handler resets pageIndex to 1 and clears visitList before loadPatientList fetches. Load-more
 * increments pageIndex and appends the next page to the same list. visitList is the adapter's
 * backing list and is changed in place, so every change must be followed by notifyDataSetChanged.
 */
package com.lordator.red.trail.ui.universalquickentry.activity

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.callback2.singleClick
import app.zenvira.GsonHelper
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.QuickEntryToDoTaskList
import com.lordator.red.trail.bean.QuickEntryVisitList
import com.lordator.red.trail.bean.ShareLink
import com.lordator.red.trail.bean.SharePatient
import com.lordator.red.trail.databinding.ActivityPrescreenPatientSearchBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.DownloadUtils
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.ShareUtils
import com.lordator.red.trail.utils.ToastUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.disposables.Disposable

class UQEPatientListSearchActivity : BaseActivity() {
    /**
     * Set in bindView, which init calls first, so no other method may run before init.
     */
    private lateinit var binding: ActivityPrescreenPatientSearchBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding
    /**
     * The adapter receives this same list instance, so rows appear only after it is mutated and
     * the adapter is notified.
     */
    private val visitList = mutableListOf<QuickEntryVisitList>()
    private lateinit var adapter: BaseRecyclerAdapter<QuickEntryVisitList>
    private lateinit var wxApi: IWXAPI
    /**
     * 1-based page number sent with a fixed page size of 10; the fail callback lowers it again, so
     * a retried load-more asks for the same page.
     */
    private var pageIndex = 1
    private var projectId = ""
    private var searchKeyword = ""

    /**
     * Input is trimmed before the check, so text made only of spaces keeps the clear icon hidden.
     */
    private fun updateClearIcon() {
        val input = binding.etExpress.text.toString().trim()
        binding.igClear.visibility = if (input.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Binds to the first child of the content frame instead of inflating, so the content view must
     * already be set from getLayoutId; the !! calls throw if the content frame or rl_empty is
     * missing.
     */
    private fun bindView() {
        val itemView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityPrescreenPatientSearchBinding.bind(itemView)
        emptyBinding = LayoutEmptyViewBinding.bind(itemView.findViewById<View>(R.id.rl_empty)!!)
    }

    /**
     * Order matters: the bindings must exist before the listeners touch them, and initAdapter must
     * run before initRefresh because the refresh handlers call adapter.notifyDataSetChanged.
     */
    override fun init() {
        bindView()
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER")
        // sharePatients hands wxApi to ShareUtils, so the API must be created and registered here
        // before any share icon is tapped.
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER")
        projectId = Constants.UserCommon.projectBean?.id.orEmpty()
        initListeners()
        binding.etExpress.requestFocus()
        initAdapter()
        initRefresh()
    }

    override fun getLayoutId() = R.layout.activity_prescreen_patient_search


    @SuppressLint("SetTextI18n")
    private fun initAdapter() {
        adapter =
            object : BaseRecyclerAdapter<QuickEntryVisitList>(this, visitList, R.layout.uqe_patient_list_item) {
                // Text rule for name and info: null stays null, an empty string shows "--", and
                // anything else is trimmed, so "  " becomes an empty label rather than "--"
                // because ifEmpty runs before trim.
                override fun onBind(holder: BaseRcvHolder, t: QuickEntryVisitList, position: Int) {
                    holder.findView<TextView>(R.id.tvPatientName)?.text =
                        t.firstText?.let {
                            it.ifEmpty {
                                "--"
                            }.trim()
                        }
                    holder.findView<TextView>(R.id.tvPatientInfo)?.text =
                        t.secondText?.let {
                            it.ifEmpty {
                                "--"
                            }.trim()
                        }
                    val tvStatus = holder.findView<TextView>(R.id.tvStatus)
                    val tvRightStatus = holder.findView<TextView>(R.id.tvRightStatus)
                    // Both status views get the same label; the visibility rules below decide
                    // which one is shown.
                    updatePrescreenStatus(tvStatus, t.prescreenStatus)
                    updatePrescreenStatus(tvRightStatus, t.prescreenStatus)

                    val ivDownload = holder.findView<ImageView>(R.id.ivDownload)
                    val ivShared = holder.findView<ImageView>(R.id.ivShared)
                    // When the project's isShare is 1, the download and share icons and the left
                    // status are shown and the right status is hidden; any other value, including
                    // a null project, gives the reverse.
                    ivDownload?.visibility = if (Constants.UserCommon.projectBean?.isShare == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    ivShared?.visibility = if (Constants.UserCommon.projectBean?.isShare == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    tvRightStatus?.visibility = if (Constants.UserCommon.projectBean?.isShare == 1) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    tvStatus?.visibility = if (Constants.UserCommon.projectBean?.isShare == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // Prescreen state is cleared first so the previous patient's data cannot carry
                    // over; then the id, name and reserve number are filled, with nulls turned
                    // into empty strings.
                    holder.itemView.setOnClickListener {
                        clearPrescreen()
                        PrescreenRepository.getInstance().setPatientId(t.patientId ?: "")
                        PrescreenRepository.getInstance().fillMissing(
                            patientName = t.patientName ?: "",
                            reserveNumber = t.reserveNumber ?: ""
                        )
                        // collectProcess 1 opens the multi-visit flow; any other value, including
                        // a null project, opens the single-collection flow.
                        if (Constants.UserCommon.projectBean?.collectProcess == 1){
                            //多次采集
                            AnkoInternals.internalStartActivity(
                                this@UQEPatientListSearchActivity,
                                UQEMultiVisitProcessActivity::class.java,
                                arrayOf()
                            )
                        }else{
                            //单次采集
                            AnkoInternals.internalStartActivity(
                                this@UQEPatientListSearchActivity,
                                UQECollectProcessActivity::class.java,
                                arrayOf()
                            )
                        }
                    }



                    // Shares only this row's patient, as a one-element list; null ids and reserve
                    // numbers become empty strings.
                    ivShared?.setOnClickListener {
                        sharePatients(
                            arrayListOf(
                                SharePatient(
                                    t.patientId.orEmpty(),
                                    t.reserveNumber.orEmpty()
                                )
                            )
                        )
                    }
                    ivDownload?.setOnClickListener {
                        CommonDialog.showTipsDialog(
                            this@UQEPatientListSearchActivity,
                            "确定下载图片？",
                            listener = object : CommonDialog.ConfirmListener {
                                override fun onConfirm() {
                                    // From Android Q on, the download starts without a storage
                                    // permission request; below Q it starts only if
                                    // requestAllPermission returns true, otherwise this tap does
                                    // nothing.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || PermissionUtils.requestAllPermission(
                                            this@UQEPatientListSearchActivity,
                                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        )
                                    ) {
                                        downloadPatientImages(t)
                                    }
                                }

                                override fun onCancel() {
                                }
                            })
                    }


                }
            }
        binding.recyclerView.adapter = adapter
    }

    /**
     * 搜索逻辑
     */
    private fun initListeners() {
        // 软键盘搜索
        binding.etExpress.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // This trimmed text is only checked here; loadPatientList reads and trims the
                // field again, so whatever is in the field when the request runs is what gets
                // searched.
                val input = binding.etExpress.text.toString().trim()
                searchKeyword = input
                // Only a non-empty keyword starts a refresh; an empty one just shows a toast and
                // leaves the current list in place.
                if (input.isNotEmpty()) {
                    // 用已有 pageIndex，不强制重置为1，由外部刷新时重设
                    binding.smartRefresh.autoRefresh()
                } else {
                    ToastUtils.showToast(getString(R.string.input_search_content))
                }
                closeMethod()
                // Returning true consumes the search action; any other IME action returns false,
                // so the system handles it as usual.
                true
            } else false
        }

        // 实时更新清空按钮显示状态
        binding.etExpress.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateClearIcon()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.tvCancel.singleClick { finish() }



        // Clearing the text fires afterTextChanged, which hides the clear icon again.
        binding.igClear.singleClick { binding.etExpress.text.clear() }
    }

    private fun initRefresh() {
        binding.smartRefresh.setOnRefreshListener {
            // The page is reset and the rows are cleared and notified before the request, so old
            // results never mix with the new search.
            pageIndex = 1
            visitList.clear()
            adapter.notifyDataSetChanged()
            loadPatientList()
        }
        binding.smartRefresh.setOnLoadMoreListener {
            // Incremented before the request; if the request fails, the fail callback undoes this.
            pageIndex++
            loadPatientList()
        }
    }

    private fun loadPatientList() {
        val input = binding.etExpress.text.toString().trim()
        // Both the refresh and load-more indicators are stopped here, because this path can be
        // reached from either handler and would otherwise leave a spinner running.
        if (input.isEmpty()) {
            ToastUtils.showToast("请输入搜索关键字")
            binding.smartRefresh.finishRefresh()
            binding.smartRefresh.finishLoadMore()
            return
        }
        // The search is scoped to the current project and user. hospitalIds and prescreenStatus
        // are sent as empty strings, isTask as 0, and the page size of 10 must match the
        // end-of-data check in success.
        val map = mutableMapOf<String, Any?>().apply {
            put("projectId", Constants.UserCommon.projectBean?.id)
            put("userId", Constants.UserCommon.userInfo?.userId)
            put("hospitalIds", "")
            put("prescreenStatus", "")
            put("keyWord", input)
            put("pageIndex", pageIndex)
            put("pageSize", 10)
            put("isTask", 0)
        }
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getTodoTaskList(map),
            object : ResponseCallback<QuickEntryToDoTaskList> {
                @SuppressLint("NotifyDataSetChanged")
                override fun success(data: QuickEntryToDoTaskList?) {
                    binding.smartRefresh.finishRefresh()
                    val size = data?.dataList?.size ?: 0
                    // A short page means no more data: for example, 7 rows stops load-more.
                    // Exactly 10 rows allows one more load-more, which may come back empty and
                    // then stop.
                    if (size < 10) {
                        binding.smartRefresh.finishLoadMoreWithNoMoreData()
                    } else {
                        binding.smartRefresh.finishLoadMore()
                    }
                    // A null response or null dataList adds nothing, but the empty view below is
                    // still updated.
                    data?.dataList?.let {
                        visitList.addAll(it)
                        adapter.notifyDataSetChanged()
                    }
                    // The empty view shows only when the whole accumulated list is empty, not just
                    // the latest page.
                    emptyBinding.rlEmpty.visibility = if (visitList.isNotEmpty()) View.GONE else View.VISIBLE
                }

                override fun fail(message: String?) {
                    // Undoes the load-more increment: a failed page 3 sets pageIndex back to 2, so
                    // the next load-more asks for page 3 again. A failed page 1 stays at 1.
                    if (pageIndex > 1) pageIndex--
                    binding.smartRefresh.finishRefresh()
                    binding.smartRefresh.finishLoadMore()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    // Handing the subscription to the base activity lets it be disposed together
                    // with the screen.
                    addDisposables(disposable)
                }
            }
        )
    }










    /**
     * 下载图片
     */
    private fun downloadPatientImages(t: QuickEntryVisitList) {
        // The loading dialog is dismissed here only on failure or when there are no images; with
        // images, the list goes straight to DownloadUtils.
        showDialogLoad()
        val map = mutableMapOf<String, Any?>()
        map["projectId"] = Constants.UserCommon.projectBean?.id
        map["patientId"] = t.patientId
        map["visitId"] = t.visitId
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getPatientImages(map),
            object : ResponseCallback<List<String>> {
                override fun success(data: List<String>?) {
                    // A null or empty image list counts as no images, so the loading dialog is
                    // closed and a toast is shown instead.
                    if (data.isNullOrEmpty()) {
                        dismissDialogLoad()
                        ToastUtils.showToast("暂无图片")
                    } else {
                        DownloadUtils.downloadImages(
                            this@UQEPatientListSearchActivity, data
                        )
                    }
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }











    /**
     * 分享
     */
    private fun sharePatients(patients: MutableList<SharePatient>) {
        showDialogLoad()
        val map = mutableMapOf<String, Any?>()
        map["projectId"] = Constants.UserCommon.projectBean?.id
        // The patients are sent as one JSON string under sharingPatients, not as separate fields.
        map["sharingPatients"] = GsonHelper.getInstance().gson.toJson(patients)
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getShareLink(map),
            object : ResponseCallback<ShareLink> {
                override fun success(data: ShareLink?) {
                    dismissDialogLoad()
                    // A null response closes the dialog without sharing and shows no message.
                    data?.let {
                        ShareUtils.shareWxText(
                            wxApi,
                            it.url
                        )
                    }
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }


    /**
     * Only statuses 2 and 7 show a label. Any other status clears the view's text and
     * background.
     */
    private fun updatePrescreenStatus(tvStatus: TextView?, status: Int) {
        // The else branch is needed because rows are recycled; without it, a label and background
        // from an earlier row would stay on a row with another status.
        when (status) {
            2 -> {
                tvStatus?.text = "进行中"
                tvStatus?.setTextColor(resources.getColor(R.color.orange_FA, null))
                tvStatus?.setBackgroundResource(R.drawable.process_screen_status_yellow_stroke)
            }
            7 -> {
                tvStatus?.text = "已完成"
                tvStatus?.setTextColor(resources.getColor(R.color.green_54, null))
                tvStatus?.setBackgroundResource(R.drawable.process_screen_status_green_stroke)
            }
            else->{
                tvStatus?.text = ""
                tvStatus?.background = null
            }
        }
    }

}
