/*
 * Shows a patient's visit list and their next planned visit date. getFollowVisitById results are
 * split: rows with elseVisit == 1 go into windowList, and the rest go into the RecyclerView. The
 * windowList rows are offered by the add button and by the setting button once a plan date exists.
 * getNextVisitCurrent fills planDate, tvPlanDate and the button label. A date picked in the date
 * picker is sent through modifyPlanDate and then reloaded. Each onResume while visible refreshes
 * the list and reloads the plan date. Every network callback registers its Disposable through
 * addDisposable.
 */
package com.lordator.red.trail.ui.follow.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ResponseCallback
import app.callback2.ViewClickUtils
import app.ui.textview.setCompoundDrawables
import app.visit.VisitNavigator
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.NextPlanDate
import com.lordator.red.trail.bean.follow.CarryBean
import com.lordator.red.trail.bean.home.FollowResultBean
import com.lordator.red.trail.databinding.FgCarryBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.fragment.BaseRecFragment
import com.lordator.red.trail.ui.follow.adapter.CarryAdapter
import com.lordator.red.trail.ui.follow.adapter.FollowWindowAdapter
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.flyco.dialog.widget.ActionSheetDialog
import io.reactivex.disposables.Disposable

/*
 * 访视列表
 */
class CarryFragment : BaseRecFragment<CarryBean>() {

    /**
     * Bound in onViewCreated before super runs and nulled in onDestroyView. Every use goes through
     * !!, so it holds a value only between those two calls.
     */
    private var binding: FgCarryBinding? = null

    /**
     * Read from the "id" argument. It keys both list and plan-date requests, and it is sent as
     * patientId when submitting a date and when opening a visit.
     */
    private var followId: String? = null
    private var patientName: String? = null
    private var patientNumber: String? = null

