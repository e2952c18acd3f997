/*
 * Shows one visit's modules as a two-column grid, with a right-side menu of actions for that
 * visit. Each load reads the local config menus and then fetches module data when there is no
 * dataId yet, or the visit menu when there is one. Those callbacks write flags into
 * visitDataManager, rebuild the grid and call refreshMenuItems, which picks menu entries from the
 * flags, the user's role and the permissions. Grid clicks open child menus, submitted-form views,
 * form, photo or ePRO pages, whose results return through onActivityResult and trigger another
 * load. Signing chains a server check, a key check, SMS verification, a signature pad, an upload
 * and two server calls.
 */
package com.lordator.red.trail.ui.visit.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import api.WebUrls
import app.draft.DraftStore
import app.callback2.CodedResultCallback
import app.callback2.MessageCallback
import app.callback2.PushListener
import app.callback2.ResponseCallback
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CreateVisitResult
import com.lordator.red.trail.bean.PatientModuleParams
import com.lordator.red.trail.bean.PermissionsBane
import com.lordator.red.trail.bean.VideoParams
import com.lordator.red.trail.bean.event.FinishEventBus
import com.lordator.red.trail.bean.home.RAConfig
import com.lordator.red.trail.bean.http.VisitModuleResponse
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.patient.ImgCollectBean
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.bean.visit.ConfigMenuXC
import com.lordator.red.trail.bean.visit.FollowMenuAndDataXc
import com.lordator.red.trail.bean.visit.MenuChild
import com.lordator.red.trail.bean.visit.MenuItem
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.bean.visit.SignDataBean
import com.lordator.red.trail.bean.visit.VisitCopyData
import com.lordator.red.trail.bean.visit.VisitNameBean
import com.lordator.red.trail.databinding.DialogVisitDateConfirmBinding
import com.lordator.red.trail.ui.base.activity.BaseRecActivity
import com.lordator.red.trail.ui.follow.activity.FollowWebActivity
import com.lordator.red.trail.ui.follow.activity.StartVideoFollowActivity
import com.lordator.red.trail.ui.follow.activity.VideoFollowUpActivity
import com.lordator.red.trail.ui.operate.activity.OperateHistoryActivity
import com.lordator.red.trail.ui.patient.activity.EProH5Activity
import com.lordator.red.trail.ui.patient.viewmodel.QuickTakePhotosViewModel
import com.lordator.red.trail.ui.picture.AddFollowUpVisitPictureActivity
import com.lordator.red.trail.ui.picture.EditFollowUpVisitPictureActivity
import com.lordator.red.trail.ui.visit.adapter.VisitAdapter
import com.lordator.red.trail.ui.visit.pop.RightWindow
import com.lordator.red.trail.ui.visit.weight.SignDetailsDialog
import com.lordator.red.trail.ui.visit.weight.VerifyDialog
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ImageUtil
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.PreferenceUtils
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.lordator.red.trail.utils.Utils
import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.gson.reflect.TypeToken
import apiservice.AppConfig
import app.zenvira.AppPreferences
import app.zenvira.ConfigLoader
import app.zenvira.GsonHelper
import app.zenvira.MemberCache
import launch.ActivityLaunchFlags
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import app.menu.MenuConfigFilter
import app.addpatient.AddPatientNavigator
import apiclient.ApiClientHolder
import apiclient.PatientMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.submit.AfterSubmissionNavigator
import visit.VisitRepository
import app.form2.InputValidator
import app.visit.VisitIntentArgs
import app.visit.VisitNavigator

/**
 * 访视页面
 */
class VisitActivity : BaseRecActivity<FollowMenuAndDataXc>() {

    /**
     * initIntent assigns this before anything else reads it, and every other method reads and
     * writes it. Network callbacks overwrite dataId, mangoId, configMenus and the menu flags here,
     * so refreshMenuItems and later requests always see the latest server answer rather than the
     * intent values.
     */
    private lateinit var visitDataManager: VisitIntentArgs   // 访视页面数据管理类

    /**
     * Activity-scoped view model. observeViewModel listens to it for the visit date range and for
     * the result of a date update, and checkVisitDate and the date dialog push requests into it.
     */
    private val quickTakePhotosViewModel: QuickTakePhotosViewModel by viewModels()

    /**
     * When the intent says the page was opened from a new patient, checkVisitDate and
     * showVisitDateDialogIfNeeded both return at once, so the visit date dialog never appears for
     * this instance.
     */
    private val fromNewPatient: Boolean by lazy {
        intent.getBooleanExtra("from_new_patient", false)
    }

    /**
     * Class name plus identity hash, so two open instances register separate owners in
     * MemberCache. initIntent adds under this key and onDestroy removes it, so the entry lives
     * exactly as long as this activity.
     */
    private val instanceKey: String = "${VisitActivity::class.java.name}@${System.identityHashCode(this)}"

    /**
     * Taken from the latest module-data or visit-menu response and null until one arrives. Every
     * read uses safe calls, so while it is null the revoke, ePRO and visit-record permissions all
     * count as off.
     */
    var permissions: PermissionsBane? = null  // 权限数据实体类

    /**
     * loadMenuList runs on every resume and every reload, so this flag keeps the lost-follow
     * dialog to a single automatic showing per activity instance. It is never reset, even after a
     * successful revoke.
     */
    private var lostFollow: Boolean = false    //访视缺失提示是否已弹出

    /**
     * Set true in loadMenuList when selectedPosition is 0 or 1. It is cleared after a successful
     * commit, when the commit-result dialog is dismissed, and when module data comes back null.
     * Only refreshMenuItems reads it, to decide on the commit entry.
     */
    private var commitEnabled: Boolean = false // 是否开启提交

    /**
     * When non-null, showImageUploadEntry may add the upload entry, and openImageUpload passes its
     * ids on to the upload page.
     */
    private var imgCollect: ImgCollectBean? = null //图片采集实体类

    /**
     * These views belong to the upload entry inflated by showImageUploadEntry and are replaced on
     * each inflation. Until the entry exists they are null, so showUploadCount's safe calls change
     * nothing.
     */
    private var uploadEntryView: View? = null
    private var uploadCountView: TextView? = null
    private var goUploadView: TextView? = null
    private var abnormalCountView: TextView? = null

    /**
     * Created on the first right-icon click and reused afterwards. Its item listener forwards the
     * tapped titleId to handleMenuAction.
     */
    private var menuWindow: RightWindow? = null

    private var exitDialog: TipsDialog? = null  // 退出弹窗

    private var exitVideoDialog: TipsDialog? = null  // 退出视频随访弹窗

    /**
     * Created together with signPopup. The confirm dialog reads its bitmap, and the popup clears
     * it every time it is shown.
     */
    private var signaturePad: SignaturePad? = null //签字版

    private var signDetailsDialog: SignDetailsDialog? = null //签名详情提示框

    private var verifyDialog: VerifyDialog? = null //短信验证码弹框

    private var signPopup: PopupWindow? = null //签字弹窗

    /**
     * Toggled by the pad's onSigned and onClear callbacks. showConfirmSignDialog refuses to go on
     * while it is false.
     */
    private var hasSigned: Boolean = false

    private var confirmSignDialog: AlertDialog? = null

    private var commitResultDialog: TipsDialog? = null

    private var finishReportDialog: TipsDialog? = null

    /**
     * The visit date dialog currently built, if any. It is dismissed when a date update succeeds
     * and in onDestroy.
     */
    private var dateDialog: Dialog? = null

    /**
     * Becomes true once the user confirms or cancels the date dialog. After that, neither
     * checkVisitDate nor showVisitDateDialogIfNeeded shows the dialog again in this instance.
     */
    private var visitDateConfirmed: Boolean = false

    private var overlayPermissionDialog: TipsDialog? = null

    private var lostDialog: Dialog? = null

    /**
     * The latest range emitted by the view model. While it is null, showVisitDateDialogIfNeeded
     * shows nothing.
     */
    private var visitDateRange: String? = null

    private var selectedVisitDate: Date? = null

    /**
     * Allows one config re-fetch per activity instance. It is never reset, so after the first
     * retry a missing config goes straight to the failure toast.
     */
    private var configRetried = false

    override fun createAdapter(): VisitAdapter = VisitAdapter()

    /**
     * Two columns, so each grid row holds two module cells.
     */
    override fun getLayoutManager(): GridLayoutManager = GridLayoutManager(this, 2)

    override fun isLoadMoreEnabled(): Boolean = false

    override fun isRefreshEnabled(): Boolean = true

    override fun isFirstLoad(): Boolean = false

    fun isEmptyViewEnabled(): Boolean = false

    /**
     * Runs each time the page comes to the front, including after returning from any form. It
     * reloads with the loading dialog and asks again whether the visit date still needs
     * confirming.
     */
    override fun onResume() {
        super.onResume()
        loadData(true)
        checkVisitDate()
    }

