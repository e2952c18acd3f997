/*
 * Shows the operation log for one data id as a single, non-paged list. The start helper puts the
 * id into the Intent, and initIntent reads it back before loading. loadData then asks PatientMode
 * for the log of the current user and that id. The request's disposable is handed to the base
 * activity through addDisposables. A success passes the non-null entries to showData, while a
 * failure only ends the loading state without showing the message.
 */
package com.lordator.red.trail.ui.operate.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.operate.OperateHistoryBean
import com.lordator.red.trail.bean.operate.OperateResultBean
import com.lordator.red.trail.databinding.LayoutRecViewBinding
import com.lordator.red.trail.ui.base.activity.BaseRecActivity
import com.lordator.red.trail.ui.operate.adapter.OperateAdapter
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.Utils
import app.callback2.ResponseCallback
import io.reactivex.disposables.Disposable

class OperateHistoryActivity : BaseRecActivity<OperateHistoryBean>() {
    companion object {
        const val EXTRA_DATA_ID = "data_id"

        /**
         * dataId may be null; it is put as a nullable extra, so getStringExtra returns null in
         * initIntent.
         */
        fun start(context: Context, dataId: String?) {
            context.startActivity(
                Intent(context, OperateHistoryActivity::class.java)
                    .putExtra(EXTRA_DATA_ID, dataId)
            )
        }
    }

    private var dataId: String? = null
    private lateinit var recBinding: LayoutRecViewBinding

    override fun initIntent() {
        dataId = intent.getStringExtra(EXTRA_DATA_ID)
    }

    override fun isLoadMoreEnabled(): Boolean = false

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(this)
    }

    override fun createAdapter(): OperateAdapter {
        return OperateAdapter()
    }

    override fun init() {
        super.init()
        // The !! throws if the current layout has no rlRecView. The padding adds 5dp above and
        // below the list content.
        recBinding = LayoutRecViewBinding.bind(findViewById<View>(R.id.rlRecView)!!)
        recBinding.rvData.setPadding(0, Utils.dip2px(5f), 0, Utils.dip2px(5f))
    }

    override fun loadData() {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getOperationLog(Constants.UserCommon.getUserInfo()?.userId, dataId),
            object : ResponseCallback<OperateResultBean?> {
                override fun success(data: OperateResultBean?) {
                    // If the response or its resultData is null, showData receives null. Otherwise
                    // filterNotNull removes null entries, so the adapter only gets non-null beans.
                    showData(data?.resultData?.filterNotNull())
                }

                override fun fail(message: String?) {
                    // The failure message is dropped; only the loading state is finished.
                    onDataLoadFinished()
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    /**
     * Rows do not react to clicks.
     */
    override fun onListItemClick(position: Int) = Unit

    override fun getHeadDesc(): String {
        return getString(R.string.operate_history)
    }
}
