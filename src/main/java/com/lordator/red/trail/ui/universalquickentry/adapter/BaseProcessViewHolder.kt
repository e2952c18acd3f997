/*
 * Binds one module row of the prescreen process list and turns its taps into dialogs, screens or
 * EventBus events. bind() is called with the whole list and a position. It uses ProcessList flags
 * such as isEdc, isShowEdit, isOpen, isSecond and moduleStatus to set text and visibility, fills
 * the sample, result-image and result recyclers, and draws the connector lines by comparing the
 * row with the other items. The private click handlers build parameter maps from the item,
 * getPrescreenData() and Constants.UserCommon.projectBean. Most of them call
 * PrescreenRepository.setModuleId before they post a RefreshPreScreenProcessListEvent, post an
 * UpdateModuleStatusEvent or start an activity.
 */
package com.lordator.red.trail.ui.universalquickentry.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.form2.DateTimePicker
import app.prescreen.PrescreenRepository
import app.prescreen.getPrescreenData
import app.ui.textview.setCompoundDrawables
import app.permission.PermissionChecker
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ImgItem
import com.lordator.red.trail.bean.ProcessList
import com.lordator.red.trail.bean.RefreshPreScreenProcessListEvent
import com.lordator.red.trail.bean.UpdateModuleStatusEvent
import com.lordator.red.trail.ui.universalquickentry.activity.UQEAllPhotoOrVisitViewActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEUploadImageActivity
import com.lordator.red.trail.ui.widget.CustomAttachListPopupView
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.GlobalImageStore
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.Utils
import com.luck.picture.lib.utils.SdkVersionUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.EventBus

/**
 * Every view is looked up as nullable because subclasses may use layouts without some of these
 * ids, and bind() skips any view that is absent.
 */
