/*
 * Binds one ProcessList entry of a vertical process timeline and wires its actions. bind fills the
 * module's texts, status badge, image strips, review results and connector lines from the item's
 * fields, and each bind replaces the click listeners so they act on the item just bound. The
 * actions either start an activity (upload, preview or transparent upload) or post a
 * RefreshPreScreenProcessListEvent through EventBus with a parameter map. Nearly every action
 * first stores the item's moduleId in PrescreenRepository. The date picker and the item it edits
 * are kept per holder and reused across binds.
 */
package com.lordator.red.trail.ui.main.quickentry.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ProcessList
import com.lordator.red.trail.bean.RefreshPreScreenProcessListEvent
import com.lordator.red.trail.bean.ResultList
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.main.prescreen.activity.PrescreenImgPreviewActivity
import com.lordator.red.trail.ui.main.prescreen.activity.TransparentUploadImageActivity
import com.lordator.red.trail.ui.main.prescreen.adapter.SampleImgAdapter
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryProcessUploadImageActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.Utils
import com.luck.picture.lib.utils.SdkVersionUtils
import com.flyco.dialog.widget.ActionSheetDialog
import app.permission.PermissionChecker
import app.form2.DateTimePicker
import app.prescreen.PrescreenRepository
import app.prescreen.getPrescreenData
import org.greenrobot.eventbus.EventBus

/**
 * Every view reference is nullable because findViewById returns null when the inflated layout
 * lacks that id. This lets one holder serve layouts that omit some views, and every step in bind
 * that touches a missing view is skipped through a safe call.
 */
