/*
 * Shows a paged monitor task list, filtered by the visit status from the launching intent and by a
 * search keyword, and opens the visit screen for a tapped row. BaseRecActivity supplies paging,
 * the adapter and refreshView. This class provides the layout manager, the adapter, the item click
 * and loadData. Pressing Enter with text in the search box, or tapping the clear icon, changes
 * keyword and reloads through refreshView.
 */
package com.lordator.red.trail.ui.task.activity

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.Checkable

import androidx.recyclerview.widget.LinearLayoutManager

import apiclient.ApiClientHolder
import apiclient.PatientMode

import app.callback2.ResponseCallback
import app.callback2.lastClickTime
import app.visit.VisitNavigator

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.task.MonitorCenterEntity
import com.lordator.red.trail.databinding.ActivityMonitorBinding
import com.lordator.red.trail.ui.base.activity.BaseRecActivity
import com.lordator.red.trail.ui.task.adapter.MonitorCenterAdapter
import com.lordator.red.trail.utils.Constants

class MonitorActivity : BaseRecActivity<MonitorCenterEntity>() {

    companion object {
        const val DEFAULT_PAGE_SIZE = 4

        /**
         * Returns without starting anything when the context is null; initIntent reads
         * visit_status back.
         */
        fun start(mContext: Context?, visitStatus: Int) {
            if (mContext == null) return
            val intent = Intent(mContext, MonitorActivity::class.java)
            intent.putExtra("visit_status", visitStatus)
            mContext.startActivity(intent)
        }

        /**
         * Adds FLAG_ACTIVITY_NEW_TASK so the screen can be started from a context that is not an
         * activity; a null context reaches only the safe call, so nothing starts.
         */
        fun startNewTask(
            mContext: Context?,
            visitStatus: Int
        ) {
            val intent = Intent(mContext, MonitorActivity::class.java)
            intent.putExtra("visit_status", visitStatus)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext?.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityMonitorBinding
    /**
     * -1 is the value used when the intent carries no visit_status, and it is sent to the server
     * as the string "-1".
     */
    private var visitStatus: Int = -1
    /**
     * Empty means no filter text; only the search box and the clear icon change it.
     */
    private var keyword: String = ""


    fun bindView() {
        binding =
            ActivityMonitorBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    override fun init() {
        // bindView runs first so that binding is assigned before setupMonitorToolbar uses it and
        // before super.init hands control to the base class.
        bindView()
        setupMonitorToolbar()
        super.init()
    }

    private fun setupMonitorToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { goBack() }
    }

    override fun getLayoutId(): Int  = R.layout.activity_monitor

    override fun initEvent() {
        super.initEvent()
        //设置提示语
        val isShowName = Constants.Config.config?.features?.hasPatientName == 1
        binding.etExpress.hint =getString(  if (isShowName)  R.string.patient_search else R.string.patient_search_no_name )

        binding.etExpress.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                val searchText = binding.etExpress.text.toString().trim()
                // Blank input is ignored, so a previous keyword stays in effect until the clear
                // icon resets it.
                if (searchText.isEmpty()) {
                    return@setOnKeyListener false
                }
                keyword = searchText
                closeMethod()
                refreshView()
            }
            // Returning false leaves the key event unconsumed in every case.
            return@setOnKeyListener false
        }
        val clearIcon = binding.igClear
        clearIcon.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated taps within 300 ms
            if (currentTimeMillis - clearIcon.lastClickTime > 300L || clearIcon is Checkable) {
                clearIcon.lastClickTime = currentTimeMillis
                // Clears both the field and keyword, then reloads so the unfiltered list comes
                // back.
                binding.etExpress.setText("")
                binding.etExpress.clearFocus()
                closeMethod()
                keyword = ""
                refreshView()
            }
        }
    }

    override fun initIntent() {
        visitStatus = intent.getIntExtra("visit_status", -1)
    }

    override fun getLayoutManager(): LinearLayoutManager = LinearLayoutManager(this)
    override fun createAdapter(): MonitorCenterAdapter =
        MonitorCenterAdapter()

    override fun onListItemClick(position: Int) {
        val item = getItem(position)?: return
        // Passes the item's ids to the visit screen with editStatus fixed at 0; a position with no
        // item is ignored.
        VisitNavigator.openVisitSkip(
            this,
            item.patient_Id,
            item.hos_ID,
            item.data_ID,
            item.visit_Name,
            item.mongo_ID,
            item.visit_ID,
            0,
            item.patient_Id,
            item.patient_Number,
        )

    }

    override fun loadData() {
        // Requests a page of 10 rows for the current user, keyword, visit status and project,
        // using the page kept by the base class.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService()
                .getMonitorTaskList(
                    Constants.UserCommon.userInfo?.userId,
                    keyword,
                    visitStatus.toString(),
                    10,
                    page,
                    Constants.UserCommon.projectBean?.id
                ),
            object : ResponseCallback<List<MonitorCenterEntity>?> {
                override fun success(t: List<MonitorCenterEntity>?) {
                    showData(t)
                }

                override fun fail(msg: String?) {
                    // A failure shows no message; it only lets the base class finish the load.
                    onDataLoadFinished()
                }

                override fun subDis(disposable: io.reactivex.disposables.Disposable?) {
                    addDisposables(disposable)
                }
            })
    }
}
