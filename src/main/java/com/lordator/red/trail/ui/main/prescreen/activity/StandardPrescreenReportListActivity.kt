/*
 * Shows a patient's pending prescreen work as report types, each with a nested list of modules.
 * init binds the views, toolbar and adapter. Every onResume asks the server for the patient's
 * tasks, using the patient, data and visit ids from getPrescreenData plus the current project and
 * hospital. It refills the shared typeList in place and shows the empty view when the list ends up
 * empty. Tapping a module starts PrescreenProcessActivity with that module's moduleId.
 */
package com.lordator.red.trail.ui.main.prescreen.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import apiclient.ApiClientHolder
import apiclient.PatientMode

import app.callback2.ResponseCallback
import app.prescreen.getPrescreenData
import app.zenvira.AppPreferences

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PreScreenModuleList
import com.lordator.red.trail.bean.PreScreenPatientTask
import com.lordator.red.trail.bean.PreScreenTypeList
import com.lordator.red.trail.databinding.ActivityStandardPrescreenReportListBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils

import io.reactivex.disposables.Disposable

/**
 * 早筛标准流程：患者待办的报告类型列表。患者、访视和数据 id 来自 PrescreenRepository（列表页点击时写入），
 * 标题来自 "titleName"；点击模块进入该模块的筛选流程页。
 */
class StandardPrescreenReportListActivity : BaseActivity() {
    private lateinit var binding: ActivityStandardPrescreenReportListBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding

    private var adapter: BaseRecyclerAdapter<PreScreenTypeList>? = null
    /**
     * The adapter is given this very list, so it is refilled in place and never replaced.
     */
    private val typeList: MutableList<PreScreenTypeList> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_standard_prescreen_report_list
    }

    private fun bindView() {
        // The root of the layout set by getLayoutId is the first child of the content view.
        val view = (findViewById<ViewGroup>(android.R.id.content)!!).getChildAt(0)
        binding = ActivityStandardPrescreenReportListBinding.bind(view)
        // The head binding is made from the toolbar's parent view, which holds both the toolbar
        // and the title.
        headBinding = LayoutHeadViewBinding.bind(view.findViewById<View>(R.id.toolbar)!!.parent as View)
        emptyBinding = LayoutEmptyViewBinding.bind(view.findViewById<View>(R.id.rl_empty)!!)
    }

    override fun init() {
        bindView()
        initToolbar()
        initAdapter()
        // Hidden until the first reply arrives.
        emptyBinding.rlEmpty.visibility = View.GONE
    }

    private fun initToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        headBinding.tvTitle.text = intent.getStringExtra("titleName")
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun initAdapter() {
        adapter = object : BaseRecyclerAdapter<PreScreenTypeList>(
            context = this,
            data = typeList,
            layoutId = R.layout.item_standard_prescreen_report_list_item
        ) {
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: BaseRcvHolder, list: PreScreenTypeList, position: Int) {
                val childRecyclerView = holder.findView<RecyclerView>(R.id.childRecyclerView)
                // For example, typeDesc "X" with count 3 shows "X（3）".
                holder.findView<TextView>(R.id.tvTypeName).text = "${list.typeDesc}（${list.count}）"
                // A new child adapter is created on every bind, and a null moduleList gives an
                // empty list.
                childRecyclerView.adapter = object : BaseRecyclerAdapter<PreScreenModuleList>(
                    context = this@StandardPrescreenReportListActivity,
                    data = list.moduleList ?: mutableListOf(),
                    layoutId = R.layout.item_standard_prescreen_report_child_list_item
                ) {
                    override fun onBind(holder: BaseRcvHolder, t: PreScreenModuleList, position: Int) {
                        val tvWaitHandDay = holder.findView<TextView>(R.id.tvWaitHandDay)
                        holder.findView<TextView>(R.id.tvModuleName).text = t.moduleName
                        tvWaitHandDay.text = t.daysTypeDesc ?: ""
                        // daysType picks the text colour: 2 and 4 share one colour, while 1 and
                        // any other value share another.
                        when (t.daysType) {
                            1 -> tvWaitHandDay.setTextColor(Color.parseColor("#EB5C52"))
                            2 -> tvWaitHandDay.setTextColor(Color.parseColor("#60A3F2"))
                            3 -> tvWaitHandDay.setTextColor(Color.parseColor("#4DBCC0"))
                            4 -> tvWaitHandDay.setTextColor(Color.parseColor("#60A3F2"))
                            else -> tvWaitHandDay.setTextColor(Color.parseColor("#EB5C52"))
                        }
                        holder.itemView.setOnClickListener {
                            // Only moduleId is passed as an extra.
                            AnkoInternals.internalStartActivity(
                                this@StandardPrescreenReportListActivity,
                                PrescreenProcessActivity::class.java,
                                arrayOf("moduleId" to t.moduleId)
                            )
                        }
                    }
                }
            }
        }
        binding.recyclerView.adapter = adapter
    }

    private fun loadPatientTasks() {
        showDialogLoad()
        // hospitalId falls back to "", while the project id and the prescreen ids are sent as they
        // are.
        val map = mutableMapOf<String, Any?>(
            "projectId" to Constants.UserCommon.projectBean?.id,
            "hospitalId" to (AppPreferences.getHospitalId() ?: ""),
            "patientId" to getPrescreenData().patientId,
            "dataId" to getPrescreenData().dataId,
            "visitId" to getPrescreenData().visitId,
        )
        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().getPreScreenPatientTask(map), object : ResponseCallback<PreScreenPatientTask> {
            @SuppressLint("NotifyDataSetChanged")
            override fun success(data: PreScreenPatientTask?) {
                dismissDialogLoad()
                // A null typeList keeps the previous rows, but the empty view is still set from
                // what the list holds.
                data?.typeList?.let {
                    typeList.clear()
                    typeList.addAll(it)
                }
                // Uses a full notify, because the whole list may have changed.
                adapter?.notifyDataSetChanged()
                emptyBinding.rlEmpty.visibility = if (typeList.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun fail(message: String?) {
                dismissDialogLoad()
                // On failure the old rows and the empty-view state remain.
                ToastUtils.showToast(message)
            }

            override fun subDis(c: Disposable?) {
                // The subscription goes to the base activity through addDisposables.
                addDisposables(c)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning from a module's process screen refreshes the list.
        loadPatientTasks()
    }
}
