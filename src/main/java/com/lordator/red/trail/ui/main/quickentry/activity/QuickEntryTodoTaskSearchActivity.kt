/*
 * Searches the current user's pending quick-entry visit tasks by keyword and shows them as a
 * paged, two-level list: one card per patient, with a nested list of that patient's visit items
 * whose visit-type counts appear as tags. The keyword submitted from the keyboard is kept in
 * searchKeyword, and the search action, pull-to-refresh and load-more all go through
 * requestVisitList with pageIndex, appending results to visitList, the list the outer adapter is
 * built over. Tapping a visit item or one of its tags writes ids into PrescreenRepository and
 * opens either the process screen or the visit list screen. Finishing a follow-up goes from the
 * popup menu to a confirm dialog, then markFollowupCompleted, then the entry screen, fetching the
 * visit menu first when a data id exists.
 */
package com.lordator.red.trail.ui.main.quickentry.activity

import com.flyco.dialog.widget.ActionSheetDialog
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.addpatient.AddPatientNavigator
import app.callback2.ResponseCallback
import app.callback2.setOnClickListenerDelay
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import app.menu.MenuConfigFilter
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.QuickEntryToDoTaskList
import com.lordator.red.trail.bean.QuickEntryVisitList
import com.lordator.red.trail.bean.QuickEntryVisitTypeList
import com.lordator.red.trail.bean.VisitType
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.databinding.ActivityPrescreenTaskSearchBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.main.activity.WebViewActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CallPhoneUtils
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import io.reactivex.disposables.Disposable

/**
 * 快速录入待办任务搜索页。
 *
 * 根据关键词搜索待办任务并分页展示，每条结果显示患者信息及各访视点的类型统计。
 * 用户可从结果中：
 *  - 拨打受试者电话
 *  - 完成随访
 *  - 查看随访反馈
 *  - 进入访视任务列表
 *
 * 搜索框输入时切换清空按钮的显示，键盘搜索键触发检索。
 */
@SuppressLint("SetTextI18n")
class QuickEntryTodoTaskSearchActivity : BaseActivity() {

    /** 对应 activity_prescreen_task_search.xml 的视图绑定。 */
    private lateinit var binding: ActivityPrescreenTaskSearchBinding

    /** 空数据状态视图绑定。 */
    private lateinit var emptyBinding: LayoutEmptyViewBinding

    /** 患者列表适配器。 */
    var adapter: BaseRecyclerAdapter<QuickEntryVisitList>? = null

    /** 微信 SDK API 实例。 */
    private lateinit var wxApi: IWXAPI

    /** 操作菜单 Popup 引用。 */
    private var popupView: BasePopupView? = null

    /** 当前已加载的访视列表（分页追加）。 */
    private var visitList: MutableList<QuickEntryVisitList> = arrayListOf()

    /** 当前页码，从 1 开始，每次加载更多时递增。 */
    private var pageIndex: Int = 1

    /** 当前项目 ID。 */
    private var projectId: String = ""

    /** 键盘搜索时记录的关键词。 */
    private var searchKeyword: String = ""

    override fun getLayoutId(): Int = R.layout.activity_prescreen_task_search

    /**
     * Activity 入口，完成视图绑定、微信 SDK 注册，然后初始化刷新、监听与列表。
     */
    override fun init() {
        // Must run first: setupRefresh, setupListeners, the focus request and initAdapter all
        // touch binding, which is lateinit and would throw if read before bindView assigns it.
        bindView()

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
        wxApi.registerApp("YOUR_WECHAT_APP_ID")

        // Falls back to an empty string when no project is selected; the request maps and the
        // finish params read the project id from Constants again rather than from this field.
        projectId = Constants.UserCommon.getProjectBean()?.id ?: ""
        // Refresh callbacks are attached before the adapter exists, which is fine because they use
        // adapter?. and only fire later on user or onResume action.
        setupRefresh()
        setupListeners()
        binding.etExpress.requestFocus()
        initAdapter()

    }

    /**
     * On the first start the box is empty, so nothing is loaded; after coming back from a detail
     * or entry screen with text in the box, autoRefresh runs the refresh listener, which resets to
     * page 1 and searches again with searchKeyword.
     */
    override fun onResume() {
        super.onResume()
        if (binding.etExpress.text.toString().trim().isNotEmpty()) {
            binding.smartRefresh.autoRefresh()
        }
    }

