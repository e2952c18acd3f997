/*
 * Shows the modules of one visit in a two-column grid and offers role-dependent actions in a popup
 * menu on the right. Each resume or pull-to-refresh goes through loadMenuConfig, which reads the
 * local menu configuration and pulls it from ConfigLoader once if it is missing. It then loads
 * either the module id list (no dataId yet) or the server menu for the record (dataId present);
 * both paths refill the list and rebuild the menu entries. Record ids and server flags live in
 * visitDataManager, which loads write and menus, actions and navigation read. Signing runs as one
 * chain: server check, key check, optional SMS verification and key fetch, drawing on a pad, image
 * upload, document signing, then signVisit.
 */
package com.lordator.red.trail.ui.visit.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.home.RAConfig
import com.lordator.red.trail.bean.http.VisitModuleResponse
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.bean.user.ProjectBean
import com.lordator.red.trail.bean.user.UserInfoBean
import com.lordator.red.trail.bean.visit.ConfigMenuXC
import com.lordator.red.trail.bean.visit.FollowMenuAndDataXc
import com.lordator.red.trail.bean.visit.MenuChild
import com.lordator.red.trail.bean.visit.MenuItem
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.bean.visit.SignDataBean
import com.lordator.red.trail.bean.visit.VisitCopyData
import com.lordator.red.trail.bean.visit.VisitNameBean
import com.lordator.red.trail.ui.base.activity.BaseRecActivity
import com.lordator.red.trail.ui.operate.activity.OperateHistoryActivity
import com.lordator.red.trail.ui.picture.AddFollowUpVisitPictureActivity
import com.lordator.red.trail.ui.picture.EditFollowUpVisitPictureActivity
import com.lordator.red.trail.ui.visit.adapter.VisitAdapter
import com.lordator.red.trail.ui.visit.pop.RightWindow
import com.lordator.red.trail.ui.visit.weight.SignDetailsDialog
import com.lordator.red.trail.ui.visit.weight.VerifyDialog
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ImageUtil
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.lordator.red.trail.utils.Utils
import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.Disposable
import app.callback2.CodedResultCallback
import app.callback2.MessageCallback
import app.callback2.PushListener
import app.callback2.ResponseCallback
import app.zenvira.AppPreferences
import app.zenvira.ConfigLoader
import app.zenvira.GsonHelper
import app.form2.InputValidator
import app.submit.AfterSubmissionNavigator
import app.addpatient.AddPatientNavigator
import app.menu.MenuConfigFilter
import app.visit.VisitNavigator
import app.visit.VisitIntentArgs
import visit.VisitRepository
import kotlinx.coroutines.launch
import java.util.Date

/**
 * 访视子表
 */
