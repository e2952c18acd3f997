/*
 * Shows tabbed indicator pages for the id passed in the launch intent. init binds the views, sets
 * up the toolbar and an empty pager, then requests the chart module list, and each module becomes
 * one IndicatorsFragment tab. Only after the tabs exist does a second request fetch screen data,
 * which is handed to every IndicatorsFragment in the adapter. A failed or empty module load shows
 * a toast and closes the activity.
 */
package com.lordator.red.trail.ui.follow.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.callback2.ResponseCallback
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.IndexScreenBean
import com.lordator.red.trail.bean.follow.ModuleBean
import com.lordator.red.trail.databinding.ActivityIndicatorsBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BasePagerFgAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.follow.fragment.IndicatorsFragment
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable

class IndicatorsActivity : BaseActivity() {

    lateinit var binding: ActivityIndicatorsBinding
    lateinit var headBinding: LayoutHeadViewBinding

    private var pagerAdapter: BasePagerFgAdapter? = null
    private var extraId: String? = null

    companion object {
        /**
         * With a null context nothing is launched; the id goes under the "id" key that initIntent
         * reads back.
         */
        fun start(context: Context?, id: String?) {
            context?.let {
                AnkoInternals.internalStartActivity(
                    it, IndicatorsActivity::class.java,
                    arrayOf("id" to id)
                )
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_indicators
    }

    override fun init() {
        // The main binding comes from the first child of the content frame, and the header binding
        // from the toolbar's parent, so the layout must hold a view with id toolbar.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityIndicatorsBinding.bind(rootView)
        val toolbarContainer = rootView.findViewById<View>(R.id.toolbar)!!.parent as View
        headBinding = LayoutHeadViewBinding.bind(toolbarContainer)
        initViews()
        loadData()
    }

    override fun initIntent() {
        // extraId stays null if the extra is missing, and is passed on unchanged to every
        // fragment.
        extraId = intent.getStringExtra("id")
    }

    private fun setupToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.setTitle("")
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { finish() }
        headBinding.tvTitle.text = "关键指标"
    }

    private fun setupViewPager() {
        pagerAdapter = BasePagerFgAdapter(supportFragmentManager)
        binding.pager.adapter = pagerAdapter
        binding.tabView.setupWithViewPager(binding.pager)
    }

    private fun initViews() {
        setupToolbar()
        setupViewPager()
    }

    private fun loadData() {
        loadModules()
    }

    private fun loadModules() {
        // The loading dialog is dismissed in both success and fail, so it cannot stay up after
        // either answer.
        showDialogLoad()
        PatientMode.instance.loadFollow(
            ApiClientHolder.apiService.getChartModules(),
            object : ResponseCallback<List<ModuleBean?>> {
                override fun subDis(disposable: Disposable?) {
                    // Disposables go to the activity's collection rather than being held here.
                    addDisposables(disposable)
                }

                override fun success(data: List<ModuleBean?>?) {
                    dismissDialogLoad()
                    populateModules(data?.filterNotNull())
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                    // A module load failure leaves no tabs to show, so the screen is closed after
                    // the toast.
                    finish()
                }
            })
    }

    private fun populateModules(moduleBeans: List<ModuleBean>?) {
        if (moduleBeans.isNullOrEmpty()) {
            ToastUtils.showToast("加载数据失败")
            finish()
            return
        }
        val fragments = ArrayList<BaseFragment>()
        val titles = ArrayList<String>()
        for (module in moduleBeans) {
            // A null or empty module name becomes the tab title "- -".
            val title = module.moduleName ?: ""
            fragments.add(IndicatorsFragment.newInstance(extraId, module.moduleId))
            titles.add(if (title.isEmpty()) "- -" else title)
        }
        pagerAdapter?.setFragmentsAndTitles(fragments, titles)
        // Setting the limit to the tab count keeps every page alive. With 4 modules the limit is
        // 4, so no fragment is torn down while swiping.
        binding.pager.offscreenPageLimit = fragments.size
        // Screens are requested only after the adapter holds the fragments, so applyScreenData has
        // pages to update.
        loadScreens()
    }

    private fun loadScreens() {
        PatientMode.instance.loadFollow(
            ApiClientHolder.apiService.getPatientTimeIndexScreen(),
            object : ResponseCallback<List<IndexScreenBean?>> {
                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }

                override fun success(data: List<IndexScreenBean?>?) {
                    applyScreenData(data?.filterNotNull())
                }

                // A failure here is ignored, and the tabs stay without year data.
                override fun fail(message: String?) {}
            })
    }

    private fun applyScreenData(screenBeans: List<IndexScreenBean>?) {
        if (screenBeans.isNullOrEmpty()) return
        val fragments = pagerAdapter?.getFragments()
        if (fragments.isNullOrEmpty()) return
        for (fragment in fragments) {
            // Only IndicatorsFragment pages receive data, and each gets the same list.
            if (fragment is IndicatorsFragment) {
                fragment.setYearList(screenBeans)
            }
        }
    }
}
