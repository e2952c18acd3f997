/*
 * Shows a paged, pull-to-refresh list of AE processing items that can be narrowed by a status
 * picked from a dropdown popup. The chosen filter maps to a numeric status (1, 2 or null), which
 * is sent to the view model. Each list the view model publishes goes to the adapter, and once the
 * adapter has applied it, finishRefresh ends the refresh and load-more indicators. refreshPending
 * links the two sides: reloadWithFilter sets it and finishRefresh clears it. Every onResume
 * reloads with the current filter, and item clicks open a follow-up screen.
 */
package com.lordator.red.trail.ui.ae

import ae.melsatia.AeProcessingItemListener
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityAeProcessingBinding
import com.lordator.red.trail.mvvm.base.BaseActivity
import com.lordator.red.trail.ui.ae.adapter.AeProcessingAdapter
import com.lordator.red.trail.ui.ae.model.AeProcessingItem
import com.lordator.red.trail.ui.ae.viewmodel.AeProcessingViewModel
import com.lordator.red.trail.utils.AnkoInternals

class AeProcessingActivity :
    BaseActivity<ActivityAeProcessingBinding, AeProcessingViewModel>(),
    AeProcessingItemListener {

    /**
     * Created in setupViews, so the observer reaches it through a safe call.
     */
    private var adapter: AeProcessingAdapter? = null
    /**
     * Holds the last popup created, so toggleFilterPopup can dismiss an open one instead of
     * stacking a second.
     */
    private var popupWindow: PopupWindow? = null
    private var refreshPending = false

    /**
     * These strings are used both for comparison and as the visible label text in
     * updateFilterLabel.
     */
    object FilterType {
        const val ALL = "全部"
        const val UNJUDGED = "未判定"
        const val FOLLOWUP = "跟进中"
    }

    /**
     * Starts as ALL, so the first onResume loads with a null status.
     */
    private var filterType = FilterType.ALL

    override val viewModel: AeProcessingViewModel by viewModels()

    override fun createBinding(): ActivityAeProcessingBinding =
        ActivityAeProcessingBinding.inflate(layoutInflater)


    /**
     * The first load is left to onResume, which runs after this method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAeProcessingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        updateFilterLabel()
    }

    override fun onResume() {
        super.onResume()
        loadCurrentFilter()
    }

    // 加载当前筛选类型
    private fun loadCurrentFilter() {
        // ALL falls to the else branch and passes null, UNJUDGED passes 1 and FOLLOWUP passes 2.
        val status = when (filterType) {
            FilterType.UNJUDGED -> 1
            FilterType.FOLLOWUP -> 2
            else -> null
        }
        viewModel.filterByStatus(status)
    }

    /**
     * Same mapping as loadCurrentFilter; the only difference is that it raises refreshPending.
     */
    private fun reloadWithFilter() {
        val status = when (filterType) {
            FilterType.UNJUDGED -> 1
            FilterType.FOLLOWUP -> 2
            else -> null
        }
        // Set only on a filter change. The onResume reload leaves it false, so returning from
        // another screen does not jump to the top unless isRefreshing is true.
        refreshPending = true
        viewModel.filterByStatus(status)
    }

    /**
     * Pull-down reloads the first page and pull-up requests the next page; both end in
     * finishRefresh once the resulting list has been submitted.
     */
    private fun setupRefreshLayout() = with(binding.smartRefresh) {
        attachRecyclerView(binding.recyclerView)
        setOnRefreshListener {
            viewModel.reloadFirstPage()
        }
        setOnLoadMoreListener {
            viewModel.loadNextPage()
        }
        setEnableRefresh(true)
        setEnableLoadMore(true)
        setReboundDuration(100)
    }

    private fun setupViews() {
        // The activity is passed as the AeProcessingItemListener, so child clicks in the list
        // arrive at onItemChildClick.
        adapter = AeProcessingAdapter(this)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@AeProcessingActivity)
            adapter = this@AeProcessingActivity.adapter
        }
        setupRefreshLayout()

        // 返回按钮
        binding.btnBack.setOnClickListener { finish() }

        // 搜索按钮
        binding.btnSearch.setOnClickListener {
            AnkoInternals.internalStartActivity(this, AeSearchActivity::class.java, arrayOf())
        }

        // 筛选
        binding.tvFilter.setOnClickListener {
            toggleFilterPopup()
        }
    }

    /**
     * A tap while the popup is showing closes it instead of rebuilding it.
     */
    private fun toggleFilterPopup() {
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
            return
        }

        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.popup_ae_filter, null)

        // The width matches the header so the dropdown lines up with it, and focusable true lets a
        // touch outside dismiss it.
        popupWindow = PopupWindow(
            popupView,
            binding.llFilterHeader.width,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            setBackgroundDrawable(ContextCompat.getDrawable(this@AeProcessingActivity, R.drawable.popup_background_shadow))
            isOutsideTouchable = true
            animationStyle = R.style.PopupAnimation
        }

        // 显示遮罩
        binding.viewDimOverlay.visibility = View.VISIBLE
        // 关闭时隐藏遮罩
        popupWindow?.setOnDismissListener {
            binding.viewDimOverlay.visibility = View.GONE
        }

        // 初始化勾选状态
        val cbAll = popupView.findViewById<CheckBox>(R.id.cbFilterAll)!!
        val cbConfirm = popupView.findViewById<CheckBox>(R.id.cbFilterConfirm)!!
        val cbFollowup = popupView.findViewById<CheckBox>(R.id.cbFilterFollowup)!!
        val checkBoxes = listOf(cbAll, cbConfirm, cbFollowup)

        // All boxes are cleared first, so exactly one box, the one matching filterType, is checked
        // when the popup opens.
        checkBoxes.forEach { it.isChecked = false }
        when (filterType) {
            FilterType.UNJUDGED -> cbConfirm.isChecked = true
            FilterType.FOLLOWUP -> cbFollowup.isChecked = true
            FilterType.ALL -> cbAll.isChecked = true
        }

        // Example: with filterType FOLLOWUP, tapping cbFollowup gives newType FOLLOWUP, which
        // equals filterType and is not ALL, so targetType becomes ALL and the list reloads
        // unfiltered. Tapping cbAll while already on ALL leaves targetType equal to filterType, so
        // the popup just closes with no reload.
        val clickListener = { clicked: CheckBox ->
            val newType = when (clicked.id) {
                R.id.cbFilterConfirm -> FilterType.UNJUDGED
                R.id.cbFilterFollowup -> FilterType.FOLLOWUP
                else -> FilterType.ALL
            }
            // 再次点击当前类型时恢复为全部
            val targetType = if (newType != filterType || newType == FilterType.ALL) newType else FilterType.ALL
            if (targetType != filterType) {
                filterType = targetType
                updateFilterLabel()
                reloadWithFilter()
            }
            popupWindow?.dismiss()
        }

        checkBoxes.forEach { cb ->
            cb.setOnClickListener { clickListener(cb) }
        }

        popupWindow?.showAsDropDown(binding.llFilterHeader)
    }


    /**
     * ALL shows the generic caption in grey with the default icon; any other filter shows its own
     * FilterType string in the main colour with the checked icon.
     */
    private fun updateFilterLabel() {
        if (filterType == FilterType.ALL) {
            binding.tvFilter.text = "处理类型"
            binding.tvFilter.setTextColor(ContextCompat.getColor(this, R.color.black_66))
            binding.tvFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.top_check_default, 0
            )
        } else {
            binding.tvFilter.text = filterType
            binding.tvFilter.setTextColor(ContextCompat.getColor(this, R.color.main_color))
            binding.tvFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.top_check_check, 0
            )
        }
    }

    /**
     * 结束刷新（根据是否有更多数据来控制底部行为）
     */
    private fun finishRefresh() {
        // Scroll to the top only when isRefreshing is true or a filter change set refreshPending, then
        // clear the flag so later pages keep their scroll position.
        if (binding.smartRefresh.isRefreshing || refreshPending) {
            binding.recyclerView.scrollToPosition(0)
            refreshPending = false
        }
        // Runs after every submitted list, including load-more pages, so it ends both indicators
        // each time.
        binding.smartRefresh.finishRefresh()
        // hasMore decides whether the footer switches to its no-more-data state or stays able to
        // load again.
        if (!viewModel.hasMore()) {
            binding.smartRefresh.finishLoadMoreWithNoMoreData()
        } else {
            binding.smartRefresh.finishLoadMore()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.patientGroupList.observe(this) { list ->
            adapter?.submitList(list) {
                finishRefresh()
            }
        }

        // The total shown comes from totalCountLiveData, not from the size of the submitted list.
        viewModel.totalCountLiveData.observe(this) { total ->
            binding.tvTotalCount.text = "总数 ($total)"
        }
    }

    override fun onItemChildClick(item: AeProcessingItem, parentPosition: Int, childPosition: Int) {
        // aeId is sent as a string extra together with the patient short name and number.
        AnkoInternals.internalStartActivity(
            this,
            AEFollowUpActivity::class.java,
            arrayOf(
                "patientNameShort" to item.patientNameShort,
                "patientNumber" to item.patientNumber,
                "aeId" to item.aeId.toString()
            )
        )
    }

    companion object {
        /**
         * Starts the screen from any Context with no extras; filterType always begins as ALL.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AeProcessingActivity::class.java))
        }
    }
}
