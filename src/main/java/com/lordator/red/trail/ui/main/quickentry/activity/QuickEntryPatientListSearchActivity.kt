/*
 * Searches patients by a typed keyword and shows them as a paged list; tapping a row loads that
 * patient into the prescreen repository and opens the quick-entry process screen. init binds the
 * views, reads the project id, wires up the search field and buttons, and then installs the
 * adapter and the refresh callbacks. Submitting a search stores the trimmed text in keyword and
 * starts a refresh. A refresh resets pageIndex to 1, empties visits and calls loadPatients, while
 * load-more increments pageIndex and calls it again. Each response is appended to visits, the same
 * list the adapter was built on, so the adapter and the request callbacks share that list and
 * pageIndex.
 */
package com.lordator.red.trail.ui.main.quickentry.activity

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import android.widget.TextView
import app.callback2.ResponseCallback
import app.callback2.ViewClickUtils
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.QuickEntryToDoTaskList
import com.lordator.red.trail.bean.QuickEntryVisitList
import com.lordator.red.trail.databinding.ActivityPrescreenPatientSearchBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.disposables.Disposable

class QuickEntryPatientListSearchActivity : BaseActivity() {

    lateinit var binding: ActivityPrescreenPatientSearchBinding
    lateinit var emptyBinding: LayoutEmptyViewBinding
    lateinit var mAdapter: BaseRecyclerAdapter<QuickEntryVisitList>


    /**
     * Backing list handed to the adapter; it is changed in place, so every change must be followed
     * by notifyDataSetChanged.
     */
    private val visits = mutableListOf<QuickEntryVisitList>()
    // The status view's text colours as the row layout gives them, taken from the first row bound.
    private var statusDefaultColors: ColorStateList? = null
    /**
     * One-based page sent with a fixed page size of 10.
     */
    private var pageIndex = 1
    private var projectId = ""
    /**
     * Trimmed text of the last submitted search; it stays empty until a search is submitted, and
     * loadPatients refuses to load while it is empty.
     */
    private var keyword = ""
    private lateinit var wxApi: IWXAPI
    private fun bindView() {
        // Assumes the inflated layout is the first child of the content view and contains
        // rl_empty; the !! throws if either is missing.
        val contentView = findViewById<ViewGroup>(android.R.id.content)!!
        val rootView = contentView.getChildAt(0)

        binding = ActivityPrescreenPatientSearchBinding.bind(rootView)
        emptyBinding = LayoutEmptyViewBinding.bind(rootView.findViewById<View>(R.id.rl_empty)!!)
    }

    override fun init() {
        // Must run first, because every later step reads binding.
        bindView()

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
        projectId = Constants.UserCommon.projectBean?.id.orEmpty()
        setupListeners()
        binding.etExpress.requestFocus()

        setupAdapter()
        setupRefreshLayout()
    }

    private fun setupAdapter() {
        mAdapter = object :
            BaseRecyclerAdapter<QuickEntryVisitList>(this, visits, R.layout.quick_entry_patient_list_item) {

            @SuppressLint("SetTextI18n")
            override fun onBind(holder: BaseRcvHolder, t: QuickEntryVisitList, position: Int) {

                holder.findView<TextView>(R.id.tvPatientName).text = "${t.patientName} ${t.reserveNumber}"
                holder.findView<TextView>(R.id.tvStatus).text =
                    t.prescreenStatusStr ?: ""

                // Runs on every bind so that a recycled row is restyled for its new status.
                applyStatusStyle(holder.findView(R.id.tvStatus), t.prescreenStatus)

                holder.itemView.setOnClickListener {
                    // Earlier prescreen state is cleared before the new patient id and names are
                    // set, with null fields stored as empty strings.
                    clearPrescreen()
                    PrescreenRepository.getInstance().setPatientId(t.patientId ?: "")
                    PrescreenRepository.getInstance().fillMissing(
                        patientName = t.patientName ?: "",
                        reserveNumber = t.reserveNumber ?: ""
                    )
                    AnkoInternals.internalStartActivity(
                        this@QuickEntryPatientListSearchActivity,
                        QuickEntryProcessActivity::class.java
                    )
                }
            }
        }
        binding.recyclerView.adapter = mAdapter
    }

