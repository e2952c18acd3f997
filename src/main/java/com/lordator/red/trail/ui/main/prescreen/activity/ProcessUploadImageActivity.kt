/*
 * Runs one prescreen module screen. It uploads the images passed in the intent that have no id
 * yet, one after another. It then asks the server to auto-identify fields from them and lists the
 * results, where the user can correct a field or submit flagged fields for verification. init
 * picks the entry path: personal-edit mode goes straight to analysis, and otherwise uploading
 * comes before analysis. imgList and resultList are shared with the two adapters; each image's
 * imgStatus drives both its thumbnail overlay and whether leaving the screen is allowed.
 */
package com.lordator.red.trail.ui.main.prescreen.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Checkable
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.callback2.ViewClickUtils
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import app.prescreen.PrescreenRepository
import app.prescreen.getPrescreenData
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.AnalysisResult
import com.lordator.red.trail.bean.AnalysisResultItem
import com.lordator.red.trail.bean.ImgItem
import com.lordator.red.trail.bean.RefreshPreScreenProcessListEvent
import com.lordator.red.trail.bean.SelectEditData
import com.lordator.red.trail.bean.VerifyField
import com.lordator.red.trail.databinding.ActivityProcessUploadImageBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.bumptech.glide.Glide
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * The lint suppressions cover the whole-list notifyDataSetChanged refreshes and the concatenated
 * text set in code below.
 */
@SuppressLint("NotifyDataSetChanged,SetTextI18n")
/*
* 预筛图片上传
* */
class ProcessUploadImageActivity : BaseActivity() {
    /**
     * The three lateinit view fields are assigned in bindView, which init calls first; touching
     * them earlier throws.
     */
    private lateinit var binding: ActivityProcessUploadImageBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    private lateinit var errorRefreshText: TextView
    /**
     * Both adapters are created in the init* methods, so later calls go through safe calls.
     */
    private var imgAdapter: BaseRecyclerAdapter<ImgItem>? = null
    private var resultAdapter: BaseRecyclerAdapter<AnalysisResultItem>? = null
    /**
     * When true, analysis runs without image ids, shows no completion toast and skips the
     * module-confirm request.
     */
    private var isPersonalEdit = false
    /**
     * Index into imgList of the thumbnail shown in the big preview; it starts at 0 and is handed
     * to the full-screen viewer.
     */
    private var selectedPosition = 0
    private var projectId = ""
    private var hosId = ""
    private var moduleName = ""
    /**
     * The same list object backs imgAdapter, so items changed in place during upload show up on
     * the next notify.
     */
    private val imgList: MutableList<ImgItem> = mutableListOf()
    /**
     * Filled from the analysis response and shown by resultAdapter; it also decides the confirm
     * button label and action.
     */
    private val resultList: MutableList<AnalysisResultItem> = mutableListOf()
    /**
     * Order matters: views are bound before use, and both adapters exist before uploadImages or
     * requestAnalysis try to notify them.
     */
    override fun init() {
        bindView()
        binding.emptyLayout.visibility = View.GONE
        projectId = Constants.UserCommon.projectBean?.id ?: ""
        hosId = AppPreferences.getHospitalId() ?: ""
        moduleName = intent.getStringExtra("moduleName") ?: ""
        isPersonalEdit = intent.getBooleanExtra("isPersonalEdit", false)
        // If the extra is missing or not a list, imgList stays empty and the preview and thumbnail
        // strip are hidden below.
        imgList.addAll(intent.getSerializableExtra("images") as? MutableList<ImgItem> ?: mutableListOf())
        initHeadView()
        initImgAdapter()
        initResultAdapter()
        bindClickListeners()

        if (imgList.isNotEmpty()) {
            Glide.with(this)
                .load(imgList[0].imgUrl)
                .placeholder(R.drawable.default_icon)
                .into(binding.ivPreview)
        }
        
        binding.imgRecyclerView.visibility = if (imgList.isNotEmpty()) View.VISIBLE else View.GONE
        binding.rlPreImageContainer.visibility = if (imgList.isNotEmpty()) View.VISIBLE else View.GONE
        
        // There are three entry paths. Example: images with imgId "", "a", "" send the two
        // empty-id items to upload, while all ids present goes straight to analysis.
        if (isPersonalEdit) {
            binding.loadingContainer.visibility = View.VISIBLE
            binding.finishContainer.visibility = View.GONE
            binding.loadingText.setText("加载数据中...")
            requestAnalysis()
        } else {
            val waitingUploadImg = imgList.filter { it.imgId.isEmpty() }
            if (waitingUploadImg.isNotEmpty()) {
                uploadImages(waitingUploadImg)
            } else {
                // 直接请求分析
                binding.loadingContainer.visibility = View.VISIBLE
                binding.finishContainer.visibility = View.GONE
                binding.loadingText.setText("正在分析中...")
                binding.nextStepText.visibility = View.VISIBLE
                requestAnalysis()
            }
        }
    }