open class BaseProcessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Used for resources, dialogs and starting activities, so activities are launched from the
     * context the item view was inflated with.
     */
    private val context = itemView.context
    /**
     * All lookups run once at construction; bind only changes the content, visibility and
     * listeners of these views.
     */
    private val resultRecycler: RecyclerView? = itemView.findViewById(R.id.resultRecyclerView)
    private val resultImgRecycler: RecyclerView? = itemView.findViewById(R.id.resultImgRecyclerView)
    private val sampleRecycler: RecyclerView? = itemView.findViewById(R.id.sampleRecyclerView)
    private val sampleAndBtnLayout: LinearLayout? = itemView.findViewById(R.id.llSampleAndBtn)
    private val itemLayout: ConstraintLayout? = itemView.findViewById(R.id.ctlItem)
    private val line1: View? = itemView.findViewById(R.id.line1)
    private val line2: View? = itemView.findViewById(R.id.line2)
    private val line: View? = itemView.findViewById(R.id.line)
    private val orText: TextView? = itemView.findViewById(R.id.tvOr)
    private val uploadText: TextView? = itemView.findViewById(R.id.tvUpload)
    private val tipsText: TextView? = itemView.findViewById(R.id.tvTipsMsg)
    private val imgTipsText: TextView? = itemView.findViewById(R.id.tvImgTipsMsg)
    private val moduleNameText: TextView? = itemView.findViewById(R.id.tvModuleName)
    private val nodeNameText: TextView? = itemView.findViewById(R.id.tvNodeName)
    private val moduleStatusText: TextView? = itemView.findViewById(R.id.tvModuleStatus)
    private val uploadStatusText: TextView? = itemView.findViewById(R.id.tvUploadStatus)

    //人工拍照上传布局
    private val personEditLayout: LinearLayout? = itemView.findViewById(R.id.llPersonEdit)
    /**
     * Its click handler checks camera and album permissions, then offers the camera-or-album
     * sheet.
     */
    private val reUploadLayout: LinearLayout? = itemView.findViewById(R.id.llReUpload)

    /**
     * Shows the module name again, set in bind alongside the node and module name texts.
     */
    private val remarkText: TextView? = itemView.findViewById(R.id.tvRemark)
    /**
     * Acts as a toggle whose icon reflects whether preScreenTaskType contains 2; tapping it only
     * does something while 2 is absent.
     */
    private val waitMakeReportText: TextView? = itemView.findViewById(R.id.tvWaitMakeReport)
    private val pendingReportTimeText: TextView? = itemView.findViewById(R.id.tvPendingReportTime)
    /**
     * Same toggle pattern as waitMakeReportText, keyed on the value 4 in preScreenTaskType.
     */
    private val needResearcherJudgeText: TextView? = itemView.findViewById(R.id.tvNeedResearcherJudge)

    //自己拍照上传布局
    private val personalEditLayout: LinearLayout? = itemView.findViewById(R.id.llPersonalEdit)

    /**
     * Hidden for EDC items (isEdc == 1) and shown otherwise.
     */
    private val bottomContainer: ConstraintLayout? = itemView.findViewById(R.id.llBottomContainer)
    private val pendingReportLayout: LinearLayout? = itemView.findViewById(R.id.llPendingReport)
    private val noUploadText: TextView? = itemView.findViewById(R.id.tvNoUpload)
    private val isUploadingText: TextView? = itemView.findViewById(R.id.tvIsUploading)
    private val continueUploadText: TextView? = itemView.findViewById(R.id.tvContinueUpload)
    /**
     * Shows the number of entries in imgList, not the number of sample URLs.
     */
    private val totalImgCountText: TextView? = itemView.findViewById(R.id.tvTotalImgCount)
    private val nodeIcon: ImageView? = itemView.findViewById(R.id.ivNode)
    private val curveIcon: ImageView? = itemView.findViewById(R.id.ivCurve)
    /**
     * Visible only when imgList has entries; its background changes once there are more than two.
     */
    private val checkMoreImgLayout: RelativeLayout? = itemView.findViewById(R.id.rlCheckMoreImg)
    private val pendingLine: View? = itemView.findViewById(R.id.pendingLine)
    private val dividerLine: View? = itemView.findViewById(R.id.vDividerLine)

    /**
     * Shown only for a finished EDC item (isEdc == 1 and moduleStatus 5), and then the status
     * badge is hidden in its place.
     */
    private val checkEdcDetailText: TextView? = itemView.findViewById(R.id.tvCheckEdcDetail)

    //拍照上传中布局
    private val imgUploadingLayout: LinearLayout? = itemView.findViewById(R.id.llImgUploading)
    private val imgUploadingText: TextView? = itemView.findViewById(R.id.tvImgUploading)
    //异常数布局
    private val abnormalCountLayout: LinearLayout? = itemView.findViewById(R.id.llAbnormalCount)
    /**
     * Holds a fixed label; visibility is driven by abnormalCount in bind.
     */
    private val abnormalCountText: TextView? = itemView.findViewById(R.id.tvAbnormalCount)


    /**
     * Icons for the selected and unselected state of the two toggle texts.
     */
    private val selectDrawableId = R.drawable.check_select
    private val normalDrawableId = R.drawable.check_normal
    /**
     * Resolved to pixels once per holder and reused for every icon set by setStatusIcon.
     */
    private val compoundDrawablePadding = context.resources.getDimensionPixelOffset(R.dimen.dp_5)
    /**
     * Created on the first date pick and kept for the holder's lifetime. dateItem is rewritten on
     * every call, so the listener, which is created only once, always reads the item from the
     * latest call.
     */
    private var dateDialog: DateTimePicker? = null
    private var dateItem: ProcessList? = null


    /**
     * Opens the report date picker for one item. It records the item, lazily builds the picker and
     * its listener, then hands the picker the date currently shown. A selection updates the text
     * and posts a Type 2 request carrying the chosen date.
     */
    private fun showDatePicker(textView: TextView, item: ProcessList) {
        dateItem = item
        if (dateDialog == null) {
            // Built only when dateDialog is still null, so the constructor arguments and listener
            // are set up once per holder.
            dateDialog = DateTimePicker(context, false, 10000001, null, true, false, true)
            dateDialog?.setTimeSelectListener(object : DateTimePicker.TimeSelectListener {

                // A null or empty selection is ignored, and so is any selection made while
                // dateItem is null.
                override fun selectTime(date: String?) {
                    if (!date.isNullOrEmpty()) {
                        val item = dateItem ?: return
                        // Writes into the text view captured when the listener was first created.
                        textView.text = date ?: ""
                        // In its own initializer the new local is not yet in scope, so
                        // "ReportDate" receives the selected string parameter. From the next line
                        // on, date names this map.
                        val date = mutableMapOf<String, Any?>(
                            "projectId" to Constants.UserCommon.projectBean?.id,
                            "moduleId" to item.moduleId,
                            "patientId" to getPrescreenData().patientId,
                            "Type" to 2,
                            "ReportDate" to date
                        )
                        // Stores the module id before posting, the same order every action in bind
                        // follows.
                        PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
                        // Posts with the same arguments as confirming the wait-for-report dialog,
                        // plus the ReportDate entry.
                        EventBus.getDefault().post(
                            RefreshPreScreenProcessListEvent(
                                false,
                                3,
                                date
                            )
                        )
                    }
                }

            })
        }
        // The trimmed current text is passed as is, even when it still shows the placeholder text
        // set in bind.
        dateDialog?.updateSelection(textView.text.toString().trim())
    }

    /**
     * 设置 状态 图标
     * */
    private fun setStatusIcon(textView: TextView, drawableId: Int) {
        // A missing drawable leaves the text view unchanged.
        val drawable = ContextCompat.getDrawable(context, drawableId)
        if (drawable != null) {
            // setCompoundDrawables does not size the drawable itself, so bounds are set to the
            // drawable's minimum size or it would not draw.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            textView.setCompoundDrawables(drawable, null, null, null)
            textView.compoundDrawablePadding = compoundDrawablePadding
        }
    }

    /**
     * 设置 模块状态 样式
     */
    private fun setStatusStyle(textView: TextView, item: ProcessList) {
        val color: Int
        val moduleStatus: String
        // Maps moduleStatus to a color and label. 3, 2, 5, 4 and 6 each have their own pair. Any
        // other value, including null, takes the grey black_99 color with "未完成", so a status of 1
        // reads the same as a missing one.
        when (item.moduleStatus) {
            3 -> {
                color = context.resources.getColor(R.color.color_CCCCCC, null)
                moduleStatus = "无需上传"
            }

            2 -> {
                color = context.resources.getColor(R.color.color_yellow_EBA213, null)
                moduleStatus = "进行中"
            }

            5 -> {
                color = context.resources.getColor(R.color.color_green_269924, null)
                moduleStatus = "已完成"
            }

            4 -> {
                color = context.resources.getColor(R.color.color_red_F5222D, null)
                moduleStatus = "不符合"
            }
            6 -> {
                color = context.resources.getColor(R.color.main_color, null)
                moduleStatus = "AI分析中"
            }

            else -> {
                color = context.resources.getColor(R.color.black_99, null)
                moduleStatus = "未完成"
            }
        }

        // The same status color goes into the pill background together with white and is reused
        // for the text, so border and label always match.
        val drawable =
            Utils.createRoundedBackground(
                Color.WHITE,
                color,
                context.resources.getDimensionPixelOffset(R.dimen.dp_real_1).toFloat(),
                context.resources.getDimensionPixelOffset(R.dimen.dp_15).toFloat()
            )
        textView.text = moduleStatus
        // Horizontal padding comes from dp_6 and vertical padding from dp_3, giving the text room
        // inside the rounded background.
        textView.setPadding(
            context.resources.getDimensionPixelOffset(R.dimen.dp_6),
            context.resources.getDimensionPixelOffset(R.dimen.dp_3),
            context.resources.getDimensionPixelOffset(R.dimen.dp_6),
            context.resources.getDimensionPixelOffset(R.dimen.dp_3)
        )
        textView.background = drawable
        textView.setTextColor(color)
    }

    /**
     * Builds a fresh two-option sheet on each call. Both options open
     * TransparentUploadImageActivity with identical extras except "action", which is the picked
     * index: 0 for the first option, 1 for the second.
     */
    private fun showImageSourceDialog(item: ProcessList) {
        val sheetList = ArrayList<String>().apply {
            add("拍照")
            add("相册")
        }

        val sheetDialog =
            ActionSheetDialog(context, sheetList.toTypedArray(), null).isTitleShow(false)
        // which indexes sheetList, so the labels decide the branch, and the sheet is dismissed
        // after either pick.
        sheetDialog.setOnOperItemClickL { parent, view, which, id ->
            when (sheetList[which]) {
                "拍照" -> {
                    AnkoInternals.internalStartActivity(
                        context,
                        TransparentUploadImageActivity::class.java,
                        arrayOf(
                            "moduleName" to item.moduleName,
                            "action" to which,
                            "fromPage" to "QuickEntry",
                            "hosId" to item.hosId
                        )
                    )
                }

                "相册" -> {
                    AnkoInternals.internalStartActivity(
                        context,
                        TransparentUploadImageActivity::class.java,
                        arrayOf(
                            "moduleName" to item.moduleName,
                            "action" to which,
                            "fromPage" to "QuickEntry",
                            "hosId" to item.hosId
                        )
                    )
                }
            }
            sheetDialog.dismiss()
        }

        // The dialog is new on every call, so this guard only matters if the library shows it on
        // construction.
        if (!sheetDialog.isShowing) {
            sheetDialog.show()
        }
    }

    /**
     * Binds items[position]; position must lie within items or the lookup throws. New adapters and
     * click listeners are created on each call, so a recycled holder holds no state from its
     * previous item except the date picker.
     */
    @SuppressLint("SetTextI18n")
    open fun bind(position: Int, items: List<ProcessList>) {
        val item = items[position]
        continueUploadText?.text = "继续上传"
        // Only isNotUpload equal to 0 shows the no-upload action; null or any other value hides
        // it.
        noUploadText?.visibility = if (item.isNotUpload == 0) View.VISIBLE else View.GONE
        uploadText?.text = if (item.isEdc == 1) "查看/录入" else "拍照上传"
        // The manual edit entry needs isShowEdit 1 and analyticalCount exactly 0, so a null count
        // hides it as well.
        personEditLayout?.visibility =
            if (item.isShowEdit == 1 && item.analyticalCount == 0) View.VISIBLE else View.GONE
        dividerLine?.visibility = if (item.isShowEdit == 1) View.VISIBLE else View.GONE
        imgUploadingLayout?.visibility =
            if (item.isShowEdit == 1 && item.analyticalCount ?: 0 > 0) View.VISIBLE else View.GONE
        // The text is set even when the layout stays hidden.
        imgUploadingText?.text = "有${item.analyticalCount}张图片分析中..."
        abnormalCountLayout?.visibility =
            if (item.isShowEdit == 1 && item.abnormalCount ?: 0 > 0) View.VISIBLE else View.GONE
        abnormalCountText?.text = "存在异常"
        // Only a completed EDC module (isEdc 1, moduleStatus 5) shows the detail link.
        checkEdcDetailText?.visibility =
            if (item.isEdc == 1 && item.moduleStatus == 5) View.VISIBLE else View.GONE
        // When checkEdcDetailText is absent, the comparison is false and the status badge stays
        // visible.
        moduleStatusText?.visibility =
            if (checkEdcDetailText?.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        nodeNameText?.text = item.moduleName
        // EDC items get the styled text from Utils.getSpannableString; other items show the plain
        // module name.
        moduleNameText?.text =
            if (item.isEdc == 1) Utils.getSpannableString(context, item) else item.moduleName
        moduleStatusText?.let { setStatusStyle(it, item) }
        remarkText?.text = item.moduleName
        isUploadingText?.visibility =
            if (item.moduleStatus == 6) View.VISIBLE else View.GONE

        // EDC items have no bottom action bar; their entry point is the upload text, relabelled
        // above.
        bottomContainer?.visibility = if (item.isEdc == 1) View.GONE else View.VISIBLE


        // 左侧图标和顶部底部线的数据绑定
        when (item.highlight) {
            1 -> {
                // Within a highlighted run, only the module whose id equals currentModuleId gets
                // the current-node icon.
                nodeIcon?.setImageResource(if (item.moduleId == item.currentModuleId) R.mipmap.node_current_circular else R.mipmap.node_normal_circular)
                line1?.setBackgroundColor(context.resources.getColor(R.color.main_color, null))
                line2?.setBackgroundColor(context.resources.getColor(R.color.main_color, null))
                line?.setBackgroundColor(context.resources.getColor(R.color.main_color, null))
                curveIcon?.setImageResource(R.mipmap.branch_icon)
                orText?.setBackgroundResource(R.drawable.shape_web_agree)
            }

            else -> {
                nodeIcon?.setImageResource(R.mipmap.node_unexecuted_circular)
                line1?.setBackgroundColor(context.resources.getColor(R.color.color_CCCCCC, null))
                line2?.setBackgroundColor(context.resources.getColor(R.color.color_CCCCCC, null))
                line?.setBackgroundColor(context.resources.getColor(R.color.color_CCCCCC, null))
                curveIcon?.setImageResource(R.mipmap.node_unable_dashed_icon)
                orText?.setBackgroundResource(R.drawable.shape_or_grey)
            }
        }

        //图片
        val urls =
            item.moduleMsg?.imgUrl?.split(",")
                ?.filter { it.isNotEmpty() }?.toMutableList() ?: mutableListOf()

        // A new horizontal adapter and layout manager are attached on every bind, so the strip
        // always reflects the current item.
        sampleRecycler?.let { recycler ->
            val showImgAdapter =
                SampleImgAdapter(context, urls, R.layout.screen_img_item_layout, true)
            recycler.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recycler.adapter = showImgAdapter
        }
        /**获取的图片集合 */
        val questionImgList = item.imgList?.toMutableList()
            ?: mutableListOf()

        resultImgRecycler?.let { recycler ->
            val showImgAdapter =
                SampleImgAdapter(context, questionImgList, R.layout.screen_img_item_layout)
            recycler.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recycler.adapter = showImgAdapter
        }

        // Example: 3 images show "共3张", make the more-images area visible and give it the
        // more-button background. With 2 images the background is transparent, and with 0 the area
        // is hidden.
        totalImgCountText?.text = "共${questionImgList.size}张"
        checkMoreImgLayout?.visibility =
            if (questionImgList.size > 0) View.VISIBLE else View.GONE

        if (questionImgList.size > 2) {
            checkMoreImgLayout?.setBackgroundResource(R.mipmap.photo_more_btn_bg)
        } else {
            checkMoreImgLayout?.setBackgroundResource(R.color.transparent)
        }

        //常规模块内审核结果
        resultRecycler?.let { recycler ->
            val list = item.resultList ?: mutableListOf()
            val adapter: BaseRecyclerAdapter<ResultList> =
                object : BaseRecyclerAdapter<ResultList>(
                    context, list, R.layout.item_prescreen_result_layout
                ) {
                    @SuppressLint("SetTextI18n")
                    override fun onBind(holder: BaseRcvHolder, t: ResultList, position: Int) {
                        val resultText = holder.findView(R.id.tvResult) as TextView
                        val reasonText = holder.findView(R.id.tvReason) as TextView

                        // The label ends with a full-width colon. A null or empty inputValue is
                        // shown as "--".
                        val resultNode = t.columnName + "："
                        val result = t.inputValue?.ifEmpty { "--" } ?: "--"

                        // A result of "缺失" is always red. Otherwise it is yellow while
                        // moduleStatus is 2 and black_33 in every other state. Example: status 5
                        // with value "120" gives black_33.
                        val color =
                            if (item.moduleStatus == 2) {
                                if (result == "缺失") this@BaseProcessViewHolder.context.resources.getColor(R.color.color_red_F5222D, null)
                                else this@BaseProcessViewHolder.context.resources.getColor(R.color.color_yellow_EBA213, null)
                            } else {
                                if (result == "缺失") this@BaseProcessViewHolder.context.resources.getColor(R.color.color_red_F5222D, null)
                                else this@BaseProcessViewHolder.context.resources.getColor(R.color.black_33, null)
                            }
                        // Passes the whole line, the label prefix and the chosen color, so the
                        // label and the value can be styled apart.
                        Utils.setTextSpanColor(
                            resultText,
                            """$resultNode$result""", resultNode, color
                        )

                        // The reason line appears only when remark has text.
                        reasonText.visibility =
                            if (t.remark.isNullOrEmpty()) View.GONE else View.VISIBLE
                        reasonText.text = t.remark ?: ""
                    }
                }
            recycler.adapter = adapter
        }

        // isOpen expands the samples and buttons and switches the row to the clicked background.
        sampleAndBtnLayout?.visibility = if (item.isOpen) View.VISIBLE else View.GONE
        //点击变色
        itemLayout?.setBackgroundResource(
            if (item.isOpen) R.drawable.process_clicked_bg else R.drawable.process_node_bg
        )

        // Reset first so a recycled holder never keeps a badge from its previous item. The first
        // and last positions always stay hidden.
        orText?.visibility = View.GONE

        // Only interior rows can show the badge: the item and its predecessor must both be branch
        // entries (isSecond 1) and the item's associationStatus must be 2.
        if (position < items.size - 1 && position > 0) {
            val preData = items[position - 1]
            orText?.visibility =
                if (item.isSecond == 1 && item.associationStatus == 2 && preData.isSecond == 1) View.VISIBLE else View.GONE
        }

        // Main-line rows (isSecond 0) hide the top line at position 0 and the bottom line at the
        // last position.
        if (line1 != null && line2 != null) {
            if (item.isSecond == 0) { //主线
                line1.visibility = if (position == 0) View.GONE else View.VISIBLE
                line2.visibility =
                    if (position == items.size - 1) View.GONE else View.VISIBLE
            } else {//分支
                // Every other isSecond value, null included, goes through the branch ranges
                // computed over the whole list.
                val pairs = Utils.calculateIndex(items.toMutableList())

                // For each pair starting at or before this position, line1 is hidden only at the
                // pair's first index and line2 only at its second; later pairs overwrite earlier
                // ones. Example: with the single pair (2, 4), position 3 shows both lines, and
                // position 4 shows line1 and hides line2.
                for (pair in pairs) {
                    if (pair.first <= position) {
                        line1.visibility =
                            if (position == pair.first) View.GONE else View.VISIBLE
                    }
                    if (pair.first <= position) {
                        line2.visibility =
                            if (position == pair.second) View.GONE else View.VISIBLE
                    }
                    L.d("line", "firstIndex = ${pair.first}")
                    L.d("line", "lastIndex = ${pair.second}")
                }
            }

            // Debug logs of the final state of both lines for this row.
            L.d("line", "line1 第${position}行 是否隐藏 = ${line1.visibility == View.VISIBLE}")
            L.d("line", "line2 第${position}行 是否隐藏 = ${line2.visibility == View.VISIBLE}")
        }


        // Module and image tips appear only when their text is non-empty.
        tipsText?.visibility =
            if (item.moduleMsg?.moduleMsg.isNullOrEmpty()) View.GONE else View.VISIBLE
        tipsText?.text = item.moduleMsg?.moduleMsg ?: ""
        imgTipsText?.visibility =
            if (item.moduleMsg?.imgMsg.isNullOrEmpty()) View.GONE else View.VISIBLE
        imgTipsText?.text = item.moduleMsg?.imgMsg ?: ""
        // These three are hidden on every bind. The icon and listener set-up below still runs for
        // them.
        pendingReportLayout?.visibility = View.GONE
        pendingLine?.visibility = View.GONE
        needResearcherJudgeText?.visibility = View.GONE

        /**================================== 人工拍照上传回显  ====================================**/

        personEditLayout?.setOnClickListener {
            // The id is stored before the upload screen opens. imgList entries are converted to
            // UpdatePic with url, id, pending flag and source; a null imgList passes a null
            // "images" extra.
            PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")

            AnkoInternals.internalStartActivity(
                context,
                QuickEntryProcessUploadImageActivity::class.java,
                arrayOf(
                    "images" to item.imgList?.map { entry ->
                        UpdatePic().also { pic ->
                            pic.url = entry.imgUrl
                            pic.imgId = entry.imgId
                            pic.isPending = entry.isPending
                            pic.imgSource = entry.imgSource
                        }
                    }?.toMutableList(),
                    "isPersonalEdit" to true,
                    "moduleName" to item.moduleName,
                    "hosId" to item.hosId
                )
            )
        }

        // Selected state means preScreenTaskType contains 2. The time text then shows reportDate,
        // or the placeholder when reportDate is null.
        waitMakeReportText?.let { textView ->
            if (item.preScreenTaskType?.contains(2) == true) {
                setStatusIcon(textView, selectDrawableId)
                pendingReportTimeText?.visibility = View.VISIBLE
                pendingReportTimeText?.text = item.reportDate ?: "预计出报告时间"
            } else {
                setStatusIcon(textView, normalDrawableId)
                pendingReportTimeText?.visibility = View.GONE
            }
        }
        //点击 查看更多图片
        checkMoreImgLayout?.setOnClickListener {
            // Only moduleName travels as an extra; the preview relies on the module id stored in
            // the repository just before.
            PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
            AnkoInternals.internalStartActivity(
                context,
                PrescreenImgPreviewActivity::class.java,
                arrayOf("moduleName" to item.moduleName)
            )
        }

        // Taps open the date picker only while the item is marked as waiting for a report.
        pendingReportTimeText?.setOnClickListener { textView ->
            if (item.preScreenTaskType?.contains(2) == true) {
                showDatePicker(textView as TextView, item)
            }
        }

        // Only the icon changes here; the view itself was hidden earlier in this bind.
        needResearcherJudgeText?.let { textView ->
            if (item.preScreenTaskType?.contains(4) == true) {
                setStatusIcon(textView, selectDrawableId)
            } else {
                setStatusIcon(textView, normalDrawableId)
            }
        }

        /**================================== 底部  ====================================**/

        //无需上传
        noUploadText?.setOnClickListener {
            // Confirming posts a map that also carries dataId and visitId from the prescreen data.
            // Cancelling does nothing.
            CommonDialog.showTipsDialog(
                context, "是否无需上传？", listener = object : CommonDialog.ConfirmListener {
                    override fun onConfirm() {
                        val map = mutableMapOf<String, Any?>(
                            "projectId" to Constants.UserCommon.projectBean?.id,
                            "moduleId" to item.moduleId,
                            "patientId" to getPrescreenData().patientId,
                            "dataId" to getPrescreenData().dataId,
                            "visitId" to getPrescreenData().visitId
                        )
                        PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
                        EventBus.getDefault().post(
                            RefreshPreScreenProcessListEvent(
                                true,
                                2,
                                map
                            )
                        )
                    }

                    override fun onCancel() {
                    }
                })
        }

        //待开报告
        waitMakeReportText?.setOnClickListener {
            val preScreenTaskType = item.preScreenTaskType
            // Both a null list and a list already holding 2 make this false, so the dialog appears
            // only for a non-null list without 2.
            if (preScreenTaskType?.contains(2) == false) {
                CommonDialog.showTipsDialog(
                    context, "是否待开报告？", listener = object : CommonDialog.ConfirmListener {
                        override fun onConfirm() {
                            // Same request shape as a date selection but without ReportDate.
                            val map = mutableMapOf<String, Any?>(
                                "projectId" to Constants.UserCommon.projectBean?.id,
                                "moduleId" to item.moduleId,
                                "patientId" to getPrescreenData().patientId,
                                "Type" to 2
                            )

                            PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
                            EventBus.getDefault().post(
                                RefreshPreScreenProcessListEvent(
                                    false,
                                    3,
                                    map
                                )
                            )
                        }

                        override fun onCancel() {
                        }
                    })
            }
        }

        //需要研究者判断
        needResearcherJudgeText?.setOnClickListener {
            val preScreenTaskType = item.preScreenTaskType
            // As with the report toggle, a null preScreenTaskType leaves taps with no effect.
            if (preScreenTaskType?.contains(4) == false) {
                CommonDialog.showTipsDialog(
                    context, "是否需要研究者判断？", listener = object : CommonDialog.ConfirmListener {
                        override fun onConfirm() {
                            // Type 4 marks the researcher-judgement request. The event's first
                            // argument is true here, unlike the report request.
                            val map = mutableMapOf<String, Any?>(
                                "projectId" to Constants.UserCommon.projectBean?.id,
                                "moduleId" to item.moduleId,
                                "patientId" to getPrescreenData().patientId,
                                "Type" to 4,
                            )
                            PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
                            EventBus.getDefault().post(
                                RefreshPreScreenProcessListEvent(
                                    true,
                                    3,
                                    map
                                )
                            )
                        }

                        override fun onCancel() {
                        }
                    })
            }
        }

        /**点击 重新上传 单独上传图片时使用*/
        reUploadLayout?.setOnClickListener {
            // The id is stored before the permission check, so it is recorded even when the sheet
            // is not shown.
            PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")
            //check
            val hasPermissions = PermissionChecker.hasPermissions(
                context,
                if (SdkVersionUtils.isTIRAMISU()) {
                    PermissionUtils.android13CameraPermissions
                } else {
                    PermissionUtils.needCameraPermissions
                }
            )
            if (!hasPermissions) {
                // Confirming only starts the permission request; the source sheet is not opened
                // afterwards, so the user must tap again once permission is granted.
                CommonDialog.showTipsDialog(
                    context,
                    "申请访问相机和相册权限用于采集患者照片进行医学研究统计",
                    confirmString = "去授权",
                    listener = object : CommonDialog.ConfirmListener {
                        override fun onConfirm() {
                            PermissionUtils.requestCameraPermission(context)
                        }

                        override fun onCancel() {}
                    }
                )
            } else {
                showImageSourceDialog(item)
            }
        }

        /**点击 拍照上传 上传图片或者点击 查看/录入 跳转router*/
        uploadText?.setOnClickListener {
            // EDC items skip the camera entirely. They post a type 4 event whose map carries
            // dataId, visitId, mangoId and the module name as title. This branch does not store
            // the module id in the repository.
            val isEdc = item.isEdc == 1
            if (isEdc) {
                val map = mutableMapOf<String, Any?>(
                    "projectId" to Constants.UserCommon.projectBean?.id,
                    "moduleId" to item.moduleId,
                    "patientId" to getPrescreenData().patientId,
                    "dataId" to getPrescreenData().dataId,
                    "visitId" to getPrescreenData().visitId,
                    "mangoId" to getPrescreenData().mangoId,
                    "title" to item.moduleName
                )
                EventBus.getDefault()
                    .post(
                        RefreshPreScreenProcessListEvent(
                            false,
                            4,
                            map
                        )
                    )
            } else {
                // 检查权限
                PrescreenRepository.getInstance().setModuleId(item.moduleId ?: "")

                // The non-EDC path repeats the re-upload flow: permission check, explanation
                // dialog if missing, otherwise the source sheet.
                val hasPermissions = PermissionChecker.hasPermissions(
                    context,
                    if (SdkVersionUtils.isTIRAMISU()) {
                        PermissionUtils.android13CameraPermissions
                    } else {
                        PermissionUtils.needCameraPermissions
                    }
                )

                if (!hasPermissions) {
                    CommonDialog.showTipsDialog(
                        context,
                        "申请访问相机和相册权限用于采集患者照片进行医学研究统计",
                        confirmString = "去授权",
                        listener = object : CommonDialog.ConfirmListener {
                            override fun onConfirm() {
                                PermissionUtils.requestCameraPermission(context)
                            }

                            override fun onCancel() {
                            }
                        }
                    )
                } else {
                    showImageSourceDialog(item)
                }

            }
        }
    }
}
