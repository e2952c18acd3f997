/*
 * Hosts the main tabbed screen, a bottom bar paired with a ViewPager whose pages depend on the
 * current project's type, flags and the user's role. Startup binds the view, installs the floating
 * assistant entry, uploads logs, refreshes tokens and checks for updates; the first resume reloads
 * the project, which rebuilds the tabs after the role feature config returns. setupTabs fills
 * `fragments` and the bar items in matching order, and setupViewPager then attaches the pages on a
 * posted runnable and resolves the current center (hospital). Push extras, WeChat messages and
 * EventBus events steer which page or activity opens. A center choice is saved to preferences and
 * pushed to every page that shows center data.
 */
package com.lordator.red.trail.ui.main.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import apiclient.ApiClientHolder
import apiclient.PatientMode

import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ButtonPermissions
import com.lordator.red.trail.bean.CheckVersionResponse
import com.lordator.red.trail.bean.CrcSceneNoteFeatureConfig
import com.lordator.red.trail.bean.event.EventBusBean
import com.lordator.red.trail.bean.home.HosBean
import com.lordator.red.trail.bean.home.RAConfig
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.user.MsgBean
import com.lordator.red.trail.bean.user.UserInfoBean
import com.lordator.red.trail.databinding.ActivityMainBinding
import com.lordator.red.trail.ui.ae.AeProcessingActivity
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BasePagerFgAdapter
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.card.activity.IdCardActivity
import com.lordator.red.trail.ui.login.activity.LoginActivity
import com.lordator.red.trail.ui.main.fragment.CrcNativeHomeFragment
import com.lordator.red.trail.ui.main.fragment.FollowPatientFragment
import com.lordator.red.trail.ui.main.fragment.FollowReportFragment
import com.lordator.red.trail.ui.main.fragment.HomeFragment
import com.lordator.red.trail.ui.main.fragment.HomePiReportFragment
import com.lordator.red.trail.ui.main.fragment.MyFragment
import com.lordator.red.trail.ui.main.fragment.WebFragment
import com.lordator.red.trail.ui.main.prescreen.fragment.StandardPatientListFragment
import com.lordator.red.trail.ui.main.prescreen.fragment.StandardPrescreenFragment
import com.lordator.red.trail.ui.main.quickentry.fragment.QuickEntryPatientListFragment
import com.lordator.red.trail.ui.main.quickentry.fragment.QuickEntryToDoTaskListFragment
import com.lordator.red.trail.ui.main.retrospective.fragment.RetrospetivePatientListFragment
import com.lordator.red.trail.ui.main.task.activity.TaskUQEActivity
import com.lordator.red.trail.ui.main.task.fragment.PrescreenFragment
import com.lordator.red.trail.ui.main.task.fragment.TaskManagerFragment
import com.lordator.red.trail.ui.main.weight.BottomBarView
import com.lordator.red.trail.ui.prefilter.fragment.PrescreenPatientListFragment
import com.lordator.red.trail.ui.task.activity.KeyIndicatorsActivity
import com.lordator.red.trail.ui.task.activity.MonitorActivity
import com.lordator.red.trail.ui.task.activity.TaskDetailsActivity
import com.lordator.red.trail.ui.universalquickentry.fragment.UQEPatientListFragment
import com.lordator.red.trail.ui.universalquickentry.fragment.UQETaskTodoListFragment
import com.lordator.red.trail.ui.universalquickentry.fragment.UQEVisitTaskTodoListFragment
import com.lordator.red.trail.ui.widget.UpdateTipsDialog
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CleanDataUtils
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.DateUtils
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.LogUploadUtils
import com.lordator.red.trail.utils.PreScreenPermissionsHelper
import com.lordator.red.trail.utils.PreferenceUtils
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils

import app.bean.wx.FromWxBean
import app.callback2.MessageCallback
import app.callback2.ResponseCallback
import app.zenvira.AppPreferences
import app.zenvira.ConfigLoader
import app.zenvira.GsonHelper
import app.addpatient.AddPatientNavigator
import app.login.LoginManager
import app.visit.VisitNavigator
import patient.PatientRepository

import com.google.gson.Gson
import io.reactivex.disposables.Disposable

import com.petterp.floatingx.FloatingX
import com.petterp.floatingx.assist.FxGravity
import com.petterp.floatingx.assist.helper.FxAppHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import finder.FragmentIndexFinder

import kotlin.math.max

import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the bottom bar's click listener and as its own ResponseCallback for the unread-count
 * request started in init.
 */
class MainActivity : BaseActivity(), BottomBarView.OnItemClickListener, ResponseCallback<Int?> {

    /**
     * Picks the starting tab in selectTabByFromType: 1 is the second tab, 2 and -1 are the first,
     * and 3 is the task tab when there are more than three pages.
     */
    private var fromSelectType = -1

    /**
     * Route code used by routeByInfoType; -1 means no routing. It comes from "INFO_TYPE", and a
     * present "InfoType" push extra overrides it.
     */
    private var infoType = -1
    /**
     * Both taskId and taskType come from push extras and are passed only to the Flutter task page
     * for route code 11.
     */
    private var taskId = -1
    private var taskType = ""
    /**
     * Lets the follow-up token fetch run on the first resume that did not handle a WeChat message.
     */
    private var firstResume = true
    private var startDate = ""
    private var endDate = ""
    /**
     * Set to false once the WeChat "message" extra has been handled, so later resumes skip it.
     */
    private var fromWx = true

    private lateinit var binding: ActivityMainBinding
    /**
     * Pages in pager order. The bar tags are mapped to positions in onItemClick and
     * onPageSelected, so this order and the bar items must be built together in setupTabs.
     */
    private val fragments = ArrayList<BaseFragment>()

    /**
     * The task page instance, if the current layout has one; openTodoTab finds its position by
     * identity. clearTabs resets it to null.
     */
    private var taskManagerFragment: TaskManagerFragment? = null
    /**
     * Keeps switchProject to the first resume only.
     */
    private var hasLoadedProject = false
    /**
     * Parsed WeChat payload; reportUserInfo reads its fields after a matching-user switch.
     */
    var messageData: FromWxBean? = null

    /**
     * These are bar item tags, not pager positions. TAB_THIRD is the add-patient icon and has no
     * page; the other four map to positions 0 to 3 in onItemClick.
     */
    private companion object {
        private const val TAB_FIRST = 1
        private const val TAB_SECOND = 2
        private const val TAB_FOURTH = 4
        private const val TAB_THIRD = 3
        private const val TAB_FIFTH = 5
    }

    /**
     * Result of loadPatientCount. A null count leaves the stored count unchanged, but the badge is
     * still redrawn.
     */
    override fun success(data: Int?) {
        data?.let { MyApp.setUnreadCount(it) }
        updateBottomBarBadge()
    }

    override fun fail(message: String?) {
        // 静默失败，不显示错误提示
    }

    override fun subDis(disposable: Disposable?) {
        addDisposables(disposable)
    }