    /**
     * 通过 ViewBinding 手动绑定根视图及空状态视图。
     */
    fun bindView() {
        // Takes the first child of the content frame as the layout root, so the binding wraps the
        // already shown view instead of inflating a new one; the root must contain rl_empty or the
        // !! throws.
        val contentView: ViewGroup = findViewById(android.R.id.content)!!
        val rootView = contentView.getChildAt(0)
        binding = ActivityPrescreenTaskSearchBinding.bind(rootView)
        emptyBinding = LayoutEmptyViewBinding.bind(rootView.findViewById<View>(R.id.rl_empty)!!)
    }

    /**
     * 配置 RecyclerView：外层列表展示每位患者，内层列表展示该患者各访视点项。
     */
    private fun initAdapter() {
        // The adapter is built over visitList, and every later change mutates that same list in
        // place and then calls notifyDataSetChanged, so visitList must never be reassigned.
        adapter = object : BaseRecyclerAdapter<QuickEntryVisitList>(this, visitList, R.layout.custom_prescreen_list_item_layout) {
            override fun onBind(holder: BaseRcvHolder, t: QuickEntryVisitList, position: Int) {
                holder.apply {
                    findView<TextView>(R.id.tvPatientName).text = "${t.patientName} ${t.reserveNumber}"
                    // dayPending is printed as-is, so a null value shows as the text "null" inside
                    // the label.
                    findView<TextView>(R.id.tvStatus).text = "未处理 ${t.dayPending} 天"
                    val visitRecyclerView = findView<RecyclerView>(R.id.visitRecyclerView)
                    // A patient with no visit types gets an empty nested list rather than a null
                    // adapter source; a new nested adapter is created on every bind of the outer
                    // row.
                    val visitTypeList = t.visitTypeList ?: arrayListOf()
                    val visitAdapter = object : BaseRecyclerAdapter<QuickEntryVisitTypeList>(this@QuickEntryTodoTaskSearchActivity, visitTypeList, R.layout.custom_prescreen_visit_list_item_layout) {
                        override fun onBind(holder: BaseRcvHolder, d: QuickEntryVisitTypeList, position: Int) {
                            holder.apply {
                                val flowLayout = findView<TagFlowLayout>(R.id.flowLayout)
                                val vLine = findView<View>(R.id.vLine)
                                // Example: with three visit types, positions 0 and 1 show the
                                // divider and position 2 hides it; a null visitTypeList makes the
                                // compared index -1, which no position matches.
                                vLine.visibility = if (position == ((t.visitTypeList?.size ?: 0) - 1)) View.GONE else View.VISIBLE // 最后一个不显示分割线
                                findView<TextView>(R.id.tvVisitName).text = d.visitName

                                val tvCall = findView<TextView>(R.id.tvCallPhone)
                                val ivFinishVisit = findView<ImageView>(R.id.ivFinishVisit)
                                val tvFeedback = findView<TextView>(R.id.tvFeedback)

                                // 使用 followUp 控制呼叫和完成随访按钮的显示
                                val followUp = d.followUp

                                // followUp为1时显示两个按钮，否则隐藏两个按钮
                                if (followUp == 1) {
                                    tvCall.visibility = View.VISIBLE
                                    ivFinishVisit.visibility = View.VISIBLE
                                } else {
                                    tvCall.visibility = View.GONE
                                    ivFinishVisit.visibility = View.GONE
                                }

                                // 显示/隐藏反馈按钮 - linksUrl 有值则显示
                                tvFeedback.visibility = if (!d.linksUrl.isNullOrEmpty()) View.VISIBLE else View.GONE

                                // Inside getView the parameter t is the VisitType of the tag,
                                // shadowing the outer patient t; a null type renders as "null:0".
                                flowLayout.adapter = object : TagAdapter<VisitType>(d.typeList) {
                                    override fun getView(
                                        parent: FlowLayout?,
                                        position: Int,
                                        t: VisitType?
                                    ): View {
                                        val root = LayoutInflater.from(context)
                                            .inflate(
                                                R.layout.flow_tag_prescreen_list_item_layout,
                                                null
                                            )

                                        root.findViewById<TextView>(R.id.tvName)!!.text =
                                            "${t?.typeDesc}:${t?.count ?: 0}"
                                        return root
                                    }
                                }
                                // Here t is again the outer QuickEntryVisitList, so the patient id
                                // and name come from the card while the data and visit ids come
                                // from the visit item; this block repeats the itemView click
                                // below.
                                flowLayout.setOnTagClickListener { view, position, parent ->
                                    clearPrescreen()
                                    PrescreenRepository.getInstance().setDataId(d.dataId.orEmpty())
                                    PrescreenRepository.getInstance().setVisitId(d.visitId.orEmpty())
                                    PrescreenRepository.getInstance().setPatientId(t.patientId.orEmpty())
                                    PrescreenRepository.getInstance().fillMissing(
                                        patientName = t.patientName.orEmpty(),
                                        reserveNumber = t.reserveNumber.orEmpty()
                                    )
                                    // No type counts means there is no sub-list to pick from, so
                                    // only visitName and a "patientName reserveNumber" title are
                                    // passed to the process screen; otherwise the visit list
                                    // screen also gets patient, visit and data ids.
                                    if (d.typeList.isNullOrEmpty()) {
                                        AnkoInternals.internalStartActivity(
                                            this@QuickEntryTodoTaskSearchActivity,
                                            QuickEntryProcessActivity::class.java,
                                            arrayOf(
                                                "visitName" to d.visitName,
                                                "titleName" to "${t.patientName} ${t.reserveNumber}"
                                            )
                                        )
                                    } else {
                                        AnkoInternals.internalStartActivity(
                                            this@QuickEntryTodoTaskSearchActivity,
                                            QuickEntryVisitListActivity::class.java,
                                            arrayOf(
                                                "visitName" to d.visitName,
                                                "titleName" to "${t.patientName} ${t.reserveNumber}",
                                                "patientId" to t.patientId,
                                                "visitId" to d.visitId,
                                                "dataId" to d.dataId
                                            ))
                                    }
                                    // The tag click listener returns false as its result after
                                    // starting the screen.
                                    false
                                }
                                // The call button is visible only when followUp is 1; a non-null
                                // but empty phone still opens the dial sheet, and only null shows
                                // the toast.
                                tvCall.setOnClickListener {
                                    val phone = t.phone
                                    if (phone != null) {
                                        showCallDialog(phone)
                                    } else {
                                        ToastUtils.showToast("该受试者没有使用患者端，无法获取联系方式")
                                    }
                                }

                                // 完成随访
                                ivFinishVisit.setOnClickListener {
                                    // projectId is read from Constants at click time rather than
                                    // from the projectId field; moduleId carries jumpModuleId,
                                    // which finishVisitFromDialog later matches against the menu
                                    // entries.
                                    val params = mutableMapOf<String, Any?>(
                                        "dataId" to d.dataId,
                                        "title" to d.moduleName,
                                        "mangoId" to d.mangoId,
                                        "visitId" to d.visitId,
                                        "visitName" to d.visitName,
                                        "patientId" to t.patientId,
                                        "moduleId" to d.jumpModuleId,
                                        "patientName" to t.patientName,
                                        "projectId" to (Constants.UserCommon.getProjectBean()?.id)
                                    )
                                    showFinishMenu(it, params)
                                }

                                // 随访反馈
                                tvFeedback.setOnClickListener {
                                    // A null linksUrl is passed as an empty string, though the
                                    // button is only visible when linksUrl is non-empty.
                                    WebViewActivity.start(this@QuickEntryTodoTaskSearchActivity, d.linksUrl ?: "", -1)
                                }

                                // Tapping anywhere on the visit row does the same repository
                                // writes and routing as a tag tap.
                                itemView.setOnClickListener {
                                    clearPrescreen()
                                    PrescreenRepository.getInstance().setDataId(d.dataId.orEmpty())
                                    PrescreenRepository.getInstance().setVisitId(d.visitId.orEmpty())
                                    PrescreenRepository.getInstance().setPatientId(t.patientId.orEmpty())
                                    PrescreenRepository.getInstance().fillMissing(
                                        patientName = t.patientName.orEmpty(),
                                        reserveNumber = t.reserveNumber.orEmpty()
                                    )
                                    if (d.typeList.isNullOrEmpty()) {
                                        AnkoInternals.internalStartActivity(
                                            this@QuickEntryTodoTaskSearchActivity,
                                            QuickEntryProcessActivity::class.java,
                                            arrayOf(
                                                "visitName" to d.visitName,
                                                "titleName" to "${t.patientName} ${t.reserveNumber}"
                                            )
                                        )
                                    } else {
                                        AnkoInternals.internalStartActivity(
                                            this@QuickEntryTodoTaskSearchActivity,
                                            QuickEntryVisitListActivity::class.java,
                                            arrayOf(
                                                "visitName" to d.visitName,
                                                "titleName" to "${t.patientName} ${t.reserveNumber}",
                                                "patientId" to t.patientId,
                                                "visitId" to d.visitId,
                                                "dataId" to d.dataId
                                            ))
                                    }
                                }
                            }
                        }
                    }
                    // Attached inside the outer onBind, so the nested list always reflects the
                    // patient bound to this holder.
                    visitRecyclerView.adapter = visitAdapter

                }

            }
        }
        binding.recyclerView.adapter = adapter


    }