    private fun bindView() {
        // Binds to the view already placed in the content frame instead of inflating a new one;
        // the first child of android.R.id.content is taken as the layout root.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityProcessUploadImageBinding.bind(rootView)
        // The header binding is built on the toolbar's parent, and the !! throws if the layout has
        // no R.id.toolbar.
        headBinding = LayoutHeadViewBinding.bind(rootView.findViewById<Toolbar>(R.id.toolbar)!!.parent as ViewGroup)
        errorRefreshText = rootView.findViewById(R.id.tv_error_refresh)!!
    }

    @Suppress("DEPRECATION")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes Back, so the screen only closes if confirmExitOrWarn decides to
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExitOrWarn()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    override fun getLayoutId(): Int = R.layout.activity_process_upload_image


    private fun initHeadView() {
        headBinding.toolbar.run {
            setNavigationIcon(R.drawable.ac_default_back)
            // The toolbar title is cleared so only the custom title view, set to moduleName,
            // shows.
            title = ""
        }
        setSupportActionBar(headBinding.toolbar)
        headBinding.tvTitle.text = moduleName
        headBinding.ivRight.visibility = View.GONE
        headBinding.toolbar.setNavigationOnClickListener(this::onNavigationClick)
    }

    private fun bindClickListeners() {
        // The retry and error-refresh buttons both go through showAnalyzingState, which reruns the
        // full analysis.
        binding.rlFullScreen.setOnClickListener(this::onPreviewImagesClick)
        binding.confirmText.setOnClickListener(this::onResultButtonClick)
        binding.reUploadText.setOnClickListener(this::onReuploadClick)
        binding.analystResultText.setOnClickListener(this::onRetryClick)
        errorRefreshText.setOnClickListener(this::onErrorRefreshClick)
        binding.nextStepText.setOnClickListener(this::onNextStepClick)

    }

    private fun onNextStepClick(view: View) {
        confirmExitOrWarn()
    }

    private fun onPreviewImagesClick(view: View) {
        // Passes every image URL plus the selected index, so the viewer opens on the thumbnail
        // currently previewed.
        PhotoViewActivity.start(
            this,
            selectedPosition,
            ArrayList(imgList.map { it.imgUrl }))
    }

    private fun onResultButtonClick(view: View) {
        // Uses the same test as the label set in requestAnalysis: the "确定" label submits for
        // verification, and "下一步" only leaves.
        if (resultList.any { it.isNeedVerify == 1 }) {
            submitForVerify()
        } else {
            confirmExitOrWarn()
        }
    }

    private fun onReuploadClick(view: View) {
        // Re-sends every image not in status 2, that is failed, duplicate or waiting ones, and
        // skips those already uploaded.
        uploadImages(imgList.filter { it.imgStatus != 2 })
    }

