/*
 * Shows the signed-in user's projects in a list, filters it by name, toggles a project's top flag
 * and switches the app to a tapped project. On startup the views are bound and configured, then
 * the user's project groups are fetched, flattened into one list sorted with top projects first,
 * shown, and a one-time guide overlay is scheduled over the first row. projectList holds the full
 * unfiltered list and is shared by loading, searching and the top-flag update. Switching a project
 * chains two requests, login info and then a follow-up token, before startMain clears the task and
 * opens the main screen. guideView, swipeLayout and guideScheduled track the guide, and back
 * presses and list touches close it first.
 */
package com.lordator.red.trail.ui.main.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.select.SelectProjectBean
import com.lordator.red.trail.bean.user.UserInfoBean
import com.lordator.red.trail.databinding.ActivitySelectProjectBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.main.adapter.SelectChildAdapter
import com.lordator.red.trail.ui.main.widget.ProjectSwipeLayout
import com.lordator.red.trail.ui.main.widget.ProjectTopGuideView
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import project.top.ProjectTopHelper
import io.reactivex.disposables.Disposable
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper

/**
 * Row clicks from the adapter arrive through onItemClick, which starts a project switch.
 */
class SelectProjectActivity : BaseActivity(), BaseRecAdapter.OnItemClickListener {

    private lateinit var binding: ActivitySelectProjectBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    /**
     * Read from the intent. The close button uses it to choose between going to the main screen
     * and simply finishing.
     */
    private var fromLogin = false
    private var adapter: SelectChildAdapter? = null
    /**
     * Null until the first successful load. Filtering and refreshSearch always start from this
     * full list, and a successful top toggle updates it in place.
     */
    private var projectList: MutableList<SelectProjectBean.OwnProjectBean>? = null
    /**
     * Passed on unchanged to MainActivity as the "fromSelectType" extra.
     */
    private var fromType = 0

    /**
     * Non-null exactly while the guide overlay is attached. Back presses and list touches check it
     * so they close the guide first.
     */
    private var guideView: ProjectTopGuideView? = null
    private var swipeLayout: ProjectSwipeLayout? = null
    /**
     * Stops more than one guide check being posted. It is cleared again if no first row could be
     * found, so a later load can retry.
     */
    private var guideScheduled = false

    override fun getLayoutId(): Int = R.layout.activity_select_project

    /**
     * bindView must run first, because every view getter reads the lateinit bindings.
     */
    override fun init() {
        bindView()
        initViews()
        loadInitialData()
    }

    fun bindView() {
        // The first child of the content frame is the inflated activity layout, so the main
        // binding is bound to it.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivitySelectProjectBinding.bind(rootView)
        // The header binding is bound to the toolbar's parent view. The non-null assertion throws
        // if no view with the toolbar id exists.
        headBinding = LayoutHeadViewBinding.bind(rootView.findViewById<View>(R.id.toolbar)!!.parent as View)
    }

    override fun initIntent() {
        // Defaults to 0 and false when the extras are absent.
        fromType = intent.getIntExtra("fromType", 0)
        fromLogin = intent.getBooleanExtra(LOGIN_EXTRA, false)
    }

    private fun initViews() {
        initToolbar()
        initRecyclerView()
        initSearchBox()
        registerBackCallback()
        // Both views stay hidden until the first response arrives, so neither the empty state nor
        // an empty list shows while loading.
        getEmptyView().visibility = View.GONE
        getRecyclerView().visibility = View.GONE
    }

