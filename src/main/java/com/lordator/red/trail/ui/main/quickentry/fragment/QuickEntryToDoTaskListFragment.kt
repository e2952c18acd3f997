/*
 * Shows a paged, filterable list of patients with pending follow-up work for the current project
 * and hospital (center), where each patient row nests its visits and each visit nests type tags
 * with counts. initView wires the buttons and refresh callbacks, builds the nested adapters over
 * visitList, and then picks the hospital from preferences, a single-center default or a
 * bottom-sheet choice before loading page 1. loadVisitList posts the user, project, page, a fixed
 * page size of 10, the stored hospital id and the chosen filter values, appends the rows to
 * visitList and sets the refresh layout's no-more-data state. The filter and hospital popups and
 * onResume all clear the list and reload from page 1. Finishing a visit calls the completion
 * endpoint and then opens the add-patient form, either directly or after finding the module
 * through the visit menu. Every method reaches the view through binding!!, so they can only run
 * between onViewCreated and onDestroyView.
 */
package com.lordator.red.trail.ui.main.quickentry.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.flyco.dialog.widget.ActionSheetDialog
import app.addpatient.AddPatientNavigator
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.callback2.ScreeningCallback
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.QuickEntryToDoTaskList
import com.lordator.red.trail.bean.QuickEntryVisitList
import com.lordator.red.trail.bean.QuickEntryVisitTypeList
import com.lordator.red.trail.bean.ScreeningOption
import com.lordator.red.trail.bean.VisitType
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.databinding.FragmentCustomPrescreenLayoutBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.activity.WebViewActivity
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryProcessActivity
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryTodoTaskSearchActivity
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryVisitListActivity
import com.lordator.red.trail.ui.task.activity.TaskDetailsActivity
import com.lordator.red.trail.ui.widget.CustomPartShadowPopupView
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CallPhoneUtils
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import app.menu.MenuConfigFilter
import com.lxj.xpopup.interfaces.SimpleCallback as PopupStateAdapter
import app.prescreen.clearPrescreen
import app.prescreen.create
import app.prescreen.setPrescreenData
import io.reactivex.disposables.Disposable
import app.ui.textview.setCompoundDrawables

/**
 * 快捷入口-待办任务列表Fragment.
 */
@SuppressLint("NotifyDataSetChanged", "SetTextI18n")
class QuickEntryToDoTaskListFragment : BaseFragment() {
    /**
     * The binding class bound in onViewCreated is generated from this same layout, so the two must
     * stay in step.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_custom_prescreen_layout
    }

    /**
     * Set in onViewCreated and set back to null in onDestroyView; all access uses !!, so it is
     * only usable while the view exists.
     */
    private var binding: FragmentCustomPrescreenLayoutBinding? = null
    /**
     * Bound to the rl_empty child of the layout; its rlEmpty is shown after a successful load that
     * leaves visitList empty.
     */
    private var emptyBinding: LayoutEmptyViewBinding? = null
    /**
     * The code changes visitList in place and then calls notifyDataSetChanged, instead of giving
     * the adapter a new list.
     */
    private var adapter: BaseRecyclerAdapter<QuickEntryVisitList>? = null

    /**
     * Set to true by both the success and the failure callback of loadVisitList, and read by
     * onResume.
     */
    private var needRefresh = false
    private lateinit var wxApi: IWXAPI
    /**
     * Kept so the selection callback inside showFilterPopup can dismiss the popup that invoked it.
     */
    private var filterPopup: BasePopupView? = null
    /**
     * Dismissed in onResume, so the attached "finish visit" menu does not stay open when the user
     * comes back to this screen.
     */
    private var moreMenuPopup: BasePopupView? = null
    /**
     * 1-based page number. Load-more raises it before the request, a failed request lowers it
     * again, and every full reload sets it back to 1.
     */
    private var pageIndex = 1
    private var visitList: MutableList<QuickEntryVisitList> = mutableListOf() // 待办任务列表（整体list）
    /**
     * Filled once in setupViews from the project's hospitalDDL. Its size decides whether tapping
     * the hospital name opens a picker, and onResume uses it to turn the stored hospital id back
     * into a label.
     */
    private val hospitalOptions: MutableList<ScreeningOption> = mutableListOf() // 中心list
    /**
     * Stays empty until the filter button is first tapped, then holds the server's list so later
     * taps skip the request.
     */
    private val filterOptions = mutableListOf<ScreeningOption>()    // 筛选条件list
    /**
     * Kept across popups and reloads. The values are comma-joined into the request's type field,
     * so values "a" and "b" are sent as "a,b", and an empty selection is sent as "".
     */
    private val selectedOptions: MutableList<ScreeningOption> = mutableListOf() // 已选中的筛选条件list

    /**
     * 初始化视图
     */
    override fun initView() {
        // initHospitalSelection runs last because it can start the first list request, whose
        // success handler notifies the adapter created just before it.
        setupViews()
        initAdapter()
        initHospitalSelection()
    }

