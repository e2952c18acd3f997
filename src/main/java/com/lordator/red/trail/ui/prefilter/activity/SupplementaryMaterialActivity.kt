/*
 * Shows and edits the supplementary material collected for one patient visit: a header list of
 * modules with an action per module, and a date-grouped image list fed by camera or gallery picks.
 * Both lists are filled from getPrescreenPatientModuleInfo through loadCaseImgs and loadCaseInfo.
 * These rewrite allModuleInfo and headModuleInfo, replace dateImgList when images are requested,
 * and then toggle the empty-state views and the floating "add_image" button. Picked images are
 * inserted locally with imgStatus -1 before uploadImages starts, while images loaded from the
 * server are forced to status 2. Most add and navigation actions first check
 * hasUploadingImagesInList and refuse while any image has status 0 or 1. init must run bindView
 * and both adapter setups before the first load, because every load callback touches binding and
 * both adapters.
 */
package com.lordator.red.trail.ui.prefilter.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import apiclient.ApiClientHolder
import apiclient.PatientMode

import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CaseDto
import com.lordator.red.trail.bean.DateImg
import com.lordator.red.trail.bean.ModuleImgModels
import com.lordator.red.trail.bean.ModuleInfo
import com.lordator.red.trail.bean.ModuleMsg
import com.lordator.red.trail.bean.ModuleRefreshData
import com.lordator.red.trail.bean.event.RefreshScreenEvent
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ActivitySupplementMaterialBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.BottomDialogView
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.PreScreenPermissionsHelper
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.petterp.floatingx.assist.FxGravity

import io.reactivex.disposables.Disposable

import app.callback2.ResponseCallback

import kotlinx.coroutines.launch

import com.petterp.floatingx.FloatingX
import com.flyco.dialog.widget.ActionSheetDialog
import com.petterp.floatingx.assist.helper.FxAppHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 补充资料页面。
 *
 * - 头部展示模块列表（mHeadAdapter），超过3个时可展开/收起
 * - 展示按上传日期分组的病例图片（mCaseImgAdapter）
 * - 悬浮按钮 "add_image"：选择拍照或相册添加图片
 *
 * 图片数据模型：
 *   DateImg（按上传日期分组） → ModuleImgModels（每张图片）
 */
class SupplementaryMaterialActivity : BaseActivity() {


    /**
     * bindView binds the first child of the content view to ActivitySupplementMaterialBinding, so
     * that child is expected to come from this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_supplement_material
    }

    // 头部模块列表的 Adapter
    private lateinit var mHeadAdapter: BaseRecyclerAdapter<ModuleInfo>

    // 按日期分组的病例图片列表的 Adapter
    lateinit var mCaseImgAdapter: BaseRecyclerAdapter<DateImg>

    // 头部模块区是否已展开（全部展开 / 仅前3个）
    private var isExpanded = false

    // 是否从结果页进入
    var isFromResultPage = false

    // 当前弹出的底部弹窗引用
    var bottomDialog: BottomDialogView? = null

    // 拍照/相册选择弹窗（首次使用时创建，之后复用）
    private var pickDialog: ActionSheetDialog? = null

    // 病例图片列表（按日期分组），是 mCaseImgAdapter 的数据源
    val dateImgList = mutableListOf<DateImg>()

    // 全部模块信息列表
    private val allModuleInfo = mutableListOf<ModuleInfo>()

    // 头部模块区当前显示的模块列表（折叠时仅取前3，展开时为全部）
    private var headModuleInfo = mutableListOf<ModuleInfo>()

    /**
     * Bound in bindView from the content root; because it is lateinit, any access before init runs
     * bindView throws.
     */
    private lateinit var binding: ActivitySupplementMaterialBinding

    /**
     * Bound to the toolbar's parent view rather than to a separate inflate, so toolbar, tvRight,
     * ivRight and tvTitle are looked up under that parent.
     */
    private lateinit var headBinding: LayoutHeadViewBinding

    /**
     * This field, visitId and dataId below are read from the launch intent in init and default to
     * an empty string; they go into every request and are forwarded to the screens this one opens.
     */
    var patientId = ""

    var visitId = ""

    var dataId = ""

    /**
     * Filled from each successful module-info response and forwarded, together with reserveNumber,
     * to FilterResultActivity; it stays empty until the first response arrives.
     */
    private var patientName = ""

    private var reserveNumber = ""

    private var projectMsg = ""    // 需要上传的内容提示文字

    /**
     * Cleared before generic picks and set from the tapped row before module actions;
     * submitComplete and showReasonDialog send whatever value it holds at that moment.
     */
    var moduleId = ""      // 当前操作的模块 ID

    companion object {
        /**
         * onActivityResult checks for this code and then expects parentPosition, childPosition,
         * moduleName, imgDate and isDelete extras in the returned intent.
         */
        const val REQUEST_MODULE_DETAIL = 10101  // startActivityForResult 请求码
    }

    override fun init() {
        // Runs first because every later step, and both load callbacks, go through binding or
        // headBinding.
        bindView()
        // Registered here and unregistered in onDestroy, so updateEvent receives
        // RefreshScreenEvent only while the activity exists.
        EventBus.getDefault().register(this)
        // The ids are read before the adapters are set up and before the first load, because every
        // request's parameters are built from these fields.
        patientId = intent.getStringExtra("patientId") ?: ""
        visitId = intent.getStringExtra("visitId") ?: ""
        dataId = intent.getStringExtra("dataId") ?: ""
        isFromResultPage = intent.getBooleanExtra("isFromResultPage", false)
        initFloatingButton()
        initHeader()
        updateTipText()
        initClickListeners()
        // Both adapters must exist before loadCaseImgs runs, because its success callback notifies
        // mHeadAdapter and mCaseImgAdapter.
        initAdapter()
        initCaseImgAdapter()

        // The initial load requests images (isShowImg 1), so dateImgList is replaced from the
        // server. isUseResult true then chains loadCaseInfo, which sends isWaitOcr.
        loadCaseImgs(1,true)
    }