open class BaseProcessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val context: Context = itemView.context
    val resultRecycler: RecyclerView? = itemView.findViewById(R.id.resultRecyclerView)
    val resultImgRecycler: RecyclerView? = itemView.findViewById(R.id.resultImgRecyclerView)
    val sampleRecycler: RecyclerView? = itemView.findViewById(R.id.sampleRecyclerView)
    val sampleAndBtnLayout: LinearLayout? = itemView.findViewById(R.id.llSampleAndBtn)
    val itemLayout: ConstraintLayout? = itemView.findViewById(R.id.ctlItem)
    val line1: View? = itemView.findViewById(R.id.line1)
    val line2: View? = itemView.findViewById(R.id.line2)
    val line: View? = itemView.findViewById(R.id.line)
    val orLabel: TextView? = itemView.findViewById(R.id.tvOr)
    val uploadText: TextView? = itemView.findViewById(R.id.tvUpload)
    val tipsMsgText: TextView? = itemView.findViewById(R.id.tvTipsMsg)
    val imgTipsMsgText: TextView? = itemView.findViewById(R.id.tvImgTipsMsg)
    val moduleNameText: TextView? = itemView.findViewById(R.id.tvModuleName)
    val nodeNameText: TextView? = itemView.findViewById(R.id.tvNodeName)
    val moduleStatusText: TextView? = itemView.findViewById(R.id.tvModuleStatus)
    val uploadStatusText: TextView? = itemView.findViewById(R.id.tvUploadStatus)
    val personEditLayout: LinearLayout? = itemView.findViewById(R.id.llPersonEdit)
    val reUploadLayout: LinearLayout? = itemView.findViewById(R.id.llReUpload)
    val remarkText: TextView? =itemView.findViewById(R.id.tvRemark)
    val waitMakeReportText: TextView? =itemView.findViewById(R.id.tvWaitMakeReport)
    val pendingReportTimeText: TextView? =itemView.findViewById(R.id.tvPendingReportTime)
    val needResearcherJudgeText: TextView? =itemView.findViewById(R.id.tvNeedResearcherJudge)
    val personalEditLayout: LinearLayout? =itemView.findViewById(R.id.llPersonalEdit)
    val bottomContainer: ConstraintLayout? = itemView.findViewById(R.id.llBottomContainer)
    val pendingReportLayout: LinearLayout? =itemView.findViewById(R.id.llPendingReport)
    val noUploadText: TextView? =itemView.findViewById(R.id.tvNoUpload)
    val isUploadingText: TextView? =itemView.findViewById(R.id.tvIsUploading)
    val continueUploadText: TextView? =itemView.findViewById(R.id.tvContinueUpload)
    val totalImgCountText: TextView? =itemView.findViewById(R.id.tvTotalImgCount)
    val nodeIcon: ImageView? = itemView.findViewById(R.id.ivNode)
    val curveIcon: ImageView? = itemView.findViewById(R.id.ivCurve)
    val checkMoreImgLayout:RelativeLayout? = itemView.findViewById(R.id.rlCheckMoreImg)
    val pendingLine:View? = itemView.findViewById(R.id.pendingLine)
    val dividerLine:View? = itemView.findViewById(R.id.vDividerLine)
    val checkEdcDetailText:TextView? =itemView.findViewById(R.id.tvCheckEdcDetail)
    val imgUploadingLayout: LinearLayout? = itemView.findViewById(R.id.llImgUploading)
    val imgUploadingText: TextView? = itemView.findViewById(R.id.tvImgUploading)
    val abnormalCountLayout: LinearLayout? = itemView.findViewById(R.id.llAbnormalCount)
    val abnormalCountText: TextView? = itemView.findViewById(R.id.tvAbnormalCount)
    val phoneIcon: ImageView? = itemView.findViewById(R.id.ivPhone)
    val resultVisibilityLayout: LinearLayout? = itemView.findViewById(R.id.llResultVisibility)
    val checkSelectDrawable = R.drawable.check_select
    val checkNormalDrawable = R.drawable.check_normal
    /**
     * Cached once per holder as the gap between the compound drawable and the text in
     * setDrawableStart.
     */
    private val iconPaddingPx = context.resources.getDimensionPixelOffset(R.dimen.dp_5)

    /**
     * Assigned in showStatusMenu with the popup that is shown there.
     */
    private var popupView: BasePopupView?=null

    @SuppressLint("SetTextI18n")
    open fun bind(position: Int, items: MutableList<ProcessList>) {
        // The full list is passed, not just the item, because the "or" label and the connector
        // lines depend on neighbouring rows and on the list size.
        val item = items[position]
        // 是否继续上传
        continueUploadText?.text = "继续上传"
        // The label is shown only when isNotUpload is exactly 0.
        noUploadText?.visibility = if (item.isNotUpload==0) View.VISIBLE else View.GONE
        //上传或查看/录入文案
        uploadText?.text = if (item.isEdc == 1) "查看/录入" else "拍照上传"
        //人工编辑
        personEditLayout?.visibility = if (item.isShowEdit == 1 && item.analyticalCount == 0) View.VISIBLE else View.GONE
       //图片分析中
       imgUploadingLayout?.visibility = if(item.isShowEdit == 1 && (item.analyticalCount ?: 0) >0) View.VISIBLE else View.GONE
       // The text is set even while the layout is hidden; a null count is printed as "null".
       imgUploadingText?.text = "有${item.analyticalCount}张图片分析中..."
        //存在异常
        abnormalCountLayout?.visibility = if (item.isShowEdit == 1 && (item.abnormalCount ?: 0)>0) View.VISIBLE else View.GONE
        abnormalCountText?.text="存在异常"
        //分割线
       dividerLine?.visibility = if (item.isShowEdit ==1) View.VISIBLE else View.GONE
        //查看采集详情
       checkEdcDetailText?.visibility = if(item.isEdc==1&&item.moduleStatus==5) View.VISIBLE else View.GONE
       // 模块状态显隐
        moduleStatusText?.visibility = if(checkEdcDetailText?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        nodeNameText?.text= item.moduleName?:""
       // 电话图标
       phoneIcon?.visibility=View.GONE
        // 模块名字
        if (item.isEdc == 1) {
            // EDC modules take their styled name from Utils.getSpannableString; other modules show
            // the plain name or an empty string.
            moduleNameText?.text = Utils.getSpannableString(context,
                item)
        } else {
            moduleNameText?.text = item.moduleName ?: ""
        }
        //状态
        moduleStatusText?.apply { setStatusText(this, item) }
        //摘要
        remarkText?.text  = item.moduleName
        // Status 6 shows the uploading label.
        isUploadingText?.visibility = if (item.moduleStatus == 6)  View.VISIBLE else View.GONE
        //底部按钮
        bottomContainer?.visibility = if (item.isEdc == 1) View.GONE else View.VISIBLE
        // 状态检查
        val isHighlighted = item.highlight == 1
        // This is a plain equality test, so two null ids also count as the current module.
        val isCurrentModule = item.moduleId == item.currentModuleId
        // 公共状态设置
        val defaultIcon = R.mipmap.node_unexecuted_circular
        val defaultLineColor = R.color.color_CCCCCC
        val defaultOrBg = R.drawable.shape_or_grey
        val defaultDashedIcon = R.mipmap.node_unable_dashed_icon

        // 高亮与非高亮状态设置
        if (isHighlighted) {
            // In a highlighted row only the node icon tells the current module apart; the line,
            // curve and "or" styling are the same for both.
            nodeIcon?.setImageResource(if (isCurrentModule) R.mipmap.node_current_circular else R.mipmap.node_normal_circular)
            val primaryColor = context.resources.getColor(R.color.main_color, null)
            line1?.setBackgroundColor(primaryColor)
            line2?.setBackgroundColor(primaryColor)
            line?.setBackgroundColor(primaryColor)
            curveIcon?.setImageResource(R.mipmap.branch_icon)
            orLabel?.setBackgroundResource(R.drawable.shape_web_agree)
        } else {
            nodeIcon?.setImageResource(defaultIcon)
            val lineColor = context.resources.getColor(defaultLineColor, null)
            line1?.setBackgroundColor(lineColor)
            line2?.setBackgroundColor(lineColor)
            line?.setBackgroundColor(lineColor)
            curveIcon?.setImageResource(defaultDashedIcon)
            orLabel?.setBackgroundResource(defaultOrBg)
        }
        // 示例图设置
        sampleRecycler?.let {
            // The comma-separated URL string drops empty pieces, so "a,,b," gives [a, b], and a
            // missing moduleMsg or imgUrl gives an empty list.
            val imgUrlList = item.moduleMsg?.imgUrl
                ?.split(",")
                ?.filter { url -> url.isNotEmpty() }
                ?.toMutableList()
                ?: mutableListOf()
            // A new layout manager and adapter are created on every bind. The sample list passes
            // an extra true flag that the result-image list below does not pass.
            val adapter = UQESampleImgAdapter(context, imgUrlList, R.layout.uqe_screen_img_item_layout, true)
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
        }
        // 结果图片列表设置
        val imgList = item.imgList?.toMutableList() ?:  mutableListOf()
        resultImgRecycler?.apply {
            layoutManager = LinearLayoutManager(this@BaseProcessViewHolder.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = UQESampleImgAdapter(this@BaseProcessViewHolder.context, imgList, R.layout.uqe_screen_img_item_layout)
        }
        totalImgCountText?.text = "共${imgList.size}张"
        // 如果图片数量大于0，显示查看更多图片按钮
        checkMoreImgLayout?.visibility = if (imgList.size > 0) View.VISIBLE else View.GONE
        // With one or two images the "see more" area is visible but transparent; from three images
        // on it gets the photo_more_btn_bg background.
        if (imgList.size>2){
            checkMoreImgLayout?.setBackgroundResource(R.mipmap.photo_more_btn_bg)
        }else{
            checkMoreImgLayout?.setBackgroundResource(R.color.transparent)
        }

        // 结果列表设置
        resultRecycler?.apply {
            val resultList = item.resultList?.toMutableList() ?: mutableListOf()
            // The adapter receives the item and this holder so that each result row can read
            // moduleStatus and use the holder's context for colours.
            val listAdapter = ResultItemAdapter(resultList, item, this@BaseProcessViewHolder, this@BaseProcessViewHolder.context)
            adapter = listAdapter
        }
        // 展开高亮
        sampleAndBtnLayout?.visibility = if (item.isOpen) View.VISIBLE else View.GONE
        itemLayout?.apply {
            if (item.isOpen) {
                setBackgroundResource(R.drawable.process_clicked_bg)
            } else {
                setBackgroundResource(R.drawable.process_node_bg)
            }
        }
        resultVisibilityLayout?.visibility = if (item.isOpen) View.VISIBLE else View.GONE
        orLabel?.apply {
            // The label can appear only on rows strictly between the first and the last. For 4
            // items only positions 1 and 2 qualify, and position 1 is compared with items[0]. The
            // row must have isSecond 1 and associationStatus 2, and the item before it (nextItem)
            // must have isSecond 1.
            visibility = if (position < items.size - 1 && position > 0) {
                val nextItem = items[position - 1]
                if (item.isSecond == 1 && item.associationStatus == 2 && nextItem.isSecond == 1) {
                    View.VISIBLE  // 显示"或"标签
                } else {
                    View.GONE
                }
            } else {
                View.GONE
            }
        }
        // 处理连接线显示
        line1?.takeIf { line2 != null }?.let { line1View ->
            line2?.let { line2View ->
                if (item.isSecond == 0) {
                   // For a normal row the top connector is hidden on the first row and the bottom
                   // connector on the last, so the chain has no open ends.
                   line1View.visibility = if (position != 0) View.VISIBLE else View.GONE
                   line2View.visibility = if (position != items.size - 1) View.VISIBLE else View.GONE
                } else {
                    // Every pair from Utils.calculateIndex whose first index is at or before this
                    // position overwrites both lines in turn, so the last such pair decides. With
                    // pairs (0,2) and (3,5), position 3 ends with line1 hidden and line2 visible.
                    // If no pair starts at or before the position, the recycled view keeps its
                    // earlier line visibility.
                    val indices = Utils.calculateIndex(items)
                    for (index in indices) {
                        val firstIndex = index.first.toInt()
                        val lastIndex = index.second.toInt()
                        if (firstIndex <= position) {
                            line1View.visibility = if (position != firstIndex) View.VISIBLE else View.GONE
                        }
                        if (firstIndex <= position) {
                            line2View.visibility = if (position != lastIndex) View.VISIBLE else View.GONE
                        }
                        L.d("line", "firstIndex = ${index.first.toInt()}")
                        L.d("line", "lastIndex = ${index.second.toInt()}")
                    }
                }
                L.d("line", "line1 第${position}行 是否隐藏 = ${line1View.visibility == View.VISIBLE}")
                L.d("line", "line2 第${position}行 是否隐藏 = ${line2View.visibility == View.VISIBLE}")
            }
        }
        // 设置提示信息
        tipsMsgText?.apply {
            // The tips text and the image tips text are hidden when their message is null or
            // empty, so no blank gap is left.
            visibility = if (item.moduleMsg?.moduleMsg.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = item.moduleMsg?.moduleMsg?: ""
        }

        imgTipsMsgText?.apply {
            visibility = if (item.moduleMsg?.imgMsg.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = item.moduleMsg?.imgMsg?: ""
        }
        // These three views are reset to hidden on every bind of this class.
        pendingReportLayout?.visibility=View.GONE
        pendingLine?.visibility=View.GONE
        needResearcherJudgeText?.visibility=View.GONE

        // 点击事件
        personEditLayout?.setOnClickListener({ onUploadClick(item, this, it) })
        checkMoreImgLayout?.setOnClickListener ({ onViewPhotosClick(item, this, it) })
        pendingReportTimeText?.setOnClickListener { onPreScreenClick(item, this, it) }
        needResearcherJudgeText?.apply {
            // Task type 4 in preScreenTaskType selects the checked icon. onResearcherJudgeClick
            // uses the same test to ignore taps.
            if (item.preScreenTaskType?.contains(4) == true) {
                setDrawableStart(this,checkSelectDrawable)
            } else {
                setDrawableStart(this,checkNormalDrawable)
            }
        }
        moduleStatusText?.setOnClickListener { onStatusClick(item, this, it) }
        noUploadText?.setOnClickListener{onNoUploadClick(this,item, it)}
        needResearcherJudgeText?.setOnClickListener { onResearcherJudgeClick(item, this, it) }
        reUploadLayout?.setOnClickListener {onCameraClick(item, this, it)  }
        uploadText?.setOnClickListener{ onEdcCameraClick(item, this, it)  }
    }

    /**
     * The picker is kept for the life of the holder. dateItem is updated on every call so that the
     * single listener sends the row that was tapped last.
     */
    private var datePickerDialog: DateTimePicker? = null
    private var dateItem: ProcessList? = null

    /**
     * 显示日期选择器
     */
    private fun showDatePicker(textView: TextView, item: ProcessList) {
        // This must be set before the listener can fire; selectTime returns without doing anything
        // while dateItem is null.
        dateItem = item
        // 初始化日期选择器
        if (datePickerDialog == null) {
            // Built once. The select listener is attached only here, so it keeps the TextView from
            // the first call and reads the item of the latest call.
            datePickerDialog = DateTimePicker(
                context,
                false,
                10000001,
                null,
                true,
                false,
                true
            )
            datePickerDialog?.setTimeSelectListener(object :
                DateTimePicker.TimeSelectListener {
                override fun selectTime(s: String?) {
                    // A null or empty selection changes nothing and posts nothing.
                    if (!s.isNullOrEmpty()) {
                        val item = dateItem ?: return
                        textView.text = s ?: ""
                        // 处理日期类型的通知
                        val params = mutableMapOf<String, Any?>()
                        params["projectId"] = Constants.UserCommon.projectBean?.id
                        params["moduleId"] = item.moduleId
                        params["patientId"] = getPrescreenData().patientId
                        // Type 2 marks a date report. This matches the task type 2 test in
                        // onPreScreenClick.
                        params["Type"] = 2
                        params["ReportDate"] = s
                        // The module id is stored in the repository before the event is posted.
                        PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
                        EventBus.getDefault()
                            .post(RefreshPreScreenProcessListEvent(false, 3, params))
                    }
                }
            })
        }
        // 重置日期选择器
        datePickerDialog?.apply {
            // The trimmed text currently in the TextView is passed to updateSelection.
            updateSelection(textView.text.toString().trim())
        }
    }

    /**
     * 设置TextView的左侧图标
     */
    private fun setDrawableStart(textView: TextView, drawableRes: Int) {
        // Plain TextView.setCompoundDrawables draws nothing unless the drawable has bounds, so the
        // bounds are set to the drawable's minimum size first. A missing resource leaves the view
        // unchanged.
        val drawable = ContextCompat.getDrawable(context, drawableRes)
        drawable?.let {
            val drawableWidth = it.minimumWidth
            val drawableHeight = it.minimumHeight
            it.setBounds(0, 0, drawableWidth, drawableHeight)
            textView.setCompoundDrawables(it, null, null, null)
            textView.compoundDrawablePadding = iconPaddingPx
        }
    }

    /**
     * 设置状态文本显示样式
     */
    private fun setStatusText(item: TextView, itemData: ProcessList) {
        // Statuses 5 and 7 get a drop-down arrow only when statusCalculationMethod is 1. This is
        // the same rule onStatusClick uses before it opens the menu.
        val projectBean = Constants.UserCommon.projectBean
        val statusCalculationMethod = projectBean?.statusCalculationMethod

        // Every branch sets or clears the right-hand drawable, so a recycled view never keeps an
        // arrow from another status. Status 5 is green, 1 gray, 3 light gray and 7 yellow; any
        // other value gives transparent, empty text.
        val (color, backgroundColor, text) = when (itemData.moduleStatus) {
            5 -> {
                val greenTextColor = context.resources.getColor(R.color.color_green_269924, null)
                // 根据statusCalculationMethod控制状态点击功能
                if (statusCalculationMethod == 1) {
                    val greenDrawable = ContextCompat.getDrawable(
                        context,
                        R.mipmap.triangle_green_arrow_down
                    )
                    item.setCompoundDrawables(null, null, greenDrawable, null, context.resources.getDimensionPixelOffset(R.dimen.dp_5))
                } else {
                    item.setCompoundDrawables(null, null, null, null, 0)
                }
                Triple(greenTextColor, -1, "已完成")
            }
            1 -> {
                item.setCompoundDrawables(null, null, null, null, 0)
                Triple(context.resources.getColor(R.color.black_99, null), -1, "未完成")
            }
            3 -> {
                item.setCompoundDrawables(null, null, null, null, 0)
                Triple(context.resources.getColor(R.color.color_CCCCCC, null), -1, "无需上传")
            }
            7 -> {
                val yellowTextColor = context.resources.getColor(R.color.color_yellow_EBA213, null)
                // 根据statusCalculationMethod控制状态点击功能
                if (statusCalculationMethod == 1) {
                    val yellowDrawable = ContextCompat.getDrawable(
                        context,
                        R.mipmap.triangle_yellow_arrow_down
                    )
                    item.setCompoundDrawables(null, null, yellowDrawable, null, context.resources.getDimensionPixelOffset(R.dimen.dp_5))
                } else {
                    item.setCompoundDrawables(null, null, null, null, 0)
                }
                Triple(yellowTextColor, -1, "进行中")
            }
            else -> {
                item.setCompoundDrawables(null, null, null, null, 0)
                Triple(context.resources.getColor(R.color.transparent, null), -1, "")
            }
        }

        // 创建并设置圆角背景
        val drawable = Utils.createRoundedBackground(
            backgroundColor, color,
            context.resources.getDimensionPixelOffset(R.dimen.dp_real_1).toFloat(),
            context.resources.getDimensionPixelOffset(R.dimen.dp_15).toFloat()
        )

        item.apply {
            setText(text)
            val horizontalPadding = this@BaseProcessViewHolder.context.resources.getDimensionPixelOffset(R.dimen.dp_6)
            val verticalPadding = this@BaseProcessViewHolder.context.resources.getDimensionPixelOffset(R.dimen.dp_3)
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            background = drawable
            setTextColor(color)
        }
    }

    /**
     * 显示状态选择弹出菜单
     */
    private fun showStatusMenu(view: View, item: ProcessList) {
        // The choice is driven by the label that setStatusText wrote. Those label strings must
        // match the cases below, or defaultIndex stays -1.
        val currentStatus = moduleStatusText!!.text.toString()

        // All three branches build the same popup: no shadow, anchored to the tapped view.
        val popupMenu = when (currentStatus) {
            "进行中" -> {
                XPopup.Builder(context)
                    .hasShadowBg(false)
                    .atView(view)
            }

            "已完成" -> {
                XPopup.Builder(context)
                    .hasShadowBg(false)
                    .atView(view)
            }

            else -> {
                XPopup.Builder(context)
                    .hasShadowBg(false)
                    .atView(view)
            }
        }

        // The options are always in the order "in progress" then "done". defaultIndex marks the
        // one matching the current label: showing "done" gives 1, and an unknown label gives -1,
        // which marks neither.
        var defaultIndex = -1
        val data = when (currentStatus) {
            "进行中" -> {
                defaultIndex = 0
                mutableListOf("进行中", "已完成")
            }
            "已完成" -> {
                defaultIndex = 1
                mutableListOf( "进行中", "已完成")
            }
            else -> {
                mutableListOf( "进行中", "已完成")
            }
        }

        val customAttachListPopupView = CustomAttachListPopupView(context, data, defaultIndex)
        customAttachListPopupView.setOnSelectListener(object : CustomAttachListPopupView.OnItemSelectListener {
            override fun onItemSelected(position: Int, text: String?) {

                // Choosing the option that is already current closes without a dialog.
                if (position == defaultIndex) return

                // Position 0 asks to confirm the change to in progress; any other position asks to
                // confirm the change to done.
                val message = when (position) {
                    0 -> "确定将状态改为进行中？"
                    else -> "确定将状态改为已完成？"
                }

                CommonDialog.showTipsDialog(
                    customAttachListPopupView.mContext,
                    message,
                    null,
                    "确定",
                    false,
                    null,
                    object : CommonDialog.ConfirmListener {
                        override fun onConfirm() {
                            val params = mutableMapOf<String, Any?>()
                            params["visitId"] = getPrescreenData().visitId
                            params["moduleId"] = item.moduleId
                            params["dataId"] = getPrescreenData().dataId
                            params["patientId"] = getPrescreenData().patientId
                            // The first role in roleList is sent, or null when there is none.
                            params["roleId"] = Constants.UserCommon.projectBean?.roleList?.getOrNull(0)?.id
                            params["projectId"] = Constants.UserCommon.projectBean?.id
                            // Position 0 maps to status 7 and position 1 to status 5, the codes
                            // that setStatusText shows as in progress and done.
                            when (position) {
                                0 -> {
                                    // 进行中
                                    params["status"] = 7
                                    EventBus.getDefault().post(UpdateModuleStatusEvent(params))
                                }
                                1 -> {
                                    // 已完成
                                    params["status"] = 5
                                    EventBus.getDefault().post(UpdateModuleStatusEvent(params))
                                }
                            }
                        }

                        override fun onCancel() {}
                    }
                )
            }
        })

        popupView = popupMenu.asCustom(customAttachListPopupView).show()
    }

    /**
     * 上传点击事件，跳转到上传图片页面
     */
    private fun onUploadClick(item: ProcessList, holder: BaseProcessViewHolder, view: View) {
        PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
        // Existing images are passed on as ImgItem with imgStatus 2, and null fields become empty
        // strings. A null imgList becomes an empty list before it is stored.
        val imgItems = item.imgList?.map {ql ->
            ImgItem().apply {
                imgStatus = 2
                imgUrl = ql.imgUrl ?: ""
                imgId = ql.imgId ?: ""
                uploadDate = ql.uploadDate ?: ""
                moduleName = ql.label
            }
        }?.toMutableList()

        // The list is put in GlobalImageStore, and only the returned session id is placed in the
        // intent extras.
        val sessionId = GlobalImageStore.putImgItems(imgItems ?: mutableListOf())

        AnkoInternals.internalStartActivity(
            holder.context,
            UQEUploadImageActivity::class.java,
            arrayOf(
                "sessionId" to sessionId,
                "isPersonalEdit" to true,
                "moduleName" to item.moduleName,
                "hosId" to item.hosId,
                "isFromTaskList" to item.isFromTaskList
            )
        )
    }
    private fun onViewPhotosClick(item: ProcessList, holder: BaseProcessViewHolder, view: View) {
        // The repository's module id is set before the viewer opens, and showType 0 is passed.
        PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
        // 跳转到UQEAllPhotoOrVisitViewActivity，showType=0，moduleName按item.moduleName
        AnkoInternals.internalStartActivity(
            holder.context,
            UQEAllPhotoOrVisitViewActivity::class.java,
            arrayOf(
                "moduleName" to item.moduleName,
                "showType" to 0
            )
        )
    }

    /**
     * 预筛选事件点击，弹出日期选择器
     */
    private fun onPreScreenClick(item: ProcessList, holder: BaseProcessViewHolder, view: View) {
        // The cast holds because this handler is attached only to pendingReportTimeText. The
        // picker opens only when task type 2 is in preScreenTaskType.
        val textView = view as TextView
        if (item.preScreenTaskType?.contains(2)==true){
            showDatePicker(textView, item)
        }
    }

    /**
     * 状态点击事件，按状态计算方式弹出状态选择菜单
     */
    private fun onStatusClick(item: ProcessList, holder: BaseProcessViewHolder, view: View) {
        // Only statusCalculationMethod 1 with status 5 or 7 opens the menu; these are the cases
        // where setStatusText draws the arrow.
        if (Constants.UserCommon.projectBean?.statusCalculationMethod == 1 &&
            (item.moduleStatus == 5 || item.moduleStatus == 7)
        ) {
            showStatusMenu(view, item)
        }
    }
    /**
     * 无需上传点击事件，弹出确认弹窗
     */
    private fun onNoUploadClick(holder: BaseProcessViewHolder, item: ProcessList, view: View) {
        // Nothing is sent until the user confirms. On confirm the module id is stored and a
        // refresh event (true, 2) is posted with the project, module, patient, data and visit ids.
        CommonDialog.showTipsDialog(holder.context,"是否无需上传？",null,
            "确定",false,null,object :CommonDialog.ConfirmListener{
                override fun onConfirm() {
                    val params = mutableMapOf<String, Any?>()
                    params["projectId"] = Constants.UserCommon.projectBean?.id
                    params["moduleId"] = item.moduleId
                    params["patientId"] = getPrescreenData().patientId
                    params["dataId"] = getPrescreenData().dataId
                    params["visitId"] = getPrescreenData().visitId
                    PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
                    EventBus.getDefault().post(RefreshPreScreenProcessListEvent(true, 2, params))
                }

                override fun onCancel() {
                }
            })
    }
    /**
     * 需要研究者判断点击事件
     */
    private fun onResearcherJudgeClick(item: ProcessList, holder: BaseProcessViewHolder, view: View) {
        // This returns when preScreenTaskType is null or already contains 4, because a null list
        // compares as not equal to false. For [2] the dialog opens; for [4] or null nothing
        // happens.
        if(item.preScreenTaskType?.contains(4) != false) return
        CommonDialog.showTipsDialog(holder.context,"是否需要研究者判断？",null,
            "确定",false,null,object :CommonDialog.ConfirmListener{
                override fun onConfirm() {
                    // 处理需要研究者判断的通知
                    val params = mutableMapOf<String, Any?>()
                    params["projectId"] = Constants.UserCommon.projectBean?.id
                    params["moduleId"] = item.moduleId
                    params["patientId"] = getPrescreenData().patientId
                    params["Type"] = 4
                    PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
                    // Type 4 in params matches the task type that marks this flag as already set.
                    EventBus.getDefault().post(RefreshPreScreenProcessListEvent(true, 3, params))
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * 重新上传/拍照上传点击事件
     */
    private fun onCameraClick(item: ProcessList, holder: BaseProcessViewHolder, view: View) {
        PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
        // 需要检查的相机权限
        val permissions =
            if (SdkVersionUtils.isTIRAMISU()) {
                PermissionUtils.android13CameraPermissions
            } else {
                PermissionUtils.needCameraPermissions
            }
        // 检查权限，未授权时提示去授权
        if (!PermissionChecker.hasPermissions(holder.context, *permissions)) {
            // Without permission the user is only asked to grant it. After granting, nothing is
            // posted until the row is tapped again.
            val message = "申请访问相机和相册权限用于采集患者照片进行医学研究统计"

            CommonDialog.showTipsDialog(
                holder.context,
                message,
                null,
                "去授权",
                false,
                null,
                object : CommonDialog.ConfirmListener {
                    override fun onConfirm() {
                        PermissionUtils.requestCameraPermission(holder.context)
                    }

                    override fun onCancel() {}
                })
        }else{
            // With permission granted, an event of kind 6 carries the ids together with title,
            // hosId and isFromTaskList.
            val params = mutableMapOf<String, Any?>()
            params["projectId"] = Constants.UserCommon.projectBean?.id
            params["moduleId"] = item.moduleId
            params["patientId"] = getPrescreenData().patientId
            params["dataId"] = getPrescreenData().dataId
            params["visitId"] = getPrescreenData().visitId
            params["mangoId"] = getPrescreenData().mangoId
            params["title"] = item.moduleName
            params["hosId"] = item.hosId
            params["isFromTaskList"] = item.isFromTaskList
            EventBus.getDefault().post(RefreshPreScreenProcessListEvent(false, 6, params))
        }
    }
    /**
     * edc模块上传/查看点击事件
     */
    private fun onEdcCameraClick(item: ProcessList, holder: BaseProcessViewHolder, view: View) {
      // EDC modules post an event of kind 4 straight away, without a permission check and without
      // setting the repository's module id. Other modules follow the same permission path as
      // onCameraClick.
      if (item.isEdc==1){
          val params = mutableMapOf<String, Any?>()
          params["projectId"] = Constants.UserCommon.projectBean?.id
          params["moduleId"] = item.moduleId
          params["patientId"] = getPrescreenData().patientId
          params["dataId"] = getPrescreenData().dataId
          params["visitId"] = getPrescreenData().visitId
          params["mangoId"] = getPrescreenData().mangoId
          params["title"] = item.moduleName
          EventBus.getDefault().post(RefreshPreScreenProcessListEvent(false, 4, params))
      }else{
          PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
          // 需要检查的相机权限
          val permissions =
              if (SdkVersionUtils.isTIRAMISU()) {
                  PermissionUtils.android13CameraPermissions
              } else {
                  PermissionUtils.needCameraPermissions
              }
          // 检查权限，未授权时提示去授权
          if (!PermissionChecker.hasPermissions(holder.context, *permissions)) {
              val message = "申请访问相机和相册权限用于采集患者照片进行医学研究统计"

              CommonDialog.showTipsDialog(
                  holder.context,
                  message,
                  null,
                  "去授权",
                  false,
                  null,
                  object : CommonDialog.ConfirmListener {
                      override fun onConfirm() {
                          PermissionUtils.requestCameraPermission(holder.context)
                      }

                      override fun onCancel() {}
                  })
          }else{
              val params = mutableMapOf<String, Any?>()
              params["projectId"] = Constants.UserCommon.projectBean?.id
              params["moduleId"] = item.moduleId
              params["patientId"] = getPrescreenData().patientId
              params["dataId"] = getPrescreenData().dataId
              params["visitId"] = getPrescreenData().visitId
              params["mangoId"] = getPrescreenData().mangoId
              params["title"] = item.moduleName
              params["hosId"] = item.hosId
              params["isFromTaskList"] = item.isFromTaskList
              EventBus.getDefault().post(RefreshPreScreenProcessListEvent(false, 6, params))
          }
      }
    }
}
