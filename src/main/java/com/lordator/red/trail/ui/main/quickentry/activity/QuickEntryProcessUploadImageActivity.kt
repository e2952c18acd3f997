/*
 * Uploads a set of prescreen images one at a time, shows each image's progress in a horizontal
 * strip, then requests an analysis of the set and lets the user correct the date fields it
 * extracted. init reads the intent extras into imgItems, builds both adapters, and then either
 * starts the upload coroutine or, in personal-edit mode, goes straight to loadAnalysisResult.
 * During upload the coroutine changes imgStatus on the shared ImgItem objects and refreshes
 * imgAdapter. After the last item it either offers retry or analysis, or calls showAnalyzing.
 * loadAnalysisResult replaces imgItems with server data and fills resultItems; refreshImageDetail
 * then filters those into visibleResultItems for the selected image. Each edit goes through
 * saveResults, which posts the fields and reloads the analysis, and every exit posts a
 * RefreshPreScreenProcessListEvent before finish.
 */
package com.lordator.red.trail.ui.main.quickentry.activity

import android.annotation.SuppressLint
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
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.zenvira.AppPreferences
import app.zenvira.GsonHelper
import app.prescreen.PrescreenRepository
import app.prescreen.getPrescreenData
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.AnalysisResult
import com.lordator.red.trail.bean.AnalysisResultItem
import com.lordator.red.trail.bean.DataList
import com.lordator.red.trail.bean.ImgItem
import com.lordator.red.trail.bean.RefreshPreScreenProcessListEvent
import com.lordator.red.trail.bean.UpdateQuickEntryFieldInfo
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ActivityQuickEntryUploadImageBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.TextSpanUtils
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.bumptech.glide.Glide
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.coroutines.launch
import com.lordator.red.trail.utils.UploadUtils
import org.greenrobot.eventbus.EventBus
import io.reactivex.disposables.Disposable

/**
 * The screen's state (imgItems, selectedIndex, abnormalIndex, resultItems and dataLoaded) is
 * shared by the two adapters, the network callbacks and the upload coroutine. The coroutine is
 * launched from lifecycleScope, whose default dispatcher is the main thread, so its view updates
 * run there too.
 */
@SuppressLint("NotifyDataSetChanged,SetTextI18n")
class QuickEntryProcessUploadImageActivity : BaseActivity() {
    private class ImgIdMatchPredicate(private val imgId: String) : (AnalysisResultItem) -> Boolean {
        override fun invoke(item: AnalysisResultItem): Boolean {
            return item.imgId == imgId
        }
    }

    private class FinishOnConfirmListener(
        private val activity: QuickEntryProcessUploadImageActivity
    ) : CommonDialog.ConfirmListener {
        override fun onConfirm() {
            EventBus.getDefault().post(RefreshPreScreenProcessListEvent(true, 1))
            activity.finish()
        }

        override fun onCancel() {
        }
    }

    private class DateSelectedCallback(
        private val tvDate: TextView,
        private val item: AnalysisResultItem,
        private val activity: QuickEntryProcessUploadImageActivity
    ) : (String) -> Unit {
        override fun invoke(date: String) {
            tvDate.text = date
            item.newFieldValue = date
            activity.saveResults()
        }
    }

    private class QuickEntryProcessUploadImageActivityNoOpConfirmListener : CommonDialog.ConfirmListener {
        override fun onConfirm() = Unit
        override fun onCancel() = Unit
    }

    /**
     * Uploads the given images strictly in order, because each upload call suspends before the
     * next item starts. Each item is first set to status 1 (uploading), and its local imagePath is
     * copied into imgUrl so the thumbnail shows the local file. After the last item, the failure
     * summary counts every entry of activity.imgItems, not only the ones passed in. The success or
     * failure of each image is read from the imgStatus value left by the upload call.
     */
    suspend fun uploadImagesCoroutine(
        imageItems: List<ImgItem>,
        activity: QuickEntryProcessUploadImageActivity
    ) {
        imageItems.forEachIndexed { index, item ->
            item.imgStatus = 1 // 上传中
            // A null imagePath becomes an empty URL, so Glide shows the placeholder.
            item.imgUrl = item.imagePath ?: ""
            activity.imgAdapter?.notifyDataSetChanged()

            // 这里直接调用suspend上传
            UploadUtils.uploadStandardPrescreenImage(activity, item, activity.buildRequestParams(), true)

            // 更新预览
            if (activity.selectedIndex == 0 && activity.imgItems.size > 0) {
                Glide.with(activity)
                    .load(activity.imgItems[activity.selectedIndex].imgUrl)
                    .placeholder(R.drawable.default_icon)
                    .into(activity.binding.ivQuickPreview)
            }
            activity.imgAdapter?.notifyDataSetChanged()

            // 最后一张图片处理
            if (index == imageItems.size - 1) {
                activity.binding.llLoadingContainer.visibility = View.GONE
                activity.binding.ctlFinishContainer.visibility = View.VISIBLE

                // Any status other than 2 counts as failed, so pending (0), failed (3) and
                // duplicate (4) images all count. For example, with 5 images of which 2 are not at
                // status 2, the tip reads "共上传5张图片，2张失败…".
                val failedImgs = mutableListOf<Pair<Int, ImgItem>>()
                activity.imgItems.forEachIndexed { i, img ->
                    if (img.imgStatus != 2) failedImgs.add(i to img)
                }
                // When some images failed, the finish panel stays up with re-upload and analyse
                // buttons. When none failed, the loading panel is switched back on and the
                // analysis request starts at once.
                if (failedImgs.isNotEmpty()) {
                    activity.binding.tvReUpload.visibility = View.VISIBLE
                    activity.binding.tvAnalystResult.visibility = View.VISIBLE
                    activity.binding.tvTips.text = "共上传${activity.imgItems.size}张图片，${failedImgs.size}张失败，可以重新上传图片或直接分析"
                } else {
                    activity.binding.llLoadingContainer.visibility = View.VISIBLE
                    activity.binding.ctlErrorContainer.visibility = View.GONE
                    activity.binding.ctlFinishContainer.visibility = View.GONE
                    activity.showAnalyzing()
                }
            }
        }
    }


