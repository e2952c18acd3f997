/*
 * Shows a two-page indicators screen, a list and a chart, under custom tabs, plus a pop-up time
 * filter. addPages creates IndicatorsTabFragment and IndicatorsChatFragment with the patient and
 * module ids. The pager adapter and its page listener are set up before the pages are added.
 * setYearList supplies the filter options. Choosing one in the popup stores it in selectedScreen
 * and passes its value to every page that is a BaseIndicatorsFragment. The filter button goes
 * through ThrottleClickListener. The popup is built on first use and then reused, and its open
 * state drives the colour of the filter icon. requireBinding throws if it is used outside the
 * view's lifetime.
 */
package com.lordator.red.trail.ui.follow.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.IndexScreenBean
import com.lordator.red.trail.databinding.FgIndicatorsBinding
import com.lordator.red.trail.ui.base.adapter.BasePagerFgAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.follow.weight.IndicatorsScreenWindow
import com.google.android.material.tabs.TabLayout
import razerdp.basepopup.BasePopupWindow

class IndicatorsFragment : BaseFragment() {

    private var binding: FgIndicatorsBinding? = null
    private var patientId: String? = null
    private var moduleId: String? = null
    /**
     * Null until setYearList is called. The list is passed to the popup each time it opens, so a
     * later setYearList call appears on the next open.
     */
    private var yearList: List<IndexScreenBean>? = null
    private var pagerAdapter: BasePagerFgAdapter? = null
    private var screenWindow: IndicatorsScreenWindow? = null
    /**
     * Null until the first choice. It is highlighted again when the popup reopens, and its value
     * goes to the child pages.
     */
    private var selectedScreen: IndexScreenBean? = null