    /**
     * Has three outcomes. When a_2.z().b() is true, the exit dialog opens with exitVisit true.
     * Otherwise a_2.z().c() runs first, then an active video call sends the user to the video-exit
     * dialog. With no call, the current data_id and mango_id go back to the caller, so it can pick
     * up a dataId created on this page by copy or createVisitData.
     */
    override fun goBack() {
        if (com.imuxuan.floatingview.a_2.z().b()) {
            showExitRecordingDialog(true)
        } else {
            com.imuxuan.floatingview.a_2.z().c()
            if (StartVideoFollowActivity.isInVideoCall()) {
                showExitVideoDialog()
            } else {
                val resultIntent = Intent()
                resultIntent.putExtra("data_id", visitDataManager.dataId)
                resultIntent.putExtra("mango_id", visitDataManager.mangoId)
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    override fun getHeadTitle(): String = "已完善报告"

    override fun getHeadIconRes(): Int = R.drawable.right_open

    /**
     * This is the visit name. loadVisitName replaces it through setupHeadDesc when the server
     * returns a non-empty name.
     */
    override fun getHeadDesc(): String? = visitDataManager.visitName

    override fun getHeadSubtitle(): String? = visitDataManager.visitDateRange

    /**
     * Parses the intent into VisitIntentArgs and registers the family member under this instance's
     * key. The matching removeOwner call is in onDestroy.
     */
    override fun initIntent() {
        visitDataManager = VisitIntentArgs(intent)
        val project = Constants.UserCommon.getProjectBean()
        MemberCache.add(
            instanceKey,
            project?.id,
            visitDataManager.familyMemberId
        )
    }

    /**
     * Registers with EventBus so a FinishEventBus closes the page; onDestroy unregisters. The view
     * model is observed before onResume starts fetching. Without a loaded config the method
     * returns early, leaving the head title as the base class set it. Otherwise the title shows
     * only when perfectInfo is 1 and editing is not rejected.
     */
    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        observeViewModel()
        setHeadImageVisible(false)

        val config = Constants.Config.config ?: return
        if (config.perfectInfo == 1 && !Utils.isRejectEdit()) {
            setHeadTitleVisible(true)
        } else {
            setHeadTitleVisible(false)
        }
    }

    /**
     * Loads triggered by the base class go through here without the loading dialog.
     */
    override fun loadData() {
        loadData(false)
    }

    /**
     * In reject-edit mode the listed editing actions are removed from the shared menuItems list
     * itself, not from a copy. They stay removed until refreshMenuItems rebuilds the list, which
     * happens in onStart and after each load. A second click dismisses a window that is already
     * showing.
     */
    override fun onRightIconClick() {
        if (menuWindow == null) {
            menuWindow = RightWindow(this)
            menuWindow?.setItemClickListener(object : RightWindow.MenuItemListener {
                override fun onMenuItemClick(itemData: MenuItem) {
                    handleMenuAction(itemData.titleId)
                }
            })
        }
        if (Utils.isRejectEdit()) {
            visitDataManager.menuItems.removeAll(
                visitDataManager.menuItems.filter {
                    it.titleId == R.string.commit_title
                            || it.titleId == R.string.sign || it.titleId == R.string.add_void
                            || it.titleId == R.string.quick_photo || it.titleId == R.string.operate_record
                            || it.titleId == R.string.visit_back || it.titleId == R.string.video_follow_up
                            || it.titleId == R.string.copy_data || it.titleId == R.string.form_epro
                            || it.titleId == R.string.visit_pass_btn || it.titleId == R.string.loss
                }
            )
        }
        menuWindow?.setMenuData(visitDataManager.menuItems)
        // Safe to unwrap, since the block above assigns menuWindow whenever it was null.
        if (menuWindow!!.isShowing()) {
            menuWindow?.dismiss()
        } else {
            val iv = findViewById<ImageView>(R.id.iv_right)
            menuWindow?.showPopupWindow(iv)
        }
    }

    override fun onRightTextClick() {
        showFinishReportDialog()
    }

    /**
     * Routes a tapped module in this order. A null item or config does nothing. A child menu opens
     * the child visit page. A module status present and not 404 opens the after-submission view.
     * Everything else opens the edit, photo or default entry by activeName.
     */
    override fun onListItemClick(position: Int) {
        val item = getItem(position) ?: return
        val config = item.configMenuXC ?: return
        val childMenuList = config.childMenuList
        if (childMenuList != null) {
            L.d("typeTag1", "menuName:" + config.menuName)
            // The child menu list travels as JSON, and the page is opened even when that list is
            // empty but not null.
            VisitNavigator.openVisitChild(
                this,
                visitDataManager.patientId,
                visitDataManager.hostId,
                visitDataManager.dataId,
                config.menuName,
                visitDataManager.mangoId,
                visitDataManager.visitId,
                visitDataManager.editStatus,
                GsonHelper.getInstance().toJson(config.childMenuList),
                visitDataManager.patientName,
                visitDataManager.patientNumber,
                visitDataManager.skipVisit
            )
            return
        }
        // collListJson stays null unless there are collected fields. A null or empty value is what
        // sends ePRO-pattern modules to the H5 form instead of the native entry page.
        val fieldCollItems = item.moduleCollectionBean
        var collListJson: String? = null
        if (fieldCollItems != null &&
            !fieldCollItems.fieldCollection.isNullOrEmpty()
        ) {
            collListJson = GsonHelper.getInstance().gson
                .toJson(fieldCollItems.fieldCollection)
        }
        // A null activeName becomes "", which lands in the default branch below. The raw
        // config.activeName, possibly null, is still what gets passed downstream.
        val activeName =
            if (config.activeName.isNullOrEmpty()) "" else config.activeName

        if (item.moduleStatusListBean != null && item.moduleStatusListBean?.moduleStatus != 404) {
            val questionMode = QuestionMode().apply {
                moduleId = config.moduleId.orEmpty()
                visitId = config.visitId.orEmpty()
                visitName = visitDataManager.visitName.orEmpty()
                moduleName = config.menuName.orEmpty()
                dataId = visitDataManager.dataId.orEmpty()
                patientId = visitDataManager.patientId.orEmpty()
                mongoId = visitDataManager.mangoId
                editStatus = visitDataManager.editStatus
                hostIdStr = visitDataManager.hostId
                checkModuleType = config.checkModuleType
                moduleStatus = item.moduleStatusListBean?.moduleStatus!!
                isMedicineRecycle = config.isMedicineRecycle
                patientName = visitDataManager.patientName
                patientNumber = visitDataManager.patientNumber
                familyMemberId = visitDataManager.familyMemberId
            }
            // The fourth argument is true whenever activeName is anything other than "edit", for
            // example "photo" or "".
            AfterSubmissionNavigator.startAfterSubmission(
                this,
                questionMode,
                config.activeName,
                activeName != "edit",
                config.ocrSupplier,
                config.isEproPattern
            )
            return
        }

        // Gson turns a null list into the text "null", so imgJson is never a Kotlin null here.
        val imgJson = GsonHelper.getInstance().toJson(item.imagesBeans?.imgs)
        L.d("activeTag", "activeName：$activeName")
        // The leading 200 is the request code; onActivityResult reloads on requestCode 200 with
        // RESULT_OK and adopts any returned data_id and mango_id.
        val patientModuleParams = PatientModuleParams(
            200,
            imgJson,
            visitDataManager.pageIndex,
            config.moduleId,
            visitDataManager.visitId,
            config.checkModuleType,
            config.description,
            visitDataManager.patientId,
            visitDataManager.dataId,
            visitDataManager.hostId,
            visitDataManager.mangoId,
            false,
            config.menuName,
            1,
            config.activeName,
            visitDataManager.fieldCount,
            visitDataManager.editStatus,
            visitDataManager.columnId,
            visitDataManager.moduleId,
            visitDataManager.columnDataId,
            config.ocrSupplier,
            false,
            null,
            null,
            null,
            null,
            config.isMedicineRecycle,
            visitDataManager.patientName,
            visitDataManager.patientNumber,
            visitDataManager.visitName,
            config.isEproPattern,
            visitDataManager.skipVisit,
            familyMemberId = visitDataManager.familyMemberId
        )
        // The edit branch saves the draft JSON, which may be null, before opening the entry page.
        // An ePRO-pattern module with nothing collected opens the H5 form with the photo section
        // turned off.
        if (activeName == "edit") {
            DraftStore.saveDataJson(collListJson)
            //根据项目类型去做调整
            if (config.isEproPattern == 1 && collListJson.isNullOrEmpty()) {
                patientModuleParams.isShowPhoto = false
                openEProForm(config, patientModuleParams)
                return
            }
            AddPatientNavigator.openWithParams(this, patientModuleParams)
        } else if (activeName == "photo") {
            L.d(
                "visitTag", "activeName-no-moduleId:" +
                        visitDataManager.moduleId
            )
            val imgs = item.imagesBeans?.imgs
            if (!imgs.isNullOrEmpty()) {
                val urls = ArrayList<String>()
                item.imagesBeans?.imgs?.forEach { urls.add(it.img_Url.trim()) }
                EditFollowUpVisitPictureActivity.start(
                    this,
                    200,
                    visitDataManager.editStatus,
                    visitDataManager.patientId,
                    visitDataManager.dataId,
                    visitDataManager.mangoId,
                    config.moduleId,
                    config.visitId,
                    config.description,
                    visitDataManager.pageIndex,
                    config.menuName,
                    config.menuName,
                    GsonHelper.getInstance().toJson(urls)
                )
            } else {
                AddFollowUpVisitPictureActivity.start(
                    this,
                    200,
                    visitDataManager.editStatus,
                    visitDataManager.pageIndex,
                    config.description,
                    visitDataManager.patientId,
                    visitDataManager.dataId,
                    config.moduleId,
                    config.visitId,
                    config.menuName,
                    visitDataManager.mangoId
                )
                L.d("visitTag", "activeName-no-isNullOrEmpty:" + activeName)
            }
        } else {
            L.d(
                "visitTag", "activeName-no-moduleId:" +
                        visitDataManager.moduleId
            )
            DraftStore.saveDataJson(collListJson)
            patientModuleParams.isShowPhoto = true
            //根据项目类型去做调整
            if (config.isEproPattern == 1 && collListJson.isNullOrEmpty()) {
                DraftStore.saveDataJson(collListJson)
                openEProForm(config, patientModuleParams)
                return
            }
            AddPatientNavigator.openWithParams(this, patientModuleParams)
        }
    }

    /**
     * Every reload enters here. Example: the first call finds no config menus for visitId, so it
     * sets configRetried and fetches the config. On success it calls itself again; if the menus
     * are still missing, that second pass shows the toast and stops instead of looping.
     */
    fun loadData(enableLoading: Boolean = true) {
        if (enableLoading) showDialogLoad()

        // The local config is read again on every load, so a config refreshed elsewhere is picked
        // up by the next reload.
        visitDataManager.configMenus =
            Utils.getConfigMenu(visitDataManager.visitId)?.toMutableList()

        //配置菜单为空时重新拉取一次配置
        if (visitDataManager.configMenus == null) {
            if (configRetried) {
                dismissDialogLoad()
                ToastUtils.showToast(getString(R.string.pull_config_failed))
                return
            }

            configRetried = true
            ConfigLoader.loadConfig(object : ResponseCallback<RAConfig> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                // ConfigLoader stores the new config before this runs, so the repeated call reads it.
                // configRetried stays true, so an empty result stops at the toast above.
                override fun success(data: RAConfig?) {
                    dismissDialogLoad()
                    loadData(true)
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                }
            })
        } else {
            loadVisit()
        }
    }

    /**
     * Used while the visit has no dataId. A null response turns commit off and rebuilds the menu
     * from the current fields. Otherwise permissions, image-collect data, the child-menu override
     * and the loss and submit flags are copied, and the grid is rebuilt from the server's
     * showMenuIdsList. selectedPosition is left unchanged.
     */
    private fun loadVisitModuleData() {
        VisitRepository().loadVisitData(
            visitDataManager.patientId,
            visitDataManager.visitId,
            object : ResponseCallback<VisitModuleResponse.VisitData?> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: VisitModuleResponse.VisitData?) {
                    dismissDialogLoad()
                    L.d("moduleTag", "data:$data")
                    if (data == null) {
                        commitEnabled = false
                        refreshMenuItems()
                        return
                    }

                    permissions = data.permissions
                    imgCollect = data.imgCollect
                    showImageUploadEntry()
                    // A bad child menu JSON is only logged, and the config menus from the local config
                    // stay in use.
                    try {
                        if (!visitDataManager.childMenuList.isNullOrEmpty()) {
                            val configMenus = GsonHelper.getInstance().gson
                                .fromJson<MutableList<ConfigMenuXC>>(
                                    visitDataManager.childMenuList,
                                    object : TypeToken<MutableList<ConfigMenuXC>>() {}.type
                                )
                            visitDataManager.configMenus = configMenus
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    L.d(
                        "moduleTag",
                        "IsShowLostBtn:" + data.isShowLostBtn +
                                ",IsShowSubmit:" + data.isShowSubmit
                    )
                    // autoSubmit decides whether the "loss" entry can appear, and fieldCount,
                    // taken from IsShowSubmit, is one of the conditions for the commit entry.
                    visitDataManager.autoSubmit = data.isShowLostBtn == 1
                    visitDataManager.fieldCount = data.isShowSubmit
                    // The adapter's current rows are cleared before showData receives the rebuilt
                    // list. Null entries are filtered out of that list first.
                    adapter?.data?.clear()
                    showData(
                        MenuConfigFilter.buildFollowMenusByIds(
                            data.showMenuIdsList,
                            visitDataManager.configMenus
                        ).filterNotNull()
                    )
                    // This runs last, so the menu reflects the permissions and flags just stored.
                    refreshMenuItems()
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                }
            }
        )
    }

    /**
     * Called from onStart. The header changes only when a non-empty name comes back, and a failure
     * is ignored, so the name from the intent stays.
     */
    private fun loadVisitName() {
        PatientMode.getInstance().request(
            ApiClientHolder.getApiService().getVisitName(visitDataManager.dataId),
            object : ResponseCallback<VisitNameBean> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: VisitNameBean?) {
                    val visitName = data?.visitName
                    if (!visitName.isNullOrEmpty()) {
                        visitDataManager.visitName = visitName
                        setupHeadDesc()
                    }
                }

                override fun fail(message: String?) {}
            }
        )
    }

    /**
     * saveData is the local file path from ImageUtil.saveBitmap. On a successful upload, the
     * returned remote path goes to confirmSignature. The loading dialog opened by the confirm
     * button stays up through the upload and is closed by the next step or by a failure here.
     */
    private fun uploadSignature(saveData: String?) {
        lifecycleScope.launch {
            UploadUtils.commonOnlyUploadToAliOss(
                this@VisitActivity,
                UpdatePic(url = saveData),
                object : PushListener {
                    override fun pushSuccess(path: String) {
                        confirmSignature(path)
                    }

                    override fun pushFail(message: String?) {
                        dismissDialogLoad()
                        ToastUtils.showToast(message)
                    }

                    override fun pushProgress(progress: Int) {}
                }
            )
        }
    }

    /**
     * Runs only after the SMS code has been verified. A non-empty key is stored together with the
     * current time; checkSignatureKey later compares only the day of that time. An empty response
     * returns silently, leaving the verify dialog open and no popup shown.
     */
    private fun fetchSignatureKey() {
        val param = HashMap<String, Any?>()
        val userInfo = Constants.UserCommon.getUserInfo()
        param["userId"] = userInfo?.userId
        param["device"] = "2"
        PatientMode.getInstance().loadSign(
            ApiClientHolder.getApiService().signRegister(param),
            object : ResponseCallback<String> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: String?) {
                    dismissDialogLoad()
                    if (data.isNullOrEmpty()) {
                        return
                    }
                    AppPreferences.signatureKey = data
                    AppPreferences.signatureDate =
                        TimeUtils.dataToStr(Date(), "yyyy-MM-dd hh:mm")
                    ToastUtils.showToast("获取签名密钥成功")
                    // The verify dialog is closed before the pad opens, so the user moves straight
                    // on to signing.
                    if (verifyDialog != null && verifyDialog!!.isShowing) {
                        verifyDialog?.dismiss()
                    }
                    showSignPopup()
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                }
            })
    }

    /**
     * Links the returned signature id to this visit. Success and failure both set RESULT_OK and
     * close the page; a failure also shows the server message first.
     */
    private fun submitSignature(signId: String?) {
        showDialogLoad()

        val userInfo = Constants.UserCommon.getUserInfo()
        val userId = userInfo?.userId

        PatientMode.getInstance().request(
            ApiClientHolder.getApiService().signVisit(
                userId, visitDataManager.dataId, signId
            ),
            object : ResponseCallback<Any> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: Any?) {
                    dismissDialogLoad()
                    setResult(RESULT_OK)
                    finish()
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    setResult(RESULT_OK)
                    ToastUtils.showToast(message)
                    finish()
                }
            }
        )
    }

    /**
     * Sends the signature image, the stored key and the visit's dataJson from the last
     * loadMenuList. A success hands the returned signature id to submitSignature. Any other
     * outcome arrives in onResult.
     */
    private fun confirmSignature(path: String?) {
        val param = HashMap<String, Any?>()

        val userInfo = Constants.UserCommon.getUserInfo()
        param["userId"] = userInfo?.userId
        val userInfo1 = Constants.UserCommon.getUserInfo()
        param["UserName"] = userInfo1?.loginName
        param["Key"] = AppPreferences.signatureKey
        param["DataId"] = visitDataManager.dataId
        param["device"] = "2"
        param["Data"] = visitDataManager.dataJson
        val userInfo2 = Constants.UserCommon.getUserInfo()
        param["RealName"] = userInfo2?.realName
        param["SignImg"] = path
        param["Remark"] = "确认签名"
        PatientMode.getInstance().loadSignWithCode(
            ApiClientHolder.getApiService().signDocument(param),
            object : CodedResultCallback<String> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: String?) {
                    dismissDialogLoad()
                    submitSignature(data)
                }

                // Code 0 is handled as an expired local key. The stored key and date are cleared,
                // the verify dialog opens for a fresh SMS check, and the sign popup closes, which
                // also restores the window alpha through its dismiss listener. Other codes only
                // show the server message.
                override fun onResult(code: Int, message: String?) {
                    dismissDialogLoad()
                    if (code == 0) {
                        //清空密钥
                        AppPreferences.signatureKey = ""
                        //清空过期时间
                        AppPreferences.signatureDate = ""
                        ToastUtils.showToast("本地签名已过期,请重新获取")
                        showVerifyDialog()
                        try {
                            signPopup?.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        ToastUtils.showToast(message)
                    }
                }
            }
        )
    }

    /**
     * The dialog's countdown starts only if the dialog is still showing when the code has been
     * sent.
     */
    private fun sendVerifyCode(mobile: String?) {
        showDialogLoad()
        PatientMode.getInstance().request(
            ApiClientHolder.getApiService().sendGeneralCode(mobile),
            object : ResponseCallback<Any> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: Any?) {
                    dismissDialogLoad()
                    if (verifyDialog != null && verifyDialog!!.isShowing) {
                        verifyDialog?.startCountDown()
                    }
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }
            }
        )
    }

    /**
     * Dims the whole activity window. The sign popup sets 0.75 when shown and its dismiss listener
     * puts back 1.0.
     */
    fun setWindowAlpha(alpha: Float) {
        val layoutParams = window.attributes
        layoutParams.alpha = alpha
        window.attributes = layoutParams
    }

    /**
     * Refuses while the pad is blank. The AlertDialog is built once and reused. Its positive
     * button leaves without starting the loading dialog when the pad is null; otherwise it saves
     * the bitmap to a file and starts the upload chain.
     */
    fun showConfirmSignDialog() {
        if (!hasSigned) {
            ToastUtils.showToast("您还未签字，请先签字!")
            return
        }
        if (confirmSignDialog == null) {
            confirmSignDialog = AlertDialog.Builder(
                this,
                android.R.style.Theme_Material_Light_Dialog_Alert
            )
                .setMessage(getString(R.string.confirm_sign))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm) { _, _ ->
                    confirmSignDialog?.dismiss()
                    val signatureBitmap = signaturePad?.signatureBitmap ?: return@setPositiveButton
                    showDialogLoad()
                    uploadSignature(ImageUtil.saveBitmap(signatureBitmap))
                }
                .create()
        }
        if (!confirmSignDialog!!.isShowing) {
            confirmSignDialog?.show()
        }
    }

    /**
     * The confirm listener is set again on every call, because the dialog is reused and exitVisit
     * can differ between calls. exitVisit true leaves the page the same way as goBack; false opens
     * the finish-report confirmation. Calling while the dialog is showing dismisses it instead.
     */
    fun showExitRecordingDialog(exitVisit: Boolean) {
        if (exitDialog == null) exitDialog = TipsDialog(this)
        exitDialog?.setConfirmListener {
            exitDialog?.dismiss()
            if (exitVisit) {
                com.imuxuan.floatingview.a_2.z().c()
                if (StartVideoFollowActivity.isInVideoCall()) {
                    showExitVideoDialog()
                } else {
                    val resultIntent = Intent()
                    resultIntent.putExtra("data_id", visitDataManager.dataId)
                    resultIntent.putExtra("mango_id", visitDataManager.mangoId)
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }
            } else {
                showFinishReportDialog()
            }
        }
        if (exitDialog!!.isShowing) {
            exitDialog?.dismiss()
        } else {
            exitDialog?.show()
            exitDialog?.setTitleTextAndRefresh("提示")
            exitDialog?.setContentTextAndRefresh("退出将直接完成录音，是否退出？")
            exitDialog?.setConfirmTextAndRefresh("确定")
            exitDialog?.setShowCancelAndRefresh(true)
        }
    }

    /**
     * The popup is built on the first call, half the screen height (for example 1200 px on a 2400
     * px display), focusable and closed by an outside touch. On every call the pad is cleared and
     * the window dimmed, so each opening starts with a blank pad.
     */
    @SuppressLint("InflateParams")
    private fun showSignPopup() {
        if (signPopup == null) {
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            signPopup = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels / 2)
            val signView = LayoutInflater.from(this).inflate(R.layout.layout_sign_pop, null)
            signaturePad = signView.findViewById(R.id.sp_sign)
            signPopup?.apply {
                isFocusable = true
                isOutsideTouchable = true
                contentView = signView
                setOnDismissListener { setWindowAlpha(1.0f) }
            }

            signaturePad?.setOnSignedListener(object : SignaturePad.OnSignedListener {
                override fun onSigned() {
                    hasSigned = true
                }

                override fun onClear() {
                    hasSigned = false
                }

                override fun onStartSigning() {

                }
            })

            // "Re-sign" only clears the pad. "Confirm" goes through showConfirmSignDialog, which
            // checks hasSigned.
            signView.findViewById<View>(R.id.tv_re_sign)!!.setOnClickListener { signaturePad?.clear() }
            signView.findViewById<View>(R.id.tv_confirm)!!.setOnClickListener { showConfirmSignDialog() }
        }
        signaturePad?.clear()
        setWindowAlpha(0.75f)
        signPopup?.showAtLocation(findViewById<View>(R.id.ll_group), Gravity.BOTTOM, 0, 0)
    }

    /**
     * With no dialog requested, only a success toast appears. Otherwise a non-cancelable tips
     * dialog shows the server message, and dismissing it turns commit off and reloads. The
     * listeners are attached only when the dialog is not already showing.
     */
    private fun showCommitResult(isShowWindow: Boolean, msg: String?) {
        if (!isShowWindow) {
            ToastUtils.showToast(getString(R.string.commit_successful_mode))
            return
        }

        if (commitResultDialog == null) commitResultDialog = TipsDialog(this)
        if (!commitResultDialog!!.isShowing) {
            commitResultDialog?.show()
            commitResultDialog?.setCanceledOnTouchOutside(false)
            commitResultDialog?.setShowCancelAndRefresh(false)
            commitResultDialog?.setContentTextAndRefresh(msg)
            commitResultDialog?.setConfirmListener { commitResultDialog?.dismiss() }
            commitResultDialog?.setOnDismissListener {
                commitEnabled = false
                loadData(true)
            }
        }
    }

    /**
     * Toggles the confirmation. Its confirm button submits the completed-report request through
     * submitPerfectReport.
     */
    fun showFinishReportDialog() {
        if (finishReportDialog == null) finishReportDialog = TipsDialog(this)
        finishReportDialog?.setConfirmListener {
            finishReportDialog?.dismiss()
            submitPerfectReport()
        }
        if (finishReportDialog!!.isShowing) {
            finishReportDialog?.dismiss()
        } else {
            finishReportDialog?.show()
            finishReportDialog?.setTitleTextAndRefresh("提示")
            finishReportDialog?.setContentTextAndRefresh("确定已完善报告吗？")
            finishReportDialog?.setConfirmTextAndRefresh("确定")
            finishReportDialog?.setShowCancelAndRefresh(true)
        }
    }

    /**
     * Picks the number for the SMS code. If mobile is empty or "无", the login name is used when
     * InputValidator accepts it as a mobile number. If nothing is found, a toast asks the user to
     * bind a phone and no dialog opens. Sending uses this captured number, while verifying uses
     * the mobile the dialog returns.
     */
    private fun showVerifyDialog() {
        val userInfo = Constants.UserCommon.getUserInfo()

        var phoneNumber = userInfo?.mobile
        if (phoneNumber.isNullOrEmpty() || phoneNumber == "无") {
            val loginName = Constants.UserCommon.getUserInfo()?.loginName
            if (InputValidator.isMobile(loginName)) {
                phoneNumber = loginName
            }
        }
        if (phoneNumber.isNullOrEmpty()) {
            ToastUtils.showToast("请先绑定手机号")
            return
        }

        // The dialog instance is reused; the number and the listener are set only when it opens
        // fresh.
        if (verifyDialog == null) verifyDialog = VerifyDialog(this)
        if (!verifyDialog!!.isShowing) {
            verifyDialog?.show()
            verifyDialog?.setPhoneNumber(phoneNumber)
            verifyDialog?.setObtainDataClickListener(object : VerifyDialog.ObtainDataClickListener {
                override fun onObtainClick() {
                    //获取验证码
                    sendVerifyCode(phoneNumber)
                }

                override fun onVerifyClick(mobile: String, code: String) {
                    //确定
                    checkVerifyCode(mobile, code)
                }
            })
        }
    }

    /**
     * Confirming ends the running video through StartVideoFollowActivity.startVideo and returns
     * data_id and mango_id as goBack does. It also clears the VideoParams stored by the video
     * follow-up action before finishing.
     */
    fun showExitVideoDialog() {
        if (exitVideoDialog == null) exitVideoDialog = TipsDialog(this)
        exitVideoDialog?.setConfirmListener {
            exitVideoDialog?.dismiss()
            StartVideoFollowActivity.startVideo?.finishVideo()
            val resultIntent = Intent()
            resultIntent.putExtra("data_id", visitDataManager.dataId)
            resultIntent.putExtra("mango_id", visitDataManager.mangoId)
            setResult(RESULT_OK, resultIntent)
            PreferenceUtils.setVideoParams(null)
            finish()
        }
        if (exitVideoDialog!!.isShowing) {
            exitVideoDialog?.dismiss()
        } else {
            exitVideoDialog?.show()
            exitVideoDialog?.setTitleTextAndRefresh("提示")
            exitVideoDialog?.setContentTextAndRefresh("退出将直接结束视频随访，是否退出？")
            exitVideoDialog?.setConfirmTextAndRefresh("确定")
            exitVideoDialog?.setShowCancelAndRefresh(true)
        }
    }

    /**
     * At the first start this rebuilds the menu from intent values and config alone, before any
     * load has answered; each load then rebuilds it again.
     */
    public override fun onStart() {
        super.onStart()
        loadVisitName()
        refreshMenuItems()
    }

    /**
     * The date dialog is dismissed before super.onDestroy, so its window is not left attached to a
     * destroyed activity. The MemberCache entry and the EventBus registration made at start-up are
     * removed here.
     */
    override fun onDestroy() {
        dateDialog?.dismiss()
        dateDialog = null

        super.onDestroy()
        MemberCache.removeOwner(instanceKey)
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        L.d(
            "patientResultTag",
            "requestCode:$requestCode,resultCode:$resultCode"
        )

        // A 200 result with data adopts the returned data_id and mango_id only when they are
        // non-empty, then reloads. For example, a returned data_id with an empty mango_id updates
        // the dataId and keeps the old mangoId.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            if (data != null) {
                val dataId = data.getStringExtra("data_id")
                val mangoId = data.getStringExtra("mango_id")
                L.d(
                    "patientResultTag",
                    "dataId:$dataId,mangoId:$mangoId"
                )
                if (!dataId.isNullOrEmpty()) {
                    visitDataManager.dataId = dataId
                }
                if (!mangoId.isNullOrEmpty()) {
                    visitDataManager.mangoId = mangoId
                }
                loadData(true)
            }
        } else if (requestCode == 1004) {
            val resultDataId = ActivityLaunchFlags.parseDataId(data?.getStringExtra("dataId"))
            if (!resultDataId.isNullOrEmpty()) {
                visitDataManager.dataId = resultDataId
                loadData(true)
            }
        } else if (requestCode == REQUEST_FINISH_VISIT && resultCode == RESULT_OK) {
            finish()
        }
    }

    /**
     * Any FinishEventBus posted while the page is registered closes it on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishEvent(finishEventBus: FinishEventBus) {
        finish()
    }

    /**
     * Both observers are tied to this activity's lifecycle. A new range may open the date dialog,
     * subject to the guards in showVisitDateDialogIfNeeded. A successful date update closes the
     * dialog and reloads.
     */
    private fun observeViewModel() {
        quickTakePhotosViewModel.visitDateRangeLiveData.observe(this) {
            visitDateRange = it
            showVisitDateDialogIfNeeded()
        }

        quickTakePhotosViewModel.updateResultLiveData.observe(this) { success ->
            if (success) {
                dateDialog?.dismiss()
                loadData(true)
            }
        }
    }

    /**
     * Handles the back key with the same three outcomes as goBack. The difference is that
     * a_2.z().c() runs only in the final branch, after the video-call check, whereas goBack runs
     * it before that check. Returning true keeps the system from handling the back press itself.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (com.imuxuan.floatingview.a_2.z().b()) {
                showExitRecordingDialog(true)
            } else if (StartVideoFollowActivity.isInVideoCall()) {
                showExitVideoDialog()
            } else {
                com.imuxuan.floatingview.a_2.z().c()
                val resultIntent = Intent()
                resultIntent.putExtra("data_id", visitDataManager.dataId)
                resultIntent.putExtra("mango_id", visitDataManager.mangoId)
                setResult(RESULT_OK, resultIntent)
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Clears menuItems and rebuilds it from scratch each time, so the order of the add calls is
     * the order the menu shows. Example: a PI with selectedPosition 2, no signatureId and
     * editStatus 0 gets "sign". With a signatureId the same user gets "view_sign" instead. CRA and
     * PM users skip the whole first branch and can only gain "visit_back".
     */
    private fun refreshMenuItems() {
        val project = Constants.UserCommon.getProjectBean()
        visitDataManager.menuItems.apply {//把集合置空
            clear()
            if (visitDataManager.uploadStatus == 1) {
                //访视通过
                add(MenuItem(R.string.visit_pass_btn, R.drawable.visit_pass))
            }
            if (!RoleUtils.isCRA() && !RoleUtils.isPM()) {
                if (RoleUtils.isPI()) {
                    // PIs see signing entries only when selectedPosition is neither 0 nor 1; an
                    // existing signatureId turns "sign" into "view_sign".
                    if (visitDataManager.selectedPosition != 0 && visitDataManager.selectedPosition != 1) {
                        if (visitDataManager.signatureId.isNullOrEmpty()) {
                            if (visitDataManager.editStatus != 3) {
                                add(MenuItem(R.string.sign, R.drawable.sign))//签字
                            }
                        } else {
                            add(MenuItem(R.string.view_sign, R.drawable.sign))
                        }
                    }
                }

                val config = Constants.Config.config
                L.d("configTag", "QuickPhoto:" + config?.quickPhoto)
                if (config?.quickPhoto == 1 && !RoleUtils.isCRA() && !RoleUtils.isPM()) {
                    //快速提取图片数据
                    add(MenuItem(R.string.quick_photo, R.drawable.visit_camera))
                }
                // Commit needs commitEnabled, IsShowSubmit (fieldCount) 1 and an editStatus other than 3.
                if (commitEnabled) {
                    if (visitDataManager.fieldCount == 1) {
                        if (visitDataManager.editStatus != 3) {
                            //提交
                            add(MenuItem(R.string.commit_title, R.drawable.visit_commit))
                        }
                    }
                }
                // The "loss" entry needs the IsShowLostBtn flag, an editStatus other than 3 and a
                // visitType other than 1.
                if (visitDataManager.autoSubmit) {
                    if (visitDataManager.editStatus != 3) {
                        if (visitDataManager.visitType != 1) {
                            add(MenuItem(R.string.loss, R.drawable.visit_commit)) //访视缺失
                        }
                    }
                }
                // "copy_data" is offered only to CRC users, when selectedPosition is not 2 and
                // pendingStatus is 2 with pendingMode 1.
                if (RoleUtils.isCRC()) {
                    if (visitDataManager.selectedPosition != 2) {
                        if (visitDataManager.pendingStatus == 2 &&
                            visitDataManager.pendingMode == 1) {
                            add(MenuItem(R.string.copy_data, R.drawable.copy))
                        }
                    }
                }
            } else {
                if (visitDataManager.selectedPosition == 2 && visitDataManager.editStatus != 3) {
                    //访视打回
                    add(MenuItem(R.string.visit_back, R.drawable.visit_back))
                }
            }
            // "operate_history" is added for every role, so the menu is never empty after a
            // rebuild.
            add(MenuItem(R.string.operate_history, R.drawable.opera_icon)) //操作记录
            //开启访视记录
            if (project != null && project.enableVisitRecord == 1) {
                add(MenuItem(R.string.operate_record, R.drawable.visit_commit)) //访视记录
            }

            //撤销访视缺失
            if (permissions != null && permissions?.revokeLostFollow == true) {
                if (visitDataManager.editStatus != 3) {
                    add(MenuItem(R.string.revoke_lost_follow, R.drawable.visit_commit)) //撤销访视缺失
                }
            }

            //电话随访
            if (project != null && project.isTelFollow == 1) {
                if (!visitDataManager.dataId.isNullOrEmpty()) {
                    add(MenuItem(R.string.add_void, R.drawable.visit_commit))
                }
            }
            if (permissions != null && permissions?.ePROMgmt == true) {
                add(MenuItem(R.string.look_epro, R.drawable.visit_commit))
                add(MenuItem(R.string.form_epro, R.drawable.visit_commit))
            }

            //视频随访
            if (Constants.Config.config?.isShowVideoVisitButton == 1) {
                add(MenuItem(R.string.video_follow_up, R.drawable.visit_camera))
            }
        }
        // The header icon that opens the menu is shown only when the list has entries.
        setHeadImageVisible(visitDataManager.menuItems.size != 0)
    }

    /**
     * Maps a tapped menu titleId to its action; an id not listed here does nothing.
     */
    private fun handleMenuAction(titleId: Int) {
        when (titleId) {
            R.string.add_void -> {
                TelephoneFollowUpActivity.start(
                    this,
                    visitDataManager.patientId,
                    visitDataManager.dataId,
                    visitDataManager.visitId,
                    visitDataManager.telFollowEditable
                )
            }

            R.string.commit_title -> commitVisit()
            R.string.copy_data -> copyVisitData()
            // Both ePRO entries open the web page with patientId, visitId and device added by
            // appendVisitParams, and differ only in the URL and the last argument.
            R.string.form_epro -> {
                FollowWebActivity.startWithUrl(
                    this,
                    appendVisitParams(WebUrls.getEproFormUrl()),
                    3
                )
            }

            R.string.look_epro -> {
                FollowWebActivity.startWithUrl(
                    this,
                    appendVisitParams(WebUrls.getEproViewUrl()),
                    4
                )
            }

            R.string.loss -> {
                LossActivity.start(
                    this,
                    visitDataManager.visitId,
                    visitDataManager.patientId,
                    visitDataManager.dataId,
                    REQUEST_FINISH_VISIT
                )
            }

            R.string.operate_history -> OperateHistoryActivity.start(this, visitDataManager.dataId)
            // Unlike the other actions, this one reads host_id, mango_id and several other values
            // from the original intent extras rather than visitDataManager, so values updated on
            // this page are not passed. The visit page closes right after launching the recording
            // page.
            R.string.operate_record -> {
                SoundRecordingActivity.startWithParams(
                    this,
                    visitDataManager.patientId,
                    intent.getStringExtra("host_id"),
                    visitDataManager.dataId,
                    intent.getStringExtra("visit_name"),
                    intent.getStringExtra("mango_id"),
                    visitDataManager.visitId,
                    intent.getIntExtra("edit_status", 0),
                    intent.getIntExtra("visit_type", 0),
                    intent.getStringExtra("visit_date_range"),
                    intent.getStringExtra("patient_name"),
                    intent.getStringExtra("patient_number"),
                    intent.getIntExtra("tel_follow_editable", 0),
                    permissions?.telFollowEditable ?: false,
                    permissions?.addVisitRecord ?: false,
                    permissions?.modifyVisitRecordTitle ?: false,
                    permissions?.deleteVisitRecord ?: false
                )
                finish()
            }

            R.string.quick_photo -> {
                QuickActivity.start(
                    this,
                    visitDataManager.editStatus,
                    visitDataManager.patientId,
                    visitDataManager.dataId,
                    visitDataManager.visitId,
                    visitDataManager.visitName,
                    visitDataManager.moduleId
                )
            }

            R.string.revoke_lost_follow -> showRevokeLostFollowDialog(visitDataManager.dataId)
            R.string.sign -> startSign()
            // The checks run in order. A visit without a dataId is refused. Then CAMERA and
            // RECORD_AUDIO must be granted, and then the float permission, which otherwise opens a
            // dialog pointing to the overlay settings. Only then are the VideoParams saved and the
            // video page started.
            R.string.video_follow_up -> {
                if (visitDataManager.dataId.isNullOrEmpty()) {
                    ToastUtils.showToast("请先创建访视后，再进行视频随访!")
                    return
                }
                if (!PermissionUtils.requestAllPermission(this, VIDEO_PERMISSIONS)) {
                    return
                }
                if (!PermissionUtils.checkFloatPermission(this)) {
                    showOutNormalDialog(getString(R.string.permission_err))
                    return
                }
                val lastInput = VideoParams(
                    dataId = visitDataManager.dataId,
                    patientId = visitDataManager.patientId,
                    visitId = visitDataManager.visitId,
                    patientName = visitDataManager.patientName,
                    visitName = visitDataManager.visitName
                )
                // These saved parameters are cleared again in showExitVideoDialog's confirm
                // action.
                PreferenceUtils.setVideoParams(lastInput)
                VideoFollowUpActivity.start(
                    this,
                    visitDataManager.dataId,
                    visitDataManager.patientId,
                    visitDataManager.patientName,
                    visitDataManager.visitId,
                    visitDataManager.visitName
                )
            }

            R.string.view_sign -> loadSignDetails()
            R.string.visit_back -> VisitRepulseActivity.start(this, visitDataManager.dataId)
            // Passing needs an extra confirmation; only onConfirm calls passVisit.
            R.string.visit_pass_btn -> {
                CommonDialog.showTipsDialog(
                    this,
                    "确定全部通过？",
                    listener = object : CommonDialog.ConfirmListener {
                        override fun onConfirm() {
                            passVisit()
                        }

                        override fun onCancel() {}
                    })
            }
        }
    }

    /**
     * Called only after createVisitData succeeds, so visitDataManager.dataId is the freshly
     * created or existing record. The image-collect ids come from imgCollect and are passed as
     * null if it is absent.
     */
    private fun openImageUpload() {
        L.d("VisitActivity", "visitDataManager.moduleId: ${visitDataManager.moduleId}")
        L.d("VisitActivity", "visitDataManager.visitName: ${visitDataManager.visitName}")
        L.d("VisitActivity", "visitDataManager.visitDateRange: ${visitDataManager.visitDateRange}")
        L.d("VisitActivity", "visitDataManager.patientId: ${visitDataManager.patientId}")
        L.d("VisitActivity", "visitDataManager.dataId: ${visitDataManager.dataId}")
        L.d("VisitActivity", "visitDataManager.hostId: ${visitDataManager.hostId}")
        val img = imgCollect
        VisitImageUploadActivity.start(
            this,
            visitDataManager.visitName,
            visitDataManager.visitDateRange,
            visitDataManager.patientId,
            img?.dataId,
            img?.moduleId,
            img?.hosId,
            img?.visitId,
            visitDataManager.dataId,
            visitDataManager.visitId
        )
    }

    /**
     * 提交已完善报告
     */
    fun submitPerfectReport() {
        showDialogLoad()
        VisitRepository().loadByRole(
            visitDataManager.dataId,
            object : MessageCallback<Any> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun onSuccessMessage(data: Any?, message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }
            }
        )
    }

    /**
     * With no dataId, module data is loaded even when there are no config menus; the toast only
     * tells the user the list is empty. With a dataId, the visit menu endpoint is used instead.
     */
    fun loadVisit() {
        if (visitDataManager.dataId.isNullOrEmpty()) {
            if (visitDataManager.configMenus.isNullOrEmpty()) {
                ToastUtils.showToast(getString(R.string.no_list_of_visit))
            }
            loadVisitModuleData()
        } else {
            loadMenuList()
        }
    }

    /**
     * The server check comes first. Only its success leads to the local key check, which then
     * opens either the pad or SMS verification.
     */
    fun startSign() {
        showDialogLoad()
        val projectId = Constants.UserCommon.getProjectBean()?.id
        val dataId = visitDataManager.dataId
        val userInfo = Constants.UserCommon.getUserInfo()
        PatientMode.getInstance().request(
            ApiClientHolder.getApiService().checkSign(
                projectId,
                dataId,
                userInfo?.userId
            ),
            object : ResponseCallback<Any> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: Any?) {
                    dismissDialogLoad()
                    checkSignatureKey()
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }
            }
        )
    }

    /**
     * Uses the first role in the project's role list and sends empty strings when the project or
     * role is missing. This is the load that sets selectedPosition, signatureId, dataJson and the
     * pass flag, all of which refreshMenuItems and signing read later.
     */
    fun loadMenuList() {
        val projectBean = Constants.UserCommon.getProjectBean()
        val roleListBean = projectBean?.roleList?.getOrNull(0)

        val userInfo = Constants.UserCommon.getUserInfo()
        val userId = userInfo?.userId
        val projectId = projectBean?.id ?: ""
        val dataId = visitDataManager.dataId
        val roleName = roleListBean?.roleName ?: ""
        val roleId = roleListBean?.id ?: ""

        PatientMode.getInstance().request(
            ApiClientHolder.getApiService().getVisitMenu(
                userId,
                projectId,
                dataId,
                roleName,
                roleId
            ),
            object : ResponseCallback<MenuList> {
                override fun success(data: MenuList?) {
                    dismissDialogLoad()
                    try {
                        if (!visitDataManager.childMenuList.isNullOrEmpty()) {
                            val configMenus = GsonHelper.getInstance().gson
                                .fromJson<MutableList<ConfigMenuXC>>(
                                    visitDataManager.childMenuList,
                                    object : TypeToken<MutableList<ConfigMenuXC>>() {}.type
                                )
                            visitDataManager.configMenus = configMenus
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The grid is rebuilt even when data is null, from the config menus alone,
                    // before the empty-response toast and early return.
                    adapter?.data?.clear()
                    showData(MenuConfigFilter.buildFollowMenus(data, visitDataManager.configMenus).filterNotNull())
                    if (data == null) {
                        ToastUtils.showToast(getString(R.string.no_return_list))
                        return
                    }

                    // Field mapping: dataStatus becomes selectedPosition, isShowVitPassBtn becomes
                    // uploadStatus, isShowSubmit becomes fieldCount and isEdit becomes pageIndex.
                    // pageIndex is later passed into the entry and photo pages.
                    permissions = data.permissions
                    imgCollect = data.imgCollect
                    showImageUploadEntry()
                    visitDataManager.dataJson = data.dataJson
                    visitDataManager.signatureId = data.signature_Id
                    visitDataManager.selectedPosition = data.dataStatus
                    visitDataManager.uploadStatus = data.isShowVitPassBtn
                    visitDataManager.fieldCount = data.isShowSubmit
                    visitDataManager.pageIndex = data.isEdit
                    commitEnabled = visitDataManager.selectedPosition == 0 || visitDataManager.selectedPosition == 1
                    visitDataManager.autoSubmit = data.isShowLostBtn == 1

                    // Runs after all flags are stored and before the lost-follow check, so the
                    // menu is already correct behind the dialog.
                    refreshMenuItems()

                    // dataStatus 99 opens the lost-follow dialog, and the flag keeps later reloads
                    // from opening it again.
                    if (!lostFollow && data.dataStatus == 99) {
                        lostFollow = true
                        showLostFollowDialog(data.lostFollowReason)
                    }
                    // Runs after showImageUploadEntry, so the counts land in the entry view just
                    // inflated; null counts show as 0.
                    showUploadCount(
                        data.quickEntryImgCount ?: 0,
                        data.abnormalCount ?: 0
                    )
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

    //拼接患者和访视参数
    fun appendVisitParams(url: String): String {
        // Adds a query string that starts with "?", so the URL is expected to have none yet.
        // Example: "base" with patientId P1 and visitId V1 gives
        // "base?patientId=P1&visitId=V1&device=and". A null id appears as the text "null".
        return "$url?patientId=${visitDataManager.patientId}&visitId=${visitDataManager.visitId}&device=and"
    }


    /**
     * 复制数据
     */
    private fun copyVisitData() {
        showDialogLoad()
        val projectBean = Constants.UserCommon.getProjectBean()
        val userInfo = Constants.UserCommon.getUserInfo()
        val userId = userInfo?.userId
        val roleId = RoleUtils.roleId
        PatientMode.getInstance().request(
            ApiClientHolder.getApiService().copyVisitData(
                projectBean?.id ?: "", userId, roleId,
                visitDataManager.patientId,
                visitDataManager.visitId,
                visitDataManager.dataId
            ),
            object : ResponseCallback<VisitCopyData> {
                override fun success(data: VisitCopyData?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(getString(R.string.copy_successful))
                    visitDataManager.dataId = data?.dataId
                    loadData(true)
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

    /**
     * Success shows the plain toast, turns commit off and reloads. In onResult, code 2 opens the
     * result dialog with the server message and any other code shows a toast. The page reloads
     * either way, and dismissing the code-2 dialog reloads once more.
     */
    private fun commitVisit() {
        showDialogLoad()
        val projectBean = Constants.UserCommon.getProjectBean()
        val roleListBean = projectBean?.roleList?.getOrNull(0)

        val roleName = roleListBean?.roleName ?: ""
        val roleId = roleListBean?.id ?: ""
        val dataId = visitDataManager.dataId
        val userInfo = Constants.UserCommon.getUserInfo()
        val userId = userInfo?.userId
        val projectId = projectBean?.id ?: ""

        PatientMode.getInstance().requestWithStatus(
            ApiClientHolder.getApiService().commitVisit(
                roleName, roleId, dataId, userId, projectId
            ),
            object : CodedResultCallback<Any> {
                override fun success(data: Any?) {
                    dismissDialogLoad()
                    showCommitResult(false, null)
                    commitEnabled = false
                    loadData(true)
                }

                override fun onResult(code: Int, message: String?) {
                    dismissDialogLoad()
                    if (code == 2) {
                        showCommitResult(true, message)
                    } else {
                        ToastUtils.showToast(message)
                    }
                    loadData(true)
                }

                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }
            }
        )
    }

    /**
     * Starts the H5 form for request code 1004; onActivityResult reads "dataId" from its result.
     * dataId may be null for a visit not yet created. hideRightButton is encoded by
     * ActivityLaunchFlags from false.
     */
    fun openEProForm(
        config: ConfigMenuXC,
        patientModuleParams: PatientModuleParams
    ) {
        val dataId = visitDataManager.dataId
        val hideRightButton = ActivityLaunchFlags.toFlag(false)
        AnkoInternals.internalStartActivityForResult(
            this,
            EProH5Activity::class.java,
            1004,
            arrayOf(
                "moduleId" to config.moduleId,
                "visitId" to visitDataManager.visitId,
                "patientId" to visitDataManager.patientId,
                "dataId" to dataId,
                "hideRightButton" to hideRightButton,
                "patientModuleParams" to patientModuleParams,
            )
        )
    }

    /**
     * Creates or fetches the visit record before the image upload page. moduleId falls back to the
     * first grid item's module and then to "". FamilyMemberId is sent only when present. A
     * non-empty returned dataId replaces the current one, and in UpdateAndJumpToImageUpload mode a
     * non-empty mongoId replaces mangoId before the upload page opens.
     */
    private fun createVisitData(mode: VisitSaveMode) {
        showDialogLoad()
        val params = LinkedHashMap<String, Any?>()
        params["patientId"] = visitDataManager.patientId
        params["visitId"] = visitDataManager.visitId
        val moduleId = if (!visitDataManager.moduleId.isNullOrEmpty()) {
            visitDataManager.moduleId
        } else {
            adapter?.data?.getOrNull(0)?.configMenuXC?.moduleId ?: ""
        }
        params["moduleId"] = moduleId
        if (!visitDataManager.familyMemberId.isNullOrEmpty()) {
            params["FamilyMemberId"] = visitDataManager.familyMemberId
        }

        PatientMode.getInstance().request(
            ApiClientHolder.getApiService().createEmptyVisit(params),
            object : ResponseCallback<CreateVisitResult> {
                override fun success(data: CreateVisitResult?) {
                    dismissDialogLoad()
                    data?.let {
                        // 保存 dataId 和 mangoId
                        if (it.dataId.isNotEmpty()) {
                            visitDataManager.dataId = it.dataId
                        }
                        if (mode == VisitSaveMode.UpdateAndJumpToImageUpload &&
                            it.mongoId.isNotEmpty()) {
                            visitDataManager.mangoId = it.mongoId
                        }
                        L.d("VisitActivity", "创建访视数据成功: dataId=${it.dataId}, mongoId=${it.mongoId}")

                        if (mode == VisitSaveMode.UpdateAndJumpToImageUpload) {
                            // 成功后跳转到影像上传页
                            openImageUpload()
                        }
                    } ?: run {
                        ToastUtils.showToast("创建访视数据失败：返回数据为空")
                    }
                }

                override fun fail(errorMsg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(errorMsg ?: "创建访视数据失败")
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    /**
     * Shows the dialog only for a live activity, when the date is not yet handled, no date dialog
     * is showing and a range has arrived. The range is read once more after the null check, for
     * the call.
     */
    private fun showVisitDateDialogIfNeeded() {
        if (fromNewPatient) return
        if (isFinishing || isDestroyed || visitDateConfirmed ||
            dateDialog?.isShowing == true || visitDateRange == null) return
        showVisitDateDialog(visitDateRange!!)
    }

    /**
     * Fetches the details for the signatureId stored by loadMenuList and shows them in
     * SignDetailsDialog.
     */
    fun loadSignDetails() {
        showDialogLoad()
        PatientMode.getInstance().loadSign(
            ApiClientHolder.getApiService().getSignDetails(
                visitDataManager.signatureId
            ),
            object : ResponseCallback<SignDataBean> {
                override fun success(data: SignDataBean?) {
                    dismissDialogLoad()
                    showSignDetails(data)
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

    /**
     * Example: count 3 with abnormalCount 2 shows "异常:2," then " 上传数:3," and " 去上传". count 0 shows
     * "暂无数据," and "去上传", with the abnormal view hidden.
     */
    @SuppressLint("SetTextI18n")
    private fun showUploadCount(
        count: Int,
        abnormalCount: Int = 0
    ) {
        //展示异常
        if (abnormalCount > 0) {
            abnormalCountView?.visibility = View.VISIBLE
            abnormalCountView?.text = "异常:$abnormalCount,"
        } else {
            abnormalCountView?.visibility = View.GONE
        }
        //展示上传数
        if (count > 0) {
            uploadCountView?.text = " 上传数:$count,"
            goUploadView?.text = " 去上传"
        } else {
            uploadCountView?.text = "暂无数据,"
            goUploadView?.text = "去上传"
        }
    }

    /**
     * 确认访视日期提示框
     */
    fun showVisitDateDialog(visitDateRange: String) {
        val dialog = Dialog(this, R.style.MyDialog)
        dateDialog = dialog
        val binding = DialogVisitDateConfirmBinding.inflate(LayoutInflater.from(this))

        binding.tvWarn.text = "请先确认关键日期，请及时填写。"

        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

        binding.tvWindowDate.text = visitDateRange
        // 未确认前默认日期为空
        selectedVisitDate = null
        binding.tvDate.text = "请选择"
        binding.tvDate.setOnClickListener {
            // The picker opens on the previously picked date, or with no calendar when none has
            // been picked.
            val calendar = selectedVisitDate?.let { date ->
                Calendar.getInstance().apply { time = date }
            }
            CommonDialog.pickerDate(this, 10000001, false, calendar) { date ->
                selectedVisitDate = dateFormat.parse(date)
                binding.tvDate.text = date
            }
        }

        dialog.setContentView(binding.root)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        binding.tvCancel.setOnClickListener {
            visitDateConfirmed = true
            dialog.dismiss()
        }
        binding.tvConfirm.setOnClickListener {
            val visitDate = selectedVisitDate
            if (visitDate == null) {
                ToastUtils.showToast("请选择访视日期")
                return@setOnClickListener
            }
            visitDateConfirmed = true
            quickTakePhotosViewModel.updateVisitDate(
                mutableMapOf<String, Any>(
                    "dataId" to visitDataManager.dataId.orEmpty(),
                    "visitId" to visitDataManager.visitId.orEmpty(),
                    "patientId" to visitDataManager.patientId.orEmpty(),
                    "visitDate" to dateFormat.format(visitDate)
                )
            )
        }

        dialog.show()

        // The width is the screen width minus two dp_20 margins. Example: on a 1080 px screen
        // where dp_20 resolves to 60 px, the dialog is 960 px wide.
        val window = dialog.window
        if (window != null) {
            window.decorView.setPadding(0, 0, 0, 0)
            window.decorView.background = ColorDrawable(Color.TRANSPARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(
                resources.displayMetrics.widthPixels -
                        resources.getDimensionPixelSize(R.dimen.dp_20) * 2,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Called on each resume. It fetches only when there is a patientId, the date is not yet
     * handled and no date dialog is open. The answer comes back through visitDateRangeLiveData,
     * not as a return value.
     */
    fun checkVisitDate() {
        if (fromNewPatient) return
        if (!visitDataManager.patientId.isNullOrEmpty() && !visitDateConfirmed) {
            if (dateDialog?.isShowing != true) {
                val params = mutableMapOf<String, Any>(
                    "projectId" to (Constants.UserCommon.getProjectBean()?.id ?: ""),
                    "patientId" to visitDataManager.patientId.orEmpty(),
                    "dataId" to visitDataManager.dataId.orEmpty(),
                    "visitId" to visitDataManager.visitId.orEmpty()
                )
                lifecycleScope.launch {
                    quickTakePhotosViewModel.fetchPatientData(params)
                }
            }
        }
    }

    /**
     * 签字详情
     */
    private fun showSignDetails(data: SignDataBean?) {
        if (data == null) return
        if (signDetailsDialog == null) signDetailsDialog = SignDetailsDialog(this)
        if (signDetailsDialog?.isShowing == false) {
            signDetailsDialog?.show()
            signDetailsDialog?.setData(data)
        }
    }

    /**
     * On success the loading dialog stays up, because fetchSignatureKey continues the chain and
     * closes it.
     */
    private fun checkVerifyCode(
        mobile: String,
        code: String
    ) {
        showDialogLoad()
        PatientMode.getInstance().request(
            ApiClientHolder.getApiService().checkSmsGeneral(
                mobile, code
            ),
            object : ResponseCallback<Any> {
                override fun subDis(d: Disposable?) {
                    addDisposables(d)
                }

                override fun success(data: Any?) {
                    //获取电子密钥
                    fetchSignatureKey()
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }
            }
        )
    }

    /**
     * A missing key, or a key stored on an earlier day, leads to SMS verification. A key stored
     * today opens the pad directly. An unparsable stored date also leads to verification.
     */
    private fun checkSignatureKey() {
        if (AppPreferences.signatureKey.isNullOrEmpty()) {
            showVerifyDialog()
            return
        }
        val date = TimeUtils.getDate(AppPreferences.signatureDate)
        if (date != null && TimeUtils.isSameDayOfMillis(date.time, Date().time)) {
            showSignPopup()
            return
        }
        showVerifyDialog()
    }

    /**
     * 访视缺失提示框
     */
    private fun showLostFollowDialog(reason: String?) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_visit_lost_follow, null)
        val dialog = Dialog(this, R.style.MyDialog)

        val dialogContentWidth = resources.displayMetrics.widthPixels -
                resources.getDimensionPixelSize(R.dimen.dp_20) * 2

        // 设置对话框的内容视图
        dialog.window?.apply {
            setContentView(dialogView)
            // 设置透明背景
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 设置对话框宽度
            setLayout(dialogContentWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // 防止点击对话框以外的区域关闭对话框
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        // 初始化对话框视图
        val tvDialogTitle = dialogView.findViewById<TextView>(R.id.tvDialogTitle)!!
        val tvReasonLabel = dialogView.findViewById<TextView>(R.id.tvReasonLabel)!!
        val tvReasonValue = dialogView.findViewById<TextView>(R.id.tvReasonValue)!!
        val tvTips = dialogView.findViewById<TextView>(R.id.tvTips)!!
        val tvClose = dialogView.findViewById<TextView>(R.id.tvClose)!!

        // 设置标题和内容
        tvDialogTitle.text = "访视缺失提示"
        tvReasonLabel.text = "访视缺失原因："
        tvReasonValue.text = if (reason.isNullOrEmpty()) getString(R.string.unknow) else reason

        // 构建提示文案
        val prefix = "访视缺失则访视内数据不可编辑，若需录入数据，可操作"
        val clickableText = "取消访视缺失"
        val suffix = "，再进入录入"
        val tips = prefix + clickableText + suffix
        val spannableString = SpannableString(tips)
        // Example: the prefix is 25 characters long, so the span covers indices 25 to 31, the six
        // characters of clickableText.
        val start = tips.indexOf(clickableText)
        val end = start + clickableText.length
        // The link is live only with the revoke permission and an editStatus other than 3;
        // otherwise the same text is only coloured grey.
        val isPermission = permissions?.revokeLostFollow == true &&
                visitDataManager.editStatus != 3
        spannableString.setSpan(
            ForegroundColorSpan(
                resources.getColor(
                    if (isPermission) R.color.main_color else R.color.black_99,
                    null
                )
            ),
            start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (isPermission) {
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        dialog.dismiss()
                        // Tapping the link hides this dialog and opens the revoke dialog.
                        // Cancelling there reopens this dialog directly, without going through the
                        // lostFollow flag.
                        showRevokeLostFollowDialog(visitDataManager.dataId) {
                            showLostFollowDialog(reason)
                        }
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvTips.movementMethod = LinkMovementMethod.getInstance()
            tvTips.highlightColor = Color.TRANSPARENT
        }
        tvTips.text = spannableString

        // 关闭按钮点击后退出访视页
        tvClose.setOnClickListener {
            dialog.dismiss()
            goBack()
        }

        // 显示对话框
        lostDialog = dialog
        dialog.show()
    }

    /**
     * An empty dataId only shows a toast. The dialog reuses the give-up layout with its reason row
     * hidden and asks for a non-blank explanation. Cancel runs onCancel, which reopens the
     * lost-follow dialog when called from there. A successful revoke reloads the page; because
     * lostFollow stays true, the lost-follow dialog does not open again automatically.
     */
    private fun showRevokeLostFollowDialog(
        dataId: String?,
        onCancel: (() -> Unit)? = null
    ) {
        if (dataId.isNullOrEmpty()) {
            ToastUtils.showToast("数据ID为空，无法撤销")
            return
        }
        val giveUpCollectLayout: View = LayoutInflater.from(this)
            .inflate(R.layout.giveup_collect_layout, null)
        val giveUpCollectDialog = Dialog(this, R.style.MyDialog)

        val dialogContentWidth = resources.displayMetrics.widthPixels -
                resources.getDimensionPixelSize(R.dimen.dp_20) * 2

        giveUpCollectDialog.window?.apply {
            setContentView(giveUpCollectLayout)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(dialogContentWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        giveUpCollectDialog.show()
        giveUpCollectDialog.setCancelable(false)
        giveUpCollectDialog.setCanceledOnTouchOutside(false)

        val etReason = giveUpCollectLayout.findViewById<EditText>(R.id.etReason)!!
        val tvDialogTitle = giveUpCollectLayout.findViewById<TextView>(R.id.tvDialogTitle)!!
        val llReason = giveUpCollectLayout.findViewById<LinearLayout>(R.id.llReason)!!
        val tvRemarkTitle = giveUpCollectLayout.findViewById<TextView>(R.id.tvRemarkTitle)!!

        tvRemarkTitle.text = "说明"
        tvDialogTitle.text = "取消访视缺失"
        llReason.visibility = View.GONE
        tvRemarkTitle.visibility = View.VISIBLE

        giveUpCollectLayout.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
            giveUpCollectDialog.dismiss()
            onCancel?.invoke()
        }
        giveUpCollectLayout.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            // The text is trimmed first, so an explanation of only spaces is rejected like an
            // empty one.
            val remark = etReason.text.toString().trim()
            if (remark.isEmpty()) {
                ToastUtils.showToast("请先填写说明!")
                return@setOnClickListener
            }
            giveUpCollectDialog.dismiss()
            // 点击“确定”后再执行撤销访视缺失的后端调用
            showDialogLoad()
            PatientMode.getInstance().request(
                ApiClientHolder.getApiService().revokeLostFollow(dataId, remark),
                object : ResponseCallback<Any> {
                    override fun success(data: Any?) {
                        dismissDialogLoad()
                        // 撤销成功后刷新访视数据
                        loadData(true)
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
    }

    /**
     * Uses the first role in the project's role list and sends "" for any missing value. Success
     * shows the server message and reloads, which rebuilds the menu.
     */
    private fun passVisit() {
        showDialogLoad()
        val projectBean = Constants.UserCommon.getProjectBean()
        val roleListBean = projectBean?.roleList?.getOrNull(0)
        val projectId = projectBean?.id ?: ""
        val dataId = visitDataManager.dataId ?: ""
        val userId = Constants.UserCommon.getUserInfo()?.userId ?: ""
        val roleId = roleListBean?.id ?: ""
        val roleName = roleListBean?.roleName ?: ""
        PatientMode.getInstance().requestWithMessage(
            ApiClientHolder.getApiService().passVisit(projectId, dataId, userId, roleId, roleName),
            object : MessageCallback<Any> {
                override fun onSuccessMessage(data: Any?, message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                    loadData(true)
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

    /**
     * Shown only when imgCollect exists and the project's isImageCollect is 3. Any earlier entry
     * is removed before a new one is inflated, so repeated loads do not stack entries. The counts
     * start at 0 until loadMenuList supplies the real ones. A tap creates or fetches the visit
     * record first and then opens the upload page.
     */
    private fun showImageUploadEntry() {
        if (imgCollect != null) {
            val projectBean = Constants.UserCommon.getProjectBean()
            if (projectBean?.isImageCollect == 3) {
                val layout = findViewById<FrameLayout>(R.id.fl_top_container)
                layout?.visibility = View.VISIBLE
                uploadEntryView?.let { layout?.removeView(it) }
                val entryView = LayoutInflater.from(this)
                    .inflate(R.layout.layout_visit_image_upload_entry, layout, false)
                layout?.addView(entryView)
                uploadEntryView = entryView
                uploadCountView = entryView.findViewById(R.id.tv_upload_count)
                goUploadView = entryView.findViewById(R.id.tv_go_upload)
                abnormalCountView = entryView.findViewById(R.id.tv_abnormal_count)
                val uploadLayout = entryView.findViewById<LinearLayout>(R.id.ll_visit_image_upload)
                showUploadCount(0, 0)
                uploadLayout?.setOnClickListener {
                    createVisitData(VisitSaveMode.UpdateAndJumpToImageUpload)
                }
            }
        }
    }

    /**
     * Confirming opens the system overlay-permission settings screen. The listener and texts are
     * set again on every call, and the dialog is shown only if not already visible.
     */
    fun showOutNormalDialog(str: String) {
        if (overlayPermissionDialog == null) overlayPermissionDialog = TipsDialog(this)
        overlayPermissionDialog?.setCanceledOnTouchOutside(false)
        overlayPermissionDialog?.setContentTextAndRefresh(str)
        overlayPermissionDialog?.setConfirmListener {
            val settingIntent = Intent()
            settingIntent.action = "android.settings.action.MANAGE_OVERLAY_PERMISSION"
            startActivity(settingIntent)
            overlayPermissionDialog?.dismiss()
        }
        overlayPermissionDialog?.setCancelTextAndRefresh(getString(R.string.cancel))
        overlayPermissionDialog?.setConfirmTextAndRefresh(getString(R.string.go_open_p))
        overlayPermissionDialog?.setShowCancelAndRefresh(true)
        if (!overlayPermissionDialog!!.isShowing) {
            overlayPermissionDialog?.show()
        }
    }

    enum class VisitSaveMode {
        UpdateAndJumpToImageUpload
    }

    companion object {
        @JvmField
        val VIDEO_PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        const val REQUEST_FINISH_VISIT = 1003
    }
}
