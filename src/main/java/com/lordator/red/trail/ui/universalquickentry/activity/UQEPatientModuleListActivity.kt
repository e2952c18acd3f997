/*
 * Shows one patient's universal quick entry tasks, with modules grouped by type, and opens a
 * collection screen for the module the user taps. init reads the intent extras, binds the views
 * and sets up the toolbar and nested adapters, so it has to run before onResume. onResume then
 * reloads the task list and the patient header on every visit. loadTaskList refills the shared
 * typeList, which backs the outer adapter, and each type row builds its own inner adapter for its
 * modules. A module click stores visitId and dataId in PrescreenRepository, then opens either the
 * multi-visit process screen or the collect process screen, depending on multiVisitCollect.
 */
package com.lordator.red.trail.ui.universalquickentry.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.zenvira.AppPreferences
import app.prescreen.PrescreenRepository
import app.prescreen.getPrescreenData
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.PatientBaseInfo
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
 * 通用快捷录入-患者-任务列表
 */
class UQEPatientModuleListActivity : BaseActivity() {

    /**
     * Bound in bindView from the content root, so touching it before init throws an
     * uninitialized-property error.
     */
    private lateinit var binding: ActivityStandardPrescreenReportListBinding

    private lateinit var headBinding: LayoutHeadViewBinding

    private lateinit var emptyBinding: LayoutEmptyViewBinding

    private var typeAdapter: BaseRecyclerAdapter<PreScreenTypeList>? = null

    /**
     * Backing list handed to typeAdapter by reference; loadTaskList changes it in place, so the
     * adapter only needs a notify call to show new data.
     */
    private val typeList: MutableList<PreScreenTypeList> = ArrayList()

    /**
     * Decides whether the visit header is shown and which process screen a module click opens.
     */
    private var multiVisitCollect: Boolean = false // 是否联合采集

    /**
     * Taken from the intent when fromTaskList is set, otherwise from AppPreferences; it is sent
     * with the task request and passed on to the next screen.
     */
    private var hospitalId: String? = null

    private var fromTaskList = false

    private var dataId: String = ""

    private var visitId: String = ""

    fun bindView() {
        // Uses the first child of the content frame as the layout root, so it relies on the layout
        // from getLayoutId already being inflated.
        val view = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityStandardPrescreenReportListBinding.bind(view)
        // The header binding is bound to the toolbar's parent, so the toolbar has to sit directly
        // under the header layout's root view.
        headBinding = LayoutHeadViewBinding.bind(view.findViewById<View>(R.id.toolbar)!!.parent as View)
        emptyBinding = LayoutEmptyViewBinding.bind(view.findViewById<View>(R.id.rl_empty)!!)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_standard_prescreen_report_list
    }

    override fun init() {
        bindView()
        fromTaskList = intent.getBooleanExtra("isFromTaskList", false)
        // A missing hosId extra becomes an empty string, but the preference branch may still give
        // null.
        hospitalId = if (fromTaskList) {
            intent.getStringExtra("hosId") ?: ""
        } else {
            AppPreferences.hospitalId
        }

        dataId = intent.getStringExtra("dataId") ?: ""
        visitId = intent.getStringExtra("visitId") ?: ""
        val visitName = intent.getStringExtra("visitName") ?: ""
        val windowDate = intent.getStringExtra("windowDate") ?: ""
        multiVisitCollect = intent.getBooleanExtra("isMultiVisitCollect", false)
        binding.ctlVisitContainer.visibility = if (multiVisitCollect) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.tvVisitName.text = visitName.ifEmpty { "" }
        // The window date row is hidden when the extra is missing or empty.
        binding.tvWindowDate.visibility = if (windowDate.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvWindowDate.text = windowDate.ifEmpty { "" }
        initToolbar()
        initAdapter()
        // Keeps the empty view hidden until the first task response decides whether the list is
        // empty.
        emptyBinding.rlEmpty.visibility = View.GONE
    }

    // 加载患者信息
    fun loadPatientInfo() {
        // Both values may be null, which is why the map is typed Any?.
        val params = mutableMapOf<String, Any?>()
        params += "projectId" to Constants.UserCommon.projectBean?.id
        params += "patientId" to getPrescreenData().patientId
        PatientMode.instance.loadBase(ApiClientHolder.apiService.getPatientBaseInfo(params), object : ResponseCallback<PatientBaseInfo> {
            @SuppressLint("SetTextI18n")
            override fun success(data: PatientBaseInfo?) {
                if (data == null) {
                    return
                }
                // Picks the full name, then the short name, then the reserve number alone; for
                // example, no name, short name "ZS" and reserve number "A01" give "ZS A01". This
                // replaces the titleName set in initToolbar.
                headBinding.tvTitle.text = with(data) {
                    if (patientName.isNullOrEmpty()) {
                        if (patientNameShort.isNullOrEmpty()) {
                            reserveNumber
                        } else {
                            "$patientNameShort $reserveNumber"
                        }
                    } else {
                        "$patientName $reserveNumber"
                    }
                }
            }

            // Passes the subscription to addDisposables, which ties the request to this activity.
            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }

            // A failure is ignored, so the title keeps the value from the intent.
            override fun fail(message: String?) {}
        })

    }


