/*
 * Searches one task list by a submitted keyword and opens the screen that fits a tapped result.
 * The start method puts status, childStatus and isQuickEntry into the intent, and initIntent reads
 * them back. status is fixed for the activity's life and decides two things: which TaskListLoader
 * request loadData sends, and how the click callbacks route a row. The loader reports through this
 * activity as ResponseCallback, so success and fail hand pages to the base list. onStart repeats
 * the last submitted search each time the activity returns to view.
 */
package com.lordator.red.trail.ui.task.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ResponseCallback
import app.callback2.clickWithTrigger
import app.submit.AfterSubmissionNavigator
import app.task.list.TaskListLoader
import app.visit.VisitNavigator
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.task.NewPatientMode
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.databinding.ActivitySearchTaskBinding
import com.lordator.red.trail.ui.base.activity.BaseRecActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.follow.activity.FollowPatientActivity
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.task.adapter.TaskDetailsAdapter
import com.lordator.red.trail.ui.visit.activity.VisitNumberActivity
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.disposables.Disposable

/**
 * 任务搜索
 */
class SearchTaskActivity : BaseRecActivity<NewPatientMode>(), TaskDetailsAdapter.OnItemChildClickListener, ResponseCallback<List<NewPatientMode>> {

    /**
     * Selects both the loader request in loadData and the click routing; any value not listed in
     * loadData loads nothing.
     */
    private var status = 0
    private var childStatus = 0
    /**
     * Holds only the last submitted keyword, not live input, so typing without pressing search
     * leaves results and onStart reloads unchanged.
     */
    private var searchText = ""

    /**
     * Only status 3 passes this flag on to the loader.
     */
    private var isQuickEntry = false

    private lateinit var binding: ActivitySearchTaskBinding

    override fun getLayoutId(): Int {
        return R.layout.activity_search_task
    }

    override fun isFirstLoad(): Boolean {
        return false
    }

    override fun isShowLoading(): Boolean {
        return false
    }

    override fun initIntent() {
        status = intent.getIntExtra("status", 0)
        // Missing extras default to status 0, which loads nothing, and childStatus 1; start always
        // supplies both.
        childStatus = intent.getIntExtra("childStatus", 1)
        isQuickEntry = intent.getBooleanExtra("isQuickEntry", false)
    }

    override fun init() {
        // bindView must run before initListeners and updateClearButton, since both read the
        // lateinit binding and would throw if it were unset.
        super.init()
        bindView()
        initListeners()
        updateClearButton()
        binding.searchInput.requestFocus()
        // Only an exact value of 1 picks the patient_search hint; a null config, null features or
        // any other value gives the no-name hint.
        val hasPatientName = Constants.Config.config?.features?.hasPatientName
        binding.searchInput.hint = getString(if (hasPatientName == 1) R.string.patient_search else R.string.patient_search_no_name)
    }

