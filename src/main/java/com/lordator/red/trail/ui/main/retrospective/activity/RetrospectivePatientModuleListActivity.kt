/*
 * Shows one patient's collection modules as a list. Each row has a status tag, a server image
 * count, a count of images stored locally, and an optional "no upload needed" action. On every
 * resume the header title is fetched from the server and local images are read from the database.
 * The module list is requested only after that read finishes, so row counts use the fresh images.
 * Tapping a row opens UploadPhotosActivity. The header's right icon fetches the visit menu and
 * passes it to VisitDetailRouter. Confirming "no upload" posts status 2 and reloads the list.
 */
package com.lordator.red.trail.ui.main.retrospective.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.span.RoundBackgroundSpan
import app.visit.VisitDetailRouter
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.HgPatientModuleItem
import com.lordator.red.trail.bean.HgPatientModuleList
import com.lordator.red.trail.bean.follow.FollowPatientDetailBean
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.databinding.ActivityStandardPrescreenReportListBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable
import com.lordator.red.trail.ui.main.retrospective.local.db.AppDatabase
import entity.PatientImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RetrospectivePatientModuleListActivity : BaseActivity() {

    /**
     * Intent extra keys read in init. A missing string extra becomes an empty string and a missing
     * editStatus becomes 0, so later requests may be sent with empty ids rather than failing.
     */
    companion object {
        const val EXTRA_PATIENT_ID = "patientId"
        const val EXTRA_PATIENT_NAME = "patientName"
        const val EXTRA_PATIENT_NUMBER = "patientNumber"
        const val EXTRA_DATA_ID = "dataId"
        const val EXTRA_HOS_ID = "hosId"
        const val EXTRA_MONGO_ID = "mongoId"
        const val EXTRA_EDIT_STATUS = "editStatus"
    }

    private lateinit var binding: ActivityStandardPrescreenReportListBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding
    /**
     * Created once in initAdapter and bound to moduleList by reference, so the list must be
     * changed in place (clear and addAll), never reassigned.
     */
    private var adapter: BaseRecyclerAdapter<HgPatientModuleItem>? = null
    /**
     * Filled only by a successful loadModuleList. Rows read it through the adapter.
     */
    private val moduleList = mutableListOf<HgPatientModuleItem>()
    /**
     * Holds every local image for the current user and project, across all patients.
     * countLocalImages filters it per row.
     */
    private val localImageList = mutableListOf<PatientImage>()

    private lateinit var patientId: String
    private lateinit var patientName: String
    private lateinit var patientNumber: String
    private lateinit var dataId: String
    private lateinit var hosId: String
    private lateinit var mongoId: String
    /**
     * Passed unchanged into openModuleMenu and on to VisitDetailRouter.
     */
    private var editStatus = 0

    /**
     * Used only as the database filter in loadLocalImages. It is empty when no user info is
     * available.
     */
    private lateinit var userId: String

    override fun getLayoutId(): Int {
        return R.layout.activity_standard_prescreen_report_list
    }

    /**
     * bindView must run first, because initToolbar and the empty view use headBinding and
     * emptyBinding. Data loading is left to onResume, which also runs after the first init.
     */
    override fun init() {
        bindView()
        // The empty view stays hidden until the first module-list response decides whether to show
        // it.
        emptyBinding.rlEmpty.visibility = View.GONE

        patientId = intent.getStringExtra(EXTRA_PATIENT_ID) ?: ""
        patientName = intent.getStringExtra(EXTRA_PATIENT_NAME) ?: ""
        patientNumber = intent.getStringExtra(EXTRA_PATIENT_NUMBER) ?: ""
        dataId = intent.getStringExtra(EXTRA_DATA_ID) ?: ""
        hosId = intent.getStringExtra(EXTRA_HOS_ID) ?: ""
        mongoId = intent.getStringExtra(EXTRA_MONGO_ID) ?: ""
        editStatus = intent.getIntExtra(EXTRA_EDIT_STATUS, 0)
        userId = Constants.UserCommon.getUserInfo()?.userId ?: ""

        initToolbar()
        initAdapter()
    }

    private fun bindView() {
        // Takes the inflated layout root from the content frame. Each `!!` throws if the layout
        // lacks a toolbar or rl_empty view.
        val contentView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityStandardPrescreenReportListBinding.bind(contentView)
        // Binds the head layout through the toolbar's parent, which is the root of the included
        // head view.
        headBinding = LayoutHeadViewBinding.bind(contentView.findViewById<android.view.View>(R.id.toolbar)!!.parent as android.view.View)
        emptyBinding = LayoutEmptyViewBinding.bind(contentView.findViewById<android.view.View>(R.id.rl_empty)!!)
    }

    /**
     * Runs again each time the screen returns, for example from UploadPhotosActivity, so server
     * and local counts refresh after uploads.
     */
    override fun onResume() {
        super.onResume()
        loadPatientInfo()
        loadLocalImages()
    }

    private fun initToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        // The title stays blank until loadPatientInfo succeeds.
        headBinding.toolbar.title = ""
        headBinding.tvTitle.text = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener { finish() }

        headBinding.ivRight.visibility = android.view.View.VISIBLE
        headBinding.ivRight.setImageResource(R.mipmap.white_bg_edit_icon)

        // Uses only the first menu of the first configured group. If the config or any level is
        // missing, the three ids below become empty strings.
        val menu = Constants.Config.config?.menuGroups?.firstOrNull()?.menuList?.firstOrNull()
        val interviewId = menu?.moduleId ?: ""
        val moduleName = menu?.menuName ?: ""
        val visitId = menu?.visitId ?: ""

        // dataId and editStatus are read from the fields when tapped, while the menu ids are fixed
        // when the toolbar is set up.
        headBinding.ivRight.setOnClickListener {
            openModuleMenu(dataId, visitId, interviewId, moduleName, editStatus)
        }
    }

    private fun initAdapter() {
        adapter = object : BaseRecyclerAdapter<HgPatientModuleItem>(
            this,
            moduleList,
            R.layout.item_hg_module_list_item
        ) {
            @SuppressLint("SetTextI18n")
            override fun onBind(holder: BaseRcvHolder, t: HgPatientModuleItem, position: Int) {
                // Scans localImageList on every bind. A null module id is compared as an empty
                // string.
                val localCount = countLocalImages(patientId, t.id ?: "")
                val tvModuleName = holder.findView(R.id.tvModuleName) as TextView
                tvModuleName.text = createModuleTitleSpan(t)
                val tvCount = holder.findView(R.id.tvCount) as TextView
                val tvLocalCount = holder.findView(R.id.tvLocalImgCount) as TextView
                val tvDesc = holder.findView(R.id.tvDesc) as TextView
                val rlNoUpload = holder.findView(R.id.rlNoUpload) as RelativeLayout

                // A zero count shows an empty label instead of "0张".
                tvCount.text = if (t.imgCount > 0) "${t.imgCount}张" else ""
                tvLocalCount.text = if (localCount > 0) "本地图片${localCount}张" else ""
                tvDesc.visibility = if (t.moduleRemindInfo?.isNotEmpty() == true) android.view.View.VISIBLE else android.view.View.GONE
                tvDesc.text = t.moduleRemindInfo ?: ""

                // The row action appears only when the module allows skipping (isNotUpload 1), is
                // still unfinished (status 1), and has no images on the server or on the device.
                // For example, with imgCount 0 and two local images, it stays hidden.
                val showNoUpload = t.isNotUpload == 1 && t.status == 1 && localCount == 0 && t.imgCount == 0
                rlNoUpload.visibility = if (showNoUpload) android.view.View.VISIBLE else android.view.View.GONE

                // Passes the module's own fields together with the screen's mongoId and dataId.
                // The count refresh happens through onResume when that screen closes.
                holder.itemView.setOnClickListener {
                    UploadPhotosActivity.start(
                        this@RetrospectivePatientModuleListActivity,
                        patientId,
                        t.moduleName,
                        t.id,
                        t.isAlbumUp,
                        t.status,
                        t.isShowField,
                        mongoId,
                        dataId
                    )
                }

                // Only onConfirm acts. Cancel leaves the module unchanged.
                rlNoUpload.setOnClickListener {
                    CommonDialog.showTipsDialog(
                        this@RetrospectivePatientModuleListActivity,
                        "确定无需上传？",
                        listener = object : CommonDialog.ConfirmListener {
                            override fun onConfirm() {
                                markNotRequired(t)
                            }

                            override fun onCancel() = Unit
                        }
                    )
                }
            }
        }

        binding.recyclerView.adapter = adapter
    }

    /**
     * Sets the title to "name number". A null response leaves the title as it was, and a failure
     * shows the message as a toast.
     */
    private fun loadPatientInfo() {
        PatientMode.getInstance().loadFollow(
            ApiClientHolder.getApiService().getFollowPatientById(patientId),
            object : ResponseCallback<FollowPatientDetailBean?> {
                @SuppressLint("SetTextI18n")
                override fun success(data: FollowPatientDetailBean?) {
                    data?.let {
                        headBinding.tvTitle.text = "${it.patientName} ${it.patientNo}"
                    }
                }

                override fun fail(msg: String?) {
                    ToastUtils.showToast(msg)
                }

                override fun subDis(disposable: Disposable?) = Unit
            }
        )
    }

    /**
     * Shows the loading dialog, which each callback dismisses.
     */
    private fun loadModuleList() {
        showDialogLoad()
        PatientMode.getInstance().loadVideoSimple(
            ApiClientHolder.getApiService().getSignModule(patientId),
            object : ResponseCallback<HgPatientModuleList?> {
                @SuppressLint("NotifyDataSetChanged")
                override fun success(data: HgPatientModuleList?) {
                    dismissDialogLoad()
                    // A response without moduleInfos keeps the previous entries, but the adapter
                    // is still notified and the empty view is recomputed.
                    data?.moduleInfos?.let {
                        moduleList.clear()
                        moduleList.addAll(it)
                    }
                    adapter?.notifyDataSetChanged()
                    // The empty view depends only on moduleList. A failed request leaves both
                    // unchanged.
                    emptyBinding.rlEmpty.visibility = if (moduleList.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
                }

                override fun fail(msg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(msg)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    // Reads locally stored images on a background thread, then reloads the module list on the main thread
    private fun loadLocalImages() {
        // The database read runs on IO. localImageList is refilled on Main, where the rows read it,
        // and the reload runs there because loadModuleList shows a dialog and touches views.
        lifecycleScope.launch(Dispatchers.IO) {
            // Falls back to an empty project id when no project is selected.
            val projectId = Constants.UserCommon.getProjectBean()?.id ?: ""
            val images = AppDatabase.getDatabase(this@RetrospectivePatientModuleListActivity).patientImageDao().findPatientImagesByProject(userId, projectId)
            withContext(Dispatchers.Main) {
                localImageList.clear()
                localImageList.addAll(images)
                loadModuleList()
            }
        }
    }

    /**
     * Both the patient id and the module id must match. Images of other patients in the same
     * project are not counted.
     */
    private fun countLocalImages(patientId: String, moduleId: String): Int {
        return localImageList.count { it.moduleId == moduleId && it.patientId == patientId }
    }

    /**
     * Appends a status word to the module name and draws a rounded background behind it. For
     * example, name "A" with status 1 gives "A 未完成", spanned from index 2 to 5.
     */
    private fun createModuleTitleSpan(item: HgPatientModuleItem): SpannableString {
        val (statusText, statusColor, statusBgColor) = when (item.status) {
            0 -> Triple("无需采集", resources.getColor(R.color.black_66, null), Color.parseColor("#FFF7F7F7"))
            1 -> Triple("未完成", resources.getColor(R.color.color_yellow_E37318, null), Color.parseColor("#1aFAAD14"))
            2 -> Triple("已完成", resources.getColor(R.color.color_green_2BA471, null), Color.parseColor("#1a269924"))
            else -> Triple("", resources.getColor(R.color.transparent, null), resources.getColor(R.color.transparent, null))
        }
        val text = "${item.moduleName} $statusText"
        val start = text.indexOf(statusText)
        val end = text.length
        return SpannableString(text).apply {
            setSpan(
                RoundBackgroundSpan(
                    statusBgColor,
                    resources.getColor(R.color.transparent, null),
                    statusColor,
                    resources.getDimensionPixelOffset(R.dimen.sp_13),
                    resources.getDimensionPixelOffset(R.dimen.dp_5),
                    resources.getDimensionPixelOffset(R.dimen.dp_20),
                    resources.getDimensionPixelOffset(R.dimen.dp_real_1)
                ),
                start,
                end,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /**
     * These parameters shadow the fields with the same names. mongoId, patientId, hosId,
     * patientName and patientNumber still come from the activity.
     */
    private fun openModuleMenu(
        dataId: String,
        visitId: String,
        interviewId: String,
        moduleName: String?,
        editStatus: Int
    ) {
        showDialogLoad()
        // Requests the visit menu for the current user, project, record and role. Missing user or
        // project values are sent as empty strings.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getVisitMenu(
                Constants.UserCommon.getUserInfo()?.userId ?: "",
                Constants.UserCommon.getProjectBean()?.id ?: "",
                dataId,
                RoleUtils.getRoleName(),
                RoleUtils.getRoleId()
            ),
            object : ResponseCallback<MenuList?> {
                override fun success(data: MenuList?) {
                    dismissDialogLoad()
                    // Data may be null and is passed to the router as it is.
                    VisitDetailRouter.openWithMenuData(
                        this@RetrospectivePatientModuleListActivity,
                        data,
                        editStatus,
                        interviewId,
                        visitId,
                        mongoId,
                        dataId,
                        patientId,
                        hosId,
                        patientName,
                        patientNumber,
                        moduleName
                    )
                }

                override fun fail(msg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(msg)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    /**
     * Marks a module as not needing upload by setting its status to 2, the value
     * createModuleTitleSpan shows as finished.
     */
    private fun markNotRequired(item: HgPatientModuleItem) {
        showDialogLoad()
        // Map values may be null when the module id or project is missing.
        val request = mutableMapOf<String, Any?>(
            "patientId" to patientId,
            "moduleId" to item.id,
            "projectId" to Constants.UserCommon.getProjectBean()?.id,
            "status" to 2
        )
        PatientMode.getInstance().loadVideoSimple(
            ApiClientHolder.getApiService().updateModuleStatus(request),
            object : ResponseCallback<Any?> {
                override fun success(data: Any?) {
                    dismissDialogLoad()
                    // Reloads only the module list. Local images are not read again because they
                    // do not change here.
                    loadModuleList()
                }

                // On failure the dialog is closed and no message is shown, so the row keeps its
                // old state.
                override fun fail(msg: String?) {
                    dismissDialogLoad()
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }
}
