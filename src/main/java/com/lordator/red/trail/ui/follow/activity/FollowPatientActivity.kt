/*
 * A patient follow-up screen that shows the patient's header details above a tab pager whose tabs
 * come from the server's page structure. init binds the views, then starts two independent
 * requests: one for the patient detail and one for the tab structure. The detail response fills
 * the header text, and the structure response builds one fragment per supported tab type.
 * needsRefresh is cleared when the first detail response arrives, so each later onStart fetches
 * the detail again. A header button opens a popup with a quick-photo entry, shown only when the
 * app config enables it for the current role.
 */
package com.lordator.red.trail.ui.follow.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import apiclient.ApiClientHolder
import apiclient.PatientMode

import app.callback2.ResponseCallback
import app.callback2.doclick

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.FollowPatientDetailBean
import com.lordator.red.trail.bean.follow.TabDataBean
import com.lordator.red.trail.bean.visit.MenuItem
import com.lordator.red.trail.databinding.ActivityFollowPatientBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.databinding.LayoutLoadingViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BasePagerRecFgAdapter
import com.lordator.red.trail.ui.follow.fragment.CarryFragment
import com.lordator.red.trail.ui.follow.fragment.CasePhotoFragment
import com.lordator.red.trail.ui.follow.fragment.KeyIndexFragment
import com.lordator.red.trail.ui.visit.activity.QuickPatientActivity
import com.lordator.red.trail.ui.visit.pop.RightWindow
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.google.android.material.tabs.TabLayoutMediator

import io.reactivex.disposables.Disposable

class FollowPatientActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_follow_patient

    private lateinit var binding: ActivityFollowPatientBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    private lateinit var loadingBinding: LayoutLoadingViewBinding
    private var pagerAdapter: BasePagerRecFgAdapter? = null

    private var patientId: String? = null
    private var patientName: String? = null
    private var patientNumber: String? = null
    /**
     * While true, onStart does not request the detail. It is cleared by both callbacks of the
     * first detail request.
     */
    private var needsRefresh = true

    private var patientDetail: FollowPatientDetailBean? = null
    private val tabTitles = mutableListOf<String>()

    companion object {
        // A null context starts nothing. The extra keys must match the ones read back in
        // initIntent.
        fun start(context: Context?, patientId: String?, patientName: String?, patientNumber: String?) {
            context?.let {
                AnkoInternals.internalStartActivity(
                    it,
                    FollowPatientActivity::class.java,
                    arrayOf(
                        "patientId" to patientId,
                        "patient_name" to patientName,
                        "patient_number" to patientNumber,
                    )
                )
            }
        }
    }

    override fun init() {
        // Must run first: every later step uses the lateinit bindings set here.
        bindView()
        setupViews()
        // On a new screen patientDetail is still null, so this returns at once. The header is
        // filled when the detail arrives.
        bindPatientInfo()
        loadPatientDetail()
        loadTabs()
        setupRightButton()
    }

    override fun initEvent() {
        super.initEvent()
        binding.timeLayout.doclick {
            // dataId is null until the detail has loaded.
            PatientMessageActivity.start(this@FollowPatientActivity, patientDetail?.dataId)
        }
    }

    override fun initIntent() {
        patientId = intent.getStringExtra("patientId")
        patientName = intent.getStringExtra("patient_name")
        patientNumber = intent.getStringExtra("patient_number")
    }

    override fun onStart() {
        super.onStart()
        // Skips the first start, while init's request is still pending. After that, every return
        // to this screen reloads the header.
        if (!needsRefresh) {
            loadPatientDetail()
        }
    }

    /**
     * 加载随访模块
     */
    private fun loadPatientDetail() {
        showDialogLoad()
        PatientMode.getInstance().loadFollow(
            ApiClientHolder.getApiService().getFollowPatientById(
                patientId,
            ),
            object : ResponseCallback<FollowPatientDetailBean> {
                override fun success(data: FollowPatientDetailBean?) {
                    dismissDialogLoad()
                    needsRefresh = false
                    patientDetail = data
                    L.d("detailTag", "message:" + data)
                    bindPatientInfo()
                }

                override fun fail(message: String?) {
                    L.d("detailTag", "message:" + message)
                    dismissDialogLoad()
                    // Cleared on failure as well, so the next onStart retries after a failed first
                    // load.
                    needsRefresh = false
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    private fun bindPatientInfo() {
        // With no detail loaded, the views keep whatever they showed before.
        val info = patientDetail ?: return
        L.d("detailTag", "patientName:"+info.patientName)
        headBinding.tvTitle.text = if (info.patientName.isNullOrEmpty()) "- -" else info.patientName
        // 0 shows the placeholder and 1 shows 男. Any other value, such as 2 or -1, shows 女.
        binding.sex.text =  when (info.gender) {
            0 -> "- -"
            1 -> "男"
            else -> "女"
        }
        binding.age.text = if (info.ageDes.isNullOrEmpty()) "- -" else info.ageDes
        binding.phone.text = if (info.patientPhone.isNullOrEmpty()) "- -" else info.patientPhone
        binding.time.text = if (info.nextVisitDate.isNullOrEmpty()) "- -" else info.nextVisitDate
    }

    private fun setupViewPager() {
        pagerAdapter = BasePagerRecFgAdapter(this)
        binding.pager.adapter = pagerAdapter
        TabLayoutMediator(binding.tab, binding.pager) { tab, position ->
            tab.text = tabTitles.getOrNull(position) ?: ""
        }.attach()
    }

    private var rightWindow: RightWindow? = null
    /***
     * 右侧功能
     */
    private fun showRightWindow() {
        if (rightWindow == null) {
            // Created once and reused. Its listener acts only on the quick-photo entry and ignores
            // any other item.
            rightWindow = RightWindow(this).also { popup ->
                popup.setItemClickListener(object : RightWindow.MenuItemListener {
                    override fun onMenuItemClick(itemData: MenuItem) {
                        if (itemData.titleId == R.string.quick_photo) {
                            QuickPatientActivity.start(this@FollowPatientActivity, patientId, patientName)
                        }
                    }
                })
            }
        }
        // The menu is reset to one quick-photo item on every call, before the show or hide toggle.
        rightWindow?.setMenuData(
            mutableListOf(
                MenuItem(
                    R.string.quick_photo,
                    R.drawable.visit_camera
                )
            )
        )
        // Each tap toggles the popup: it hides it if showing, otherwise anchors it under the
        // header button.
        if (rightWindow!!.isShowing) {
            rightWindow?.dismiss()
        } else {
            rightWindow?.showPopupWindow(headBinding.ivRight)
        }
    }

    private fun setupRightButton() {
        with(headBinding.ivRight) {
            setImageResource(R.drawable.right_open)
            val showQuickPhoto = Constants.Config.config
                ?.let { it.quickPhoto == 2 && !RoleUtils.isCRA() && !RoleUtils.isPM() } == true
            visibility = if (showQuickPhoto) View.VISIBLE else View.GONE
            doclick {
                showRightWindow()
            }
        }
    }

    private fun setupToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun setupViews() {
        setupToolbar()
        setupViewPager()
    }

    private fun loadTabs() {
        // Hides the content until the tab request answers. Both callbacks restore it.
        showLoading()
        PatientMode.getInstance().loadFollow(
            ApiClientHolder.getApiService().getPageStructure(),
            object : ResponseCallback<TabDataBean> {
                override fun success(data: TabDataBean?) {
                    // A null response or a null tabStructure passes null, so applyTabs leaves the
                    // pager empty.
                    applyTabs(data?.tabStructure?.toMutableList())
                    hideLoading()
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                    hideLoading()
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    private fun applyTabs(tabStructureBeans: MutableList<TabDataBean.TabStructureBean>?) {
        if (tabStructureBeans.isNullOrEmpty()) {
            return
        }

        val list = ArrayList<Fragment>()
        tabTitles.clear()
        // Only types 1, 3 and 4 become tabs, and only when their text is non-empty. The title and
        // fragment are added together, so indices stay aligned. Example: [type 1 "A", type 2 "B",
        // type 3 ""] yields the single tab "A".
        for (item in tabStructureBeans) {
            if (item.type == 1) {
                item.text?.takeIf { it.isNotEmpty() }?.let {
                    tabTitles.add(it)
                    list.add(CarryFragment.newInstance(patientId, patientName, patientNumber))
                }
            } else if (item.type == 3) {
                item.text?.takeIf { it.isNotEmpty() }?.let {
                    tabTitles.add(it)
                    list.add(KeyIndexFragment.newInstance(patientId))
                }
            } else if (item.type == 4) {
                item.text?.takeIf { it.isNotEmpty() }?.let {
                    tabTitles.add(it)
                    list.add(CasePhotoFragment.newInstance(patientId))
                }
            }
        }

        pagerAdapter?.setData(list)
        // Keeps every tab's fragment alive instead of recreating it on switch.
        binding.pager.offscreenPageLimit = list.size
        // Swiping is off, so pages change only through the tabs.
        binding.pager.isUserInputEnabled = false
    }

    private fun bindView() {
        // Relies on the base activity having already set the layout, so that the content view's
        // first child is its root.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityFollowPatientBinding.bind(rootView)
        // The header binding is rooted at the toolbar's parent view, found through the toolbar id.
        val toolbarContainer = rootView.findViewById<View>(R.id.toolbar)!!.parent as View
        headBinding = LayoutHeadViewBinding.bind(toolbarContainer)
        // Shows the loading layout bound here and hides the main content. hideLoading does the
        // reverse.
        loadingBinding = LayoutLoadingViewBinding.bind(rootView.findViewById<View>(R.id.rl_loading)!!)
    }

    private fun showLoading() {
        loadingBinding.loadingLayout.visibility = View.VISIBLE
        binding.content.visibility = View.GONE
    }

    private fun hideLoading() {
        loadingBinding.loadingLayout.visibility = View.GONE
        binding.content.visibility = View.VISIBLE
    }
}
