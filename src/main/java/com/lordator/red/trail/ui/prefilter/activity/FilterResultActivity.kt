/*
 * Shows one patient's pre-screen result and the actions allowed on it. On start it reads the
 * patient identifiers from the intent and fetches the result. It then sets the status icons and
 * fills a three-level nested list: modules, standard items, and for each item its columns plus up
 * to five thumbnails. After that it builds the bottom buttons from the status and the permission
 * names held by PreScreenPermissionsHelper. Buttons either open other screens or go through
 * showActionDialog, which checks the input and calls submitGiveUp, submitAudit or submitRemark;
 * each of those, on success, relaunches this activity with the same five extras and finishes, so
 * the new instance reloads everything. Methods share preScreenStatus (written by the load, read by
 * buildBottomButtons), the cached reasonOptions and the two selection indexes, and initAdapter
 * must run before the load returns because the callback refills moduleList and notifies mAdapter.
 */
package com.lordator.red.trail.ui.prefilter.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import apiclient.ApiClientHolder
import apiclient.PatientMode as DoubtDataManager

import app.callback2.ResponseCallback

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ColumnItemDto
import com.lordator.red.trail.bean.Dict
import com.lordator.red.trail.bean.ImgItemDto
import com.lordator.red.trail.bean.ModuleResultDto
import com.lordator.red.trail.bean.PreScreenOption
import com.lordator.red.trail.bean.PreScreenPatientStatusDto
import com.lordator.red.trail.bean.PreScreenResultDto
import com.lordator.red.trail.bean.StandardItemDto
import com.lordator.red.trail.databinding.ActivityFilterResultBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.PreScreenPermissionsHelper
import com.lordator.red.trail.utils.ToastUtils
import com.bumptech.glide.Glide
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.lxj.xpopup.XPopup

import io.reactivex.disposables.Disposable

/**
 * Every request here calls showDialogLoad before the call, and both of its callbacks call
 * dismissDialogLoad, so the loader never outlives a response.
 */
class FilterResultActivity:BaseActivity(){
    private lateinit var binding: ActivityFilterResultBinding

    /**
     * The adapter built in initAdapter holds this same list instance, so the load refills it in
     * place instead of assigning a new list; otherwise notifyDataSetChanged would redraw stale
     * rows.
     */
    private var moduleList: MutableList<ModuleResultDto> = mutableListOf()
    private lateinit var mAdapter: BaseRecyclerAdapter<ModuleResultDto>

    /**
     * These five identifiers come from the intent extras and default to an empty string when
     * missing; they are sent as they are in requests and passed back unchanged when the screen
     * relaunches itself.
     */
    private var patientName: String=""
    private var reserveNumber: String=""
    private var patientId: String=""
    private var dataId: String=""
    private var visitId: String=""

    /**
     * -1 stands for "not loaded" and is also used when the server sends null; buildBottomButtons
     * then takes its else branch and shows only the follow-up and view-case buttons.
     */
    private var preScreenStatus: Int = -1
    /**
     * Give-up reasons are cached here by loadReasonOptions on the first tap; once the list is
     * non-empty, later taps reuse it without another request.
     */
    private var reasonOptions = mutableListOf<PreScreenOption>()
    /**
     * Index into reasonOptions of the chosen reason, -1 for none. It is reset at the start of each
     * showActionDialog and passed to the popup as the current selection.
     */
    private var reasonIndex = -1

    /**
     * Index into remarkOptions chosen in the submit-audit dialog. At -1, getOrNull returns null,
     * so auditResult is sent as null.
     */
    private var remarkIndex = -1
    /**
     * submitAudit parses optionKey with toInt, so these keys must stay numeric strings.
     */
    private val remarkOptions = mutableListOf(
        PreScreenOption("2", "数据已收集全，提交审核"),
        PreScreenOption("1", "关键数据缺失，申请放弃收集")
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_filter_result
    }

    /**
     * The order matters. The binding must exist before anything touches views, and the extras must
     * be read before setupToolbar builds the title from them. initAdapter must run before
     * loadPreScreenResult so the lateinit mAdapter is set when the callback notifies it.
     */
    override fun init() {
        bindView()
        patientName = intent.getStringExtra("patientName") ?: ""
        reserveNumber = intent.getStringExtra("reserveNumber") ?: ""
        patientId = intent.getStringExtra("patientId") ?: ""
        dataId = intent.getStringExtra("dataId") ?: ""
        visitId = intent.getStringExtra("visitId") ?: ""

        setupToolbar()
        initAdapter()

        loadPreScreenResult()
        bindClickListeners()
    }