    /**
     * Shows a one-entry attach list anchored at the tapped icon with no icons; choosing the entry
     * opens a confirm dialog, and only onConfirm continues to finishVisit, while cancel does
     * nothing.
     */
    private fun showFinishMenu(anchor: View, params: Map<String, Any?>) {
        // The popup is stored in popupView but not dismissed elsewhere in this class.
        popupView = XPopup.Builder(this)
            .hasShadowBg(false)
            .atView(anchor)
            .asAttachList(
                arrayOf("随访完成"), intArrayOf()
            ) { position, text ->
                CommonDialog.showTipsDialog(this, "确定完成随访？", listener = object :
                    CommonDialog.ConfirmListener {
                    override fun onConfirm() {
                        finishVisit(params)
                    }

                    override fun onCancel() {

                    }
                })
            }.show()
    }

    /**
     * Sends the whole params map to markFollowupCompleted under a loading dialog that each
     * callback branch dismisses; the entry screen is opened only after the server accepts the
     * completion.
     */
    private fun finishVisit(initData: Map<String, Any?>) {
        showDialogLoad()
        PatientMode.instance.loadBase(ApiClientHolder.apiService.markFollowupCompleted(initData), object :
            ResponseCallback<Any> {
            override fun success(data: Any?) {
                dismissDialogLoad()
                // 没有数据 ID 时直接进入录入页，否则先拉取菜单配置再进入
                val lastDataId = initData["dataId"]
                // A dataId that is missing, not a String or empty all count as no record, so the
                // entry screen opens without a field collection (empty string as the third
                // argument) and request code 200.
                val lastDataIdStr = lastDataId as? String
                if (lastDataIdStr.isNullOrEmpty()) {
                    AddPatientNavigator.startAddPatientForResultFull(
                        this@QuickEntryTodoTaskSearchActivity,
                        200,
                        "",
                        "",
                        1,
                        initData["moduleId"] as? String,
                        initData["visitId"] as? String,
                        0,
                        "",
                        initData["patientId"] as? String,
                        initData["dataId"] as? String,
                        AppPreferences.getHospitalId(),
                        initData["mangoId"] as? String,
                        false,
                        initData["title"] as? String,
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
                        initData["patientName"] as? String,
                        "",
                        initData["visitName"] as? String,
                        0,
                        "",
                        quickEntry = true
                    )

                } else {
                    // Reached only with a non-empty String dataId, which the hard cast in
                    // finishVisitFromDialog relies on.
                    finishVisitFromDialog(initData)
                }
            }

            // On failure the server message is toasted and no screen is opened; the follow-up
            // state on the server is unknown to this screen.
            override fun fail(message: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(message)
            }

            // Registering the disposable with the base activity ties the request to its lifecycle
            // handling.
            override fun subDis(d: Disposable?) {
                addDisposables(d)
            }
        })
    }