    /**
     * Last plan date loaded or submitted. Null or empty means none is set: the setting button then
     * opens the date picker instead of the visit chooser, and tvPlanDate clicks are ignored.
     */
    private var planDate: String? = null
    private var nextVisitId: String? = null
    private var windowDialog: ActionSheetDialog? = null
    /**
     * Starts empty, is replaced by each successful list response (possibly with null), and is
     * toasted on every accepted add-button click.
     */
    private var tooltip: String? = ""
    /**
     * Rows with elseVisit == 1 from the last non-empty list response. It is cleared and rebuilt
     * only on such a response, so an empty or failed load keeps the previous contents.
     */
    private var windowList: MutableList<CarryBean> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fg_carry
    }

    /**
     * On success the tooltip is stored before the rows are rendered. On failure only
     * updateEmptyState runs, so rows already shown stay.
     */
    override fun loadData() {
        L.d("carryTag", "id:$followId")
        PatientMode.getInstance()
            .loadFollow(
                ApiClientHolder.getApiService().getFollowVisitById(followId, 0),
                object : ResponseCallback<FollowResultBean<MutableList<CarryBean>?>> {
                    override fun success(data: FollowResultBean<MutableList<CarryBean>?>?) {
                        tooltip = data?.tooltip
                        renderVisitList(data?.resultData)
                    }

                    override fun fail(message: String?) {
                        updateEmptyState()
                    }

                    override fun subDis(disposable: Disposable?) {
                        addDisposable(disposable)
                    }
                })
    }

    /**
     * Example: rows with elseVisit 1, 0 and null put the first into windowList and the other two
     * into the list, because only an exact 1 counts.
     */
    private fun renderVisitList(resultData: MutableList<CarryBean>?) {
        // Null and empty results both pass null to addData and return before windowList is
        // touched.
        if (resultData.isNullOrEmpty()) {
            addData(null)
            return
        }
        val lists: MutableList<CarryBean> = ArrayList()
        windowList.clear()
        for (data in resultData) {
            if (data.elseVisit == 1) {
                windowList.add(data)
            } else {
                lists.add(data)
            }
        }
        L.d("carryTag", "lists:" + lists.size + ",windowLists:" + windowList.size)
        addData(lists)
    }

    /**
     * Renders the plan date in one of two styles. With no date it shows grey placeholder text with
     * no drawable. With a date it shows dark text plus the history_edit icon, passed with the dp_8
     * offset.
     */
    private fun loadNextPlanDate() {
        PatientMode.getInstance()
            .loadFollow(
                ApiClientHolder.getApiService().getNextVisitCurrent(followId),
                object : ResponseCallback<NextPlanDate> {
                    override fun success(data: NextPlanDate?) {
                        // A null body leaves planDate, nextVisitId and the views unchanged.
                        if (data == null) return
                        planDate = data.planDate
                        nextVisitId = data.nextVisitId
                        if (data.planDate.isNullOrEmpty()) {
                            binding!!.tvPlanDate.text = "暂无计划"
                            binding!!.tvPlanDate.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.black_99
                                )
                            )
                            binding!!.tvPlanDate.setCompoundDrawables()
                        } else {
                            binding!!.tvPlanDate.text = data.planDate
                            binding!!.tvPlanDate.setTextColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.black_33
                                )
                            )
                            binding!!.tvPlanDate.setCompoundDrawables(
                                null, null, ContextCompat.getDrawable(
                                    requireContext(),
                                    R.mipmap.history_edit
                                ), null, resources.getDimensionPixelOffset(R.dimen.dp_8)
                            )
                        }
                        // Uses the same emptiness test as the branch above, so the label matches
                        // the branch the button's click handler will take.
                        binding!!.btnSettingText.text =
                            if (data.planDate.isNullOrEmpty()) "去设置" else "录数据"
                    }

                    override fun fail(message: String?) {
                        ToastUtils.showToast(message)
                    }

                    override fun subDis(disposable: Disposable?) {
                        addDisposable(disposable)
                    }
                })

    }

    /**
     * Builds the modifyPlanDate body. nextVisitId is sent as an empty string, remark as null, and
     * project and user ids as null when no bean is stored. The loading popup is dismissed on both
     * success and failure.
     */
    private fun submitPlanDate(date: String?) {
        val map: MutableMap<String, Any?> = mutableMapOf()
        val projectBean = Constants.UserCommon.getProjectBean()
        val userInfo = Constants.UserCommon.getUserInfo()
        map["nextVisitId"] = ""
        map["patientId"] = followId
        map["planDate"] = date
        map["remark"] = null
        map["projectId"] = projectBean?.id
        map["userId"] = userInfo?.userId
        showLoadingPopup()
        PatientMode.getInstance()
            .loadFollow(
                ApiClientHolder.getApiService().modifyPlanDate(map),
                object : ResponseCallback<Any> {
                    override fun fail(message: String?) {
                        dismissDialogs()
                        ToastUtils.showToast(message)
                    }

                    override fun subDis(disposable: Disposable?) {
                        addDisposable(disposable)
                    }

                    // The views are updated to the submitted date at once, then loadNextPlanDate
                    // fetches the server's value, which may overwrite them.
                    override fun success(data: Any?) {
                        dismissDialogs()
                        planDate = date
                        binding!!.tvPlanDate.text = date
                        binding!!.tvPlanDate.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.black_33
                            )
                        )
                        binding!!.tvPlanDate.setCompoundDrawables(
                            null, null, ContextCompat.getDrawable(
                                requireContext(),
                                R.mipmap.history_edit
                            ), null, resources.getDimensionPixelOffset(R.dimen.dp_8)
                        )
                        binding!!.btnSettingText.text = "录数据"
                        ToastUtils.showToast("设置成功")

                        //设置成功刷新一下
                        this@CarryFragment.loadNextPlanDate()
                    }
                }
            )

    }

    /**
     * Wires the add button, the plan-date row and its controls. Visibility is set here by role and
     * project flag, not in the layout.
     */
    override fun initListener() {
        super.initListener()
        run {
            val addLayout = binding!!.llAdd
            addLayout.setOnClickListener {
                // 300毫秒内的重复点击忽略
                val currentTimeMillis = System.currentTimeMillis()
                // A click passes if more than 300 ms have passed since the last accepted click on
                // this view, or always if the view is Checkable. Ignored clicks do not update the
                // stored time. Example: accepted at 1000 ms, ignored at 1200 (200 ≤ 300), accepted
                // at 1400 (400 > 300).
                if (currentTimeMillis - ViewClickUtils.getLastClickTime(addLayout) > 300L || addLayout is Checkable) {
                    ViewClickUtils.setLastClickTime(addLayout, currentTimeMillis)
                    ToastUtils.showToast(tooltip)
                    showVisitChooser()
                }
            }
            // Shown only to the CRC, auditor and PI roles.
            binding!!.llAdd.setVisibility(if (RoleUtils.isCRC() || RoleUtils.isAuditor() || RoleUtils.isPI()) View.VISIBLE else View.GONE)
        }
        run {
            val projectBean = Constants.UserCommon.getProjectBean()
            // Needs a stored project with followUpManualNextTime == 1 and one of the same three
            // roles. A null project hides the row.
            binding!!.llPlanDate.setVisibility(if (projectBean != null && projectBean.followUpManualNextTime == 1 && (RoleUtils.isCRC() || RoleUtils.isAuditor() || RoleUtils.isPI())) View.VISIBLE else View.GONE)
            binding!!.btnSettingText.setOnClickListener {
                // With a plan date, the button records a visit. Without one, it opens a
                // future-allowed picker, and only a non-empty pick is submitted.
                if (!planDate.isNullOrEmpty()) {
                    //已有计划时间，需要根据录访视
                    showVisitChooser()
                } else {
                    //未设置
                    CommonDialog.pickerDate(
                        requireContext(),
                        dateType = 10000001,
                        canPickFutureTime = true
                    ) { c -> if (c.isNotEmpty()) submitPlanDate(c) }
                }
            }
            // Only an existing date can be edited. The picker is preselected with planDate parsed
            // as yyyy-MM-dd.
            binding!!.tvPlanDate.setOnClickListener {
                val strDate = planDate
                if (strDate.isNullOrEmpty()) return@setOnClickListener

                val calendar = TimeUtils.strToCalendar(strDate, "yyyy-MM-dd")
                CommonDialog.pickerDate(
                    requireContext(),
                    dateType = 10000001,
                    canPickFutureTime = true,
                    selectedDate = calendar
                ) { c -> if (c.isNotEmpty()) submitPlanDate(c) }
            }
        }
    }

    /**
     * Replaces the base initData. The keys match those written by newInstance, and without
     * arguments all three fields stay null.
     */
    override fun initData() {
        val bundle: Bundle = arguments ?: return
        followId = bundle.getString("id")
        patientName = bundle.getString("patient_name")
        patientNumber = bundle.getString("patient_number")
    }

    /**
     * A position with no item is ignored.
     */
    override fun onItemClick(position: Int) {
        val bean = getItem(position) ?: return
        // Type 10 opens through openVisitJump with isDeleted and telFollowEditable fixed at 0. All other
        // types go through openVisitWithImages.
        when (bean.visitType) {
            // Only visitType 10 takes this branch. It passes null column ids and omits
            // visitDateRange, which the other branch sends.
            10
            -> {
                VisitNavigator.openVisitJump(
                    context = requireContext(), columnId = null,
                    visitName = bean.visitName,
                    patientId = followId,
                    dataId = bean.dataId,
                    hostId = bean.hosId,
                    mangoId = bean.mongoId,
                    visitId = bean.visitId,
                    editStatus = bean.editStatus,
                    columnModuleId = null,
                    columnDataId = null,
                    patientName = patientName,
                    patientNumber = patientNumber,
                    isDeleted = 0,
                    telFollowEditable = 0,
                    visitType = bean.visitType
                )
            }

            else -> {
                VisitNavigator.openVisitWithImages(
                    context,
                    followId,
                    bean.hosId, bean.dataId,
                    bean.visitName, bean.mongoId,
                    bean.visitId, bean.editStatus,
                    bean.visitType, bean.visitDateRange,
                    patientName, patientNumber
                )
            }
        }
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return HorizontalDividerItemDecoration.Builder(context)
            .color(Color.parseColor("#E8E8E8"))//分割线颜色
            .size(1)//分割线宽度
            .margin(15, 15)//分割线距离左右的距离
            .build()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    override fun createAdapter(): BaseRecAdapter<CarryBean> {
        return CarryAdapter()
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The list refresh and the plan-date reload run on every resume while the fragment is
        // shown, so changes made in opened visits appear on return.
        if (!this.isHidden && this.isResumed) {
            super.refresh()
            this.loadNextPlanDate()
        }
    }

    /**
     * The binding is assigned before super.onViewCreated, so anything the base class does there
     * already finds it set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FgCarryBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Chooses based on windowList size. When it is empty, it warns and reloads the list. With one
     * row it opens that visit directly. With several it shows an action sheet, and picking a row
     * dismisses the sheet and opens that visit.
     */
    private fun showVisitChooser() {
        if (windowList.isEmpty()) {
            ToastUtils.showToast("数据列表异常，重新加载")
            requestData()
            return
        }
        if (windowList.size == 1) {
            val bean = windowList[0]
            VisitNavigator.openVisitWithImages(
                context,
                followId,
                bean.hosId,
                bean.dataId,
                bean.visitName,
                bean.mongoId,
                bean.visitId,
                bean.editStatus,
                bean.visitType,
                bean.visitDateRange,
                patientName,
                patientNumber
            )
            return
        }
        val adapter = FollowWindowAdapter(context)
        adapter.setVisitConfigs(windowList)
        // A new dialog and adapter are built on every call, replacing the previous reference.
        windowDialog = ActionSheetDialog(context, adapter, null).title(
            getString(
                R.string.select_visit_type
            )
        ).titleTextSize(12f)
            .itemHeight(43f)
        adapter.setItemClickListener(object : FollowWindowAdapter.ItemClickListener {
            override fun onItemClick(pos: Int, type: CarryBean) {
                windowDialog?.dismiss()
                VisitNavigator.openVisitWithImages(
                    context, followId, type.hosId,
                    type.dataId, type.visitName, type.mongoId,
                    type.visitId, type.editStatus, type.visitType,
                    type.visitDateRange, patientName, patientNumber
                )
            }
        })
        // show is skipped if the newly built dialog already reports that it is showing.
        if (!windowDialog!!.isShowing) {
            windowDialog?.show()
        }
    }

    companion object {
        /**
         * visitId is stored under "id", so it becomes followId in initData. Name and number become
         * patientName and patientNumber.
         */
        fun newInstance(visitId: String?, name: String?, number: String?): CarryFragment {
            val fragment = CarryFragment()
            val args = Bundle()
            args.putString("id", visitId)
            args.putString("patient_name", name)
            args.putString("patient_number", number)
            fragment.arguments = args
            return fragment
        }
    }
}
