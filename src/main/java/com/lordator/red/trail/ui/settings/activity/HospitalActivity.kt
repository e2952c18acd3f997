/*
 * Lists the current project's hospitals in a vertical RecyclerView with no paging and no
 * pull-to-refresh. loadData passes the hospital list held on the project bean in
 * Constants.UserCommon to showData.
 */
package com.lordator.red.trail.ui.settings.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.user.HospitalDDLBean
import com.lordator.red.trail.ui.base.activity.BaseRecActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.settings.adapter.HospitalAdapter
import com.lordator.red.trail.utils.Constants

/**
 * 我的医院：当前项目下的医院列表（可编辑/仅查看）
 */
class HospitalActivity : BaseRecActivity<HospitalDDLBean>() {

    override fun getLayoutId(): Int = R.layout.activity_hospital

    override fun getLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    override fun createAdapter(): BaseRecAdapter<HospitalDDLBean> = HospitalAdapter()

    /**
     * Taps on rows do nothing.
     */
    override fun onListItemClick(position: Int) {}

    // 医院列表随项目一起下发，不分页也不下拉刷新
    override fun isLoadMoreEnabled() = false

    override fun isRefreshEnabled() = false

    override fun getHeadDesc(): String = "我的医院"

    override fun loadData() {
        // With no project bean stored, null is passed to showData.
        showData(Constants.UserCommon.projectBean?.hospitalDDL)
    }
}
