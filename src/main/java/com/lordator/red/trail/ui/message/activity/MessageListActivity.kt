/*
 * Message list screen with three tabs. Each tab is a MessageFragment page held in a pager that a
 * TabLayoutMediator links to the tab strip. The header's right-hand text button calls setAllRead
 * for the current user and project, using IDs taken from Constants.UserCommon that may be null.
 * While that request runs, a loading dialog is shown. On success, every MessageFragment in the
 * activity's fragment manager is refreshed and the dialog is closed; on failure, only the dialog
 * is closed.
 */
package com.lordator.red.trail.ui.message.activity

import io.reactivex.disposables.Disposable
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.callback2.ResponseCallback
import app.callback2.setOnClickBlock

import apiclient.ApiClientHolder
import apiclient.PatientMode

import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityMessageListBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BasePagerRecFgAdapter
import com.lordator.red.trail.ui.message.fragment.MessageFragment
import com.lordator.red.trail.utils.Constants
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class MessageListActivity : BaseActivity() {

    private lateinit var binding: ActivityMessageListBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    /**
     * The titles match the fragment order by index.
     */
    private val tabTitles = mutableListOf("全部", "已读", "未读")

    override fun init() {
        bindView()
        setupViews()
    }

    private fun bindView() {
        val activityRootView: ViewGroup = findViewById<ViewGroup>(android.R.id.content)!!
        val contentView = activityRootView.getChildAt(0)
        binding = ActivityMessageListBinding.bind(contentView)
        headBinding = LayoutHeadViewBinding.bind(contentView.findViewById<View>(R.id.toolbar)!!.parent as View)
    }

    private fun setupViews() {
        setupToolbar()
        setupViewPager()
    }

    private fun setupViewPager() {
        val adapter = BasePagerRecFgAdapter(this)
        // Fragment positions 0, 1 and 2 line up with the entries in tabTitles.
        val data = mutableListOf<Fragment>(
            MessageFragment.newInstance(0), MessageFragment.newInstance(1), MessageFragment.newInstance(
                2
            )
        )
        adapter.setData(data)
        // The adapter has to be set before attach, because TabLayoutMediator throws if the pager
        // has no adapter when it attaches.
        binding.pager.adapter = adapter

        TabLayoutMediator(binding.tabMessage, binding.pager) { tab: TabLayout.Tab, position: Int ->
            tab.text = tabTitles.getOrNull(position) ?: ""
        }.attach()
    }

    private fun setupToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { finish() }

        headBinding.tvRight.visibility = View.VISIBLE
        headBinding.tvRight.text = "全部已读"
        // The button runs reloadMessages, which marks everything read on the server and then
        // refreshes the pages.
        headBinding.tvRight.setOnClickBlock(300L) {
            reloadMessages()
        }
        headBinding.tvTitle.text = "消息"
    }


    private fun reloadMessages() {
        showDialogLoad()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.setAllRead(
                Constants.UserCommon.userInfo?.userId,
                Constants.UserCommon.projectBean?.id
            ), object : ResponseCallback<Any?> {

                override fun success(data: Any?) {
                    // Only fragments that the supportFragmentManager holds at this moment are
                    // refreshed. A page that has not been created yet is not in the list.
                    val fragments = supportFragmentManager.fragments
                    for (fragment in fragments) {
                        if (fragment is MessageFragment) {
                            fragment.refresh()
                        }
                    }
                    dismissDialogLoad()
                }

                // A failure closes the dialog and shows no message.
                override fun fail(message: String?) {
                    dismissDialogLoad()
                }

                override fun subDis(disposable: Disposable?) {
                    // Hands the subscription to the base activity's addDisposables.
                    addDisposables(disposable)
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_message_list
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, MessageListActivity::class.java))
        }
    }
}