    /**
     * Takes the first child of android.R.id.content as the root; the !! operators throw if the
     * content view or the toolbar is absent.
     */
    private fun bindView() {
        val rootView =
            findViewById<ViewGroup>(android.R.id.content)!!
                .getChildAt(0)

        binding =
            ActivitySupplementMaterialBinding.bind(rootView)
        val toolbarView =
            rootView.findViewById<View>(R.id.toolbar)!!

        // The head binding is built from the toolbar's direct parent, so the toolbar must sit
        // directly under the head layout's root.
        val parent =
            toolbarView.parent as View

        headBinding =
            LayoutHeadViewBinding.bind(parent)

    }

    /**
     * 设置页面头部标题栏。
     */
    @SuppressLint("SetTextI18n")
    private fun initHeader() {
        // The toolbar title is cleared; tvTitle, filled by the load callbacks, carries the patient
        // name and reserve number instead.
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar?.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.ivRight?.visibility = View.GONE
        headBinding.tvRight?.visibility = View.VISIBLE
        headBinding.tvRight?.text = "执行规则"

        // Back navigation does not block while uploads run. It asks for confirmation and finishes
        // only on onConfirm; cancelling leaves the page open.
        headBinding.toolbar.setNavigationOnClickListener {
            // 返回时，如果存在图片在上传中，给用户提示
            if (hasUploadingImagesInList()) {
                CommonDialog.showTipsDialog(
                    context = this@SupplementaryMaterialActivity,
                    content = getString(R.string.photo_manager_back_warn_str),
                    confirmString = "离开",
                    listener = object : CommonDialog.ConfirmListener {
                        override fun onConfirm() {
                            finish()
                        }

                        override fun onCancel() {}
                    })
            } else {
                finish()
            }
        }

        // Opens PreScreenPermissionsHelper.h5Url in a web-view dialog. A null URL becomes an empty
        // string, and gravity 80 is Gravity.BOTTOM.
        headBinding.tvRight?.setOnClickListener {
            val url = PreScreenPermissionsHelper.h5Url
            CommonDialog.showWebViewDialog(
                context = this@SupplementaryMaterialActivity,
                url = url ?: "",
                gravity = 80)
        }

    }

    /**
     * 初始化悬浮的 "add_image" 按钮，点击后选择拍照或相册添加图片。
     */
    private fun initFloatingButton() {
        // Installs an app-level floating view rather than a view inside this layout, with this
        // activity registered through addInstallWhiteClass. Other methods show and hide it by
        // looking it up with the "add_image" tag, so that tag must match every
        // FloatingX.getControl call.
        FloatingX.install(
            FxAppHelper.builder()
                .apply {
                    setTag("add_image")
                    setContext(MyApp.instance)
                    setLayout(R.layout.add_screen_img_layout)
                    setEnableLog(false)
                    setEnableEdgeAdsorption(true)
                    setGravity(FxGravity.RIGHT_OR_BOTTOM)
                    setBorderMargin(0f, resources.getDimension(R.dimen.dp_97), 0f, 0f)
                    setX(resources.getDimension(R.dimen.dp_45))
                    setY(resources.getDimension(R.dimen.dp_45))
                    addInstallWhiteClass(
                        SupplementaryMaterialActivity::class.java
                    )
                    // Uses the same guard as the empty-state tap: no picking while any image has
                    // status 0 or 1.
                    setOnClickListener {
                        // 如果存在图片在上传中，给用户提示
                        if (hasUploadingImagesInList()) {
                            ToastUtils.showToast("图片上传中，请稍后添加")
                            return@setOnClickListener
                        }
                        // Clearing moduleId means a pick started here is not tied to the module
                        // row that was tapped last.
                        moduleId = ""
                        showPickDialog()
                    }
                }
                .build()
        )
    }


