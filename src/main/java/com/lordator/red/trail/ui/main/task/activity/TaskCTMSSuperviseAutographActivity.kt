/*
 * Collects a typed name and a handwritten signature for a CTMS audit report and submits them.
 * Tapping the sign area opens AutographActivity. onActivityResult stores the returned signature
 * path and id and shows the image with Glide, while the rewrite button clears both.
 * submitAutograph refuses to send without a name and a signature path. It then posts the ids, the
 * name, a JSON description of the signature and a local timestamp to submitCtmsSign under a
 * loading dialog. Success finishes the page and failure shows the message.
 */
package com.lordator.red.trail.ui.main.task.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import apiclient.ApiClientHolder
import apiclient.PatientMode as DoubtDataManager
import app.callback2.TokenCallback
import app.callback2.clickWithTrigger
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityTaskCtmsSuperviseAutographBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.parse.activity.AutographActivity
import com.lordator.red.trail.utils.ToastUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
简介：ctms 电子监查签字页面
 */
class TaskCTMSSuperviseAutographActivity : BaseActivity() {
    private lateinit var binding: ActivityTaskCtmsSuperviseAutographBinding
    private lateinit var headBinding: LayoutHeadViewBinding


    //任务id
    private var taskId = 0

    //项目id
    private var projectId = ""

    //机构id
    private var hospitalId = ""

    /**
     * Taken from the intent and sent with the signature; it is "" when the extra is absent.
     */
    private var auditReportId = ""

    //手写签名路径
    var signaturePath = ""

    //签字id
    var signatureId = ""

    private fun initToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.tvTitle.text = "任务详情"
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { finish() }
    }


    override fun getLayoutId() = R.layout.activity_task_ctms_supervise_autograph

    override fun init() {
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityTaskCtmsSuperviseAutographBinding.bind(rootView)
        headBinding = LayoutHeadViewBinding.bind(rootView.findViewById<View>(R.id.toolbar)!!.parent as View)
        initToolbar()
    }


    override fun initEvent() {
        super.initEvent()
        binding.rlSign.clickWithTrigger {
            // Passes the current signaturePath along; the outcome comes back through
            // onActivityResult under AutographActivity.REQUEST_CODE.
            AutographActivity.start(this,"签名（手写）",signaturePath,"",true)
        }

        // Clearing both fields makes submitAutograph reject the form until a new signature
        // returns; the old image stays loaded in ivSign but is hidden.
        binding.rewrite.clickWithTrigger {
            signaturePath = ""
            signatureId = ""
            binding.ivSign.visibility = View.GONE
            binding.tvSignTips.visibility = View.VISIBLE
        }
        binding.tvSubmit.clickWithTrigger {
            submitAutograph()
        }
    }

    override fun initIntent() {
        super.initIntent()
        taskId = intent.getIntExtra("taskId",0)
        projectId = intent.getStringExtra("projectId") ?: ""
        hospitalId = intent.getStringExtra("hospitalId") ?: ""
        auditReportId = intent.getStringExtra("auditReportId") ?: ""
    }

    //提交签字
    private fun submitAutograph(){
        // Only an empty string is rejected, so a name of spaces passes this check.
        val  name = binding.editName.text.toString()
        if(name.isEmpty()){
            ToastUtils.showToast("请输入你的姓名")
            return
        }

        // The check is on the path alone; signatureId is sent as it stands.
        if(signaturePath.isEmpty()){
            ToastUtils.showToast("请手写签字")
            return
        }
        val submitTime = Date(System.currentTimeMillis())
        // Formats the time as yyyy-MM-dd HH:mm:ss in the device's default time zone and locale.
        val timeYMDHS = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(submitTime)
        showDialogLoad()
        DoubtDataManager.instance.loadVideo(ApiClientHolder.apiService.submitCtmsSign(
            mutableMapOf<String, Any>().apply {
                this["taskId"] = taskId
                this["projectId"] = projectId
                this["hospitalId"] = hospitalId
                this["auditReportId"] = auditReportId
                this["signSubmitterName"] = name
                // The value is a JSON string holding a one-element array of the form
                // [{"type":"png","name":"<millis>","id":signatureId}]. Its name comes from a
                // second clock read, so it can differ slightly from submitTime.
                this["signSubmitterHandWritten"] = Gson().toJson(mutableListOf<Any>().apply {
                    add(mutableMapOf<String, Any>().apply {
                        this["type"] = "png"
                        this["name"] = System.currentTimeMillis().toString()
                        this["id"] = signatureId
                    })
                })
                this["signSubmitterTime"] = timeYMDHS
            }), object : TokenCallback<Any> {
            // Finishes without setting a result, so a caller learns nothing beyond the page
            // closing.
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


    override fun  onActivityResult(requestCode:Int,resultCode:Int,data:Intent?) {
         super.onActivityResult(requestCode,resultCode,data)
         // Only a RESULT_OK for AutographActivity.REQUEST_CODE that carries data is taken; a cancelled signing
         // keeps the previous signature.
         if(requestCode == AutographActivity.REQUEST_CODE && resultCode == RESULT_OK
             && data != null){
            // Missing extras become "", which sends the display back to the "sign here" tip below.
            signaturePath = data.getStringExtra("saveSignaturePath") ?: ""
             signatureId= data.getStringExtra("saveSignatureId") ?: ""

             if(signaturePath.isEmpty()){
                 binding.tvSignTips.visibility = View.VISIBLE
                 binding.ivSign.visibility = View.GONE
             }else{
                 binding.tvSignTips.visibility = View.GONE
                 binding.ivSign.visibility = View.VISIBLE
                 // Loads the image from the returned path string into ivSign.
                 Glide.with(this).load(signaturePath).into(binding.ivSign)
             }
        }
    }
}