    fun bindView() {
        // Binds to the first child of the content frame.
        binding = ActivitySearchTaskBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    private fun initListeners() {
        binding.searchInput.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimming means whitespace-only input counts as empty and shows the toast instead
                // of searching.
                searchText = binding.searchInput.text.toString().trim()
                if (searchText.isNotEmpty()) {
                    refreshView()
                } else {
                    ToastUtils.showToast(getString(R.string.input_search_content))
                }
                // The keyboard is closed and the action consumed whether or not a search ran.
                closeMethod()
                return@OnEditorActionListener true
            }
            // Other editor actions return false so the default handling still applies.
            false
        })


        binding.searchInput.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Text edits only update the clear button; they never start a search.
                updateClearButton()
            }

        })

        binding.cancelText.clickWithTrigger(300L) {
            finish()
        }

        binding.clearButton.clickWithTrigger(300L) {
            // Clearing fires the watcher, which hides the button, but searchText keeps the last
            // keyword for onStart.
            binding.searchInput.text.clear()
        }
    }

    /**
     * 输入为空时隐藏清除按钮
     */
    fun updateClearButton() {
        // Trimmed check, so input of only spaces hides the button too.
        if (binding.searchInput.text.toString().trim().isEmpty()) {
            binding.clearButton.visibility = View.GONE
        } else {
            binding.clearButton.visibility = View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // Skipped until a first search succeeds validation; afterwards each return from a screen
        // opened from a row reloads the list for that keyword.
        if (searchText.isNotEmpty()) {
            refreshView()
        }
    }

    override fun loadData() {
        // An empty userId is passed to every question and QC request below.
        val userId = ""
        var projectRole = ""
        // Takes the first role's name; projectRole stays empty when the list is null or empty or
        // that name is null or empty. Only statuses 9, 16 and 58 use it.
        Constants.UserCommon.projectBean?.roleList?.apply {
            if (isNotEmpty() && !get(0).roleName.isNullOrEmpty()) {
                projectRole = get(0).roleName!!
            }
        }
        // Example: status 51 sends "1" as the seventh argument and 52 sends "2". Status 1 passes
        // childStatus as text while 5 fixes "1"; the else branch ends loading without any request.
        when (status) {
            1 -> TaskListLoader.getInstance().loadQuestionList(userId, searchText, childStatus.toString(), page, "全部", "", "", "", this)
            2 -> TaskListLoader.getInstance().loadTaskDetailList("cra", "3", searchText, page, this)
            3 -> TaskListLoader.getInstance().loadTaskList(searchText, status, page, isQuickEntry = isQuickEntry, loadListener = this)
            4 -> TaskListLoader.getInstance().loadTaskDetailList("crc", "0", searchText, page, this)
            5 -> TaskListLoader.getInstance().loadQuestionList(userId, searchText, "1", page, "全部", "", "", "", this)
            6 -> TaskListLoader.getInstance().loadVisitReminderListWithType("待随访", "1", searchText, page, this)
            7 -> TaskListLoader.getInstance().loadVisitReminderListWithType("随访期", "2", searchText, page, this)
            8 -> TaskListLoader.getInstance().loadVisitReminderListWithType("逾期访视","3", searchText, page, this)
            9 -> TaskListLoader.getInstance().loadTaskDetailList(projectRole, childStatus.toString(),searchText,page,this)
            15 -> TaskListLoader.getInstance().loadQCTaskList(userId, searchText, "1", page, "全部", "", "", null, this)
            16 -> TaskListLoader.getInstance().loadTaskDetailList(projectRole, "16", searchText, page, this, "1")
            58 -> TaskListLoader.getInstance().loadTaskDetailList(projectRole, "58", searchText, page, this, "")
            67 -> TaskListLoader.getInstance().loadTaskDetailList("crc", "67", searchText, page, this)
            69 -> TaskListLoader.getInstance().loadQuestionList("", searchText, "1", page, "全部", "", "4", "", this)
            51, 52 ->  TaskListLoader.getInstance().loadQuestionList(userId, searchText, "1", page, "全部", "", if (status == 51) "1" else "2","", this)
            else -> onDataLoadFinished()
        }
    }

    override fun success(data: List<NewPatientMode>?) {
        // The page list, which may be null, goes straight to the base list.
        showData(data)
    }

    override fun fail(error: String?) {
        // The error text is dropped; loading just ends, with no toast.
        onDataLoadFinished()
    }

    override fun createAdapter(): BaseRecAdapter<NewPatientMode> {
        // status and childStatus let the adapter shape rows per list, and the activity registers
        // itself so row taps reach the click callbacks below.
        return TaskDetailsAdapter(status, childStatus).apply {
            this.setListener(this@SearchTaskActivity)
        }
    }

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(this)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return HorizontalDividerItemDecoration.Builder(this)
            .size(Utils.dip2px(10f))
            .color(Color.parseColor("#F8F8F8"))
            .build()
    }

    override fun subDis(disposable: Disposable?) {
        // Each Disposable the loader reports is kept through addDisposables with this activity's
        // other subscriptions.
        addDisposables(disposable)
    }

    fun openVisitForm(patientMode: NewPatientMode, isCraBtn: Boolean) {
        // isCraBtn is true only for statuses 2, 16 and 58, so for 4, 6, 7, 8 and 9 a CRA user's
        // tap does nothing.
        if (!isCraBtn && RoleUtils.isCRA()) {
            return
        }
        VisitNavigator.openVisitSimple(this,
            patientMode.visitValue, patientMode.patientId, patientMode.dataId,
            patientMode.hosId, "", patientMode.visitId, patientMode.patientName, patientMode.patientNumber)
    }

    fun openQuestion(patientMode: NewPatientMode) {
        val mode = QuestionMode()
        // QC rows (status 15) read moduleId, visitId and dataId and also copy patientNumber; the
        // other statuses read moduleID, visitID and dataStatusInfoID.
        if (status == 15) {
            mode.moduleId = patientMode.moduleId.orEmpty()
            mode.visitId = patientMode.visitId.orEmpty()
            mode.visitName = patientMode.visitName.orEmpty()
            mode.moduleName = patientMode.moduleName.orEmpty()
            mode.dataId = patientMode.dataId.orEmpty()
            mode.patientId = patientMode.patientId.orEmpty()
            mode.mongoId = patientMode.mongoId
            mode.patientName = patientMode.patientName
            mode.patientNumber = patientMode.patientNumber
            mode.moduleStatus = patientMode.moduleStatus
            // The fourth argument is true for every activeName except "edit".
            AfterSubmissionNavigator.startAfterSubmission(this, mode, patientMode.activeName, patientMode.activeName != "edit", 0, 0)
        } else {
            mode.moduleId = patientMode.moduleID.orEmpty()
            mode.visitId = patientMode.visitID.orEmpty()
            mode.visitName = patientMode.visitName.orEmpty()
            mode.moduleName = patientMode.moduleName.orEmpty()
            mode.dataId = patientMode.dataStatusInfoID.orEmpty()
            mode.patientId = patientMode.patientId.orEmpty()
            mode.mongoId = patientMode.mongoId
            mode.patientName = patientMode.patientName
            mode.moduleStatus = patientMode.moduleStatus
            AfterSubmissionNavigator.startAfterSubmission(this, mode, patientMode.activeName, patientMode.activeName != "edit", 0, 0)
        }
    }

    override fun onPatientClick(position: Int) {
        val patientMode = getItem(position) ?: return
        // Only the visit reminder lists (6, 7, 8) react to a patient tap; other statuses ignore
        // it.
        when (status) {
            6, 7, 8 -> openPatientDetail(patientMode)
        }
    }

    override fun onListItemClick(position: Int) {
        val patientMode = getItem(position) ?: return
        when (status) {
            1, 5, 15, 51, 52, 69 -> openQuestion(patientMode)
            // Example: status 16 passes true and bypasses the CRA check, while status 9 passes
            // false.
            2, 4, 6, 7, 8, 9, 16, 58 -> openVisitForm(patientMode, status == 2 || status == 16 || status == 58)
            67 -> FollowPatientActivity.start(this, patientMode.patientId, patientMode.patientName, patientMode.patientNumber)
        }
    }

    fun openPatientDetail(patientMode: NewPatientMode) {
        // CRA users get no patient screen; project type 6 opens VisitNumberActivity, any other
        // type opens PatientDetailsActivity.
        if (RoleUtils.isCRA()) return
        if (Constants.UserCommon.projectBean?.projectType == 6) {
            VisitNumberActivity.start(this, false, patientMode.patientId, patientMode.patientName, patientMode.mobile, patientMode.sex, patientMode.age, patientMode.patient_Number, patientMode.hosId)
        } else {
            PatientDetailsActivity.start(
                this, patientMode.sex, patientMode.age, "", patientMode.mobile, patientMode.phone,
                patientMode.nextVisitTime, patientMode.patientId, patientMode.hosId, patientMode.patient_Number,
            )
        }
    }

    override fun onChildItemClick(groupPosition: Int, childPosition: Int) {
        // getItem may return null here, and openZenviRa returns early on a null row.
        val patientMode = getItem(groupPosition)
        openZenviRa(patientMode, childPosition)
    }

    /**
     * 开启疑问照片查看界面
     */
    fun openZenviRa(patientMode: NewPatientMode?, position: Int) {
        patientMode ?: return
        // CRA, CRA leader and PM roles return before any image is opened.
        if (RoleUtils.isCRA() || RoleUtils.isCRALeader() || RoleUtils.isPM()){
            //没有权限操作
            return
        }
        val list = patientMode.doubtImg
        // Does nothing for a null or empty image list or an out-of-range position; with 3 images,
        // position 3 is skipped.
        if (!(list.isNullOrEmpty() || position < 0 || position >= list.size)) {
            val photoModel = list[position]
            // isNotMyself is true only when the image's approve_Type is 4.
            ZenviRaActivity.start(
                this, patientMode.patientName,
                patientMode.patientId, patientMode.patientNumber, patientMode.vistName,
                photoModel.moduleName, photoModel.approveTypeStr, photoModel.remark, photoModel.img_Url,
                photoModel.imgId, false, photoModel.data_Id, patientMode.moduleId, patientMode.visitId, "",
                isNotMyself = photoModel.approve_Type == 4
            )
        }
    }

    companion object {

        /**
         * status should be one of the values handled in loadData, or the search finds nothing;
         * isQuickEntry matters only for status 3.
         */
        fun start(context: Context, status: Int, childStatus: Int, isQuickEntry: Boolean = false) {
            context.startActivity(Intent(context, SearchTaskActivity::class.java)
                .putExtra("status", status)
                .putExtra("childStatus", childStatus)
                .putExtra("isQuickEntry", isQuickEntry)
            )
        }
    }
}