    /**
     * Read in init from the current project; it is sent with every analysis, upload and save
     * request.
     */
    private var projectId = ""
    /**
     * Taken from the intent's hosId extra, or from the stored hospital id when that extra is
     * missing or empty. Only the upload parameters use it.
     */
    private var hosId = ""
    private var moduleName = ""
    /**
     * This list is the backing list of imgAdapter. It is only ever changed in place
     * (clear/addAll/removeAt), so the adapter keeps seeing the same list object.
     */
    private val imgItems: MutableList<ImgItem> = ArrayList()
    /**
     * Index into imgItems of the image shown in the large preview. The thumbnail highlight,
     * refreshImageDetail, deleteImage and the "图N" field prefix all read it.
     */
    private var selectedIndex = 0
    private var imgAdapter: BaseRecyclerAdapter<ImgItem>? = null
    private var patientName: String = ""

    //自己编辑
    private var personalEdit = false

    //异常的index
    private var abnormalIndex: Int = -1

    /**
     * Set to false when uploads start and to true when any analysis response arrives, success or
     * failure. Thumbnail taps and scrolling refresh the detail panel only when this is true and
     * every image has status 2.
     */
    private var dataLoaded = false

    /**
     * These are assigned in bindView, so bindView must run before anything else in init touches
     * them.
     */
    private lateinit var binding: ActivityQuickEntryUploadImageBinding
    private lateinit var headBinding: LayoutHeadViewBinding
    private lateinit var errorRefreshText: TextView

    /**
     * resultItems holds every field from the last analysis. visibleResultItems is the adapter's
     * list: the subset that belongs to the selected image plus the fields that are not tied to any
     * image.
     */
    private var resultAdapter: BaseRecyclerAdapter<AnalysisResultItem>? = null
    private val resultItems: MutableList<AnalysisResultItem> = mutableListOf()
    private val visibleResultItems: MutableList<AnalysisResultItem> = mutableListOf()

