/*
 * A search screen that lists patient groups and their questions for one task type, paged by the
 * base list activity. Submitting a keyword from the keyboard calls refreshView, and loadData then
 * sends the keyword, page and task-type code to TaskListLoader, which answers through success or
 * fail. The expandedId field records the open group so a first-page reload can re-expand it.
 * Launching a question sets pendingRefresh, and onResume reloads the list once on return.
 */
package com.lordator.red.trail.ui.task.activity

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.task.NewPatientMode
import com.lordator.red.trail.databinding.ActivitySearchTaskBinding
import com.lordator.red.trail.ui.base.activity.BaseRecActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.task.adapter.TaskQuestionPatientGroupAdapter
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.disposables.Disposable

import app.callback2.ResponseCallback
import app.callback2.ViewClickUtils

import app.task.FilterSelector
import app.task.QuestionLauncher
import app.task.list.TaskListLoader

class TaskQuestionPatientGroupSearchActivity :
    BaseRecActivity<NewPatientMode>(),
    ResponseCallback<List<NewPatientMode>> {
    private lateinit var binding: ActivitySearchTaskBinding
    /**
     * Read from the intent extra, defaulting to 0; FilterSelector turns it into the task-type
     * code, and unsupported values make loadData skip the request.
     */
    private var status: Int = 0
    /**
     * Id of the expanded group: set on expand or question launch, cleared on collapse, and
     * re-applied only to first-page results in success.
     */
    private var expandedId: String? = null
    /**
     * Makes onResume reload exactly once after returning from a launched question.
     */
    private var pendingRefresh: Boolean = false
    /**
     * Trimmed text from the last non-empty search submit; stays empty until then.
     */
    private var searchKeyword: String = ""

    companion object {
        const val STATUS_KEY = "status"

        fun start(context: Context, status: Int) {
            // When createSearchIntent returns null, no activity is started.
            FilterSelector.createSearchIntent(context, status)?.let(context::startActivity)
        }
    }

    override fun loadData() {
        // For an unsupported status, the load is ended without a request, so no results appear.
        if (!FilterSelector.isSupportedTaskType(status)) {
            onDataLoadFinished()
            return
        }

        // Each call sends the current keyword, page and status code, with this activity receiving
        // the callbacks.
        TaskListLoader.getInstance().loadQuestionList(
            "",
            searchKeyword,
            "1",
            page,
            "全部",
            "",
            FilterSelector.taskTypeToCode(status),
            "",
            this,
            true
        )
    }

    private fun bindView() {
        // Binds to the first child of the content frame; it must run before setupListeners or
        // anything else reads binding.
        binding = ActivitySearchTaskBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    /**
     * Failures only end the load; the message is ignored and no error is shown.
     */
    override fun fail(msg: String?) {
        onDataLoadFinished()
    }

    override fun onListItemClick(position: Int) {
        val item = getItem(position) ?: return
        item.isExpanded = !item.isExpanded
        // Collapsing clears the id, so the next refresh restores no expansion.
        expandedId = if (item.isExpanded) FilterSelector.firstNonEmptyId(item) else null
        adapter?.refreshItem(position)
        if (item.isExpanded) {
            scrollToItem(position)
        }
    }

    override fun init() {
        super.init()
        bindView()
        setupListeners()
        binding.searchInput.requestFocus()
        // Any value other than 1, including a missing config, selects the no-name hint.
        val hasPatientName = Constants.Config.config?.features?.hasPatientName == 1
        binding.searchInput.hint = if (hasPatientName) getString(R.string.patient_search) else getString(R.string.patient_search_no_name)
    }

    override fun initIntent() {
        status = intent.getIntExtra(STATUS_KEY, 0)
    }

    override fun getItemDecoration() = HorizontalDividerItemDecoration.Builder(this)
        .size(Utils.dip2px(1f))
        .color(0)
        .build()

    override fun getLayoutManager() = LinearLayoutManager(this)

    private fun setupListeners() {
        binding.searchInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                searchKeyword = binding.searchInput.text.toString().trim()
                // An empty keyword shows a toast without reloading; the keyboard is closed either
                // way and true consumes the action.
                if (searchKeyword.isNotEmpty()) {
                    refreshView()
                } else {
                    ToastUtils.showToast(getString(R.string.input_search_content))
                }
                closeMethod()
                true
            } else {
                false
            }
        }
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                updateClearVisibility()
            }
        })
        val cancelView = binding.cancelText
        // Ignore repeated clicks within 300 ms
        cancelView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Checkable views skip the time check and act on every click.
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(cancelView) > 300L || cancelView is Checkable) {
                ViewClickUtils.setLastClickTime(cancelView, currentTimeMillis)
                finish()
            }
        }
        val clearView = binding.clearButton
        clearView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ViewClickUtils.getLastClickTime(clearView) > 300L || clearView is Checkable) {
                ViewClickUtils.setLastClickTime(clearView, currentTimeMillis)
                // Clearing fires afterTextChanged, which hides this button; the list is not
                // reloaded.
                binding.searchInput.text.clear()
            }
        }
        updateClearVisibility()
    }

    private fun scrollToItem(position: Int) {
        val recyclerView = getRecyclerView() ?: return
        // The first post lets layout finish so the row view can be found; a row that is not laid
        // out ends the scroll silently.
        recyclerView.post {
            val itemView = recyclerView.layoutManager?.findViewByPosition(position) ?: return@post
            recyclerView.post { smoothScrollItemVisible(recyclerView, itemView) }
        }
    }

    override fun onResume() {
        super.onResume()
        if (pendingRefresh) {
            pendingRefresh = false
            refreshView()
        }
    }

    override fun createAdapter(): BaseRecAdapter<NewPatientMode> {
        return TaskQuestionPatientGroupAdapter(
            { group, question ->
                expandedId = FilterSelector.firstNonEmptyId(group)
                pendingRefresh = true
                QuestionLauncher.launchQuestion(this, status, question)
            },
            { position, checked ->
                if (checked) {
                    scrollToItem(position)
                }
            }
        )
    }

    private fun smoothScrollItemVisible(recyclerView: RecyclerView, itemView: View) {
        val visibleBottom = recyclerView.height - recyclerView.paddingBottom
        // Example: height 1000, paddingBottom 0, row bottom 980, 16dp = 32 px gives dy 12, a 12 px
        // scroll; a row ending at least 16dp above the bottom gives dy ≤ 0 and no scroll.
        val dy = itemView.bottom - visibleBottom + Utils.dip2px(16f)
        if (dy > 0) {
            recyclerView.smoothScrollBy(0, dy)
        }
    }

    private fun updateClearVisibility() {
        binding.clearButton.visibility =
            if (binding.searchInput.text.toString().trim().isEmpty()) View.GONE else View.VISIBLE
    }

    override fun subDis(c: Disposable?) {
        // Subscriptions are passed to the base class through addDisposables.
        addDisposables(c)
    }

    override fun success(result: List<NewPatientMode>?) {
        // Only the first page re-marks expansion; later pages are shown unchanged.
        if (page <= 1) {
            FilterSelector.markExpanded(result, expandedId)
        }
        showData(result)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_task
    }

    override fun isFirstLoad(): Boolean {
        return false
    }

    override fun isShowLoading(): Boolean {
        return false
    }

}
