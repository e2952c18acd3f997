/*
 * Shows the video follow-up records for one data id as a plain list, fetched in a single request
 * with pull-to-refresh and load-more turned off. initIntent stores the "data_id" extra in dataId,
 * and loadData sends it with the user's first project id to the video history endpoint. The
 * callback either hands the non-null records to showData or shows a toast and ends loading.
 * Tapping a row opens VideoFollowUpRecordDetailActivity with that record.
 */
package com.lordator.red.trail.ui.follow.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.VideoFollowUpRecordBean
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseRecActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.follow.adapter.VideoFollowUpRecordAdapter
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable

/**
 * 随访，视频随访记录
 */
class VideoFollowUpRecordActivity : BaseRecActivity<VideoFollowUpRecordBean>() ,View.OnClickListener {

    /**
     * Bound in init to the shared header layout that holds the toolbar and the title text.
     */
    private lateinit var headBinding: LayoutHeadViewBinding

    /**
     * Reads dataId, so initIntent must already have run; otherwise an empty id is sent.
     */
    override fun loadData() {
        val map = mutableMapOf<String, Any>()
        // This local shadows the property, and null or "" both become "", so the map never holds
        // null.
        val dataId = if (dataId.isNullOrEmpty()) "" else dataId
        map["dataId"] = dataId as Any
        // Takes the id of the first project only; with no user info or no projects the value is
        // "".
        map["projectId"] = Constants.UserCommon.userInfo?.project?.firstOrNull()?.id.orEmpty()
        PatientMode.getInstance().loadVideoSimple(
            ApiClientHolder.apiService.getVideoHistory(map),
            object : ResponseCallback<List<VideoFollowUpRecordBean?>> {
                override fun success(data: List<VideoFollowUpRecordBean?>?) {
                    // Null entries are dropped, so [a, null, b] shows as [a, b]; a null body
                    // reaches setDataList as null and takes its toast branch.
                    setDataList(data?.filterNotNull())
                }

                override fun fail(message: String?) {
                    // Failure shows the server message and still ends loading, so the list does
                    // not wait forever.
                    ToastUtils.showToast(message)
                    onDataLoadFinished()
                }

                override fun subDis(disposable: Disposable?) {
                    // The subscription is handed to the base class so it can be disposed with the
                    // screen.
                    addDisposables(disposable)
                }
            })
    }

    /**
     * Filled from the "data_id" extra in initIntent and may stay null.
     */
    var dataId: String? = null

    /**
     * An empty list is not null, so it goes to showData with no "no data" toast.
     */
    private fun setDataList(data: List<VideoFollowUpRecordBean>?) {
        if (data != null) {
            val newList = ArrayList<VideoFollowUpRecordBean>()
            for (record in data) {
                newList.add(record)
            }
            showData(newList)
        } else {
            ToastUtils.showToast(getString(R.string.no_data))
            onDataLoadFinished()
        }
    }

    override fun onListItemClick(position: Int) {
        // The position must index the adapter's items, which are all VideoFollowUpRecordBean here.
        VideoFollowUpRecordDetailActivity.start(this,getItem(position) as VideoFollowUpRecordBean)
    }
    override fun init() {
        super.init()
        // Binds from the toolbar's parent, and the !! throws if the layout has no toolbar view.
        headBinding = LayoutHeadViewBinding.bind((findViewById<View>(R.id.toolbar)!!.parent) as View)
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
        headBinding.tvTitle.text = resources.getString(R.string.record_history)

    }

    override fun initIntent() {
        super.initIntent()
        // This literal must match EXTRA_DATA_ID, which start uses to write the extra.
        dataId = intent.getStringExtra("data_id")
    }
    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun createAdapter(): BaseRecAdapter<VideoFollowUpRecordBean> {
        return VideoFollowUpRecordAdapter()
    }

    /**
     * Refresh and load-more are both off because loadData fetches the full history at once.
     */
    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_follow_up_record
    }



    companion object{
        const val EXTRA_DATA_ID = "data_id"
        /**
         * A null dataId is allowed and ends up as "" in the request.
         */
        fun start(context: Context, dataId: String?) {
            val intent = Intent(context, VideoFollowUpRecordActivity::class.java)
            intent.putExtra(EXTRA_DATA_ID, dataId)
            context.startActivity(intent)
        }
    }
}
