/*
 * Shows a link meant to be opened on a computer, with a button that copies it to the clipboard
 * and, only for ethics tasks, a button that submits the task. initIntent reads the link, the
 * ethics flag and the task, project and hospital ids from the intent extras into fields. init
 * binds the views, displays the link and shows or hides the submit bar, so it relies on initIntent
 * having filled those fields first. Submitting sends the three ids to submitCtmsTask through
 * loadVideo under a loading dialog, and each callback path closes that dialog. Success finishes
 * the activity and failure shows the returned message.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import apiclient.ApiClientHolder
import apiclient.PatientMode as DoubtDataManager
import app.callback2.TokenCallback
import app.callback2.clickWithTrigger
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityTaskCtmsComputerBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable

/**
简介：电脑端url接收页面
 */
class TaskCTMSComputerActivity : BaseActivity() {
    private lateinit var binding: ActivityTaskCtmsComputerBinding
    private lateinit var headBinding: LayoutHeadViewBinding


    //电脑端链接
    var url = ""

    //是否伦理
    var isEthic = false

    //任务id
    private var taskId = 0

    //项目id
    private var projectId = ""

    //机构id
    private var hospitalId = ""

    private fun initToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.tvTitle.text = "任务详情"
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { finish() }
    }


    override fun getLayoutId() = R.layout.activity_task_ctms_computer

    override fun init() {
        // Binds to the layout already set as content rather than inflating a new one, so the
        // binding's views are the ones on screen.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityTaskCtmsComputerBinding.bind(rootView)
        // The header binding is built on the toolbar's parent; a layout without R.id.toolbar
        // throws here.
        headBinding = LayoutHeadViewBinding.bind(rootView.findViewById<View>(R.id.toolbar)!!.parent as View)
        initToolbar()
        // Shows an empty string when the "url" extra was missing.
        binding.tvUrl.text = url

        if(isEthic){
            binding.llSubmit.visibility = View.VISIBLE
        }else{
            binding.llSubmit.visibility = View.GONE
        }
    }


    override fun initEvent() {
        super.initEvent()
        binding.tvCopy.clickWithTrigger {
            val clipboard =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager

            // Copies the displayed text, which init set from url, under the fixed label "Label".
            val clip = ClipData.newPlainText("Label", binding.tvUrl.text.toString())
            clipboard.setPrimaryClip(clip)
            ToastUtils.showToast("复制成功")
        }

        binding.tvSubmit.clickWithTrigger {
            submitTask()
        }

    }

    override fun initIntent() {
        super.initIntent()
        // Missing extras fall back to "", false and 0, so the page still opens with empty values.
        url = intent.getStringExtra("url") ?: ""
        isEthic = intent.getBooleanExtra("isEthic",false)
        taskId = intent.getIntExtra("taskId",0)
        projectId = intent.getStringExtra("projectId") ?: ""
        hospitalId = intent.getStringExtra("hospitalId") ?: ""
    }


    //提交任务
    private fun submitTask(){
        showDialogLoad()
        DoubtDataManager.instance.loadVideo(ApiClientHolder.apiService.submitCtmsTask(
            mutableMapOf<String, Any>().apply {
                this["taskId"] = taskId
                this["projectId"] = projectId
                this["hospitalId"] = hospitalId
            }), object : TokenCallback<Any> {
            // The returned data and token are ignored; the page closes only on success.
            override fun onSuccessWithToken(data: Any?, token: String?) {
                dismissDialogLoad()
                finish()
            }

            override fun fail(msg: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(msg)
            }

            override fun subDis(c: Disposable?) {
                addDisposables(c)
            }

        })
    }
}