    /**
     * Sends a decision about the selected image to the server. onSaveImgClick passes confirmType 1
     * (keep the image) and onDeleteImgClick passes 2 (delete it). With 1, the whole analysis is
     * reloaded. With 2, the image and its result rows are removed locally and a new selection is
     * picked. When no images remain, the screen closes through checkAndFinish without the field
     * check.
     */
    private fun deleteImage(confirmType: Int) {
        showDialogLoad()
        val params = mutableMapOf<String, Any?>(
            "patientId" to getPrescreenData().patientId,
            "visitId" to getPrescreenData().visitId,
            "dataId" to getPrescreenData().dataId,
            "moduleId" to getPrescreenData().moduleId,
            "imgId" to imgItems[selectedIndex].imgId,
            "confirmType" to confirmType
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().confirmNewPrescreenExceptionType(params),
            object : ResponseCallback<String> {
                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                // The success branch uses MutableList.removeIf, which needs API 24.
                @RequiresApi(24)
                override fun success(data: String?) {
                    dismissDialogLoad()
                    if (confirmType == 2) {
                        ToastUtils.showToast("删除成功")
                    }
                    // The index and id are captured before removeAt, because removing shifts every
                    // later element down by one.
                    val removeIndex = selectedIndex
                    val removeImgId = imgItems[selectedIndex].imgId
                    //上传原图，请求一下刷新图片
                    if (confirmType == 1) {
                        loadAnalysisResult(showLoading = true)
                    } else {
                        imgItems.removeAt(removeIndex)
                        imgAdapter?.notifyDataSetChanged()
                        // Result rows tied to an image carry that image's id in fieldId
                        // (refreshImageDetail filters on the same match), so this drops the
                        // deleted image's rows.
                        visibleResultItems.removeIf {
                            it.fieldId == removeImgId
                        }
                        resultAdapter?.notifyDataSetChanged()
                        // Choosing the new selection, with 4 images: removing index 3 leaves size
                        // 3, and since 3 > 2 the selection becomes 2. Removing index 1 keeps 1,
                        // which now points at the image that followed. Removing index 0 while
                        // others remain falls to the next branch and selects 0.
                        if (removeIndex > 0) {
                            selectedIndex =
                                if (removeIndex > imgItems.size - 1) {
                                    imgItems.size - 1
                                } else removeIndex
                            imgAdapter?.notifyDataSetChanged()
                            Glide.with(this@QuickEntryProcessUploadImageActivity)
                                .load(imgItems[selectedIndex].imgUrl)
                                .placeholder(R.drawable.default_icon)
                                .into(binding.ivQuickPreview)
                            loadAnalysisResult(showLoading = true)
                        } else if (imgItems.size > 0) {
                            selectedIndex = 0
                            imgAdapter?.notifyDataSetChanged()
                            Glide.with(this@QuickEntryProcessUploadImageActivity)
                                .load(imgItems[0].imgUrl)
                                .placeholder(R.drawable.default_icon)
                                .into(binding.ivQuickPreview)
                            loadAnalysisResult(showLoading = true)
                        } else {
                            checkAndFinish()
                        }
                    }
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })

    }


    //分析中
    private fun showAnalyzing() {
        binding.llLoadingContainer.visibility = View.VISIBLE
        binding.ctlErrorContainer.visibility = View.GONE
        binding.ctlFinishContainer.visibility = View.GONE
        binding.tvLoadingText.text = "正在分析中..."
        binding.tvNextStep.visibility = View.GONE
        loadAnalysisResult()
    }

    /**
     * Fetches the analysis for the current visit and module. ImgIdList is set to null when
     * isUpdateData or personalEdit is true. showLoading shows a blocking dialog and also
     * suppresses the completion toast, so reloads after a save, a keep or a delete stay silent.
     * The success path rebuilds the image list, the exception summary, the header and the field
     * list, in that order.
     */
    private fun loadAnalysisResult(isUpdateData: Boolean = false, showLoading: Boolean = false) {
        if (showLoading) {
            showDialogLoad()
        }
        // The ids are taken from imgItems as they are before the response replaces the list.
        val clipPicIdList = imgItems.map { it.imgId }
        val params = mutableMapOf<String, Any?>(
            "dataId" to getPrescreenData().dataId,
            "visitId" to getPrescreenData().visitId,
            "patientId" to getPrescreenData().patientId,
            "moduleId" to getPrescreenData().moduleId,
            "projectId" to projectId,
            "ImgIdList" to if (!isUpdateData && !personalEdit) GsonHelper.JsonHelperHolder.getInstance()
                .toJson(clipPicIdList) else null
        )
        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().getQuickEntryAnalysis(params), object :
            ResponseCallback<AnalysisResult> {
            override fun success(data: AnalysisResult?) {
                dataLoaded = true
                dismissDialogLoad()
                patientName = data?.patientFullName ?: ""
                // Every image returned by the server is treated as finished (status 2) and as no
                // longer a local file (imagePath null). This replacement means later status checks
                // see only 2.
                data?.imgList?.let { apiItems ->
                    val mappedItems = apiItems.map { apiItem ->
                        ImgItem(
                            imgId = apiItem.imgId ?: "",
                            imgUrl = apiItem.imgUrl ?: "",
                            imgStatus = 2,
                            isCheckOriginal = false,
                            moduleName = apiItem.label,
                            uploadDate = apiItem.uploadDate,
                            imagePath = null,
                            isNewCameraPic = false,
                            isPending = apiItem.isPending,
                            imgSource = apiItem.imgSource,
                            isHaveTips = apiItem.isHaveTips,
                            pictureExceptions = apiItem.pictureExceptions,
                            imgPatientName = apiItem.imgPatientName
                        )
                    }
                    imgItems.clear()
                    imgItems.addAll(mappedItems)
                    imgAdapter?.notifyDataSetChanged()
                    // The "next" button appears only when more than one flagged, non-duplicate
                    // image exists; with exactly one there is nothing to step to.
                    val exceptionCount = imgItems.count { it.isHaveTips == 1 && it.imgStatus != 4 }
                    binding.tvNext.visibility =
                        if (exceptionCount > 1) View.VISIBLE else View.GONE
                    val allExceptionCount = imgItems.count { it.isHaveTips == 1 }
                    binding.rlExceptionContainer.visibility =
                        if (allExceptionCount > 0) View.VISIBLE else View.GONE

                    // If the previous anchor still points at a flagged image, selection moves on
                    // to the next flagged one. Otherwise it starts over at the first flagged
                    // image. When no image is flagged, the selection is left as it was.
                    if (allExceptionCount > 0) {
                        val countStr = allExceptionCount.toString()
                        val text = "$countStr 张图片存在异常"
                        val spannable = TextSpanUtils.applyColorToNames(
                            text,
                            listOf(countStr),
                            getColor(R.color.red_5A51)
                        )
                        binding.tvExceptionCount.text = spannable
                        if (abnormalIndex != -1 && abnormalIndex < imgItems.size) {
                            if (imgItems[abnormalIndex].isHaveTips == 1) {
                                scrollToNextPending()
                            } else {
                                scrollToFirstPending()
                            }
                        } else {
                            scrollToFirstPending()
                        }
                    }
                }

                // 分析结果有姓名且当前姓名为空时，补充姓名
                val patientNameFromData = data?.patientName
                // The name from the analysis is stored only when the local prescreen record has no
                // name yet, so an existing name is never overwritten.
                if (!patientNameFromData.isNullOrEmpty() &&
                    getPrescreenData().patientName.isEmpty()
                ) {
                    PrescreenRepository.getInstance().fillMissing(
                        patientName = patientNameFromData
                    )
                }

                // 判断是否有异常需要处理：如果分析结果字段为空，但图片有异常提示，仍需要显示分析页面
                val hasImageTipsForCheck = imgItems.any { it.isHaveTips == 1 }
                val resultFieldListForCheck = data?.resultFieldList

                // 仅当字段为空且图片也没有异常提示时，才关闭页面
                if (resultFieldListForCheck.isNullOrEmpty() && !hasImageTipsForCheck) {
                    EventBus.getDefault().post(RefreshPreScreenProcessListEvent(true, 1))
                    finish()
                    return
                }

                data?.let {
                    if (!personalEdit && !showLoading) {
                        val tipsText = if ((it.updateCount ?: 0) > 0) {
                            "分析完成，有${it.updateCount}处需人工修正"
                        } else {
                            "分析完成"
                        }
                        ToastUtils.showToast(tipsText)
                    }
                    // A fresh header is inflated on every load, so the old one is removed first to
                    // keep exactly one header.
                    if (binding.resultRecyclerView.headerViewCount > 0) {
                        binding.resultRecyclerView.removeHeaderView(0)
                    }
                    val headView =
                        LayoutInflater.from(this@QuickEntryProcessUploadImageActivity)
                            .inflate(R.layout.quick_entry_result_head_view, null)
                    val tvWindowDate = headView.findViewById<TextView>(R.id.tvWindowDate)!!
                    binding.resultRecyclerView.addHeaderView(headView)
                    // Both dates must be present to show the "visitName (start ~ end)" form;
                    // otherwise only the visit name is shown, or an empty text if that is null
                    // too.
                    if (!it.startDate.isNullOrEmpty() && !it.endDate.isNullOrEmpty()) {
                        tvWindowDate.text =
                            "${it.visitName} (${it.startDate} ~ ${it.endDate})"
                    } else {
                        tvWindowDate.text = it.visitName ?: ""
                    }
                }
                binding.llEmpty.visibility =
                    if (resultFieldListForCheck.isNullOrEmpty()) View.VISIBLE else View.GONE
                binding.llLoadingContainer.visibility = View.GONE
                binding.ctlFinishContainer.visibility = View.GONE
                binding.ctlResultContainer.visibility =
                    if (!resultFieldListForCheck.isNullOrEmpty()) View.VISIBLE else View.GONE
                // refreshImageDetail reads imgItems[selectedIndex], so it relies on selectedIndex
                // being a valid index into the list rebuilt above.
                resultFieldListForCheck?.let {
                    resultItems.clear()
                    resultItems.addAll(it)
                    refreshImageDetail()
                }
            }

            // dataLoaded is also set on failure. The error panel's refresh text then either
            // retries the analysis or, outside personal-edit mode, calls uploadImages.
            override fun fail(message: String?) {
                dataLoaded = true
                dismissDialogLoad()
                ToastUtils.showToast(message)
                binding.ctlErrorContainer.visibility = View.VISIBLE
                binding.llLoadingContainer.visibility = View.GONE
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }

    //刷新图片,切换选择的图片时刷新图片下面的详情
    private fun refreshImageDetail() {
        binding.tvTipsValue.visibility = View.VISIBLE
        val item = imgItems[selectedIndex]
        val moduleName = item.moduleName ?: ""
        val uploadDate = item.uploadDate ?: ""
        binding.tvTipsValue.text = "$moduleName $uploadDate"
        visibleResultItems.clear()
        resultAdapter?.notifyDataSetChanged()
        // Rows with isImageField == 0 are always shown, and image rows are shown only when their
        // fieldId equals the selected image's id. For example, with rows A(isImageField 0), B(1,
        // img1) and C(1, img2) and img2 selected, A and C are shown.
        for (item in resultItems) {
            if (item.isImageField != 0 && item.fieldId != imgItems[selectedIndex].imgId) continue
            visibleResultItems.add(item)
        }
        // The footer is removed on every refresh and added back only when it applies, so switching
        // images never leaves a stale footer.
        if (binding.resultRecyclerView.footerViewCount > 0) {
            binding.resultRecyclerView.removeFooterView(0)
        }
        // 检查字段为空且图片有异常提示的情况
        val hasImageTips = imgItems[selectedIndex].pictureExceptions?.contains("1") == true

        // A selected image with exception tips keeps the result panel visible even with no rows,
        // because the footer holds its delete/keep actions.
        if (visibleResultItems.isEmpty() && !hasImageTips) {
            binding.ctlResultContainer.visibility = View.GONE
            binding.llEmpty.visibility = View.VISIBLE
        } else {
            binding.ctlResultContainer.visibility = View.VISIBLE
            binding.llEmpty.visibility = View.GONE

            if (hasImageTips) {
                // 添加 footer View 并处理删除、保存按钮点击事件
                val view =
                    LayoutInflater.from(this).inflate(R.layout.result_footer_view, null)
                binding.resultRecyclerView.addFooterView(view)
                val tvNameInfo = view.findViewById<TextView>(R.id.tvNameInfo)!!

                val uploadName = imgItems[selectedIndex].imgPatientName ?: ""
                val currentName = patientName.ifEmpty { "--" }
                val text =
                    "上传图片的姓名：$uploadName 与当前 $currentName 不一致，请按照以下方式处理："

                // 构建高亮区域
                val highlights = mutableListOf<Pair<Int, Int>>()

                // 第一个名称高亮（上传图片的姓名）
                val uploadNameStart = text.indexOf(uploadName)
                // Worked example: the fixed prefix "上传图片的姓名：" is 8 characters, so an upload name
                // of length 2 spans 8..10.
                val uploadNameEnd = uploadNameStart + uploadName.length
                highlights.add(Pair(uploadNameStart, uploadNameEnd))


                // 第二个名称高亮（当前姓名）
                val currentNameStart = uploadNameStart + uploadName.length + 5
                val currentNameEnd = currentNameStart + currentName.length
                highlights.add(Pair(currentNameStart, currentNameEnd))

                val spannableString =
                    TextSpanUtils.applyColorToNamesForPair(text, highlights, getColor(R.color.red_5A51))
                tvNameInfo.text = spannableString
                // These footer buttons call deleteImage with 2 (delete) and 1 (keep) through the
                // handlers below.
                view.findViewById<TextView>(R.id.tvDeleteImg)!!.setOnClickListener {
                    onDeleteImgClick(it)
                }
                view.findViewById<TextView>(R.id.tvSaveImg)!!.setOnClickListener {
                    onSaveImgClick(it)
                }
            }
        }
        resultAdapter?.notifyDataSetChanged()
    }

    //删除图片
    private fun onDeleteImgClick(view: View) {
        deleteImage(2)
    }

    //保存图片
    private fun onSaveImgClick(view: View) {
        deleteImage(1)
    }

    /**
     * Wires the panel buttons. Re-upload restarts the coroutine only for images that are not
     * finished. The error text retries whichever step the mode uses. Cancel closes the screen only
     * after the unfilled-field check, and confirm saves the current edits.
     */
    private fun setupClickListeners() {
        binding.rlQuickFullScreen.setOnClickListener {
            val images = imgItems.map { it.imgUrl }
            PhotoViewActivity.start(this, selectedIndex, ArrayList(images))
        }
        binding.tvReUpload.setOnClickListener {
            // The status codes are listed in the inline comment. Only images with status other
            // than 2 are passed to loadImages, while the summary at the end still counts the whole
            // list.
            val restartImages = imgItems.filter { imgItem ->
                imgItem.imgStatus != 2//除结束状态外（0=待上传 1=上传中 2=结束 3=失败 4=重复）
            }
            loadImages(restartImages)
        }
        binding.tvAnalystResult.setOnClickListener {
            showAnalyzing()
        }
        errorRefreshText.setOnClickListener {
            if (personalEdit) {
                showAnalyzing()
            } else {
                uploadImages()
            }
        }
        binding.tvCancel.setOnClickListener {
            checkAndFinish(true)
        }
        binding.tvConfirm.setOnClickListener {
            saveResults()
        }
        binding.tvNext.setOnClickListener {
            scrollToNextPending()
        }
    }

    /**
     * Binds each visible result row as a date field. Its value can be set from a date picker or
     * from a row of candidate date tags, and each choice is saved at once through saveResults.
     */
    private fun initResultAdapter() {
        resultAdapter = object : BaseRecyclerAdapter<AnalysisResultItem>(
            this, visibleResultItems, R.layout.quick_entry_result_item
        ) {

            override fun onBind(holder: BaseRcvHolder, item: AnalysisResultItem, position: Int) {
                val tvFieldName: TextView = holder.getView(R.id.tvFieldName)
                val tvDate: TextView = holder.getView(R.id.tvDate)
                val tvWaringTips: TextView = holder.getView(R.id.tvWarnTips)
                val llMaybeDate: LinearLayout = holder.getView(R.id.llMaybeDate)
                val flowLayout: TagFlowLayout = holder.getView(R.id.flowLayout)
                // Each bind resets the pending value to the stored fieldValue, so a choice that
                // has not been saved is replaced on the next rebind.
                item.newFieldValue = item.fieldValue
                // Image rows are prefixed with the selected image's 1-based position; for example,
                // selectedIndex 2 gives "图3 ".
                val fieldName = if (item.isImageField == 1) {
                    "图${selectedIndex + 1} ${item.fieldName ?: ""}"
                } else {
                    item.fieldName ?: ""
                }
                tvFieldName.text = fieldName
                tvDate.text = if (item.newFieldValue.isNullOrEmpty()) "请选择" else item.newFieldValue
                // An empty value shows "请选择", the warning text and a red border, which marks the
                // field as still required.
                if (item.newFieldValue.isNullOrEmpty()) {
                    tvWaringTips.visibility = View.VISIBLE
                    tvDate.setBackgroundResource(R.drawable.bg_red_4radius_stroke)

                } else {
                    tvWaringTips.visibility = View.GONE
                    tvDate.setBackgroundResource(R.drawable.bg_white_4radius_stroke)
                }

                // The picker opens on the current value parsed as yyyy-MM-dd. It is parsed once
                // per bind, so the starting date reflects the value at bind time.
                val strToCalendar = TimeUtils.strToCalendar(item.newFieldValue ?: "", "yyyy-MM-dd")
                tvDate.setOnClickListener {
                    CommonDialog.pickerDate(
                        this@QuickEntryProcessUploadImageActivity,
                        if (item.fieldType == 1) 10000001 else 10000003,
                        true,
                        strToCalendar
                    ) { date ->
                        tvDate.text = date
                        item.newFieldValue = date
                        saveResults()
                    }

                }
                // The candidate-date row is shown only when the server supplied a non-empty
                // dateList.
                llMaybeDate.visibility = if (item.dateList.isNullOrEmpty()) View.GONE else {
                    View.VISIBLE
                }

                val list = item.dateList ?: arrayListOf()
                val adapter = object : TagAdapter<DataList>(list) {
                    override fun getView(
                        parent: FlowLayout?,
                        i: Int,
                        dataList: DataList?
                    ): View {
                        val tvTag: View = LayoutInflater.from(context)
                            .inflate(R.layout.flow_tag_item_layout, null)
                        val tvTagValue: TextView = tvTag.findViewById(R.id.tvTagValue)!!
                        tvTagValue.text = dataList?.date ?: ""
                        // Only image rows highlight a tag: the first tag whose date equals the
                        // text currently in tvDate. Every other tag gets the grey style.
                        if (item.isImageField == 1) {
                            if (item.dateList!!.indexOfFirst {
                                    it.date == tvDate.text.toString()
                                } == i) {
                                tvTagValue.setBackgroundResource(R.drawable.bg_main_4radius)
                                tvTagValue.setTextColor(resources.getColor(R.color.main_color, null))
                                return tvTag
                            }
                        }
                        tvTagValue.setBackgroundResource(R.drawable.bg_gray_4radius)
                        tvTagValue.setTextColor(resources.getColor(R.color.black_33, null))
                        return tvTag
                    }
                }
                flowLayout.adapter = adapter

                // A tag tap copies its date into the row and saves it, then redraws the tags so
                // the highlight moves to the chosen date.
                flowLayout.setOnTagClickListener { _, i, _ ->
                    val date = flowLayout.adapter.getItem(i)
                    if (date != null && date is DataList) {
                        tvDate.text = date.date
                        item.newFieldValue = date.date
                        saveResults()
                    }
                    flowLayout.adapter.notifyDataChanged()
                    true
                }

            }
        }

        binding.resultRecyclerView.setAdapter(resultAdapter)
    }

    /**
     * Sets up the toolbar with a back icon and the module name as title, and handles its back
     * navigation. That navigation checks flagged images first and pending uploads second.
     */
    @SuppressLint("SetTextI18n")
    private fun initHeadView() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.tvTitle.text = moduleName
        headBinding.ivRight.visibility = View.GONE
        headBinding.toolbar.setNavigationOnClickListener {
            val imgStatusList = imgItems.count {
                it.imgStatus == 0 || it.imgStatus == 1
            }
            val imgExceptionList = imgItems.filter { it.isHaveTips == 1 }
            // When any image has exception tips, the user must confirm leaving; confirming posts
            // the refresh event and finishes, and cancelling stays on the screen.
            if (imgExceptionList.isNotEmpty()) {
                CommonDialog.showTipsDialog(
                    this,
                    "还有${imgExceptionList.size}张图片存在异常，确定退出？",
                    listener = object : CommonDialog.ConfirmListener {
                        override fun onConfirm() {
                            EventBus.getDefault().post(RefreshPreScreenProcessListEvent(true, 1))
                            finish()
                        }

                        override fun onCancel() {}
                    }
                )
            } else {
                // While any image is waiting (0) or uploading (1), a notice without a cancel
                // button or listener is shown, and the screen stays open.
                if (imgStatusList > 0) {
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
        }
    }

    /**
     * Binds to the layout that is already inflated (the content view's first child) instead of
     * inflating a new one. The header binding is taken from the toolbar's parent view.
     */
    private fun bindView() {
        val rootView = (findViewById<ViewGroup>(android.R.id.content)!!).getChildAt(0)
        binding = ActivityQuickEntryUploadImageBinding.bind(rootView)
        headBinding = LayoutHeadViewBinding.bind(rootView.findViewById<Toolbar>(R.id.toolbar)!!.parent as View)
        errorRefreshText = rootView.findViewById(R.id.tv_error_refresh)!!
    }

    /**
     * Requests server-side identification with the same parameters as the analysis request. On
     * success it shows a long toast, then posts the refresh event with type 6 (other exits post 1)
     * and finishes one second later on the main looper.
     */
    private fun uploadImages(isUpdateData: Boolean = false) {
        val clipPicIdList = imgItems.map { it.imgId }
        val params = mutableMapOf<String, Any?>(
            "dataId" to getPrescreenData().dataId,
            "visitId" to getPrescreenData().visitId,
            "patientId" to getPrescreenData().patientId,
            "moduleId" to getPrescreenData().moduleId,
            "projectId" to projectId,
            "ImgIdList" to (if (!isUpdateData && !personalEdit) GsonHelper.JsonHelperHolder.getInstance()
                .toJson(clipPicIdList) else null)
        )
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getNewQuickEntryAutoIdentificationSync(params),
            object : ResponseCallback<Any> {
                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                    binding.ctlErrorContainer.visibility = View.VISIBLE
                    binding.llLoadingContainer.visibility = View.GONE
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }

                override fun success(data: Any?) {
                    ToastUtils.showLongToast("图片上传完成")
                    val mainHandler = Handler(Looper.getMainLooper())
                    mainHandler.postDelayed({
                        EventBus.getDefault().post(RefreshPreScreenProcessListEvent(true, 6))
                        finish()
                    }, 1000)
                }
            })
    }


    /**
     * With needCheck false, it posts the refresh event and finishes at once. With needCheck true,
     * it first looks for a row in the adapter's data whose saved fieldValue is empty, and if one
     * exists asks for confirmation, naming the first such field.
     */
    private fun checkAndFinish(needCheck: Boolean = false) {
        // The check reads fieldValue, the value last loaded from the server, not newFieldValue. A
        // date that was picked but not saved therefore still counts as unfilled.
        val notVerityField = resultAdapter?.data?.any { it.fieldValue.isNullOrEmpty() } ?: false
        val anyOrNull = resultAdapter?.data?.firstOrNull { it.fieldValue.isNullOrEmpty() }
        val tips = anyOrNull?.fieldName
        if (!needCheck) {
            EventBus.getDefault().post(RefreshPreScreenProcessListEvent(true, 1))
            finish()
        } else {
            if (notVerityField) {
                CommonDialog.showTipsDialog(
                    this@QuickEntryProcessUploadImageActivity,
                    "${tips}未填写/未保存，补充上传后请继续填写完整",
                    listener = object : CommonDialog.ConfirmListener {
                        override fun onConfirm() {
                            EventBus.getDefault().post(RefreshPreScreenProcessListEvent(true, 1))
                            finish()
                        }

                        override fun onCancel() {}
                    })
            } else {
                EventBus.getDefault().post(RefreshPreScreenProcessListEvent(true, 1))
                finish()
            }
        }
    }

    /**
     * Order matters here: bindView must run first because the lateinit bindings are used below.
     * The images extra is mapped before the adapters are built so they start with the full list.
     */
    override fun init() {
        bindView()
        binding.llEmpty.visibility = View.GONE
        binding.llBtn.visibility = View.GONE
        projectId = Constants.UserCommon.projectBean?.id ?: ""
        val hosIdExtra = intent.getStringExtra("hosId")
        hosId = if (hosIdExtra.isNullOrEmpty()) {
            AppPreferences.getHospitalId() ?: ""
        } else {
            hosIdExtra
        }
        moduleName = intent.getStringExtra("moduleName") ?: ""
        personalEdit = intent.getBooleanExtra("isPersonalEdit", false)
        @Suppress("UNCHECKED_CAST")
        val images = intent.getSerializableExtra("images") as? MutableList<UpdatePic>
        images?.forEach {
            // A URL beginning with "http" is treated as already uploaded (status 2). Anything else
            // is a local path marked as waiting (status 0), and it is also kept as imagePath for
            // the upload step.
            imgItems.add(
                ImgItem(
                    imgId = it.imgId ?: "",
                    imgUrl = it.url ?: "",
                    imgStatus = if (it.url?.startsWith("http") == true) 2 else 0,
                    isCheckOriginal = it.isCheckOriginal,
                    imagePath = it.url ?: "",
                    isNewCameraPic = it.isNewCameraPic,
                    isPending = it.isPending,
                    imgSource = it.imgSource
                )
            )
        }
        initHeadView()
        initImgAdapter()
        initResultAdapter()
        setupClickListeners()
        if (imgItems.isNotEmpty()) {
            Glide.with(this).load(imgItems[0].imgUrl).placeholder(R.drawable.default_icon)
                .into(binding.ivQuickPreview)
        }
        // Personal-edit mode skips uploading and loads the existing analysis behind a "loading
        // data" text; otherwise every intent image is passed to the upload coroutine.
        if (personalEdit) {
            binding.llLoadingContainer.visibility = View.VISIBLE
            binding.ctlFinishContainer.visibility = View.GONE
            binding.tvLoadingText.text = "加载数据中..."
            loadAnalysisResult()
        } else {
            loadImages(imgItems)
        }
    }

    private fun loadImages(imageList: List<ImgItem>?) {
        // Only the given images are uploaded (a retry passes the unfinished ones).
        if (imageList.isNullOrEmpty()) return
        // Clearing dataLoaded stops thumbnail taps from refreshing the detail panel until a new
        // analysis response arrives. lifecycleScope cancels the upload loop if the activity is
        // destroyed.
        dataLoaded = false
        lifecycleScope.launch {
            uploadImagesCoroutine(imageList, this@QuickEntryProcessUploadImageActivity)
        }
    }

    /**
     * Binds each thumbnail with its warning icon, upload date, module label, tags and status
     * overlay. A tap makes it the selected image and moves the "next" anchor.
     */
    private fun initImgAdapter() {
        imgAdapter = object : BaseRecyclerAdapter<ImgItem>(
            this,
            imgItems,
            R.layout.photo_manager_item_layout
        ) {
            override fun onBind(holder: BaseRcvHolder, item: ImgItem, position: Int) {
                val ivImage: ImageView = holder.getView(R.id.iv_image)
                val ivWarning: ImageView = holder.getView(R.id.ivWarning)
                val ivDelete: ImageView = holder.getView(R.id.iv_delete)
                val rlItemStatus: RelativeLayout = holder.getView(R.id.rl_item_status)
                val ivStatus: ImageView = holder.getView(R.id.iv_status)
                val tvStatus: TextView = holder.getView(R.id.tv_status)
                val rlLoading: RelativeLayout = holder.getView(R.id.rl_loading)
                val llInputType: LinearLayout = holder.getView(R.id.llInputType)
                val tvImgDate: TextView = holder.getView(R.id.tvImgDate)
                val tvImgTypeName: TextView = holder.getView(R.id.tvImgTypeName)
                val llTagContainer: LinearLayout = holder.getView(R.id.llTagContainer)
                val tvTagPatient: TextView = holder.getView(R.id.tvTagPatient)
                val tvTagWaitConfirm: TextView = holder.getView(R.id.tvTagWaitConfirm)
                ivWarning.visibility =
                    if (item.isHaveTips == 1 && item.imgStatus != 4) {
                        View.VISIBLE
                    } else View.GONE
                llInputType.visibility = View.VISIBLE
                tvImgDate.text = item.uploadDate ?: ""
                tvImgDate.visibility =
                    if (item.uploadDate.isNullOrEmpty()) View.GONE else View.VISIBLE
                val itemModuleName = item.moduleName ?: ""
                // Comma-separated module names are shown with slashes; for example, "A,B" becomes
                // "A/B".
                tvImgTypeName.text = itemModuleName.replace(",", "/")
                Glide.with(this@QuickEntryProcessUploadImageActivity).load(item.imgUrl)
                    .placeholder(R.drawable.default_icon)
                    .into(ivImage)
                if (selectedIndex == position) {
                    holder.itemView.setBackgroundResource(R.drawable.img_select_shape)
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.img_unselect_shape)
                }
                // The tag bar shows a pending tag for isPending == 1 and a patient tag for
                // imgSource == 2. It gets a translucent background only in the pending case.
                val shouldShowTag = item.isPending == 1 || item.imgSource == 2
                llTagContainer.visibility = if (shouldShowTag) View.VISIBLE else View.GONE
                tvTagWaitConfirm.visibility = if (item.isPending == 1) View.VISIBLE else View.GONE
                tvTagPatient.visibility = if (item.imgSource == 2) View.VISIBLE else View.GONE
                llTagContainer.setBackgroundResource(
                    if (item.isPending == 1) R.drawable.translucent_circular_dp_10 else R.color.transparent
                )
                holder.itemView.setOnClickListener {
                    selectedIndex = position
                    notifyDataSetChanged()
                    Glide.with(this@QuickEntryProcessUploadImageActivity).load(item.imgUrl)
                        .placeholder(R.drawable.default_icon)
                        .into(binding.ivQuickPreview)
                    // Tapping a flagged image anchors "next" on it. Tapping any other image sets
                    // the anchor one before the first flagged image after it, so "next" lands on
                    // that image. For example, tapping index 1 with index 4 flagged sets the
                    // anchor to 3, and "next" then goes to 4. When no flagged image follows, the
                    // anchor is left unchanged.
                    if (item.isHaveTips == 1 && item.imgStatus != 4) {
                        abnormalIndex = position
                    } else {
                        val firstIndex = imgItems.indexOfFirst { img ->
                            img.isHaveTips == 1 && img.imgStatus != 4 && imgItems.indexOf(img) > position
                        }
                        if (firstIndex != -1) {
                            abnormalIndex = firstIndex - 1
                        }
                    }
                    // 所有图片上传完成且分析结果已返回时才刷新详情
                    if (imgItems.all { it.imgStatus == 2 } && dataLoaded) {
                        refreshImageDetail()
                    }
                }

                // The status codes match the list in setupClickListeners. A spinner is shown only
                // while uploading (1), and finished images (2) show no overlay. Failed (3) and
                // duplicate (4) images show an icon with text, and any unknown code is shown like
                // a waiting image.
                when (item.imgStatus) {
                    0 -> {
                        ivDelete.visibility = View.GONE
                        rlItemStatus.visibility = View.VISIBLE
                        ivStatus.visibility = View.GONE
                        rlLoading.visibility = View.GONE
                        tvStatus.text = "等待上传"
                    }

                    1 -> {
                        ivDelete.visibility = View.GONE
                        rlItemStatus.visibility = View.GONE
                        ivStatus.visibility = View.GONE
                        rlLoading.visibility = View.VISIBLE
                    }

                    2 -> {
                        ivDelete.visibility = View.GONE
                        rlItemStatus.visibility = View.GONE
                        ivStatus.visibility = View.GONE
                        rlLoading.visibility = View.GONE
                    }

                    3 -> {
                        ivDelete.visibility = View.GONE
                        rlItemStatus.visibility = View.VISIBLE
                        rlLoading.visibility = View.GONE
                        ivStatus.visibility = View.VISIBLE
                        ivStatus.setImageResource(R.mipmap.retry_upload)
                        tvStatus.text = "上传失败"
                    }

                    4 -> {
                        ivDelete.visibility = View.GONE
                        rlItemStatus.visibility = View.VISIBLE
                        rlLoading.visibility = View.GONE
                        ivStatus.visibility = View.VISIBLE
                        ivStatus.setImageResource(R.mipmap.repet_tag)
                        tvStatus.text = "此图重复"
                    }

                    else -> {
                        ivDelete.visibility = View.GONE
                        rlItemStatus.visibility = View.VISIBLE
                        ivStatus.visibility = View.GONE
                        rlLoading.visibility = View.GONE
                        tvStatus.text = "等待上传"
                    }
                }

                ivDelete.setOnClickListener {
                    CommonDialog.showTipsDialog(
                        this@QuickEntryProcessUploadImageActivity,
                        if (item.status == 1) getString(R.string.isAllocated_tips) else "",
                        tipsTitle = "确定删除图片吗？",
                        listener = object : CommonDialog.ConfirmListener {
                            override fun onConfirm() {}

                            override fun onCancel() {}
                        }
                    )
                }
                // For failed images, tapping the status overlay shows that image in the large
                // preview.
                if (item.imgStatus == 3) {
                    rlItemStatus.setOnClickListener {
                        Glide.with(this@QuickEntryProcessUploadImageActivity).load(item.imgUrl)
                            .placeholder(R.drawable.default_icon)
                            .into(binding.ivQuickPreview)
                    }
                }
            }
        }
        // The thumbnails scroll horizontally; the scroll helpers below move this list to the
        // flagged image.
        binding.imgQuickRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.imgQuickRecyclerView.adapter = imgAdapter
    }

    override fun getLayoutId(): Int = R.layout.activity_quick_entry_upload_image

    /**
     * Builds the parameter map shared by every image upload. It holds the prescreen ids,
     * projectId, hosId, source 2, an empty ImgUrlList and the client identification fields.
     */
    private fun buildRequestParams(): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        map["ImgUrlList"] = ""
        map["patientId"] = getPrescreenData().patientId
        map["visitId"] = getPrescreenData().visitId
        map["dataId"] = getPrescreenData().dataId
        map["moduleId"] = getPrescreenData().moduleId
        map["projectId"] = projectId
        map["HosId"] = hosId
        map["source"] = 2
        map["appname"] = "91trial"
        map["version"] = "262.0"
        map["device"] = "and"
        map["token"] = "YOUR_API_TOKEN"
        return map
    }