    /**
     * 设置视图
     */
    private fun setupViews() {
        // This screen has no multi-select handling, so the select-all and cancel controls stay
        // hidden.
        binding!!.ivSelectAll.visibility = View.GONE
        binding!!.tvBtnCancel.visibility = View.GONE
        binding!!.tvBtnNewPatient.text = "新增受试者"
        //注册微信
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        wxApi.registerApp("YOUR_WECHAT_APP_ID")
        // 初始化多选列表
        hospitalOptions.clear()
        // Each hospital becomes an unchecked option whose text is "number name" and whose value is
        // its id. For example, number "01" and name "North" give the text "01 North", and a null
        // id becomes "".
        Constants.UserCommon.projectBean?.hospitalDDL?.forEach { hospitalDDL ->
            hospitalOptions.add(
                ScreeningOption(
                    "${hospitalDDL.number} ${hospitalDDL.name}",
                    hospitalDDL.id.orEmpty(),
                    false
                )
            )
        }
        // 设置中心名称
        binding!!.tvHospitalName.text =
            hospitalOptions.find { it.value == AppPreferences.hospitalId }?.text.orEmpty()
        // Zero or one hospital gives the grey, arrow-less style. This matches the click guard
        // below, which opens no picker in those cases.
        updateFilterStyle(hospitalOptions.isEmpty() || hospitalOptions.size == 1)

        binding!!.tvTitle.text = Constants.UserCommon.projectBean?.projectName.orEmpty()

        binding!!.ivSelectProject.setOnClickListener {
            SelectProjectActivity.start(context, 2)
        }
        // 搜索框点击
        binding!!.ivRight.setOnClickListener {
            AnkoInternals.internalStartActivity(
                requireContext(),
                QuickEntryTodoTaskSearchActivity::class.java,
                arrayOf()
            )
        }
        // 新增受试者、快速录入
        binding!!.tvBtnNewPatient.setOnClickListener(
            DebouncedClickListener(binding!!.tvBtnNewPatient, 300, this)
        )

        // 中心切换
        binding!!.tvHospitalName.setOnClickListener {
            // The picker opens only when there are two or more hospitals to choose from.
            if (hospitalOptions.isNotEmpty() && hospitalOptions.size != 1) {
                showFilterPopup(hospitalOptions)
            }
        }
        //下拉刷新
        binding!!.refreshLayout.setOnRefreshListener {
            // Old rows are removed and the adapter is notified before the request, so stale rows
            // do not show while page 1 loads. No loading popup is passed here.
            pageIndex = 1
            visitList.clear()
            adapter?.notifyDataSetChanged()
            loadVisitList()
        }
        //加载更多
        binding!!.refreshLayout.setOnLoadMoreListener {
            // The page is raised before the request. The failure callback lowers it again, so a
            // retry asks for the same page.
            pageIndex++
            loadVisitList()
        }
        // 有疑问图片
        binding!!.llQuestionPictureContainer.setOnClickListener {
            // Opens the task detail screen in its questioned-pictures mode, and marks that it was
            // opened from quick entry.
            AnkoInternals.internalStartActivity(
                requireContext(),
                TaskDetailsActivity::class.java,
                arrayOf(
                    "status" to 3,  // 有疑问图片
                    "title_str" to "有疑问图片",
                    "isQuickEntry" to true  // 从快速录入进入
                )
            )
        }
        // 待办任务筛选
        binding!!.tvFilter.setOnClickListener {
            // On the first tap the options are fetched and the popup opens in the callback. If the
            // server returned no list, filterOptions stays empty and the next tap fetches again.
            if (filterOptions.isEmpty()) {
                loadFilterOptions()
            } else {//展示一下筛选条件
                showFilterPopup(filterOptions, "filterOption")
            }
        }
    }

