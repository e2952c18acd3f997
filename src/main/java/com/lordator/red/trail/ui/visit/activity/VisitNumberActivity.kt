/*
 * Lists a patient's visits for the current project and opens the chosen visit by one of three
 * paths. initIntent fills the patient fields, and init binds the layout and writes sex, age and
 * phone into the header views. For a newly added patient, init also reloads those three values
 * from the server. loadData requests the visit list by project id and patient id and hands it to
 * the base list. A row click picks the path: tableType 10 opens VisitDetailActivity, a row without
 * dataId opens the visit form directly, and a row with dataId fetches its menu first.
 */
package com.lordator.red.trail.ui.visit.activity

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.FollowPatientDetailBean
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.bean.visit.VisitNumberModel
import com.lordator.red.trail.bean.visit.VisitNumberResultModel
import com.lordator.red.trail.databinding.ActivityVisitNumberBinding
import com.lordator.red.trail.ui.base.activity.BaseRecActivity
import com.lordator.red.trail.ui.visit.adapter.VisitNumberAdapter
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants.UserCommon
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable
import app.visit.VisitDetailRouter

class VisitNumberActivity : BaseRecActivity<VisitNumberModel>() {
    /**
     * 名称 ： 页面标题
     *
     */
    override fun getHeadDesc(): String? {
        // Null until initIntent has read the "title_str" extra.
        return titleStr
    }

    /**
     * 名称 ： 布局id
     *
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_visit_number
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(this)
    }

    override fun createAdapter(): VisitNumberAdapter {
        return VisitNumberAdapter()
    }

    /**
     * 名称 ： 是否加载更多
     *
     */
    override fun isLoadMoreEnabled(): Boolean {
        // Returns false, so the list is filled from a single request with no paging.
        return false
    }

    /**
     * 名称 ： 初始化
     *
     */
    override fun init() {
        // binding must be assigned before updateInfoViews, which reaches the text views through
        // it; updateInfoViews also relies on the fields already read from the intent, and
        // loadPatientDetail may overwrite them later.
        bindView()
        super.init()
        updateInfoViews()
        loadPatientDetail()
    }

    /**
     * 名称 ： Intent 参数初始化
     *
     */
    override fun initIntent() {
        super.initIntent()
        // Missing extras leave these fields null, and isNewAddPatient falls back to false.
        showMobile = intent?.getStringExtra("show_mobile")
        sex = intent?.getStringExtra("sex")
        age = intent?.getStringExtra("age")
        titleStr = intent?.getStringExtra("title_str")
        patientId = intent?.getStringExtra("patient_id")
        patientNumber = intent?.getStringExtra("patientNumber")
        hosId = intent?.getStringExtra("hosId")
        isNewAddPatient = intent?.getBooleanExtra("isNewAddPatient", false) ?: false
    }

    override fun onListItemClick(position: Int) {
        // A null item for the position makes the click do nothing.
        val model = getItem(position) ?: return
        val visitId = model.visitId
        val moduleId = model.moduleId
        val visitName = model.visitName
        val isEdit = model.isEdit
        val editStatus = model.editStatus
        val isShowSubmit = model.isShowSubmit
        // Rows with tableType 10 ignore dataId; every other row goes through routeVisit. For
        // example, a row with tableType 3 and dataId "" opens the form at once, while the same row
        // with a non-empty dataId waits for the menu request first.
        if (model.tableType == 10) {
            openVisitDetail(visitId, moduleId, visitName, isEdit, editStatus, isShowSubmit)
        } else {
            routeVisit(
                model.dataId,
                visitId,
                moduleId,
                visitName,
                isEdit,
                editStatus,
                isShowSubmit
            )
        }
    }

    /**
     * Screen-level patient data, passed unchanged to every visit screen opened from here; sex, age
     * and showMobile are the only ones rewritten after start.
     */
    private var showMobile: String? = null
    private var sex: String? = null
    private var age: String? = null
    private var titleStr: String? = null
    private var patientId: String? = null
    lateinit var binding: ActivityVisitNumberBinding
    private var hosId: String? = null
    private var patientNumber: String? = null
    private var isNewAddPatient = false
    override fun onStart() {
        // refreshView is called again on every start, including the return from a visit screen
        // opened here.
        super.onStart()
        refreshView()
    }

    private fun updateInfoViews() {
        // Null values show as empty text rather than the string "null".
        sexView.text = sex ?: ""
        ageView.text = age ?: ""
        mobileView.text = showMobile ?: ""
    }

    private fun navigateToVisitForm(
        visitId: String?,
        moduleId: String?,
        visitName: String?,
        isEdit: Int,
        editStatus: Int,
        isShowSubmit: Int
    ) {
        // Arguments are positional, and their order differs from VisitDetailActivity.start and
        // openWithMenuData, so keep each call's own order when adding parameters. The visit values
        // come from the clicked row, the rest from this screen.
        VisitDetailRouter.openFromConfig(
            this,
            editStatus,
            isEdit,
            moduleId,
            visitId,
            patientId,
            hosId,
            titleStr,
            patientNumber,
            visitName,
            isShowSubmit,

            )
    }


    private fun openVisitDetail(
        visitId: String?,
        moduleId: String?,
        visitName: String?,
        isEdit: Int,
        editStatus: Int,
        isShowSubmit: Int
    ) {
        // Reached only for tableType 10 rows; no dataId is passed on this path.
        VisitDetailActivity.start(
            this,
            titleStr,
            patientId,
            visitId,
            visitName,
            moduleId,
            patientNumber,
            hosId,
            isEdit,
            editStatus,
            isShowSubmit,

            )
    }