    /**
     * Tabs select pages by fixed position; the add-patient icon opens the entry flow only after
     * canCreatePatient passes its center checks.
     */
    override fun onItemClick(tag: Int) {
        L.d("barTag", "tag:" + tag)
        when (tag) {
            TAB_FIRST -> { selectPage(0) }
            TAB_SECOND -> { selectPage(1) }
            TAB_THIRD -> {
                if (canCreatePatient()) {
                    onAddPatientClick()
                }
            }
            TAB_FOURTH -> { selectPage(2) }
            TAB_FIFTH -> { selectPage(3) }
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * The "INFO_TYPE" extra is read first, so a present "InfoType" push extra read in
     * readPushExtras takes precedence.
     */
    override fun initIntent() {
        val intent = intent
        fromSelectType = intent.getIntExtra("fromSelectType", -1)
        infoType = intent.getIntExtra("INFO_TYPE", -1)
        readPushExtras(intent)
        handlePushIntent(intent)
    }

    /**
     * Shared by initIntent and onNewIntent. A missing "InfoType" keeps the current infoType, but
     * the dates and task fields are always overwritten, with "" or -1 when absent.
     */
    private fun readPushExtras(intent: Intent?) {
        val pushInfoType = intent?.getIntExtra("InfoType", -1) ?: -1
        if (pushInfoType != -1) {
            infoType = pushInfoType
        }
        startDate = intent?.getStringExtra("StartDate") ?: ""
        endDate = intent?.getStringExtra("EndDate") ?: ""
        taskId = intent?.getIntExtra("TaskId", -1) ?: -1
        taskType = intent?.getStringExtra("TaskType") ?: ""
        L.d(
            "Jpush的参数",
            "infoType=$infoType startDate=$startDate endDate=$endDate ctmsTaskId=$taskId"
        )
        // Route code 10 with both dates switches to the task tab (fromSelectType 3) and forwards
        // the date range to the task page. Only a TaskManagerFragment already attached to the
        // pager receives it.
        if (infoType == 10 && startDate.isNotEmpty() && endDate.isNotEmpty()) {
            fromSelectType = 3
            selectTabByFromType()
            getPagerFragments()
                .filterIsInstance<TaskManagerFragment>()
                .firstOrNull()
                ?.navigateToInfo(infoType, startDate, endDate)
        }
    }

    /**
     * bindView must run first, since every later step reaches the binding. The unread-count
     * request reports back to success, which draws the badge.
     */
    override fun init() {
        bindView()
        initRobotEntry()
        startupChecks()
        showHelpIfFirstTime()
        routeByInfoType()
        // 加载未读消息数量，结果回调到 success
        PatientRepository.getInstance().loadPatientCount(this)
        // 清理图片数据
        CleanDataUtils.clearPic()
    }

    /**
     * The assistant's floating entry (tag "robot": WebSocketManager marks its icon when a notice
     * comes); a tap opens the assistant's chat.
     */
    private fun initRobotEntry() {
        // The entry is built with the application context and shown on this activity; edge
        // adsorption snaps it to a screen edge after dragging.
        FloatingX.install(
            FxAppHelper.builder()
                .apply {
                    setTag("robot")
                    setContext(MyApp.instance)
                    setLayout(R.layout.view_suspended_robot)
                    setEnableEdgeAdsorption(true)
                    setGravity(FxGravity.RIGHT_OR_BOTTOM)
                    setBorderMargin(0f, resources.getDimension(R.dimen.dp_97), 0f, 0f)
                    setOnClickListener {
                        startActivity(Intent(this@MainActivity, RobotHelperActivity::class.java))
                    }
                }
                .build()
        ).showOn(this)
    }

    /**
     * The three requests are independent, and none of them waits on another.
     */
    private fun startupChecks() {
        // 启动时上传日志
        uploadLogs()

        LoginManager.requireInstance().refreshToken()

        // 检查版本更新
        checkAppVersion()
    }

    private fun uploadLogs() {
        LogUploadUtils.pushLogData()
    }

    /**
     * isUpdate 1 is an optional update: a cancelable dialog at most once per calendar day, with
     * the "yyyy-MM-dd" string saved only when the dialog is shown. isUpdate 2 is forced: a
     * non-cancelable dialog on every check. Other values and a null reply show nothing.
     */
    private fun checkAppVersion() {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.checkVersionUpdate("4.4.7.6"),
            object : ResponseCallback<CheckVersionResponse> {
                override fun success(data: CheckVersionResponse?) {
                    if (data == null) return
                    val isUpdate = data.isUpdate
                    if (isUpdate == 1) {
                        // 可选更新每天只提示一次
                        val today = DateUtils.stampToDate(System.currentTimeMillis(), "yyyy-MM-dd")
                        if (today != AppPreferences.getLastVersionTipDate()) {
                            UpdateTipsDialog().withCancelable(true)
                                .withVersionName(data.newVersion ?: "")
                                .withMessage(data.updateDesc ?: "")
                                .show(supportFragmentManager, "VersionUpdateDialog")
                            AppPreferences.setLastVersionTipDate(today)
                        }
                    } else if (isUpdate == 2) {
                        UpdateTipsDialog().withCancelable(false)
                            .withVersionName(data.newVersion ?: "")
                            .withMessage(data.updateDesc ?: "")
                            .show(supportFragmentManager, "VersionUpdateDialog")
                    }
                }

                override fun fail(message: String?) {}

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    /**
     * Runs on every start. The search hint is refreshed only when more than two pages exist and
     * page 1 is a HomeFragment, which holds for the default layout of [home or web, HomeFragment,
     * ...].
     */
    override fun onStart() {
        super.onStart()
        ConfigLoader.loadConfig(object : ResponseCallback<RAConfig> {
            override fun success(data: RAConfig?) {
                if (fragments.isNotEmpty() && fragments.size > 2) {
                    val fragment = getPagerFragments().getOrNull(1)
                    if (fragment is HomeFragment) {
                        fragment.updateSearchHint()
                    }
                }
            }

            override fun fail(message: String?) {}
            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })

        // 刷新底部未读消息角标
        updateBottomBarBadge()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events reach onEventLoad only for the
        // activity's lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 解绑EventBus
        EventBus.getDefault().unregister(this)
    }

    /**
     * SCROLL_TO_PATIENT goes to the patient list: page 0 for project type 4, where
     * FollowPatientFragment is first, and page 1 for every other layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLoad(eventBean: EventBusBean) {
        L.d("eventBusTag", "eventBean:" + eventBean.msgType)
        when (eventBean.msgType) {
            Constants.EventConstants.SCROLL_TO_PATIENT -> {
                if (Constants.UserCommon.projectBean?.projectType == 4) {
                    selectPage(0)
                    binding.barView.setSelectItem(TAB_FIRST)
                } else {
                    selectPage(1)
                    binding.barView.setSelectItem(TAB_SECOND)
                }
            }
            else -> {}
        }
    }

    /**
     * The activity's own intent is not replaced here, so onResume still reads the "message" extra
     * of the launching intent. infoType is reset from "INFO_TYPE" before the push extras can
     * override it.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        infoType = intent?.getIntExtra("INFO_TYPE", -1) ?: -1
        readPushExtras(intent)
        routeByInfoType()
        handlePushIntent(intent)
    }

    /**
     * Order on each resume: the project reload happens once, then the token and button permissions
     * refresh every time. The WeChat message is handled at most once. If it is handled on the
     * first resume, firstResume stays true, so the next resume runs fetchProjectInfo.
     */
    override fun onResume() {
        super.onResume()

        // 切换项目数据
        if (!hasLoadedProject) {
            hasLoadedProject = true
            switchProject()
        }

        // 刷新登录 token
        refreshToken()

        loadButtonPermissions()

        val wxMessage = intent?.getStringExtra("message") ?: ""
        if (fromWx && wxMessage.isNotEmpty()) {
            fromWx = false
            handleWxMessage(wxMessage)
        } else if (firstResume) {
            firstResume = false
            fetchProjectInfo()
        }
    }

    /**
     * A logged-out user has the login flags cleared and goes to the login page, and this activity
     * finishes. If the message's userId equals the stored user's, the message project is loaded
     * with needReportAfterFetch, which later opens the visit record. A mismatch or any parse
     * failure shows a toast and reloads the current project and follow-up token instead.
     */
    private fun handleWxMessage(wx: String) {
        if (!AppPreferences.isLoggedIn()) {
            ToastUtils.showToast("账号未登录！")
            AppPreferences.setLoggedIn(false)
            AppPreferences.setFollowToken("")
            AnkoInternals.internalStartActivity(this, LoginActivity::class.java)
            finish()
            return
        }
        val userInfoJson = AppPreferences.getUserInfo()
        try {
            messageData = Gson().fromJson(wx, FromWxBean::class.java)
            val userInfo = Gson().fromJson(userInfoJson, UserInfoBean::class.java)
            val fromUserId = messageData?.userId ?: ""
            val localUserId = userInfo?.userId ?: ""
            if (fromUserId == localUserId) {
                switchProject(messageData?.projectId, true)
            } else {
                ToastUtils.showToast("账号与公众号医生账号不一致，请确认！")
                switchProject()
                fetchProjectInfo()
            }
        } catch (_: Exception) {
            ToastUtils.showToast("账号与公众号医生账号不一致，请确认！")
            switchProject()
            fetchProjectInfo()
        }
    }

    /**
     * 获取当前 ViewPager 中已创建的 Fragment 列表
     */
    fun getPagerFragments(): List<BaseFragment> {
        // The pager's adapter (a FragmentStatePagerAdapter) adds its pages without a tag, so the
        // pages are the `fragments` entries the fragment manager has attached. An entry not yet
        // attached is dropped, so a position in the result matches the pager position only while
        // every earlier page exists.
        return (0 until fragments.size).mapNotNull { index ->
            fragments[index].takeIf { it.isAdded }
        }
    }

    /**
     * Prefers the attached page at that index and falls back to the list entry, which may not be
     * attached yet. Returns null when neither is a StandardPatientListFragment.
     */
    private fun getStandardPatientListFragment(index: Int): StandardPatientListFragment? {
        return getPagerFragments().getOrNull(index) as? StandardPatientListFragment
            ?: fragments.getOrNull(index) as? StandardPatientListFragment
    }

    /**
     * With no arguments this reloads the current project. An empty project list sends the user to
     * project selection, which clears the task. Otherwise the first project is taken and keeps the
     * current quick-collect flag. Nothing is stored unless a report is requested or that project's
     * id equals the current one.
     */
    private fun switchProject(
        projectId: String? = Constants.UserCommon.projectBean?.id,
        needReportAfterFetch: Boolean = false,
    ) {
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getLoginInfo(Constants.UserCommon.userInfo?.userId, projectId),
            object : ResponseCallback<UserInfoBean> {
                override fun success(data: UserInfoBean?) {
                    if (data == null) return
                    val userProjectList = data.project
                    if (userProjectList.isNullOrEmpty()) {
                        startSelectProjectActivity(this@MainActivity)
                    } else {
                        val nextProject = userProjectList[0]
                        nextProject.isQuickCollectMode =
                            Constants.UserCommon.projectBean?.isQuickCollectMode ?: false
                        val isSameProject =
                            nextProject.id == Constants.UserCommon.projectBean?.id
                        if (needReportAfterFetch || isSameProject) {
                            Constants.UserCommon.userInfo = data
                            AppPreferences.setUserInfo(GsonHelper.getInstance().toJsonSafe(data))
                            Constants.UserCommon.projectBean = nextProject
                            // The follow-up type comes from the project matching the requested id,
                            // which may differ from the first project; if none matches, null is
                            // stored.
                            val followProject = userProjectList.find { it.id == projectId }
                            AppPreferences.setFollowUpType(followProject?.followUpShowType)
                            EventBus.getDefault().post(EventBusBean(Constants.EventConstants.UPDATE_PROJECT_DATA))
                            if (needReportAfterFetch) {
                                // The token fetch starts before the tabs are rebuilt; its success
                                // opens the visit record from messageData.
                                fetchProjectInfo(needReportAfterFetch)
                            }
                            // 按角色配置处理后重建底部Tab和页面
                            checkRoleThen {
                                setupTabs()
                                setupViewPager()
                            }
                        }
                    }
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    /**
     * Rebuilds `fragments` and the bar items in step from the current project. Examples: project
     * type 14 gives [patient list, 我的], which is two pages. The default non-PI layout gives [home,
     * HomeFragment, TaskManagerFragment, 我的], which is four pages, plus the add-patient icon when
     * isAddPatient is 1.
     */
    private fun setupTabs() {
        clearTabs()
        binding.barView.setColors(R.color.main_normal, R.color.main_select)
        val patientModeProjectId = Constants.UserCommon.projectBean?.id ?: ""
        val projectBean = Constants.UserCommon.projectBean
        val projectType = projectBean?.projectType
        val isImagingCollection = projectBean?.isImageCollect
        val collectProcess = projectBean?.collectProcess
        // Branches are tested in order, so image collection wins over any project type, and the
        // special project id list wins over types 12, 15 and 14. Image collection with a
        // collectProcess other than 1 or 2 adds no to-do page.
        if (isImagingCollection == 1) {
            if (collectProcess == 1) {
                fragments.add(UQEVisitTaskTodoListFragment())
                binding.barView.addItem(TAB_FIRST, "待办任务", R.drawable.select_home_task)
            } else if (collectProcess == 2) {
                fragments.add(UQETaskTodoListFragment())
                binding.barView.addItem(TAB_FIRST, "待办任务", R.drawable.select_home_task)
            }
            fragments.add(UQEPatientListFragment())
            binding.barView.addItem(TAB_SECOND, "受试者管理", R.drawable.select_home_main)
        } else if (projectType == 4) {
            fragments.add(FollowPatientFragment())
            fragments.add(FollowReportFragment())
            binding.barView.addItem(TAB_FIRST, "患者管理", R.drawable.select_home_main)
            binding.barView.addItem(TAB_SECOND, "报表", R.drawable.home_tab_report_select)
        } else if (Constants.specialProjectIds.contains(patientModeProjectId)) {
            fragments.add(PrescreenFragment())
            fragments.add(PrescreenPatientListFragment())
            binding.barView.addItem(TAB_FIRST, "任务", R.drawable.select_home_task)
            binding.barView.addItem(TAB_SECOND, "预筛管理", R.drawable.select_home_main)
        } else if (projectType == 12) {
            fragments.add(StandardPrescreenFragment())
            fragments.add(StandardPatientListFragment())
            binding.barView.addItem(TAB_FIRST, "待办任务", R.drawable.select_home_task)
            binding.barView.addItem(TAB_SECOND, "预筛管理", R.drawable.select_home_main)
        } else if (projectType == 15) {
            // 项目类型15快速录入模式，只显示待办任务和受试者管理
            fragments.add(QuickEntryToDoTaskListFragment())
            fragments.add(QuickEntryPatientListFragment())
            binding.barView.addItem(TAB_FIRST, "待办任务", R.drawable.select_home_task)
            binding.barView.addItem(TAB_SECOND, "受试者管理", R.drawable.select_home_main)
        } else if (projectType == 14) {
            // 项目类型14回顾性模式，只显示患者列表
            fragments.add(RetrospetivePatientListFragment())
            binding.barView.addItem(TAB_FIRST, "患者列表", R.drawable.select_home_main)
        } else {
            // The flag is the per-project, per-role preference that crcSceneNoteConfigCallback
            // writes; only CRC roles can see "1".
            val useNewHome = isNewHomeEnabled()
            fragments.add(if (useNewHome) CrcNativeHomeFragment() else WebFragment())
            fragments.add(HomeFragment())
            binding.barView.addItem(
                TAB_FIRST,
                if (useNewHome) "工作台" else "首页",
                R.drawable.select_home_web
            )
            binding.barView.addItem(TAB_SECOND, "受试者管理", R.drawable.select_home_main)
        }
        val projectEnabledAddPatient = projectBean?.isAddPatient
        val isRegulatedProject = projectType == 12
        // PI accounts get the add-patient icon and a fourth page only outside types 12, 14 and 15
        // and image collection. One fixed project id gets the task page, and every other project
        // gets the report page.
        if (com.lordator.red.trail.utils.RoleUtils.isPI()) {
            // PI账号：根据项目显示任务/报表Tab
            if (!isRegulatedProject && projectType != 14 && projectType != 15 && isImagingCollection != 1) {
                if (projectEnabledAddPatient == 1) {
                    binding.barView.addIconItem(
                        TAB_THIRD,
                        R.drawable.home_add_patient
                    )
                }
                if (patientModeProjectId == "f407a3f1-10a0-4103-a7bf-c29e906feb1b") {
                    val hidePI = isRegulatedProject || projectType == 14 || projectType == 15 || isImagingCollection == 1
                    if (!hidePI) {
                        binding.barView.addItem(
                            TAB_FOURTH,
                            "任务",
                            R.drawable.select_home_task
                        )
                        taskManagerFragment = TaskManagerFragment()
                        fragments.add(taskManagerFragment!!)
                    }
                } else {
                    binding.barView.addItem(
                        TAB_FOURTH,
                        getString(R.string.report),
                        R.drawable.home_tab_report_select
                    )
                    fragments.add(HomePiReportFragment())
                }
            }
        } else {
            // Non-PI accounts apply the same exclusions. The icon also needs isAddPatient 1, and
            // the task page is added whenever the exclusions pass.
            if (projectEnabledAddPatient == 1 && !isRegulatedProject && projectType != 14 && projectType != 15 && isImagingCollection != 1) {
                binding.barView.addIconItem(
                    TAB_THIRD,
                    R.drawable.home_add_patient
                )
            }
            // 非PI账号：显示任务Tab
            if (!isRegulatedProject && projectType != 14 && projectType != 15 && isImagingCollection != 1) {
                taskManagerFragment = TaskManagerFragment()
                fragments.add(taskManagerFragment!!)
                binding.barView.addItem(
                    TAB_FOURTH,
                    "任务",
                    R.drawable.select_home_task
                )
            }
        }
        // "我的" is always the last item and the last page, which the position mapping in
        // onPageSelected relies on.
        binding.barView.addItem(TAB_FIFTH, "我的", R.drawable.select_home_me)
        fragments.add(MyFragment())
        // Bar clicks come back to onItemClick; refresh redraws the bar with the items added above.
        binding.barView.setItemListener(this)
        binding.barView.refresh()
        // The rebuilt items start without the tip, so the unread badge is drawn again.
        updateBottomBarBadge()
    }

    /**
     * Sends the stored login token with the current user and project; on success the global token
     * and system id are replaced, and null values are passed through when the reply has no data.
     */
    private fun refreshToken() {
        // App 登录上下文：userId + loginToken + projectId
        val userId = Constants.UserCommon.userInfo?.userId
        val loginToken = AppPreferences.getLoginToken()
        val projectId = Constants.UserCommon.projectBean?.id
        PatientMode.getInstance().loadBaseSimple(
            ApiClientHolder.apiService.refreshUserToken(userId, loginToken, projectId, "1"),
            object : MessageCallback<UserInfoBean> {
                override fun onSuccessMessage(data: UserInfoBean?, message: String?) {
                    AppPreferences.setGlobalToken(data?.token)
                    AppPreferences.setSystemId(data?.systemId)
                }

                override fun fail(message: String?) {}

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    /**
     * A new adapter is built on each rebuild. Old listeners are cleared first, so listeners do not
     * stack across project switches.
     */
    private fun setupViewPager() {
        val adapter = BasePagerFgAdapter(supportFragmentManager)
        adapter.setFragments(fragments)
        binding.pagerMain.clearOnPageChangeListeners()
        binding.pagerMain.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Maps pager positions back to bar tags by page count. With two pages, position 1 is
            // 我的. With three pages, position 2 is 我的. With four pages, position 2 is the task or
            // report tab and position 3 is 我的.
            override fun onPageSelected(position: Int) {
                L.d("barTag", "position:$position")
                when (position) {
                    0 -> {
                        binding.barView.setSelectItem(TAB_FIRST)
                    }
                    1 -> {
                        val selectTab = if (fragments.size == 2) TAB_FIFTH else TAB_SECOND
                        binding.barView.setSelectItem(selectTab)
                    }
                    2 -> {
                        // A three-page layout ends with "我的", so position 2 is the "我的" tab there.
                        val selectTab = if (fragments.size == 3) TAB_FIFTH else TAB_FOURTH
                        binding.barView.setSelectItem(selectTab)
                    }
                    3 -> {
                        binding.barView.setSelectItem(TAB_FIFTH)
                    }
                }
                refreshCrcOnPage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Attached on a later main-thread pass, after clearTabs has dropped the old adapter, and
        // skipped once the activity is finishing or destroyed.
        binding.pagerMain.post {
            if (isFinishing || isDestroyed) {
                return@post
            }
            binding.pagerMain.adapter = adapter
            // Keeps every page alive, since getPagerFragments only returns pages the fragment
            // manager holds.
            binding.pagerMain.offscreenPageLimit = max(1, fragments.size)
            selectTabByFromType()
            val projectBean = Constants.UserCommon.projectBean
            val projectType = projectBean?.projectType
            // Follow-up projects (type 4) have no center choice: the saved date and center are
            // cleared and no prompt is shown.
            if (projectType == 4) {
                AppPreferences.setLastUpdateDate("")
                AppPreferences.setHospitalId("")
                return@post
            }
            // Builds picker options from the project's center list and marks the saved center id
            // as checked.
            val mTempHosList = ArrayList<Option>()
            val hosId = AppPreferences.getHospitalId() ?: ""
            if (projectBean?.hospitalDDL != null) {
                val hospitalDDL = projectBean.hospitalDDL
                if (hospitalDDL != null) {
                    for (bean in hospitalDDL) {
                        val option = Option()
                        option.selectData = bean.number + " " + bean.name
                        option.selectValue = bean.id ?: ""
                        option.isCheck = bean.id == hosId
                        mTempHosList.add(option)
                    }
                }
            }
            val isToday = TimeUtils.checkDailyVariable()
            val containsHospitalId = hosId.isNotEmpty() && mTempHosList.any { it.selectValue == hosId }
            // Reuses the saved center without prompting when it is non-empty, passes
            // TimeUtils.checkDailyVariable and is still in the list. Types 12 and 15 never prompt;
            // with no saved match they push a HosBean with empty name and id.
            if ((hosId.isNotEmpty() && isToday && containsHospitalId) || projectType == 12 || projectType == 15) {
                val savedHospital = mTempHosList.find { it.selectValue == hosId }
                getPagerFragments().forEach { fragment ->
                    if (fragment is HomeFragment) {
                        fragment.onHospitalSelected(HosBean(savedHospital?.selectData ?: "", savedHospital?.selectValue ?: ""))
                    }
                    if (fragment is TaskManagerFragment) {
                        fragment.setHospitalInfo(HosBean(savedHospital?.selectData ?: "", savedHospital?.selectValue ?: ""))
                    }
                    if (fragment is WebFragment) {
                        fragment.reloadPage()
                    }
                    if (fragment is CrcNativeHomeFragment) {
                        fragment.resetPage()
                    }
                }
            } else {
                // 没有记录上次选择的中心或当天未选择过时，弹出中心选择
                if (shouldShowCrcHome()) {
                    pickCenter(mTempHosList)
                } else {
                    showHospitalPickerPopup(mTempHosList)
                }
            }
        }
    }

    private fun selectPage(position: Int) {
        binding.pagerMain.setCurrentItem(position)
    }

    /**
     * True when the preference flag is "1" or any page, attached or not, is the CRC native home.
     */
    private fun shouldShowCrcHome(): Boolean {
        return isNewHomeEnabled() || getAllFragments().any { it is CrcNativeHomeFragment }
    }

    /**
     * No centers means no prompt and nothing saved. A single center is applied without a dialog.
     * Otherwise the preselection is the checked or saved center, falling back to the first.
     */
    private fun pickCenter(centerOptions: List<Option>) {
        if (centerOptions.isEmpty()) return
        if (centerOptions.size == 1) {
            applySelectedHospital(centerOptions[0])
            return
        }

        val selectedOption = centerOptions.find { it.isCheck || it.selectValue == AppPreferences.getHospitalId() }
            ?: centerOptions[0]

        showCenterDialog(centerOptions, selectedOption)
    }

    /**
     * 展示新版首页中心切换弹窗。
     */
    fun showCenterPicker() {
        val centerOptions = ArrayList<Option>()
        Constants.UserCommon.projectBean?.hospitalDDL?.forEach { bean ->
            val option = Option()
            option.selectData = "${bean.number} ${bean.name}"
            option.selectValue = bean.id ?: ""
            option.isCheck = bean.id == AppPreferences.getHospitalId()
            centerOptions.add(option)
        }
        if (centerOptions.isEmpty()) return

        val selectedOption = centerOptions.find { it.isCheck || it.selectValue == AppPreferences.getHospitalId() }
            ?: centerOptions[0]

        showCenterDialog(centerOptions, selectedOption)
    }

    /**
     * Saves today's short date with the center id, then pushes the center to every known page.
     * getAllFragments includes pages not yet attached, so pages created later also hold it.
     */
    private fun applySelectedHospital(option: Option) {
        AppPreferences.setLastUpdateDate(TimeUtils.dateShort)
        AppPreferences.setHospitalId(option.selectValue ?: "")

        getAllFragments().forEach { fragment ->
            if (fragment is HomeFragment) {
                fragment.onHospitalSelected(HosBean(option.selectData ?: "", option.selectValue ?: ""))
            }
            if (fragment is TaskManagerFragment) {
                fragment.setHospitalInfo(HosBean(option.selectData ?: "", option.selectValue ?: ""))
            }
            if (fragment is WebFragment) {
                fragment.reloadPage()
            }
            if (fragment is CrcNativeHomeFragment) {
                fragment.resetPage()
            }
        }
    }

    /**
     * The tip shows when the stored unread count is above zero. Its position is the bar's current
     * item count, so it follows however many items setupTabs added.
     */
    private fun updateBottomBarBadge() {
        binding.barView.setTipVisible(binding.barView.getItemCount(), MyApp.getUnreadCount() > 0)
    }

    /**
     * FragmentIndexFinder locates the patient list in the page list; only a
     * StandardPatientListFragment there has its selected center restored.
     */
    fun refreshPatientList() {
        FragmentIndexFinder.findPatientListIndex(fragments)?.let { index ->
            getStandardPatientListFragment(index)?.restoreSelectedHospital()
        }
    }

    /**
     * The pager moves to the found index even when the page is not a StandardPatientListFragment;
     * in that case only the refresh flag is skipped.
     */
    fun selectPatientListPage() {
        FragmentIndexFinder.findPatientListIndex(fragments)?.let { index ->
            getStandardPatientListFragment(index)?.markNeedDefaultFilterRefresh()
            binding.pagerMain.currentItem = index
        }
    }

    /**
     * A missing key reads as null, so a CRC user stays on the old home until a config reply has
     * written "1".
     */
    private fun isNewHomeEnabled(): Boolean {
        if (!isCrcRole()) return false
        return PreferenceUtils.getString(getSceneNoteKey(), null) == "1"
    }

    /**
     * The action always runs exactly once. It runs at once for non-CRC roles or when the project
     * or user id is missing; otherwise it runs after the feature-config request either succeeds or
     * fails. The reply sets the new-home flag (see crcSceneNoteConfigCallback).
     */
    private fun checkRoleThen(action: () -> Unit) {
        if (!isCrcRole()) { action(); return }
        val projectId = Constants.UserCommon.projectBean?.id
        val userId = Constants.UserCommon.userInfo?.userId
        if (projectId.isNullOrEmpty() || userId.isNullOrEmpty()) { action(); return }
        // An empty or blank role name falls back to the parent role name.
        val roleName = if (!RoleUtils.roleName.isNullOrBlank()) RoleUtils.roleName else RoleUtils.roleParentName
        PatientMode.getInstance().loadBase(
            ApiClientHolder.apiService.getSceneNoteFeatureConfig(projectId, userId, roleName, "Android", "4.4.7.6"),
            crcSceneNoteConfigCallback(action)
        )
    }

    /**
     * 场景笔记配置回调：开启新版首页或配置类型含 CrcSceneNote 时写入 "1"，否则写入 "0"，
     * 无论成功失败最后都执行 [onComplete]
     */
    private fun crcSceneNoteConfigCallback(onComplete: () -> Unit) =
        object : ResponseCallback<CrcSceneNoteFeatureConfig> {
            override fun success(data: CrcSceneNoteFeatureConfig?) {
                val generateConfig = data?.generateConfigType ?: ""
                // Splits on ",", ";" and "|" and trims each part. For example, "A; CrcSceneNote
                // |B" yields ["A", "CrcSceneNote", "B"] and matches. An empty config yields [""],
                // which does not match. A failed request writes nothing, so the previous flag is
                // kept.
                val tokens = generateConfig.split(",", ";", "|")
                    .map { it.trim() }
                val containsMarker = tokens.any { it.equals("CrcSceneNote", ignoreCase = true) }
                val enableNewCrcHome = data?.enableNewCrcHome == true
                if (enableNewCrcHome || containsMarker) {
                    PreferenceUtils.setString(getSceneNoteKey(), "1")
                } else {
                    PreferenceUtils.setString(getSceneNoteKey(), "0")
                }
                onComplete()
            }

            override fun fail(message: String?) {
                onComplete()
            }

            override fun subDis(d: Disposable?) {
                addDisposables(d)
            }
        }

    /**
     * 选项弹窗回调：确认选择时切换到所选项；未确认就关闭时恢复为 [selectedOption]
     */
    private fun optionSelectionCallbacks(selectedOption: Option): Pair<(Option?, List<Option>?) -> Unit, () -> Unit> {
        // Shared by both lambdas: once a non-null option is confirmed, a later onDismiss leaves
        // that choice in place instead of reverting.
        var hasConfirmedSelection = false
        val onDismiss: () -> Unit = {
            if (!hasConfirmedSelection) {
                applySelectedHospital(selectedOption)
            }
        }
        val onConfirm: (Option?, List<Option>?) -> Unit = { option, _ ->
            if (option != null) {
                hasConfirmedSelection = true
                applySelectedHospital(option)
            }
        }
        return onConfirm to onDismiss
    }

    /**
     * The parent role name counts only when the role name is blank after trimming.
     */
    private fun isCrcRole(): Boolean {
        val roleName = RoleUtils.roleName?.trim().orEmpty()
        val parentName = RoleUtils.roleParentName?.trim().orEmpty()
        return isCrcRoleName(roleName) || (roleName.isEmpty() && isCrcRoleName(parentName))
    }

    private fun isCrcRoleName(roleName: String?): Boolean {
        val normalized = roleName
            .orEmpty()
            .replace(" ", "")
            .replace("_", "")
            .replace("-", "")
            .uppercase()
        // After spaces, underscores and hyphens are removed and the text is upper-cased, any name
        // containing CRC matches; for example, " Crc_Lead " becomes "CRCLEAD".
        return normalized == "CRC" || normalized == "CRCLEADER" || normalized.contains("CRC")
    }

    /**
     * The key is scoped per project and role. The role part is roleId, else the trimmed role name,
     * else the trimmed parent name. For example, project "p1" with an empty roleId and role name
     * "CRC" gives "crc_scene_note_enable_new_home_p1_CRC".
     */
    private fun getSceneNoteKey(): String {
        val projectId = Constants.UserCommon.projectBean?.id.orEmpty()
        val roleKey = RoleUtils.roleId.ifEmpty {
            RoleUtils.roleName?.trim().orEmpty().ifEmpty {
                RoleUtils.roleParentName?.trim().orEmpty()
            }
        }
        return "crc_scene_note_enable_new_home_${projectId}_$roleKey"
    }

    /**
     * tempSelected holds the pending pick and is applied only by the confirm button; closing the
     * dialog any other way reapplies selectedOption.
     */
    private fun showCenterDialog(centerOptions: List<Option>, selectedOption: Option) {
        val dialog = Dialog(this, R.style.CrcBottomDialog)
        var tempSelected = selectedOption
        var applied = false
        val homeWorkspaceWhite = Color.parseColor("#FFFFFF")
        val homeTextDark = Color.parseColor("#263A3A")
        val homeButton = Color.parseColor("#18C8B8")
        val homeSelectedBg = Color.parseColor("#EAF4F4")
        val headerHeight = dpToPx(48)
        val rowHeight = dpToPx(50)
        val buttonHeight = dpToPx(48)
        val buttonMarginBottom = dpToPx(6)
        // The navigation bar allowance is capped at 28dp, and at most four rows are counted toward
        // the height.
        val navBarHeight = getNavigationBarHeight().coerceAtMost(dpToPx(28))
        val visibleRows = centerOptions.size.coerceAtMost(4)
        // 最多显示4行，总高度限制在220dp与屏幕高度的58%之间
        val dialogHeight = (
            headerHeight +
                (rowHeight * visibleRows) +
                buttonHeight +
                buttonMarginBottom +
                navBarHeight +
                dpToPx(16)
            )
            .coerceAtLeast(dpToPx(220))
            .coerceAtMost((resources.displayMetrics.heightPixels * 0.58f).toInt())

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            background = createTopRoundedBackground(
                homeWorkspaceWhite,
                18f
            )
            setPadding(0, dpToPx(8), 0, navBarHeight + dpToPx(10))
        }

        root.addView(TextView(this).apply {
            text = "请选择当前所在中心"
            gravity = Gravity.CENTER
            textSize = 15f
            setTextColor(homeTextDark)
            typeface = Typeface.DEFAULT_BOLD
        }, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            headerHeight
        ))

        val listContainer = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
        }

        // A tap stores the row's option and redraws every row, so only the checkmark and its badge
        // color move.
        fun renderOptions(container: LinearLayout) {
            container.removeAllViews()
            centerOptions.forEach { item ->
                val selected = item.selectValue == tempSelected.selectValue
                val row = LinearLayout(this).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    setPadding(dpToPx(20), 0, dpToPx(20), 0)
                    setOnClickListener {
                        tempSelected = item
                        renderOptions(container)
                    }
                }
                row.addView(TextView(this).apply {
                    text = if (selected) "✓" else ""
                    gravity = Gravity.CENTER
                    textSize = 15.5f
                    setTextColor(Color.WHITE)
                    background = createRoundedBackground(
                        if (selected) homeButton else homeSelectedBg,
                        8f
                    )
                }, LinearLayout.LayoutParams(dpToPx(28), dpToPx(28)))
                row.addView(TextView(this).apply {
                    text = item.selectData.orEmpty()
                    textSize = 15.5f
                    setTextColor(homeTextDark)
                    maxLines = 1
                    ellipsize = TextUtils.TruncateAt.END
                    typeface = Typeface.DEFAULT_BOLD
                }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                    leftMargin = dpToPx(14)
                })
                container.addView(row, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    rowHeight
                ))
            }
        }
        renderOptions(listContainer)

        val scrollView = ScrollView(this).apply {
            isFillViewport = false
            overScrollMode = View.OVER_SCROLL_NEVER
            addView(listContainer, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ))
        }
        // The list area is fixed at visibleRows rows, so a fifth center and beyond scroll inside
        // it.
        root.addView(scrollView, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            rowHeight * visibleRows
        ))

        // 弹性占位，把确定按钮推到底部
        root.addView(View(this), LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            0,
            1f
        ))

        root.addView(TextView(this).apply {
            text = "确定"
            gravity = Gravity.CENTER
            textSize = 15f
            setTextColor(Color.WHITE)
            background = createRoundedBackground(
                Color.parseColor("#48C9C4"),
                12f
            )
            setOnClickListener {
                applied = true
                applySelectedHospital(tempSelected)
                dialog.dismiss()
            }
        }, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            buttonHeight
        ).apply {
            leftMargin = dpToPx(20)
            rightMargin = dpToPx(20)
        })

        dialog.setContentView(root)
        // This also fires after confirm, which is why the applied flag guards the revert.
        dialog.setOnDismissListener {
            if (!applied) {
                applySelectedHospital(selectedOption)
            }
        }

        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setDimAmount(0.48f)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        dialog.show()
        // The computed height is applied to the window after show(), with full width at the
        // bottom.
        dialog.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            dialogHeight
        )
    }

