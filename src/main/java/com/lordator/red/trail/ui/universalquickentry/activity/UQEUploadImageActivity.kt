/*
 * Runs the quick-entry image screen: it uploads the pending images, waits for each upload to
 * finish, asks the server to auto-identify the images, and shows the recognised fields for
 * whichever image is selected. Images arrive through the intent or, for personal edits, from
 * GlobalImageStore by sessionId. Upload progress comes back as UpdatePicEvent on EventBus.
 * Analysis replaces imgList with the server's list and fills resultItems, and showImageException
 * copies the selected image's share of those into visibleResultItems for the result adapter.
 * Edits, deletes, mismatch confirmations and visit/module attribution each call the server and
 * then re-run analysis. They all share imgList, selectedIndex, focusIndex and the attribution
 * fields, so selectedIndex must point into imgList whenever a handler reads it.
 */
package com.lordator.red.trail.ui.universalquickentry.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.AnalysisResult
import com.lordator.red.trail.bean.AnalysisResultItem
import com.lordator.red.trail.bean.DataList
import com.lordator.red.trail.bean.ImgItem
import com.lordator.red.trail.bean.ModuleOptionItem
import com.lordator.red.trail.bean.ModuleResponse
import com.lordator.red.trail.bean.QuestionImgList
import com.lordator.red.trail.bean.RefreshPreScreenProcessListEvent
import com.lordator.red.trail.bean.SaveSignPhotoModuleId
import com.lordator.red.trail.bean.SaveSignPhotoRequest
import com.lordator.red.trail.bean.UpdatePicEvent
import com.lordator.red.trail.bean.UpdateQuickEntryFieldInfo
import com.lordator.red.trail.bean.VisitOptionItem
import com.lordator.red.trail.bean.user.ProjectBean
import com.lordator.red.trail.databinding.ActivityQuickEntryUploadImageBinding
import com.lordator.red.trail.databinding.ImageAttributionFooterViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.GlobalImageStore
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PhotoUploadManager
import com.lordator.red.trail.utils.TextSpanUtils
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.bumptech.glide.Glide
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import app.callback2.ResponseCallback
import app.prescreen.PrescreenRepository
import app.prescreen.getPrescreenData
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.zenvira.GsonHelper
import app.zenvira.AppPreferences
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Serializable

/**
 * 快速录入-上传图片activity
 */
@SuppressLint("NotifyDataSetChanged,SetTextI18n")
class UQEUploadImageActivity : BaseActivity() {

    /**
     * Bound in init() from the first child of the content view, so any member that touches the
     * views before init() runs throws.
     */
    lateinit var binding: ActivityQuickEntryUploadImageBinding

    // 图片列表adapter
    var imgAdapter: BaseRecyclerAdapter<ImgItem>? = null

    // 是否可以个人操作
    private var personalEdit: Boolean = false

    // 是否从任务列表进入
    private var fromTaskList: Boolean = false

    // 分析结果adapter
    private var resultAdapter: BaseRecyclerAdapter<AnalysisResultItem>? = null

    // 项目id
    private var projectId = ""

    // 地点ID
    private var hosId = ""

    // 表单id
    private var fromDataId: String = ""

    // 表单名称
    private var moduleName: String = ""

    // 图片列表
    val imgList: MutableList<ImgItem> = mutableListOf()

    // 病人姓名
    private var patientName: String = ""

    // 病人性别
    private var patientSex: String = ""

    // 病人入组日期
    private var patientInDate: String = ""

    // 是否分析完成
    private var analysisDone = false

    // 是否从图片异常入口进入
    private var fromPictureException = false

    // 会话id
    private var sessionId: String = ""

    // 当前选中图片位置
    var selectedIndex: Int = 0

    // 当前焦点图片索引
    private var focusIndex: Int = -1

    // 结果项列表
    private val resultItems: MutableList<AnalysisResultItem> = mutableListOf()

    //可显示的结果项列表
    private val visibleResultItems: MutableList<AnalysisResultItem> = mutableListOf()

    // footer view binding
    private var footerBinding: ImageAttributionFooterViewBinding? = null

    // 归属相关字段
    private var visitId: String = ""           // 访视ID
    /**
     * Shown in the footer's visit text. It is set either by the server's preselected visit in
     * loadVisits or by the user in selectVisit.
     */
    private var visitName: String = ""         // 访视名称
    /**
     * Taken from VisitOptionItem.visitDataId by toInt(), with 0 meaning no visit. saveAttribution
     * sends 0 when marking an image as unassignable.
     */
    private var visitDataId: Int = 0           // 访视数据ID

    /**
     * Rebuilt by updateModuleSelection from selectedModules. For example, modules with ids 3 and 7
     * give "3,7".
     */
    private var moduleIds: String = ""        // 已选中的模块id（逗号分隔）
    /**
     * Rebuilt together with moduleIds. loadModules shows it in full, while the module dialog cuts
     * it to 20 characters plus "...".
     */
    private var moduleNames: String = ""      // 已选中的模块名称（逗号分隔）

    /**
     * Passed as the checked item to the single-choice visit dialog. -1 means no radio button
     * starts checked.
     */
    private var visitIndex: Int = -1           // 访视选择项索引
    /**
     * Filled by a successful getVisitListOfDate call and cleared by resetAttribution. An empty
     * list makes the visit dialog show a toast instead of opening.
     */
    private val visitOptions: MutableList<VisitOptionItem> = mutableListOf()  // 访视选项列表
    /**
     * Holds the modules of every group returned by getLabelModule, merged into one list in server
     * order. The multi-choice dialog indexes this list by position.
     */
    private val moduleOptions: MutableList<ModuleOptionItem> = mutableListOf() // 模块选项列表
    
    // 已选中的模块列表
    private val selectedModules: MutableList<ModuleOptionItem> = mutableListOf()

    // 构建通用的图片请求参数
    fun buildImageParams(): Map<String, Any?> {
        // Each call reads getPrescreenData() afresh, so the ids reflect the repository at call
        // time. fromDataId is sent as null rather than an empty string when it is unset.
        return mutableMapOf(
            "ImgUrlList" to "",
            "patientId" to getPrescreenData().patientId,
            "visitId" to getPrescreenData().visitId,
            "dataId" to getPrescreenData().dataId,
            "moduleId" to getPrescreenData().moduleId,
            "projectId" to projectId,
            "HosId" to hosId,
            "fromDataId" to fromDataId.takeIf { it.isNotEmpty() },
            "source" to 2,
            "appname" to "demoapp",
            "version" to "262.0",
            "device" to "and",
            "token" to "YOUR_API_TOKEN"
        )
    }

    // ==================== 归属相关方法 ====================

    /**
     * 重置归属数据
     */
    private fun resetAttribution() {
        // Clears every attribution value, including visitIndex = -1 so the next visit dialog
        // starts unchecked, and then removes the attribution footer. After that, footerBinding is
        // null until showImageException adds a new footer.
        visitId = ""
        visitName = ""
        visitDataId = 0
        visitIndex = -1
        moduleIds = ""
        moduleNames = ""
        visitOptions.clear()
        moduleOptions.clear()
        selectedModules.clear()
        hideFooter()
        L.d("UQEUploadImageActivity", "用户取消图片归属设置，已隐藏UI")
    }

    /**
     * 确认归属选择
     */
    private fun confirmAttribution() {
        // A visit is checked first and then at least one module. Only when both are present is the
        // attribution submitted as assigned.
        if (visitId.isEmpty()) {
            ToastUtils.showToast("请选择访视")
            return
        }
        if (selectedModules.isEmpty()) {
            ToastUtils.showToast("请选择模块")
            return
        }
        saveAttribution(false)
    }

    /**
     * 显示无法归属提示对话框
     */
    private fun showUnassignTips() {
        // Only the confirm button continues, by submitting the selected image as unassignable.
        // Cancel leaves all attribution state untouched.
        CommonDialog.showTipsDialog(
            this,
            "当前图片无法归属到具体的模块，可操作无法归属，图片仍然可以在患者所有图片中查看，并未删除。",
            "取消",
            "确认",
            listener = object : CommonDialog.ConfirmListener {
                override fun onConfirm() {
                    saveAttribution(true)
                }

                override fun onCancel() {
                }
            }
        )
    }

