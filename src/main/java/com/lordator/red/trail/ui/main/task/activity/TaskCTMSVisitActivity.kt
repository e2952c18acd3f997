/*
 * Shows two Flutter-backed pages, the task home and the patient list, in a view pager switched by
 * a tab layout, with a back button that closes the screen. init binds the layout, reads projectId,
 * taskId and hospitalId from the intent and passes the same three values to both fragments, so the
 * pages differ only by route. Missing ids default to 0. initEvent reads the binding, so it depends
 * on init having assigned it first.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.view.ViewGroup
import android.widget.Checkable
import app.callback2.lastClickTime
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityTaskCtmsVisitBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BasePagerFgAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.main.fragment.SingleFlutterFragment
import com.google.android.material.tabs.TabLayout

class TaskCTMSVisitActivity : BaseActivity() {
    private lateinit var binding: ActivityTaskCtmsVisitBinding
    private val fragments: MutableList<BaseFragment> = mutableListOf()

    override fun init() {
        // Binds to the first child of the content frame, which is the root of the inflated layout;
        // the !! throws if the content frame is not found.
        binding = ActivityTaskCtmsVisitBinding.bind(
            findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        )
        val taskHomeRoute = "taskHomePage"
        val patientListRoute = "patientListPage"
        val projectId = intent.getStringExtra("projectId")
        val taskId = intent.getLongExtra("taskId", 0)
        val hospitalId = intent.getLongExtra("hospitalId", 0)
        fragments.add(SingleFlutterFragment.newInstance(taskHomeRoute, projectId, taskId, hospitalId))
        fragments.add(SingleFlutterFragment.newInstance(patientListRoute, projectId, taskId, hospitalId))
        val pageAdapter = BasePagerFgAdapter(supportFragmentManager)
        pageAdapter.setFragments(fragments)
        binding.viewPager.adapter = pageAdapter
        // A limit equal to the page count (2) keeps both Flutter pages alive, so switching tabs
        // does not tear down the other page.
        binding.viewPager.offscreenPageLimit = fragments.size
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to page 0; this listener only moves the pager from the
                // tabs, not the tabs from the pager.
                binding.viewPager.currentItem = tab?.position ?: 0
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    override fun initEvent() {
        super.initEvent()
        val ivBack = binding.ivBack
        ivBack.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // Ignores repeated clicks within 300 ms
            if (currentTime - ivBack.lastClickTime > 300L || ivBack is Checkable) {
                // The time is stored only when a click is accepted, so the 300 ms window counts
                // from the last accepted click.
                ivBack.lastClickTime = currentTime
                finish()
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_task_ctms_visit

}
