/*
 * Shows either an all-photos preview or a visit view in a NoScrollViewPager, chosen by the
 * "showType" intent extra. The toolbar above it takes its title from the "moduleName" extra. init
 * binds views first, then sets up the toolbar, then builds the fragments. That order is needed
 * because the toolbar, title, tab and pager getters read the lateinit bindings that bindView sets.
 */
package com.lordator.red.trail.ui.universalquickentry.activity

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import apiclient.ApiClientHolder
import apiclient.PatientMode

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PatientBaseInfo
import com.lordator.red.trail.databinding.ActivityUniversalQuickEntryAllPhotoPreviewBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BasePagerFgStateAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.main.weight.NoScrollViewPager
import com.lordator.red.trail.ui.universalquickentry.fragment.UQEPreviewAllPhotoFragment
import com.lordator.red.trail.ui.universalquickentry.fragment.UQEVisitViewFragment
import com.lordator.red.trail.utils.Constants
import com.google.android.material.tabs.TabLayout

import app.callback2.ResponseCallback

import app.prescreen.getPrescreenData

import io.reactivex.disposables.Disposable

class UQEAllPhotoOrVisitViewActivity : BaseActivity() {

    /**
     * Requests base info for the current project and prescreen patient. On a non-null reply it
     * sets the title to the patient name and reserve number, and a failure leaves the title as it
     * is.
     */
    private fun loadPatientInfo() {

        val projectBean = Constants.UserCommon.getProjectBean()
        val params = mutableMapOf(
            "projectId" to projectBean?.id,
            "patientId" to getPrescreenData().patientId
        )

        PatientMode.getInstance().request(
            ApiClientHolder.apiService.getPatientBaseInfo(params),
            object : ResponseCallback<PatientBaseInfo> {

                @SuppressLint("SetTextI18n")
                override fun success(patientBaseInfo: PatientBaseInfo?) {
                    if (patientBaseInfo != null) {
                        tv_title.text =
                            "${patientBaseInfo.patientName} ${patientBaseInfo.reserveNumber}"
                    }
                }

                override fun fail(message: String?) {}

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    /**
     * Set in bindView; reading any getter below before that throws because the property is
     * lateinit.
     */
    private lateinit var binding: ActivityUniversalQuickEntryAllPhotoPreviewBinding

    private lateinit var headBinding: LayoutHeadViewBinding

    override fun getLayoutId(): Int {
        return R.layout.activity_universal_quick_entry_all_photo_preview
    }


    override fun init() {
        bindView()
        initToolbar()
        initFragments()
    }

    private fun bindView() {
        // The screen binding is attached to the first child of the content frame, the root of the
        // layout already set from getLayoutId.
        val contentView = findViewById<ViewGroup>(android.R.id.content)!!
        contentView.getChildAt(0).run {
            binding = ActivityUniversalQuickEntryAllPhotoPreviewBinding.bind(this)

            // 找到 toolbar 所在的 include 布局
            val titleBar = findViewById<View>(R.id.toolbar)!!
            // The head binding needs the root of the included head layout, which is the toolbar's
            // parent.
            val titleBarParent = titleBar.parent as View

            headBinding = LayoutHeadViewBinding.bind(titleBarParent)

        }
    }

    private val tabLayout: TabLayout
        get() = binding.tabLayout

    private val viewPager: NoScrollViewPager
        get() = binding.viewPager

    private val toolbar: Toolbar
        get() = headBinding.toolbar

    private val tv_title: TextView
        get() = headBinding.tvTitle

    private fun initFragments() {
        // showType 0, which is also the default when the extra is missing, shows the all-photos
        // fragment. Any other value shows the visit view with an empty callback.
        val showType = intent.getIntExtra("showType", 0)

        // Tabs are hidden since the pager only ever holds one fragment.
        tabLayout.visibility = View.GONE

        val fragmentManager = supportFragmentManager
        val adapter = BasePagerFgStateAdapter(fragmentManager)

        val fgList = ArrayList<BaseFragment>()

        viewPager.adapter = adapter
        if (showType == 0) {
            fgList.add(UQEPreviewAllPhotoFragment())
        } else {
            fgList.add(
                UQEVisitViewFragment {}
            )
        }

        // The list holds one fragment while two titles are passed in.
        adapter.setFragmentsAndTitles(fgList, mutableListOf("全部图片", "访视视图"))
    }

    private fun initToolbar() {

        toolbar.setNavigationIcon(R.drawable.ac_default_back)
        // The toolbar title is cleared before it becomes the action bar, so only tv_title shows
        // the heading.
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        // A missing moduleName extra leaves the title empty.
        tv_title.text = intent.getStringExtra("moduleName") ?: ""

    }

    override fun onResume() {
        super.onResume()
    }

}