    /**
     * 绑定页面所有点击事件。
     */
    private fun initClickListeners() {

        // 提示文字点击：弹窗显示需要上传的内容
        binding.tvBtnTips?.setOnClickListener {
            // Shows the full projectMsg in a dialog that has only a confirm button, because tvTips
            // is hidden once images exist.
            CommonDialog.showTipsDialog(context = this@SupplementaryMaterialActivity,
                content = "请上传以下内容：$projectMsg",
                confirmString = "知道了", isShowCancel = false
            )
        }

        // 空状态点击：选择拍照或相册添加图片
        binding.rlEmpty?.setOnClickListener {
            // 如果存在图片在上传中，给用户提示
            if (hasUploadingImagesInList()) {
                ToastUtils.showToast("图片上传中，请稍后添加")
                return@setOnClickListener
            }
            moduleId = ""
            showPickDialog()

        }

        // 跳转到 NextFollowActivity
        binding.tvFollowUp?.setOnClickListener {
            if (hasUploadingImagesInList()) {
                ToastUtils.showToast("图片上传中，请稍后查看")
                return@setOnClickListener
            }
            // Opens NextFollowActivity with only patientId; this page stays open.
            AnkoInternals.internalStartActivity(
                this@SupplementaryMaterialActivity,
                NextFollowActivity::class.java,
                arrayOf("patientId" to patientId)
            )
        }

        // 跳转到筛选结果页并关闭当前页
        binding.tvCount?.setOnClickListener {
            if (hasUploadingImagesInList()) {
                ToastUtils.showToast("图片上传中，请稍后查看")
                return@setOnClickListener
            }
            // Opens FilterResultActivity with the ids plus patientName and reserveNumber from the
            // last load, then finishes this page.
            AnkoInternals.internalStartActivity(
                this@SupplementaryMaterialActivity,
                FilterResultActivity::class.java,
                arrayOf(
                    "patientId" to patientId,
                    "visitId" to visitId,
                    "dataId" to dataId,
                    "patientName" to patientName,
                    "reserveNumber" to reserveNumber
                )
            )
            finish()
        }

        // 跳转到筛选结果页并关闭当前页
        binding.tvHandle.setOnClickListener {
            if (hasUploadingImagesInList()) {
                ToastUtils.showToast("图片上传中，请稍后查看")
                return@setOnClickListener
            }
            AnkoInternals.internalStartActivity(
                this@SupplementaryMaterialActivity,
                FilterResultActivity::class.java,
                arrayOf(
                    "patientId" to patientId,
                    "visitId" to visitId,
                    "dataId" to dataId,
                    "patientName" to patientName,
                    "reserveNumber" to reserveNumber
                )
            )
            finish()
        }
    }

    /**
     * 弹出填写原因的弹窗，确认后提交原因。
     */
    fun showReasonDialog() {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.input_reason_layout, null)

        // 创建 Dialog（透明背景）
        val dialog = Dialog(this, R.style.MyDialog)

