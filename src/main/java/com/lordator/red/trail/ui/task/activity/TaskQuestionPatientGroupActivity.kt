/*
 * Hosts the patient-grouped question list for one task status, with a horizontal filter bar above
 * it. start packs the status, title, a CTMS flag and the filter options into the intent, and
 * initIntent copies them into fields. init binds the views, attaches
 * TaskQuestionPatientGroupFragment synchronously and then asks it for page 1 with the handed-over
 * filters. Each filter cell opens a popup, and a confirmed choice updates that FilterOption in the
 * shared filterOptions list, redraws the bar and reloads the fragment from page 1. The search icon
 * opens the search screen for the same status.
 */
package com.lordator.red.trail.ui.task.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback2.ScreeningCallback
import app.callback2.singleClick
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.FilterOption
import com.lordator.red.trail.bean.ScreeningOption
import com.lordator.red.trail.databinding.ActivityTaskQuestionPatientGroupBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.task.fragment.TaskQuestionPatientGroupFragment
import com.lordator.red.trail.ui.widget.CustomPartShadowPopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

/**
 * Questions of one task type grouped by patient: the filter bar the task list was opened with,
 * and the grouped list (TaskQuestionPatientGroupFragment) that follows it.
 */
class TaskQuestionPatientGroupActivity : BaseActivity() {

    companion object {
        const val EXTRA_STATUS = "status"
        const val EXTRA_TITLE_STR = "title_str"
        const val EXTRA_JUMP_FROM_CTMS = "jump_from_ctms"
        const val EXTRA_FILTER_OPTIONS = "filter_options"

        fun start(
            context: Context,
            status: Int,
            titleStr: String?,
            isJumpFromCtms: Boolean,
            filterOptions: ArrayList<FilterOption>
        ) {
            context.startActivity(Intent(context, TaskQuestionPatientGroupActivity::class.java).apply {
                putExtra(EXTRA_STATUS, status)
                putExtra(EXTRA_TITLE_STR, titleStr)
                putExtra(EXTRA_JUMP_FROM_CTMS, isJumpFromCtms)
                // The ArrayList goes in as a Serializable extra, so every FilterOption and what it
                // holds must be serializable at runtime, and initIntent reads it back with
                // getSerializableExtra.
                putExtra(EXTRA_FILTER_OPTIONS, filterOptions)
            })
        }
    }

    private lateinit var binding: ActivityTaskQuestionPatientGroupBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    private var status = 0
    private var titleStr: String? = null
    private var isJumpFromCtms = false
    /**
     * This is the adapter's backing list and the list passed to the fragment on every refresh. The
     * popups change its items in place, so both always see the same selections.
     */
    private val filterOptions = mutableListOf<FilterOption>()
    private var filterAdapter: BaseRecyclerAdapter<FilterOption>? = null
    private var popupView: BasePopupView? = null
    private lateinit var groupFragment: TaskQuestionPatientGroupFragment

    override fun getLayoutId(): Int = R.layout.activity_task_question_patient_group

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun initIntent() {
        status = intent.getIntExtra(EXTRA_STATUS, 0)
        titleStr = intent.getStringExtra(EXTRA_TITLE_STR)
        isJumpFromCtms = intent.getBooleanExtra(EXTRA_JUMP_FROM_CTMS, false)
        (intent.getSerializableExtra(EXTRA_FILTER_OPTIONS) as? List<FilterOption>)?.let { filterOptions.addAll(it) }
    }

    override fun init() {
        // The layout comes from getLayoutId, so the binding is taken from the content view's first
        // child. The header is bound to the toolbar's parent.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityTaskQuestionPatientGroupBinding.bind(rootView)
        headBinding = LayoutHeadViewBinding.bind(rootView.findViewById<View>(R.id.toolbar)!!.parent as View)
        initToolbar()
        initFilterRecyclerView()
        groupFragment = TaskQuestionPatientGroupFragment.create(status)
        // commitNow attaches the fragment synchronously, so the posted refresh below always finds
        // it added.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, groupFragment)
            .commitNow()
        // The fragment does not load on its own; the first page follows the filters handed over.
        binding.fragmentContainer.post { groupFragment.refreshWithFilters(filterOptions, 1) }
    }