    private fun onRetryClick(view: View) {
        showAnalyzingState()
    }

    private fun onErrorRefreshClick(view: View) {
        showAnalyzingState()
    }

    private fun onNavigationClick(view: View) {
        confirmExitOrWarn()
    }

    /**
     * imgStatus drives each thumbnail overlay: 1 shows a spinner, 2 shows nothing, 3 the retry
     * icon with "上传失败", 4 the duplicate tag, and any other value "等待上传".
     */
    private fun initImgAdapter() {
        imgAdapter = object : BaseRecyclerAdapter<ImgItem>(this, imgList, R.layout.photo_manager_item_layout) {
            override fun onBind(holder: BaseRcvHolder, item: ImgItem, position: Int) {
                val ivImage = holder.findView<ImageView>(R.id.iv_image)
                val ivDelete = holder.findView<ImageView>(R.id.iv_delete)
                val itemStatusCover = holder.findView<RelativeLayout>(R.id.rl_item_status)
                val ivStatus = holder.findView<ImageView>(R.id.iv_status)
                val tvStatus = holder.findView<TextView>(R.id.tv_status)
                val rlLoading = holder.findView<RelativeLayout>(R.id.rl_loading)
                val llInputType = holder.findView<LinearLayout>(R.id.llInputType)
                val tvImgDate = holder.findView<TextView>(R.id.tvImgDate)
                val tvImgTypeName = holder.findView<TextView>(R.id.tvImgTypeName)
                llInputType.visibility = View.VISIBLE
                tvImgDate.text = item.uploadDate?.ifEmpty { "" }
                // The date line is hidden when uploadDate is null or empty.
                tvImgDate.visibility = if (item.uploadDate.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Comma-separated module names are shown slash-separated, e.g. "A,B" becomes
                // "A/B".
                tvImgTypeName.text = item.moduleName?.replace(",", "/")?.ifEmpty { "" }
                Glide.with(this@ProcessUploadImageActivity).load(item.imgUrl).placeholder(R.drawable.default_icon).into(ivImage)
                // Only the row at selectedPosition gets the selected frame; the others are reset
                // because views are recycled.
                holder.itemView.setBackgroundResource(if (selectedPosition == position) R.drawable.img_select_shape else R.drawable.img_unselect_shape)
                // The click captures the position at bind time and redraws the whole list so the
                // old highlight is cleared.
                holder.itemView.setOnClickListener {
                    selectedPosition = position
                    notifyDataSetChanged()
                    Glide.with(this@ProcessUploadImageActivity).load(item.imgUrl).placeholder(R.drawable.default_icon).into(binding.ivPreview)
                }
                when (item.imgStatus) {

                    1 -> {
                        ivDelete.visibility = View.GONE
                        itemStatusCover.visibility = View.GONE
                        ivStatus.visibility = View.GONE
                        rlLoading.visibility = View.VISIBLE
                    }

                    2 -> {
                        ivDelete.visibility = View.GONE
                        itemStatusCover.visibility = View.GONE
                        ivStatus.visibility = View.GONE
                        rlLoading.visibility = View.GONE
                    }

                    3 -> {
                        ivDelete.visibility = View.GONE
                        itemStatusCover.visibility = View.VISIBLE
                        rlLoading.visibility = View.GONE
                        ivStatus.visibility = View.VISIBLE
                        ivStatus.setImageResource(R.mipmap.retry_upload)
                        tvStatus.text = "上传失败"
                    }

                    4 -> {
                        ivDelete.visibility = View.GONE
                        itemStatusCover.visibility = View.VISIBLE
                        rlLoading.visibility = View.GONE
                        ivStatus.visibility = View.VISIBLE
                        ivStatus.setImageResource(R.mipmap.repet_tag)
                        tvStatus.text = "此图重复"
                    }

                    else -> {
                        ivDelete.visibility = View.GONE
                        itemStatusCover.visibility = View.VISIBLE
                        ivStatus.visibility = View.GONE
                        rlLoading.visibility = View.GONE
                        tvStatus.text = "等待上传"
                    }
                }

                ivDelete.setOnClickListener {
                    // The extra tip string is passed only for items whose status is 1; otherwise
                    // the content is empty.
                    val content = if (item.status == 1) {
                        this@ProcessUploadImageActivity.getString(R.string.isAllocated_tips)
                    } else ""
                    CommonDialog.showTipsDialog(this@ProcessUploadImageActivity, content, null, null, false, "确定删除图片吗？", object : CommonDialog.ConfirmListener {
                        override fun onConfirm() {}
                        override fun onCancel() {}
                    })
                }

                // Tapping the overlay of a failed item previews it without changing
                // selectedPosition.
                if (item.imgStatus == 3) {
                    itemStatusCover.setOnClickListener {
                        Glide.with(this@ProcessUploadImageActivity).load(item.imgUrl).placeholder(R.drawable.default_icon).into(binding.ivPreview)
                    }
                }
            }
        }
        // Thumbnails scroll horizontally under the preview.
        binding.imgRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.imgRecyclerView.adapter = imgAdapter
    }

    private fun initResultAdapter() {
        resultAdapter = object : BaseRecyclerAdapter<AnalysisResultItem>(this, resultList, R.layout.fetch_result_item_layout) {
            override fun onBind(holder: BaseRcvHolder, item: AnalysisResultItem, position: Int) {
                val tvName = holder.findView<TextView>(R.id.tvName)
                val tvStatus = holder.findView<TextView>(R.id.tvStatus)
                val tvResult = holder.findView<TextView>(R.id.tvResult)
                val tvDetail = holder.findView<TextView>(R.id.tvDetail)
                val tvRemark = holder.findView<TextView>(R.id.tvRemark)
                val tvEdit = holder.findView<TextView>(R.id.tvEdit)
                // Each result row shows the field name, an entry tag styled by entryValue, the
                // value and an optional remark.
                tvRemark.visibility = if (item.remark.isNullOrEmpty()) View.GONE else View.VISIBLE
                tvName.text = item.fieldName ?: ""
                tvStatus.text = item.entryKey ?: ""
                tvStatus.visibility = if (item.entryKey.isNullOrEmpty()) View.GONE else View.VISIBLE
                applyEntryStyle(item, tvStatus)
                // A null or empty fieldValue is shown as "--".
                tvDetail.text = item.fieldValue?.ifEmpty { "--" } ?: "--"
                // The literal marker "缺失" is drawn red; every other value is drawn in the normal
                // text colour.
                if(item.fieldValue == "缺失") {
                    tvDetail.setTextColor(getColor(R.color.color_red_F5222D))
                } else {
                    tvDetail.setTextColor(getColor(R.color.black_33))
                }
                
                tvRemark.text = item.remark ?: ""
                // Editing is offered only for entryValue "0", "1" or "3".
                tvEdit.visibility = if (item.entryValue in listOf("0", "1", "3")) View.VISIBLE else View.GONE
                // ProceClickListener drops rapid repeat taps, so one tap opens only one edit
                // dialog.
                tvEdit.setOnClickListener(object : ProceClickListener() {
                    override fun proceClick() {
                        showEditDialog(item)
                    }
                })
            }
        }
        binding.resultRecyclerView.adapter = resultAdapter
    }

    // 分析
    private fun requestAnalysis(isEdit: Boolean = false) {
        val params = mutableMapOf<String, Any?>(
            "dataId" to getPrescreenData().dataId,
            "visitId" to getPrescreenData().visitId,
            "patientId" to getPrescreenData().patientId,
            "moduleId" to getPrescreenData().moduleId,
            "projectId" to projectId,
            "ImgIdList" to if (!isEdit && !isPersonalEdit) GsonHelper.getInstance().toJsonOrEmpty(imgList.map { it.imgId }) else null
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getPrescreenAutoIdentification(params),
            object : ResponseCallback<AnalysisResult> {
                // Each request's disposable is handed to the base activity's addDisposables.
                override fun subDis(d: Disposable?) = addDisposables(d)
                // On failure the loading view gives way to the error view, whose refresh button
                // retries.
                override fun fail(msg: String?) {
                    ToastUtils.showToast(msg)
                    binding.errorContainer.visibility = View.VISIBLE
                    binding.loadingContainer.visibility = View.GONE
                }

                // Toasts depend on the path: after an edit a fixed success message; after a first
                // analysis, e.g. updateCount 2, a message naming 2 places needing manual
                // correction; in personal-edit mode none.
                override fun success(data: AnalysisResult?) {
                    data?.let {
                        if (isEdit) {
                            ToastUtils.showToast("修改成功")
                        } else if (!isPersonalEdit) {
                            ToastUtils.showToast(
                                if ((it.updateCount ?: 0) > 0) "分析完成，有${it.updateCount}处需人工修正" else "分析完成"
                            )
                        }
                        // A non-empty patient name from the server is pushed into the shared
                        // prescreen repository.
                        if (!it.patientName.isNullOrEmpty()) PrescreenRepository.getInstance().updateIfPresent(patientName = it.patientName!!)
                    }
                    binding.loadingContainer.visibility = View.GONE
                    binding.finishContainer.visibility = View.GONE
                    // A null field list leaves the previous results on screen instead of clearing
                    // them.
                    data?.resultFieldList?.let {
                        resultList.clear()
                        resultList.addAll(it)
                        resultAdapter?.notifyDataSetChanged()
                    }
                    binding.resultContainer.visibility = View.VISIBLE
                    binding.errorContainer.visibility = View.GONE
                    binding.emptyLayout.visibility = if (resultList.isEmpty()) View.VISIBLE else View.GONE
                    // The label set here must match the branch in onResultButtonClick, which uses
                    // the same isNeedVerify test.
                    binding.confirmText.text = if (resultList.any { it.isNeedVerify == 1 }) "确定" else "下一步"
                    // Marks the module confirmed only after a first analysis, not after edits or
                    // in personal-edit mode.
                    if (!isPersonalEdit && !isEdit) {
                        refreshVisitDataRequest()
                    }
                }
            })
    }

    /**
     * Resets the view to loading and reruns the analysis as a first analysis.
     */
    private fun showAnalyzingState() {
        binding.loadingContainer.visibility = View.VISIBLE
        binding.errorContainer.visibility = View.GONE
        binding.finishContainer.visibility = View.GONE
        binding.loadingText.text = "正在分析中..."
        binding.nextStepText.visibility = View.VISIBLE
        requestAnalysis()
    }

    /**
     * Fire-and-forget: both the result and any failure are ignored.
     */
    private fun refreshVisitDataRequest() {
        val params = mutableMapOf<String, Any?>(
            "dataId" to getPrescreenData().dataId,
            "visitId" to getPrescreenData().visitId,
            "patientId" to getPrescreenData().patientId,
            "moduleId" to getPrescreenData().moduleId,
            "projectId" to projectId
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().moduleToConfirmed(params),
            object : ResponseCallback<Any> {
                override fun success(data: Any?) = Unit
                override fun fail(msg: String?) = Unit
                override fun subDis(d: Disposable?) = addDisposables(d)
            })
    }

    private fun confirmExitOrWarn() {
        // Leaving is blocked while any image is in status 0 or 1, waiting or uploading. Otherwise
        // the list screen is told to refresh before this one finishes.
        if (imgList.any { it.imgStatus == 0 || it.imgStatus == 1 }) {
            CommonDialog.showTipsDialog(this, "图片上传中，离开数据将会丢失，请等待", null, "确定", false, null, null)
        } else {
            EventBus.getDefault().post(RefreshPreScreenProcessListEvent(true, 1))
            finish()
        }
    }

    /**
     * Sends one VerifyField per flagged result, JSON-encoded under the key spelled exactly as
     * shown, then leaves on success.
     */
    private fun submitForVerify() {
        // The loading dialog is dismissed on both the success and the failure path.
        showDialogLoad()
        val verifyList = resultList
            .filter { it.isNeedVerify == 1 }
            .map { item -> VerifyField(item.entryFieldId, item.entryModuleId, getPrescreenData().visitId) }
            .toMutableList()
        val params = mutableMapOf<String, Any?>(
            "dataId" to getPrescreenData().dataId,
            "patientId" to getPrescreenData().patientId,
            "projectId" to projectId,
            "prescreenVerifyColumnJosn" to GsonHelper.getInstance().toJsonOrEmpty(verifyList)
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().verifyPrescreen(params),
            object : ResponseCallback<Any> {
                override fun subDis(d: Disposable?) = addDisposables(d)
                override fun fail(msg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(msg)
                }

                override fun success(data: Any?) {
                    dismissDialogLoad()
                    // After a successful verify the screen exits through the same guard as Back,
                    // so in-flight uploads still block it.
                    confirmExitOrWarn()
                }
            })
    }

    private fun applyEntryStyle(item: AnalysisResultItem, textView: TextView) {
        // entryValue "0" maps to red and "1" to green; every other value, including null, maps to
        // yellow.
        val (bgRes, textColor) = when (item.entryValue) {
            "0" -> R.drawable.process_screen_status_red_stroke to resources.getColor(R.color.color_red_F5222D, null)
            "1" -> R.drawable.process_screen_status_green_stroke to resources.getColor(R.color.color_green_269924, null)
            else -> R.drawable.process_screen_status_yellow_stroke to resources.getColor(R.color.color_yellow_EBA213, null)
        }
        textView.setBackgroundResource(bgRes)
        textView.setTextColor(textColor)
    }

    /**
     * Opens a bottom sheet to pick an option and optionally type a new value for one result field,
     * then posts the change.
     */
    private fun showEditDialog(item: AnalysisResultItem) {
        val options = item.selectDatas ?: mutableListOf()
        val dialogView = LayoutInflater.from(this).inflate(R.layout.edit_analyse_result_dialog, null)
        val dialog = Dialog(this@ProcessUploadImageActivity, R.style.MyDialog).apply {
            window?.apply {
                setContentView(dialogView)
                // Full width and 45% of the window height, e.g. 2000 px gives 900 px.
                attributes = attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    // API 30+ reads the current window metrics; older versions fall back to the
                    // deprecated default display height.
                    height = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        windowManager.currentWindowMetrics.bounds.height() * 45 / 100
                    } else {
                        windowManager.defaultDisplay.height * 45 / 100
                    }
                }
                setGravity(Gravity.BOTTOM)
                setWindowAnimations(R.style.take_photo_anim)
                setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
        dialog.show()
        // It is not cancelable, so only the Cancel and Save buttons close it.
        dialog.setCancelable(false)

        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.recyclerView)!!
        val inputView = dialogView.findViewById<EditText>(R.id.etContent)!!
        val cancelView = dialogView.findViewById<TextView>(R.id.tvCancelEdit)!!
        val saveView = dialogView.findViewById<TextView>(R.id.tvSaveEdit)!!
        val titleView = dialogView.findViewById<TextView>(R.id.tvTitleName)!!
        // The "缺失" marker is not put into the input box; the user starts from an empty field
        // instead.
        val detail = if (item.fieldValue == "缺失") "" else item.fieldValue ?: ""
        inputView.setText(detail)
        titleView.text = "${item.fieldName}: "
        // This is -1 when no option matches the current entryValue. getOrNull then yields null, so
        // the input stays visible.
        var selectedIndex = options.indexOfFirst { it.entryValue == item.entryValue }
        // The option whose display value is "不能为空" hides the text input and clears any prefilled
        // text.
        inputView.visibility = if (options.getOrNull(selectedIndex)?.entryShowValue != "不能为空") View.VISIBLE else View.GONE
        if (options.getOrNull(selectedIndex)?.entryShowValue == "不能为空") inputView.setText("")

        val optionAdapter = object : BaseRecyclerAdapter<SelectEditData>(this, options, R.layout.edit_analyse_result_item_layout) {
            override fun onBind(holder: BaseRcvHolder, data: SelectEditData, position: Int) {
                val textView = holder.findView<TextView>(R.id.tvName)
                val imageView = holder.findView<ImageView>(R.id.imgTag)
                textView.text = data.entryShowValue
                if (selectedIndex == position) {
                    textView.setBackgroundResource(R.drawable.delete_line_bg_shape)
                    textView.setTextColor(ContextCompat.getColor(this@ProcessUploadImageActivity, R.color.main_color))
                    imageView.visibility = View.VISIBLE
                } else {
                    textView.setBackgroundResource(R.drawable.bg_white_4radius_stroke)
                    textView.setTextColor(ContextCompat.getColor(this@ProcessUploadImageActivity, R.color.black_33))
                    imageView.visibility = View.GONE
                }
                holder.itemView.setOnClickListener {
                    // selectedIndex is a local var captured by both this listener and the save
                    // handler, so a tap here changes what Save sends.
                    selectedIndex = position
                    notifyDataSetChanged()
                    inputView.visibility = if (options[position].entryShowValue != "不能为空") View.VISIBLE else View.GONE
                }
            }
        }
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(3, resources.getDimensionPixelOffset(R.dimen.dp_10), false))
        recyclerView.adapter = optionAdapter