    companion object {
        fun newInstance(patientId: String?, moduleId: String?): IndicatorsFragment {
            val fragment = IndicatorsFragment()
            val args = Bundle().apply {
                putString("patientId", patientId)
                putString("moduleId", moduleId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fg_indicators

    /**
     * Throws a NullPointerException before onViewCreated or after onDestroyView.
     */
    private fun requireBinding(): FgIndicatorsBinding = binding!!

    override fun initData() {
        val bundle = arguments ?: return
        patientId = bundle.getString("patientId")
        moduleId  = bundle.getString("moduleId")
    }

    override fun initView() {
        initTabs()
        initPages()
    }

    override fun initListener() {
        super.initListener()
        // Clicks on the filter row less than 300 ms apart are dropped.
        requireBinding().llScreen
            .setOnClickListener(ThrottleClickListener(requireBinding().llScreen, 300L, this))
    }

    private fun showScreenWindow() {
        // The window and its listeners are built only once. Later calls reuse the same instance.
        if (screenWindow == null) {
            screenWindow = IndicatorsScreenWindow(context!!).apply {
                setSelectListener(object : IndicatorsScreenWindow.ScreenSelectListener {
                    override fun onScreenSelected(screenBean: IndexScreenBean?) {
                        // Dismissing first lets the dismiss listener reset the icon. The choice is
                        // then stored and sent to the pages.
                        screenWindow?.dismiss()
                        selectedScreen = screenBean
                        notifyChildrenFilter()
                    }
                })
                setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                    override fun onDismiss() {
                        updateFilterIcon()
                    }
                })
            }
        }
        screenWindow?.setScreenBeans(yearList)
        // A click while the popup is open closes it, so the button works as a toggle.
        if (screenWindow!!.isShowing) {
            screenWindow?.dismiss()
        } else {
            screenWindow?.setSelectItem(selectedScreen)
            screenWindow?.showPopupWindow(requireBinding().llScreen)
            // Called after the popup is shown, so isShowing is true and the icon turns
            // highlighted. The dismiss listener sets it back later.
            updateFilterIcon()
        }
    }

    private fun isScreenShowing(): Boolean = screenWindow?.isShowing == true
    private fun updateFilterIcon() {
        if (isScreenShowing()) {
            requireBinding().tvScreen.setTextColor(Color.parseColor("#06C1AE"))
            requireBinding().igScreen.setImageResource(R.drawable.time_index_select)
        } else {
            requireBinding().tvScreen.setTextColor(Color.parseColor("#353535"))
            requireBinding().igScreen.setImageResource(R.drawable.time_index_normal)
        }
    }
    private fun notifyChildrenFilter() {
        // Pages that are not BaseIndicatorsFragment are skipped. With no selection, each page
        // receives null.
        pagerAdapter?.getFragments().orEmpty()
            .filterIsInstance<BaseIndicatorsFragment>()
            .forEach { it.onTimeChanged(selectedScreen?.value) }
    }

    /**
     * Only stores the list. A popup that is already open keeps its old options until it is opened
     * again.
     */
    fun setYearList(yearList: List<IndexScreenBean>) {
        this.yearList = yearList
    }

    private fun initTabs() {
        // The pager and its adapter must exist before initPages, because addPages hands its
        // fragments to pagerAdapter.
        initViewPager()
        initTabListener()
    }

    private fun initViewPager() {
        requireBinding().viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                requireBinding().tabFg.setScrollPosition(position, 0f, true)
            }
            override fun onPageSelected(position: Int) {
                // Selecting the tab makes the tab listener set currentItem to the position that is
                // already current, so the two listeners do not loop.
                requireBinding().tabFg.getTabAt(position)?.select()
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
        pagerAdapter = BasePagerFgAdapter(childFragmentManager)
        requireBinding().viewPager.setAdapter(pagerAdapter)
    }

    private fun initTabListener() {
        requireBinding().tabFg.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val view = tab.customView ?: return
                val tvTab = view.findViewById<TextView>(R.id.tv_tab)
                tvTab!!.setTextColor(Color.parseColor("#06C1AE"))
                tvTab!!.setBackgroundResource(R.drawable.shape_tab_select)
                // Tab selection drives the pager. Pager swipes select the matching tab.
                requireBinding().viewPager.currentItem = tab.position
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

    private fun initPages() = addPages()

    private fun createTabView(title: String): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_tab_view, null)
        val tvTab = view.findViewById<TextView>(R.id.tv_tab)
        tvTab!!.setTextColor(Color.parseColor("#6E6E6E"))
        tvTab!!.setBackgroundResource(R.drawable.shape_tab_normal)
        tvTab!!.text = title
        return view
    }

    /**
     * Fragment order matches tab order: index 0 is the list and index 1 is the chart. TabLayout
     * selects the first tab added to an empty layout, which styles it through the tab listener.
     */
    private fun addPages() {
        val fragments = ArrayList<BaseFragment>()
        fragments.add(IndicatorsTabFragment.newInstance(patientId,moduleId))
        requireBinding().tabFg.addTab(
            requireBinding().tabFg
                .newTab()
                .setCustomView(createTabView("指标列表"))
        )

        fragments.add(IndicatorsChatFragment.newInstance(patientId,moduleId))
        requireBinding().tabFg.addTab(
            requireBinding().tabFg
                .newTab()
                .setCustomView(createTabView("曲线图"))
        )
        pagerAdapter?.setFragments(fragments)
    }

    override fun onDestroyView() {
        // The popup is dismissed before the binding is cleared, because its dismiss listener calls
        // updateFilterIcon, which needs the binding.
        screenWindow?.dismiss()
        binding  = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FgIndicatorsBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
    }

    // Ignores clicks that come within intervalMs of the previous one, unless the view is Checkable.
    private class ThrottleClickListener(
        private val targetView: View,
        private val intervalMs: Long,
        private val fragment: IndicatorsFragment
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            val now = System.currentTimeMillis()
            val lastTime = ViewClickUtils.getLastClickTime(targetView)
            // With an interval of 300, clicks at 1000 and 1200 ms let only the first through,
            // because 200 is not greater than 300. A click at 1301 passes. Only accepted clicks
            // update the stored time, and a Checkable view is never throttled.
            if (now - lastTime > intervalMs || targetView is Checkable) {
                ViewClickUtils.setLastClickTime(targetView, now)
                fragment.showScreenWindow()
            }
        }
    }
}
