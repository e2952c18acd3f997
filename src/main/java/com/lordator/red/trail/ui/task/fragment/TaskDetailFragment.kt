/*
 * Shows one kind of task list, picked by a numeric status code, and opens a different screen for
 * each item depending on that code. newInstance stores the codes and flags in the arguments
 * bundle, and initData reads them back into fields. The list loads through loadData, which calls
 * applyFilterOptions with the stored filter options and page. That method builds loader parameters
 * for the current status and passes this fragment as the callback. success or fail then closes the
 * loading popup and either appends rows or updates the empty state.
 */
package com.lordator.red.trail.ui.task.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ResponseCallback
import app.zenvira.AppPreferences
import app.task.FilterSelector
import app.task.QuestionLauncher
import app.task.list.TaskListLoader
import app.visit.VisitNavigator
import com.lordator.red.trail.bean.FilterOption
import com.lordator.red.trail.bean.task.NewPatientMode
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.fragment.BaseRecFragment
import com.lordator.red.trail.ui.follow.activity.FollowPatientActivity
import com.lordator.red.trail.ui.main.activity.WebViewActivity
import com.lordator.red.trail.ui.patient.activity.PatientDetailsActivity
import com.lordator.red.trail.ui.task.activity.ZenviRaActivity
import com.lordator.red.trail.ui.task.activity.TaskQuestionPatientGroupActivity
import com.lordator.red.trail.ui.task.adapter.TaskDetailsAdapter
import com.lordator.red.trail.ui.visit.activity.VisitNumberActivity
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.Utils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.disposables.Disposable

/**
 * Acts as the list screen, the loader callback and the adapter's click listener at once. The
 * status field drives which request is sent, what an item click opens and whether the patient area
 * reacts.
 */
class TaskDetailFragment : BaseRecFragment<NewPatientMode>(), ResponseCallback<List<NewPatientMode>>, TaskDetailsAdapter.OnItemChildClickListener {
    /**
     * Task type code read from the arguments. It defaults to 0 when no arguments exist, which
     * falls into the else branch of applyFilterOptions and shows only the empty state.
     */
    private var status = 0
    /**
     * Passed to the adapter, and used as a request parameter for statuses 9 and 15.
     */
    private var childStatus = 0
    /**
     * Forwarded to the status 3 loader and to ZenviRaActivity.
     */
    private var quickEntry = false
    private var titleStr: String? = null
    private var jumpFromCtms = false
    /**
     * Last filter selection. It is kept between calls so loadData, refresh and openPatientGroup
     * reuse it; null means no filters were applied.
     */
    private var filterOptions: List<FilterOption>? = null