    /**
     * Fetches the visit menu for this data record under a loading dialog, using the user id,
     * project id and the first role's name and id, with empty strings when the project or role is
     * absent.
     */
    private fun finishVisitFromDialog(initData: Map<String, Any?>) {
        showDialogLoad()
        val moduleId = initData["moduleId"] as? String
        val projectBean = Constants.UserCommon.getProjectBean()
        // Only the first role in roleList is used; an empty or null list sends empty role name and
        // id.
        val role = projectBean?.roleList?.getOrNull(0)
        PatientMode.instance.loadBase(
            ApiClientHolder.apiService.getVisitMenu(
                Constants.UserCommon.getUserInfo()?.userId,
                projectBean?.id ?: "",
                initData["dataId"] as String,
                role?.roleName ?: "",
                role?.id ?: ""
            ), object :
            ResponseCallback<MenuList> {
            // The menus are built from the response filtered by the config menu for the visit id,
            // and the first entry whose configMenuXC.moduleId equals the params' moduleId wins; no
            // match returns silently after the loading dialog is closed.
            override fun success(data: MenuList?) {
                dismissDialogLoad()
                // 找到当前模块对应的菜单，找不到则不跳转
                val menu = MenuConfigFilter.buildFollowMenus(data, Utils.getConfigMenu((initData["visitId"] as? String).orEmpty()))
                    .firstOrNull { it?.configMenuXC?.moduleId == moduleId } ?: return
                val moduleCollection = menu.moduleCollectionBean
                // The field collection is serialized with Gson only when present and non-empty;
                // otherwise null is passed, unlike the empty string used by finishVisit.
                val fieldCollectionJson = if (moduleCollection != null && !moduleCollection.fieldCollection.isNullOrEmpty()) {
                    GsonHelper.instance.gson.toJson(moduleCollection.fieldCollection)
                } else {
                    null
                }
                // Same arguments as the call in finishVisit except the third, the serialized field
                // collection.
                AddPatientNavigator.startAddPatientForResultFull(
                    this@QuickEntryTodoTaskSearchActivity,
                    200,
                    fieldCollectionJson,
                    "",
                    1,
                    initData["moduleId"] as? String,
                    initData["visitId"] as? String,
                    0,
                    "",
                    initData["patientId"] as? String,
                    initData["dataId"] as? String,
                    AppPreferences.getHospitalId(),
                    initData["mangoId"] as? String,
                    false,
                    initData["title"] as? String,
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
                    initData["patientName"] as? String,
                    "",
                    initData["visitName"] as? String,
                    0,
                    "",
                    quickEntry = true
                )
            }

            // A failed menu fetch leaves the follow-up already marked complete by finishVisit and
            // only shows the message.
            override fun fail(message: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(message)
            }

            override fun subDis(d: Disposable?) {
                addDisposables(d)
            }
        })
    }

