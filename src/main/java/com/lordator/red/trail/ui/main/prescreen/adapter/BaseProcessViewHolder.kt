/*
 * Binds one prescreen process node into a list row: a name with a coloured status chip, timeline
 * connector lines, a sample-image strip, an uploaded-image strip, result rows and the node's
 * action controls. bind reads the item at a position and its neighbours, then sets each view's
 * visibility and styling from moduleStatus, highlight, isSecond and preScreenTaskType. It also
 * attaches click listeners that capture that item. Actions never change the item themselves. Each
 * one stores the module id in PrescreenRepository, then either starts an upload or preview
 * activity or posts a RefreshPreScreenProcessListEvent on EventBus with a map of project, module
 * and patient ids. Photo actions check camera permissions first and only show the camera/album
 * sheet once those are granted.
 */
package com.lordator.red.trail.ui.main.prescreen.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ImgItem
import com.lordator.red.trail.bean.ProcessList
import com.lordator.red.trail.bean.RefreshPreScreenProcessListEvent
import com.lordator.red.trail.bean.ResultList
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.main.prescreen.activity.PrescreenImgPreviewActivity
import com.lordator.red.trail.ui.main.prescreen.activity.ProcessUploadImageActivity
import com.lordator.red.trail.ui.main.prescreen.activity.TransparentUploadImageActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.Utils
import com.luck.picture.lib.utils.SdkVersionUtils
import com.flyco.dialog.widget.ActionSheetDialog
import org.greenrobot.eventbus.EventBus
import app.permission.PermissionChecker
import app.form2.DateTimePicker
import app.prescreen.PrescreenData
import app.prescreen.PrescreenRepository
import app.prescreen.getPrescreenData
import app.span.RoundBackgroundSpan

/**
 * Views are looked up once, when the holder is built. Every lookup is nullable, so a layout that
 * lacks an id leaves that feature unbound rather than failing. handleInfoClick is supplied by the
 * owner and receives the bound item when the handle text is tapped.
 */
