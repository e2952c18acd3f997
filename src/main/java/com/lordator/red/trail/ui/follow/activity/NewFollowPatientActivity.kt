/*
 * Shows one follow-up patient's header details and two pages, medical record data and medical
 * record images, in a ViewPager linked to a TabLayout. init reads the patient identifiers from the
 * Intent, then sets up the toolbar and the pager. bindView must run first, because every later
 * step goes through binding and headBinding. The image page (fragments[1]) is shared by the tab
 * touch guard, the tab listener and the filter icon. The filter dialog draws its visit list from
 * the data page (fragments[0]).
 */
package com.lordator.red.trail.ui.follow.activity

import android.annotation.SuppressLint
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.FollowPatientDetailBean
import com.lordator.red.trail.bean.visit.VisitNumberModel
import com.lordator.red.trail.databinding.ActivityNewFollowUpVisitPatientBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BasePagerFgStateAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.follow.fragment.MedicalImgListFragment
import com.lordator.red.trail.ui.follow.fragment.MedicalModuleListFragment
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.google.android.material.tabs.TabLayout
import io.reactivex.disposables.Disposable

class NewFollowPatientActivity : BaseActivity() {
    private lateinit var patientName: String
    private lateinit var patientNumber: String
    private lateinit var patientId: String
    private lateinit var hosId: String
    private lateinit var mongoId: String
    private lateinit var mPagerAdapter: BasePagerFgStateAdapter
    private val fragments: MutableList<BaseFragment> = mutableListOf()
    private lateinit var binding: ActivityNewFollowUpVisitPatientBinding
    private lateinit var headBinding: LayoutHeadViewBinding

    /**
     * Binds by hand to the inflated content root. The header binding is attached to the toolbar's
     * parent view, which is treated as the root of the included head layout.
     */
    fun bindView() {
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityNewFollowUpVisitPatientBinding.bind(rootView)
        val toolbarView = rootView.findViewById<View>(R.id.toolbar)
        headBinding = LayoutHeadViewBinding.bind(toolbarView!!.parent as View)//绑定头部布局
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_follow_up_visit_patient
    }

    /**
     * 初始化Fragment
     */
    override fun init() {
        bindView()
        // A missing extra becomes an empty string, so the lateinit fields are always set before
        // the fragments are built from them.
        patientName = intent.getStringExtra("patientName") ?: ""
        patientNumber = intent.getStringExtra("patientNumber") ?: ""
        patientId = intent.getStringExtra("patientId") ?: ""
        hosId = intent.getStringExtra("hosId") ?: ""
        mongoId = intent.getStringExtra("mongoId") ?: ""
        setupToolbar()
        setupViewPager()
    }

    /**
     * Every tab view gets a touch guard and, on API 26 and above, an empty tooltip; the selection
     * listener and the filter click are then registered.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initEvent() {
        // 设置触摸监听，图片上传中禁止切换到第一个 Tab
        val tabCount = binding.tbLayout.tabCount
        for (i in 0 until tabCount) {
            // The TabLayout's first child is the strip that holds the tab views, so child i is the
            // view for tab position i.
            val tabView = (binding.tbLayout.getChildAt(0) as ViewGroup).getChildAt(i)
            // API 26 以下不要设置工具提示文本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tabView.tooltipText = ""
            }
            // Returning true on ACTION_UP consumes the touch, so tab 0 is never selected while the
            // image page is still uploading. Any other case returns false and lets the tab handle
            // the touch as usual.
            tabView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    val isUploading = (fragments[1] as MedicalImgListFragment).isUploading()
                    if (i == 0 && isUploading) {
                        L.d("TabLayout", "TabLayout执行了")
                        ToastUtils.showToast("图片还没上传完，无法切换")
                        return@setOnTouchListener true
                    }
                }
                false
            }
        }
        binding.tbLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to page 0. The filter icon is visible only on the image
                // page, position 1.
                binding.viewPager.currentItem = tab?.position ?: 0
                binding.ivFilter.visibility =
                    if (tab?.position == 1) View.VISIBLE else View.GONE

                val fragment = fragments[1] as MedicalImgListFragment

                // Every tab change resets the filter icon and clears the chosen labels before the
                // images are fetched again (once: a second, late answer would drop a picture added meanwhile).
                updateFilterIcon(false)
                fragment.clearSelectedLabels()
                fragment.fetchImageList()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
        binding.ivFilter.setOnClickListener {
            (fragments[1] as MedicalImgListFragment).showVisitFilterDialog(getVisitNumbers())
        }
    }


    /**
     * Requests the patient by patientId and fills the header. The title reads "name number", and
     * gender 1 or 2 maps to a sex label, while any other value shows "--".
     */
    fun loadPatientDetail() {
        PatientMode.getInstance().loadFollow(ApiClientHolder.getApiService().getFollowPatientById(patientId), object : ResponseCallback<FollowPatientDetailBean> {
            override fun success(bean: FollowPatientDetailBean?) {
                if (bean != null) {
                    headBinding.tvTitle.text = "${bean.patientName} ${bean.patientNo}"
                    binding.tvSex.text = if (bean.gender == 1) "男" else if (bean.gender == 2) "女" else "--"
                    // An empty age or phone shows "--" instead.
                    binding.tvAge.text = bean.ageDes?.ifEmpty { "--" }
                    binding.tvPhone.text = bean.patientPhone?.ifEmpty { "--" }
                }
            }

            override fun fail(message: String?) {
                ToastUtils.showToast(message)
            }

            override fun subDis(disposable: Disposable?) {

            }
        })
    }

    /**
     * 通过第一个 fragment 获取所有随访
     */
    fun getVisitNumbers(): List<VisitNumberModel> {
        val firstFragment = fragments[0] as MedicalModuleListFragment
        return firstFragment.visits
    }

    fun setupViewPager() {
        mPagerAdapter = BasePagerFgStateAdapter(supportFragmentManager)

        binding.viewPager.adapter = mPagerAdapter
        // The order in which fragments are added fixes their indexes: 0 is the data page and 1 is
        // the image page. The other methods cast by these indexes.
        fragments.add(MedicalModuleListFragment(patientId, patientName, patientNumber, hosId, mongoId))
        fragments.add(MedicalImgListFragment(patientId))

        // 将ViewPager与TabLayout关联
        binding.tbLayout.setupWithViewPager(binding.viewPager)
        mPagerAdapter.setFragmentsAndTitles(fragments, mutableListOf("病历数据", "病历图片"))

        // With two fragments the limit is 2, so neither page is destroyed while off screen.
        binding.viewPager.offscreenPageLimit = fragments.size
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the header is fetched again each time the page returns to the
        // foreground.
        loadPatientDetail()
    }

    @SuppressLint("SetTextI18n")
    fun setupToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        // Clears the default title so only tvTitle is shown.
        headBinding.toolbar.title = ""
        headBinding.tvTitle.text = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    /**
     * Switches between the selected and the plain filter icon. Tab changes reset it to the plain
     * icon.
     */
    fun updateFilterIcon(haveSelected: Boolean) {
        binding.ivFilter.setImageResource(
            if (haveSelected) R.mipmap.filter_selected_icon else R.mipmap.filter_icon
        )
    }
}