    /**
     * 显示拨号弹窗，选择号码后拨出。
     *
     * @param number 患者电话号码
     */
    private fun showCallDialog(number: String) {
        // The sheet lists the single number with no title, so position 0 is the only item that can
        // be chosen.
        val dialog = ActionSheetDialog(
            this,
            arrayOf(number),
            null
        ).itemTextColor(Color.parseColor("#007AFF"))
            .cancelTextColor(Color.parseColor("#ff0000"))
            .isTitleShow(false)

        // The sheet is dismissed before dialing so it does not stay on screen behind the dialer.
        dialog.setOnOperItemClickL { _, _, position, _ ->
            dialog.dismiss()
            when (position) {
                0 -> {
                    CallPhoneUtils.openDialer(this, number)
                }
            }
        }
        dialog.show()
    }

    /**
     * 根据输入框内容更新清空按钮（igClear）的显示状态：
     * 有文字时显示叉号，为空时隐藏。
     */
    private fun updateClearButton() {
        // Trimmed, so a box holding only spaces hides the clear button.
        val text = binding.etExpress.text.toString().trim()
        binding.igClear.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The lint suppression covers the full-list notifications used in the search and clear
     * handlers.
     */
    @SuppressLint("NotifyDataSetChanged")
    /**
     * 绑定搜索框的键盘搜索监听和实时输入监听，以及取消、清空按钮；
     * 点击搜索键时触发检索，关闭键盘。
     */
    private fun setupListeners() {
        // Only the keyboard's search action is handled and consumed; any other action returns
        // false so the default handling still applies.
        binding.etExpress.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Stored trimmed; requestVisitList reads this field, not the box.
                searchKeyword = binding.etExpress.text.toString().trim()
                // A new search resets to page 1 and empties the list before the request, because
                // requestVisitList appends its results.
                if (searchKeyword.isNotEmpty()) {
                    pageIndex = 1
                    visitList.clear()
                    adapter?.notifyDataSetChanged()
                    requestVisitList()
                } else {
                    // A blank submission stores the empty keyword, so a later refresh or load-more
                    // also stops with a toast until a real search is made.
                    ToastUtils.showToast(getString(R.string.input_search_content))
                }
                // Called for both a valid and a blank search, so the keyboard closes either way.
                closeMethod()
                return@setOnEditorActionListener true
            }
            false
        }