    private fun initToolbar() {
        headBinding.toolbar.apply {
            setNavigationIcon(R.drawable.ac_default_back)
            title = ""
            setSupportActionBar(this)
        }
        headBinding.toolbar.setNavigationOnClickListener { finish() }
        // A null or empty title leaves the layout's default title text in place.
        if (!titleStr.isNullOrEmpty()) headBinding.tvTitle.text = titleStr
        with(headBinding.ivRight) {
            setImageResource(R.drawable.home_search)
            visibility = View.VISIBLE
            singleClick { TaskQuestionPatientGroupSearchActivity.start(this@TaskQuestionPatientGroupActivity, status) }
        }
    }

    private fun initFilterRecyclerView() {
        filterAdapter = object : BaseRecyclerAdapter<FilterOption>(
            this,
            filterOptions,
            R.layout.item_filter_task
        ) {
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: BaseRcvHolder, t: FilterOption, position: Int) {
                // The filters share the screen width evenly.
                val params = holder.itemView.layoutParams
                // Cells split the screen width evenly. For example, 1080 px with 3 filters gives
                // 360 px each. Integer division drops any remainder pixels.
                params.width = context.resources.displayMetrics.widthPixels / itemCount
                holder.itemView.layoutParams = params

                val tvFilter = holder.findView<TextView>(R.id.tvFilter)
                // Chosen option texts are joined with commas, for example "A,B". A null selection
                // shows the filter's name, while an empty non-null list shows an empty label.
                tvFilter.text = t.selectedOptions?.joinToString(",") { it.text } ?: t.optionName
                // A filter counts as selected only when it has at least one chosen option, which
                // switches both its text color and its arrow icon.
                val selected = !t.selectedOptions.isNullOrEmpty()
                tvFilter.setTextColor(resources.getColor(if (selected) R.color.main_color else R.color.black_66, null))
                val drawable = ContextCompat.getDrawable(
                    this@TaskQuestionPatientGroupActivity,
                    if (selected) R.drawable.top_check_check else R.drawable.top_check_default
                )
                drawable?.apply { setBounds(0, 0, minimumWidth, minimumHeight) }
                tvFilter.setCompoundDrawables(null, null, drawable, null)
                tvFilter.compoundDrawablePadding = resources.getDimension(R.dimen.dp_10).toInt()
                holder.itemView.setOnClickListener {
                    // A filter without source data opens the popup with an empty list.
                    showFilterPopup(t, t.sourceDataList ?: ArrayList(), t.selectedOptions)
                }
            }
        }
        binding.filterRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.filterRecyclerView.isNestedScrollingEnabled = false
        binding.filterRecyclerView.adapter = filterAdapter
        // Visibility is fixed at init from the handed-over filters, so the bar stays hidden when
        // none were passed.
        binding.filterRecyclerView.visibility = if (filterOptions.isEmpty()) View.GONE else View.VISIBLE
    }

    private fun showFilterPopup(
        filterOption: FilterOption,
        dataList: List<ScreeningOption>,
        selectIdList: List<ScreeningOption>?
    ) {
        // The popup is kept in a field so its own callback can dismiss it after a choice.
        popupView = XPopup.Builder(this)
            .isViewMode(true)
            .hasShadowBg(true)
            .isCenterHorizontal(true)
            .atView(binding.line)
            .asCustom(CustomPartShadowPopupView(
                this,
                dataList,
                selectIdList,
                false,
                object : ScreeningCallback {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun checked(dto: List<ScreeningOption>?) {
                        popupView?.dismiss()
                        closeMethod()
                        // A cleared selection resets every filter except reply status ("7").
                        if (dto != null) {
                            // The new choice replaces the filter's selection. The whole bar is
                            // then redrawn and the fragment reloads from page 1 with every filter.
                            filterOption.selectedOptions = dto
                        } else if (filterOption.optionId != "7") {
                            filterOption.selectedOptions = null
                        }
                        filterAdapter?.notifyDataSetChanged()
                        groupFragment.refreshWithFilters(filterOptions, 1)
                    }
                },
                filterOption.optionId == "1"
            )).show()
    }
}
