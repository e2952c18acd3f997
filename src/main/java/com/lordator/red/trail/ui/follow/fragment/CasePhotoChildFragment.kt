/*
 * Shows the case images of one module for one patient as a vertical list with paging off, and
 * opens a tapped entry in a video player or a photo viewer. newInstance stores the two ids in the
 * arguments, initData reads them back, and loadData sends them to getModuleImages. A successful
 * response is handed to the list through addData, and a failed one only updates the empty state.
 * refreshData reruns the base refresh, and CasePhotoFragment calls it each time this page is
 * selected.
 */
package com.lordator.red.trail.ui.follow.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode as RequestManager
import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.follow.CaseBean
import com.lordator.red.trail.bean.home.FollowResultBean
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.fragment.BaseRecFragment
import com.lordator.red.trail.ui.camera.activity.VideoPlayerActivity
import com.lordator.red.trail.ui.follow.adapter.CasePhotoAdapter
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.utils.Utils
import io.reactivex.disposables.Disposable as RequestHandle

class CasePhotoChildFragment : BaseRecFragment<CaseBean>(), CasePhotoAdapter.ChildItemListener {

    private var patientId: String? = null
    private var moduleId: String? = null

    companion object {
        fun newInstance(patientId: String?, moduleId: String?): CasePhotoChildFragment {
            val fragment = CasePhotoChildFragment()
            val args = Bundle().apply {
                putString("patientId", patientId)
                putString("moduleId", moduleId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun initData() {
        // With no arguments both ids stay null, and the request is still made with null ids.
        val bundle = arguments ?: return
        patientId = bundle.getString("patientId")
        moduleId = bundle.getString("moduleId")
    }

    fun refreshData() {
        refresh()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager?{
        return LinearLayoutManager(context)
    }

    /**
     * Load-more is off because one response carries the module's whole image list.
     */
    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun createAdapter(): BaseRecAdapter<CaseBean>? {
        return CasePhotoAdapter().apply {
            setChildItemListener(this@CasePhotoChildFragment)
        }
    }

    override fun loadData() {
        val apiService = ApiClientHolder.getApiService()
        val call =apiService.getModuleImages(patientId,moduleId)
        RequestManager.getInstance().loadFollow(call, object : ResponseCallback<FollowResultBean<MutableList<CaseBean>?>>{
            // resultData may be null when the response or its data is missing, and that null goes
            // to addData unchanged.
            override fun success(t: FollowResultBean<MutableList<CaseBean>?>?) {
                addData(t?.resultData)
            }
            override fun fail(message: String?) {
                updateEmptyState()
            }
            override fun subDis(disposable: RequestHandle?) {
               addDisposable(disposable)
            }
        })
    }

    /**
     * Taps on a whole row do nothing. Only taps on an image inside a row, handled below, open
     * anything.
     */
    override fun onItemClick(position: Int) = Unit

    override fun onChildItemClick(groupPosition: Int, childPosition: Int) {
        val bean = getItem(groupPosition) ?: return
        val images = bean.imageDatas
        // Stops on a missing row, an empty image list or an index out of range. For example,
        // childPosition 3 with three images returns here.
        if (images.isNullOrEmpty() || childPosition !in images.indices) return
        val url = images[childPosition].imgUrl ?: return
        if (url.isEmpty()) return
        if (Utils.isVideoUrlStr(url)){
            VideoPlayerActivity.start(context,url)
            return
        }
        // The viewer gets a one-item list that starts at index 0, so only the tapped image can be
        // browsed, not its neighbours.
        PhotoViewActivity.start(context,0, arrayListOf(url))
    }
}