        // 监听输入内容变化
        binding.etExpress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Runs on every edit, including the programmatic clear below, so the clear button
            // hides itself once the box is emptied.
            override fun afterTextChanged(s: Editable) {
                updateClearButton()
            }
        })

        binding.tvCancel.setOnClickListenerDelay {
            finish()
        }

        // Clears the box and the list and shows the empty view, but leaves searchKeyword as it
        // was, so a later pull-to-refresh or onResume reload still searches the last submitted
        // keyword.
        binding.igClear.setOnClickListenerDelay {
            binding.etExpress.text.clear()
            visitList.clear()
            adapter?.notifyDataSetChanged()
            emptyBinding.rlEmpty.visibility = if (visitList.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * 配置刷新布局的下拉刷新和上拉加载更多回调。
     * 下拉刷新：重置页码为 1 并清空数据后重新请求；
     * 上拉加载：页码递增后追加加载。
     */
    private fun setupRefresh() {
        // 设置下拉刷新监听器
        binding.smartRefresh.setOnRefreshListener {
            // 下拉刷新处理逻辑
            pageIndex = 1
            // 清空数据
            visitList.clear()
            // The list is emptied before the request, so the page-1 results appended on success
            // replace the old rows instead of adding to them.
            adapter?.notifyDataSetChanged()
            // 重新加载数据
            requestVisitList()
        }

        // 设置上拉加载更多监听器
        binding.smartRefresh.setOnLoadMoreListener {
            // 上拉加载更多处理逻辑
            pageIndex += 1
            // The page is advanced before the request; fail steps it back so the same page is
            // retried. Example: page 3 fails, pageIndex returns to 2, and the next load-more asks
            // for 3 again.
            requestVisitList()

        }
    }
    /**
     * 按输入的关键词分页查询待办任务列表，并追加到列表。
     */
    private fun requestVisitList() {
        // The hospital id is sent as a one-element list under HospitalIds.
        val hospitalId = AppPreferences.getHospitalId()
        // Uses searchKeyword, the last submitted search, so pull-to-refresh and load-more stay on
        // that search. A blank keyword toasts and returns before any request is sent.
        val keyword = searchKeyword
        // Both finish calls are needed because this may be reached from either a refresh or a
        // load-more, and the layout would otherwise keep its spinner running.
        if(keyword.isEmpty()) {
            ToastUtils.showToast("请输入搜索关键字")
            binding.smartRefresh.finishRefresh()
            binding.smartRefresh.finishLoadMore()
            return
        }
        // pageSize 10 must match the 10 in the success check that decides whether more pages
        // exist.
        val initmap = mutableMapOf<String, Any?>(
            "userId" to Constants.UserCommon.getUserInfo()?.userId,
            "projectId" to Constants.UserCommon.getProjectBean()?.id,
            "pageIndex" to pageIndex,
            "pageSize" to 10,
            "HospitalIds" to mutableListOf(hospitalId),
            "keyWord" to keyword,
            "isTask" to 1,
        )
        // 调用接口查询待处理数据
        PatientMode.instance.loadBase(ApiClientHolder.apiService.getQuickEntryToDoTaskList(initmap),
            object : ResponseCallback<QuickEntryToDoTaskList> {
                @SuppressLint("NotifyDataSetChanged")
                override fun success(data: QuickEntryToDoTaskList?) {
                    // finishRefresh is called for load-more responses too; it only matters when a
                    // refresh is running.
                    binding.smartRefresh.finishRefresh()
                    // A short page ends paging. Example: 7 rows mean no more data; exactly 10 rows
                    // keep load-more enabled, and if that was the last page the next request
                    // returns 0 rows and then ends paging. A null dataList counts as 0 rows.
                    if ((data?.dataList?.size ?: 0) < 10) {
                        binding.smartRefresh.finishLoadMoreWithNoMoreData()
                    } else {
                        binding.smartRefresh.finishLoadMore()
                    }
                    // Results are appended, so a refresh relies on visitList having been cleared
                    // before the request; a null list adds nothing.
                    data?.dataList?.let{
                        visitList.addAll(it)
                        adapter?.notifyDataSetChanged()
                    }
                    // The empty view depends on the accumulated list, not this page, so an empty
                    // later page keeps the earlier rows visible.
                    emptyBinding.rlEmpty.visibility = if (visitList.isEmpty()) View.VISIBLE else View.GONE
                }

                // Page 1 is never decremented, so a failed refresh stays on page 1 with the list
                // already cleared.
                override fun fail(message: String?) {
                    if (pageIndex > 1) pageIndex -= 1
                    binding.smartRefresh.finishRefresh()
                    binding.smartRefresh.finishLoadMore()
                    ToastUtils.showToast(message)
                }

                // This request's disposable is not registered with addDisposables, unlike the two
                // finish-visit requests.
                override fun subDis(d: Disposable?) {
                }
            })
    }

}
