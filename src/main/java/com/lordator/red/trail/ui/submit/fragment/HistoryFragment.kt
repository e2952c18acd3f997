/*
 * Shows the question history for one question in a list that neither refreshes nor loads more, so
 * it makes one request when data loads. initData reads a serialized QuestionMode from the
 * "question_mode" argument. loadData sends that mode's ids, the project id and the first role's id
 * to getQuestionHistoryList. On success the non-null entries are added and the scroll view returns
 * to the top. On failure the empty state is shown. The view binding lives from onViewCreated until
 * onDestroyView.
 */
package com.lordator.red.trail.ui.submit.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.submission.HistoryEntity
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.databinding.FhHistoryBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.fragment.BaseRecFragment
import com.lordator.red.trail.ui.submit.adapter.HistoryAdapter
import com.lordator.red.trail.utils.Constants
import io.reactivex.disposables.Disposable

class HistoryFragment : BaseRecFragment<HistoryEntity>() {
    private var questionMode: QuestionMode? = null

    private var _binding: FhHistoryBinding? = null
    private val binding: FhHistoryBinding
        get() = _binding!!


    override fun loadData() {

        val userCommon = Constants.UserCommon
        // The first role in the list is used; if the list is empty, the role id sent is null.
        val roleBean = userCommon.projectBean?.roleList?.getOrNull(0)
        // If initData found no QuestionMode, every id taken from it is sent as null.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getQuestionHistoryList(
                userCommon.projectBean?.id,
                questionMode?.dataId,
                questionMode?.patientId,
                questionMode?.visitId,
                questionMode?.moduleId,
                questionMode?.fieldId,
                roleBean?.id,
                questionMode?.rowId
            ),
            object : ResponseCallback<List<HistoryEntity?>?> {
                override fun success(data: List<HistoryEntity?>?) {
                    addData(data?.filterNotNull())
                    binding.nestedScroll.scrollTo(0,0)

                }

                override fun fail(msg: String?) {
                    updateEmptyState()
                }

                // The request's disposable is handed to addDisposable.
                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }
            })
    }

    override fun initView() {
        super.initView()
        schedulePadding()
    }

    override fun initData(){
        if(arguments == null){
            return
        }
        val query  = this.arguments?.getSerializable("question_mode")
        if (query != null) {
            questionMode = query as QuestionMode?
        }

    }
    private fun schedulePadding() {
        // The top padding is applied 100 ms after setup. The callback reads _binding rather than
        // binding, so if the view is destroyed within the delay the padding step is skipped
        // instead of throwing.
        binding.recyclerView.postDelayed({
            _binding?.recyclerView?.setPadding(
                0,
                resources.getDimensionPixelSize(R.dimen.dp_10),
                0,
                0
            )
        }, 100)
    }


    override fun getLayoutId(): Int {
        return R.layout.fh_history
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }



    override fun createAdapter(): BaseRecAdapter<HistoryEntity> {
        return HistoryAdapter()
    }

    override fun onItemClick(position: Int) {

    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    } 
    
    override fun onDestroyView() {
        // The binding is cleared when the view goes, because the fragment can outlive it. After
        // this, binding throws while _binding?. calls do nothing.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is assigned before calling super, so it is already set while the base
        // onViewCreated runs.
        _binding = FhHistoryBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
    }
}