    /**
     * Runs on every resume. A null reply stores null into all three PreScreenPermissionsHelper
     * fields. The add button is refreshed only for type 12 with more than two pages while page 1
     * is showing, and only if that page is a PrescreenPatientListFragment.
     */
    private fun loadButtonPermissions() {
        PatientMode.getInstance().loadBase(ApiClientHolder.apiService.getPrescreenProjectConfig(
            mutableMapOf("project_id" to Constants.UserCommon.projectBean?.id)
        ), object : ResponseCallback<ButtonPermissions> {
            override fun success(data: ButtonPermissions?) {
                // 保存准入权限开关
                PreScreenPermissionsHelper.collectionAudit = data?.collectionAudit
                // 保存ruleConfigUrl
                PreScreenPermissionsHelper.h5Url = data?.ruleConfigUrl
                // 保存按钮权限
                PreScreenPermissionsHelper.permissionList = data?.buttonList

                // 项目类型12且当前在第二页时，刷新预筛列表的新增按钮
                if (fragments.isNotEmpty()) {
                    val projectBean = Constants.UserCommon.projectBean
                    if (projectBean?.projectType == 12 && fragments.size > 2) {
                        val currentTab = binding.pagerMain.currentItem
                        if (currentTab == 1) {
                            (getPagerFragments().getOrNull(currentTab) as? PrescreenPatientListFragment)?.updateAddButton()
                        }
                    }
                }
            }

            override fun fail(message: String?) {
            }

            override fun subDis(disposable: Disposable?) {
            }
        })
    }

