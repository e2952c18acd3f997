/*
 * Lists the current user's tasks for the active project, filtered by a hospital id kept in
 * AppPreferences, and opens a screen chosen by the task type when a row is tapped. Hospital
 * choices are built from the project's hospitalDDL. Choosing one in the filter dialog stores its
 * id, refreshes the filter label and reloads from page 1. onResume matches selectedOptions to the
 * stored id and reloads each time the fragment resumes. The list is fetched in a single request
 * with no paging.
 */
package com.lordator.red.trail.ui.main.task.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.zenvira.AppPreferences
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ScreeningOption
import com.lordator.red.trail.bean.home.HosBean
import com.lordator.red.trail.bean.task.TaskBean
import com.lordator.red.trail.bean.task.TaskResultBean
import com.lordator.red.trail.databinding.FgTaskBinding
import com.lordator.red.trail.ui.ae.AeProcessingActivity
import com.lordator.red.trail.ui.base.fragment.BaseRecFragment
import com.lordator.red.trail.ui.main.activity.WebViewActivity
import com.lordator.red.trail.ui.main.adapter.TaskAdapter
import com.lordator.red.trail.ui.main.task.activity.TaskUQEActivity
import com.lordator.red.trail.ui.task.activity.KeyIndicatorsActivity
import com.lordator.red.trail.ui.task.activity.TaskDetailsActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.TimeUtils
import com.lxj.xpopup.core.BasePopupView
import io.reactivex.disposables.Disposable

