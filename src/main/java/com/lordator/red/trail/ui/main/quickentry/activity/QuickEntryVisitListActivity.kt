/*
 * Shows one patient visit's pre-screen tasks as a two-level list: each group row shows its
 * description and count above a nested list of modules. init reads the ids from the intent extras
 * and sets up the views and the outer adapter. onResume copies the visit and data ids into
 * PrescreenRepository and fetches the tasks again. The response refills the shared typeList in
 * place and refreshes the adapter. Tapping a module opens QuickEntryProcessActivity with that
 * module's id.
 */
package com.lordator.red.trail.ui.main.quickentry.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import apiclient.ApiClientHolder
import apiclient.PatientMode as RequestManager

import app.callback2.ResponseCallback
import app.zenvira.AppPreferences
import app.prescreen.PrescreenRepository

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

//快速录入listActivity
class QuickEntryVisitListActivity : BaseActivity() {
    private lateinit var binding: ActivityStandardPrescreenReportListBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding

    /**
     * Assigned only in initAdapter, so the response callback reaches it through a safe call.
     */
    private var adapter: BaseRecyclerAdapter<PreScreenTypeList>? = null
    /**
     * The outer adapter gets this same list instance, so updates must clear and refill it in
     * place; assigning a new list would leave the adapter showing old rows.
     */
    private val typeList: MutableList<PreScreenTypeList> = mutableListOf()

    /**
     * These ids start empty and are filled from intent extras in init; they are sent as request
     * parameters even when still empty.
     */
    private var patientId = ""
    private var dataId = ""
    private var visitId = ""
    private var hospitalId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_standard_prescreen_report_list
    }

    private fun bindView() {
        // Takes the first child of the content frame as the layout's root, so the layout must
        // already be set as content before this runs.
        val view = (findViewById<ViewGroup>(android.R.id.content)!!).getChildAt(0)
        binding = ActivityStandardPrescreenReportListBinding.bind(view)
        // The head binding is built on the toolbar's parent, so the toolbar must sit directly
        // under that header layout's root.
        headBinding = LayoutHeadViewBinding.bind(view.findViewById<View>(R.id.toolbar)!!.parent as View)
        emptyBinding = LayoutEmptyViewBinding.bind(view.findViewById<View>(R.id.rl_empty)!!)
    }

    private fun initAdapter() {
        adapter = object : BaseRecyclerAdapter<PreScreenTypeList>(
            context = this,
            data = typeList,
            layoutId = R.layout.item_standard_prescreen_report_list_item
        ) {
            @SuppressLint("SetTextI18n")
            override fun onBind(
                holder: BaseRcvHolder,
                list: PreScreenTypeList,
                position: Int,
            ) {
                val childRecyclerView = holder.findView<RecyclerView>(R.id.childRecyclerView)
                // Joins the description and count with full-width parentheses; for example, a
                // count of 3 ends in "（3）".
                holder.findView<TextView>(R.id.tvTypeName).text = "${list.typeDesc}（${list.count}）"
                // A fresh child adapter is built on every bind; a null moduleList gives an empty
                // nested list.
                childRecyclerView.adapter = object : BaseRecyclerAdapter<PreScreenModuleList>(
                    context = this@QuickEntryVisitListActivity,
                    data = list.moduleList ?: mutableListOf(),
                    layoutId = R.layout.item_standard_prescreen_report_child_list_item
                ) {
                    override fun onBind(
                        holder: BaseRcvHolder,
                        t: PreScreenModuleList,
                        position: Int,
                    ) {
                        val tvWaitHandDay = holder.findView<TextView>(R.id.tvWaitHandDay)
                        holder.findView<TextView>(R.id.tvModuleName).text = t.moduleName
                        tvWaitHandDay.text = t.daysTypeDesc ?: ""
                        // Every branch sets a color, so a recycled row never keeps the previous
                        // row's color. Values 1 and any unmatched value share one color, and 2 and
                        // 4 share another.
                        when (t.daysType) {
                            1 -> tvWaitHandDay.setTextColor(Color.parseColor("#EB5C52"))
                            2 -> tvWaitHandDay.setTextColor(Color.parseColor("#60A3F2"))
                            3 -> tvWaitHandDay.setTextColor(Color.parseColor("#4DBCC0"))
                            4 -> tvWaitHandDay.setTextColor(Color.parseColor("#60A3F2"))
                            else -> tvWaitHandDay.setTextColor(Color.parseColor("#EB5C52"))
                        }
                        // Only the module id is passed on as an extra.
                        holder.itemView.setOnClickListener {
                            AnkoInternals.internalStartActivity(
                                this@QuickEntryVisitListActivity,
                                QuickEntryProcessActivity::class.java,
                                arrayOf("moduleId" to t.moduleId)
                            )
                        }
                    }
                }
            }
        }
        binding.recyclerView.adapter = adapter
    }

    override fun init() {
        bindView()
        initToolbar()
        initAdapter()
        // Falls back to the stored hospital when none is passed in
        hospitalId = if (intent.getStringExtra("hosId").isNullOrEmpty()) {
            AppPreferences.getHospitalId() ?: ""
        } else {
            intent.getStringExtra("hosId") ?: ""
        }
        // Missing extras become empty strings rather than null.
        patientId = intent.getStringExtra("patientId") ?: ""
        dataId = intent.getStringExtra("dataId") ?: ""
        visitId = intent.getStringExtra("visitId") ?: ""

        // The empty view stays hidden until a response shows the list is empty.
        emptyBinding.rlEmpty.visibility = View.GONE
    }

    private fun loadPatientTasks() {
        showDialogLoad()
        // projectId is null when no project bean is set, which the Any? value type allows.
        val map = mutableMapOf<String, Any?>(
            "projectId" to Constants.UserCommon.projectBean?.id,
            "hospitalId" to hospitalId,
            "patientId" to patientId,
            "dataId" to dataId,
            "visitId" to visitId,
        )
        RequestManager.getInstance().execute(ApiClientHolder.getApiService().getPreScreenPatientTask(map), object : ResponseCallback<PreScreenPatientTask> {
            @SuppressLint("NotifyDataSetChanged")
            override fun success(data: PreScreenPatientTask?) {
                dismissDialogLoad()
                // A null response or a null typeList leaves the current rows as they are; an empty
                // typeList still clears them.
                data?.typeList?.let {
                    typeList.clear()
                    typeList.addAll(it)
                }
                adapter?.notifyDataSetChanged()
                // Checked after the refill, so the empty view appears only when no rows remain.
                emptyBinding.rlEmpty.visibility =
                    if (typeList.isEmpty()) View.VISIBLE else View.GONE
            }

            // On failure, the shown rows and the empty-view state stay as they were.
            override fun fail(message: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(message)
            }

            override fun subDis(c: Disposable?) {
                // Hands the subscription to the base class through addDisposables.
                addDisposables(c)
            }
        })
    }

    private fun initToolbar() {
        binding.ctlVisitContainer.visibility = View.VISIBLE
        // The visit header is always shown, using an empty name when the extra is missing.
        binding.tvVisitName.text = intent.getStringExtra("visitName") ?: ""
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        headBinding.tvTitle.text = intent.getStringExtra("titleName")
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        // The ids are set on the repository before each reload, so every return to this screen
        // refetches the tasks with the current visit and data ids.
        PrescreenRepository.getInstance().setVisitId(visitId)
        PrescreenRepository.getInstance().setDataId(dataId)
        loadPatientTasks()
    }

}