        cancelView.setOnClickListener(object : ProceClickListener() {
            override fun proceClick() {
                dialog.dismiss()
            }
        })

        saveView.setOnClickListener(object : ProceClickListener() {
            override fun proceClick() {
                val input = inputView.text.toString()
                // Checks run in this order: empty input is rejected unless the chosen option hides
                // the input, then a missing selection is rejected. With no selection and empty
                // input, the first message wins.
                if (input.isEmpty() && options.getOrNull(selectedIndex)?.entryShowValue != "不能为空") {
                    ToastUtils.showToast("请输入修改内容")
                    return
                }
                // The option that hides the input always sends an empty fieldValue, whatever was
                // typed earlier.
                val param = if (options.getOrNull(selectedIndex)?.entryShowValue == "不能为空") "" else input
                if (selectedIndex < 0) {
                    ToastUtils.showToast("请选择修改项")
                    return
                }
                val params = mutableMapOf<String, Any?>(
                    "dataId" to getPrescreenData().dataId,
                    "moduleId" to getPrescreenData().moduleId,
                    "visitId" to getPrescreenData().visitId,
                    "patientId" to getPrescreenData().patientId,
                    "projectId" to projectId,
                    "fieldId" to item.fieldId,
                    "fieldValue" to param,
                    "fieldKey" to "",
                    "entryFieldId" to item.entryFieldId,
                    "entryModuleId" to item.entryModuleId,
                    "entryValue" to options[selectedIndex].entryValue,
                    "entryKey" to options[selectedIndex].entryKey,
                    "source" to 2,
                    "appname" to "91trial",
                    "version" to "262.0",
                    "device" to "and",
                    "token" to "YOUR_TOKEN"
                )
                // The dialog closes right after posting, without waiting for the server's answer.
                postEditParams(params)
                dialog.dismiss()
            }
        })
    }

    /**
     * On success the analysis is re-requested as an edit, which refreshes resultList and shows the
     * edit-success toast.
     */
    private fun postEditParams(params: Map<String, Any?>) {
        showDialogLoad()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().updatePrescreenField(params),
            object : ResponseCallback<Any> {
                override fun subDis(d: Disposable?) = addDisposables(d)
                override fun fail(msg: String?) {
                    ToastUtils.showToast(msg)
                    dismissDialogLoad()
                }

                override fun success(data: Any?) {
                    dismissDialogLoad()
                    requestAnalysis(true)
                }
            })
    }

    /**
     * Processes the items one by one inside lifecycleScope, so the loop stops if the activity is
     * destroyed. Each item is marked uploading before its call.
     */
    private fun uploadImages(imageList: List<ImgItem>?) {
        if (imageList.isNullOrEmpty()) return
        lifecycleScope.launch {
            imageList.forEachIndexed { index,item ->
                item.imgStatus = 1
                // The thumbnail switches to the local imagePath while uploading; a null path gives
                // an empty URL.
                item.imgUrl = item.imagePath ?: ""
                imgAdapter?.notifyDataSetChanged()
                UploadUtils.uploadStandardPrescreenImage(this@ProcessUploadImageActivity, item, buildUploadParams())
                // The preview is refreshed only while the first thumbnail is selected.
                if (selectedPosition == 0 && imgList.isNotEmpty()) {
                    Glide.with(this@ProcessUploadImageActivity).load(imgList[selectedPosition].imgUrl).placeholder(R.drawable.default_icon).into(binding.ivPreview)
                }
                imgAdapter?.notifyDataSetChanged()
                // Wrap-up happens after the last item. Failures are counted over all of imgList,
                // not just this batch: e.g. 5 images with 2 not in status 2 reports 5 uploaded and
                // 2 failed, and offers re-upload or analysis.
                if (index == imageList.size - 1) {
                    binding.loadingContainer.visibility = View.GONE
                    binding.finishContainer.visibility = View.VISIBLE
                    val failFiles = imgList.filter { it.imgStatus != 2 }
                    if (failFiles.isNotEmpty()) {
                        binding.reUploadText.visibility = View.VISIBLE
                        binding.analystResultText.visibility = View.VISIBLE
                        binding.tipsText.text = "共上传${imgList.size}张图片，${failFiles.size}张失败，可以重新上传图片或直接分析"
                    } else {
                        // 直接请求分析
                        binding.loadingContainer.visibility = View.VISIBLE
                        binding.finishContainer.visibility = View.GONE
                        binding.loadingText.text = "正在分析中..."
                        binding.nextStepText.visibility = View.VISIBLE
                        requestAnalysis()
                    }
                }
            }
        }
    }

    /**
     * A fresh map is built on each call and shared by every image in the batch.
     */
    private fun buildUploadParams(): Map<String, Any?> = mutableMapOf(
        "ImgUrlList" to "",
        "patientId" to getPrescreenData().patientId,
        "visitId" to getPrescreenData().visitId,
        "dataId" to getPrescreenData().dataId,
        "moduleId" to getPrescreenData().moduleId,
        "projectId" to projectId,
        "HosId" to hosId,
        "source" to 2,
        "appname" to "91trial",
        "version" to "262.0",
        "device" to "and",
        "token" to "YOUR_TOKEN"
    )

    /**
     * Debounces clicks per view: a click within 300 ms of the last accepted click on the same view
     * is dropped, while Checkable views always pass. For example, accepted at 1000 ms, a tap at
     * 1200 is ignored and one at 1400 runs.
     */
    open class ProceClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            val elapsedTime = currentTime - ViewClickUtils.getLastClickTime(v)
            if (elapsedTime > 300 || v is Checkable) {
                // The time is stored only for accepted clicks, so a burst of taps cannot keep
                // pushing the window forward.
                ViewClickUtils.setLastClickTime(v, currentTime)
                proceClick()
            }
        }
        // Subclasses override this; the base version does nothing.
        protected open fun proceClick() {}
    }
}