    /**
     * Builds one update entry per row in the adapter's data, carrying the edited newFieldValue.
     * Only fields that are currently in the adapter are sent.
     */
    private fun buildUpdateFieldList(): MutableList<UpdateQuickEntryFieldInfo> {
        val list = mutableListOf<UpdateQuickEntryFieldInfo>()
        resultAdapter?.data?.forEach { item ->
            list.add(
                UpdateQuickEntryFieldInfo(
                    item.fieldId,
                    item.fieldName,
                    item.newFieldValue,
                    item.fieldKey,
                    item.isImageField,
                    item.fieldMapName,
                )
            )
        }
        return list
    }

    /**
     * 处理返回键回调：
     * - 返回 true：表示事件已处理，Activity 不再执行默认返回行为。
     * - 返回 false：表示未处理，Activity 将继续执行默认返回行为。
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The hardware back key finishes without the field check (needCheck false), and it also
        // skips the flagged-image and pending-upload dialogs that toolbar navigation shows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            checkAndFinish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    //滑动到第一个异常
    private fun scrollToFirstPending() {
        val firstHaveTipsIndex = imgItems.indexOfFirst { item ->
            item.isHaveTips == 1 && item.imgStatus != 4
        }
        if (firstHaveTipsIndex != -1) {
            abnormalIndex = firstHaveTipsIndex
            selectedIndex = firstHaveTipsIndex
            imgAdapter?.notifyDataSetChanged()
            binding.imgQuickRecyclerView.scrollToPosition(firstHaveTipsIndex)
            Glide.with(this)
                .load(imgItems[firstHaveTipsIndex].imgUrl)
                .placeholder(R.drawable.default_icon)
                .into(binding.ivQuickPreview)
            // The detail panel is rebuilt only after all uploads are finished and an analysis
            // response has arrived, because before that resultItems may not match imgItems.
            if (imgItems.all { it.imgStatus == 2 } && dataLoaded) {
                refreshImageDetail()
            }
        }
    }

    //点击【下一个】滑动到存在异常的图片
    private fun scrollToNextPending() {
        if (abnormalIndex == -1) {
            return
        }
        val nextIndex = imgItems.indexOfFirst { item ->
            item.isHaveTips == 1 && item.imgStatus != 4 && imgItems.indexOf(item) > abnormalIndex
        }
        if (nextIndex != -1) {
            abnormalIndex = nextIndex
            selectedIndex = abnormalIndex
            imgAdapter?.notifyDataSetChanged()
            // Unlike scrollToFirstPending, this one scrolls smoothly to the target.
            binding.imgQuickRecyclerView.smoothScrollToPosition(nextIndex)

            Glide.with(this)
                .load(imgItems[nextIndex].imgUrl)
                .placeholder(R.drawable.default_icon)
                .into(binding.ivQuickPreview)
            if (imgItems.all { it.imgStatus == 2 } && dataLoaded) {
                refreshImageDetail()
            }
        } else {
            scrollToFirstPending()
        }
    }

    /**
     * Sends every row's current value to the server and reloads the analysis on success. The
     * reload uses showLoading, so no completion toast appears after a save.
     */
    private fun saveResults() {
        // Stops with a "nothing to save" toast when every row is empty. An empty adapter gives 0
        // == 0, and a null adapter gives null == null, so both cases also stop here.
        if (resultAdapter?.data?.count { it.newFieldValue.isNullOrEmpty() } == resultAdapter?.data?.size) {
            ToastUtils.showToast("没有可保存的数据")
            return
        }
        showDialogLoad()
        val fieldJson = buildUpdateFieldList()
        val params =
            mutableMapOf<String, Any?>(
                "dataId" to getPrescreenData().dataId,
                "moduleId" to getPrescreenData().moduleId,
                "visitId" to getPrescreenData().visitId,
                "patientId" to getPrescreenData().patientId,
                "projectId" to projectId,
                "fieldJson" to GsonHelper.JsonHelperHolder.getInstance().toJson(fieldJson),
                "source" to 2,
                "appname" to "91trial",
                "version" to "262.0",
                "device" to "and",
                "token" to "YOUR_API_TOKEN"
            )
        PatientMode.getInstance().loadBase(ApiClientHolder.getApiService().updateQuickEntryFields(params), object : ResponseCallback<Any> {
            override fun success(data: Any?) {
                dismissDialogLoad()
                ToastUtils.showToast("保存成功")
                loadAnalysisResult(showLoading = true)
            }

            override fun fail(message: String?) {
                // A failed save only shows the message; the picked values stay in the rows until
                // the next bind resets them to fieldValue.
                dismissDialogLoad()
                ToastUtils.showToast(message)
            }

            override fun subDis(disposable: Disposable?) {}
        })
    }
}