    fun bindView() {
        // Binds to the first child of the activity's content frame, so the layout from getLayoutId
        // must already be set as content when init calls this; otherwise getChildAt(0) has nothing
        // to bind.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityFilterResultBinding.bind(rootView)
    }

    @SuppressLint("SetTextI18n")
    private fun setupToolbar() {
        binding.include.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        binding.include.toolbar.title = ""
        setSupportActionBar(binding.include.toolbar)
        // With both extras missing, the title is a single space.
        binding.include.tvTitle.text = "$patientName $reserveNumber"

        binding.include.tvRight.visibility = View.VISIBLE
        binding.include.tvRight.text = "执行规则"

        binding.include.toolbar.setNavigationOnClickListener { finish() }
        binding.include.tvRight.setOnClickListener {
            // The dialog gets an empty URL when the helper has none stored.
            CommonDialog.showWebViewDialog(this,PreScreenPermissionsHelper.h5Url?:"",80)
        }
    }

    private fun bindClickListeners() {
        binding.tvBtnFollowUp.setOnClickListener {
            // Only patientId is passed, and this screen stays on the back stack.
            AnkoInternals.internalStartActivity(this@FilterResultActivity, NextFollowActivity::class.java, arrayOf("patientId" to patientId))
        }
        binding.tvBtnViewCase.setOnClickListener {
            // The same extras and the finish() are repeated by bottom button "3", so both entry
            // points leave this screen the same way.
            AnkoInternals.internalStartActivity(this@FilterResultActivity, SupplementaryMaterialActivity::class.java,
                arrayOf("patientId" to patientId,
                    "visitId" to visitId,
                    "dataId" to dataId,
                    "isFromResultPage" to true))
            finish()
        }
    }

