/*
 * Shows a patient's medicine requests as two tabbed pages, each a MedicineTypeFragment for the
 * same patient, one with type 0 and one with type 1. The patient id travels as the "patientId"
 * extra, is read back in initIntent and is handed to both fragments when the pager is built. A
 * fragment whose request succeeds calls refreshTabs to reload both pages.
 */
package com.lordator.red.trail.ui.medicine.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityMedicineBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BasePagerRecFgAdapter
import com.lordator.red.trail.ui.medicine.fragment.MedicineTypeFragment
import com.lordator.red.trail.utils.AnkoInternals
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class MedicineActivity : BaseActivity() {
    private lateinit var binding: ActivityMedicineBinding
    private lateinit var headBinding: LayoutHeadViewBinding

    private var patientId: String? = null

    companion object {
        fun start(context: Context, patientId: String?) {
            AnkoInternals.internalStartActivity(
                context,
                MedicineActivity::class.java,
                arrayOf(
                    Pair(
                        "patientId",
                        patientId
                    )
                )
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_medicine

    override fun init() {
        // The content frame's first child is the view inflated from getLayoutId, and the
        // double-bang throws if the content frame is missing.
        val root = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityMedicineBinding.bind(root)
        // The header binding is bound to the toolbar's parent, the view that holds both toolbar
        // and tvTitle.
        val parent = root.findViewById<View>(R.id.toolbar)!!.parent as View
        headBinding = LayoutHeadViewBinding.bind(parent)
        initViews()
        onViewsReady()
    }

    override fun initIntent() {
        super.initIntent()
        this.patientId = intent?.getStringExtra("patientId")
    }

    fun initViews() {
        setupToolbar()
        setupViewPager()
    }

    fun setupToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { finish() }
        headBinding.tvTitle.text = "药品申请"
    }

    fun setupViewPager() {
        val adapter = BasePagerRecFgAdapter(this)
        val fragments = arrayOf<Fragment>(
            MedicineTypeFragment.newInstance(patientId, 0),
            MedicineTypeFragment.newInstance(patientId, 1)
        )
        // List order sets page order, so page 0 holds type 0 and page 1 holds type 1.
        adapter.setData(mutableListOf(*fragments))
        binding.pagerMedicine.adapter = adapter
        TabLayoutMediator(binding.tabMedicine, binding.pagerMedicine) { tab, position ->
            configureTab(tab, position)
        }.attach()
        // A limit of 2 covers both pages, so neither fragment is dropped while it is off screen.
        binding.pagerMedicine.offscreenPageLimit = 2
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
    // Labels follow the fragment order: position 1, the type 1 page, gets one label and position 0
    // the other.
    tab.setText(if (position == 1) "已获取" else "待获取")
}

fun onViewsReady() {

}

    fun refreshTabs() {
        // Every MedicineTypeFragment attached to the activity's fragment manager reloads, so both
        // tabs show the new state.
        supportFragmentManager.fragments.forEach {
            if (it is MedicineTypeFragment) {
                it.refresh()
            }
        }
        // Jumps to page 1, the type 1 list, without a scroll animation.
        binding.pagerMedicine.setCurrentItem(1, false)
    }
}
