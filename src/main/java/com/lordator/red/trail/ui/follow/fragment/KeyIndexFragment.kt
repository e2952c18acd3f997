/*
 * Lists the chart modules returned by the API as a single list with no paging and, when one is
 * tapped, opens a web page for it with the patient id that newInstance stored in the arguments.
 * The list itself (adapter, layout manager, data and empty state) comes from BaseRecFragment
 * through the overridden hooks, and with load-more turned off, loadData fetches everything in one
 * request.
 */
package com.lordator.red.trail.ui.follow.fragment

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import apiclient.ApiClientHolder
import apiclient.PatientMode

import app.callback2.ResponseCallback

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.ModuleBean
import com.lordator.red.trail.ui.base.fragment.BaseRecFragment
import com.lordator.red.trail.ui.follow.activity.FollowWebActivity
import com.lordator.red.trail.ui.follow.adapter.KeyIndexAdapter

import io.reactivex.disposables.Disposable

class KeyIndexFragment : BaseRecFragment<ModuleBean>() {

    private var patientId: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fg_key_index
    }

    override fun initData() {
        super.initData()
        // patientId is read after super.initData and stays null if the fragment was built without
        // arguments; in that case null is passed on when an item is opened.
        patientId = arguments?.getString("patientId")
    }

    override fun loadData() {
        PatientMode.instance.loadFollow(ApiClientHolder.apiService.getChartModules(), object : ResponseCallback<List<ModuleBean?>> {
            override fun success(resultData: List<ModuleBean?>?) {
                // Null entries are dropped before the list is added; on failure nothing is added
                // and updateEmptyState is called instead.
                addData(resultData?.filterNotNull())
            }

            override fun fail(msg: String?) {
                updateEmptyState()
            }

            override fun subDis(disposable: Disposable?) {
                addDisposable(disposable)
            }
        })
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun createAdapter(): KeyIndexAdapter {
        return KeyIndexAdapter()
    }

    override fun onItemClick(position: Int) {
        // A position with no item opens nothing; requireContext throws if the fragment is not
        // attached.
        getItem(position)?.let { module ->
            FollowWebActivity.startWithModule(
                requireContext(),
                module.moduleName,
                patientId,
                module.moduleId
            )
        }
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context)
    }

    companion object {
        fun newInstance(patientId: String?): KeyIndexFragment {
            return KeyIndexFragment().apply {
                arguments = Bundle().apply {
                    putString("patientId", patientId)
                }
            }
        }
    }
}