class VisitChildActivity :
    BaseRecActivity<FollowMenuAndDataXc>() {
    /**
     * Assigned only in initIntent from the launching Intent; as a lateinit property, any read
     * before that throws. It is the shared mutable state of the screen: server loads store flags
     * in it, buildMenuItems reads them, and the dataId and mangoId it holds are returned to the
     * caller by goBack.
     */
    private lateinit var visitDataManager: VisitIntentArgs
    /**
     * Created on the first icon click and then reused, so its item listener is attached only once.
     */
    private var rightWindow: RightWindow? = null
    /**
     * Set when a remote config pull starts, and set back to false nowhere in this class. As a
     * result, loadMenuConfig pulls at most once per activity instance, and a later miss ends with
     * a failure toast instead.
     */
    private var isPullingConfig: Boolean = false
    /**
     * True only when the server menu reports dataStatus 0 or 1. It is set false after a module-id
     * load with no data, after a successful commit and when the commit tips dialog is dismissed.
     * buildMenuItems offers the commit entry only while it is true.
     */
    private var isCommitEnabled: Boolean = false
    /**
     * Created on first use and reused; showSignDetails does not show it again while it is already
     * open.
     */
    private var signDetailsDialog: SignDetailsDialog? = null
    /**
     * Created by showVerifyDialog. sendVerifyCode and fetchSignKey act on it only when it exists
     * and is showing.
     */
    private var verifyDialog: VerifyDialog? = null
    /**
     * Built once in showSignPopup. It is also dismissed when the server rejects the stored
     * signature key.
     */
    private var signPopupWindow: PopupWindow? = null
    /**
     * Found in the popup layout. Its bitmap is read when the user confirms the signature.
     */
    private var signaturePad: SignaturePad? = null
    /**
     * Decides whether the confirm step in showSignConfirmDialog may go on. Only the pad listener
     * in showSignPopup writes it.
     */
    private var hasSigned: Boolean = false
    /**
     * Built once. Its positive button reads signaturePad at click time, not at build time.
     */
    private var signConfirmDialog: AlertDialog? = null
    /**
     * Shows the message for commit result code 2. Dismissing it disables commit and reloads.
     */
    private var tipsDialog: TipsDialog? = null
    /**
     * Toggled open and closed by the header's right-hand text.
     */
    private var reportCompleteDialog: TipsDialog? = null
    companion object {
        /**
         * Request code for the loss screen. A RESULT_OK returned with this code also closes this
         * screen (see onActivityResult).
         */
        const val REQUEST_CODE_VISIT = 1003
    }
    /**
     * 加载访视名称
     */
    private fun loadVisitName() {
        // Fetches the visit name for the current dataId. Only a non-empty name replaces the held
        // name and refreshes the header description, so a failure or a blank name leaves the
        // header unchanged.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getVisitName(visitDataManager.dataId),
            object : ResponseCallback<VisitNameBean?> {
                override fun success(data: VisitNameBean?) {
                    val visitName: String? = data?.visitName
                    if (!visitName.isNullOrEmpty()) {
                        visitDataManager.visitName = visitName
                        this@VisitChildActivity.setupHeadDesc()
                    }
                }

                // Each request hands its Disposable to the base activity through addDisposables;
                // every call in this class does the same.
                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }

                // Failures are ignored here, and visitName keeps its current value.
                override fun fail(message: String?) {
                }
            }
        )
    }

    /**
     * 从接口中获取随访访视菜单，和本地菜单进行比对找到想要的菜单
     */
    private fun loadVisitMenus() {
        // 获取登录用户信息和项目信息
        val userCommon = Constants.UserCommon
        // Only the first role of the project is sent. With no project or an empty role list, the
        // role name and role id go out as empty strings.
        val projectBean: ProjectBean? = userCommon.getProjectBean()
        val roleBean: ProjectBean.RoleListBean? = projectBean?.roleList?.getOrNull(0)
        // Used when a dataId exists. The response carries both the menu and the record status
        // flags stored below.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getVisitMenu(
                userCommon.getUserInfo()?.userId,
                projectBean?.id ?: "",
                visitDataManager.dataId,
                roleBean?.roleName ?: "",
                roleBean?.id ?: ""
            ),
            object : ResponseCallback<MenuList> {
                override fun success(data: MenuList?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    try {
                        // When childMenuList is given, it holds a JSON list of ConfigMenuXC that
                        // replaces configMenus read from local configuration. onListItemClick
                        // produces such JSON for menus that have children.
                        if (!visitDataManager.childMenuList.isNullOrEmpty()) {
                            visitDataManager.configMenus = (
                                GsonHelper.getInstance().getGson().fromJson(
                                    visitDataManager.childMenuList,
                                    object :
                                        TypeToken<MutableList<ConfigMenuXC?>?>() {
                                    }.type
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // If the JSON cannot be parsed, configMenus keeps the values read from
                        // local configuration.
                        e.printStackTrace()
                    }
                    // The list is cleared and refilled before the null check. A null response
                    // therefore still replaces the grid with whatever buildFollowMenus returns for
                    // it.
                    adapter?.data?.clear()
                    showData(MenuConfigFilter.buildFollowMenus(data, visitDataManager.configMenus).filterNotNull())
                    // On null, the status fields keep their previous values and buildMenuItems
                    // does not run again.
                    if (data == null) {
                        ToastUtils.showToast(getString(R.string.no_return_list))
                        return
                    }
                    // The server flags are stored under different names: dataStatus goes to
                    // selectedPosition, isShowVitPassBtn to uploadStatus, isShowSubmit to
                    // fieldCount and isEdit to pageIndex. buildMenuItems and the navigation calls
                    // read them back under these names.
                    visitDataManager.dataJson = data.dataJson
                    visitDataManager.signatureId = data.signature_Id
                    visitDataManager.selectedPosition = data.dataStatus
                    visitDataManager.uploadStatus = data.isShowVitPassBtn
                    visitDataManager.fieldCount = data.isShowSubmit
                    visitDataManager.pageIndex = data.isEdit
                    // Commit is offered only for selectedPosition 0 or 1. For example, dataStatus
                    // 2 makes this false, and the commit entry is left out.
                    isCommitEnabled =
                        (visitDataManager.selectedPosition == 0) or (visitDataManager.selectedPosition == 1)
                    // True only when isShowLostBtn is exactly 1. It gates the loss entry in
                    // buildMenuItems.
                    visitDataManager.autoSubmit = data.isShowLostBtn == 1
                    // Runs after every flag above is stored, so the menu reflects this response.
                    buildMenuItems()
                }

                // A failure shows the message and leaves both the list and the flags unchanged.
                override fun fail(message: String?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }
            }
        )
    }

    /**
     * 加载id集合，和本地配置进行比对找到想要的菜单
     */
    private fun loadVisitModule() {
        // Used when there is no dataId yet. The server returns only which menu ids to show for
        // this patient and visit.
        val visitRepository: VisitRepository = VisitRepository()
        val patientId: String? = visitDataManager.patientId
        visitRepository.loadVisitData(
            patientId,
            visitDataManager.visitId,
            object : ResponseCallback<VisitModuleResponse.VisitData?> {
                override fun success(data: VisitModuleResponse.VisitData?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    L.d("moduleTag", "data:$data")
                    // With no data, commit is disabled and the menu entries are rebuilt, but the
                    // list is not touched, so the grid keeps its previous content.
                    if (data == null) {
                        this@VisitChildActivity.isCommitEnabled = false
                        this@VisitChildActivity.buildMenuItems()
                        return
                    }
                    try {
                        // Same childMenuList override as in loadVisitMenus, applied before the ids
                        // are matched.
                        if (!this@VisitChildActivity.visitDataManager.childMenuList
                                .isNullOrEmpty()
                        ) {
                            this@VisitChildActivity.visitDataManager.configMenus = (
                                GsonHelper.getInstance().getGson().fromJson(
                                    this@VisitChildActivity.visitDataManager.childMenuList,
                                    object : TypeToken<MutableList<ConfigMenuXC?>?>() {}.type
                                )
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    L.d(
                        "moduleTag",
                        "IsShowLostBtn:" +
                                data.isShowLostBtn + ",IsShowSubmit:" + data.isShowSubmit
                    )
                    // Only the loss and submit flags come from this response. selectedPosition,
                    // uploadStatus, pageIndex and signatureId keep their earlier values.
                    this@VisitChildActivity.visitDataManager.autoSubmit = data.isShowLostBtn == 1
                    this@VisitChildActivity.visitDataManager.fieldCount = data.isShowSubmit
                    adapter?.data?.clear()
                    // buildFollowMenusByIds matches showMenuIdsList against configMenus, and nulls
                    // are dropped before showData.
                    this@VisitChildActivity.showData(
                        MenuConfigFilter.buildFollowMenusByIds(
                            data.showMenuIdsList,
                            this@VisitChildActivity.visitDataManager.configMenus
                        ).filterNotNull()
                    )
                    // isCommitEnabled is not recomputed on this path, so the commit entry depends
                    // on the value left by an earlier load.
                    this@VisitChildActivity.buildMenuItems()
                }

                // A failure only hides the loading dialog; no message is shown.
                override fun fail(message: String?) {
                    this@VisitChildActivity.dismissDialogLoad()
                }

                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }
            }
        )
    }

    /**
     * Picks the load path by dataId. Null or empty means no record yet and runs loadVisitModule;
     * otherwise loadVisitMenus runs. Example: a new visit with a null dataId takes the module
     * path, and after copyVisit stores the returned dataId, the next reload takes the menu path.
     */
    private fun loadVisitContent() {
        if (visitDataManager.dataId.isNullOrEmpty()) {
            // The toast warns about an empty menu configuration, but the module load still runs.
            if (visitDataManager.configMenus.isNullOrEmpty()) {
                ToastUtils.showToast(this.getString(R.string.no_list_of_visit))
            }
            loadVisitModule()
        } else {
            loadVisitMenus()
        }
    }

    /**
     * 加载菜单配置信息
     */
    fun loadMenuConfig(enableLoading: Boolean = true) {
        // enableLoading is false only when loadData calls in, so the loading dialog is skipped for
        // that reload.
        if (enableLoading) {
            showDialogLoad()
        }
        // Local configuration for visitId is read again on every call. This is how the recursive
        // call after a successful pull picks up the fresh config.
        visitDataManager.configMenus = Utils.getConfigMenu(visitDataManager.visitId)?.toMutableList()
        // With nothing stored, the first call starts a remote pull and sets isPullingConfig. Any
        // later call that still finds nothing shows the failure toast instead of pulling again.
        if (visitDataManager.configMenus == null) {
            if (isPullingConfig) {
                dismissDialogLoad()
                ToastUtils.showToast(this.getString(R.string.pull_config_failed))
            } else {
                isPullingConfig = true
                ConfigLoader.loadConfig(object : ResponseCallback<RAConfig> {
                    override fun success(data: RAConfig?) {
                        this@VisitChildActivity.dismissDialogLoad()
                        // After a successful pull the method calls itself with the loading dialog
                        // on. Trace: if the config is still missing, isPullingConfig is already
                        // true, so the second pass stops with the toast rather than looping.
                        finishRefreshAndLoad()
                        this@VisitChildActivity.loadMenuConfig()
                    }

                    // A failed pull only hides the loading dialog; finishRefreshAndLoad is called
                    // only on success.
                    override fun fail(message: String?) {
                        this@VisitChildActivity.dismissDialogLoad()
                    }

                    override fun subDis(c: Disposable?) {
                        addDisposables(c)
                    }
                })
            }
        } else {
            // Config is present, so the record content loads.
            this.loadVisitContent()
        }
    }

    /**
     * 判断提交
     */
    private fun commitVisit() {
        showDialogLoad()
        val userCommon = Constants.UserCommon
        val projectBean: ProjectBean? = userCommon.getProjectBean()
        // Same first-role rule as loadVisitMenus: missing values are sent as empty strings.
        val roleBean: ProjectBean.RoleListBean? = projectBean?.roleList?.getOrNull(0)
        // Non-success outcomes arrive in onResult together with their code.
        PatientMode.getInstance().loadBaseWithCode(
            ApiClientHolder.getApiService().commitVisit(
                roleBean?.roleName ?: "",
                roleBean?.id ?: "",
                visitDataManager.dataId,
                userCommon.getUserInfo()?.userId,
                projectBean?.id ?: ""
            ),
            object : CodedResultCallback<Any?> {
                override fun onResult(code: Int, message: String?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    // Code 2 shows the message in a tips dialog that only has a confirm button;
                    // any other code shows a toast. The reload below runs in both cases.
                    if (code == 2) {
                        this@VisitChildActivity.showTipsDialog(true, message)
                    } else {
                        ToastUtils.showToast(message)
                    }
                    this@VisitChildActivity.loadMenuConfig()
                }

                // On success a short toast is shown through showTipsDialog(false, null), commit is
                // disabled and the screen reloads.
                override fun success(data: Any?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    this@VisitChildActivity.showTipsDialog(false, null)
                    this@VisitChildActivity.isCommitEnabled = false
                    this@VisitChildActivity.loadMenuConfig()
                }

                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }
            }
        )
    }

    /**
     * Asks the server to copy visit data into this record. On success the returned dataId becomes
     * the current record, so the reload takes the loadVisitMenus path. A null response sets dataId
     * to null, which sends the reload down the loadVisitModule path instead.
     */
    private fun copyVisit() {
        showDialogLoad()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService()
                .copyVisitData(
                    Constants.UserCommon.getProjectBean()?.id ?: "",
                    Constants.UserCommon.getUserInfo()?.userId,
                    RoleUtils.getRoleId(),
                    visitDataManager.patientId,
                    visitDataManager.visitId,
                    visitDataManager.dataId
                ),
            object : ResponseCallback<VisitCopyData?> {
                override fun success(data: VisitCopyData?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    ToastUtils.showToast(this@VisitChildActivity.getString(R.string.copy_successful))
                    visitDataManager.dataId = data?.dataId
                    this@VisitChildActivity.loadMenuConfig()
                }

                override fun fail(message: String?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }
            }
        )
    }

    /**
     * Loads the existing signature for signatureId and shows it; showSignDetails ignores a null
     * result.
     */
    private fun fetchSignDetails() {
        showDialogLoad()
        PatientMode.getInstance().loadSign(
            ApiClientHolder.getApiService().getSignDetails(visitDataManager.signatureId),
            object : ResponseCallback<SignDataBean?> {
                override fun success(data: SignDataBean?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    this@VisitChildActivity.showSignDetails(data)
                }

                override fun fail(message: String?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }
            }
        )
    }

    /**
     * 设置菜单条目,展示右边导航和操作执行按钮
     */
    private fun buildMenuItems() {
        val projectBean: ProjectBean? = Constants.UserCommon.getProjectBean()
        // The entry list is rebuilt from scratch on every call. The order of the adds below is the
        // order in the popup.
        visitDataManager.menuItems.clear()
        // The pass-all entry depends only on uploadStatus (isShowVitPassBtn) being 1, whatever the
        // role.
        if (visitDataManager.uploadStatus == 1) {
            visitDataManager.menuItems.add(MenuItem(R.string.visit_pass_btn, R.drawable.visit_pass))
        }
        // CRA and PM users get only the send-back entry from this block, and only when
        // selectedPosition is 2 and editStatus is not 3. Sign, quick photo, commit, loss and copy
        // are never added for them.
        if (RoleUtils.isCRA || RoleUtils.isPM) {
            if (visitDataManager.selectedPosition == 2) {
                if (visitDataManager.editStatus != 3) {
                    visitDataManager.menuItems.add(MenuItem(R.string.visit_back, R.drawable.visit_back))
                }
            }
        } else {
            // For PI users, the sign entries need a selectedPosition other than 0 and 1 and an
            // editStatus other than 99. With no signatureId, Sign is added unless editStatus is 3;
            // otherwise View Sign is added. Example: selectedPosition 2, editStatus 0 and a null
            // signatureId give Sign.
            if (RoleUtils.isPI) {
                if (visitDataManager.selectedPosition != 0) {
                    if (visitDataManager.selectedPosition != 1) {
                        if (visitDataManager.editStatus == 99) {
                        } else {
                            if (visitDataManager.signatureId.isNullOrEmpty()) {
                                if (visitDataManager.editStatus != 3) {
                                    visitDataManager.menuItems.add(MenuItem(R.string.sign, R.drawable.sign))
                                }
                            } else {
                                visitDataManager.menuItems.add(MenuItem(R.string.view_sign, R.drawable.sign))
                            }
                        }
                    }
                }
            }
            L.d("configTag", "QuickPhoto:" + Constants.Config.config?.quickPhoto)
            // Quick photo appears when the global config's quickPhoto is 1.
            if (Constants.Config.config?.quickPhoto == 1) {
                if (!(RoleUtils.isCRA || RoleUtils.isPM)) {
                    visitDataManager.menuItems.add(MenuItem(R.string.quick_photo, R.drawable.visit_camera))
                }
            }
            // Commit needs isCommitEnabled, fieldCount (isShowSubmit) equal to 1, and an
            // editStatus other than 3.
            if (isCommitEnabled) {
                if (visitDataManager.fieldCount == 1) {
                    if (visitDataManager.editStatus != 3) {
                        visitDataManager.menuItems.add(MenuItem(R.string.commit_title, R.drawable.visit_commit))
                    }
                }
            }
            // Loss needs autoSubmit (isShowLostBtn 1), an editStatus other than 3 and a visitType
            // other than 1.
            if (visitDataManager.autoSubmit) {
                if (visitDataManager.editStatus != 3) {
                    if (visitDataManager.visitType != 1) {
                        visitDataManager.menuItems.add(MenuItem(R.string.loss, R.drawable.visit_commit))
                    }
                }
            }
            // Copy is offered to CRC users only when selectedPosition is not 2, pendingStatus is 2
            // and pendingMode is 1.
            if (RoleUtils.isCRC()) {
                if (visitDataManager.selectedPosition != 2) {
                    if (visitDataManager.pendingStatus == 2) {
                        if (visitDataManager.pendingMode == 1) {
                            visitDataManager.menuItems.add(MenuItem(R.string.copy_data, R.drawable.copy))
                        }
                    }
                }
            }
        }
        // Operation history is shown to every role whenever selectedPosition is neither 0 nor 1.
        if (visitDataManager.selectedPosition != 0) {
            if (visitDataManager.selectedPosition != 1) {
                visitDataManager.menuItems.add(MenuItem(R.string.operate_history, R.drawable.opera_icon))
            }
        }
        // The telephone follow-up entry needs the project's isTelFollow to be 1 and an existing
        // dataId.
        if (projectBean?.isTelFollow == 1) {
            if (!visitDataManager.dataId.isNullOrEmpty()) {
                visitDataManager.menuItems.add(MenuItem(R.string.add_void, R.drawable.visit_commit))
            }
        }
        // The header menu icon is visible only while there is at least one entry.
        this.setHeadImageVisible(visitDataManager.menuItems.size != 0)
    }

    /**
     * 点击完善报告，提交审核
     */
    private fun requestReportSubmit() {
        // Started from the report-complete dialog. It shows the server message on success or
        // failure and does not reload.
        showDialogLoad()
        VisitRepository().loadByRole(
            visitDataManager.dataId,
            object : MessageCallback<Any> {
                override fun onSuccessMessage(data: Any?, msg: String?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    ToastUtils.showToast(msg)
                }

                override fun fail(message: String?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }
            }
        )
    }

    /**
     * First step of the signing chain: a server check for this record and user. Only success moves
     * on to the local key check.
     */
    private fun requestSignVerify() {
        showDialogLoad()
        val userCommon = Constants.UserCommon
        val projectBean: ProjectBean? = userCommon.getProjectBean()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().checkSign(
                projectBean?.id,
                visitDataManager.dataId,
                userCommon.getUserInfo()?.userId
            ),
            object : ResponseCallback<Any?> {
                override fun success(data: Any?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    this@VisitChildActivity.checkSignKeyValidity()
                }

                override fun fail(message: String?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }
            }
        )
    }

    /**
     * A stored key is reused only if its saved date parses and falls on today. Example: a key
     * saved today opens the pad directly; a key saved yesterday, an empty key or a date that
     * cannot be parsed opens SMS verification instead.
     */
    private fun checkSignKeyValidity() {
        if (!AppPreferences.getSignatureKey().isNullOrEmpty()) {
            val parsedDate: Date? = TimeUtils.getDate(AppPreferences.getSignatureDate())
            if (parsedDate != null) {
                if (TimeUtils.isSameDayOfMillis(parsedDate.getTime(), Date().getTime())) {
                    this.showSignPopup()
                    return
                }
            }
            this.showVerifyDialog()
        } else {
            this.showVerifyDialog()
        }
    }

    /**
     * Dispatches on the string resource id that titles the MenuItem, so the ids added in
     * buildMenuItems must match the branches here. Unknown ids do nothing.
     */
    private fun handleMenuAction(titleRes: Int) {
        when (titleRes) {
            R.string.sign -> {
                requestSignVerify()
            }

            R.string.view_sign -> {
                fetchSignDetails()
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

            // Asks for confirmation before passVisit; cancel does nothing.
            R.string.visit_pass_btn -> {
                CommonDialog.showTipsDialog(
                    this,
                    "确定全部通过？",
                    listener = object : CommonDialog.ConfirmListener {
                        override fun onConfirm() {
                            passVisit()
                        }

                        override fun onCancel() {
                        }
                    }
                )
            }

            R.string.add_void -> {
                TelephoneFollowUpActivity.start(
                    this, visitDataManager.patientId,
                    visitDataManager.dataId, visitDataManager.visitId,
                    visitDataManager.telFollowEditable
                )
            }

            R.string.copy_data -> {
                copyVisit()
            }

            // Opened for result with REQUEST_CODE_VISIT, so a RESULT_OK from the loss screen also
            // closes this screen.
            R.string.loss -> {
                LossActivity.start(
                    this,
                    visitDataManager.visitId,
                    visitDataManager.patientId,
                    visitDataManager.dataId,
                    REQUEST_CODE_VISIT
                )
            }

            R.string.operate_history -> {
                OperateHistoryActivity.start(this, visitDataManager.dataId)
            }

            R.string.visit_back -> {
                VisitRepulseActivity.start(this, visitDataManager.dataId)
            }

            R.string.commit_title -> {
                commitVisit()
            }

            else -> {}
        }
    }

    /**
     * Missing ids and role values are sent as empty strings. Success shows the server message and
     * reloads; failure only shows a toast.
     */
    private fun passVisit() {
        showDialogLoad()
        val userCommon = Constants.UserCommon
        val projectBean: ProjectBean? = userCommon.getProjectBean()
        val roleBean: ProjectBean.RoleListBean? = projectBean?.roleList?.getOrNull(0)
        PatientMode.getInstance().loadBaseSimple(
            ApiClientHolder.getApiService().passVisit(
                projectBean?.id ?: "",
                this.visitDataManager.dataId ?: "",
                userCommon.getUserInfo()?.userId ?: "",
                roleBean?.id ?: "",
                roleBean?.roleName ?: ""
            ),
            object : MessageCallback<Any?> {
                override fun onSuccessMessage(data: Any?, msg: String?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    ToastUtils.showToast(msg)
                    this@VisitChildActivity.loadMenuConfig()
                }

                override fun fail(message: String?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        L.d(
            "patientResultTag",
            "requestCode:$requestCode,resultCode:$resultCode"
        )
        // Request 200 covers the form and photo screens opened from onListItemClick. Their returned
        // ids replace the held ones only when non-empty, so an empty extra never erases an
        // existing record id.
        if ((requestCode == 200) && (resultCode == RESULT_OK)) {
            if (data != null) {
                val dataId: String? = data.getStringExtra("data_id")
                val mangoId: String? = data.getStringExtra("mango_id")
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
                // Reloads the list with the updated ids. A null Intent skips both the id update
                // and this reload.
                this.startLoading()
            }
        } else if ((requestCode == REQUEST_CODE_VISIT) && (resultCode == RESULT_OK)) {
            // The loss flow finished, so this screen closes as well.
            this.finish()
        }
    }

    /**
     * Toggles the confirmation dialog: it opens if hidden and is dismissed otherwise. The confirm
     * listener is attached again on each click, replacing the previous one. Title, content and
     * buttons are set after show() through the refresh setters.
     */
    override fun onRightTextClick() {
        if (reportCompleteDialog == null) {
            reportCompleteDialog = TipsDialog(this)
        }
        reportCompleteDialog?.setConfirmListener {
            reportCompleteDialog?.dismiss()
            requestReportSubmit()
        }
        // A null dialog counts as not showing because of the true default.
        if (reportCompleteDialog?.isShowing()?.not() ?: true) {
            reportCompleteDialog?.show()
            reportCompleteDialog?.setTitleTextAndRefresh("提示")
            reportCompleteDialog?.setContentTextAndRefresh("确定已完善报告吗？")
            reportCompleteDialog?.setConfirmTextAndRefresh("确定")
            reportCompleteDialog?.setShowCancelAndRefresh(true)
        } else {
            reportCompleteDialog?.dismiss()
        }
    }

    /**
     * The countdown starts only if the send succeeds and the dialog is still open; a failed send
     * shows the message and starts no countdown.
     */
    private fun sendVerifyCode(phone: String?) {
        showDialogLoad()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().sendGeneralCode(phone),
            object : ResponseCallback<Any?> {
                override fun success(data: Any?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    if (this@VisitChildActivity.verifyDialog != null) {
                        if (this@VisitChildActivity.verifyDialog!!.isShowing) {
                            this@VisitChildActivity.verifyDialog!!.startCountDown()
                        }
                    }
                }

                override fun fail(message: String?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }
            }
        )
    }

    /**
     * On success the loading dialog stays up and fetchSignKey continues the chain. That step hides
     * the dialog when its own request ends.
     */
    private fun verifyMobileCode(mobile: String, code: String) {
        showDialogLoad()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().checkSmsGeneral(mobile, code),
            object : ResponseCallback<Any?> {
                override fun success(data: Any?) {
                    this@VisitChildActivity.fetchSignKey()
                }

                override fun fail(message: String?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }
            }
        )
    }

    /**
     * Registers for a signature key. An empty key ends the chain without a message. Otherwise the
     * key and today's date as yyyy-MM-dd are stored, which checkSignKeyValidity later compares
     * with the current day; then the verify dialog closes and the pad opens.
     */
    private fun fetchSignKey() {
        val requestParams: MutableMap<String, Any?> = HashMap<String, Any?>()
        requestParams["userId"] =
            Constants.UserCommon.getUserInfo()?.userId
        // Same device value that submitSignImage sends.
        requestParams["device"] = "2"
        PatientMode.getInstance().loadSign(
            ApiClientHolder.getApiService().signRegister(requestParams), object : ResponseCallback<String?> {
                override fun success(signKey: String?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    if (signKey.isNullOrEmpty()) {
                        return
                    }
                    AppPreferences.setSignatureKey(signKey)
                    val formattedDate: String =
                        TimeUtils.dataToStr(Date(), "yyyy-MM-dd")
                    AppPreferences.setSignatureDate(formattedDate)
                    ToastUtils.showToast("获取签名密钥成功")
                    if (this@VisitChildActivity.verifyDialog != null) {
                        if (this@VisitChildActivity.verifyDialog!!.isShowing) {
                            this@VisitChildActivity.verifyDialog!!.dismiss()
                        }
                    }
                    this@VisitChildActivity.showSignPopup()
                }

                override fun fail(message: String?) {
                    this@VisitChildActivity.dismissDialogLoad()
                }

                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }
            })
    }

    /**
     * Dims or restores the whole activity window. showSignPopup sets 0.75, and the popup's dismiss
     * listener sets 1, so every way of closing the popup restores full opacity.
     */
    fun setWindowAlpha(alpha: Float) {
        val params: WindowManager.LayoutParams = getWindow().getAttributes()
        params.alpha = alpha
        getWindow().setAttributes(params)
    }

    private fun showSignConfirmDialog() {
        // hasSigned is set by onStartSigning in showSignPopup and set again by onSigned. This check
        // reads it as it stands when confirm is pressed.
        if (!hasSigned) {
            ToastUtils.showToast("您还未签字，请先签字!")
            return
        }
        // Built once. The positive listener reads signaturePad when clicked, so it saves whatever
        // is drawn at that moment.
        if (signConfirmDialog == null) {
            signConfirmDialog = AlertDialog.Builder(
                this,
                android.R.style.Theme_Material_Light_Dialog_Alert
            )
                .setMessage(getString(R.string.confirm_sign))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(
                    R.string.confirm,
                    object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            signConfirmDialog?.dismiss()
                            // A null bitmap does nothing. Otherwise the bitmap is saved to a file
                            // and its path is uploaded, and the loading dialog stays up until the
                            // upload callback or the later signing request ends.
                            val signBitmap: Bitmap? =
                                signaturePad?.signatureBitmap
                            if (null != signBitmap) {
                                showDialogLoad()
                                val bitmapPath: String? =
                                    ImageUtil.saveBitmap(signBitmap)
                                uploadSignatureImage(bitmapPath)
                            }
                        }
                    }).create()
        }
        if (!signConfirmDialog!!.isShowing()) {
            signConfirmDialog?.show()
        }
    }

    /**
     * Launched in lifecycleScope, so the coroutine is tied to this activity's lifecycle.
     */
    private fun uploadSignatureImage(saveData: String?) {
        lifecycleScope.launch {
            val updatePic: UpdatePic =
                UpdatePic(url = saveData)
            UploadUtils.commonOnlyUploadToAliOss(
                this@VisitChildActivity,
                updatePic,
                UploadCallback(this@VisitChildActivity)
            )
        }
    }

    /**
     * Continues the chain after the upload. An empty returned path is treated as a failure; any
     * other path goes to submitSignImage.
     */
    inner class UploadCallback(private val context: VisitChildActivity) :
        PushListener {
        override fun pushSuccess(path: String) {
            if (path.isNullOrEmpty()) {
                ToastUtils.showToast("上传失败.")
                this@VisitChildActivity.dismissDialogLoad()
            } else {
                submitSignImage(path)
            }
        }

        override fun pushFail(errorMsg: String?) {
            this@VisitChildActivity.dismissDialogLoad()
            ToastUtils.showToast(errorMsg)
        }

        /**
         * Upload progress is not shown.
         */
        override fun pushProgress(progress: Int) {
        }
    }

    /**
     * 提交签章图片
     */
    private fun submitSignImage(bitmapPath: String?) {
        // Sends the stored key, the user's identity, the record id, the dataJson captured by the
        // last loadVisitMenus and the uploaded image path.
        val requestParams: MutableMap<String, Any?> = HashMap<String, Any?>()
        val userCommon = Constants.UserCommon
        requestParams["userId"] = userCommon.getUserInfo()?.userId
        requestParams["UserName"] = userCommon.getUserInfo()?.loginName
        requestParams["Key"] = AppPreferences.getSignatureKey()
        requestParams["DataId"] = this.visitDataManager.dataId
        requestParams["device"] = "2"
        requestParams["Data"] = this.visitDataManager.dataJson
        requestParams["RealName"] = userCommon.getUserInfo()?.realName
        requestParams["SignImg"] = bitmapPath
        requestParams["Remark"] = "确认签名"
        PatientMode.getInstance().loadSignWithCode(
            ApiClientHolder.getApiService().signDocument(requestParams), object : CodedResultCallback<String?> {
                // Success passes the returned signId on to submitSignId, which attaches it to the
                // visit.
                override fun success(signId: String?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    ToastUtils.showToast("签名保存成功")
                    this@VisitChildActivity.submitSignId(signId)
                }

                override fun onResult(resultCode: Int, message: String?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    // Result code 0 clears the stored key and date, so the next signing attempt
                    // must verify again, and the verification dialog opens at once. Any exception
                    // from dismissing the popup is printed and swallowed. Other codes only show
                    // the message.
                    if (resultCode == 0) {
                        AppPreferences.setSignatureKey("")
                        AppPreferences.setSignatureDate("")
                        ToastUtils.showToast("本地签名已过期,请重新获取")
                        this@VisitChildActivity.showVerifyDialog()
                        try {
                            signPopupWindow?.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        ToastUtils.showToast(message)
                    }
                }

                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }
            })
    }

    /**
     * 提交签章id
     */
    private fun submitSignId(signId: String?) {
        this.showDialogLoad()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().signVisit(
                Constants.UserCommon.getUserInfo()?.userId,
                this.visitDataManager.dataId,
                signId
            ),
            object : ResponseCallback<Any?> {
                // The screen closes with RESULT_OK on success. A failed submit shows the server
                // message and keeps the screen open.
                override fun success(data: Any?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    this@VisitChildActivity.setResult(RESULT_OK)
                    this@VisitChildActivity.finish()
                }

                override fun fail(message: String?) {
                    this@VisitChildActivity.dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }
            }
        )
    }

    /**
     * Builds the popup and its listeners once; every call clears the pad and dims the window. The
     * height is half the display height in pixels, for example 960 on a 1920-pixel display.
     */
    @SuppressLint("InflateParams")
    private fun showSignPopup() {
        if (signPopupWindow == null) {
            val displayMetrics: DisplayMetrics = DisplayMetrics()
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics)
            signPopupWindow = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels / 2)
            val signView: View? = LayoutInflater.from(this)
                .inflate(R.layout.layout_sign_pop, null)
            signaturePad = signView?.findViewById<SignaturePad?>(R.id.sp_sign)
            signPopupWindow?.setFocusable(true)
            signPopupWindow?.setOutsideTouchable(true)
            signPopupWindow?.setContentView(signView)
            signPopupWindow?.setOnDismissListener(object : PopupWindow.OnDismissListener {
                override fun onDismiss() {
                    setWindowAlpha(1f)
                }
            })
            signaturePad?.setOnSignedListener(object : SignaturePad.OnSignedListener {
                override fun onStartSigning() {
                    hasSigned = true
                }

                override fun onSigned() {
                    hasSigned = true
                }

                override fun onClear() {
                }
            })
            // Re-sign only clears the pad; hasSigned is not changed here.
            signView?.findViewById<View?>(R.id.tv_re_sign)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    signaturePad?.clear()
                }
            })
            signView?.findViewById<View?>(R.id.tv_confirm)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showSignConfirmDialog()
                }
            })
        }
        // Clearing on every show means a reopened popup always starts blank.
        signaturePad?.clear()
        setWindowAlpha(0.75f)
        // Anchored at the bottom of the ll_group view.
        signPopupWindow?.showAtLocation(findViewById<View>(R.id.ll_group), Gravity.BOTTOM, 0, 0)
    }

    /**
     * Phone choice: the profile mobile is used unless it is empty or equals the literal checked
     * here. In that case loginName is used if it validates as a mobile number. Example: an empty
     * mobile and a valid loginName give loginName. If neither works, a toast is shown and no
     * dialog opens.
     */
    private fun showVerifyDialog() {
        val userInfo: UserInfoBean? = Constants.UserCommon.getUserInfo()
        var phone: String? = userInfo?.mobile
        if (phone.isNullOrEmpty() || phone == "无") {
            val loginName: String? = Constants.UserCommon.getUserInfo()?.loginName
            phone = if (InputValidator.isValidMobile(loginName)) loginName else phone
        }
        if (phone.isNullOrEmpty()) {
            ToastUtils.showToast("请先绑定手机号")
            return
        }
        if (verifyDialog == null) {
            verifyDialog = VerifyDialog(this)
        }
        // The phone and listeners are set only when the dialog is newly shown; an open dialog
        // keeps its current state.
        if (!verifyDialog!!.isShowing()) {
            verifyDialog!!.show()
            verifyDialog!!.setPhoneNumber(phone)
            verifyDialog!!.setObtainDataClickListener(object : VerifyDialog.ObtainDataClickListener {
                override fun onObtainClick() {
                    sendVerifyCode(phone)
                }

                override fun onVerifyClick(mobile: String, code: String) {
                    verifyMobileCode(mobile, code)
                }
            })
        }
    }

    /**
     * A false showWindow is the plain success path and shows only a toast. Otherwise msg appears
     * in a dialog without a cancel button that an outside touch cannot close. Its dismiss listener
     * is set again on each show and disables commit, then reloads.
     */
    private fun showTipsDialog(showWindow: Boolean, msg: String?) {
        if (!showWindow) {
            ToastUtils.showToast(getString(R.string.commit_successful_mode))
            return
        }
        if (tipsDialog == null) {
            tipsDialog = TipsDialog(this)
        }
        // Already open: the second message is dropped.
        if (tipsDialog!!.isShowing()) {
            return
        }
        tipsDialog!!.show()
        tipsDialog!!.setCanceledOnTouchOutside(false)
        tipsDialog!!.setShowCancelAndRefresh(false)
        tipsDialog!!.setContentTextAndRefresh(msg)
        tipsDialog!!.setConfirmListener {
            tipsDialog?.dismiss()
        }
        tipsDialog!!.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                isCommitEnabled = false
                loadMenuConfig()
            }
        })
    }

    /**
     * A null result, or a dialog that is already open, shows nothing.
     */
    private fun showSignDetails(data: SignDataBean?) {
        if (data == null) {
            return
        }
        if (signDetailsDialog == null) {
            signDetailsDialog = SignDetailsDialog(this)
        }
        if (signDetailsDialog!!.isShowing()) {
            return
        }
        signDetailsDialog!!.show()
        signDetailsDialog!!.setData(data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back goes through goBack, so the caller always receives the current ids.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Returns RESULT_OK with data_id and mango_id, the same extra names onActivityResult reads
     * from request 200, so ids created by a copy or a child flow reach the caller.
     */
    override fun goBack() {
        val intent: Intent? = Intent()
        intent!!.putExtra("data_id", visitDataManager.dataId)
        intent.putExtra("mango_id", visitDataManager.mangoId)
        this.setResult(RESULT_OK, intent)
        this.finish()
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads, so returning from any child screen refreshes both the list and the
        // menu.
        this.loadMenuConfig()
    }

    override fun onStart() {
        // onStart runs before onResume, so this buildMenuItems uses the flags already held; the
        // resume load rebuilds them afterwards.
        super.onStart()
        loadVisitName()
        buildMenuItems()
    }

    /**
     * Two columns per row.
     */
    override fun getLayoutManager(): GridLayoutManager = GridLayoutManager(this, 2)

    /**
     * 设置右上角图标
     */
    override fun getHeadIconRes(): Int = R.drawable.right_open

    /**
     * 设置副标题
     */
    override fun getHeadSubtitle(): String? = visitDataManager.visitDateRange

    /**
     * 设置标题
     */
    override fun getHeadTitle(): String = "已完善报告"

    /**
     * 设置描述
     */
    override fun getHeadDesc(): String? = visitDataManager.visitName

    override fun createAdapter() = VisitAdapter()

    /**
     * 加载更多 关闭
     */
    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    /**
     * 是否进行加载网络请求 false
     */
    override fun isFirstLoad(): Boolean {
        // The first load comes from onResume through loadMenuConfig.
        return false
    }

    /**
     * 下拉刷新可用 true
     */
    override fun isRefreshEnabled(): Boolean {
        return true
    }

    /**
     * 加载loading 关闭
     */
    override fun isShowLoading(): Boolean {
        return false
    }

    override fun loadData() {
        // Reloads without the loading dialog.
        loadMenuConfig(false)
    }

    /**
     * item1个模块 多个模块
     */
    override fun onListItemClick(position: Int) {
        // Rows without an item or without a config menu are ignored.
        val item: FollowMenuAndDataXc? = getItem(position)
        if (item == null) return
        val configMenuXC: ConfigMenuXC? = item.configMenuXC
        if (configMenuXC == null) return
        // 多个模块的情况
        if (configMenuXC.childMenuList != null) {
            L.d("typeTag1", "menuName:" + configMenuXC.menuName)
            VisitNavigator.openVisitChild(
                this,
                visitDataManager.patientId,
                visitDataManager.hostId,
                visitDataManager.dataId,
                configMenuXC.menuName,
                visitDataManager.mangoId,
                visitDataManager.visitId,
                visitDataManager.editStatus,
                GsonHelper.getInstance().toJsonOrEmpty(configMenuXC.childMenuList),
                visitDataManager.patientName,
                visitDataManager.patientNumber,
                visitDataManager.skipVisit
            )
        } else {
            // 单个模块的情况
            val moduleStatusListBean: MenuList.ModuleStatusListBean? =
                item.moduleStatusListBean //模块状态
            val imagesBeans: MenuList.ImagesBean? = item.imagesBeans

            //模块字段集合是否有已填写的
            val moduleCollectionBean: MenuChild.ModuleCollectionBean? = item.moduleCollectionBean
            // Filled-in field values are passed as JSON only if the collection has entries;
            // otherwise null is passed.
            val moduleFillCollection: String? =
                if (moduleCollectionBean
                        ?.fieldCollection?.isNullOrEmpty()?.not() ?: false
                ) {
                    GsonHelper.getInstance().getGson()
                        .toJson(moduleCollectionBean?.fieldCollection)
                } else {
                    null
                }
            //模块配置名称
            val activeName: String = configMenuXC.activeName.let { if (it.isNullOrEmpty()) "" else it }
            //模块状态不为空并且模块状态不等于404
            val editStatus = 404
            // Rows whose module status exists and is not 404 go to AfterSubmissionNavigator. Rows
            // with no status, or status 404, open an entry screen chosen by activeName.
            if ((moduleStatusListBean != null) && (item
                    .moduleStatusListBean?.moduleStatus != editStatus)
            ) {
                // Null and empty values both become empty strings; mongoId, hostIdStr and the
                // patient fields are passed unchanged.
                val mode = QuestionMode().apply {
                    this.moduleId = configMenuXC.moduleId?.let { if (it.isNotEmpty()) it else "" } ?: ""
                    visitId = configMenuXC.visitId?.let { if (it.isNotEmpty()) it else "" } ?: ""
                    visitName = visitDataManager.visitName?.let { if (it.isNotEmpty()) it else "" } ?: ""
                    moduleName = configMenuXC.menuName?.let { if (it.isNotEmpty()) it else "" } ?: ""
                    dataId = visitDataManager.dataId?.let { if (it.isNotEmpty()) it else "" } ?: ""
                    patientId = visitDataManager.patientId?.let { if (it.isNotEmpty()) it else "" } ?: ""
                    mongoId = visitDataManager.mangoId
                    hostIdStr = visitDataManager.hostId
                    this.editStatus = visitDataManager.editStatus
                    checkModuleType = configMenuXC.checkModuleType
                    this.moduleStatus = item.moduleStatusListBean?.moduleStatus!!
                    isMedicineRecycle = configMenuXC.isMedicineRecycle
                    patientName = visitDataManager.patientName
                    patientNumber = visitDataManager.patientNumber
                }
                // The fourth argument is true for any activeName other than edit.
                AfterSubmissionNavigator.startAfterSubmission(
                    this,
                    mode,
                    configMenuXC.activeName,
                    activeName != "edit",
                    configMenuXC.ocrSupplier,
                    configMenuXC.isEproPattern
                )
            } else {
                // JSON of the existing images; only the generic form path below uses it.
                val imagePath: String =
                    GsonHelper.getInstance().toJsonOrEmpty(imagesBeans?.imgs)
                L.d("activeTag", "activeName：$activeName")
                // edit opens the form screen for request 200, photo opens the add or edit picture
                // screen, and any other activeName opens the full form together with the image
                // JSON.
                if (activeName == "edit") {
                    AddPatientNavigator.startAddPatientForResult(
                        this,
                        200,
                        moduleFillCollection,
                        visitDataManager.pageIndex,
                        configMenuXC.moduleId,
                        configMenuXC.visitId,
                        configMenuXC.checkModuleType,
                        configMenuXC.description,
                        visitDataManager.patientId,
                        visitDataManager.dataId,
                        visitDataManager.hostId,
                        visitDataManager.mangoId,
                        configMenuXC.menuName,
                        1,
                        configMenuXC.activeName,
                        visitDataManager.fieldCount,
                        visitDataManager.editStatus,
                        visitDataManager.columnId,
                        configMenuXC.ocrSupplier,
                        configMenuXC.isMedicineRecycle,
                        visitDataManager.patientName,
                        visitDataManager.patientNumber,
                        visitDataManager.visitName,
                        configMenuXC.isEproPattern,
                        visitDataManager.skipVisit
                    )
                } else if (activeName == "photo") {
                    L.d("visitTag", "activeName-no-moduleId:" + visitDataManager.moduleId)
                    // With no images the add screen opens. Otherwise each image URL is trimmed and
                    // the list goes to the edit screen as JSON.
                    if (imagesBeans?.imgs.isNullOrEmpty()) {
                        AddFollowUpVisitPictureActivity.start(
                            this,
                            200,
                            visitDataManager.editStatus,
                            visitDataManager.pageIndex,
                            configMenuXC.description,
                            visitDataManager.patientId,
                            visitDataManager.dataId,
                            configMenuXC.moduleId,
                            configMenuXC.visitId,
                            configMenuXC.menuName,
                            visitDataManager.mangoId
                        )
                        L.d("visitTag", "activeName-no-isNullOrEmpty:" + activeName)
                    } else {
                        val imgList: MutableList<String?> = ArrayList<String?>()
                        for (item in imagesBeans?.imgs ?: emptyList()) {
                            imgList.add(item.img_Url.trim())
                        }
                        EditFollowUpVisitPictureActivity.start(
                            this,
                            200,
                            visitDataManager.editStatus,
                            visitDataManager.patientId,
                            visitDataManager.dataId,
                            visitDataManager.mangoId,
                            configMenuXC.moduleId,
                            configMenuXC.visitId,
                            configMenuXC.description,
                            visitDataManager.pageIndex,
                            configMenuXC.menuName,
                            configMenuXC.menuName,
                            GsonHelper.getInstance().toJsonOrEmpty(imgList)
                        )
                    }
                } else {
                    L.d("visitTag", "activeName-no-moduleId:" + visitDataManager.moduleId)
                    AddPatientNavigator.startAddPatientForResultFull(
                        this,
                        200,
                        moduleFillCollection,
                        imagePath,
                        visitDataManager.pageIndex,
                        configMenuXC.moduleId,
                        configMenuXC.visitId,
                        configMenuXC.checkModuleType,
                        configMenuXC.description,
                        visitDataManager.patientId,
                        visitDataManager.dataId,
                        visitDataManager.hostId,
                        visitDataManager.mangoId,
                        true,
                        configMenuXC.menuName,
                        1,
                        configMenuXC.activeName,
                        visitDataManager.fieldCount,
                        visitDataManager.editStatus,
                        visitDataManager.columnId,
                        visitDataManager.moduleId,
                        visitDataManager.columnDataId,
                        configMenuXC.ocrSupplier,
                        false,
                        null,
                        null,
                        null,
                        null,
                        configMenuXC.isMedicineRecycle,
                        visitDataManager.patientName,
                        visitDataManager.patientNumber,
                        visitDataManager.visitName,
                        configMenuXC.isEproPattern,
                        visitDataManager.skipVisit
                    )
                }
            }
        }
    }
    /**
     * 菜单点击
     */
    override fun onRightIconClick() {
        // The popup is built once, with a listener that sends clicks to handleMenuAction.
        if (rightWindow == null) {
            rightWindow = RightWindow(this)
            rightWindow!!.setItemClickListener(object :
                RightWindow.MenuItemListener {
                override fun onMenuItemClick(item: MenuItem) {
                    this@VisitChildActivity.handleMenuAction(item.titleId)
                }
            })
        }
        // In reject-edit mode, action entries are removed from visitDataManager.menuItems itself,
        // so they stay removed until buildMenuItems rebuilds the list. Of the entries
        // buildMenuItems can add, only View Sign and operation history survive.
        if (Utils.isRejectEdit()) {
            val iterator = visitDataManager.menuItems.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                when (item.titleId) {
                    R.string.sign,R.string.loss,
                    R.string.visit_back,R.string.operate_record,
                    R.string.copy_data,R.string.commit_title,
                    R.string.quick_photo,R.string.form_epro,
                    R.string.visit_pass_btn,R.string.video_follow_up,
                    R.string.add_void
                    -> iterator.remove()
                }
            }
        }
        // The data is set before the toggle, so the popup always shows the current entries when it
        // opens.
        rightWindow!!.setMenuData(visitDataManager.menuItems)
        if (rightWindow!!.isShowing()) {
            rightWindow!!.dismiss()
        } else {
            // With no entries the popup does not open.
            if (visitDataManager.menuItems.size > 0) {
                rightWindow!!.showPopupWindow(findViewById<View>(R.id.iv_right))
            }
        }
    }

    /**
     * 初始化
     */
    override fun init() {
        super.init()
        // The menu icon stays hidden until buildMenuItems finds entries.
        setHeadImageVisible(false)
        val config: RAConfig? = Constants.Config.config
        if (config == null) {
            return
        }
        // The header title is shown only when config perfectInfo is 1 and the screen is not in
        // reject-edit mode. With no config, the method returns early and the title visibility is
        // not set here.
        if (config.perfectInfo == 1) {
            if (Utils.isRejectEdit()) {
                // 驳回编辑
                setHeadTitleVisible(false)
            } else {
                setHeadTitleVisible(true)
            }
        } else {
            setHeadTitleVisible(false)
        }
    }
    override fun initIntent() {
        // Wraps the launching Intent. This must happen before any loader reads visitDataManager.
        visitDataManager = VisitIntentArgs(getIntent())
    }
}