    private fun setupListeners() {
        binding.etExpress.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // A whitespace-only entry trims to empty, so it shows the toast and no request is
                // sent.
                keyword = binding.etExpress.text.toString().trim()
                if (keyword.isNotEmpty()) {
                    // Calls the refresh listener set in setupRefreshLayout, which sends page 1.
                    binding.smartRefresh.autoRefresh() // 触发刷新
                } else {
                    ToastUtils.showToast(getString(R.string.input_search_content))
                }
                // Runs whether or not a search started; returning true consumes the search action.
                closeMethod()
                true
            } else false
        }

        binding.etExpress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Runs on every edit, including the clear done by the clear button.
                updateClearVisibility()
            }
        })

        // Both buttons ignore a repeat click that comes within 300 ms of the last one.
        binding.tvCancel.setOnClickListener(DebouncedFinishListener(binding.tvCancel))
        binding.igClear.setOnClickListener(DebouncedClearListener(binding.igClear))
    }

    private fun setupRefreshLayout() {

        binding.smartRefresh.setOnRefreshListener {
            pageIndex = 1
            visits.clear()
            // Notified before the request so the old results disappear while the new page loads.
            mAdapter.notifyDataSetChanged()
            loadPatients()
        }

        binding.smartRefresh.setOnLoadMoreListener {
            // The page number moves forward before the request is sent; fail() moves it back.
            pageIndex++
            loadPatients()
        }
    }

    private fun loadPatients() {

        // The keyword of the last submitted search is used, not the field, so a load-more stays
        // on that search even if the field's text has changed.
        val keyWord = keyword
        if (keyWord.isEmpty()) {
            // Both spinners are stopped because this path can be reached from either refresh or
            // load-more.
            binding.smartRefresh.finishRefresh()
            binding.smartRefresh.finishLoadMore()
            ToastUtils.showToast("请输入搜索关键字")
            return
        }

        // hospitalIds and prescreenStatus are sent empty; pageSize must stay equal to the 10 used
        // in success to detect the last page.
        val params = mutableMapOf<String, Any?>(
            "projectId" to Constants.UserCommon.projectBean?.id,
            "userId" to Constants.UserCommon.userInfo?.userId,
            "hospitalIds" to "",
            "prescreenStatus" to "",
            "keyWord" to keyWord,
            "pageIndex" to pageIndex,
            "pageSize" to 10,
            "isTask" to 0
        )

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getTodoTaskList(params),
            object : ResponseCallback<QuickEntryToDoTaskList> {
                override fun subDis(disposable: Disposable?) {
                    // The request's disposable is handed to the activity through addDisposables.
                    addDisposables(disposable)
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun success(data: QuickEntryToDoTaskList?) {

                    binding.smartRefresh.finishRefresh()
                    // A null response or null list counts as 0 rows.
                    val size = data?.dataList?.size ?: 0

                    // A short page ends paging. For example, 7 rows means no more data. Exactly 10
                    // rows allows one more load-more, which may return 0 rows and then ends
                    // paging.
                    if (size < 10) binding.smartRefresh.finishLoadMoreWithNoMoreData()
                    else binding.smartRefresh.finishLoadMore()

                    data?.dataList?.let {
                        visits.addAll(it)
                        mAdapter.notifyDataSetChanged()
                    }

                    // Depends on the whole list, not this page, so an empty later page keeps the
                    // earlier rows visible.
                    emptyBinding.rlEmpty.visibility =
                        if (visits.isNotEmpty()) View.GONE else View.VISIBLE
                }

                override fun fail(message: String?) {
                    // Undoes the increment from load-more. For example, if a request for page 3
                    // fails, the index returns to 2 and the next load-more asks for page 3 again.
                    // A failed page 1 stays at 1.
                    if (pageIndex > 1) pageIndex--
                    binding.smartRefresh.finishRefresh()
                    binding.smartRefresh.finishLoadMore()
                    ToastUtils.showToast(message)
                }
            }
        )
    }

    /**
     * Only statuses 2 and 7 get a text colour and background. Any other value goes back to the
     * layout's text colour and no background, so a reused row drops the style it showed before.
     */
    private fun applyStatusStyle(textView: TextView, prescreenStatus: Int) {
        // Captured only on the first call. That is before any colour is set on that view, so the
        // value holds the layout's colours even if the first row has status 2.
        if (statusDefaultColors == null) statusDefaultColors = textView.textColors
        when (prescreenStatus) {
            2 -> {
                textView.setTextColor(resources.getColor(R.color.orange_FA, null))
                textView.setBackgroundResource(R.drawable.process_screen_status_yellow_stroke)
            }
            7 -> {
                textView.setTextColor(resources.getColor(R.color.green_54, null))
                textView.setBackgroundResource(R.drawable.process_screen_status_green_stroke)
            }
            else -> {
                textView.setTextColor(statusDefaultColors)
                textView.background = null
            }
        }
    }
    private fun updateClearVisibility() {
        val inputStr = binding.etExpress.text.toString().trim()
        // Checks the trimmed text, so a field holding only spaces hides the clear icon.
        if (inputStr.isEmpty()) {
            binding.igClear.visibility = View.GONE
        } else {
            binding.igClear.visibility = View.VISIBLE
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_prescreen_patient_search
    }

    // Ignores repeated clicks within `delay` ms, except on checkable views.
    private inner class DebouncedFinishListener(
        private val view: View,
        private val delay: Long = 300L
    ) : View.OnClickListener {
        /**
         * The stored last-click time belongs to the view given at construction, not to v. For
         * example, clicks at 1000 ms and 1200 ms are 200 ms apart, which is not over 300, so the
         * second click is ignored.
         */
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = ViewClickUtils.getLastClickTime(view)
            if ((currentTime - lastClickTime) > delay || view is Checkable) {
                ViewClickUtils.setLastClickTime(view, currentTime)
                finish()
            }
        }
    }

    // Ignores repeated clicks within `delay` ms, except on checkable views.
    private inner class DebouncedClearListener(
        private val view: View,
        private val delay: Long = 300L
    ) : View.OnClickListener {
        /**
         * Same timing rule as the finish listener. A click that passes clears the field, and the
         * text watcher then hides the icon.
         */
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            val lastClickTime = ViewClickUtils.getLastClickTime(view)
            if ((currentTime - lastClickTime) > delay || view is Checkable) {
                ViewClickUtils.setLastClickTime(view, currentTime)
                // Only the field is cleared; keyword, pageIndex and the shown list keep the last
                // search.
                binding.etExpress.text.clear()
            }
        }
    }
}