    /**
     * 提交图片归属，unassign为true时标记为无法归属
     */
    private fun saveAttribution(unassign: Boolean) {
        // Acts on imgList[selectedIndex], so the selection must still be the image whose
        // attribution footer is open when this runs.
        showDialogLoad()
        val currentImg = imgList[selectedIndex]
        // Unassignable submissions carry no modules. Otherwise mapNotNull drops any selected
        // module whose moduleId is null.
        val moduleIdList: List<SaveSignPhotoModuleId> = if (unassign) {
            emptyList()
        } else {
            selectedModules.mapNotNull { module -> module.moduleId?.let { SaveSignPhotoModuleId(it) } }
        }
        // The image date is the analysed date field of this image (see findAnalysisValue). It
        // falls back to "NA" when analysis gave no date for it.
        val imgDate = findAnalysisValue(currentImg.imgId)
        // For unassign, the visit values are blanked (0 and "") and the status value is 2; a
        // normal assignment sends the chosen visit and the status value 1. A missing photoId is
        // sent as 0.
        val request = SaveSignPhotoRequest(
            currentImg.photoId ?: 0,
            imgDate ?: "NA",
            if (unassign) 0 else visitDataId,
            if (unassign) "" else visitId,
            moduleIdList,
            if (unassign) 2 else 1
        )
        L.d(
            "UQEUploadImageActivity",
            "提交图片归属请求: photoId=" + request.photoId + ", photoStatus=" + request.photoStatus +
                ", moduleIds=" + moduleIdList.size + "个"
        )
        // On success, the footer is removed and analysis runs again with a loading dialog, so the
        // image's new visit and module labels come back from the server. On failure, the footer
        // and the selections stay as they were.
        PatientMode.getInstance().loadFollow(
            ApiClientHolder.getApiService().saveSignPhoto(request),
            object : ResponseCallback<String> {
                override fun success(data: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(if (unassign) "已标记为无法归属" else "归属设置成功")
                    hideFooter()
                    analyzeImages(showLoading = true)
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message ?: "保存失败")
                }

                override fun subDis(disposable: Disposable?) {
                    // Registering the subscription lets the base activity dispose it together with
                    // its other requests.
                    addDisposables(disposable)
                }
            })
    }

    /**
     * 更新按钮状态
     */
    fun updateButtonsState() {
        // Does nothing while any image is still at status 1 (uploading). The caller updateImage
        // also waits until no image is at status 0.
        if (imgList.any { img -> img.imgStatus == 1 }) return

        binding.llLoadingContainer.visibility = View.GONE
        binding.ctlFinishContainer.visibility = View.VISIBLE
        // Every image that is neither uploaded (2) nor a duplicate (4) counts as a failure. For
        // example, 5 images with 3 uploaded, 1 duplicate and 1 failed give failureCount 1 and the
        // tip "共上传5张图片，1张失败…".
        val failureCount = imgList.filter { it.imgStatus != 2 && it.imgStatus != 4 }.size

        if (failureCount > 0) {
            binding.tvReUpload.visibility = View.VISIBLE
            binding.tvAnalystResult.visibility = View.VISIBLE
            binding.tvTips.text =
                "共上传" + imgList.size + "张图片，" + failureCount + "张失败，可以重新上传图片或直接分析"
        } else {
            // With no failures there is nothing to retry, so the loading container stays up and
            // the screen closes after the one-second delay of scheduleFinish.
            binding.llLoadingContainer.visibility = View.VISIBLE
            binding.ctlErrorContainer.visibility = View.GONE
            binding.ctlFinishContainer.visibility = View.GONE
            scheduleFinish()
        }
    }

    // 构建图片适配器
    private fun initImageAdapter() {
        // Binds the horizontal image strip over imgList itself. Row state comes from imgStatus,
        // using the codes listed below: 0 waiting, 1 uploading, 2 done, 3 failed, 4 duplicate.
        imgAdapter = object :
            BaseRecyclerAdapter<ImgItem>(this, imgList, R.layout.photo_manager_item_layout) {
            override fun onBind(holder: BaseRcvHolder, imgItem: ImgItem, position: Int) {
                // 绑定图片列表holder的所有view
                val ivWarning = holder.findView<ImageView>(R.id.ivWarning)
                val ivImage = holder.findView<ImageView>(R.id.iv_image)
                val ivDelete = holder.findView<ImageView>(R.id.iv_delete)
                val rlItemStatus = holder.findView<RelativeLayout>(R.id.rl_item_status)
                val ivStatus = holder.findView<ImageView>(R.id.iv_status)
                val tvStatus = holder.findView<TextView>(R.id.tv_status)
                val rlLoading = holder.findView<RelativeLayout>(R.id.rl_loading)
                val llInputType = holder.findView<LinearLayout>(R.id.llInputType)
                val tvImgDate = holder.findView<TextView>(R.id.tvImgDate)
                val tvImgTypeName = holder.findView<TextView>(R.id.tvImgTypeName)
                val llTagContainer = holder.findView<LinearLayout>(R.id.llTagContainer)
                val tvTagPatient = holder.findView<TextView>(R.id.tvTagPatient)
                val tvTagWaitConfirm = holder.findView<TextView>(R.id.tvTagWaitConfirm)
                val haveTips = imgItem.isHaveTips
                // The warning icon marks images with tips, except duplicates. The same
                // flagged-and-not-duplicate test drives focusIndex and the "next" button.
                ivWarning.visibility = if (haveTips == 1 && imgItem.imgStatus != 4) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                llInputType.visibility = View.VISIBLE
                // Shows the upload date, and hides the date view entirely when the date is null or
                // empty.
                tvImgDate.text = imgItem.uploadDate.orEmpty().ifEmpty { "" }
                tvImgDate.visibility =
                    if (!imgItem.uploadDate.isNullOrEmpty()) View.VISIBLE else View.GONE
                // Module names come comma-separated from analysis and are shown slash-separated.
                // For example, "A,B" is shown as "A/B".
                tvImgTypeName.text =
                    imgItem.moduleName?.replace(",", "/")?.ifEmpty { "" }
                Glide.with(this@UQEUploadImageActivity)
                    .load(imgItem.imgUrl)
                    .placeholder(R.drawable.default_icon)
                    .into(ivImage)

                // 选中状态
                holder.itemView.setBackgroundResource(
                    if (selectedIndex == position) {
                        // The highlight follows selectedIndex. Every selection change calls
                        // notifyDataSetChanged, so all rows rebind and the old highlight is
                        // cleared.
                        R.drawable.img_select_shape
                    } else {
                        R.drawable.img_unselect_shape
                    }
                )
                llTagContainer.visibility = View.GONE

                // The listener captures position at bind time. This stays correct because every
                // change to imgList here is followed by notifyDataSetChanged, which rebinds all
                // rows.
                holder.itemView.setOnClickListener {
                    selectedIndex = position
                    notifyDataSetChanged()

                    Glide.with(this@UQEUploadImageActivity)
                        .load(imgItem.imgUrl)
                        .placeholder(R.drawable.default_icon)
                        .into(binding.ivQuickPreview)

                    // If the tapped image is flagged, it becomes the focus. Otherwise focus is set
                    // one before the next flagged image after it, because locateNextPending
                    // searches indexes greater than focusIndex. For example, tapping index 1 with
                    // the next flagged image at 3 sets focusIndex 2, so "next" lands on 3.
                    val hasTips = imgItem.isHaveTips
                    if (hasTips == 1 && imgItem.imgStatus != 4) {
                        focusIndex = position
                    } else {
                        val nextPendingIndex = imgList.indexOfFirst { pendingIndex ->
                            pendingIndex.isHaveTips == 1 &&
                                pendingIndex.imgStatus != 4 &&
                                imgList.indexOf(pendingIndex) > position
                        }
                        if (nextPendingIndex != -1) {
                            focusIndex = nextPendingIndex - 1
                        }
                    }

                    // The result panel is rebuilt for the tapped image only after analysis has
                    // finished and every image has status 2. A single duplicate or failed image
                    // keeps the panel on the previous image's results.
                    if (imgList.all { imgItem ->
                            imgItem.imgStatus == 2
                        } && analysisDone
                    ) {
                        showImageException()
                    }
                }

                // Only the branches below set visibility, so every branch must set each status
                // view, because holders are recycled between images.
                val imgStatus = imgItem.imgStatus

                when (imgStatus) {
                    // 状态0-上传前
                    0 -> {
                        // 元素可见性：图片状态可见。删除不可见，图片文案可见，加载不可见
                        ivDelete.visibility = View.GONE
                        rlItemStatus.visibility = View.VISIBLE
                        ivStatus.visibility = View.GONE
                        rlLoading.visibility = View.GONE
                        tvStatus.text = "等待上传"
                    }

                    // 状态1-上传中
                    1 -> {
                        // 元素可见性：删除不可见，图片状态不可见，加载可见（圆圈加载动画）
                        ivDelete.visibility = View.GONE
                        rlItemStatus.visibility = View.GONE
                        ivStatus.visibility = View.GONE
                        rlLoading.visibility = View.VISIBLE
                    }

                    // 状态2-上传成功
                    2 -> {
                        // 元素可见性：删除仅在可个人操作时展示，图片状态不可见，加载不可见
                        ivDelete.visibility = if (personalEdit) {
                            // Uploaded images can be deleted only in the personal-edit flow. In
                            // every other state the delete icon stays hidden.
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        rlItemStatus.visibility = View.GONE
                        ivStatus.visibility = View.GONE
                        rlLoading.visibility = View.GONE
                    }

                    // 状态3-上传失败
                    3 -> {
                        // 元素可见性：删除不可见，图片状态可见（失败图标），加载不可见
                        ivDelete.visibility = View.GONE
                        rlItemStatus.visibility = View.VISIBLE
                        rlLoading.visibility = View.GONE
                        ivStatus.visibility = View.VISIBLE
                        ivStatus.setImageResource(R.mipmap.retry_upload)
                        tvStatus.text = "上传失败"
                    }

                    // 状态4-图片重复
                    4 -> {
                        // 元素可见性：删除不可见，图片状态可见（重复图标），加载不可见
                        ivDelete.visibility = View.GONE
                        rlItemStatus.visibility = View.VISIBLE
                        rlLoading.visibility = View.GONE
                        ivStatus.visibility = View.VISIBLE
                        ivStatus.setImageResource(R.mipmap.repet_tag)
                        tvStatus.text = "此图重复"
                    }

                    else -> {
                        // 元素可见性：删除不可见，图片状态可见，加载不可见
                        ivDelete.visibility = View.GONE
                        rlItemStatus.visibility = View.VISIBLE
                        ivStatus.visibility = View.GONE
                        rlLoading.visibility = View.GONE
                        tvStatus.text = "等待上传"
                    }
                }

                // 删除
                ivDelete.setOnClickListener {
                    // Starts the two-step delete: checkCanDelete = 1 first asks the server whether
                    // deletion is allowed (see deleteImage).
                    deleteImage(imgItem.imgId, position)
                }

                // 上传失败时点击状态区域预览该图片
                if (imgItem.imgStatus == 3) {
                    // For a failed upload, tapping the status area previews that image without
                    // changing selectedIndex or focus.
                    rlItemStatus.setOnClickListener {
                        Glide.with(this@UQEUploadImageActivity)
                            .load(imgItem.imgUrl)
                            .placeholder(R.drawable.default_icon)
                            .into(binding.ivQuickPreview)
                    }
                }
            }
        }
        // The strip scrolls horizontally, and the locate methods scroll it to the flagged image
        // they select.
        binding.imgQuickRecyclerView.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.imgQuickRecyclerView.adapter = imgAdapter

    }

    // 设置监听事件
    private fun initClickListeners() {
        // 全屏查看
        binding.rlQuickFullScreen.setOnClickListener {
            // Full-screen viewing opens at the current selection and gets the URLs of all images,
            // in the same order as the strip.
            PhotoViewActivity.start(this, selectedIndex, ArrayList(imgList.map { it.imgUrl }.toMutableList()))
        }

        // 重新上传
        binding.tvReUpload.setOnClickListener {
            // Re-sends only images that are not uploading, uploaded or duplicate, which means
            // waiting (0) and failed (3) ones. If none qualify, uploadImages takes its empty-list
            // path.
            uploadImages(imgList.filter { it.imgStatus != 1 && it.imgStatus != 2 && it.imgStatus != 4 }.toMutableList())
            binding.llLoadingContainer.visibility = View.VISIBLE
            binding.ctlFinishContainer.visibility = View.GONE
            binding.tvLoadingText.text = "图片上传中，请耐心等待..."
            binding.tvNextStep.visibility = View.GONE
        }

        // 开始分析
        binding.tvAnalystResult.setOnClickListener {
            startAnalysis()
        }

        // 重试
        binding.root.findViewById<TextView>(R.id.tv_error_refresh)!!.setOnClickListener {
            // In personal edit, the error retry runs analysis again. Otherwise it simply closes
            // the screen after the usual delay.
            if (personalEdit) {
                startAnalysis()
            } else {
                scheduleFinish()
            }
        }

        // 取消
        binding.tvCancel.setOnClickListener {
            // Cancel follows the same exit checks as the back key and the toolbar arrow.
            confirmExit()
        }

        // 确认
        binding.tvConfirm.setOnClickListener {
            // Confirm submits all shown field values through saveResult.
            saveResult()
        }

        // 下一处
        binding.tvNext.setOnClickListener {
            // Moves focus to the next flagged image, wrapping to the first one.
            locateNextPending()
        }
    }

    // 构建分析结果的adapter
    private fun initResultAdapter() {
        // Displays visibleResultItems, the subset chosen by showImageException, not the full
        // resultItems. A fieldType of 99 marks the synthetic attribution row added there.
        resultAdapter = object : BaseRecyclerAdapter<AnalysisResultItem>(
            this,
            visibleResultItems,
            R.layout.quick_entry_result_item
        ) {
            override fun onBind(holder: BaseRcvHolder, e: AnalysisResultItem, position: Int) {
                // 绑定分析结果holder的所有view
                val tvFieldName = holder.findView<TextView>(R.id.tvFieldName)
                val tvDate = holder.findView<TextView>(R.id.tvDate)
                val tvWarnTips = holder.findView<TextView>(R.id.tvWarnTips)
                val llMaybeDate = holder.findView<LinearLayout>(R.id.llMaybeDate)
                val flowLayout = holder.findView<TagFlowLayout>(R.id.flowLayout)
                val llPicOwnership = holder.findView<LinearLayout>(R.id.llPicOwnership)
                val llPicOwnershipInfo = holder.findView<LinearLayout>(R.id.llPicOwnershipInfo)
                val llNormalReport = holder.findView<LinearLayout>(R.id.llNormalReport)
                val tvPicUnOwnership = holder.findView<TextView>(R.id.tvPicUnOwnership)
                val tvVisitName = holder.findView<TextView>(R.id.tvVisitName)
                val tvModuleName = holder.findView<TextView>(R.id.tvModuleName)
                // The attribution row (type 99) hides the normal field layout and shows only the
                // ownership block further down.
                llNormalReport.visibility = if (e.fieldType == 99) View.GONE else View.VISIBLE
                // Each bind resets the working value to the server value. A picked date therefore
                // survives only until the next rebind, which is why both pickers call saveResult
                // at once.
                e.newFieldValue = e.fieldValue

                // 字段名称
                tvFieldName.text = if (e.isImageField == 1) {
                    "图" + (selectedIndex + 1) + " " + (e.fieldName ?: "")
                } else {
                    e.fieldName ?: ""
                }

                // An empty value shows "请选择" with a red border and the warning text. Any value
                // shows a white border instead.
                tvDate.text = e.newFieldValue.orEmpty().ifEmpty { "请选择" }
                if (e.newFieldValue.isNullOrEmpty()) {
                    tvWarnTips.visibility = View.VISIBLE
                    tvDate.setBackgroundResource(R.drawable.bg_red_4radius_stroke)
                } else {
                    tvWarnTips.visibility = View.GONE
                    tvDate.setBackgroundResource(R.drawable.bg_white_4radius_stroke)
                }
                // Parsed as yyyy-MM-dd so the date picker opens on the current value.
                val calendar = TimeUtils.strToCalendar(
                    e.newFieldValue ?: "",
                    "yyyy-MM-dd"
                )
                tvDate.setOnClickListener {
                    // The picker mode passed here depends only on whether fieldType is 1. A picked
                    // date updates the text and the item, then saves straight away.
                    CommonDialog.pickerDate(
                        this@UQEUploadImageActivity,
                        if (e.fieldType == 1) 10000001 else 10000003,
                        true,
                        calendar
                    ) { date ->
                        tvDate.text = date
                        e.newFieldValue = date
                        saveResult()
                    }
                }
                // The candidate-date row appears only when the server supplied alternative dates
                // for this field.
                llMaybeDate.visibility = if (e.dateList.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // Tags are highlighted only for image fields, and only the tag whose date equals
                // the text currently in tvDate.
                flowLayout.adapter = object : TagAdapter<DataList>(
                    e.dateList ?: ArrayList<DataList>()
                ) {
                    override fun getView(parent: FlowLayout?, position: Int, t: DataList?): View {
                        val tagView = LayoutInflater.from(context)
                            .inflate(R.layout.flow_tag_item_layout, null)
                        val tv = tagView.findViewById<TextView>(R.id.tvTagValue)!!
                        tv.text = t?.date.orEmpty()
                        if (e.isImageField == 1) {
                            // This local index shadows the activity's selectedIndex. It is the
                            // position of the matching candidate date, or -1 when none matches, in
                            // which case no tag is highlighted.
                            val selectedIndex =
                                e.dateList!!.indexOfFirst { it.date == tvDate.text.toString() }
                            if (selectedIndex == position) {
                                tv.setBackgroundResource(R.drawable.bg_main_4radius)
                                tv.setTextColor(resources.getColor(R.color.main_color, null))
                                return tagView
                            }
                        }
                        tv.setBackgroundResource(R.drawable.bg_gray_4radius)
                        tv.setTextColor(resources.getColor(R.color.black_33, null))
                        return tagView
                    }
                }
                // Tapping a tag adopts its date and saves. notifyDataChanged then redraws the tags
                // so the highlight moves to the chosen date. Returning true consumes the click.
                flowLayout.setOnTagClickListener { _, position, _ ->
                    (flowLayout.adapter.getItem(position) as? DataList)?.let {
                        tvDate.text = it.date
                        e.newFieldValue = it.date
                        saveResult()
                    }
                    flowLayout.adapter.notifyDataChanged()
                    true
                }
                // The attribution row shows only the "无法归属" text when the label equals that
                // string. Otherwise it shows the visit name and the module names.
                llPicOwnership.visibility = if (e.fieldType == 99) View.VISIBLE else View.GONE
                if (e.fieldType == 99) {
                    if (e.labelToVisitName == "无法归属") {
                        tvPicUnOwnership.visibility = View.VISIBLE
                        llPicOwnershipInfo.visibility = View.GONE
                        tvPicUnOwnership.text = "无法归属"
                    } else {
                        tvPicUnOwnership.visibility = View.GONE
                        llPicOwnershipInfo.visibility = View.VISIBLE
                        tvVisitName.text = e.labelToVisitName
                        tvModuleName.text = e.labelToModelNames
                    }
                }
            }
        }
        binding.resultRecyclerView.adapter = resultAdapter
    }

    @SuppressLint("SetTextI18n")
    private fun initToolbar() {
        // The navigation arrow runs confirmExit, the same as the back key, so leaving always
        // passes the upload and abnormal-image checks.
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)!!
        toolbar.setNavigationIcon(R.drawable.ac_default_back)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        // The let block returns moduleName, so the title is the moduleName intent extra, or empty
        // when that extra is missing.
        binding.root.findViewById<TextView>(R.id.tv_title)!!.text = fromDataId.let {  moduleName }
        val rightEdit = binding.root.findViewById<ImageView>(R.id.iv_right)!!
        rightEdit.visibility = View.GONE
        toolbar.setNavigationOnClickListener { confirmExit() }
    }

    /**
     * Order matters here. Intent values and imgList are filled, EventBus is registered and saved
     * upload states are restored before the adapters are created, so the first bind already shows
     * restored statuses and no progress event is missed once uploads start.
     */
    override fun init() {
        binding = ActivityQuickEntryUploadImageBinding.bind(
            findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        )
        binding.llEmpty.visibility = View.GONE
        binding.llBtn.visibility = View.GONE
        // projectId comes from the global user project and is empty when no project is set. It is
        // sent with analysis and save requests.
        val projectBean: ProjectBean? = Constants.UserCommon.projectBean
        projectId = projectBean?.id ?: ""
        fromTaskList = intent.getBooleanExtra("isFromTaskList", false)
        fromPictureException = intent.getBooleanExtra("isFromPictureException", false)
        fromDataId = intent.getStringExtra("fromDataId") ?: ""
        // Only entries from the task list take hosId from the intent. Every other entry uses the
        // stored preference, and both fall back to "".
        hosId = if (fromTaskList) {
            intent.getStringExtra("hosId") ?: ""
        } else {
            AppPreferences.getHosId() ?: ""
        }
        moduleName = intent.getStringExtra("moduleName") ?: ""
        personalEdit = intent.getBooleanExtra("isPersonalEdit", false)
        sessionId = intent.getStringExtra("sessionId") ?: ""
        // The image list normally comes from the "images" extra. Personal edits not started from
        // the picture-exception entry ignore it and read GlobalImageStore under sessionId instead.
        val serializableExtra: Serializable? = intent.getSerializableExtra("images")
        @Suppress("UNCHECKED_CAST")
        var images: List<ImgItem>? = serializableExtra as? MutableList<ImgItem>
        if (personalEdit && !fromPictureException) {
            images = GlobalImageStore.getImgItems(sessionId)
        }
        images?.let { imgList.addAll(it) }
        // Checking isRegistered avoids registering twice if init runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        restoreUploadStates()
        initToolbar()
        initImageAdapter()
        initResultAdapter()
        initClickListeners()
        // The preview starts on the first image, matching selectedIndex 0.
        if (imgList.isNotEmpty()) {
            Glide.with(this)
                .load(imgList[0].imgUrl)
                .placeholder(R.drawable.default_icon)
                .into(binding.ivQuickPreview)
        }
        // Personal edits go straight to analysis with a loading message. Every other entry starts
        // uploading the images that are neither uploading, uploaded nor duplicate.
        if (personalEdit) {
            binding.llLoadingContainer.visibility = View.VISIBLE
            binding.ctlFinishContainer.visibility = View.GONE
            binding.tvLoadingText.text = "加载数据中..."
            analyzeImages()
        } else {
            uploadImages(imgList.filter { it.imgStatus != 1 && it.imgStatus != 2 && it.imgStatus != 4 }.toMutableList())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_quick_entry_upload_image
    }

    // 获取图片的文件名，优先从imagePath中提取，否则从非http的imgUrl中提取
    private fun getImageFileName(imgItem: ImgItem): String? {
        // The file name is the last path segment of imagePath or, failing that, of a non-http
        // imgUrl. For example, "/dcim/a.jpg" gives "a.jpg", and a remote URL with no imagePath
        // gives null. This name is the key for PhotoUploadManager states and for matching
        // UpdatePicEvent.
        val fileName = imgItem.imagePath?.substringAfterLast("/")
        if (fileName != null) return fileName
        return imgItem.imgUrl.takeIf { !it.startsWith("http") }?.substringAfterLast("/")
    }

    private fun scheduleFinish(isUpdateData: Boolean = false) {
        // After one second on the main thread, the code posts a list refresh event and then
        // finishes. The delay leaves the loading state visible briefly.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            EventBus.getDefault().post(RefreshPreScreenProcessListEvent(true, 1))
            finish()
        }, 1000)
    }

    // 退出前检查图片异常与上传状态
    private fun confirmExit() {
        // Abnormal images are checked first, so with 1 abnormal and 2 uploading images the
        // abnormal dialog appears and its confirm exits anyway. With only uploads running, a
        // single-button notice blocks exit. Otherwise the refresh event is posted and the screen
        // finishes.
        val uploadingCount = imgList.count { it.imgStatus == 0 || it.imgStatus == 1 }
        val abnormalCount = imgList.count { it.isHaveTips == 1 }
        if (abnormalCount > 0) {
            CommonDialog.showTipsDialog(
                this,
                "还有" + abnormalCount + "张图片存在异常，确定退出？",
                listener = object : CommonDialog.ConfirmListener {
                    override fun onConfirm() {
                        EventBus.getDefault().post(RefreshPreScreenProcessListEvent(true, 1))
                        finish()
                    }

                    override fun onCancel() {
                    }
                }
            )
        } else if (uploadingCount > 0) {
            CommonDialog.showTipsDialog(
                this,
                "图片上传中，离开数据将会丢失，请等待",
                confirmString = "确定",
                isShowCancel = false
            )
        } else {
            EventBus.getDefault().post(RefreshPreScreenProcessListEvent(true, 1))
            finish()
        }
    }

    /**
     * Clears the module text, ids, names, options and selections, so modules chosen under a
     * previous visit are never submitted with a new one.
     */
    private fun resetModuleSelection(tvModuleSelected: TextView) {
        moduleIds = ""
        moduleNames = ""
        tvModuleSelected.text = "请选择模块"
        tvModuleSelected.setTextColor(getColor(R.color.black_99))
        moduleOptions.clear()
        selectedModules.clear()
    }

    /**
     * Selects the first image that is flagged and not a duplicate, and moves both focus and
     * preview there. Nothing changes when no such image exists.
     */
    private fun locateFirstPending() {
        val firstPendingIndex = imgList.indexOfFirst { img -> img.isHaveTips == 1 && img.imgStatus != 4 }
        if (firstPendingIndex != -1) {
            focusIndex = firstPendingIndex
            selectedIndex = firstPendingIndex
            imgAdapter?.notifyDataSetChanged()
            binding.imgQuickRecyclerView.scrollToPosition(firstPendingIndex)
            // The preview follows the new selection, and the results are rebuilt only once
            // everything is uploaded and analysis is done.
            Glide.with(this@UQEUploadImageActivity)
                .load(imgList[firstPendingIndex].imgUrl)
                .placeholder(R.drawable.default_icon)
                .into(binding.ivQuickPreview)
            if (imgList.all { img -> img.imgStatus == 2 } && analysisDone) {
                showImageException()
            }
        }
    }

    /**
     * Searches strictly after focusIndex and wraps to the first flagged image when nothing
     * follows. For example, with flagged images at 1 and 4 and focus on 4, the search finds
     * nothing and selects 1.
     */
    private fun locateNextPending() {
        val nextPendingIndex = imgList.indexOfFirst { img ->
            img.isHaveTips == 1 && img.imgStatus != 4 && imgList.indexOf(img) > focusIndex
        }
        if (nextPendingIndex == -1) {
            locateFirstPending()
            return
        }
        focusIndex = nextPendingIndex
        selectedIndex = nextPendingIndex
        imgAdapter?.notifyDataSetChanged()
        // Unlike locateFirstPending, this scrolls smoothly, because the next target is usually
        // close by.
        binding.imgQuickRecyclerView.smoothScrollToPosition(nextPendingIndex)
        Glide.with(this@UQEUploadImageActivity)
            .load(imgList[nextPendingIndex].imgUrl)
            .placeholder(R.drawable.default_icon)
            .into(binding.ivQuickPreview)
        if (imgList.all { img -> img.imgStatus == 2 } && analysisDone) {
            showImageException()
        }
    }

    // 初始化footer view（归属选择UI）
    private fun initFooterView(footerViewBinding: ImageAttributionFooterViewBinding) {
        // 初始化访视选择文本
        footerViewBinding.visitSelectedText.text = "请选择访视"
        // Both selectors start with grey placeholder text. Visits are then requested at once, and
        // a server-preselected visit overwrites the placeholder.
        footerViewBinding.visitSelectedText.setTextColor(getColor(R.color.black_99))
        
        // 初始化模块选择文本
        footerViewBinding.moduleSelectedText.text = "请选择模块"
        footerViewBinding.moduleSelectedText.setTextColor(getColor(R.color.black_99))
        
        // 获取访视列表
        loadVisits(footerViewBinding)
        
        // 访视选择点击事件
        footerViewBinding.visitSelectLayout.setOnClickListener {
            onVisitSelectClick(footerViewBinding)
        }
        
        // 模块选择点击事件
        footerViewBinding.moduleSelectLayout.setOnClickListener {
            onModuleSelectClick(footerViewBinding)
        }
        
        // 无法归属按钮
        footerViewBinding.unOwnershipText.setOnClickListener {
            onUnassignClick()
        }
        
        // 取消归属按钮
        footerViewBinding.attributionCancelText.setOnClickListener {
            onCancelAttributionClick()
        }
        
        // 确定归属按钮
        footerViewBinding.attributionConfirmText.setOnClickListener {
            onConfirmAttributionClick()
        }
    }

    // 访视选择点击事件
    private fun onVisitSelectClick(footerViewBinding: ImageAttributionFooterViewBinding) {
        // 显示访视选择对话框
        showVisitDialog(
            footerViewBinding.visitSelectLayout,
            footerViewBinding.visitSelectedText,
            footerViewBinding.moduleSelectedText,
            footerViewBinding
        )
    }

    // 模块选择点击事件
    private fun onModuleSelectClick(footerViewBinding: ImageAttributionFooterViewBinding) {
        // 显示模块选择对话框
        showModuleDialogIfReady(
            footerViewBinding.moduleSelectLayout,
            footerViewBinding.moduleSelectedText
        )
    }

    // 无法归属按钮点击事件
    private fun onUnassignClick() {
        // The unassign button only opens the confirmation dialog; nothing is sent until the user
        // confirms.
        showUnassignTips()
    }

    // 取消归属按钮点击事件
    private fun onCancelAttributionClick() {
        // Cancelling attribution throws away every attribution choice and removes the footer.
        resetAttribution()
    }

    // 确定归属按钮点击事件
    private fun onConfirmAttributionClick() {
        // Confirming runs the visit and module checks before anything is sent.
        confirmAttribution()
    }

    // 显示模块选择对话框
    private fun showModuleDialogIfReady(anchorView: View, tvModuleSelected: TextView) {
        // Modules depend on a chosen visit, and an empty module list means the last loadModules
        // call returned none or has not finished yet.
        if (visitId.isEmpty()) {
            ToastUtils.showToast("请先选择访视")
            return
        }
        
        if (moduleOptions.isEmpty()) {
            ToastUtils.showToast("该访视下暂无板块数据")
            return
        }
        
        showModuleDialog(tvModuleSelected)
    }

    // 显示模块多选对话框
    private fun showModuleDialog(tvModuleSelected: TextView) {
        // Prechecks options by moduleId against the current selection. Defaults from isAutoLabel
        // therefore appear checked.
        val checkedItems = BooleanArray(moduleOptions.size) { i ->
            selectedModules.any { it.moduleId == moduleOptions[i].moduleId }
        }
        
        val items = moduleOptions.map { it.menuName ?: "" }.toTypedArray()
        // Snapshot taken before the dialog opens. The dialog edits selectedModules live, and
        // cancel restores from this copy.
        val previousModules = selectedModules.toList()
        
        val builder = AlertDialog.Builder(this)
            .setTitle("选择模块")
            .setMultiChoiceItems(items, checkedItems) { _, which, isChecked ->
                // 选中或取消模块
                val module = moduleOptions[which]
                // Adding is skipped if the moduleId is already selected, so a repeated check never
                // duplicates a module.
                if (isChecked) {
                    if (selectedModules.none { it.moduleId == module.moduleId }) {
                        selectedModules.add(module)
                    }
                } else {
                    selectedModules.removeAll { it.moduleId == module.moduleId }
                }
            }
            .setPositiveButton("确定") { dialog, _ ->
                // 更新选中的模块ID和名称
                updateModuleSelection()
                
                // 更新UI显示
                if (selectedModules.isNotEmpty()) {
                    // Long selections are cut for display. For example, 25 characters of names
                    // show as the first 20 followed by "...", while moduleIds keeps every id.
                    tvModuleSelected.text = if (moduleNames.length > 20) {
                        moduleNames.take(20) + "..."
                    } else {
                        moduleNames
                    }
                    tvModuleSelected.setTextColor(getColor(R.color.black_33))
                } else {
                    tvModuleSelected.text = "请选择模块"
                    tvModuleSelected.setTextColor(getColor(R.color.black_99))
                }
                
                L.d("UQEUploadImageActivity", "选择模块: 共${selectedModules.size}个，Names=$moduleNames")
                dialog.dismiss()
            }
            .setNegativeButton("取消") { dialog, _ ->
                selectedModules.clear()
                // Restores the selection exactly as it was before the dialog, which undoes every
                // toggle made in it.
                selectedModules.addAll(previousModules)
                dialog.dismiss()
            }
            .create()
        
        // getButton returns the buttons only after show(), so the colours must be set after this
        // call.
        builder.show()
        
        // 设置按钮颜色
        builder.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(getColor(R.color.black_66))
        builder.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(getColor(R.color.main_color))
    }

    /**
     * 显示访视选择对话框
     */
    private fun showVisitDialog(anchorView: View, tvVisitSelected: TextView, tvModuleSelected: TextView, footerViewBinding: ImageAttributionFooterViewBinding) {
        // With no visits loaded there is nothing to pick. This can happen when loadVisits has not
        // returned or returned an empty list.
        if (visitOptions.isEmpty()) {
            ToastUtils.showToast("暂无访视数据")
            return
        }
        
        // 创建选项文本数组
        val items = visitOptions.map { it.visitName ?: "" }.toTypedArray()
        
        // 弹出单选对话框
        val builder = AlertDialog.Builder(this)
            .setTitle("选择访视")
            .setSingleChoiceItems(items, visitIndex) { dialog, which ->
                // 当选择访视时
                selectVisit(visitOptions[which], tvVisitSelected, tvModuleSelected, footerViewBinding)
                // Picking a visit applies it at once and closes the dialog. There is no confirm
                // step for visits.
                dialog.dismiss()
            }
            .setNegativeButton("取消") { dialog, _ ->
                dialog.dismiss()
            }
            .create()
        
        builder.show()
        
        // 设置按钮颜色
        builder.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(getColor(R.color.black_66))
    }

    /**
     * 选择访视
     */
    private fun selectVisit(selectedVisit: VisitOptionItem, tvVisitSelected: TextView, tvModuleSelected: TextView, footerViewBinding: ImageAttributionFooterViewBinding) {
        // 更新选中的访视数据
        visitId = selectedVisit.visitId ?: ""
        // Null names and ids become "", and a missing visitDataId becomes 0.
        visitName = selectedVisit.visitName ?: ""
        visitDataId = selectedVisit.visitDataId?.toInt() ?: 0
        
        // 更新visitIndex
        visitIndex = visitOptions.indexOfFirst { it.visitId == visitId }
        
        // 更新UI显示
        tvVisitSelected.text = visitName
        // The module selection is cleared before modules are reloaded. If the request fails, the
        // old visit's modules therefore cannot stay selected.
        tvVisitSelected.setTextColor(getColor(R.color.black_33))
        
        // 重置模块选择
        resetModuleSelection(tvModuleSelected)
        
        // 加载该访视下的模块列表
        loadModules(footerViewBinding)
        
        L.d("UQEUploadImageActivity", "选择访视: ID=$visitId, Name=$visitName")
    }

    // 隐藏归属选择UI
    private fun hideFooter() {
        // Removes only the attribution footer tracked in footerBinding, and nulls it so a second
        // call does nothing. The patient-mismatch footer is not tracked here.
        footerBinding?.let {
            binding.resultRecyclerView.removeFooterView(it.root)
            footerBinding = null
            L.d("UQEUploadImageActivity", "图片归属UI已隐藏")
        }
    }

    // 返回键监听
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consuming the back key stops the default finish, so leaving always goes through
        // confirmExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // 销毁
    override fun onDestroy() {
        // The session's stored images are cleared only for personal edits with a sessionId. Upload
        // states are cleared for new camera pictures that have a file name.
        super.onDestroy()
        if (personalEdit && sessionId.isNotEmpty()) {
            GlobalImageStore.clearImgItems(sessionId)
        }
        PhotoUploadManager.clearCompletedUploadStates(
            imgList.filter { img -> img.isNewCameraPic }.mapNotNull { img -> getImageFileName(img) }
        )
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Copies each saved upload result (status, URL, id) into new camera pictures, matched by file
     * name. Fields the saved state lacks keep their intent values.
     */
    private fun restoreUploadStates() {
        imgList.forEach { img ->
            if (img.isNewCameraPic) {
                val filename = getImageFileName(img)
                val savedState = PhotoUploadManager.getUploadState(filename)
                if (savedState != null) {
                    img.imgStatus = savedState.imgStatus
                    savedState.url?.let { uploadedUrl ->
                        img.imgUrl = uploadedUrl
                    }
                    savedState.imgId?.let { uploadedImgId ->
                        img.imgId = uploadedImgId
                    }
                }
            }
        }
    }

    /**
     * Puts up the loading view and runs analysis with image ids included (isUpdateData false) and
     * without the dialog loader.
     */
    private fun startAnalysis() {
        binding.llLoadingContainer.visibility = View.VISIBLE
        binding.ctlErrorContainer.visibility = View.GONE
        binding.ctlFinishContainer.visibility = View.GONE
        binding.tvLoadingText.text = "正在分析中..."
        binding.tvNextStep.visibility = View.GONE
        analyzeImages(showLoading = false, isUpdateData = false)
    }

    /**
     * Stops when every shown value is empty. This also covers an empty list (0 == 0) and a missing
     * adapter, because both sides are then null.
     */
    fun saveResult() {
        if ((resultAdapter?.data?.count { data -> data.newFieldValue.isNullOrEmpty() }) == resultAdapter?.data?.size) {
            ToastUtils.showToast("没有可保存的数据")
            return
        }
        showDialogLoad()
        // Only real fields are sent; the synthetic attribution row (type 99) is filtered out in
        // collectUpdateFields.
        val fieldJson = collectUpdateFields()
        val params: MutableMap<String, Any?> = mutableMapOf()
        params["dataId"] = getPrescreenData().dataId
        params["moduleId"] = getPrescreenData().moduleId
        params["visitId"] = getPrescreenData().visitId
        params["patientId"] = getPrescreenData().patientId
        params["projectId"] = projectId
        params["fieldJson"] =
            GsonHelper.JsonHelperHolder.getInstance().toJsonOrEmpty(fieldJson)
        params["source"] = 2
        params["appname"] = "demoapp"
        params["version"] = "262.0"
        params["device"] = "and"
        params["token"] = "YOUR_API_TOKEN"
        // A successful save re-runs analysis with a loading dialog, so the shown values, flags and
        // counts come from the server again.
        PatientMode.getInstance().request(
            ApiClientHolder.getApiService().saveQuickEntryFields(params),
            object : ResponseCallback<QuestionImgList> {
                override fun success(data: QuestionImgList?) {
                    dismissDialogLoad()
                    ToastUtils.showToast("保存成功")
                    analyzeImages(showLoading = true)
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {

                }
            })
    }

    /**
     * Requires a chosen visit. The request uses the selected image's photoId and analysed date
     * ("NA" when none) together with visitDataId and visitId.
     */
    private fun loadModules(footerViewBinding: ImageAttributionFooterViewBinding) {
        if (visitId.isEmpty()) return
        
        showDialogLoad()
        
        // 获取当前图片的分析值用于ImgDate参数
        val currentImg = imgList[selectedIndex]
        val imgDate = findAnalysisValue(currentImg.imgId)
        
        val params = mutableMapOf<String, Any?>()
        params["EdcPatientId"] = getPrescreenData().patientId
        params["ImgDate"] = imgDate ?: "NA"
        params["InDate"] = patientInDate.ifEmpty { "" }
        params["imgId"] = currentImg.photoId
        params["visitDataId"] = visitDataId
        params["visitId"] = visitId
        
        PatientMode.getInstance().loadFollow(
            ApiClientHolder.getApiService().getLabelModule(params),
            object : ResponseCallback<ModuleResponse?> {
                override fun success(data: ModuleResponse?) {
                    dismissDialogLoad()
                    
                    // A null response leaves the existing options untouched. Otherwise options and
                    // selection are rebuilt, and modules with isAutoLabel 1 are preselected.
                    data?.data?.let { list ->
                        moduleOptions.clear()
                        selectedModules.clear()
                        
                        // 合并所有板块下的模块
                        list.forEach { group ->
                            group.modules?.let { modules ->
                                moduleOptions.addAll(modules)
                                // 默认选中autoLabel为1的模块
                                modules.filter { it.isAutoLabel == 1 }.forEach { module ->
                                    selectedModules.add(module)
                                }
                            }
                        }
                        
                        // 设置默认选中的模块ID和名称
                        updateModuleSelection()
                        
                        // 更新UI显示
                        if (selectedModules.isNotEmpty()) {
                            // Unlike the module dialog, the default selection is shown here
                            // untruncated.
                            footerViewBinding.moduleSelectedText.text = moduleNames
                            footerViewBinding.moduleSelectedText.setTextColor(getColor(R.color.black_33))
                        } else {
                            footerViewBinding.moduleSelectedText.text = "请选择模块"
                            footerViewBinding.moduleSelectedText.setTextColor(getColor(R.color.black_99))
                        }
                        
                        L.d("UQEUploadImageActivity", "获取模块列表成功，共${moduleOptions.size}个模块，默认选中${selectedModules.size}个")
                    }
                }
                
                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message ?: "获取模块列表失败")
                }
                
                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }
    
    // 更新模块选择
    private fun updateModuleSelection() {
        // mapNotNull skips null ids or names. If a module lacks one of them, moduleIds and
        // moduleNames can therefore hold different counts.
        if (selectedModules.isEmpty()) {
            moduleIds = ""
            moduleNames = ""
        } else {
            moduleIds = selectedModules.mapNotNull { it.moduleId }.joinToString(",")
            moduleNames = selectedModules.mapNotNull { it.menuName }.joinToString(",")
        }
    }

    /**
     * Uses the currently selected image's signId and analysed date. A server-preselected visit
     * (selected == 1) is applied at once and chains into loadModules, so two requests run in turn.
     */
    private fun loadVisits(footerViewBinding: ImageAttributionFooterViewBinding) {
        showDialogLoad()
        
        // 获取当前图片的分析值用于ImgDate参数
        val currentImg = imgList[selectedIndex]
        val imgDate = findAnalysisValue(currentImg.imgId)
        
        val params = mutableMapOf<String, Any?>()
        params["EdcPatientId"] = getPrescreenData().patientId
        params["ImgDate"] = imgDate ?: "NA"
        params["InDate"] = patientInDate.ifEmpty { "" }
        params["signId"] = currentImg.signId
        
        PatientMode.getInstance().loadFollow(
            ApiClientHolder.getApiService().getVisitListOfDate(params),
            object : ResponseCallback<List<VisitOptionItem>?> {
                override fun success(data: List<VisitOptionItem>?) {
                    dismissDialogLoad()
                    data?.let { list ->
                        visitOptions.clear()
                        visitOptions.addAll(list)
                        // 默认选中selected==1的访视
                        val selectedVisit = list.find { it.selected == 1 }
                        // Only the first visit marked selected is used. visitIndex is its
                        // position, so the visit dialog opens with it checked.
                        if (selectedVisit != null) {
                            visitId = selectedVisit.visitId ?: ""
                            visitName = selectedVisit.visitName ?: ""
                            visitDataId = selectedVisit.visitDataId?.toInt() ?: 0
                            visitIndex = list.indexOf(selectedVisit)
                            
                            // 更新UI显示
                            footerViewBinding.visitSelectedText.text = visitName
                            footerViewBinding.visitSelectedText.setTextColor(getColor(R.color.black_33))
                            
                            // 加载该访视下的模块列表
                            loadModules(footerViewBinding)
                        } else {
                            // Without a preselected visit, any earlier visit choice is cleared so
                            // it cannot be submitted against this list.
                            footerViewBinding.visitSelectedText.text = "请选择访视"
                            footerViewBinding.visitSelectedText.setTextColor(getColor(R.color.black_99))
                            visitId = ""
                            visitName = ""
                            visitDataId = 0
                            visitIndex = -1
                        }
                        L.d("UQEUploadImageActivity", "获取访视列表成功，共${data.size}个访视，默认选中: ${selectedVisit?.visitName ?: "无"}")
                    }
                }
                
                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message ?: "获取访视列表失败")
                }
                
                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    // 上传图片
    private fun uploadImages(imageList: List<ImgItem>?) {
        // With nothing to send, the screen either keeps waiting on uploads already running or, if
        // every image is settled, closes after the delay. An empty imgList leaves the screen as it
        // is.
        if (imageList.isNullOrEmpty()) {
            val hasUploadingImage = imgList.any { it.imgStatus == 1 }
            if (hasUploadingImage) {
                analysisDone = false
                binding.llLoadingContainer.visibility = View.VISIBLE
                binding.ctlErrorContainer.visibility = View.GONE
                binding.ctlFinishContainer.visibility = View.GONE
                binding.tvLoadingText.text = "图片上传中，请耐心等待..."
                binding.tvNextStep.visibility = View.GONE
                return
            }
            if (imgList.isNotEmpty()) {
                binding.llLoadingContainer.visibility = View.VISIBLE
                binding.ctlErrorContainer.visibility = View.GONE
                binding.ctlFinishContainer.visibility = View.GONE
                scheduleFinish()
            }
            return
        }
        // analysisDone is cleared so that tapping images does not show stale results while uploads
        // run. The coroutine is tied to lifecycleScope and stops with the activity.
        analysisDone = false
        lifecycleScope.launch {
            uploadImagesCoroutine(imageList, this@UQEUploadImageActivity)
        }
    }

    /**
     * Personal edits and update calls send ImgIdList as null. Otherwise the current image ids are
     * sent as a JSON array.
     */
    private fun analyzeImages(isUpdateData: Boolean = false, showLoading: Boolean = false) {
        if (showLoading) {
            showDialogLoad()
        }
        PatientMode.getInstance().request(
            ApiClientHolder.getApiService().getUniversalQuickEntryAutoIdentification(
                mutableMapOf(
                    "dataId" to getPrescreenData().dataId,
                    "visitId" to getPrescreenData().visitId,
                    "patientId" to getPrescreenData().patientId,
                    "moduleId" to getPrescreenData().moduleId,
                    "projectId" to projectId,
                    "fromDataId" to fromDataId,
                    "ImgIdList" to if (isUpdateData || personalEdit) {
                        null
                    } else {
                        imgList.map { it.imgId }.let { imgIdList ->
                            GsonHelper.JsonHelperHolder.getInstance().toJsonOrEmpty(imgIdList)
                        }
                    }
                )
            ),
            object : ResponseCallback<AnalysisResult> {
                override fun success(data: AnalysisResult?) {
                    // Set on both success and failure, so the result panel logic can run even
                    // after a failed analysis.
                    analysisDone = true
                    dismissDialogLoad()
                    patientName = data?.patientFullName.orEmpty()
                    patientSex = data?.patientSex.orEmpty()
                    patientInDate = data?.patientInDate.orEmpty()
                    // Each server image is rebuilt as an uploaded item (status 2) that carries the
                    // labels, tips and exception data used by the strip and the result panel.
                    data?.imgList?.let { newImgList ->
                        val updatedImgList: MutableList<ImgItem> = mutableListOf()
                        for (img in newImgList) {
                            updatedImgList.add(
                                ImgItem(
                                    img.imgId ?: "",
                                    img.imgUrl ?: "",
                                    imgStatus = 2,
                                    moduleName = img.label,
                                    uploadDate = img.uploadDate,
                                    isPending = img.isPending,
                                    imgSource = img.imgSource,
                                    isHaveTips = img.isHaveTips,
                                    pictureExceptions = img.pictureExceptions,
                                    imgPatientName = img.imgPatientName,
                                    imgPatientSex = img.imgPatientSex,
                                    exceptionTips = img.recogResultExceptionStr,
                                    recogResultType = img.recogResultType,
                                    labelToVisitName = img.labelToVisitName,
                                    labelToModelNames = img.labelToModelNames,
                                    signId = img.signId,
                                    photoId = img.photoId
                                )
                            )
                        }
                        // The list is replaced wholesale by the server's list. focusIndex is
                        // kept, and selectedIndex is clamped to the new list before
                        // imgList[selectedIndex] below is read.
                        imgList.clear()
                        imgList.addAll(updatedImgList)
                        if (selectedIndex >= imgList.size) {
                            selectedIndex = (imgList.size - 1).coerceAtLeast(0)
                        }
                        imgAdapter?.notifyDataSetChanged()
                        // "Next" appears only when more than one image is flagged and not a
                        // duplicate, because with a single one there is nowhere else to go.
                        binding.tvNext.visibility =
                            if (imgList.count { it.isHaveTips == 1 && it.imgStatus != 4 } > 1) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        // Unlike the "next" count, this counts flagged duplicates too. For
                        // example, 2 flagged images, one of them a duplicate, show "2 张图片存在异常"
                        // while the next button stays hidden.
                        val abnormalCount = imgList.count { it.isHaveTips == 1 }
                        binding.rlExceptionContainer.visibility =
                            if (abnormalCount > 0) View.VISIBLE else View.GONE
                        if (abnormalCount > 0) {
                            val warningText =
                                abnormalCount.toString() + " 张图片存在异常"
                            // Only the number in the warning text is coloured red.
                            val coloredText = TextSpanUtils.applyColorToNames(
                                warningText,
                                listOf(abnormalCount.toString()),
                                getColor(R.color.red_5A51)
                            )
                            binding.tvExceptionCount.text = coloredText
                            // If the selected image has no tips, the code keeps a still-valid
                            // focus and advances from it, and otherwise resets to the first
                            // flagged image. If the selected image has tips, it resets to the
                            // first flagged one.
                            val exceptionTips = imgList[selectedIndex].exceptionTips
                            if (exceptionTips.isNullOrEmpty()) {
                                if (focusIndex == -1 || focusIndex >= imgList.size) {
                                    locateFirstPending()
                                } else if (imgList[focusIndex].isHaveTips == 1) {
                                    locateNextPending()
                                } else {
                                    locateFirstPending()
                                }
                            } else {
                                locateFirstPending()
                            }
                        }
                    }
                    // A non-empty patient name is written back into the shared prescreen data, so
                    // other screens see the recognised name.
                    data?.patientName.takeIf { !it.isNullOrEmpty() }?.let { patientName ->
                        PrescreenRepository.getInstance().setData(
                            getPrescreenData().copy(patientName = data?.patientName.orEmpty())
                        )
                    }
                    val hasAbnormalImage = imgList.any { it.isHaveTips == 1 }
                    val isEmptyResult = data?.resultFieldList.isNullOrEmpty()
                    
                    // With no result fields and no abnormal images there is nothing to review, so
                    // the list refresh is posted and the screen closes at once, skipping the UI
                    // updates below.
                    if (isEmptyResult && !hasAbnormalImage) {
                        EventBus.getDefault().post(RefreshPreScreenProcessListEvent(true, 1))
                        finish()
                        return
                    }
                    data?.let {
                        // The completion toast appears only for the first analysis of a normal
                        // upload, not for personal edits or the reloads after edits, which pass
                        // showLoading.
                        if (!personalEdit && !showLoading) {
                            ToastUtils.showToast(
                                if ((data.updateCount ?: 0) > 0) "分析完成，有" + data.updateCount + "处需人工修正" else "分析完成"
                            )
                        }
                        // The header is removed before the new one is added, so repeated analyses
                        // never stack headers.
                        if (binding.resultRecyclerView.headerViewCount > 0) {
                            binding.resultRecyclerView.removeHeaderView(0)
                        }
                        if (data.visitName.isNullOrEmpty().not()) {
                            val headerView = LayoutInflater.from(this@UQEUploadImageActivity)
                                .inflate(R.layout.quick_entry_result_head_view, null)
                            val tvDate = headerView.findViewById<TextView>(R.id.tvWindowDate)!!
                            binding.resultRecyclerView.addHeaderView(headerView)
                            // With both window dates present the header reads "visit (start ~
                            // end)". Otherwise it shows only the visit name.
                            if (data?.startDate.isNullOrEmpty().not() && data?.endDate.isNullOrEmpty().not()) {
                                tvDate.text =
                                    data?.visitName + " (" + data?.startDate + " ~ " + data?.endDate + ")"
                            } else {
                                tvDate.text = data?.visitName.orEmpty()
                            }
                        }
                    }
                    binding.llEmpty.visibility =
                        if (data?.resultFieldList.isNullOrEmpty().not()) View.GONE else View.VISIBLE
                    binding.llLoadingContainer.visibility = View.GONE
                    binding.ctlFinishContainer.visibility = View.GONE
                    binding.ctlResultContainer.visibility =
                        if (data?.resultFieldList.isNullOrEmpty().not()) View.VISIBLE else View.GONE
                    // resultItems is replaced first, because showImageException derives the
                    // visible subset from it for the current selection.
                    data?.resultFieldList?.let {
                        resultItems.clear()
                        resultItems.addAll(it)
                        showImageException()
                    }
                }

                override fun fail(message: String?) {
                    // On failure, the error panel with its retry button replaces the loading view.
                    analysisDone = true
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                    binding.ctlErrorContainer.visibility = View.VISIBLE
                    binding.llLoadingContainer.visibility = View.GONE
                }

                override fun subDis(disposable: Disposable?) {
                    // Registered so the request is disposed with the activity.
                    addDisposables(disposable)
                }
            }
        )
    }

    /**
     * This is a two-step delete. With checkCanDelete = 1, an empty reply opens a confirmation that
     * calls again with 0, and a non-empty reply is shown as the reason deletion is refused. With
     * 0, the image is removed locally.
     */
    fun deleteImage(imgId: String?, position: Int, checkCanDelete: Int = 1) {
        showDialogLoad()
        PatientMode.getInstance().request(
            ApiClientHolder.getApiService().deleteQuickImg(
                mutableMapOf<String, Any?>(
                    "visitId" to getPrescreenData().visitId,
                    "patientId" to getPrescreenData().patientId,
                    "dataId" to getPrescreenData().dataId,
                    "moduleId" to getPrescreenData().moduleId,
                    "imgId" to imgId,
                    "checkCanDelete" to checkCanDelete
                )
            ),
            object : ResponseCallback<String> {
                override fun success(data: String?) {
                    dismissDialogLoad()
                    if (checkCanDelete == 1) {
                        if (data.isNullOrEmpty()) {
                            CommonDialog.showTipsDialog(
                                this@UQEUploadImageActivity,
                                "删除这张病历图片？",
                                tipsTitle = "删除确认",
                                listener = object : CommonDialog.ConfirmListener {
                                    override fun onConfirm() {
                                        deleteImage(imgId, position, 0)
                                    }

                                    override fun onCancel() {
                                    }
                                }
                            )
                        } else {
                            CommonDialog.showTipsDialog(
                                this@UQEUploadImageActivity,
                                data,
                                confirmString = "知道了",
                                isShowCancel = false,
                                tipsTitle = "删除确认"
                            )
                        }
                    } else {
                        ToastUtils.showToast("删除成功")
                        // position is the row index captured at bind time. Its results are dropped
                        // by imgId, and afterRemove then fixes the selection.
                        imgList.removeAt(position)
                        imgAdapter?.notifyDataSetChanged()
                        visibleResultItems.removeAll { imgId == it.imgId }
                        resultAdapter?.notifyDataSetChanged()
                        afterRemove(position)
                    }
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                    dismissDialogLoad()
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }

    /**
     * confirmType 1 keeps the mismatched image and re-analyses. Any other value (2 from the
     * footer) removes it locally. The image is read through selectedIndex both when sending and
     * when handling the reply.
     */
    private fun deleteOrConfirmImage(confirmType: Int) {
        showDialogLoad()
        PatientMode.getInstance().request(
            ApiClientHolder.getApiService().confirmUniversalExceptionType(
                mutableMapOf<String, Any?>(
                    "patientId" to getPrescreenData().patientId,
                    "visitId" to getPrescreenData().visitId,
                    "dataId" to getPrescreenData().dataId,
                    "moduleId" to getPrescreenData().moduleId,
                    "imgId" to imgList[selectedIndex].imgId,
                    "confirmType" to confirmType
                )
            ),
            object : ResponseCallback<String> {
                override fun success(data: String?) {
                    dismissDialogLoad()
                    if (confirmType == 2) {
                        ToastUtils.showToast("删除成功")
                    }
                    // The position and id are read before any removal, so the right result rows
                    // are dropped.
                    val currentPosition = selectedIndex
                    val currentImgId = imgList[selectedIndex].imgId
                    if (confirmType == 1) {
                        analyzeImages(showLoading = true)
                    } else {
                        imgList.removeAt(currentPosition)
                        imgAdapter?.notifyDataSetChanged()
                        visibleResultItems.removeAll { currentImgId == it.imgId }
                        resultAdapter?.notifyDataSetChanged()
                        afterRemove(currentPosition)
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
     * Clamps the selection after a removal. For example, removing index 2 of 3 leaves 2 images and
     * selects 1, and removing index 0 selects the new first image. An emptied list leads to
     * confirmExit.
     */
    private fun afterRemove(currentPosition: Int) {
        if (currentPosition > 0) {
            // currentPosition > 0 keeps the same index when an image slid into it, or moves to the
            // new last image.
            selectedIndex = if (currentPosition > imgList.size - 1) {
                imgList.size - 1
            } else {
                currentPosition
            }
            imgAdapter?.notifyDataSetChanged()
            val selectedImage = imgList[selectedIndex]
            Glide.with(this)
                .load(selectedImage.imgUrl)
                .placeholder(R.drawable.default_icon)
                .into(binding.ivQuickPreview)
            analyzeImages(showLoading = true)
        } else {
            if (imgList.size > 0) {
                selectedIndex = 0
                imgAdapter?.notifyDataSetChanged()
                val selectedImage = imgList[selectedIndex]
                Glide.with(this)
                    .load(selectedImage.imgUrl)
                    .placeholder(R.drawable.default_icon)
                    .into(binding.ivQuickPreview)
                analyzeImages(showLoading = true)
            } else {
                confirmExit()
            }
        }
    }

    // 根据上传事件更新图片状态
    private fun applyUpdatePicEvent(imgItem: ImgItem, event: UpdatePicEvent) {
        // Maps upload events onto image states. Event 0 (started) sets uploading and previews the
        // local file when no URL exists yet. Event 1 (finished) takes the saved status or defaults
        // to done (2) and adopts the uploaded URL and id. Event 2 marks the image failed (3).
        when (event.status) {
            0 -> {
                imgItem.imgStatus = 1
                if (imgItem.imgUrl.isEmpty()) {
                    imgItem.imgUrl = imgItem.imagePath ?: ""
                }
            }

            1 -> {
                val uploadState = PhotoUploadManager.getUploadState(event.fileName)
                imgItem.imgStatus = uploadState?.imgStatus ?: 2
                imgItem.imgUrl = event.url ?: imgItem.imgUrl
                imgItem.imgId = event.imgId ?: imgItem.imgId
                imgItem.progress = 100
            }

            2 -> {
                imgItem.imgStatus = 3
                imgItem.progress = 100
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateImage(event: UpdatePicEvent) {
        // Events are matched by file name, and only against new camera pictures. An event for any
        // other file is ignored.
        val targetImage = imgList.firstOrNull { img ->
            img.isNewCameraPic && getImageFileName(img) == event.fileName
        } ?: return
        applyUpdatePicEvent(targetImage, event)
        imgAdapter?.notifyDataSetChanged()
        // The preview is redrawn because a finished upload may have replaced the selected image's
        // local path with its uploaded URL.
        if (imgList.isNotEmpty() && selectedIndex < imgList.size && selectedIndex >= 0) {
            Glide.with(this)
                .load(imgList[selectedIndex].imgUrl)
                .placeholder(R.drawable.default_icon)
                .into(binding.ivQuickPreview)
        }
        // Once no image is waiting or uploading, the finish controls or the auto-close are
        // decided.
        if (imgList.none { img -> img.imgStatus == 0 || img.imgStatus == 1 }) {
            updateButtonsState()
        }
    }

    /**
     * Returns the date of the image's date field (image field, fieldType 1). An edited value is
     * preferred over the server value, and null is returned when neither exists or analysis has
     * not run.
     */
    private fun findAnalysisValue(imgId: String?): String? {
        if (imgId.isNullOrEmpty()) return null
        val matchingItem = resultItems.find { item ->
            item.isImageField == 1 && item.imgId == imgId && item.fieldType == 1
        } ?: return null
        return when {
            !matchingItem.newFieldValue.isNullOrEmpty() -> matchingItem.newFieldValue
            !matchingItem.fieldValue.isNullOrEmpty() -> matchingItem.fieldValue
            else -> null
        }
    }

    // 显示当前选中图片的分析结果与异常信息
    private fun showImageException() {
        // Rebuilds the result panel for imgList[selectedIndex]. Non-image fields are always shown,
        // and image fields only when they belong to the selected image.
        binding.tvTipsValue.visibility = View.VISIBLE
        
        val selectedImage = imgList[selectedIndex]
        binding.tvTipsValue.text = "${selectedImage.moduleName.orEmpty()} ${selectedImage.uploadDate.orEmpty()}"
        
        // The adapter is notified right after clearing, so no view binds stale rows while the list
        // refills.
        visibleResultItems.clear()
        resultAdapter?.notifyDataSetChanged()
        resultItems.forEach { item ->
            if (item.isImageField == 0 || item.imgId == imgList[selectedIndex].imgId) {
                visibleResultItems.add(item)
            }
        }
        // 检查当前选中图片是否有归属信息
        if (!selectedImage.labelToVisitName.isNullOrEmpty() && !selectedImage.labelToModelNames.isNullOrEmpty()) {
            // The attribution row is a copy of the first visible item with fieldType 99 and the
            // image's labels. It is added only when both labels exist and at least one item is
            // visible.
            visibleResultItems.getOrNull(0)?.copy(
                fieldType = 99,
                labelToVisitName = selectedImage.labelToVisitName,
                labelToModelNames = selectedImage.labelToModelNames
            )?.let {
                visibleResultItems.add(it)
            }
        }
        // Removes the first existing footer before new footers are added below.
        if (binding.resultRecyclerView.footerViewCount > 0) {
            binding.resultRecyclerView.removeFooterView(0)
        }
        // The code treats "1" in pictureExceptions as a name mismatch and "4" as a sex mismatch.
        // Either one shows the mismatch footer.
        val hasNameException =
            imgList[selectedIndex].pictureExceptions?.contains("1") == true
        val hasSexException =
            imgList[selectedIndex].pictureExceptions?.contains("4") == true
        val hasPatientException = hasNameException || hasSexException
        // recogResultType 11 is the case that gets the visit and module attribution footer.
        val hasUnrecognizedPatient = imgList[selectedIndex].recogResultType == 11
        // The panel stays visible when there are no fields but a mismatch or attribution footer
        // has to be shown.
        binding.ctlResultContainer.visibility =
            if (visibleResultItems.isEmpty() && !hasPatientException && !hasUnrecognizedPatient) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // 使用当前选中图片的异常信息
        binding.tvTitle.text = selectedImage.exceptionTips.orEmpty()
        binding.tvTitle.visibility = if (selectedImage.exceptionTips.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        L.d("UQEUploadImageActivity", "图片异常提示：${selectedImage.exceptionTips}")
        binding.llEmpty.visibility =
            if (visibleResultItems.isEmpty() && !hasPatientException && !hasUnrecognizedPatient) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // When both mismatches are present, the name is shown, because each choice below checks
        // hasNameException first.
        if (hasPatientException) {
            // This local footerBinding is a plain View that shadows the field, so hideFooter does
            // not track the mismatch footer.
            val footerBinding = LayoutInflater.from(this@UQEUploadImageActivity)
                .inflate(R.layout.result_footer_view, null)
            binding.resultRecyclerView.addFooterView(footerBinding)
            val tvNameInfo = footerBinding.findViewById<TextView>(R.id.tvNameInfo)!!
            val imgName =
                if (hasNameException) {
                    imgList[selectedIndex].imgPatientName.orEmpty()
                } else {
                    imgList[selectedIndex].imgPatientSex.orEmpty()
                }
            val currentName =
                if (hasNameException) {
                    patientName.ifEmpty { "--" }
                } else {
                    patientSex.ifEmpty { "--" }
                }
            val message =
                "上传图片的" + (if (hasNameException) "姓名：" else "性别：") + imgName +
                    " 与当前 " + currentName + " 不一致，请按照以下方式处理："
            // The 5 added to the second span is the length of " 与当前 " between the two values. For
            // example, a 2-character image name starting at index s colours [s, s+2), and the
            // current value starts at s+7.
            val startIndex = message.indexOf(imgName)
            val endIndex = startIndex + imgName.length
            val spans = listOf(
                Pair(startIndex, endIndex),
                Pair(
                    startIndex + imgName.length + 5,
                    startIndex + imgName.length + 5 + currentName.length
                )
            )

            val coloredText = TextSpanUtils.applyColorToNamesForPair(
                message,
                spans,
                getColor(R.color.red_5A51)
            )

            tvNameInfo.text = coloredText
            footerBinding.findViewById<TextView>(R.id.tvDeleteImg)!!.setOnClickListener {
                // Delete sends confirmType 2 and removes the image; keep sends 1 and re-analyses.
                deleteOrConfirmImage(2)
            }
            footerBinding.findViewById<TextView>(R.id.tvSaveImg)!!.setOnClickListener {
                deleteOrConfirmImage(1)
            }
        }
        if (hasUnrecognizedPatient) {
            val footerViewBinding = ImageAttributionFooterViewBinding.inflate(
                LayoutInflater.from(this),
                binding.resultRecyclerView,
                false
            )
            // The footer is stored in footerBinding so that hideFooter can remove it.
            // initFooterView requests visits every time this footer is rebuilt.
            binding.resultRecyclerView.addFooterView(footerViewBinding.root)
            footerBinding = footerViewBinding
            initFooterView(footerViewBinding)
        }
        resultAdapter?.notifyDataSetChanged()
    }

    // 收集更新字段
    private fun collectUpdateFields(): List<UpdateQuickEntryFieldInfo> {
        // Reads the adapter's rows, which means only the selected image's image fields plus the
        // shared fields. The synthetic attribution row is excluded, and each row sends its
        // newFieldValue.
        val info: MutableList<UpdateQuickEntryFieldInfo> = mutableListOf()
        resultAdapter?.data?.filter { it.fieldType != 99 }?.forEach { result ->
            info.add(UpdateQuickEntryFieldInfo(result.fieldId, result.fieldName, result.newFieldValue,
                result.fieldKey,
                result.isImageField,
                result.fieldMapName,
                result.imgId

            ))
        }
        return info
    }
}
