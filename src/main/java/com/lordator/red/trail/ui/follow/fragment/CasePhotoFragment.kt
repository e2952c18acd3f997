/*
 * Builds a tabbed pager of case-photo modules for one case id. It fetches the module list and then
 * creates one styled tab and one CasePhotoChildFragment per module, and each page is given the
 * case id as its patientId. initView attaches the tab and page listeners and creates the pager
 * adapter before it sends the request, so setupTabs always finds an adapter to fill. The two
 * bindings are set in onViewCreated and cleared in onDestroyView. A response that arrives after
 * the view is gone finds binding null, and setupTabs returns without touching anything. Selecting
 * a tab moves the pager, and selecting a page makes its child list reload.
 */
package com.lordator.red.trail.ui.follow.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import apiclient.ApiClientHolder
import apiclient.PatientMode as RequestManager
import app.callback2.ResponseCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.ModuleBean
import com.lordator.red.trail.databinding.FgCasePhotoBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.adapter.BasePagerFgStateAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.google.android.material.tabs.TabLayout
import io.reactivex.disposables.Disposable as RequestHandle

class CasePhotoFragment : BaseFragment() {

    /**
     * Valid only between onViewCreated and onDestroyView. Outside that window it is null and the
     * binding users return early.
     */
    private var binding: FgCasePhotoBinding? = null
    private var emptyBinding: LayoutEmptyViewBinding? = null

    private var caseId: String? = null

    private var pagerAdapter: BasePagerFgStateAdapter? = null

    companion object {
        fun newInstance(id: String?): CasePhotoFragment {
            val fragment = CasePhotoFragment()
            val args = Bundle().apply {
                putString("id", id)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fg_case_photo

    override fun initData() {
        val bundle = arguments ?: return
        caseId = bundle.getString("id")
    }
    override fun initView() {
        // The empty view stays hidden while modules load. Only setupTabs shows it again, when the
        // list comes back empty.
        emptyBinding?.rlEmpty?.visibility = View.GONE
        initListeners()
        loadModules()
    }
    /**
     * Each new tab starts in the unselected grey style, and the tab listener swaps the style on
     * selection. A null or blank title leaves the layout's default text in place, and any other
     * title is trimmed.
     */
    private fun createTabView(title: String?): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_tab_view, null)

        val tvTab = view.findViewById<TextView>(R.id.tv_tab)

        tvTab!!.setTextColor(Color.parseColor("#6E6E6E"))
        tvTab!!.setBackgroundResource(R.drawable.shape_tab_normal)
        if (!title.isNullOrEmpty()) {
            tvTab!!.text = title.trim()
        }
        return view
    }
    private fun loadModules() {
        requestModules()
    }

    private fun initViewPager() {
        val currentBinding = binding ?: return
        // Scrolling moves the tab indicator with an offset of 0, so it jumps from tab to tab
        // rather than sliding. A finished page change asks that page to reload.
        currentBinding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                binding?.tabLayout?.setScrollPosition(position, 0f, true)
            }
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                onPageChanged(position)
            }
        })
        // Created empty here. setupTabs fills it later through setFragments.
        pagerAdapter = BasePagerFgStateAdapter(childFragmentManager)
        currentBinding.pager.setAdapter(pagerAdapter)
    }
    private fun initTabListener() {
        val currentBinding = binding ?: return
        currentBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // A selected tab gets the highlight style and moves the pager to the same index, so
            // both stay in step.
            override fun onTabSelected(tab: TabLayout.Tab) {
                val view = tab.customView ?: return
                val tvTab = view.findViewById<TextView>(R.id.tv_tab)
                tvTab!!.setTextColor(Color.parseColor("#06C1AE"))
                tvTab!!.setBackgroundResource(R.drawable.shape_tab_select)
                binding?.pager?.currentItem = tab.position
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val view = tab.customView ?: return
                val tvTab = view.findViewById<TextView>(R.id.tv_tab)
                tvTab!!.setTextColor(Color.parseColor("#6E6E6E"))
                tvTab!!.setBackgroundResource(R.drawable.shape_tab_normal)
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun setupTabs(moduleBeans: List<ModuleBean>?) {
        val currentBinding = binding ?: return
        // A null list, an empty list, or a list made only of nulls shows the empty view and leaves
        // any existing tabs as they were.
        if (moduleBeans.isNullOrEmpty()) {
            emptyBinding?.rlEmpty?.visibility = View.VISIBLE
            return
        }
        emptyBinding?.rlEmpty?.visibility = View.GONE
        // Old tabs are cleared first, so a second response does not add duplicate tabs.
        currentBinding.tabLayout.removeAllTabs()
        val fragments = ArrayList<BaseFragment>()
        moduleBeans.forEachIndexed { index, moduleBean ->
            fragments.add(CasePhotoChildFragment.newInstance(caseId, moduleBean.moduleId))
            val tab = currentBinding.tabLayout
                .newTab()
                .setCustomView(createTabView(moduleBean.moduleName))
            // Only the first tab is added as selected. That fires onTabSelected, which styles it
            // and puts the pager on page 0.
            currentBinding.tabLayout.addTab(tab, index == 0)
        }
        if (fragments.isNotEmpty()) {
            pagerAdapter?.setFragments(fragments)
        }
    }

    private fun initListeners() {
        initTabListener()
        initViewPager()
    }

    private fun requestModules() {
        val apiService = ApiClientHolder.getApiService()
        val call = apiService.getModules(caseId)
        RequestManager.getInstance().loadFollow(call, object : ResponseCallback<List<ModuleBean?>> {
            override fun subDis(disposable: RequestHandle?) {
                addDisposable(disposable)
            }
            override fun success(moduleBeans: List<ModuleBean?>?) {
                // Null entries are dropped before building. For example, [A, null, B] gives two
                // tabs and two pages.
                setupTabs(moduleBeans?.filterNotNull())
            }
            // On failure no tabs are built and the empty view stays hidden.
            override fun fail(message: String?) {}
        })
    }

    private fun onPageChanged(position: Int) {
        val fragments = pagerAdapter?.getFragments() ?: return
        // Guards against a page index with no matching fragment, such as a callback that arrives
        // before setFragments.
        if (fragments.isEmpty() || position !in fragments.indices) {
            return
        }
        val fragment = fragments[position]
        // The child reloads on every selection, so returning to a tab fetches its images again.
        if (fragment is CasePhotoChildFragment) {
            fragment.refreshData()
        }
    }

    override fun onDestroyView() {
        emptyBinding = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FgCasePhotoBinding.bind(view)
        // rl_empty must exist in fg_case_photo, or the !! throws while the view is being created.
        emptyBinding = LayoutEmptyViewBinding.bind(view.findViewById<View>(R.id.rl_empty)!!)
        super.onViewCreated(view, savedInstanceState)
    }
}
