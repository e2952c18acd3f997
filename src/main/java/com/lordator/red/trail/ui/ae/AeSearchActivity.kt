/*
 * Searches the AE processing list by keyword. The keyboard's search action stores the trimmed text
 * in keyword and passes it to the view model. The view model's page list and total count are
 * observed to fill the adapter, the empty view and the count label. Pull-to-refresh and load-more
 * reach the view model only while a keyword is set; otherwise they just close their indicator.
 * Tapping a row's child opens the follow-up screen for that AE.
 */
package com.lordator.red.trail.ui.ae

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ae.melsatia.AeProcessingItemListener
import com.lordator.red.trail.databinding.ActivityAeSearchBinding
import com.lordator.red.trail.mvvm.base.BaseActivity
import com.lordator.red.trail.ui.ae.adapter.AeProcessingAdapter
import com.lordator.red.trail.ui.ae.model.AeProcessingItem
import com.lordator.red.trail.ui.ae.viewmodel.AeProcessingViewModel
import com.lordator.red.trail.utils.AnkoInternals

/**
 * Search of the AE processing list: the keyword typed in the search bar is sent with the list
 * request (AeProcessingViewModel.search), results page like the processing list, and a tapped AE
 * opens its follow-up screen.
 */
class AeSearchActivity :
    BaseActivity<ActivityAeSearchBinding, AeProcessingViewModel>(),
    AeProcessingItemListener {

    override val viewModel: AeProcessingViewModel by viewModels()

    private var adapter: AeProcessingAdapter? = null
    /**
     * Holds the last submitted search text, trimmed. It is empty until a search with text, and it
     * becomes empty again when a blank search is submitted.
     */
    private var keyword = ""

    override fun createBinding(): ActivityAeSearchBinding = ActivityAeSearchBinding.inflate(layoutInflater)

    override fun initView() {
        adapter = AeProcessingAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        with(binding.smartRefresh) {
            attachRecyclerView(binding.recyclerView)
            // With no keyword both gestures are closed at once, so no request goes out. With a
            // keyword they reload page one or fetch the next page.
            setOnRefreshListener { if (keyword.isEmpty()) finishRefresh() else viewModel.reloadFirstPage() }
            setOnLoadMoreListener { if (keyword.isEmpty()) finishLoadMore() else viewModel.loadNextPage() }
            setEnableLoadMore(true)
        }
        // The count and the empty view stay hidden until results arrive, so the screen opens blank
        // instead of showing the no-data view before any search.
        binding.tvTotalCount.visibility = View.GONE
        binding.llEmpty.visibility = View.GONE

        val header = binding.searchHeader
        header.tvCancel.setOnClickListener { finish() }
        header.igClear.visibility = View.GONE
        header.igClear.setOnClickListener { header.etExpress.text.clear() }
        header.etExpress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Clearing through the icon also fires this watcher, which hides the icon again.
                header.igClear.visibility = if (s.isNullOrBlank()) View.GONE else View.VISIBLE
            }
        })
        header.etExpress.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyword is overwritten even when the trimmed text is empty. That turns
                // refresh and load-more into no-ops while the previous results stay on screen.
                // Returning true consumes the search action.
                keyword = header.etExpress.text.toString().trim()
                if (keyword.isNotEmpty()) viewModel.search(keyword)
                true
            } else {
                false
            }
        }
        header.etExpress.requestFocus()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every delivered list ends the refresh. The load-more footer closes normally while
        // hasMore() holds and switches to its no-more-data state otherwise.
        viewModel.patientGroupList.observe(this) { list ->
            adapter?.submitList(list)
            binding.smartRefresh.finishRefresh()
            if (viewModel.hasMore()) {
                binding.smartRefresh.finishLoadMore()
            } else {
                binding.smartRefresh.finishLoadMoreWithNoMoreData()
            }
            binding.llEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.totalCountLiveData.observe(this) { total ->
            binding.tvTotalCount.visibility = View.VISIBLE
            binding.tvTotalCount.text = "总数 ($total)"
        }
    }

    override fun onItemChildClick(item: AeProcessingItem, parentPosition: Int, childPosition: Int) {
        // The AE id is passed as a string extra, alongside the patient's short name and number.
        // The positions are not used.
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
}