    private fun loadPreScreenResult() {
        showDialogLoad()
        // projectId is null when no project bean is set; the map allows nulls, and what the
        // service does with one depends on the API.
        val params = mutableMapOf<String, Any?>(
            "projectId" to Constants.UserCommon.projectBean?.id,
            "patientId" to patientId,
            "visitId" to visitId,
            "dataId" to dataId
        )
        DoubtDataManager.instance.loadBase(
            ApiClientHolder.apiService.getPrescreenEntryStatus(params),
            object : ResponseCallback<PreScreenResultDto> {
                @SuppressLint("NotifyDataSetChanged")
                override fun success(data: PreScreenResultDto?) {
                    dismissDialogLoad()
                    // A null payload only dismisses the loader; icons, texts and buttons keep
                    // their layout defaults.
                    data?.let {
                        binding.tvResult.text = it.preScreenStatusStr
                        binding.tvRemark.visibility = if(it.remarks.isNullOrEmpty()) View.GONE else View.VISIBLE
                        binding.tvRemark.text = it.remarks?:""
                        // The status is stored on the field before buildBottomButtons runs,
                        // because that method reads the field and not the response.
                        this@FilterResultActivity.preScreenStatus = it.preScreenStatus ?: -1
                        // Any status not listed, including null, leaves ivTag and ivStatus as the
                        // layout or a previous load set them.
                        when (it.preScreenStatus) {
                            1 -> {
                                binding.ivTag.setImageResource(R.mipmap.screen_result_reserve)
                                binding.ivStatus.visibility = View.GONE
                            }
                            2,8 -> {
                                binding.ivTag.setImageResource(R.mipmap.screen_result_wait_commit)
                                binding.ivStatus.visibility = View.GONE
                                // Only statuses 2 and 8 relabel the static view-case button; every
                                // other status keeps the layout text.
                                binding.tvBtnViewCase.text = "上传病历"
                            }
                            3-> {
                                binding.ivTag.setImageResource(R.mipmap.screen_result_error)
                                binding.ivStatus.visibility = View.VISIBLE
                                binding.ivStatus.setImageResource(R.mipmap.filter_resver_error)
                            }
                            4,5 -> {
                                binding.ivTag.setImageResource(R.mipmap.screen_result_wait_approve)
                                binding.ivStatus.visibility = View.GONE
                            }
                            6 -> {
                                binding.ivTag.setImageResource(R.mipmap.screen_result_error)
                                binding.ivStatus.visibility = View.VISIBLE
                                binding.ivStatus.setImageResource(R.mipmap.filter_error_icon)
                            }
                            7-> {
                                binding.ivTag.setImageResource(R.mipmap.filter_head_success)
                                binding.ivStatus.visibility = View.VISIBLE
                                binding.ivStatus.setImageResource(R.mipmap.filter_result_success)
                            }
                        }
                        //根据筛查权限和状态录入底部按钮
                        buildBottomButtons()
                    }
                    // A null moduleList keeps the rows already shown, while an empty list clears
                    // them.
                    data?.moduleList?.let { list ->
                        moduleList.clear()
                        moduleList.addAll(list)
                        mAdapter.notifyDataSetChanged()
                    }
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

    private fun initAdapter() {
        // Each bind of a module row creates new child adapters. The nested lists are therefore
        // rebuilt from the current DTOs every time a row scrolls into view.
        mAdapter = object : BaseRecyclerAdapter<ModuleResultDto>(this, moduleList, R.layout.filter_result_item) {
            override fun onBind(holder: BaseRcvHolder, t: ModuleResultDto, position: Int) {
                holder.findView<TextView>(R.id.tvModuleName).text = t.moduleName
                // 子列表，按 entryType 决定状态图标
                val rv = holder.findView<RecyclerView>(R.id.childRecyclerView)
                // entryType flips the meaning of inputValue in the status icons below.
                val entryType = t.entryType
                // A null item list gives the module an empty child list instead of failing.
                val listForType = t.list ?: mutableListOf()
                rv.adapter = object : BaseRecyclerAdapter<StandardItemDto>(this@FilterResultActivity, listForType, R.layout.filter_result_child_item) {
                    @SuppressLint("SetTextI18n")
                    override fun onBind(holder: BaseRcvHolder, itemDto: StandardItemDto, idx: Int) {
                        // Rows are numbered from 1: position 0 shows "1. " followed by columnName.
                        holder.findView<TextView>(R.id.tvName).text = "${idx + 1}. ${itemDto.columnName}"
                        holder.findView<TextView>(R.id.tvResult).text = itemDto.inputKey
                        val flStatus = holder.findView<FrameLayout>(R.id.flStatus)
                        val ivStatus = holder.findView<ImageView>(R.id.ivStatus)
                        val columnRv = holder.findView<RecyclerView>(R.id.columnRecyclerView)
                        val imgRv = holder.findView<RecyclerView>(R.id.imgRecyclerView)
                        imgRv.visibility = if(itemDto.imgList?.isNotEmpty() == true) View.VISIBLE else View.GONE

                        // Trace: inputValue "0" with entryType 2 shows the success icon on green.
                        // The same "0" with any other entryType, null included, shows fail on red.
                        // "1" is the mirror image. Null or any other value shows the question icon
                        // on yellow.
                        when (itemDto.inputValue) {
                            "0" -> {
                                ivStatus.setImageResource(if(entryType==2) R.mipmap.filter_status_success else R.mipmap.filter_status_fail)
                                flStatus.setBackgroundResource(if(entryType==2) R.mipmap.bg_green else R.mipmap.bg_red)
                            }
                            "1" -> {
                                ivStatus.setImageResource(if(entryType==2) R.mipmap.filter_status_fail else R.mipmap.filter_status_success)
                                flStatus.setBackgroundResource(if(entryType==2) R.mipmap.bg_red else R.mipmap.bg_green)
                            }
                            else -> {
                                ivStatus.setImageResource(R.mipmap.filter_status_ques)
                                flStatus.setBackgroundResource(R.mipmap.bg_yellow)
                            }
                        }

                        // This is the third level: the item's columns, each shown as a name and
                        // value pair.
                        columnRv.adapter = object : BaseRecyclerAdapter<ColumnItemDto>(this@FilterResultActivity, itemDto.columnList ?: mutableListOf(), R.layout.filter_result_column_item) {
                            @SuppressLint("SetTextI18n")
                            override fun onBind(holder: BaseRcvHolder, dto: ColumnItemDto, pos: Int) {
                                // The divider is hidden under the last column only. With 3
                                // columns, pos 2 equals 3 - 1, so only that row hides it.
                                holder.findView<View>(R.id.line).visibility = if(pos==(itemDto.columnList?.size?:  0)-1) View.GONE else View.VISIBLE
                                holder.findView<TextView>(R.id.tvName).text = "${dto.columnName}："
                                // The value falls back from inputKey to inputValue to "--", and
                                // the unit is appended when present. For example, inputKey null,
                                // inputValue "72" and currentUnit "kg" give "72kg".
                                holder.findView<TextView>(R.id.tvValue).text = "${dto.inputKey.takeIf { !it.isNullOrEmpty() } ?: dto.inputValue.takeIf { !it.isNullOrEmpty() } ?: "--"}${dto.currentUnit.takeIf { !it.isNullOrEmpty() } ?: ""}"
                            }
                        }

                        //渲染图片
                        val images = if((itemDto.imgList?.size?:0) > 5) itemDto.imgList?.take(5) else itemDto.imgList
                        // At most five images are bound. With 8 images the list has 5 entries, and
                        // an empty or null imgList gives an empty grid, which is also hidden
                        // above.
                        val localMedia = images?.toMutableList()?: mutableListOf()
                        val imgAdapter = object : BaseRecyclerAdapter<ImgItemDto>(this@FilterResultActivity, localMedia, R.layout.filter_result_img_item) {
                            @SuppressLint("SetTextI18n")
                            override fun onBind(holder: BaseRcvHolder, dto: ImgItemDto, idx: Int) {
                                val ivImage = holder.findView<ImageView>(R.id.ivImage)
                                val rlMore = holder.findView<RelativeLayout>(R.id.rlMore)
                                val tvCount = holder.findView<TextView>(R.id.tvCount)
                                val tvImgTypeName = holder.findView<TextView>(R.id.tvImgTypeName)
                                // The "more" overlay appears only on the fifth cell and only when
                                // the item has over five images. With 8 images, idx 4 shows rlMore
                                // with the text "共8张"; with exactly 5, no overlay appears.
                                rlMore.visibility = if(idx==4 && (itemDto.imgList?.size?:0) > 5) View.VISIBLE else View.GONE
                                tvCount.text = "共${itemDto.imgList?.size?:0}张"
                                tvImgTypeName.text = dto.moduleName

                                // 显示远程图片使用 Glide
                                Glide.with(this@FilterResultActivity)
                                    .load(dto.imgUrl)
                                    .placeholder(R.drawable.default_icon)
                                    .into(ivImage)

                                holder.itemView.setOnClickListener {
                                    // The click passes the full image list copied into an
                                    // ArrayList, not just the five shown, plus the tapped index.
                                    // Tapping the overlay cell therefore opens the preview at
                                    // index 4 of the full list.
                                    val imgList = itemDto.imgList?.let { ArrayList(it) }

                                    // 使用 internalStartActivity 来启动 PreviewResultImgActivity 并传递数据
                                    AnkoInternals.internalStartActivity(
                                        this@FilterResultActivity, PreviewResultImgActivity::class.java,
                                        arrayOf(
                                            "images" to imgList,
                                            "clickPosition" to idx
                                        )
                                    )
                                }
                            }
                        }
                        // Five spans match the five-image cap, so the thumbnails always fit in one
                        // row.
                        imgRv.layoutManager = GridLayoutManager(this@FilterResultActivity, 5)
                        // Recycled rows keep their decorations across binds, so spacing is added
                        // only when none exists; otherwise the gaps would grow on every rebind.
                        if (imgRv.itemDecorationCount == 0) {
                            imgRv.addItemDecoration(
                                GridSpacingItemDecoration(5,
                                    this@FilterResultActivity.resources.getDimensionPixelOffset(R.dimen.dp_10), true))
                        }
                        imgRv.adapter = imgAdapter
                    }
                }
            }
        }
        binding.resultRecyclerView.adapter = mAdapter
    }


    /**
     * Builds Dict(id, label) entries, and the id decides the click action: "0" opens the more
     * menu, "1" the give-up dialog, "2" follow-up, "3" the case screen, "4" the audit check and
     * "5" the reserve-again dialog.
     */
    private fun buildBottomButtons() {
        binding.llBtnContainer.removeAllViews()
        // When permissionList is null, every permission check below is false, so only the
        // unconditional buttons appear.
        val dtoList = PreScreenPermissionsHelper.permissionList
        val mBottomBtnList = mutableListOf<Dict>()
        when (preScreenStatus) {
            3 -> {
                // 只有重新储备权限才显示重新储备按钮
                val hasReservePermission = dtoList?.any { it.mapName == "预筛重新储备" } ?: false
                if (hasReservePermission) {
                    mBottomBtnList.add(Dict("5", "重新储备"))
                }
                mBottomBtnList.add(Dict("2", "跟进记录"))
                mBottomBtnList.add(Dict("3", "查看病历"))

            }
            // Statuses 2 and 8 can yield up to four buttons, depending on the give-up and
            // submit-audit permissions.
            2,8->{
                mBottomBtnList.add(Dict("2", "跟进记录"))
                val hasPermission = dtoList?.any { it.mapName == "预筛放弃收集" }?:false
                if (hasPermission) mBottomBtnList.add(Dict("1", "放弃收集"))

                mBottomBtnList.add(Dict("3", "上传病历"))
                // 有提交审核权限才显示提交审核按钮
                val showAudit = dtoList?.any { it.mapName == "预筛提交审核" } ?: false
                if (showAudit) mBottomBtnList.add(Dict("4", "提交审核"))

            }
            else -> {
                mBottomBtnList.add(Dict("2", "跟进记录"))
                mBottomBtnList.add(Dict("3", "查看病历"))
            }
        }
        // 超过3个按钮时，前两个收进“更多”菜单
        if (mBottomBtnList.size > 3) {
            // Only statuses 2 and 8 with both permissions reach four buttons. [2, 1, 3, 4] loses
            // its first two, leaving [3, 4], and "0" is prepended to give [更多, 上传病历, 提交审核]. The
            // more menu then offers the two removed actions.
            mBottomBtnList.subList(0,2).clear()
            mBottomBtnList.add(0, Dict("0", "更多"))
        }

        // Every branch yields two or three buttons, so indexes 0 to 2 cover all cases in the style
        // switch.
        for (i in mBottomBtnList.indices) {
            val btn = TextView(this)
            btn.text = mBottomBtnList[i].value
            btn.gravity = Gravity.CENTER
            // A zero width with weight 1 splits the row equally, and the left margin separates
            // each button after the first.
            val lp = LinearLayout.LayoutParams(0, resources.getDimensionPixelSize(R.dimen.dp_40), 1f)
            if (i>0) lp.setMargins(resources.getDimensionPixelSize(R.dimen.dp_20), 0, 0, 0)
            btn.layoutParams = lp
            // The last button is always the filled one: with two buttons, index 1 is filled; with
            // three, index 2 is. All others are outlined.
            when (i) {
                0 -> {
                    btn.setTextColor(resources.getColor(R.color.main_color,null))
                    btn.setBackgroundResource(R.drawable.delete_line_bg_shape)
                }
                1 -> {
                    if (mBottomBtnList.size == 2) {
                        btn.setTextColor(resources.getColor(R.color.white,null))
                        btn.setBackgroundResource(R.drawable.login_selector)
                    } else {
                        btn.setTextColor(resources.getColor(R.color.main_color,null))
                        btn.setBackgroundResource(R.drawable.delete_line_bg_shape)
                    }
                }
                2 -> {
                    btn.setTextColor(resources.getColor(R.color.white,null))
                    btn.setBackgroundResource(R.drawable.login_selector)
                }
            }
            btn.setOnClickListener {
                // The list is read at click time by index. It is local to this call and not
                // changed after the loop, so i always points to the button's own entry.
                when (mBottomBtnList[i].id) {
                    "0" -> showMoreMenu(it)
                    "1" -> showActionDialog(1)
                    "2" -> AnkoInternals.internalStartActivity(this@FilterResultActivity, NextFollowActivity::class.java, arrayOf("patientId" to patientId))
                    "3" -> {
                        AnkoInternals.internalStartActivity(this@FilterResultActivity, SupplementaryMaterialActivity::class.java,
                            arrayOf("patientId" to patientId,
                                "visitId" to visitId,
                                "dataId" to dataId,
                                "isFromResultPage" to true))
                        finish()
                    }
                    "4" -> {
                        // 提交审核前检查患者不符结果(inconformity)
                        showDialogLoad()
                        // Before submitting, the patient status is fetched to see whether the
                        // record still has problems.
                        val params = mutableMapOf<String, Any?>(
                            "patientId" to patientId,
                            "visitId" to visitId,
                            "dataId" to dataId,
                            "projectId" to Constants.UserCommon.projectBean?.id
                        )
                        DoubtDataManager.instance.loadBase(
                            ApiClientHolder.apiService.getPatientStatus(params),
                            object : ResponseCallback<PreScreenPatientStatusDto> {
                                override fun success(data: PreScreenPatientStatusDto?) {
                                    dismissDialogLoad()
                                    data?.let {
                                        // A non-zero inconformity opens the audit dialog with that
                                        // count as a warning. At zero, the dialog opens only when
                                        // collectionAudit is 1; otherwise the audit is sent at
                                        // once with an empty remark and a null auditResult. Null
                                        // data does nothing beyond dismissing the loader.
                                        if (it.inconformity != 0) {
                                            showActionDialog(2, it.inconformity)
                                        } else {
                                            if (PreScreenPermissionsHelper.collectionAudit == 1) {
                                                showActionDialog(2, null)//展示提示和下拉选择提审类型
                                            }else{
                                                submitAudit("")
                                            }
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
                            }
                        )
                    }
                    "5" -> {
                        // Code 3 opens the remark-only dialog, whose confirm calls submitRemark.
                        showActionDialog(3)
                    }
                }
            }
            binding.llBtnContainer.addView(btn)
        }
    }

    /**
     * reasonType receives the option text shown in the dialog (optionValue), not its optionKey.
     */
    private fun submitGiveUp(reasonType: String, remark: String) {
        showDialogLoad()
        val params = mutableMapOf<String, Any?>(
            "dataId" to dataId,
            "patientId" to patientId,
            "projectId" to Constants.UserCommon.projectBean?.id,
            "failureType" to reasonType,
            "remark" to remark
        )
        DoubtDataManager.instance.loadBase(
            ApiClientHolder.apiService.abandonPrescreenCollection(params),
            object : ResponseCallback<Any> {
                override fun success(data: Any?) {
                    dismissDialogLoad()
                    // 重新打开当前页面以刷新结果
                    AnkoInternals.internalStartActivity(this@FilterResultActivity, FilterResultActivity::class.java,
                        arrayOf("patientName" to patientName,
                            "reserveNumber" to reserveNumber,
                            "patientId" to patientId,
                            "dataId" to dataId,
                            "visitId" to visitId))
                    // Finishing after starting the new copy leaves only the refreshed instance,
                    // which reloads status, list and buttons in its own init.
                    finish()
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    /**
     * approvalType stays null when collectionAudit is off or no audit type was chosen.
     */
    private fun submitAudit(remark: String, approvalType:Int?=null) {
        showDialogLoad()
        val params = mutableMapOf<String, Any?>(
            "dataId" to dataId,
            "patientId" to patientId,
            "projectId" to Constants.UserCommon.projectBean?.id,
            "source" to 2,
            "status" to true,
            "remark" to remark,
            "auditResult" to approvalType
        )
        DoubtDataManager.instance.loadBase(
            ApiClientHolder.apiService.submitPrescreenReview(params),
            object : ResponseCallback<Any> {
                override fun success(data: Any?) {
                    dismissDialogLoad()
                    // Same relaunch pattern as submitGiveUp: a fresh instance with identical
                    // extras replaces this one.
                    AnkoInternals.internalStartActivity(this@FilterResultActivity, FilterResultActivity::class.java,
                        arrayOf("patientName" to patientName,
                            "reserveNumber" to reserveNumber,
                            "patientId" to patientId,
                            "dataId" to dataId,
                            "visitId" to visitId))
                    finish()
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            }
        )
    }

    /**
     * Called only from the code 3 dialog. It sends just the remark, patientId and projectId to the
     * reserve-reset endpoint.
     */
    private fun submitRemark(remark: String) {
        showDialogLoad()
        val params = mutableMapOf<String, Any?>(
            "remark" to remark,
            "patientId" to patientId,
            "projectId" to Constants.UserCommon.projectBean?.id
        )
        DoubtDataManager.instance.loadBase(
            ApiClientHolder.apiService.resetPrescreenReserve(params),
            object : ResponseCallback<Any> {
                override fun success(data: Any?) {
                    dismissDialogLoad()
                    AnkoInternals.internalStartActivity(this@FilterResultActivity, FilterResultActivity::class.java,
                        arrayOf("patientName" to patientName,
                            "reserveNumber" to reserveNumber,
                            "patientId" to patientId,
                            "dataId" to dataId,
                            "visitId" to visitId))
                    finish()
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

    /**
     * The two entries mirror the buttons that buildBottomButtons folds away: position 0 opens
     * follow-up and position 1 opens the give-up dialog.
     */
    private fun showMoreMenu(anchor: View) {
        val popup = XPopup.Builder(this)
            .hasStatusBarShadow(false)
            .isCoverSoftInput(true)
            .hasShadowBg(false)
            .atView(anchor)
            .asAttachList(arrayOf("跟进记录","放弃收集"), null
            ) { position, text ->
                if(position==0){
                    AnkoInternals.internalStartActivity(this@FilterResultActivity, NextFollowActivity::class.java, arrayOf("patientId" to patientId))
                }
                if (position==1){
                    showActionDialog(1)
                }
            }
        popup.show()
    }

    /**
     * Fetches the option list of type 1 for the current project and replaces the cache. It then
     * opens the popup straight away, so the first tap both loads and shows the options.
     */
    private fun loadReasonOptions(textView: TextView) {
        showDialogLoad()
        DoubtDataManager.instance.loadBase(
            ApiClientHolder.apiService.getPrescreenOptionList(
                mutableMapOf("projectId" to Constants.UserCommon.projectBean?.id, "optionType" to 1)
            ),
            object : ResponseCallback<List<PreScreenOption>> {
                override fun success(data: List<PreScreenOption>?) {
                    dismissDialogLoad()
                    data?.let {
                        reasonOptions.clear()
                        reasonOptions.addAll(it)

                        CommonDialog.showListPopupWindow(
                            this@FilterResultActivity,
                            textView,
                            reasonIndex,
                            reasonOptions,
                        ){selectOption->
                            reasonIndex = reasonOptions.indexOf(selectOption)
                            // The selection is stored as an index found by indexOf, so the next
                            // popup can mark it as current.
                            textView.text = selectOption.optionValue
                        }
                    }
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                }

                override fun subDis(disposable: Disposable?) {
                }
            }
        )
    }

    /**
     * codeStatus 1 is give-up, 2 is submit-audit and 3 is remark-only; count is the inconformity
     * number and is shown only for code 2.
     */
    @SuppressLint("SetTextI18n")
    private fun showActionDialog(codeStatus: Int, count: Int? = null) {
        // Resetting here means each dialog starts with no reason chosen, matching its freshly
        // inflated tvReason.
        reasonIndex = -1
        val dialogView = LayoutInflater.from(this).inflate(R.layout.giveup_collect_layout, null)
        val dialog = Dialog(this, R.style.MyDialog)

        val paddingInPx = resources.getDimensionPixelSize(R.dimen.dp_20)
        // The width is the screen minus dp_20 on each side; for example, 1080 px with dp_20 at 60
        // px gives 960 px.
        val desiredWidth = resources.displayMetrics.widthPixels - 2 * paddingInPx
        val window = dialog.window
        if (window != null) {
            window.setContentView(dialogView)

            // 去掉所有内边距
            window.decorView.setPadding(0, 0, 0, 0)

            // 透明背景
            window.decorView.background = ColorDrawable(Color.TRANSPARENT)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Setting setCancelable(false) after show still takes effect. Back presses and outside
        // taps do not close the dialog; only tv_cancel dismisses it.
        dialog.show()

        // 禁用外部点击关闭功能
        dialog.setCancelable(false)

        // All of these ids must exist in giveup_collect_layout, because each lookup is forced with
        // !! and would throw if an id were missing.
        val etRemark = dialogView.findViewById<EditText>(R.id.etReason)!!
        val tvReason = dialogView.findViewById<TextView>(R.id.tvReason)!!
        val tvDialogTitle = dialogView.findViewById<TextView>(R.id.tvDialogTitle)!!
        val llReason = dialogView.findViewById<LinearLayout>(R.id.llReason)!!
        val llWarning = dialogView.findViewById<LinearLayout>(R.id.llWarning)!!
        val tvRemarkTitle = dialogView.findViewById<TextView>(R.id.tvRemarkTitle)!!
        val tvRemarkReason = dialogView.findViewById<TextView>(R.id.tvReasonTitle)!!
        val tvErrorMsg = dialogView.findViewById<TextView>(R.id.tvErrorMsg)!!

        // This switch sets only the title and hint; the one below sets visibility. Codes 2 and 3
        // share the remark hint.
        when (codeStatus) {
            1 -> {
                etRemark.hint = "请输入具体原因"
                tvDialogTitle.text = "放弃收集"
            }
            else -> {
                etRemark.hint = "请输入备注"
                tvDialogTitle.text = if(codeStatus==2) "提交审核" else "备注"
            }
        }

        // Code 3 matches no branch, so its reason row and warning keep the layout's visibility.
        when (codeStatus) {
            1 -> {
                llReason.visibility = View.VISIBLE
                tvRemarkTitle.visibility = View.GONE
            }
            2 ->{
                if (PreScreenPermissionsHelper.collectionAudit == 1) {
                    llReason.visibility = View.VISIBLE
                    tvRemarkReason.text = "提交审核类型"
                }
                // count is non-null only when the audit check found problems; the warning row then
                // shows that number.
                if (count != null) {
                    llWarning.visibility = View.VISIBLE
                    tvErrorMsg.text = "存在${count}处问题，请确认提交审核。"
                }
            }
        }

        dialogView.findViewById<TextView>(R.id.tv_cancel)!!.setOnClickListener { dialog.dismiss() }
        // Code 1 loads the reasons on the first tap and reuses the cache after that. Code 2 always
        // offers the two fixed remarkOptions. Code 3 does nothing.
        tvReason.setOnClickListener {
            when (codeStatus) {
                1 -> {
                    if (reasonOptions.isEmpty()) {
                        loadReasonOptions(tvReason)
                    } else {
                        CommonDialog.showListPopupWindow(
                            this@FilterResultActivity,
                            tvReason,
                            reasonIndex,
                            reasonOptions,
                        ) { selectOption ->
                            reasonIndex = reasonOptions.indexOf(selectOption)
                            tvReason.text = selectOption.optionValue
                        }
                    }
                }
            }
            if (codeStatus == 2) {
//                数据已收集全，提交审核(2),关键数据缺失，申请放弃收集(1)
                CommonDialog.showListPopupWindow(
                    this@FilterResultActivity,
                    tvReason,
                    remarkIndex,
                    remarkOptions,
                ){selectOption->
                    remarkIndex = remarkOptions.indexOf(selectOption)
                    tvReason.text = selectOption.optionValue
                }
            }
        }

        // Each code checks its own required fields and returns early with a toast, so the dialog
        // stays open for correction.
        dialogView.findViewById<TextView>(R.id.tv_confirm)!!.setOnClickListener { _ ->
            val remark = etRemark.text.toString().trim()
            val reason = tvReason.text.toString()
            when (codeStatus) {
                1 -> {
                    // Both an empty text and the text "请选择" count as no reason chosen.
                    if (reason.isEmpty() || reason == "请选择") { ToastUtils.showToast("请先选择原因!"); return@setOnClickListener }
                    // Choosing "其他" makes the free-text remark mandatory; other reasons may be
                    // sent with an empty remark.
                    if (reason == "其他" && remark.isEmpty()) { ToastUtils.showToast("请先填写具体原因!"); return@setOnClickListener }
                    submitGiveUp(reason, remark)
                }
                2 -> {
                    if(PreScreenPermissionsHelper.collectionAudit==1){
                        // The audit type is required only when collectionAudit is 1, which is also
                        // when its row is made visible.
                        if (reason.isEmpty() || reason == "请选择") { ToastUtils.showToast("请选择审核类型!"); return@setOnClickListener }
                    }

                    if (remark.isEmpty()) { ToastUtils.showToast("请先填写备注!"); return@setOnClickListener }
                    // Example: choosing the second remark option sets remarkIndex to 1, whose
                    // optionKey "1" becomes auditResult 1. With no choice, index -1 gives null.
                    submitAudit(remark,remarkOptions.getOrNull(remarkIndex)?.optionKey?.toInt())
                }
                3 -> {
                    // The remark-only dialog needs just a non-empty remark before calling
                    // submitRemark.
                    if (remark.isEmpty()) { ToastUtils.showToast("请先填写备注!"); return@setOnClickListener }
                    submitRemark(remark)
                }
            }
        }
    }
}