    /**
     * Reads the platform navigation_bar_height dimension and returns 0 when the resource id is not
     * found.
     */
    private fun getNavigationBarHeight(): Int {
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * Attached pages come first, then every list entry; distinct() removes the entries already
     * listed.
     */
    private fun getAllFragments(): List<BaseFragment> {
        return (getPagerFragments() + fragments).distinct()
    }

    /**
     * Checks run only outside type 4 and only when a center id is saved; with no saved center,
     * creation is allowed. A saved id missing from the project's centers, or a center whose
     * is_EditHos is not 1, shows a tip dialog and blocks creation.
     */
    private fun canCreatePatient(): Boolean {
        val projectBean = Constants.UserCommon.projectBean
        val hospitalId = AppPreferences.getHospitalId()
        if (projectBean?.projectType != 4 && !hospitalId.isNullOrEmpty()) {
            val selectedHospital = projectBean?.hospitalDDL?.firstOrNull { it.id == hospitalId }
            if (selectedHospital == null) {
                CommonDialog.showTipsDialog(
                    this,
                    "当前中心信息已失效，请重新选择中心后再创建患者",
                    confirmString = "知道了",
                    isShowCancel = false
                )
                return false
            }
            if (selectedHospital.is_EditHos != 1) {
                val hospitalName = selectedHospital.name ?: ""
                CommonDialog.showTipsDialog(
                    this,
                    "当前账号未开通【$hospitalName】创建患者的权限。",
                    confirmString = "知道了",
                    isShowCancel = false
                )
                return false
            }
        }
        return true
    }

    /**
     * Type 12 opens the entry page only after the pre-check request succeeds; a failure shows the
     * server message instead.
     */
    fun onAddPatientClick() {
        // 项目类型12先请求接口，成功后再进入新增患者
        if (Constants.UserCommon.projectBean?.projectType == 12) {
            PatientMode.getInstance().loadBase(
                ApiClientHolder.apiService.preCheckAddPatient(),
                object : ResponseCallback<Any> {
                    override fun fail(message: String?) {
                        ToastUtils.showToast(message)
                    }

                    override fun subDis(disposable: Disposable?) {
                        addDisposables(disposable)
                    }

                    override fun success(data: Any?) {
                        openEntryPage()
                    }
                })
        } else {
            openEntryPage()
        }
    }

    /**
     * isUseIdCard 1 opens ID card recognition. Otherwise the first menu of the first menu group
     * drives the add-patient page. An empty config triggers a background reload (no callback) and
     * a toast, so a later tap can succeed.
     */
    private fun openEntryPage() {
        val projectBean = Constants.UserCommon.projectBean ?: return
        val configBean = Constants.Config.config
        //1: 证件识别创建或匹配患者 0：走原录入流程
        if (projectBean.isUseIdCard.toInt() == 1) {
            IdCardActivity.start(this)
        } else {
            val configRoots = configBean?.menuGroups
            if (configRoots.isNullOrEmpty()) {
                ConfigLoader.loadConfig(null)
                ToastUtils.showToast(getString(R.string.config_is_empty))
                return
            }
            val configMenus = configRoots[0].menuList
            if (configMenus.isNullOrEmpty()) {
                ConfigLoader.loadConfig(null)
                ToastUtils.showToast(getString(R.string.config_is_empty))
                return
            }
            val crfModuleId = configMenus[0].moduleId
            val crfVisitId = configMenus[0].visitId
            AddPatientNavigator.launchAddPatientBasic(
                this,
                crfModuleId,
                crfVisitId,
                "",
                "",
                configMenus[0].activeName,
                true,
                configMenus[0].activeName != "edit",
                getString(R.string.add_patient),
                "",
                "",
                "",
                ocrSupplier = configMenus[0].ocrSupplier,
                isEPROPattern = configMenus[0].isEproPattern
            )
        }
    }

    /**
     * 获取随访用户 token，需要时再打开随访记录。
     */
    private fun fetchProjectInfo(needReportAfterFetch: Boolean = false) {
        // The loading dialog closes on both success and failure. An empty token is not saved, and
        // the visit record opens only when requested.
        showDialogLoad()
        PatientMode.getInstance().loadFollow(
            ApiClientHolder.apiService.getFollowUserToken(Constants.UserCommon.userInfo?.userId, Constants.UserCommon.projectBean?.id),
            object : ResponseCallback<String> {
                override fun success(data: String?) {
                    dismissDialogLoad()
                    if (!data.isNullOrEmpty()) {
                        AppPreferences.setFollowToken(data)
                    }
                    if (needReportAfterFetch) {
                        reportUserInfo()
                    }
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    /**
     * This acts only when an "InfoType" extra is present. Logged-out users go to login, which
     * clears the task. For the same project routing is left to the caller; a different project
     * goes to project selection.
     */
    fun handlePushIntent(intent: Intent?) {
        val data = intent?.getStringExtra("Data")
        val pushInfoType = intent?.getIntExtra("InfoType", -1)
        // A null intent also enters here, since the nullable extra is then null rather than -1,
        // and infoType becomes -1.
        if (pushInfoType != -1) {
            infoType = pushInfoType ?: -1
            if (!AppPreferences.isLoggedIn()) {
                startLoginActivity(this)
                return
            }
            L.d("msgTag", "payload:$data")
            if (data.isNullOrEmpty()) {
                return
            }
            try {
                val msgBean = GsonHelper.getInstance().getGs().fromJson(data, MsgBean::class.java)
                val mainProjectId = msgBean?.projectId

                if (mainProjectId.isNullOrEmpty()) return
                val localProjectId = Constants.UserCommon.projectBean?.id
                if (mainProjectId.isNullOrEmpty() || localProjectId.isNullOrEmpty()) return
                if (mainProjectId == localProjectId) {
                    val topActivity = Utils.isTopActivity()
                    L.d("pushTag", "topActivity:$topActivity")
                    if (topActivity) {
                        return
                    }
                } else {
                    startSelectProjectActivity(this)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 61 moves to the task tab, 68 opens the UQE task list, and any unlisted type opens
     * TaskDetailsActivity with the last flag set to true.
     */
    fun openTaskByType(taskType: Int, title: String?) {
        when (taskType) {
            Constants.KEY_INDICATORS -> {
                KeyIndicatorsActivity.start(this, title)
            }
            61 -> {
                openTodoTab()
            }
            68 -> {
                AnkoInternals.internalStartActivity(this, TaskUQEActivity::class.java, arrayOf("titleName" to title))
            }
            Constants.TYPE_AE_PENDING_CODE -> {
                AnkoInternals.internalStartActivity(this, AeProcessingActivity::class.java)
            }
            else -> {
                TaskDetailsActivity.start(this, taskType, title, true)
            }
        }
    }

    fun openTodoTab() {
        // Searched by identity, so it is found only when the current layout created a
        // TaskManagerFragment. PI report layouts, types 12, 14 and 15, and image collection have
        // none.
        val todoTabIndex = fragments.indexOfFirst { it === taskManagerFragment }
        if (todoTabIndex >= 0) {
            binding.pagerMain.currentItem = todoTabIndex
            binding.barView.setSelectItem(TAB_FOURTH)
        } else {
            ToastUtils.showToast("暂无待办列表")
        }
    }

    /**
     * 新版首页上传弹窗：扫描记录
     */
    fun navigateScanRecord(launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(Intent(this, ScanFileActivity::class.java))
    }

    /**
     * 新版首页上传弹窗：语音记录
     */
    fun navigateCRCRecord(launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(Intent(this, ScanAudioFileActivity::class.java))
    }

    /**
     * Codes 1 to 7 open task details or the monitor page. Codes 8 and 9 switch to the patient tab
     * (page 0 for type 4, page 1 otherwise). Code 11 opens the Flutter task page. Code 10 and
     * unknown codes do nothing here, since 10 is handled in readPushExtras.
     */
    private fun routeByInfoType() {
        if (infoType == -1) return
        when (infoType) {
            1 -> {
                TaskDetailsActivity.start(this, Constants.TYPE_IMG_NUMBER, "有疑问图片")
            }
            2 -> {
                TaskDetailsActivity.start(this, Constants.TYPE_SFZ_NUMBER, "随访中")
            }
            3 -> {
                TaskDetailsActivity.start(this, Constants.TYPE_QUESTION_NUMBER, "质疑提醒")
            }
            4 -> {
                MonitorActivity.start(this, 4)
            }
            5 -> {
                TaskDetailsActivity.start(this, Constants.TYPE_YQ_NUMBER, "逾期访视")
            }
            6 -> {
                TaskDetailsActivity.start(this, Constants.TYPE_CRA_QUESTION_NUMBER, "CRA质疑")
            }
            7 -> {
                TaskDetailsActivity.start(this, Constants.TYPE_CRA_UNDONE_NUMBER, "CRA未完成访视")
            }
            8, 9 -> {
                val targetTab = if (Constants.UserCommon.projectBean?.projectType == 4) 0 else 1
                binding.pagerMain.currentItem = targetTab
                binding.barView.setSelectItem(if (targetTab == 0) TAB_FIRST else TAB_SECOND)
            }

            11 -> {
                AnkoInternals.internalStartActivity(
                    this,
                    SingleFlutterActivity::class.java,
                    arrayOf(
                        "entryPoint" to "taskDetailPage",
                        "taskId" to taskId,
                        "taskType" to taskType
                    )
                )
            }
        }
    }

    /**
     * Every field comes from the WeChat payload; with no payload, each id and text is null and
     * each flag defaults to 0.
     */
    fun reportUserInfo() {
        VisitNavigator.openVisitRecord(
            this,
            messageData?.patientId,
            messageData?.hostId,
            messageData?.dataId,
            messageData?.visitName,
            messageData?.mongoId,
            messageData?.visitId,
            messageData?.editStatus ?: 0,
            messageData?.visitType ?: 0,
            messageData?.visitDate,
            messageData?.patientName,
            messageData?.patientNumber,
            messageData?.telFollowEditable ?: 0
        )
    }

    /**
     * Only position 0 counts, since the CRC native home is added as the first page.
     */
    private fun refreshCrcOnPage(position: Int) {
        if (position != 0) return
        getAllFragments().forEach { fragment ->
            if (fragment is CrcNativeHomeFragment) {
                fragment.onPageShown()
            }
        }
    }

    private fun startLoginActivity(context: Context?) {
        val intent = Intent(MyApp.getAppContext(), LoginActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes the existing task, this activity included, before login
        // opens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context?.startActivity(intent)
    }

    /**
     * 跳转到选择项目。
     */
    private fun startSelectProjectActivity(context: Context?) {
        val intent = Intent(MyApp.getAppContext(), SelectProjectActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context?.startActivity(intent)
    }

    /**
     * 展示底部中心选择弹窗。
     */
    private fun showHospitalPickerPopup(mTempHosList: List<Option>) {
        if (mTempHosList.isEmpty()) return
        if (mTempHosList.size == 1) {
            applySelectedHospital(mTempHosList[0])
            return
        }

        val selectedOption = mTempHosList.find { it.isCheck || it.selectValue == AppPreferences.getHospitalId() }
            ?: mTempHosList[0]
        // The popup starts with the preselected center as its selection list;
        // optionSelectionCallbacks reverts to it if the popup closes without a confirmed pick.
        val selectedList: MutableList<Option> = mutableListOf(selectedOption)
        val (onConfirm, onDismiss) = optionSelectionCallbacks(selectedOption)
        CommonDialog.showBottomSlidePopupDialog(
            this,
            mTempHosList,
            selectedList,
            "请确认当前所在中心，再进行患者筛选",
            onDismiss = onDismiss,
            callback = onConfirm
        )
    }

    /**
     * 首次进入时打开帮助页。
     */
    private fun showHelpIfFirstTime() {
        // The flag is saved right after launching, so the help page shows once even if it is
        // closed early.
        if (AppPreferences.isHelpClicked()) return
        startActivity(Intent(this, HelpActivity::class.java))
        AppPreferences.setHelpClicked()
    }

    private fun bindView() {
        binding = ActivityMainBinding.bind(findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    /**
     * Rebuilding relies on this reset. Old pages still held in the pager's container are removed,
     * so they are not left beside the new ones.
     */
    private fun clearTabs() {
        taskManagerFragment = null
        fragments.clear()
        // The adapter is detached before the removals, so the pager does not keep serving the old
        // pages.
        binding.pagerMain.adapter = null
        binding.barView.clearItems()
        // Pager pages live in the pager's container, so matching on its id finds them. commitNow
        // finishes the removal before the new adapter is attached.
        val oldFragments = supportFragmentManager.fragments.filter { fragment ->
            fragment.id == binding.pagerMain.id
        }
        if (oldFragments.isNotEmpty()) {
            supportFragmentManager.beginTransaction().apply {
                oldFragments.forEach { remove(it) }
            }.commitNowAllowingStateLoss()
        }
    }

    /**
     * With fewer than four pages, code 3 falls back to the first tab because position 2 would be
     * 我的 or missing.
     */
    private fun selectTabByFromType() {
        when (fromSelectType) {
            1 -> {
                selectPage(1)
                binding.barView.setSelectItem(TAB_SECOND)
            }
            2 -> {
                selectPage(0)
                binding.barView.setSelectItem(TAB_FIRST)
            }
            3 -> {
                if (fragments.size > 3) {
                    selectPage(2)
                    binding.barView.setSelectItem(TAB_FOURTH)
                } else {
                    selectPage(0)
                    binding.barView.setSelectItem(TAB_FIRST)
                }
            }
            else -> {
                selectPage(0)
                binding.barView.setSelectItem(TAB_FIRST)
            }
        }
    }

    /**
     * The radius is truncated to whole dp before conversion, so 15.5f would become 15dp.
     */
    private fun createRoundedBackground(color: Int, radiusDp: Float): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color)
            cornerRadius = dpToPx(radiusDp.toInt()).toFloat()
        }
    }

    private fun createTopRoundedBackground(color: Int, radiusDp: Float): GradientDrawable {
        val radiusPx = dpToPx(radiusDp.toInt()).toFloat()
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color)
            // Pairs of x and y radii for top-left, top-right, bottom-right and bottom-left, so
            // only the top corners are rounded.
            cornerRadii = floatArrayOf(
                radiusPx, radiusPx,
                radiusPx, radiusPx,
                0f, 0f,
                0f, 0f
            )
        }
    }

    /**
     * Rounds half up; for example, 50dp at density 2.75 gives 137.5 + 0.5 = 138px.
     */
    private fun dpToPx(value: Int): Int {
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }
}