    /**
     * 加载待办任务的筛选条件
     */
    private fun loadFilterOptions() {
        // The loading popup is dismissed in both callbacks, and the disposable is handed to
        // addDisposable.
        showLoadingPopup()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService()
                .getPrescreenTypeDropdown(Constants.UserCommon.projectBean?.id),
            object : ResponseCallback<List<ScreeningOption>> {

                override fun fail(message: String?) {
                    dismissDialogs()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }

                // A null body leaves filterOptions as it was, and the popup still opens, possibly
                // with no entries.
                override fun success(listMap: List<ScreeningOption>?) {
                    dismissDialogs()
                    listMap?.let {
                        filterOptions.clear()
                        filterOptions.addAll(it)
                    }
                    showFilterPopup(filterOptions, "filterOption")
                }
            }
        )
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        // Three adapter levels are built here: one row per patient in visitList, one row per visit
        // in that patient's visitTypeList, and one flow tag per VisitType of that visit.
        val context = requireContext()
        adapter = object : BaseRecyclerAdapter<QuickEntryVisitList>(
            context,
            visitList,
            R.layout.custom_prescreen_list_item_layout
        ) {
            override fun onBind(
                holder: BaseRcvHolder,
                t: QuickEntryVisitList,
                position: Int
            ) {
                // 姓名
                val tvPatientName = holder.getView(R.id.tvPatientName) as TextView
                // With no patient name only the reserve number is shown. For example, a null name
                // and "R12" give "R12", and the name "P" with "R12" gives "P R12".
                tvPatientName.text =
                    if (t.patientName.isNullOrEmpty()) t.reserveNumber else "${t.patientName} ${t.reserveNumber}"
                //顶部信息 如 邀约等状态
                val tvStatus = holder.getView(R.id.tvStatus) as TextView
                tvStatus.text = "未处理 ${t.dayPending} 天"

                //visit访视数据
                val visitRecyclerView = holder.getView(R.id.visitRecyclerView) as RecyclerView
                // A new inner adapter is made on every bind of the outer row. A null visitTypeList
                // becomes an empty list, so that patient shows no visit rows.
                visitRecyclerView.adapter = object : BaseRecyclerAdapter<QuickEntryVisitTypeList>(
                    requireContext(),
                    t.visitTypeList ?: mutableListOf(),
                    R.layout.custom_prescreen_visit_list_item_layout
                ) {
                    override fun onBind(
                        holder: BaseRcvHolder,
                        list: QuickEntryVisitTypeList,
                        visitTypePosition: Int
                    ) {
                        val flowLayout = holder.getView(R.id.flowLayout) as TagFlowLayout
                        val ivFinishVisit = holder.getView(R.id.ivFinishVisit) as ImageView
                        val vLine: View = holder.getView(R.id.vLine)
                        //分割线显示
                        vLine.visibility = if (visitTypePosition == (t.visitTypeList?.size
                                ?: 0) - 1
                        ) View.GONE else View.VISIBLE

                        // 随访名称
                        (holder.getView(R.id.tvVisitName) as TextView).text =
                            list.visitName
                        val tvCallPhone = holder.getView(R.id.tvCallPhone) as TextView
                        val tvFeedback = holder.getView(R.id.tvFeedback) as TextView
                        // 电话按钮
                        tvCallPhone.visibility = if (list.followUp == 1) View.VISIBLE else View.GONE
                        // 更多按钮
                        ivFinishVisit.visibility =
                            if (list.followUp == 1) View.VISIBLE else View.GONE
                        // 反馈按钮
                        tvFeedback.visibility =
                            if (list.linksUrl.isNullOrEmpty()) View.GONE else View.VISIBLE

                        //处理 visit directionType
                        flowLayout.adapter = object : TagAdapter<VisitType?>(list.typeList) {
                            override fun getView(
                                parent: FlowLayout?,
                                position: Int,
                                type: VisitType?
                            ): View {
                                // context is the requireContext() value captured at the top of
                                // initAdapter. The tag is inflated with no parent.
                                val inflater: LayoutInflater = LayoutInflater.from(context)
                                val tv: View = inflater.inflate(
                                    R.layout.flow_tag_prescreen_list_item_layout,
                                    null
                                )
                                val tvName = tv.findViewById<TextView>(R.id.tvName)!!
                                val count = type?.count ?: 0
                                tvName.text = type?.typeDesc.toString() + ":" + count
                                return tv
                            }
                        }
                        // 设置标签点击监听
                        flowLayout.setOnTagClickListener { _, _, _ ->
                            clearPrescreen()
                            // The prescreen record is built from the visit's dataId and visitId
                            // and the patient's id, name and reserve number, with null fields
                            // becoming "". It is stored right after clearPrescreen, before either
                            // activity is started.
                            val visitData = create(
                                list.dataId.orEmpty(),
                                list.visitId.orEmpty(),
                                patientId = t.patientId.orEmpty(),
                                patientName = t.patientName.orEmpty(),
                                reserveNumber = t.reserveNumber.orEmpty()
                            )
                            setPrescreenData(visitData
                            )
                            // Visits with no type tags go to the process screen. Visits with tags
                            // go to the visit list screen, which also gets the patient, visit and
                            // data ids.
                            if (list.typeList.isNullOrEmpty()) {
                                AnkoInternals.internalStartActivity(
                                    requireContext(),
                                    QuickEntryProcessActivity::class.java,
                                    arrayOf(
                                        "visitName" to list.visitName,
                                        "titleName" to "${t.patientName} ${t.reserveNumber}"
                                    )
                                )
                            } else {
                                AnkoInternals.internalStartActivity(
                                    requireContext(),
                                    QuickEntryVisitListActivity::class.java,
                                    arrayOf(
                                        "visitName" to list.visitName,  // 随访名称
                                        "titleName" to "${t.patientName} ${t.reserveNumber}",
                                        "patientId" to t.patientId,  // 受试者id
                                        "visitId" to list.visitId,  // 随访id
                                        "dataId" to list.dataId
                                    )
                                )
                            }
                            false
                        }
                        // 电话按钮点击
                        tvCallPhone
                            .setOnClickListener {
                                // Only a null phone gives the toast. Any other value, even an
                                // empty one, opens the call sheet.
                                val phone = t.phone
                                if (phone != null) {
                                    callPhone(phone)
                                } else {
                                    ToastUtils.showToast(
                                        "该受试者没有使用患者端，无法获取联系方式"
                                    )
                                }
                            }
                        // 打开模块
                        ivFinishVisit.setOnClickListener {
                            // This map is later sent as-is to markFollowupCompleted and then read
                            // back by finishVisit and openModuleForVisit. The moduleId key carries
                            // the visit's jumpModuleId, and title carries its moduleName.
                            val param: MutableMap<String, Any?> = mutableMapOf()
                            param["dataId"] = list.dataId
                            param["title"] = list.moduleName
                            param["mangoId"] = list.mangoId
                            param["visitId"] = list.visitId
                            param["visitName"] = list.visitName
                            param["patientId"] = t.patientId
                            param["moduleId"] = list.jumpModuleId
                            param["patientName"] = t.patientName
                            param["projectId"] = Constants.UserCommon.projectBean?.id
                            showMoreMenu(it, param)
                        }
                        // 反馈按钮点击
                        tvFeedback.setOnClickListener {
                            // Opens the visit's feedback link in the in-app web view.
                            WebViewActivity.start(
                                requireContext(),
                                list.linksUrl.orEmpty(),
                                -1
                            )
                        }
                        // 处理item点击
                        holder.itemView.setOnClickListener {
                            // A tap on the visit row does the same clear, store and navigate steps
                            // as a tag tap.
                            clearPrescreen()
                            val visitData = create(
                                list.dataId.orEmpty(),
                                list.visitId.orEmpty(),
                                patientId = t.patientId.orEmpty(),
                                patientName = t.patientName.orEmpty(),
                                reserveNumber = t.reserveNumber.orEmpty()
                            )
                            setPrescreenData(visitData
                            )
                            if (list.typeList.isNullOrEmpty()) {
                                AnkoInternals.internalStartActivity(
                                    requireContext(),
                                    QuickEntryProcessActivity::class.java,
                                    arrayOf(
                                        "visitName" to list.visitName,
                                        "titleName" to "${t.patientName} ${t.reserveNumber}"
                                    )
                                )
                            } else {
                                AnkoInternals.internalStartActivity(
                                    requireContext(),
                                    QuickEntryVisitListActivity::class.java,
                                    arrayOf(
                                        "visitName" to list.visitName,  // 随访名称
                                        "titleName" to "${t.patientName} ${t.reserveNumber}",
                                        "patientId" to t.patientId,  // 受试者id
                                        "visitId" to list.visitId,  // 随访id
                                        "dataId" to list.dataId
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }

        // The outer adapter is attached only after it is fully defined, so the first bind already
        // has the nested adapters and listeners.
        binding!!.recyclerView.adapter = adapter
    }

    // 处理防重点击
    private class DebouncedClickListener(
        private val target: View,
        private val intervalMillis: Long,
        private val host: QuickEntryToDoTaskListFragment,
    ) : View.OnClickListener {
        /**
         * The last click time is stored per view through ViewClickUtils. With a 300 ms interval
         * and a last click at 1000, a click at 1250 is ignored and a click at 1301 goes through.
         * Targets that are Checkable skip this check.
         */
        override fun onClick(view: View) {
            val now = System.currentTimeMillis()
            val last = ViewClickUtils.getLastClickTime(target)
            if (now - last > intervalMillis || target is Checkable) {
                // The time is recorded before navigating, so a second tap during the activity
                // start falls inside the interval.
                ViewClickUtils.setLastClickTime(target, now)
                val tv = target as TextView
                // The new-patient button clears the prescreen state and opens the process screen
                // with no extras, so that screen starts without a stored visit.
                clearPrescreen()
                AnkoInternals.internalStartActivity(
                    host.requireContext(),
                    QuickEntryProcessActivity::class.java,
                    arrayOf()
                )
            }
        }
    }

    // 筛选弹窗状态监听
    class PopupStateListener : PopupStateAdapter() {
        /**
         * Passed to every filter and hospital popup. Both overrides only call the base
         * implementation.
         */
        override fun onCreated(popupView: BasePopupView?) {
            super.onCreated(popupView)
        }

        override fun onDismiss(popupView: BasePopupView?) {
            super.onDismiss(popupView)
        }
    }

    /**
     * 跳转随访表单录入.
     */
    private fun openModuleForVisit(param: Map<String, Any?>) {
        // Finds the menu entry for the visit's module and opens the add-patient form with that
        // module's saved field list. finishVisit calls this only when dataId is non-empty, so the
        // non-null String cast of dataId holds.
        showLoadingPopup()
        val moduleId = param["moduleId"] as? String
        // Only the first role of the project is used. With no roles, the role name and role id are
        // sent as "".
        val role = Constants.UserCommon.projectBean?.roleList?.getOrNull(0)
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService()
                .getVisitMenu(
                    Constants.UserCommon.userInfo?.userId,
                    Constants.UserCommon.projectBean?.id.orEmpty(),
                    param["dataId"] as String,
                    role?.roleName.orEmpty(),
                    role?.id.orEmpty()
                ),
            object : ResponseCallback<MenuList?> {

                override fun fail(message: String?) {
                    dismissDialogs()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }

                override fun success(menuList: MenuList?) {
                    dismissDialogs()

                    // 找到要跳转的模块
                    val visitId: String = (param["visitId"] as? String).orEmpty()
                    // The server menu is merged with the locally configured menu for this visitId.
                    // The entry is then matched by module id.
                    val visitMenuList = MenuConfigFilter.buildFollowMenus(
                        menuList,
                        Utils.getConfigMenu(visitId)
                    )
                    // If no entry has a matching moduleId, the method returns with no message; the
                    // loading popup has already been dismissed.
                    val item =
                        visitMenuList.firstOrNull { it?.configMenuXC?.moduleId == moduleId } ?: return
                    item.let {
                        // selectedFields stays null unless the module has a non-empty field
                        // collection. In that case the collection is passed on as a JSON string.
                        var selectedFields: String? = null
                        val moduleCollectionBean = it.moduleCollectionBean
                        if (moduleCollectionBean != null) {
                            moduleCollectionBean.fieldCollection?.let { fields ->
                                if (fields.isNotEmpty()) {
                                    selectedFields = GsonHelper.getInstance().getGson()
                                        .toJson(moduleCollectionBean.fieldCollection)
                                }
                            }
                        }

                        val hospitalId = AppPreferences.hospitalId
                        // Values from param and the stored hospital id fill their slots in this
                        // call, and the other arguments are fixed literals.
                        AddPatientNavigator.startAddPatientForResultFull(
                            requireActivity(),
                            200,
                            selectedFields,
                            "",
                            1,
                            param["moduleId"] as? String,
                            param["visitId"] as? String,
                            0,
                            "",
                            param["patientId"] as? String,
                            param["dataId"] as? String,
                            hospitalId,
                            param["mangoId"] as? String,
                            false,
                            param["title"] as? String,
                            1,
                            "",
                            0,
                            0,
                            "",
                            "",
                            "",
                            0,
                            false,
                            null,
                            null,
                            null,
                            null,
                            0,
                            param["patientName"] as? String,
                            "",
                            param["visitName"] as? String,
                            0,
                            "",
                            true,
                        )

                    }
                }
            }
        )
    }

    //打电话弹框
    private fun callPhone(phone: String) {
        // The sheet has one item, the phone number itself, with the title hidden.
        val mActionSheetDialog =
            ActionSheetDialog(requireContext(), arrayOf(phone), null)
                .itemTextColor(Color.parseColor("#007AFF"))
                .cancelTextColor(Color.parseColor("#ff0000"))
                .isTitleShow(false)
        mActionSheetDialog.setOnOperItemClickL { _, _, position, _ ->
            mActionSheetDialog.dismiss()
            // Position 0 is the only item, so choosing the number always opens the dialer with it.
            // The sheet is dismissed first.
            if (position == 0) {
                CallPhoneUtils.openDialer(requireActivity(), phone)
            }
        }
        mActionSheetDialog.show()
    }

    /**
     * 初始化中心选择
     */
    private fun initHospitalSelection() {
        // Builds the same "number name" / id pairs as hospitalOptions, but as Option objects for
        // the bottom-sheet picker.
        val hospitalList = mutableListOf<Option>()
        Constants.UserCommon.projectBean?.hospitalDDL?.forEach { patientMgmtListTo ->
            val option = Option().apply {
                selectData = "${patientMgmtListTo.number} ${patientMgmtListTo.name}"
                selectValue = patientMgmtListTo.id.orEmpty()
                isCheck = false
            }
            hospitalList.add(option)
        }
        // A missing stored hospital id is treated as "".
        val lastHospitalValue = AppPreferences.hospitalId ?: ""
        // The picker is skipped when TimeUtils.checkDailyVariable() is true and the stored id is
        // empty or still belongs to this project. For example, a stored "h2" with hospitals [h1,
        // h3] fails this test, so the picker is shown if there are two or more hospitals.
        if (TimeUtils.checkDailyVariable() && (lastHospitalValue.isEmpty() || hospitalList.any { it.selectValue == lastHospitalValue })) {
            // 单个中心
            if (hospitalList.size == 1) {
                // A single hospital is filled in and saved, together with today's date, without
                // asking the user.
                binding!!.tvHospitalName.text =
                    hospitalList.getOrNull(0)?.selectData.orEmpty()
                updateFilterStyle(true)
                // 记录日期
                val todyDate = TimeUtils.dateShort
                AppPreferences.setLastUpdateDate(todyDate)
                // 记录中心id
                AppPreferences.setHospitalId(hospitalList.getOrNull(0)?.selectValue.orEmpty())
            }
            // In this branch the list loads at once with the loading popup, using whatever
            // hospital id is now stored.
            pageIndex = 1
            visitList.clear()
            binding!!.refreshLayout.resetNoMoreData()
            loadVisitList(true)
            return
        }
        // 多个中心
        if (hospitalList.size > 1) {
            // The sheet preselects the first hospital. Nothing loads until the user picks one, and
            // a null pick leaves the list unloaded.
            CommonDialog.showBottomSlidePopupDialog(
                requireContext(), hospitalList,
                mutableListOf(hospitalList[0]), "请确认当前所在中心，再进行患者筛选"
            ) { dto, _ ->
                dto?.let {
                    binding!!.tvHospitalName.text = dto.selectData.orEmpty()
                    // Here hospitalList has more than one entry, so this always applies the
                    // selectable style with the arrow.
                    updateFilterStyle(hospitalList.isEmpty() || hospitalList.size == 1)
                    // 记录日期
                    val todyDate = TimeUtils.dateShort
                    AppPreferences.setLastUpdateDate(todyDate)
                    // 记录中心id
                    AppPreferences.setHospitalId(dto.selectValue.orEmpty())
                    // autoRefresh fires the refresh listener set in setupViews, which resets to
                    // page 1 and loads using the id just saved.
                    binding!!.refreshLayout.autoRefresh()
                }
            }
        } else {  // 单个中心
            // With no hospitals at all, nothing is saved and the request goes out with the
            // previously stored id, which may be null.
            if (hospitalList.size == 1) {
                binding!!.tvHospitalName.text =
                    hospitalList.getOrNull(0)?.selectData.orEmpty()
                updateFilterStyle(true)
                // 记录日期
                val todyDate = TimeUtils.dateShort
                AppPreferences.setLastUpdateDate(todyDate)
                // 记录中心id
                AppPreferences.setHospitalId(hospitalList.getOrNull(0)?.selectValue.orEmpty())
            }
            pageIndex = 1
            visitList.clear()
            binding!!.refreshLayout.resetNoMoreData()
            loadVisitList(true)
        }
    }

    /**
     * 获取代办任务列表.
     */
    private fun loadVisitList(showLoading: Boolean = false) {
        // A fresh first page re-enables load-more, which an earlier short page may have turned
        // off.
        if (pageIndex == 1) {
            binding!!.refreshLayout.resetNoMoreData()
        }
        if (showLoading) {
            showLoadingPopup()
        }
        // The id is sent inside a one-element list. A null id gives a list holding null.
        val hospitalId = AppPreferences.hospitalId
        //我的待办任务列表的请求
        val patientMgmtListInteractionBean: MutableMap<String, Any?> = mutableMapOf()

        patientMgmtListInteractionBean["userId"] = Constants.UserCommon.userInfo?.userId
        patientMgmtListInteractionBean["projectId"] = Constants.UserCommon.projectBean?.id
        patientMgmtListInteractionBean["pageIndex"] = pageIndex
        // This page size is the same threshold the success callback uses to decide whether more
        // pages exist.
        patientMgmtListInteractionBean["pageSize"] = 10
        patientMgmtListInteractionBean["isTask"] = 1
        patientMgmtListInteractionBean["HospitalIds"] = mutableListOf(hospitalId)
        patientMgmtListInteractionBean["type"] = selectedOptions.joinToString(",") { it.value }

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService()
                .getQuickEntryToDoTaskList(patientMgmtListInteractionBean),
            object : ResponseCallback<QuickEntryToDoTaskList?> {

                // needRefresh is set here too, so a failed first load still allows onResume to
                // reload.
                override fun fail(mess: String?) {
                    needRefresh = true
                    dismissDialogs()
                    // Only load-more pages are rolled back. Page 1 stays at 1.
                    if (pageIndex > 1) pageIndex--
                    binding!!.refreshLayout.finishRefresh()
                    binding!!.refreshLayout.finishLoadMore()
                    ToastUtils.showToast(mess)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }

                @SuppressLint("NotifyDataSetChanged")
                override fun success(myToDoTaskList: QuickEntryToDoTaskList?) {
                    needRefresh = true
                    dismissDialogs()
                    binding!!.refreshLayout.finishRefresh()
                    // A page with fewer than 10 rows ends paging. A full page of 10 leaves
                    // load-more on, and the next page may then return 0 rows and end it.
                    if ((myToDoTaskList?.dataList?.size ?: 0) < 10) {
                        binding!!.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        binding!!.refreshLayout.finishLoadMore()
                    }
                    // The header count comes from the server's totalCount, not from the number of
                    // rows loaded so far, and it shows 0 for a null body.
                    binding!!.tvWaitHandCount.text =
                        "待处理患者 (${myToDoTaskList?.totalCount ?: 0})"
                    myToDoTaskList?.let {
                        // Rows are appended, never replaced. Every page-1 caller clears visitList
                        // before calling, so pages do not repeat.
                        myToDoTaskList.dataList?.let { rows ->
                            visitList.addAll(rows)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    // The empty view follows the whole accumulated list, not just the last page.
                    emptyBinding!!.rlEmpty.visibility = if (visitList.isNotEmpty()) View.GONE else View.VISIBLE
                }
            }

        )
    }

    /**
     * 显示筛选弹窗
     */
    private fun showFilterPopup(
        dataList: MutableList<ScreeningOption>,
        tagKey: String = "hosType"
    ) {
        // tagKey "hosType" (the default) shows the hospital picker, and "filterOption" shows the
        // task-type filter. The choice decides both the preselection and what the callback
        // changes.
        val hospitalId = AppPreferences.hospitalId
        //这里就没有再赋值默认中心了，以外面调用的地方为准
        val preselectedOptions = mutableListOf<ScreeningOption>()

        // In hospital mode, the stored hospital is preselected when it is in the list. If it is
        // not, indexOfFirst gives -1, getOrNull returns null, and nothing is preselected.
        if (tagKey == "hosType" && !hospitalId.isNullOrEmpty()) {
            val index = dataList.indexOfFirst { it.value == hospitalId }
            dataList.getOrNull(index)?.let { preselectedOptions.add(it) }
        } else {
            preselectedOptions.addAll(selectedOptions)
        }

        filterPopup = XPopup.Builder(requireContext())
            .isViewMode(true)
            .hasShadowBg(true)
            .isCenterHorizontal(true)
            .setPopupCallback(PopupStateListener())
            .atView(binding!!.rlWaitHand)
            .asCustom(
                CustomPartShadowPopupView(requireContext(),
                    dataList,
                    preselectedOptions,
                    tagKey.equals("filterOption"),
                    object : ScreeningCallback {
                        // The popup is dismissed before the selection is applied.
                        override fun checked(dto: List<ScreeningOption>?) {
                            filterPopup?.dismiss()
                            if (tagKey == "filterOption") {
                                // The filter selection is replaced, not merged. Button text, icon
                                // and color then show whether any filter is active, and the list
                                // reloads from page 1 with the new type value.
                                selectedOptions.clear()
                                dto?.let { selectedOptions.addAll(it) }
                                (binding!!.tvFilter).setCompoundDrawables(
                                    rightDrawable = resources.getDrawable(
                                        if (selectedOptions.isEmpty()) R.drawable.top_check_default else R.drawable.top_check_check,
                                        null
                                    ),
                                    drawablePadding = resources.getDimensionPixelOffset(R.dimen.dp_4)
                                )
                                // 设置筛选按钮的文本
                                (binding!!.tvFilter).text = if (selectedOptions.isEmpty()) {
                                    "筛选"
                                } else {
                                    // Selected texts are comma-joined for the button. For example,
                                    // "A" and "B" show as "A,B".
                                    selectedOptions.joinToString(",") { it.text }
                                }
                                (binding!!.tvFilter).setTextColor(
                                    resources.getColor(
                                        if (selectedOptions.isEmpty()) R.color.black_66 else R.color.main_color,
                                        null
                                    )
                                )
                                binding!!.refreshLayout.resetNoMoreData()
                                pageIndex = 1
                                visitList.clear()
                                adapter?.notifyDataSetChanged()
                                binding!!.refreshLayout.resetNoMoreData()
                                loadVisitList(true)
                            } else {
                                // A null result changes nothing. An empty result sets the
                                // placeholder label and leaves the stored hospital id as it was,
                                // but the list still reloads.
                                dto?.let {
                                    // 处理中心切换逻辑
                                    binding!!.tvHospitalName.text = if (it.isEmpty()) {
                                        "选择中心"
                                    } else {
                                        // Only the first selected hospital is saved, even though
                                        // the label lists every selected one.
                                        it.joinToString(",") { option -> option.text }
                                    }
                                    // 更新选择的中心值
                                    it.firstOrNull()?.let { first -> AppPreferences.setHospitalId(first.value) }
                                    // 清空待办任务列表，刷新数据
                                    pageIndex = 1
                                    visitList.clear()
                                    adapter?.notifyDataSetChanged()
                                    binding!!.refreshLayout.resetNoMoreData()
                                    loadVisitList(true)
                                }
                            }
                        }

                    }
                )
            )
            .show()
    }

    /**
     * 显示随访表单列表
     */
    private fun showMoreMenu(view: View, param: MutableMap<String, Any?>) {
        // The menu has the single entry "随访完成". Tapping it asks for confirmation before anything
        // is sent.
        moreMenuPopup = XPopup.Builder(requireContext())
                .hasShadowBg(false)
                .atView(view)
                .asAttachList(
                    arrayOf("随访完成"),
                    intArrayOf(
                    )
                ) { _, _ ->
                    val callback: CommonDialog.ConfirmListener = ConfirmFinishListener(this, param)
                    CommonDialog.showTipsDialog(
                        requireContext(),
                        "确定完成随访？",
                        listener = callback
                    )
                }
                .show()
    }

    /**
     * 随访完成.
     */
    private class ConfirmFinishListener(
        private val fragment: QuickEntryToDoTaskListFragment,
        private val param: MutableMap<String, Any?>,
    ) : CommonDialog.ConfirmListener {
        /**
         * Confirming passes the row's param map to finishVisit. Cancelling does nothing.
         */
        override fun onConfirm() {
            fragment.finishVisit(param)
        }

        override fun onCancel() {

        }
    }

    /**
     * 随访完成接口
     */
    private fun finishVisit(param: MutableMap<String, Any?>) {
        // The whole param map, including the display-only title and names, is sent to the
        // completion endpoint. The form is opened only after that call succeeds.
        showLoadingPopup()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().markFollowupCompleted(param),
            object : ResponseCallback<Any?> {

                // On failure only a toast is shown; the form is not opened.
                override fun fail(message: String?) {
                    dismissDialogs()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }

                override fun success(data: Any?) {
                    dismissDialogs()
                    // With no dataId the form is opened at once with an empty field list. With a
                    // dataId, openModuleForVisit first looks up the module's saved fields.
                    if ((param["dataId"] as? String).isNullOrEmpty()) {
                        AddPatientNavigator.startAddPatientForResultFull(
                            requireActivity(),
                            200,
                            "",
                            "",
                            1,
                            param["moduleId"] as? String,
                            param["visitId"] as? String,
                            0,
                            "",
                            param["patientId"] as? String,
                            param["dataId"] as? String,
                            AppPreferences.hospitalId,
                            param["mangoId"] as? String,
                            false,
                            param["title"] as? String,
                            1,
                            "",
                            0,
                            0,
                            "",
                            "",
                            "",
                            0,
                            false,
                            null,
                            null,
                            null,
                            null,
                            0,
                            param["patientName"] as? String,
                            "",
                            param["visitName"] as? String,
                            0,
                            "",
                            true,
                        )
                    } else {
                        openModuleForVisit(param)
                    }
                }
            })
    }

    /**
     * 加载疑问图片
     */
    private fun loadQuestionPictureCount() {
        // Called from every onResume. A failure is ignored, so the banner keeps whatever state it
        // had.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getQuestionPictureCount(
                Constants.UserCommon.projectBean?.id,
                Constants.UserCommon.userInfo?.userId
            ),
            object : ResponseCallback<Int?> {

                override fun success(count: Int?) {
                    // Only a positive count shows the banner. A null or zero count hides it,
                    // though the text is still set.
                    binding!!.llQuestionPictureContainer.setVisibility(
                        if (((count != null) && (count > 0))) View.VISIBLE else View.GONE
                    )

                    binding!!.tvQuesPicValue
                        .text = "有疑问图片共 $count 例，去查看"
                }

                override fun fail(errorMsg: String?) {
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposable(disposable)
                }
            }
        )
    }


    /**
     * 更新筛选按钮的样式
     * @param isOnlyOne 是否只有一个选项
     */
    private fun updateFilterStyle(isOnlyOne: Boolean = false) {
        // The single-choice style is grey with no icon. The multi-choice style uses the main color
        // with the top_check_check icon on the right.
        binding!!.tvHospitalName
            .setTextColor(resources.getColor(if (isOnlyOne) R.color.black_66 else R.color.main_color, null))
        if (isOnlyOne) {
            // 只能展示，不能筛选
            val drawable = null
            (binding!!.tvHospitalName)
                .setCompoundDrawables(null, null, drawable, null)
        } else {
            // 恢复图标和样式
            val drawable = (requireContext())
                .let { ContextCompat.getDrawable(it, R.drawable.top_check_check) }
            // The TextView's setCompoundDrawables uses the drawable's own bounds, so the bounds
            // are set from its minimum size first, or the icon would not be drawn.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            (binding!!.tvHospitalName)
                .setCompoundDrawables(null, null, drawable, null)
            (binding!!.tvHospitalName).compoundDrawablePadding =
                resources.getDimensionPixelOffset(R.dimen.dp_5)
        }
    }

    /**
     * Both bindings are cleared before super, so nothing holds the destroyed view afterwards.
     */
    override fun onDestroyView() {
        binding = null
        emptyBinding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        loadQuestionPictureCount()  // 有疑问图片数量
        // The label is recomputed from the stored id, so a hospital saved elsewhere shows here. It
        // becomes empty if the id is not in hospitalOptions.
        binding!!.tvHospitalName.text =
            hospitalOptions.find { it.value == AppPreferences.hospitalId }?.text.orEmpty()
        moreMenuPopup?.dismiss()
        // needRefresh turns true only after a list request has finished (success or failure). The
        // first resume therefore does not refresh on top of the initial load. Later resumes reload
        // from page 1 through the refresh listener.
        if (needRefresh) {
            // The list is emptied at once, and autoRefresh then goes through the refresh listener,
            // which also sets page 1 and starts the request.
            pageIndex = 1
            visitList.clear()
            adapter?.notifyDataSetChanged()
            binding!!.refreshLayout.resetNoMoreData()
            binding!!.refreshLayout.autoRefresh()
        }
    }

    /**
     * binding and emptyBinding are assigned before super.onViewCreated runs. The layout must
     * contain rl_empty, because the lookup uses !!.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentCustomPrescreenLayoutBinding.bind(view)
        val viewLayout = view.findViewById<View>(R.id.rl_empty)!!

        emptyBinding = LayoutEmptyViewBinding.bind(viewLayout)
        super.onViewCreated(view, savedInstanceState)
    }

}