    /**
     * Both requests run again on every resume, so coming back from a process screen shows fresh
     * task state.
     */
    override fun onResume() {
        super.onResume()
        loadTaskList()
        loadPatientInfo()
    }

    fun initAdapter() {
        typeAdapter =
            object : BaseRecyclerAdapter<PreScreenTypeList>(this@UQEPatientModuleListActivity, typeList, R.layout.item_uqe_module_report_list_item) {
                @SuppressLint("SetTextI18n")
                override fun onBind(holder: BaseRcvHolder, t: PreScreenTypeList, position: Int) {
                    val childRv = holder.findView<RecyclerView>(R.id.childRecyclerView)
                    val tvTypeName = holder.findView<TextView>(R.id.tvTypeName)
                    // Uses full-width parentheses, so typeDesc "A" with count 3 shows as "A（3）".
                    tvTypeName.text = "${t.typeDesc}（${t.count}）"
                    //子rv配置
                    childRv.adapter = object : BaseRecyclerAdapter<PreScreenModuleList>(
                        this@UQEPatientModuleListActivity, t.moduleList ?: ArrayList(),
                        R.layout.item_standard_prescreen_report_child_list_item
                    ) {
                        override fun onBind(holder: BaseRcvHolder, t: PreScreenModuleList, position: Int) {
                            val tvWaitHandDay = holder.findView<TextView>(R.id.tvWaitHandDay)
                            holder.findView<TextView>(R.id.tvModuleName).text = t.moduleName
                            tvWaitHandDay.text = t.daysTypeDesc ?: ""


                            // daysType 1 and any value not listed share one color, and 2 and 4
                            // share another.
                            when (t.daysType) {
                                1 -> tvWaitHandDay.setTextColor(Color.parseColor("#EB5C52"))
                                2 -> tvWaitHandDay.setTextColor(Color.parseColor("#60A3F2"))
                                3 -> tvWaitHandDay.setTextColor(Color.parseColor("#4DBCC0"))
                                4 -> tvWaitHandDay.setTextColor(Color.parseColor("#60A3F2"))
                                else -> tvWaitHandDay.setTextColor(Color.parseColor("#EB5C52"))
                            }

                            // The visit and data ids go to the PrescreenRepository singleton
                            // instead of the extras, so the opened screen has to read them from
                            // there.
                            holder.itemView.setOnClickListener {
                                PrescreenRepository.getInstance().setVisitId(visitId)
                                PrescreenRepository.getInstance().setDataId(dataId)

                                // Both branches pass the same moduleId, hosId and isFromTaskList
                                // extras; only the target activity differs.
                                if (multiVisitCollect) {
                                    AnkoInternals.internalStartActivity(
                                        this@UQEPatientModuleListActivity,
                                        UQEMultiVisitProcessActivity::class.java, arrayOf(
                                            "moduleId" to t.moduleId,
                                            "hosId" to hospitalId,
                                            "isFromTaskList" to fromTaskList
                                        )
                                    )
                                } else {
                                    // 采集流程页面
                                    AnkoInternals.internalStartActivity(
                                        this@UQEPatientModuleListActivity,
                                        UQECollectProcessActivity::class.java, arrayOf("moduleId" to t.moduleId, "hosId" to hospitalId, "isFromTaskList" to fromTaskList)
                                    )
                                }

                            }
                        }
                    }
                }
            }
        binding.recyclerView.adapter = typeAdapter
    }


    // 列表数据
    fun loadTaskList() {
        // The loading dialog is dismissed in both success and fail, so every request path closes
        // it.
        showDialogLoad()
        val params = mutableMapOf<String, Any?>()
        params += "projectId" to Constants.UserCommon.projectBean?.id
        params += "hospitalId" to hospitalId
        params += "patientId" to getPrescreenData().patientId
        params += "dataId" to dataId
        params += "visitId" to visitId
        PatientMode.instance.loadBase(ApiClientHolder.apiService.getUniversalQuickEntryTasks(params),
            object : ResponseCallback<PreScreenPatientTask> {
                @SuppressLint("NotifyDataSetChanged")
                override fun success(data: PreScreenPatientTask?) {
                    dismissDialogLoad()
                    // If the response or its typeList is null, the old rows are kept rather than
                    // cleared, and the empty check below runs on them.
                    data?.typeList?.let {
                        typeList.clear()
                        typeList.addAll(it)
                    }
                    typeAdapter?.notifyDataSetChanged()
                    // The empty view follows the list after each successful load.
                    emptyBinding.rlEmpty.visibility = if (typeList.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    // The server message is shown as it is and may be null.
                    ToastUtils.showToast(message)
                }
            })
    }


    fun initToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        // Placeholder title until loadPatientInfo replaces it with the patient's name.
        headBinding.tvTitle.text = intent.getStringExtra("titleName")
        setSupportActionBar(headBinding.toolbar)
        // The back arrow only finishes this activity.
        headBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }
}