    private fun registerBackCallback() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // While the guide is showing, back only closes it and the activity stays open.
                if (guideView != null) {
                    dismissGuide()
                    return
                }
                // The callback disables itself and re-dispatches, so this back press falls through
                // to the default handling. It stays disabled afterwards.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
            }
        })
    }

    private fun loadInitialData() {
        loadProjects()
    }

    private fun loadProjects() {
        // Without stored user info the request is skipped silently, and the list and empty view
        // both remain hidden.
        val userInfo = Constants.UserCommon.userInfo ?: return
        showDialogLoad()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getProjects(userInfo.userId),
            object : ResponseCallback<List<SelectProjectBean?>?> {
                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun success(selectProjectBeans: List<SelectProjectBean?>?) {
                    dismissDialogLoad()
                    onProjectsLoaded(selectProjectBeans)
                }

                // The request's Disposable is handed to addDisposables, as every request in this
                // activity does.
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }

    /**
     * Example: groups with ownProject [A, B], null and [C] flatten to [A, B, C]. Null groups and
     * null lists are skipped, and the result is then sorted with top projects first.
     */
    private fun onProjectsLoaded(beans: List<SelectProjectBean?>?) {
        val flatList = mutableListOf<SelectProjectBean.OwnProjectBean>()
        beans?.forEach { bean ->
            bean?.ownProject?.let { flatList.addAll(it) }
        }
        ProjectTopHelper.sortTopFirst(flatList)
        projectList = flatList
        showProjects(flatList)
        // Runs only after the list is bound, so the guide can find the first row.
        scheduleGuide()
    }

    /**
     * Called after a top toggle, so the refreshed list keeps any search text the user has entered.
     */
    private fun refreshSearch() {
        if (getSearchView().text.toString().trim().isEmpty()) {
            showProjects(projectList)
        } else {
            filterProjects()
        }
    }

    private fun initToolbar() {
        getToolbar().title = ""
        setSupportActionBar(getToolbar())
        getTv_title().text = getString(R.string.pls_select_program)
        with(getIv_right()) {
            setImageResource(R.drawable.close_select_project)
            visibility = View.VISIBLE
            // With fromLogin there is no previous screen to return to, so the main screen is
            // opened instead of only finishing.
            setOnClickListener { view: View -> onCloseClick(view) }
        }
    }

    private fun onCloseClick(view: View) {
        if (fromLogin) {
            startMain()
        } else {
            finish()
        }
    }

    fun getIv_right(): ImageView {
        return headBinding.ivRight
    }

    fun getToolbar(): Toolbar {
        return headBinding.toolbar
    }

    fun getTv_title(): TextView {
        return headBinding.tvTitle
    }

    private fun initRecyclerView() {
        getRecyclerView().layoutManager = LinearLayoutManager(this)
        getRecyclerView().itemAnimator = DefaultItemAnimator()
        adapter = SelectChildAdapter()
        // Draws a divider of size 1 between rows in line_color, with a left margin of 48 and no
        // right margin.
        val divider = HorizontalDividerItemDecoration.Builder(MyApp.instance)
            .color(ContextCompat.getColor(this, R.color.line_color))
            .size(1)
            .margin(48, 0)
            .build()
        getRecyclerView().addItemDecoration(divider)
        getRecyclerView().itemAnimator = DefaultItemAnimator()
        getRecyclerView().adapter = adapter
        // Returns false, so scrolling and clicks still reach the list. Any touch while the guide
        // is up closes it.
        getRecyclerView().setOnTouchListener { _, event -> onRecyclerViewTouch(event) }
        adapter?.setItemClickListenerNonNull(this)
        // Two separate paths exist: a row click goes through onItemClick and switches project,
        // while this listener goes to selectProject, which toggles the top flag.
        adapter?.setOnProjectClickListener(object : SelectChildAdapter.OnProjectClickListener {
            override fun onProjectClick(project: SelectProjectBean.OwnProjectBean) {
                selectProject(project)
            }
        })
    }

    private fun onRecyclerViewTouch(event: MotionEvent?): Boolean {
        if (guideView != null) {
            dismissGuide()
        }
        return false
    }

    private fun initSearchBox() {
        getSearchView().imeOptions = EditorInfo.IME_ACTION_SEARCH
        getSearchView().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Typing alone never filters. Only clearing the box restores the full list, and
            // filtering waits for the IME search action.
            override fun afterTextChanged(charSequence: Editable) {
                resetSearchIfEmpty()
            }
        })
        getSearchView().setOnEditorActionListener { textView: TextView?, actionId: Int, event: KeyEvent? ->
            onSearchEditorAction(textView, actionId, event)
        }
    }

    private fun onSearchEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            filterProjects()
            // The action is reported as handled, so the editor takes no default action for search.
            closeMethod()
            return true
        }
        return false
    }

    @SuppressLint("DefaultLocale")
    private fun filterProjects() {
        // Matching is a case-insensitive substring test. For example, the keyword "ab" matches the
        // name "Cabin", and projects with a null name never match.
        val keyword = getSearchView().text.toString().trim()
        if (keyword.isEmpty()) {
            showProjects(projectList)
            return
        }
        // Before the first load there is nothing to filter, so the current views are left
        // unchanged.
        val list = projectList ?: return
        val filtered = list.filter { project ->
            project.projectName?.let { name ->
                name.lowercase().contains(keyword.lowercase())
            } ?: false
        }
        showProjects(filtered)
    }

    private fun resetSearchIfEmpty() {
        val keyword = getSearchView().text.toString().trim()
        if (keyword.isEmpty()) {
            showProjects(projectList)
        }
    }

    private fun showProjects(selectProjectList: List<SelectProjectBean.OwnProjectBean>?) {
        // A null or empty list only toggles visibility. The adapter keeps its previous rows, which
        // stay hidden.
        if (selectProjectList.isNullOrEmpty()) {
            getEmptyView().visibility = View.VISIBLE
            getRecyclerView().visibility = View.GONE
        } else {
            // The adapter receives a new list copy, so projectList itself is not handed over.
            adapter?.setData(selectProjectList.toMutableList())
            getEmptyView().visibility = View.GONE
            getRecyclerView().visibility = View.VISIBLE
        }
    }

    private fun scheduleGuide() {
        // The guide is skipped once the stored preference says it was shown, when a check is
        // already pending, or when there are no projects.
        if (guideScheduled || AppPreferences.isProjectTopGuideShown) return
        val list = projectList ?: return
        if (list.isEmpty()) return
        guideScheduled = true
        // The check is posted so it runs after the list has laid out its rows, when position 0 can
        // have a view holder.
        getRecyclerView().post { checkFirstItemGuide() }
    }

    private fun checkFirstItemGuide() {
        if (isFinishing || AppPreferences.isProjectTopGuideShown) return
        val holder = getRecyclerView().findViewHolderForAdapterPosition(0)
        // Falls back to the first attached child when no swipe layout is bound at position 0
        val itemView = holder?.itemView as? ProjectSwipeLayout
            ?: getRecyclerView().getChildAt(0) as? ProjectSwipeLayout
            ?: run {
                // No row was usable, so the flag is cleared and a later scheduleGuide call can try
                // again.
                guideScheduled = false
                return
            }
        showGuide(itemView)
    }

    private fun showGuide(swipeLayout: ProjectSwipeLayout) {
        // The overlay is added to the content frame at full size, so it covers the whole activity
        // layout.
        val rootView = findViewById<ViewGroup>(android.R.id.content) ?: return
        // This guard prevents a second overlay from stacking on one that is already attached.
        if (guideView != null) return

        this.swipeLayout = swipeLayout
        val view = ProjectTopGuideView(this).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            onDismiss = { dismissGuide() }
        }
        guideView = view
        rootView.addView(view)

        // The highlight is computed on a later frame, after the overlay has been added and laid
        // out.
        view.post {
            showGuideHighlight(rootView, swipeLayout, view)
        }
    }

    private fun showGuideHighlight(
        rootView: ViewGroup,
        swipeLayout: ProjectSwipeLayout,
        guideView: ProjectTopGuideView
    ) {
        val rect = calcHighlightRect(rootView, swipeLayout)
        guideView.setHighlightRect(rect)

        // The highlighted row is opened through its own open() after the highlight rectangle is
        // set.
        swipeLayout.open()
    }

    private fun dismissGuide() {
        // The guide is stored as shown on any dismissal, so it appears at most once per stored
        // preference.
        AppPreferences.setProjectTopGuideShown(true)
        swipeLayout?.let { syncSwipeLayout ->
            syncSwipeLayout.reset()
            swipeLayout = null
        }
        guideView?.let { currentGuideView ->
            (currentGuideView.parent as? ViewGroup)?.removeView(currentGuideView)
            guideView = null
        }
    }

    private fun calcHighlightRect(rootView: ViewGroup, targetView: View): Rect {
        val rootLoc = IntArray(2)
        val targetLoc = IntArray(2)
        rootView.getLocationOnScreen(rootLoc)
        targetView.getLocationOnScreen(targetLoc)

        // Offsets are relative to the content frame that the overlay fills. Example: root at
        // screen (0,75), target at (0,300), size 1080×200 gives Rect(0,225,1080,425).
        val left = targetLoc[0] - rootLoc[0]
        val top = targetLoc[1] - rootLoc[1]
        return Rect(left, top, left + targetView.width, top + targetView.height)
    }

    private fun selectProject(project: SelectProjectBean.OwnProjectBean) {
        val projectId = project.projectId
        val projectName = project.projectName
        // Both the id and the name are sent in the top-flag request, so a missing value stops here
        // with a toast.
        if (projectId.isNullOrEmpty() || projectName.isNullOrEmpty()) {
            ToastUtils.showToast("获取项目数据失败")
            return
        }
        // isTop equal to 1 toggles to 0, and any other value toggles to 1.
        val newTop = if (project.isTop == 1) 0 else 1
        showDialogLoad()
        val userId = Constants.UserCommon.userInfo?.userId
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.setProjectTop(
                ProjectTopHelper.buildPinParams(userId, projectId, projectName, newTop)
            ),
            object : ResponseCallback<Any?> {
                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun success(o: Any?) {
                    dismissDialogLoad()
                    // The local list changes only after the server confirms, and is then
                    // re-rendered through the current search.
                    ProjectTopHelper.setProjectTop(projectList, projectId, newTop)
                    refreshSearch()
                    ToastUtils.showToast("操作成功")
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }

    /**
     * Runs the first request of the switch chain. On success it stores the new session data, then
     * refreshProjectToken fetches the token and opens the main screen.
     */
    private fun switchProject(projectId: String?) {
        if (projectId.isNullOrEmpty()) {
            ToastUtils.showToast("获取项目数据失败")
            return
        }
        showDialogLoad()
        val userId = Constants.UserCommon.userInfo?.userId
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getLoginInfo(userId, projectId),
            object : ResponseCallback<UserInfoBean?> {
                override fun success(userInfoBean: UserInfoBean?) {
                    dismissDialogLoad()
                    // A null response or an empty project list only closes the dialog, and the
                    // user stays on this screen.
                    if (userInfoBean == null) {
                        return
                    }
                    val projectBeans = userInfoBean.project
                    if (projectBeans.isNullOrEmpty()) {
                        return
                    }
                    // The first returned project becomes the current project, but the follow-up
                    // type comes from the project whose id equals projectId. If no project
                    // matches, null is stored.
                    val projectBean = projectBeans[0]
                    Constants.UserCommon.userInfo = userInfoBean
                    AppPreferences.setUserInfo(GsonHelper.getInstance().toJsonSafe(userInfoBean))
                    Constants.UserCommon.projectBean = projectBean
                    AppPreferences.updateUserTime()
                    val matchedProject = projectBeans.find { it.id == projectId }
                    AppPreferences.setFollowUpType(matchedProject?.followUpShowType)
                    L.d("projectTokenTag", "projectType:" + projectBean.projectType)
                    // Must run after the assignments above, because the token request reads
                    // userInfo and projectBean from Constants.UserCommon.
                    refreshProjectToken()
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }

    private fun refreshProjectToken() {
        showDialogLoad()
        PatientMode.getInstance().loadFollow(
            ApiClientHolder.apiService.getFollowUserToken(
                Constants.UserCommon.userInfo?.userId,
                Constants.UserCommon.projectBean?.id
            ),
            object : ResponseCallback<String?> {
                override fun success(token: String?) {
                    dismissDialogLoad()
                    // The log only records whether a token arrived and never records its value.
                    L.d("projectTokenTag", "data:" + if (token.isNullOrEmpty()) "" else "***")
                    // An empty token keeps any previously stored token, and navigation still
                    // happens.
                    if (!token.isNullOrEmpty()) {
                        AppPreferences.setLoginToken(token)
                    }
                    startMain()
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }

    override fun onItemClick(position: Int) {
        L.d("selectTag", "position:$position")
        // Positions that do not resolve to an OwnProjectBean are ignored.
        val item = adapter?.getItem(position) as? SelectProjectBean.OwnProjectBean ?: return
        switchProject(item.projectId)
    }

    fun startMain() {
        val intent = Intent(this, MainActivity::class.java)
        // Clearing the task means back from the main screen cannot return to this list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("fromSelectType", fromType)
        startActivity(intent)
        // These two stored preferences are reset to empty strings each time the main screen is
        // opened from here.
        AppPreferences.setLastUpdateDate("")
        AppPreferences.setHospitalId("")
        finish()
    }

    private fun getRecyclerView(): RecyclerView {
        return binding.recData
    }

    private fun getEmptyView(): View {
        // Throws if the layout has no view with the rl_empty id.
        return binding.root.findViewById<View>(R.id.rl_empty)!!
    }

    private fun getSearchView(): EditText {
        return binding.search
    }

    companion object {

        /**
         * start() never sets this extra, so screens opened through it get fromLogin false.
         */
        const val LOGIN_EXTRA = "isLogin"

        /**
         * A null context makes this a no-op. type is sent under "fromType", the key initIntent
         * reads.
         */
        fun start(context: Context?, type: Int) {
            if (context != null) {
                AnkoInternals.internalStartActivity(
                    context,
                    SelectProjectActivity::class.java,
                    arrayOf("fromType" to type)
                )
            }
        }
    }
}
