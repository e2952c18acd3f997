/*
 * Hosts the task home screen: a tab bar and view pager whose pages depend on the current project,
 * plus header icons for project selection, messages and project progress. initView builds the page
 * list from Constants.UserCommon.projectBean, installs it in the pager, and links tab selection to
 * both the pager page and which header icons are visible. The binding exists only between
 * onViewCreated and onDestroyView, so every binding() call, including those from the public
 * methods, must happen in that window. ctmsFragment is one instance kept for the fragment's life,
 * so navigateToInfo reaches the same page that sits in the pager.
 */
package com.lordator.red.trail.ui.main.task.fragment

import android.os.Bundle
import android.view.View
import app.callback2.setThrottledClickListener
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.home.HosBean
import com.lordator.red.trail.databinding.FgHomeTaskBinding
import com.lordator.red.trail.ui.base.adapter.BasePagerFgAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.activity.SingleFlutterActivity
import com.lordator.red.trail.ui.message.activity.MessageListActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.google.android.material.tabs.TabLayout

class TaskManagerFragment : BaseFragment(), View.OnClickListener {

    private var binding: FgHomeTaskBinding?=null
    private val fragments = arrayListOf<BaseFragment>()
    private val ctmsFragment = TaskCTMSFragment()

    companion object {
        @Suppress("NOTHING_TO_INLINE")
        private inline fun TaskManagerFragment.binding() = binding!!
    }

    override fun getLayoutId(): Int {
        return R.layout.fg_home_task
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound before the base call, so anything that call triggers through binding() finds the
        // views already set.
        binding = FgHomeTaskBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
    }


    override fun initView() {


        // Emptied first so that running initView again does not stack duplicate pages.
        fragments.clear()
        val project = Constants.UserCommon.projectBean
        // For project type 12 the screen shows only the prescreen page under a single tab, with
        // the message icon hidden.
        if (project?.projectType == 12){//预筛项目
            binding().ivRight.visibility = View.GONE
            fragments.add(PrescreenFragment())

            //只显示“预筛”菜单
            binding().tabLayout.removeAllTabs()
            binding().tabLayout.addTab(binding().tabLayout.newTab().setText("预筛"))
            binding().tabLayout.setSelectedTabIndicator(null)
        }else{
            fragments.add(TaskEDCFragment())
            fragments.add(ctmsFragment)
        }


        BasePagerFgAdapter(childFragmentManager).apply {
            setFragments(fragments)
            binding().viewPager.adapter = this
            // Keeps every page alive (one or two here), so switching tabs does not rebuild them.
            binding().viewPager.offscreenPageLimit = fragments.size
        }

        binding().tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is treated as position 0. Position 0 shows the project and message
                // icons, and position 1 shows only the progress icon.
                when (tab?.position ?: 0) {
                    0 -> {
                        binding().ivSelectProject.visibility = View.VISIBLE
                        binding().ivRight.visibility = View.VISIBLE
                        binding().ivProgress.visibility = View.GONE
                    }
                    1 -> {
                        binding().ivSelectProject.visibility = View.GONE
                        binding().ivRight.visibility = View.GONE
                        binding().ivProgress.visibility = View.VISIBLE

                    }
                }
                binding().viewPager.currentItem = tab?.position ?: 0
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    override fun initListener() {
        binding().ivSelectProject.setThrottledClickListener(this)
        binding().ivRight.setThrottledClickListener(this)
        binding().ivProgress.setThrottledClickListener(this)
    }

    /**
     * Overrides the progress icon that the tab listener set, until the next tab selection sets it
     * again.
     */
    fun hideProgress(){
        binding().ivProgress.visibility = View.GONE
    }

    fun setHospitalInfo(hospitalBean: HosBean) {
        // Only TaskEDCFragment pages receive the hospital; in prescreen mode none exists, so the
        // call does nothing.
        for (fragment in fragments) {
            if (fragment is TaskEDCFragment) {
                fragment.setSelectedHospital(hospitalBean)
            }
        }
    }

    fun navigateToInfo(infoType: Int, startDate: String, endDate: String) {
        // Only infoType 10 is handled. It moves to the second page, selects that tab so the
        // listener updates the icons, then hands the date range to the CTMS page.
        if (infoType == 10) {
            binding().viewPager.currentItem = 1
            val tabAt = binding().tabLayout.getTabAt(1)
            tabAt?.select()
            ctmsFragment.applyDateSelection(startDate, endDate, infoType)
        }
    }

    fun showProgress(){
        binding().ivProgress.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_select_project -> { //选择项目
                SelectProjectActivity.start(context, 3)
            }
            R.id.iv_right -> { //消息界面
                MessageListActivity.start(requireContext())
            }

            R.id.iv_progress -> { //跳转项目进度页
                // The single entryPoint extra names the page the Flutter activity opens; the map
                // becomes an array of pairs for the launcher.
                val map = mutableMapOf(
                    Pair("entryPoint", "taskCTMSProjectProcessListPage")
                )
                AnkoInternals.internalStartActivity(requireContext(), SingleFlutterActivity::class.java,
                    map.toList().toTypedArray()
                )
            }
        }
    }

    override fun onDestroyView() {
        // Dropped so the fragment holds no views after they are destroyed; binding() throws from
        // here on.
        binding = null
        super.onDestroyView()
    }
}