    companion object {
        /**
         * The bundle keys written here must match the ones initData reads; a renamed key silently
         * yields the default 0, false or null.
         */
        fun newInstance(
            status: Int,
            childStatus: Int,
            isQuickEntry: Boolean = false,
            titleStr: String? = null,
            isJumpFromCTMS: Boolean = false
        ): TaskDetailFragment {
            return TaskDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("STATUS", status)
                    putInt("CHILD_STATUS", childStatus)
                    putBoolean("isQuickEntry", isQuickEntry)
                    putString("TITLE_STR", titleStr)
                    putBoolean("IS_JUMP_FROM_CTMS", isJumpFromCTMS)
                }
            }
        }
    }

    override fun initView() {
        super.initView()
        setupTopBar()
    }

    override fun initData() {
        // Without arguments, every field keeps its default value.
        val args = arguments ?: return
        status = args.getInt("STATUS")
        childStatus = args.getInt("CHILD_STATUS")
        quickEntry = args.getBoolean("isQuickEntry")
        titleStr = args.getString("TITLE_STR")
        jumpFromCtms = args.getBoolean("IS_JUMP_FROM_CTMS")
    }

    /**
     * Reads status, so the button's visibility depends on status being set before this runs.
     */
    private fun setupTopBar() {
        // The floating button is shown only for task types that FilterSelector reports as
        // supported.
        setFloatingButtonVisible(FilterSelector.isSupportedTaskType(status))
        setFloatingButtonText("按患者分组")
        setFloatingButtonListener(::openPatientGroup)
    }

    /**
     * Draws a 10dp divider between rows in the given colour.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return HorizontalDividerItemDecoration.Builder(context)
            .size(Utils.dip2px(10f))
            .color(Color.parseColor("#F8F8F8"))
            .build()
    }

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context)
    }

    override fun createAdapter(): BaseRecAdapter<NewPatientMode> {
        // The adapter gets both codes so its rows can match the task type, and it reports item,
        // patient and child clicks back to this fragment.
        return TaskDetailsAdapter(status, childStatus).also {
            it.setListener(this)
        }
    }

    /**
     * Reuses the saved filters with the page counter, so paging and refreshing keep the current
     * filter selection.
     */
    override fun loadData() {
        applyFilterOptions(filterOptions, page)
    }

    override fun onItemClick(position: Int) {
        // A position with no item is ignored.
        val item = getItem(position) ?: return
        // Status codes not listed here, such as 3, make the item click do nothing.
        when (status) {
            1, 69, 15, 5, 51, 52 -> {
                openTaskDetail(item)
            }

            // true lets CRA users open the form for 2, 16 and 58. The false used for 4, 6, 7, 8
            // and 9 makes openVisitForm return early for CRA users.
            2, 16, 58 -> openVisitForm(item, true)
            4, 6, 7, 8, 9 -> openVisitForm(item, false)

            67 -> {
                FollowPatientActivity.start(requireContext(), item.patientId, item.patientName, item.patientNumber)
            }

            62 -> {
                // A missing identifierValue is passed on as an empty string.
                val urlId = item.identifierValue
                WebViewActivity.start(requireContext(), urlId ?: "", 6)
            }
        }
    }

    override fun onPatientClick(position: Int) {
        val item = getItem(position) ?: return
        // Only statuses 6, 7, 8 and 15 react to a tap on the patient area.
        when (status) {
            6, 7, 8, 15 -> {
                openPatientDetails(item)
            }
        }
    }

    /**
     * Passes the loader's subscription to addDisposable.
     */
    override fun subDis(disposable: Disposable?) {
        addDisposable(disposable)
    }

    /**
     * A null data list is passed straight to addData.
     */
    override fun success(data: List<NewPatientMode>?) {
        dismissDialogs()
        addData(data)
    }

    /**
     * The message is ignored. The popup is closed and the empty state updated either way.
     */
    override fun fail(message: String?) {
        dismissDialogs()
        updateEmptyState()
    }

    private fun openTaskDetail(item: NewPatientMode) {
        // Returns without launching if the fragment is no longer attached to a context.
        val context = context ?: return
        QuestionLauncher.launchQuestion(context, status, item)
    }

    private fun openVisitForm(item: NewPatientMode, isCraBtn: Boolean) {
        // isCraBtn is true when CRA users may open the form. Otherwise a CRA user gets no
        // navigation.
        if (!isCraBtn && RoleUtils.isCRA()) return
        VisitNavigator.openVisitSimple(
            context,
            item.visitValue,
            item.patientId,
            item.dataId,
            item.hosId,
            "",
            item.visitId,
            item.patientName,
            item.patientNumber
        )
    }

    /**
     * CRA users never reach either details screen. Projects whose projectType is 6 open
     * VisitNumberActivity; all other projects, including those with no projectBean, fall through
     * to PatientDetailsActivity.
     */
    private fun openPatientDetails(item: NewPatientMode) {
        if (RoleUtils.isCRA()) return
        if (Constants.UserCommon.projectBean != null && Constants.UserCommon.projectBean!!.projectType == 6) {
            VisitNumberActivity.start(
                requireContext(),
                false,
                item.patientId,
                item.patientName,
                item.mobile,
                item.sex,
                item.age,
                item.patientNumber,
                item.hosId
            )
            return
        }
        PatientDetailsActivity.start(
            context,
            item.sex,
            item.age,
            "",
            item.mobile,
            item.phone,
            item.nextVisitTime,
            item.patientId,
            item.hosId,
            item.patient_Number
        )
    }

    override fun onChildItemClick(groupPosition: Int, childPosition: Int) {
        // The item may be null for an invalid group position; openZenviRa returns early in that
        // case.
        val selectedItem = getItem(groupPosition)
        openZenviRa(selectedItem, childPosition)
    }

    /**
     * Opens the record behind one entry of the item's doubtImg list. CRA, CRA leader and PM roles
     * are sent nowhere. A null or empty list, or a childPosition outside 0 until its size, also
     * returns without navigation. For example, with 2 entries only childPosition 0 or 1 opens a
     * screen.
     */
    private fun openZenviRa(managerXc: NewPatientMode?, childPosition: Int) {
        if (managerXc == null) return
        if (RoleUtils.isCRA() || RoleUtils.isCRALeader() || RoleUtils.isPM()) {
            return
        }
        val doubts = managerXc.doubtImg
        if (doubts == null || doubts.isEmpty() || childPosition < 0 || childPosition >= doubts.size) return
        val bean = doubts[childPosition]
        // Passed as the last flag to ZenviRaActivity; true only when approve_Type is 4.
        val type = bean!!.approve_Type == 4
        ZenviRaActivity.start(
            context,
            managerXc.patientName,
            managerXc.patientId,
            managerXc.patientNumber,
            managerXc.vistName,
            bean.moduleName,
            bean.approveTypeStr,
            bean.remark,
            bean.img_Url,
            bean.imgId,
            false,
            bean.data_Id,
            managerXc.moduleId,
            managerXc.visitId,
            "",
            quickEntry,
            type
        )
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list every time the fragment resumes, so returning from a detail screen
        // shows current data.
        refresh()
    }

    private fun openPatientGroup(view: View) {
        // Hands the current filter options, passed through FilterSelector.copyOptions, to the
        // grouped view along with status, title and the CTMS flag.
        TaskQuestionPatientGroupActivity.start(
            requireContext(),
            status,
            titleStr,
            jumpFromCtms,
            FilterSelector.copyOptions(filterOptions)
        )
    }

    /**
     * Stores the filters and page, then requests one page for the current status. The result comes
     * back to success or fail on this fragment.
     */
    fun applyFilterOptions(
        options: List<FilterOption>?,
        targetPage: Int = 1
    ) {
        // Before the view exists or while detached, only the options and page are saved. The next
        // loadData then requests with them.
        if (view == null || !isAdded) {
            filterOptions = options
            page = targetPage
            return
        }
        filterOptions = options
        // The popup is skipped while a refresh is already in progress.
        if (!isRefreshing()) {
            showLoadingPopup()
        }
        // Used only for logging. It keeps options that have selections and joins all their
        // selected texts with commas. For example, option A with texts x and y, option B with none
        // and option C with z gives "x,y,z"; null options give null.
        val conditionStr = options
            ?.filter { !it.selectedOptions.isNullOrEmpty() }
            ?.joinToString(separator = ",") { option ->
                option.selectedOptions.orEmpty().joinToString(",") { it.text }
            }

        L.d("condition", "condition: $conditionStr")
        // The first role's name, or an empty string if the project, role list or first role is
        // missing.
        val role = Constants.UserCommon.projectBean?.roleList?.firstOrNull()?.roleName.orEmpty()
        page = targetPage
        // without a patient-group filter ("1") the current hospital is used
        val noPatientGroupFilter = options.orEmpty().count { it.optionId == "1" } == 0
        // Falls back to an empty string when no hospital id is stored.
        val defaultHospitalName = AppPreferences.getHospitalId() ?: ""

        // Selected values of the first option with this id, as a list. It returns null when no
        // such option exists or its selections are null, and an empty list when it has none.
        fun firstSelectedValues(optionId: String): MutableList<String>? {
            return options.orEmpty()
                .firstOrNull { it.optionId == optionId }
                ?.selectedOptions
                ?.map { it.value }
                ?.toMutableList()
        }

        // Same lookup joined into one string, so values 3 and 5 give "3,5". A present option with
        // no selections gives an empty string.
        fun firstSelectedValue(optionId: String): String? {
            return options.orEmpty()
                .firstOrNull { it.optionId == optionId }
                ?.selectedOptions
                ?.map { it.value }
                ?.joinToString(",")
        }

        when (status) {
            1 -> {
                // Statuses 1, 3, 51, 52 and 69 send the patient group as one comma-joined string.
                // The others that filter send it as a list.
                val patientGroup = if (noPatientGroupFilter) {
                    defaultHospitalName
                } else {
                    firstSelectedValue("1")
                }
                val scheduleStatus = firstSelectedValue("7")
                val surveyForm = firstSelectedValue("4")
                // With no schedule option, "2" is sent. Option 4 selects the survey form.
                TaskListLoader.getInstance().loadQuestionList("", "", scheduleStatus ?: "2", page,
                    "全部", patientGroup, "", surveyForm, this)
            }

            2 -> {
                val patientGroup = if (noPatientGroupFilter) {
                    mutableListOf(defaultHospitalName)
                } else {
                    firstSelectedValues("1")
                }
                val statusList = firstSelectedValues("2")
                val typeList = firstSelectedValues("3")
                // Option 2 is sent as visitType and option 3 as visitStatus.
                TaskListLoader.getInstance().loadTaskDetailList("cra", "3", "", page, this,
                    hosIds = patientGroup, visitType = statusList, visitStatus = typeList)
            }

            3 -> {
                val patientGroup = if (noPatientGroupFilter) {
                    defaultHospitalName
                } else {
                    firstSelectedValue("1")
                }
                val visitStatus = firstSelectedValue("5")
                val surveyForm = firstSelectedValue("6")
                // Option 5 goes to tableName and option 6 to questionType, alongside quickEntry.
                TaskListLoader.getInstance().loadTaskList("", status, page,
                    hospitalId = patientGroup, tableName = visitStatus, questionType = surveyForm,
                    isQuickEntry = quickEntry, loadListener = this)
            }

            4 -> {
                val patientGroup = if (noPatientGroupFilter) {
                    mutableListOf(defaultHospitalName)
                } else {
                    firstSelectedValues("1")
                }
                val statusList = firstSelectedValues("2")
                TaskListLoader.getInstance().loadTaskDetailList("crc", "0", "", page, this,
                    hosIds = patientGroup, visitType = statusList)
            }

            5 -> {
                // Ignores all filters and always sends the same fixed parameters.
                TaskListLoader.getInstance().loadQuestionList("", "", "1", page, "全部", "",
                    "", "", this)
            }

            6 -> {
                val patientGroup = if (noPatientGroupFilter) {
                    mutableListOf(defaultHospitalName)
                } else {
                    firstSelectedValues("1")
                }
                val actionPlanStatus = firstSelectedValues("2")
                // Statuses 6, 7 and 8 share this request and differ only in their fixed label and
                // code, "1", "2" and "3".
                TaskListLoader.getInstance().loadVisitReminderListWithType("待随访", "1", "", page, this,
                    patientGroup, actionPlanStatus)
            }

            7 -> {
                val patientGroup = if (noPatientGroupFilter) {
                    mutableListOf(defaultHospitalName)
                } else {
                    firstSelectedValues("1")
                }
                val actionPlanStatus = firstSelectedValues("2")
                TaskListLoader.getInstance().loadVisitReminderListWithType("随访期", "2", "", page, this,
                    patientGroup, actionPlanStatus)
            }

            8 -> {
                val patientGroup = if (noPatientGroupFilter) {
                    mutableListOf(defaultHospitalName)
                } else {
                    firstSelectedValues("1")
                }
                val actionPlanStatus = firstSelectedValues("2")
                TaskListLoader.getInstance().loadVisitReminderListWithType("逾期访视", "3", "", page, this,
                    patientGroup, actionPlanStatus)
            }

            9 -> {
                // Ignores filters; the role name and childStatus select the list.
                TaskListLoader.getInstance().loadTaskDetailList(role, childStatus.toString(), "", page, this)
            }

            15 -> {
                // Ignores filters and passes childStatus through.
                TaskListLoader.getInstance().loadQCTaskList("", "", "1", page, "全部", "", "",
                    childStatus, this)
            }

            16 -> {
                val patientGroup = if (noPatientGroupFilter) {
                    mutableListOf(defaultHospitalName)
                } else {
                    firstSelectedValues("1")
                }
                val siteStatus = firstSelectedValues("2")
                // Options 2 and 3 follow the patient group in that order.
                TaskListLoader.getInstance().loadTaskDetailList(role, "16", "", page, this, "1", patientGroup,
                    siteStatus, firstSelectedValues("3"))
            }

            51 -> {
                val patientGroup = if (noPatientGroupFilter) {
                    defaultHospitalName
                } else {
                    firstSelectedValue("1")
                }
                val surveyForm = firstSelectedValue("4")
                // Statuses 51, 52 and 69 share this request and differ only in the value "1", "2"
                // or "4" after the patient group.
                TaskListLoader.getInstance().loadQuestionList("", "", "1", page, "全部",
                    patientGroup, "1", surveyForm, this)
            }

            52 -> {
                val patientGroup = if (noPatientGroupFilter) {
                    defaultHospitalName
                } else {
                    firstSelectedValue("1")
                }
                val surveyForm = firstSelectedValue("4")
                TaskListLoader.getInstance().loadQuestionList("", "", "1", page, "全部",
                    patientGroup, "2", surveyForm, this)
            }

            58 -> {
                val patientGroup = if (noPatientGroupFilter) {
                    mutableListOf(defaultHospitalName)
                } else {
                    firstSelectedValues("1")
                }
                val doubtStatus = firstSelectedValues("5")
                val surveyForm = firstSelectedValues("8")
                // Option 5 is sent as moduleName and option 8 as moduleStatus.
                TaskListLoader.getInstance().loadTaskDetailList(role, "58", "", page, this, "", patientGroup,
                    moduleName = doubtStatus, moduleStatus = surveyForm)
            }

            62 -> {
                // Ignores all filters.
                TaskListLoader.getInstance().loadTaskDetailList(role, "62", "", page, this, "")
            }

            67 -> {
                val patientGroup = if (noPatientGroupFilter) {
                    mutableListOf(defaultHospitalName)
                } else {
                    firstSelectedValues("1")
                }
                TaskListLoader.getInstance().loadTaskDetailList("crc", "67", "", page, this,
                    hosIds = patientGroup, visitType = null)
            }

            69 -> {
                val patientGroup = if (noPatientGroupFilter) {
                    defaultHospitalName
                } else {
                    firstSelectedValue("1")
                }
                val surveyForm = firstSelectedValue("4")
                TaskListLoader.getInstance().loadQuestionList("", "", "1", page, "全部",
                    patientGroup, "4", surveyForm, this)
            }

            else -> {
                // An unknown status sends no request, so the popup is closed and the empty state
                // is shown here instead of in a callback.
                dismissDialogs()
                updateEmptyState()
            }
        }
    }
}