class TaskEDCFragment : BaseRecFragment<TaskBean>() {
    private var _binding: FgTaskBinding? = null
    /**
     * Throws if used before onViewCreated binds the view or after onDestroyView clears it.
     */
    private val binding get() = _binding!!
    /**
     * One option per project hospital, with the text "number name" and the hospital id as a string
     * value.
     */
    val hospitalOptions = mutableListOf<ScreeningOption>()
    /**
     * The current selection; the filter dialog receives this same list, and FilterCallback
     * replaces its contents.
     */
    val selectedOptions = mutableListOf<ScreeningOption>()
    override fun loadData() {
        showLoadingPopup()
        // With no stored id, an empty string is sent as the hospital parameter.
        val storedHospitalId = AppPreferences.getHospitalId() ?: ""
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getTaskList(
                Constants.UserCommon.projectBean?.id,
                Constants.UserCommon.userInfo?.userId,
                RoleUtils.getRoleName(),
                storedHospitalId
            ), object : ResponseCallback<TaskResultBean?> {
                @SuppressLint("SetTextI18n")
                override fun success(data: TaskResultBean?) {
                    dismissDialogs()
                    // A null payload or null taskData shows the empty state and leaves the task
                    // count label as it was.
                    if (data?.taskData == null) {
                        updateEmptyState()
                        return
                    }

                    addData(data.taskData)
                    // The count covers only this response; for example, 12 tasks shows "任务：12".
                    binding.tvTaskCount.text = "任务：" + data.taskData?.size
                }

                // The error message is ignored; the loading popup is hidden and the empty state is
                // shown.
                override fun fail(message: String?) {
                    dismissDialogs()
                    updateEmptyState()
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }
            }
        )
    }

    override fun initView() {
        // Set before super.initView runs; in this class, loads start from onResume and from the
        // filter callback.
        autoLoadOnStart = false
        super.initView()
        // 初始化过滤数据
        loadHospitalOptions()
        //项目类型为4时，隐藏筛选栏
        val proType = Constants.UserCommon.projectBean?.projectType
        // For project type 4, both the filter bar and its divider line are hidden.
        if (proType == 4) {
            binding.llSelectProject.visibility = View.GONE
            binding.vLine.visibility = View.GONE
        }
    }

    override fun initListener() {
        binding.tvHospitalName.setOnClickListener { view->onFilterClick(view) }
    }

    private fun onFilterClick(view: View) {
        // With exactly one hospital the label is plain text and a tap does nothing; with none, the
        // dialog still opens with an empty list.
        if (hospitalOptions.size == 1) return
        CommonDialog.showFilterDialog(
            requireContext(), hospitalOptions,
            selectedOptions, false, binding.vLine, FilterCallback(this)
        )
    }

    override fun onItemClick(position: Int) {
        val taskBean = getItem(position) ?: return
        // Types 61 and 62 are checked before the constant-based types; a type that matches none of
        // them falls through to TaskDetailsActivity.
        if (taskBean.taskType == 61) {
            val redirectUrl = taskBean.redirectUrl
            // A null redirectUrl opens the web view with an empty string.
            WebViewActivity.start(requireContext(), redirectUrl ?: "", 5)
        } else if (taskBean.taskType == 62) {
            TaskDetailsActivity.start(context, taskBean.taskType, taskBean.title)
        } else if (taskBean.taskType == Constants.KEY_INDICATORS) {
            //KEY 指标录入
            KeyIndicatorsActivity.start(context, taskBean.title)
        } else if (taskBean.taskType == 68) {
            //UEQ 用户体验问卷系统
            AnkoInternals.internalStartActivity(
                requireContext(),
                TaskUQEActivity::class.java,
                arrayOf("titleName" to taskBean.title)
            )
        } else if (taskBean.taskType == Constants.TYPE_AE_PENDING_CODE) {//AE
            // Starts the AE screen with no extras.
            AnkoInternals.internalStartActivity(
                requireContext(),
                AeProcessingActivity::class.java,
                arrayOf<Pair<String, Any?>>()
            )
        } else {
            TaskDetailsActivity.start(context, taskBean.taskType, taskBean.title)
        }
    }

    override fun createAdapter(): TaskAdapter = TaskAdapter()
    override fun createLayoutManager(): LinearLayoutManager = LinearLayoutManager(context)
    override fun isLoadMoreEnabled(): Boolean = false

    /**
     * Clearing first keeps repeated calls from adding duplicates; for example, number "H01", name
     * "City" and id 7 become text "H01 City" with value "7". A null hospitalDDL leaves the list
     * empty.
     */
    fun loadHospitalOptions() {
        val mutableList = Constants.UserCommon.projectBean?.hospitalDDL
        hospitalOptions.clear()
        mutableList?.forEach {
            L.d("windowTag","name:"+it.name +" ----id:"+it.id)
            hospitalOptions.add(ScreeningOption(it.number +" "+it.name, it.id.toString()))
        }
    }

    /**
     * Replaces the selection with exactly one option; a null text or value becomes an empty
     * string.
     */
    fun setSelectedHospital(hosBean: HosBean) {
        selectedOptions.clear()
        val text = hosBean.text ?: ""
        val value = hosBean.value ?: ""
        val option = ScreeningOption(text, value)
        selectedOptions.add(option)
        updateFilterLabel()
    }

    /**
     * The label text comes from the option whose value equals the stored hospital id, not from
     * selectedOptions, and it is empty when no option matches.
     */
    fun updateFilterLabel(isOnlyOne: Boolean = false) {
        val storedHospitalId = AppPreferences.getHospitalId() ?: ""
        val storedHospital =
            hospitalOptions.firstOrNull { it.value == storedHospitalId }
        binding.tvHospitalName.text = storedHospital?.text?:""
        binding.tvHospitalName.setTextColor(
            if (isOnlyOne)
                resources.getColor(R.color.black_66, null)
            else
                resources.getColor(R.color.main_color, null)
        )

        if (isOnlyOne) {
            binding.tvHospitalName.setCompoundDrawables(null, null, null, null)

        }else{
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.top_check_check)
            // setCompoundDrawables draws using the drawable's bounds, so without setBounds the
            // arrow would have zero size.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)//设置区域
            binding.tvHospitalName.setCompoundDrawables(null, null, drawable, null)
            // 设置图标和文本之间的间距
            binding.tvHospitalName.compoundDrawablePadding = resources.getDimensionPixelOffset(R.dimen.dp_5)
        }
        //只有一个选项时，不显示可切换样式
        if (hospitalOptions.size == 1) {
            // With a single hospital this overrides the isOnlyOne styling, so the label is always
            // grey with no arrow.
            binding.tvHospitalName.setTextColor(
                resources.getColor(R.color.black_66, null)
            )
            binding.tvHospitalName.setCompoundDrawables(null, null, null, null)
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * If the stored id is missing from selectedOptions, the matching hospital is selected and the
     * label is refreshed; if no hospital matches, the selection and label stay as they were. Every
     * resume then reloads from page 1.
     */
    override fun onResume() {
        super.onResume()
        val storedHospitalId = AppPreferences.getHospitalId() ?: ""
        val selectedHospital = selectedOptions.firstOrNull { it.value == storedHospitalId }
        if (selectedHospital == null) {
            val storedHospital =
                hospitalOptions.firstOrNull { it.value == storedHospitalId }
            storedHospital?.let { setSelectedHospital(HosBean(it.text,it.value)) }
        }
        page = 1
        loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        _binding = FgTaskBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.fg_task

    /**
     * A null selection only closes the popup; otherwise the new selection is copied in, today's
     * date is stored, and then the filter is refreshed and the list reloaded.
     */
    class FilterCallback(private val fragment: TaskEDCFragment) : CommonDialog.FilterDialogCallback {
        override fun onFilterSelected(
            selectedOptions: MutableList<ScreeningOption>?,
            popupView: BasePopupView?
        ) {
            popupView?.dismiss()
            selectedOptions?.let {
                fragment.selectedOptions.clear()
                fragment.selectedOptions.addAll(it)
                AppPreferences.setLastUpdateDate(TimeUtils.getDateShort())
                // Only the first selected option counts; an empty selection stores an empty id.
                val option = it.getOrNull(0)?.value ?: ""
                AppPreferences.setHospitalId(option)
                // Must run after setHospitalId, because updateFilterLabel reads the id from
                // AppPreferences.
                fragment.updateFilterLabel()
                fragment.page = 1
                fragment.loadData()
            }
        }

    }
}