@Suppress("DEPRECATION")
open class BaseProcessViewHolder(
    itemView: View,
    private val handleInfoClick: (ProcessList) -> Unit
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Row context, used for resources, dialogs and for starting activities.
     */
    private val context: Context =itemView.context

    /**
     * Result rows for the item; a new adapter is set on every bind.
     */
    val mRecyclerResult : RecyclerView? = itemView.findViewById(R.id.resultRecyclerView)
    private val mRecyclerViewImage : RecyclerView? = itemView.findViewById(R.id.resultImgRecyclerView)
    /**
     * Strip of sample images built from the module message's comma-separated imgUrl.
     */
    val mRecyclerViewExample : RecyclerView? = itemView.findViewById(R.id.sampleRecyclerView)
    /**
     * Shown only while the item is expanded (isOpen).
     */
    private val mLlSampleAndBtn : LinearLayout? = itemView.findViewById(R.id.llSampleAndBtn)

    private val ctl_item : ConstraintLayout? = itemView.findViewById(R.id.ctlItem)
    private val line1 : View? = itemView.findViewById(R.id.line1)
    private val line2 : View? = itemView.findViewById(R.id.line2)
    private val line : View? = itemView.findViewById(R.id.line)
    private val tvOr : TextView? = itemView.findViewById(R.id.tvOr)
    private val tvUpload : TextView? = itemView.findViewById(R.id.tvUpload)
    private val tvTipsMsg : TextView? = itemView.findViewById(R.id.tvTipsMsg)
    private val tvImgTipsMsg : TextView? = itemView.findViewById(R.id.tvImgTipsMsg)
    private val tvNodeName : TextView? = itemView.findViewById(R.id.tvNodeName)
    private val tvModuleName : TextView? = itemView.findViewById(R.id.tvModuleName)
    private val tv_module_status : TextView? = itemView.findViewById(R.id.tvModuleStatus)

    private val tvUploadStatus : TextView? = itemView.findViewById(R.id.tvUploadStatus)
    private val llPersonEdit : LinearLayout? = itemView.findViewById(R.id.llPersonEdit)
    private val llReUpload : LinearLayout? = itemView.findViewById(R.id.llReUpload)
    private val tvRemark : TextView? = itemView.findViewById(R.id.tvRemark)

    private val tvWaitMakeReport : TextView? = itemView.findViewById(R.id.tvWaitMakeReport)
    private val tvPendingReportTime : TextView? = itemView.findViewById(R.id.tvPendingReportTime)
    private val tvNeedResearcherJudge : TextView? = itemView.findViewById(R.id.tvNeedResearcherJudge)

    private val llPersonalEdit : LinearLayout? = itemView.findViewById(R.id.llPersonalEdit)
    private val cl_bottom_container : ConstraintLayout? = itemView.findViewById(R.id.llBottomContainer)

    val llPendingReport : LinearLayout? = itemView.findViewById(R.id.llPendingReport)
    val tv_no_upload : TextView? = itemView.findViewById(R.id.tvNoUpload)
    val tv_is_uploading : TextView? = itemView.findViewById(R.id.tvIsUploading)
    private val tvTotalImgCount : TextView? = itemView.findViewById(R.id.tvTotalImgCount)
    private val ivNode : ImageView? = itemView.findViewById(R.id.ivNode)
    private val ivCurve : ImageView? = itemView.findViewById(R.id.ivCurve)
    private val rlCheckMoreImg : RelativeLayout? = itemView.findViewById(R.id.rlCheckMoreImg)

    val pendingLine :View? = itemView.findViewById(R.id.pendingLine)
    val llAbnormalCount : LinearLayout? = itemView.findViewById(R.id.llAbnormalCount)
    val tvAbnormalCount : TextView? = itemView.findViewById(R.id.tvAbnormalCount)
    val ivArrowTag : ImageView? = itemView.findViewById(R.id.ivArrowTag)
    val vDividerLine : View? = itemView.findViewById(R.id.vDividerLine)
    val tvContinueUpload : TextView? = itemView.findViewById(R.id.tvContinueUpload)
    private val tvExplanation : TextView? = itemView.findViewById(R.id.tvExplanation)
    private val tv_handle : TextView? = itemView.findViewById(R.id.tvHandle)
    private val llWait : LinearLayout? = itemView.findViewById(R.id.llWait)
    private val llSupplementInformation : LinearLayout? = itemView.findViewById(R.id.ll_supplement_information)

    /**
     * Created on the first report-date click and reused after that. dateItem is overwritten on
     * each click, so the picker's single listener reads the latest item rather than the item that
     * created it.
     */
    private var datePicker : DateTimePicker?=null
    private var dateItem: ProcessList? = null
    private val selectedDrawableId = R.drawable.check_select
    private val normalDrawableId = R.drawable.check_normal
    /**
     * Gap between a check icon and its label, resolved once per holder.
     */
    private val drawablePadding = context.resources.getDimensionPixelOffset(R.dimen.dp_5)
    /**
     * Rebinds every view from items[position]. Each visibility is given both branches so that a
     * recycled holder keeps nothing from its previous item. The whole list is needed because the
     * connector lines and the 'or' badge depend on the row's place in the list and on the previous
     * item. position must be a valid index, or the first lookup throws.
     */
    @SuppressLint("SetTextI18n")
    open fun bind(position: Int, items: MutableList<ProcessList>) {
        val data = items[position]
        // The flag reads inverted: isNotUpload == 1 hides the no-upload option, and any other
        // value, including null, shows it.
        tv_no_upload?.visibility = if (data.isNotUpload == 1) View.GONE else View.VISIBLE
        // The 'result updated' badge appears only when toConfirmed == 1 and the module is not in
        // status 6.
        llAbnormalCount?.visibility = if (data.toConfirmed == 1) {
            if (data.moduleStatus == 6) View.GONE else View.VISIBLE
        } else View.GONE
        tvAbnormalCount?.text = "结果已更新"
        tvAbnormalCount?.setTextColor(context.resources.getColor(R.color.black_32, null))

        tvAbnormalCount?.setBackgroundResource(R.drawable.solid_yellow_bg_radius4)
        ivArrowTag?.setImageResource(R.mipmap.yellow_arrow_icon)


        // Both name views get the same span: the module name followed by its status chip.
        tvNodeName?.text = buildStatusSpan(data)
        tvModuleName?.text = buildStatusSpan(data)
        tvRemark?.text = data.moduleName
        // Status 6, labelled AI analysing in buildStatusSpan, shows the uploading note. It also
        // hides the personal edit area and the divider, and relabels the re-upload action as
        // continue upload.
        tv_is_uploading?.visibility = if (data.moduleStatus == 6) View.VISIBLE else View.GONE
        tvContinueUpload?.text = if (data.moduleStatus == 6) "继续上传" else "重新上传"
        llPersonEdit?.visibility = if (data.moduleStatus == 6) View.GONE else View.VISIBLE
        vDividerLine?.visibility = if (data.moduleStatus == 6) View.GONE else View.VISIBLE
        // A highlighted node draws its connectors in the main colour and uses the branch icon. Its
        // circle uses the current style only when moduleId equals currentModuleId. A node that is
        // not highlighted gets grey lines and the dashed icon.
        if(data.highlight == 1){
            ivNode?.setImageResource(if (data.moduleId == data.currentModuleId)
                R.mipmap.node_current_circular
            else R.mipmap.node_normal_circular)
            line1?.setBackgroundColor(context.resources.getColor(R.color.main_color, null))
            line2?.setBackgroundColor(context.resources.getColor(R.color.main_color, null))
            line?.setBackgroundColor(context.resources.getColor(R.color.main_color, null))
            ivCurve?.setImageResource(R.mipmap.branch_icon)
            tvOr?.setBackgroundResource(R.drawable.shape_web_agree)
        }else{
            ivNode?.setImageResource(R.mipmap.node_unexecuted_circular)
            line1?.setBackgroundColor(context.resources.getColor(R.color.color_CCCCCC, null))
            line2?.setBackgroundColor(context.resources.getColor(R.color.color_CCCCCC, null))
            line?.setBackgroundColor(context.resources.getColor(R.color.color_CCCCCC, null))
            ivCurve?.setImageResource(R.mipmap.node_unable_dashed_icon)
            tvOr?.setBackgroundResource(R.drawable.shape_or_grey)
        }

        mRecyclerViewExample?.apply {
            // Example: imgUrl "a.png,,b.png" gives ["a.png","b.png"], because empty pieces from
            // doubled or trailing commas are dropped. A null message or null imgUrl gives an empty
            // list. Only this sample strip passes true as the adapter's last argument.
            val mList = data.moduleMsg?.imgUrl?.split(",")?.filter { it.isNotEmpty() }?.toMutableList() ?: mutableListOf()
            val mAdapter = SampleImgAdapter(this@BaseProcessViewHolder.context, mList, R.layout.screen_img_item_layout, true)
            mRecyclerViewExample?.layoutManager = LinearLayoutManager(this@BaseProcessViewHolder.context, LinearLayoutManager.HORIZONTAL, false)
            mRecyclerViewExample?.adapter = mAdapter
        }

        // toMutableList gives the adapter a new list instead of the item's own one. A null imgList
        // becomes an empty list.
        val imgList = data.imgList?.toMutableList() ?: mutableListOf()
        mRecyclerViewImage?.apply {

            val mAdapter = SampleImgAdapter(this@BaseProcessViewHolder.context, imgList, R.layout.screen_img_item_layout)
            mRecyclerViewImage?.layoutManager = LinearLayoutManager(this@BaseProcessViewHolder.context, LinearLayoutManager.HORIZONTAL, false)
            mRecyclerViewImage?.adapter = mAdapter
        }
        // Example: 3 images show "共3张" (3 in total). The see-more area appears from 1 image on,
        // and it gets its background image only above 2 images.
        tvTotalImgCount?.text = "共${imgList.size}张"
        rlCheckMoreImg?.visibility = if (imgList.size > 0) View.VISIBLE else View.GONE
        // 大于2张才有背景图
        rlCheckMoreImg?.setBackgroundResource(if ((imgList.size) > 2) R.mipmap.photo_more_btn_bg else R.color.transparent)

        mRecyclerResult?.apply {
            // Unlike the image list, resultList is handed to the adapter as is. A null value
            // becomes an empty list.
            val mList = data.resultList ?: mutableListOf()
            val resultAdapter = object :
                BaseRecyclerAdapter<ResultList>(this@BaseProcessViewHolder.context, mList, R.layout.item_prescreen_result_layout) {
                @SuppressLint("SetTextI18n")
                override fun onBind(holder: BaseRcvHolder, t: ResultList, position: Int) {
                    val mTvResult : TextView = holder.findView(R.id.tvResult)
                    val mTvResultReason : TextView = holder.findView(R.id.tvReason)

                    val resultNode = t.columnName + "："
                    val inputValue = t.inputValue
                    val result = if(inputValue.isNullOrEmpty()){
                        "--"
                    }else{
                        inputValue
                    }
                    val holderContext = this@BaseProcessViewHolder.context
                    // "缺失" (missing) is always red. Any other value is yellow while the module is
                    // in status 2 and dark text otherwise. A null or empty inputValue is shown as
                    // "--" and coloured like a normal value. setTextSpanColor receives the full
                    // "label：value" text, the label prefix and the chosen colour.
                    val color = if(data.moduleStatus == 2){
                        if (result == "缺失") holderContext.resources.getColor(R.color.color_red_F5222D, null) else holderContext.resources.getColor(R.color.color_yellow_EBA213, null)
                    }else{
                        if (result == "缺失") holderContext.resources.getColor(R.color.color_red_F5222D, null) else holderContext.resources.getColor(R.color.black_33, null)
                    }
                    Utils.setTextSpanColor(mTvResult, "$resultNode$result", resultNode, color)
                    // The reason line is hidden when remark is null or empty.
                    mTvResultReason.visibility = if(t.remark.isNullOrEmpty()) View.GONE else View.VISIBLE
                    mTvResultReason.text =t.remark ?: ""
                }
            }
            mRecyclerResult?.adapter = resultAdapter
        }


        // Each listener below captures this bind's item, so the next bind replaces the listeners
        // along with the data.
        llPersonEdit?.setOnClickListener {
            openUploadImages(data)
        }
        // Expanded items show the samples and buttons and use the clicked background.
        mLlSampleAndBtn?.visibility = if(data.isOpen) View.VISIBLE else View.GONE

        ctl_item?.apply {
            if (data.isOpen) {
                setBackgroundResource(R.drawable.process_clicked_bg)
            } else {
                setBackgroundResource(R.drawable.process_node_bg)
            }
        }
        tvOr?.apply {
            // The 'or' badge can appear only on interior rows: in a 5-item list, positions 0 and 4
            // never show it. Otherwise it needs this item and the previous one both on a branch
            // (isSecond == 1), with this item's associationStatus equal to 2.
            visibility = if (position < items.size - 1 && position > 0 ) {
                val newData = items[position - 1]
                if (data.isSecond == 1 && data.associationStatus == 2 && newData.isSecond == 1) View.VISIBLE else View.GONE
            } else View.GONE
        }

        // On the main chain (isSecond == 0), the top line is hidden on the first row and the
        // bottom line on the last row, so the timeline stops at both ends.
        if (line1 != null && line2 != null) {
            if (data.isSecond == 0) {
                // 主链时显示首行和尾行
                line1.visibility = if (position == 0) View.GONE else View.VISIBLE
                line2.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
            } else {
                // 支链时显示首尾列
                val lastList = Utils.calculateIndex(items)
                // Pairs are applied in order, so the last pair whose index is at or before
                // position wins. Example with pairs (2,4) and (5,7) at position 5: the first pair
                // makes both lines visible, then the second hides line1 (5 == 5) and shows line2
                // (5 != 7).
                for (pair in lastList) {
                    val firstIndex = pair.first
                    val lastIndex = pair.second
                    // 判断首行是否等于头显示
                    if (firstIndex <= position) {
                        // line1 is hidden only when this row sits at a pair's first index, and
                        // line2 only when it sits at that pair's last index. Both checks apply
                        // only to pairs that start at or before this row.
                        line1.visibility = if (position == firstIndex) View.GONE else View.VISIBLE
                    }
                    if (firstIndex <= position) {
                        line2.visibility = if (position == lastIndex) View.GONE else View.VISIBLE
                    }
                    L.d("line", "firstIndex = ${pair.first}")
                    L.d("line", "lastIndex = ${pair.second}")
                }
            }
            // Logs the final visibility of both lines for this position.
            L.d("line", "line1 第${position}行 是否隐藏 = ${line1.visibility == View.VISIBLE}")
            L.d("line", "line2 第${position}行 是否隐藏 = ${line2.visibility == View.VISIBLE}")
        }

        // Each tip text is hidden when the module message, or the field it shows, is null or
        // empty.
        tvTipsMsg?.apply {
            visibility =
                if (data.moduleMsg?.moduleMsg.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = data.moduleMsg?.moduleMsg?:""
        }
        tvImgTipsMsg?.apply {
            visibility =
                if (data.moduleMsg?.imgMsg.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = data.moduleMsg?.imgMsg?:""
        }
        // Status 2 shows the pending-report block, its line and the researcher-judge option. Every
        // other status hides all three.
        llPendingReport?.visibility = if(data.moduleStatus == 2) View.VISIBLE else View.GONE
        pendingLine?.visibility = if(data.moduleStatus == 2) View.VISIBLE else View.GONE
        // llWait and the supplement block never show together. With no pendingSupplementContent
        // only llWait shows; otherwise the supplement block shows, with that content in
        // tvExplanation.
        llWait?.visibility = if(data.pendingSupplementContent.isNullOrEmpty()) View.VISIBLE else View.GONE
        llSupplementInformation?.visibility = if(data.pendingSupplementContent.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvNeedResearcherJudge?.visibility = if(data.moduleStatus == 2) View.VISIBLE else View.GONE
        tvExplanation?.text = data.pendingSupplementContent ?: ""

        if (tvWaitMakeReport != null) {
            // When preScreenTaskType contains 2, the wait-for-report task counts as chosen: the
            // label gets a checked icon, and the date line shows reportDate or a prompt text. A
            // null list counts as not chosen.
            if (data.preScreenTaskType?.contains(2) == true) {
                setIconDrawable(tvWaitMakeReport, selectedDrawableId)
                tvPendingReportTime?.visibility = View.VISIBLE
                tvPendingReportTime?.text = data.reportDate ?: "预计出报告时间"
            } else {
                setIconDrawable(tvWaitMakeReport, normalDrawableId)
                tvPendingReportTime?.visibility = View.GONE
            }
        }

        rlCheckMoreImg?.setOnClickListener {
            openImgPreview(data)
        }
        // The date line opens the picker only when task type 2 is chosen; onReportDateClick checks
        // this again at click time.
        tvPendingReportTime?.setOnClickListener {
            onReportDateClick(data,it)
        }
        if (tvNeedResearcherJudge != null) {
            // Task type 4 marks researcher judgement as chosen.
            if(data.preScreenTaskType?.contains(4) == true){
                setIconDrawable(tvNeedResearcherJudge, selectedDrawableId)
            }else{
                setIconDrawable(tvNeedResearcherJudge, normalDrawableId)
            }
        }

        tv_no_upload?.setOnClickListener {
            showNoUploadDialog(data)
        }
        tvWaitMakeReport?.setOnClickListener {
            showPendingReportDialog(data)
        }

        tvNeedResearcherJudge?.setOnClickListener {
            showResearcherJudgeDialog(data)
        }
        llReUpload?.setOnClickListener {
            onTakePhotoClick(data)
        }
        tvUpload?.setOnClickListener {
            onAlbumClick(data)
        }

        tv_handle?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // 300ms 内的重复点击不响应
                val currentTime = System.currentTimeMillis()
                val lastClickTime: Long = ViewClickUtils.getLastClickTime(v)
                val gap = currentTime - lastClickTime
                // Debounce: ViewClickUtils stores the last accepted click time per view, and a tap
                // within 300 ms of it is ignored. Example: taps at 1000, 1200 and 1400 ms fire at
                // 1000 and at 1400, because the time is only updated on an accepted tap (gap 400).
                // Checkable views skip the check.
                if (gap > 300 || v is Checkable) {
                    ViewClickUtils.setLastClickTime(v, currentTime)
                    (v as TextView).let {
                        handleInfoClick(data)
                    }
                }
            }
        })

    }

    /**
     * Maps moduleStatus to a label and colour: 2 cannot judge (yellow), 3 no upload needed (grey),
     * 4 not met (red), 5 met (green) and 6 AI analysing (main colour). Any other value, including
     * null, gives pending upload in grey. The label is placed after moduleName and a space, and
     * the rounded chip covers only the label.
     */
    private fun buildStatusSpan(item: ProcessList): SpannableString {
        val (statusText, statusColor) = when (item.moduleStatus) {
            2 -> "无法判断" to context.resources.getColor(R.color.color_yellow_EBA213, null)
            3 -> "无需上传" to context.resources.getColor(R.color.color_CCCCCC, null)
            4 -> "不符合" to context.resources.getColor(R.color.color_red_F5222D, null)
            5 -> "符合" to context.resources.getColor(R.color.color_green_269924, null)
            6 -> "AI分析中" to context.resources.getColor(R.color.main_color, null)
            else -> "待上传" to context.resources.getColor(R.color.black_99, null)
        }

        // A null moduleName is rendered by the string template as the text "null".
        val rawText = "${item.moduleName} $statusText"
        // Example: name "Blood" with status 5 gives "Blood 符合", with start 6 and end 8. indexOf
        // takes the first match in the combined text.
        val start = rawText.indexOf(statusText)
        val end = start + statusText.length

        val spannable = SpannableString(rawText)
        // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge is not drawn inside the
        // chip.
        spannable.setSpan(
            RoundBackgroundSpan(
                context.resources.getColor(R.color.transparent, null),
                statusColor,
                statusColor,
                context.resources.getDimensionPixelOffset(R.dimen.sp_13),
                context.resources.getDimensionPixelOffset(R.dimen.dp_5),
                context.resources.getDimensionPixelOffset(R.dimen.dp_20),
                context.resources.getDimensionPixelOffset(R.dimen.dp_real_1)
            ),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }



    /**
     * Opens a date picker for the report date and posts the chosen date. The listener is built
     * only once and writes into the text view from the first call. For this holder that is always
     * tvPendingReportTime, because only that view calls here.
     */
    private fun showDatePicker(textView: TextView, item: ProcessList) {
        dateItem = item
        if (datePicker == null) {
            datePicker = DateTimePicker(context,
                false,
                10000001,
                null,
                true,
                false,
                true
            )

            datePicker?.setTimeSelectListener(object : DateTimePicker.TimeSelectListener{
                override fun selectTime(date: String?) {
                    // A null or empty selection does nothing. The same happens if dateItem is
                    // null.
                    if(!date.isNullOrEmpty()){
                        val item = dateItem ?: return
                        textView.text = date ?: ""
                        // Same Type 2 payload as showPendingReportDialog, plus the chosen
                        // ReportDate. It is posted with false and 3, like that dialog.
                        val mMap= mutableMapOf<String, Any?>("projectId" to Constants.UserCommon.projectBean?.id,
                            "moduleId" to item.moduleId, "patientId" to getPrescreenData().patientId, "Type" to 2, "ReportDate" to date)
                        // The module id is stored in the repository before the event is posted;
                        // every action in this holder follows that order.
                        PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
                        EventBus.getDefault().post(
                            RefreshPreScreenProcessListEvent(
                                false,
                                3,
                                mMap
                            )
                        )
                    }
                }
            })
        }
        // Preselects the picker with the text currently shown, which is the prompt text when no
        // reportDate is set.
        datePicker?.updateSelection(textView.text.toString().trim())
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are set to the
     * drawable's minimum size first. A missing drawable leaves the text view unchanged.
     */
    private fun setIconDrawable(textView: TextView, resId: Int) {
        val drawable = ContextCompat.getDrawable(context, resId)
        drawable?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
            textView.setCompoundDrawables(this, null, null, null)
            textView.compoundDrawablePadding = drawablePadding
        }
    }

    /**
     * Each uploaded image becomes an UpdatePic that carries only its url, and then an ImgItem
     * marked as uploaded (status 2). The other fields therefore take UpdatePic's defaults. A null
     * imgList passes null as "images".
     */
    private fun openUploadImages(item: ProcessList) {
        PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
        val mUpdatePicture: MutableList<UpdatePic>? = item.imgList?.map { questionImg ->
            UpdatePic().apply { url = questionImg.imgUrl }
        }?.toMutableList()
        val mImgList: MutableList<ImgItem>? = mUpdatePicture?.map { it ->
            ImgItem(
                imgStatus = 2, // 已上传
                imgId = it.imgId ?: "",
                imgUrl =  it.url?:"",
                isCheckOriginal = it.isCheckOriginal,
                imgSource = if (it.url.toString().startsWith("http")) 2 else 0, // 2:网络图片 0:本地图片
                imagePath = it.imagePath ?: "",
                isNewCameraPic = it.isNewCameraPic,

            )
        }?.toMutableList()
        AnkoInternals.internalStartActivity(
            context, ProcessUploadImageActivity::class.java, arrayOf(
                "images" to mImgList,
                "isPersonalEdit" to true,
                "moduleName" to item.moduleName
            )
        )
    }

    /**
     * Stores the module id, then opens the preview with only the module name as an extra.
     */
    private fun openImgPreview(item: ProcessList) {
        PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
        AnkoInternals.internalStartActivity(
            context, PrescreenImgPreviewActivity::class.java, arrayOf(
                "moduleName" to item.moduleName
            )
        )
    }
    /**
     * Ignores the click unless task type 2 is chosen. A null preScreenTaskType counts as not
     * chosen.
     */
    private fun onReportDateClick(item: ProcessList, v: View) {
        if(item.preScreenTaskType?.contains(2) == true){
            showDatePicker(v as TextView,item)
        }
    }

    /**
     * Asks whether no upload is needed. Confirming posts with true and 2 and a map without a Type.
     * Cancelling does nothing.
     */
    private fun showNoUploadDialog(item: ProcessList) {
        // 是否无需上传
        CommonDialog.showTipsDialog(context, "是否无需上传？", null, null, false,
            null,
            object : CommonDialog.ConfirmListener {
                override fun onConfirm() {
                    val mMap= mutableMapOf<String, Any?>("projectId" to Constants.UserCommon.projectBean?.id,
                        "moduleId" to item.moduleId, "patientId" to getPrescreenData().patientId)
                    PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
                    EventBus.getDefault().post(
                        RefreshPreScreenProcessListEvent(
                            true,
                            2,
                            mMap
                        )
                    )
                }
                override fun onCancel() {

                }
            }
        )
    }
    private fun showPendingReportDialog(item: ProcessList) {
        // With a null preScreenTaskType, null == false is false, so no dialog shows. The dialog
        // appears only when the list exists and lacks 2.
        if(item.preScreenTaskType?.contains(2) == false){
            CommonDialog.showTipsDialog(context, "是否待开报告？", null, null, false,
                null,
                object : CommonDialog.ConfirmListener {
                    // Posts a Type 2 map with false and 3. The chosen report date is sent
                    // separately, through showDatePicker.
                    override fun onConfirm() {
                        val mMap= mutableMapOf<String, Any?>("projectId" to Constants.UserCommon.projectBean?.id,
                            "moduleId" to item.moduleId, "patientId" to getPrescreenData().patientId, "Type" to 2)
                        PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
                        EventBus.getDefault().post(
                            RefreshPreScreenProcessListEvent(
                                false,
                                3,
                                mMap
                            )
                        )
                    }
                    override fun onCancel() {

                    }
                }
            )
        }
    }
    private fun showResearcherJudgeDialog(item: ProcessList) {
        // As in showPendingReportDialog, a null list shows nothing. Only a list without 4 opens
        // the dialog.
        if(item.preScreenTaskType?.contains(4) == false){
            CommonDialog.showTipsDialog(
                context, "是否需要研究者判断？", null, null, false,
                null,
                object : CommonDialog.ConfirmListener {
                    override fun onConfirm() {
                        val mMap= mutableMapOf<String, Any?>("projectId" to Constants.UserCommon.projectBean?.id,
                            "moduleId" to item.moduleId, "patientId" to getPrescreenData().patientId, "Type" to 4)
                        PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
                        // Unlike the pending-report request, this event carries true as its first
                        // argument. Its map uses Type 4.
                        EventBus.getDefault().post(
                            RefreshPreScreenProcessListEvent(
                                true,
                                3,
                                mMap
                            )
                        )
                    }
                    override fun onCancel() {

                    }
                }
            )
        }
    }

    /**
     * The permission set depends on whether the device runs API 33 (TIRAMISU) or later. When not
     * granted, confirming the dialog only requests the permissions; the source sheet is not shown
     * in the same tap.
     */
    private fun onTakePhotoClick(item: ProcessList) {
        PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
        if (!PermissionChecker.isGranted(
                context,
                if (SdkVersionUtils.isTIRAMISU()) PermissionUtils.android13CameraPermissions else PermissionUtils.needCameraPermissions
            )
        ) {
            CommonDialog.showTipsDialog(
                context,
                "申请访问相机和相册权限用于采集患者照片进行医学研究统计",
                null, "去授权", false,
                null,
                object : CommonDialog.ConfirmListener {
                    override fun onConfirm() {
                        PermissionUtils.requestCameraPermission(context)
                    }

                    override fun onCancel() {

                    }
                })
        } else {
            showImageSourceSheet(item)
        }
    }
    /**
     * Same permission check and sheet as onTakePhotoClick. Both entries lead to the same choice
     * between camera and album.
     */
    private fun onAlbumClick(item: ProcessList) {
        PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
        if (!PermissionChecker.isGranted(
                context,
                if (SdkVersionUtils.isTIRAMISU()) PermissionUtils.android13CameraPermissions else PermissionUtils.needCameraPermissions
            )
        ) {
            CommonDialog.showTipsDialog(
                context,
                "申请访问相机和相册权限用于采集患者照片进行医学研究统计",
                null, "去授权", false,
                null,
                object : CommonDialog.ConfirmListener {
                    override fun onConfirm() {
                        PermissionUtils.requestCameraPermission(context)
                    }

                    override fun onCancel() {

                    }
                })
        } else {
            showImageSourceSheet(item)
        }
    }
    /**
     * The sheet offers 拍照 (take photo) at index 0 and 相册 (album) at index 1. The chosen index is
     * passed as "action", and only the camera choice adds isEarlyScreen. The sheet is dismissed
     * after either choice.
     */
    private fun showImageSourceSheet(item: ProcessList) {
        val mList = arrayListOf("拍照", "相册")
        val mSheetDialog = ActionSheetDialog(context,
            mList.toTypedArray(), null).isTitleShow(false)
        mSheetDialog.setOnOperItemClickL { _, _, i, _ ->
            when (mList[i]) {
                "拍照" -> {
                    AnkoInternals.internalStartActivity(context, TransparentUploadImageActivity::class.java, arrayOf("moduleName" to item.moduleName, "action" to i, "isEarlyScreen" to true))
                }
                "相册" -> {
                    AnkoInternals.internalStartActivity(context, TransparentUploadImageActivity::class.java, arrayOf("moduleName" to item.moduleName, "action" to i))
                }
            }
            mSheetDialog.dismiss()
        }
        // 显示
        if (!mSheetDialog.isShowing) {
            mSheetDialog.show()
        }
    }
}