    /**
     * Each getter reads the lateinit binding, so touching these views before bindView throws
     * UninitializedPropertyAccessException.
     */
    private val ageView: TextView
        private get() = binding.tvAge
    private val mobileView: TextView
        private get() = binding.tvMobile
    private val sexView: TextView
        private get() = binding.tvSex

    override fun loadData() {
        // Values may be null: ProjectId when no project is selected, PatientId when the extra was
        // missing; either is sent as it is.
        val params: MutableMap<String, Any?> = mutableMapOf()
        params["ProjectId"] = UserCommon.projectBean?.id
        params["PatientId"] = patientId
        PatientMode.getInstance()
            .loadFollow(ApiClientHolder.getService().getVisitNumberList(params), object : ResponseCallback<VisitNumberResultModel?> {
                override fun success(`object`: VisitNumberResultModel?) {
                    // A null response or null patientVisits reaches showData as null.
                    showData(`object`?.patientVisits)
                }

                override fun fail(message: String?) {
                    // On failure no message is shown; the base list is only told that loading
                    // ended.
                    onDataLoadFinished()
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    private fun bindView() {
        // The first child of the content frame is taken as the root of this screen's layout; the
        // !! throws if the content frame is not found.
        val contentParent = findViewById<ViewGroup>(android.R.id.content)!!
        binding = ActivityVisitNumberBinding.bind(contentParent.getChildAt(0))
    }

    private fun loadPatientDetail() {
        // Only a newly added patient is reloaded; otherwise the intent values stay on screen.
        if (!isNewAddPatient) return
        showDialogLoad()
        PatientMode.getInstance()
            .loadFollow(
                ApiClientHolder.getService().getFollowPatientById(patientId),
                object : ResponseCallback<FollowPatientDetailBean?> {
                    override fun success(`object`: FollowPatientDetailBean?) {
                        dismissDialogLoad()
                        // gender 1 maps to "男" and any other gender to "女", so gender 2 or 0 both
                        // give "女". A null response blanks sex, age and phone alike.
                        sex = if (`object` == null) "" else if (`object`.gender == 1) "男" else "女"
                        age = `object`?.age
                        showMobile = `object`?.patientPhone
                        updateInfoViews()
                    }

                    override fun fail(message: String?) {
                        L.d("detailTag", "message:$message")
                        dismissDialogLoad()
                        // On failure the values from the intent stay on screen.
                        ToastUtils.showToast(message)
                    }

                    override fun subDis(disposable: Disposable?) {
                        addDisposables(disposable)
                    }
                })
    }

    /**
     * 访视跳转：
     * - dataId 为空 → 直接打开访视表单
     * - dataId 非空 → 先请求菜单接口，再按菜单数据跳转
     */
    private fun routeVisit(
        dataId: String?,
        visitId: String?,
        moduleId: String?,
        visitName: String?,
        isEdit: Int,
        editStatus: Int,
        isShowSubmit: Int
    ) {
        // isNullOrEmpty treats an empty dataId the same as a null one, so both open the form
        // directly.
        if (dataId.isNullOrEmpty()) {
            navigateToVisitForm(visitId, moduleId, visitName, isEdit, editStatus, isShowSubmit)
        } else {
            // isEdit and isShowSubmit are not passed on this path; only editStatus reaches the
            // menu route.
            loadMenuAndOpen(dataId, visitId, moduleId, visitName, editStatus)
        }
    }

    private fun loadMenuAndOpen(
        dataId: String,
        visitId: String?,
        moduleId: String?,
        visitName: String?,
        editStatus: Int
    ) {
        showDialogLoad()
        // A missing user or project is sent as an empty string instead of null.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getService().getVisitMenu(
                UserCommon.userInfo?.userId ?: "",
                UserCommon.projectBean?.id ?: "",
                dataId,
                RoleUtils.getRoleName(),
                RoleUtils.getRoleId()
            ),
            object : ResponseCallback<MenuList?> {
                override fun success(data: MenuList?) {
                    dismissDialogLoad()
                    // The menu response is passed on as received, null included.
                    VisitDetailRouter.openWithMenuData(
                        this@VisitNumberActivity,
                        data,
                        editStatus,
                        moduleId,
                        visitId,
                        null,
                        dataId,
                        patientId,
                        hosId,
                        titleStr,
                        patientNumber,
                        visitName
                    )
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    // On failure nothing is opened, and the loading dialog is closed before the
                    // toast.
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    companion object {
        /**
         * 名称 ： 启动页面
         *
         */
        fun start(
            context: Context,
            isNewAddPatient: Boolean,
            patientId: String?,
            titleStr: String?,
            showMobile: String?,
            sex: String?,
            age: String?,
            patientNumber: String?,
            hosId: String?
        ) {
            // Keys written here are read back in initIntent; renaming a key on one side alone
            // leaves that field null, or false for isNewAddPatient.
            AnkoInternals.internalStartActivity(
                context,
                VisitNumberActivity::class.java,
                arrayOf<Pair<String, Any?>>(
                    "title_str" to titleStr,
                    "patient_id" to patientId,
                    "show_mobile" to showMobile,
                    "sex" to sex,
                    "age" to age,
                    "patientNumber" to patientNumber,
                    "hosId" to hosId,
                    "isNewAddPatient" to isNewAddPatient
                )
            )
        }
    }
}