        // For example, with a 1080 px screen and dp_20 resolving to 60 px, the dialog is 1080 - 2
        // × 60 = 960 px wide, and its height wraps the content.
        val screenWidth = getResources().getDisplayMetrics().widthPixels
        val paddingEachSide = getResources().getDimensionPixelSize(R.dimen.dp_20)
        val dialogWidth = screenWidth - (paddingEachSide * 2)
        dialog.window?.apply {
            setContentView(view)

            decorView.setPadding(0, 0, 0, 0)

            // 透明背景
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // 宽度为屏幕宽度减去两侧 20dp
            setLayout(
                dialogWidth,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
        dialog.show()
        // Not cancelable, so back presses and outside taps do not close it; only tv_cancel or a
        // successful submit dismisses it.
        dialog.setCancelable(false)

        val etReason = view.findViewById<EditText>(R.id.etReason)!!

        view.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener {
            dialog.dismiss()
        }

        view.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener {
            val text = etReason.text.toString().trim()

            // The trimmed text must be non-empty, so whitespace-only input is rejected with a
            // toast and nothing is sent.
            if (text.isEmpty()) {
                ToastUtils.showToast("请先填写原因!")
                return@setOnClickListener
            }

            showDialogLoad()

            // Uses the id of the first role in the project bean. With no bean or no roles, roleId
            // and projectId can be null in the request.
            val roleId = Constants.UserCommon.getProjectBean()?.roleList?.firstOrNull()?.id

            val params = mutableMapOf<String, Any?>(
                "patientId" to patientId,
                "visitId" to visitId,
                "dataId" to dataId,
                "moduleId" to moduleId,
                "projectId" to Constants.UserCommon.getProjectBean()?.id,
                "roleId" to roleId,
                "remark" to text
            )

            // Reports that the current moduleId cannot be uploaded, and sends the typed reason as
            // remark.
            PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().reportPrescreenUnableToUpload(params), object : ResponseCallback<Any> {
                @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
                override fun success(data: Any?) {
                    dismissDialogLoad()
                    ToastUtils.showToast("已提交")
                    dialog.dismiss()

                }

                // On failure the dialog stays open with the typed text so the user can submit
                // again; only the loading indicator is closed.
                override fun fail(message: String?) {
                    dismissDialogLoad()
                    message?.let {
                        ToastUtils.showToast(it)
                    }
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })


        }
    }

    /**
     * 初始化头部模块区的 mHeadAdapter。
     */
    private fun initAdapter() {
        // headModuleInfo is only cleared and refilled, never reassigned, so the list passed here
        // stays the one that the loads and the expand taps update.
        mHeadAdapter = object : BaseRecyclerAdapter<ModuleInfo>(
            this@SupplementaryMaterialActivity,
            headModuleInfo,
            R.layout.supplement_material_head_item
        ) {
            @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
            override fun onBind(
                holder: BaseRcvHolder,
                t: ModuleInfo,
                position: Int
            ) {
                val tvName = holder.findView<TextView>(R.id.tvName)
                // For example, a module named X with uploadImg 2 and checkImgCount 5 shows "X
                // (2/5)".
                tvName.text = "${t.moduleName}  (${t.uploadImg}/${t.checkImgCount})"
                val tvDesc = holder.findView<TextView>(R.id.tvDesc)
                tvDesc.text = t.remark.orEmpty()
                holder.findView<View>(R.id.tvDesc).visibility =
                    if (t.remark.isNullOrEmpty()) View.GONE else View.VISIBLE

                val tvHandle = holder.findView<TextView>(R.id.tvHandle)

                // moduleStatus picks the button label and style: 0 is upload (yellow), 1 is handle
                // (red), 2 and 3 are view, and 4 is confirm completion. Any other value leaves an
                // empty, transparent button.
                when (t.moduleStatus) {
                    0 -> {
                        tvHandle.setText("去上传")
                        tvHandle.setTextColor(resources.getColor(R.color.repeat_warning_text_color, null))
                        tvHandle.setBackgroundResource(R.drawable.yellow_radius4_bg)
                    }
                    1 -> {
                        tvHandle.setText("去处理")
                        tvHandle.setTextColor(resources.getColor(R.color.red, null))
                        tvHandle.setBackgroundResource(R.drawable.red_radius4_bg)
                    }
                    2,3 -> {
                        tvHandle.setText("去查看")
                        tvHandle.setTextColor(resources.getColor(R.color.main_color, null))
                        tvHandle.setBackgroundResource(R.drawable.main_radius4_bg)
                    }

                    4 -> {
                        tvHandle.setText("确认完成")
                        tvHandle.setTextColor(resources.getColor(R.color.main_color, null))
                        tvHandle.setBackgroundResource(R.drawable.main_radius4_bg)

                    }
                    else -> {
                        tvHandle.setText("")
                        tvHandle.setTextColor(resources.getColor(R.color.transparent, null))
                        tvHandle.setBackgroundResource(R.color.transparent)
                    }
                }

                val rlExpand = holder.findView<RelativeLayout>(R.id.rlExpand)
                val rlExpandUp = holder.findView<RelativeLayout>(R.id.rlExpandUp)

                // With more than three modules and the list collapsed, the expand bar appears on
                // the third row (position 2). For example, 5 modules collapsed show rows 0–2 with
                // the bar on row 2.
                rlExpand.visibility =
                    if (allModuleInfo.size > 3 && position == 2 && !isExpanded) View.VISIBLE else View.GONE
                // When the list is expanded, the collapse bar appears on the last row; with 5
                // modules that is position 4.
                rlExpandUp.visibility =
                    if (isExpanded && position == allModuleInfo.size - 1 && allModuleInfo.size > 3) View.VISIBLE else View.GONE

                if (isExpanded && position == allModuleInfo.size - 1 && allModuleInfo.size > 3) {
                    rlExpand.setBackgroundResource(R.color.transparent)
                } else {
                    rlExpand.setBackgroundResource(R.drawable.white_gradient_bg)
                }

                val ivExpand = holder.findView<ImageView>(R.id.ivExpand)
                val ivExpandUp = holder.findView<ImageView>(R.id.ivExpandUp)

                // Expanding fills the head list with every module and flips isExpanded; the full
                // rebind then moves the bars to match.
                ivExpand.setOnClickListener {
                    headModuleInfo.clear()
                    headModuleInfo.addAll(allModuleInfo)
                    isExpanded = !isExpanded
                    notifyDataSetChanged()
                }
                // Collapsing keeps only the first three modules and flips isExpanded back.
                ivExpandUp.setOnClickListener {
                    headModuleInfo.clear()
                    headModuleInfo.addAll(allModuleInfo.take(3))
                    isExpanded = !isExpanded
                    notifyDataSetChanged()
                }

                tvHandle.setOnClickListener {
                    if (hasUploadingImagesInList()) {
                        ToastUtils.showToast("图片上传中，请稍后添加")
                        return@setOnClickListener
                    }
                    // moduleId is set before branching, even for statuses that have no branch
                    // below, so submitComplete, showReasonDialog and other readers of the field
                    // see this row's module.
                    moduleId = t.moduleId.orEmpty()
                    when (t.moduleStatus) {
                        0 -> {
                            // Status 0 with no uploaded images opens the module check sheet first;
                            // once at least one image exists, the tap goes straight to the
                            // camera/gallery choice.
                            if (t.uploadImg == 0) {
                                showCheckDialog(t.moduleId.orEmpty(), t.moduleName.orEmpty(), t.moduleMsg)
                            } else {
                                showPickDialog()
                            }
                        }

                        // Statuses 1–3 open HandleScreenQaActivity with the row's module text and
                        // example image URL taken from moduleMsg, which may be null.
                        1, 2,3 -> {
                            AnkoInternals.internalStartActivity(
                                this@SupplementaryMaterialActivity,
                                HandleScreenQaActivity::class.java,
                                arrayOf(
                                    "patientId" to patientId,
                                    "visitId" to visitId,
                                    "dataId" to dataId,
                                    "moduleId" to moduleId,
                                    "dialogCaseImg" to t.moduleMsg?.imgUrl,
                                    "moduleName" to t.moduleName,
                                    "moduleMsg" to t.moduleMsg?.moduleMsg,
                                    "imgMsg" to t.moduleMsg?.imgMsg
                                )
                            )
                        }
                        // Status 4 asks for confirmation before submitComplete marks the module
                        // complete.
                        4 -> {
                            CommonDialog.showTipsDialog(context = this@SupplementaryMaterialActivity,
                                content = "请确认完成收集",
                                listener = object : CommonDialog.ConfirmListener {
                                    override fun onConfirm() {
                                        submitComplete()
                                    }

                                    override fun onCancel() {}
                                }
                            )
                        }
                    }
                }
            }
        }
        binding.headRecyclerView?.adapter = mHeadAdapter
    }


    /**
     * 确认完成当前模块的收集
     */
    fun submitComplete() {
        // The loading indicator is closed in both callbacks; a failure shows no message.
        showDialogLoad()
        val params = mutableMapOf<String, Any?>(
            "dataId" to dataId,
            "visitId" to visitId,
            "patientId" to patientId,
            "projectId" to Constants.UserCommon.getProjectBean()?.id,
            "moduleId" to moduleId,
            "isCompleted" to 1
        )
        // Sends isCompleted 1 for the current moduleId. On success, loadCaseImgs runs with its
        // defaults (isShowImg 0), which refreshes modules and counters but keeps the local image
        // list.
        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().manualJudgment(params), object : ResponseCallback<Any> {
            override fun success(data : Any?) {
                dismissDialogLoad()
                loadCaseImgs()
            }
            override fun fail(message: String?) {
                dismissDialogLoad()
            }
            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }


    /**
     * 删除一张图片，并从对应日期分组中移除；分组为空时移除该分组。
     */
    fun deleteImage(model: ModuleImgModels, parentPosition: Int) {
        // On success the indicator is not closed here; it is left to the loadCaseImgs call at the
        // end, whose callbacks dismiss it.
        showDialogLoad()
        val params = mutableMapOf<String, Any?>(
            "imgId" to model.imgId,
            "patientId" to patientId
        )
        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().deletePrescreenVisitImg(params), object : ResponseCallback<Any> {
            override fun fail(message: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(message)
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }

            @SuppressLint("NotifyDataSetChanged")
            override fun success(data: Any?) {
                // parentPosition indexes dateImgList as it was when the delete started. The group
                // is dropped once its last image is removed, so no empty date header remains.
                dateImgList[parentPosition].moduleImgModels?.remove(model)
                mCaseImgAdapter.notifyDataSetChanged()
                if (dateImgList[parentPosition].moduleImgModels.isNullOrEmpty()) {
                    dateImgList.removeAt(parentPosition)
                    mCaseImgAdapter.notifyDataSetChanged()
                }
                // Reloads module info and counters without images, so local groups, including
                // images still being uploaded, are kept.
                loadCaseImgs(0)
            }
        })
    }


    /**
     * 生成图片上传所需的公共参数
     */
    fun getUploadImgParams(moduleId: String?): MutableMap<String, String?> {
        // moduleId comes from the argument rather than from the field; projectId is null when no
        // project bean is set.
        return mutableMapOf(
            "imgUrl" to "",
            "patientId" to patientId,
            "visitId" to visitId,
            "dataId" to dataId,
            "moduleId" to moduleId,
            "projectId" to Constants.UserCommon.getProjectBean()?.id
        )
    }


    /**
     * 列表中是否存在状态为 0 或 1（上传中）的图片
     */
    private fun hasUploadingImagesInList(): Boolean {
        // Returns true when any group holds an image with imgStatus 0 or 1. Null image lists count
        // as none, and an empty dateImgList gives false. Freshly picked images (-1) and
        // server-loaded ones (2) do not match.
        return dateImgList.any { dateImg ->
            (dateImg.moduleImgModels?.filter { it.imgStatus == 0 || it.imgStatus == 1 }?.size ?: 0) > 0
        }
    }


    /**
     * 初始化病例图片列表的 mCaseImgAdapter。
     */
    private fun initCaseImgAdapter() {
        // dateImgList is only cleared and refilled, never reassigned, so the loads and the result
        // handlers update the list this adapter was given.
        mCaseImgAdapter = object : BaseRecyclerAdapter<DateImg>(
            this@SupplementaryMaterialActivity,
            dateImgList,
            R.layout.case_img_item_layout
        ) {
            override fun onBind(holder: BaseRcvHolder, t: DateImg, parentPosition: Int) {
                val photoItemRecycler = holder.findView<RecyclerView>(R.id.photoItemRecycler)
                val tv_date = holder.findView<TextView>(R.id.tv_date)
                tv_date.setText(t.uploadDate)
                // Each bind builds a new child adapter over a copy of the group's images. Changes
                // to a group therefore reach its grid only when the row is rebound through
                // notifyDataSetChanged.
                val mChildAdapter = CaseImageChildAdapter(
                    this@SupplementaryMaterialActivity,
                    parentPosition,
                    list = t.moduleImgModels?.toMutableList() ?: arrayListOf()
                )
                photoItemRecycler.layoutManager =
                    GridLayoutManager(
                        this@SupplementaryMaterialActivity,
                        3
                    )
                // Decorations accumulate on a recycled RecyclerView, so spacing is added only
                // once. The grid has 3 columns with dp_10 spacing, edges included.
                if (photoItemRecycler.itemDecorationCount == 0) {
                    photoItemRecycler.addItemDecoration(
                        GridSpacingItemDecoration(
                            3,
                            resources.getDimensionPixelOffset(R.dimen.dp_10),
                            true
                        )
                    )
                }
                photoItemRecycler.adapter = mChildAdapter
            }
        }
        binding.imgRecyclerView.adapter = mCaseImgAdapter
    }

    /**
     * 加载模块信息与不合格数量（不加载图片）；服务端返回 noChange == 1 时不刷新。
     */
    private fun loadCaseInfo() {
        // Uses the same endpoint as loadCaseImgs but never requests images and adds isWaitOcr 1,
        // so dateImgList is left as it is.
        val params = mutableMapOf<String, Any?>(
            "patientId" to patientId,
            "visitId" to visitId,
            "dataId" to dataId,
            "projectId" to Constants.UserCommon.getProjectBean()?.id,
            "isShowImg" to 0,
            "isNew" to 1,
            "isWaitOcr" to 1
        )
        val map = PatientMode.getInstance()
        map.loadBase(ApiClientHolder.getApiService().getPrescreenPatientModuleInfo(params), object : ResponseCallback<CaseDto> {
            @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
            override fun success(data: CaseDto?) {
                dismissDialogLoad()
                if (data != null) {
                    L.d("noChange", "before noChange=${data.noChange}")
                    // noChange 1 returns right after the indicator is closed, leaving the header,
                    // counters, modules and empty state untouched.
                    if (data.noChange  == 1) {
                        return
                    }
                    L.d("noChange", "after noChange=${data.noChange}")
                    binding.llException?.visibility =
                        if ((data.inConformity ?: 0) > 0) View.VISIBLE else View.GONE
                    binding.tvInConformity?.text = data.inConformity.toString()

                    patientName = data.patientName ?: ""
                    reserveNumber = data.reserveNumber ?: ""

                    // The title uses two spaces here and one in loadCaseImgs; the length filter
                    // set there still applies to text set here.
                    headBinding.tvTitle?.text = "$patientName  $reserveNumber"

                    projectMsg = data.projectMsg ?: ""
                    updateTipText()

                    // A null moduleInfo keeps the current module list, while an empty one clears
                    // it and shows llFinishContainer.
                    data.moduleInfo?.let { moduleInfo ->
                        allModuleInfo.clear()
                        allModuleInfo.addAll(moduleInfo)
                        headModuleInfo.clear()
                        headModuleInfo.addAll(
                            if (allModuleInfo.size > 3 && !isExpanded) allModuleInfo.take(3)
                            else allModuleInfo
                        )

                        binding.llFinishContainer.visibility =
                            if (allModuleInfo.isEmpty()) View.VISIBLE else View.GONE
                        binding.viewLine.visibility =
                            if (allModuleInfo.isNotEmpty()) View.VISIBLE else View.GONE

                        mHeadAdapter.notifyDataSetChanged()

                    }

                    // The empty state follows dateImgList. With at least one group, the tip button
                    // and the floating button show; otherwise the long tip and the empty area show
                    // and the floating button is hidden.
                    if (dateImgList.size > 0) {
                        binding.tvTips?.visibility = View.GONE
                        binding.tvBtnTips?.visibility = View.VISIBLE
                        binding.rlEmpty?.visibility = View.GONE

                        FloatingX.getControl("add_image").showOn(this@SupplementaryMaterialActivity)
                    } else {
                        binding.tvTips?.visibility = View.VISIBLE
                        binding.tvBtnTips?.visibility = View.GONE
                        binding.rlEmpty?.visibility = View.VISIBLE

                        FloatingX.getControl("add_image").hide()
                    }
                }
            }

            override fun fail(message: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(message)
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }


    /**
     * 加载病例信息与模块列表；isShowImg 为 1 时同时刷新图片列表，
     * isUseResult 为 true 时随后再加载一次模块信息。
     */
    fun loadCaseImgs(
        isShowImg: Int = 0,
        isUseResult: Boolean = false
    ) {
        // isShowImg 0 leaves the image list alone, while 1 replaces dateImgList with the server's
        // groups.
        showDialogLoad()
        val params = mutableMapOf<String, Any?>(
            "patientId" to patientId,
            "visitId" to visitId,
            "dataId" to dataId,
            "projectId" to Constants.UserCommon.getProjectBean()?.id,
            "isShowImg" to isShowImg,
            "isNew" to 1
        )
        val map = PatientMode.getInstance()
        map.loadBase(ApiClientHolder.getApiService().getPrescreenPatientModuleInfo(params), object : ResponseCallback<CaseDto> {
            @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
            override fun success(data: CaseDto?) {
                dismissDialogLoad()
                if (data != null) {

                    binding.llException?.visibility =
                        if ((data.inConformity ?: 0) > 0) View.VISIBLE else View.GONE
                    binding.tvInConformity?.text = data.inConformity.toString()

                    patientName = data.patientName ?: ""
                    reserveNumber = data.reserveNumber ?: ""

                    // The title is capped at 10 characters by an InputFilter, which TextView
                    // applies to text set afterwards. For example, a 4-character name, a space and
                    // an 8-character number are cut to their first 10 characters.
                    headBinding.tvTitle?.filters = arrayOf<InputFilter>(
                        InputFilter.LengthFilter(10)
                    )
                    headBinding.tvTitle?.text = "$patientName $reserveNumber"

                    projectMsg = data.projectMsg ?: ""
                    updateTipText()

                    data.moduleInfo?.let { moduleInfo ->
                        allModuleInfo.clear()
                        allModuleInfo.addAll(moduleInfo)
                        headModuleInfo.clear()
                        headModuleInfo.addAll(
                            if (allModuleInfo.size > 3 && !isExpanded) allModuleInfo.take(3)
                            else allModuleInfo
                        )

                        binding.llFinishContainer.visibility =
                            if (allModuleInfo.isEmpty()) View.VISIBLE else View.GONE
                        binding.viewLine.visibility =
                            if (allModuleInfo.isNotEmpty()) View.VISIBLE else View.GONE

                        mHeadAdapter.notifyDataSetChanged()
                    }

                    // Only a full image load replaces dateImgList; other calls leave local groups
                    // and in-progress uploads alone.
                    if (isShowImg == 1) {
                        data.dateImg?.let { new ->
                            new.forEach {
                                it.moduleImgModels?.forEach {

                                    // Every server image is forced to status 2, so
                                    // hasUploadingImagesInList ignores images just loaded from the
                                    // server.
                                    it.imgStatus = 2
                                }
                            }
                            dateImgList.clear()
                            dateImgList.addAll(new)
                            mCaseImgAdapter.notifyDataSetChanged()
                        }
                    }

                    if (dateImgList.size > 0) {
                        binding.tvTips?.visibility = View.GONE
                        binding.tvBtnTips?.visibility = View.VISIBLE
                        binding.rlEmpty?.visibility = View.GONE

                        FloatingX.getControl("add_image").showOn(this@SupplementaryMaterialActivity)
                    } else {
                        binding.tvTips?.visibility = View.VISIBLE
                        binding.tvBtnTips?.visibility = View.GONE
                        binding.rlEmpty?.visibility = View.VISIBLE

                        FloatingX.getControl("add_image").hide()
                    }
                }
                // Runs even when data is null, so a successful response always leads to the
                // follow-up loadCaseInfo.
                if (isUseResult) {
                    loadCaseInfo()
                }
            }

            override fun fail(message: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(message)
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }

    /**
 * 处理拍照/相册选图结果，以及图片详情页返回的修改或删除结果
 */
@SuppressLint("NotifyDataSetChanged")
override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // 使用相机或者相册选择图片完成
    if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK && data != null) {
        // isAllUpload is not read; a null or empty list ends the handling with nothing added.
        PictureUtils.getTakeImages(data) { list, isAllUpload ->
            if (list.isNullOrEmpty()) return@getTakeImages
            // 将选择的图片转换为 ModuleImgModels
            val imgInfoList = list.map {
                L.d("case图片地址", "地址：${it.url}")
                // Each picked image becomes a local model that carries only its URL, with
                // imgStatus -1, a value hasUploadingImagesInList does not count.
                ModuleImgModels(
                    "", "", "", it.url.orEmpty(), "", 0, null, null,
                    imgStatus = -1
                )
            }.toMutableList()

            // 第一组的日期是今天时加入第一组，否则新建一组放在最前面
            if(dateImgList.size > 0) {
                // Only the first group is compared with today's date from TimeUtils.getDateShort.
                // If group 0 has today's date, the new images go in front of its images; otherwise
                // a new group dated today is put at index 0.
                if (dateImgList[0].uploadDate == TimeUtils.getDateShort()) {
                    dateImgList[0].moduleImgModels?.addAll(0, imgInfoList)
                } else {
                    dateImgList.addAll(
                        0, listOf(
                            DateImg(
                                moduleImgModels = imgInfoList,
                                uploadDate = TimeUtils.getDateShort()
                            )
                        )
                    )
                }
            }else{
                dateImgList.addAll(
                    0, listOf(
                        DateImg(
                            moduleImgModels = imgInfoList,
                            uploadDate = TimeUtils.getDateShort()
                        )
                    )
                )
            }

            if(dateImgList.size>0){
                binding.tvTips?.visibility = View.GONE
                binding.tvBtnTips?.visibility = View.VISIBLE
                binding.rlEmpty?.visibility = View.GONE
                FloatingX.getControl("add_image").showOn(this@SupplementaryMaterialActivity)
            }else{
                binding.tvTips?.visibility = View.VISIBLE
                binding.tvBtnTips?.visibility = View.GONE
                binding.rlEmpty?.visibility = View.VISIBLE
                FloatingX.getControl("add_image").hide()
            }

            // 通知 UI 刷新
            mCaseImgAdapter.notifyDataSetChanged()
            // The list is never empty at this point, because of the early return above, so the
            // upload always runs.
            uploadImages(
                list
            )
        }
    }

    // Handles results from a detail screen started with REQUEST_MODULE_DETAIL; missing positions
    // default to -1.
    if (requestCode == REQUEST_MODULE_DETAIL && resultCode == RESULT_OK && data != null) {
        // 接收从详情页返回的参数（位置/模块名/日期/是否删除）
        val parentPosition = data.getIntExtra("parentPosition", -1)
        val childPosition = data.getIntExtra("childPosition", -1)
        val moduleName = data.getStringExtra("moduleName") ?: ""
        val imgDate = data.getStringExtra("imgDate") ?: ""
        val isDelete = data.getBooleanExtra("isDelete", false)

        // 根据标记判断是删除还是修改
        if (isDelete) {
            // A delete drops the image at childPosition and, if the group is then empty, the group
            // itself.
            dateImgList.get(parentPosition).moduleImgModels?.removeAt(childPosition)
            if(dateImgList[parentPosition].moduleImgModels.isNullOrEmpty()){
                dateImgList.removeAt(parentPosition)
            }
            mCaseImgAdapter.notifyDataSetChanged()

        } else {
            // getOrNull leaves the list unchanged when childPosition is outside the group; the
            // edited image keeps its place and gets its new date and module name.
            val imgModel = dateImgList[parentPosition].moduleImgModels?.getOrNull(childPosition)
            imgModel?.let {
                it.uploadDate = imgDate
                it.moduleName = moduleName
            }
            mCaseImgAdapter.notifyDataSetChanged()
        }
        // Refreshes modules and counters without replacing images, then chains loadCaseInfo.
        loadCaseImgs(0,true)
    }
}


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in init, so the bus no longer holds this activity.
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // The floating button is app-level, so it is hidden whenever this page leaves the
        // foreground.
        FloatingX.getControl("add_image").hide()
    }

    override fun onResume() {
        super.onResume()
        // Follows the same rule as the load callbacks: the button shows only while at least one
        // date group exists.
        if(dateImgList.size>0) {
            FloatingX.getControl("add_image").showOn(this@SupplementaryMaterialActivity)
        }else{
            FloatingX.getControl("add_image").hide()
        }
    }


    /**
     * 更新提示文字（"请上传以下内容：xxx"）。
     * "请上传以下内容：" 前缀之后的内容用主色调标色。
     */
    private fun updateTipText() {
        // The prefix is 8 characters, so the span starts at 8. For example, projectMsg "ABC" gives
        // an 11-character text with characters 8 to 11 colored; an empty projectMsg gives a
        // zero-length span.
        val fullText = "请上传以下内容：$projectMsg"
        val spannableString = SpannableString(fullText)
        spannableString.setSpan(
            ForegroundColorSpan(getColor(R.color.main_color)),
            8,
            8 + projectMsg.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvTips?.text = spannableString
    }

    /**
     * 在页面的协程作用域中处理新选择的图片。
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun uploadImages(imageList: List<UpdatePic>) {
        // lifecycleScope cancels the loop when the activity is destroyed.
        lifecycleScope.launch {
            if (imageList.isNotEmpty()) {
                imageUploadLoop(imageList, this@SupplementaryMaterialActivity)
            }
        }
    }


    /**
     * 识别指定图片，更新本地图片对象的日期和模块名，并刷新模块列表。
     *
     * @param imgId      服务器图片ID
     * @param imgModel   本地对应的图片对象
     * @param fromReport 为 true 时完成后重新加载模块信息
     */
    fun loadImgDetail(imgId: String?, imgModel:ModuleImgModels?, fromReport: Boolean = false) {
        val params = mutableMapOf<String, Any?>(
            "dataId" to dataId,
            "imgId" to imgId,
            "visitId" to visitId,
            "patientId" to patientId,
            "projectId" to Constants.UserCommon.getProjectBean()?.id,
            "isNew" to 1
        )
        // The loading indicator is closed only on failure here; success does not touch it.
        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().identifyImg(params), object : ResponseCallback<ModuleRefreshData> {
            @SuppressLint("NotifyDataSetChanged")
            override fun success(data: ModuleRefreshData?) {
                if (data != null) {
                    binding.llException?.visibility = if ((data.inConformity ?: 0) > 0) View.VISIBLE else View.GONE
                    binding.tvInConformity?.text = data.inConformity.toString()
                    // These values reach the screen only if imgModel is the same object held in
                    // dateImgList, because only that list is rebound.
                    imgModel?.uploadDate = data.imgDate
                    imgModel?.moduleName = data.imgModule
                    mCaseImgAdapter.notifyDataSetChanged()

                    data.moduleInfoList?.let { result ->
                        allModuleInfo.clear()
                        allModuleInfo.addAll(result)
                        headModuleInfo.clear()
                        headModuleInfo.addAll(
                            if (allModuleInfo.size > 3 && !isExpanded) allModuleInfo.take(3)
                            else allModuleInfo
                        )

                        binding.llFinishContainer.visibility =
                            if (allModuleInfo.isEmpty()) View.VISIBLE else View.GONE
                        binding.viewLine.visibility =
                            if (allModuleInfo.isNotEmpty()) View.VISIBLE else View.GONE
                        mHeadAdapter.notifyDataSetChanged()
                    }

                }
                // Runs even when data is null, as long as the call succeeded.
                if (fromReport) {
                    loadCaseInfo()
                }
            }

            override fun fail(message: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(message)
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }


    /**
     * 弹出模块检查的底部弹窗。
     */
    private fun showCheckDialog(moduleId:String, moduleName: String, t: ModuleMsg?) {
        // The new sheet replaces any earlier reference in bottomDialog; SheetLayoutListener
        // receives the module message, the module name and this activity.
        bottomDialog = BottomDialogView(
            resId = R.layout.dialog_check_layout,
            layoutView = SheetLayoutListener(t,moduleName, this@SupplementaryMaterialActivity),
            percent = 0.95f
        )
        bottomDialog?.show(supportFragmentManager, "checkDialog")
    }


    /**
     * 展示拍照/相册选择弹窗（首次创建后复用 pickDialog）。
     *
     * 选项：0=拍照，1=相册
     */
    fun showPickDialog() {
        // Returns without showing anything when requestCameraPermission reports false.
        if (!PermissionUtils.requestCameraPermission(this@SupplementaryMaterialActivity)) return

        // Created once and reused afterwards; its item listener holds this activity.
        if (pickDialog == null) {
            pickDialog = ActionSheetDialog(
                this,
                arrayOf("拍照", "相册"),
                null
            ).isTitleShow(false)

            // Index 0 starts the camera and any other index opens the gallery; onActivityResult
            // handles results tagged PictureConfig.CHOOSE_REQUEST.
            pickDialog?.setOnOperItemClickL { _, _, index, _ ->
                if (index == 0) {
                    L.d("patientTag","patient:拍照")
                    PictureUtils.onPickFromCapture(
                        this@SupplementaryMaterialActivity
                    )
                } else {
                    L.d("patientTag","patient:相册")
                    PictureUtils.onPickFromGallery(
                        this@SupplementaryMaterialActivity,
                        false,
                        false,
                        false,
                        false,
                        100
                    )
                }
                pickDialog?.dismiss()
            }
        }
        // Avoids showing the sheet twice on repeated taps.
        if (pickDialog?.isShowing == false) {
            pickDialog?.show()
        }
    }

    /**
     * 收到刷新事件时重新加载图片和模块信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateEvent(
        event: RefreshScreenEvent
    ) {
        // Every refresh event does a full reload: images are replaced from the server, then
        // loadCaseInfo follows.
        loadCaseImgs(1,true)
    }


}
