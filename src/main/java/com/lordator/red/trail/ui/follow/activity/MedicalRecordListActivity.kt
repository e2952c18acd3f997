/*
 * Shows the recorded entries of one patient's visit, each with its field values, and lets the user
 * sort, open, delete or add entries and preview the visit's photos. init reads the intent extras,
 * binds the views and builds a two-level adapter; onResume calls loadRecords, which refills
 * visitRecords and pictures from the server and then sorts by the current choice. That choice
 * lives in selectedOptions, which both loadRecords and the sort popup read, so a picked order is
 * kept across reloads. Opening an entry first fetches its menu before routing, and a deletion
 * reloads the whole list.
 */
package com.lordator.red.trail.ui.follow.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import apiclient.ApiClientHolder
import apiclient.PatientMode

import apiservice.AppConfig

import app.callback2.ResponseCallback
import app.callback2.ScreeningCallback
import app.callback2.onNoDoubleClick as noDoubleClick
import app.zenvira.AppPreferences
import app.form.FormFieldHelper
import app.visit.VisitDetailRouter

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.FieldItem
import com.lordator.red.trail.bean.ImgItemDto
import com.lordator.red.trail.bean.PatientRecordVisitList
import com.lordator.red.trail.bean.RecordVisitDto
import com.lordator.red.trail.bean.ScreeningOption
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.visit.MenuList
import com.lordator.red.trail.databinding.ActivityMedicalDataListBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.prefilter.activity.PreviewResultImgActivity
import com.lordator.red.trail.ui.widget.CustomPartShadowPopupView
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import io.reactivex.disposables.Disposable

import com.lxj.xpopup.interfaces.SimpleCallback

class MedicalRecordListActivity: BaseActivity()  {
    private lateinit var binding: ActivityMedicalDataListBinding
    /**
     * Bound in bindView to the toolbar's parent view, so it is only usable after init has called
     * bindView.
     */
    lateinit var headBinding: LayoutHeadViewBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding
    private lateinit var mAdapter: BaseRecyclerAdapter<RecordVisitDto>

    private lateinit var patientId: String
    private lateinit var patientName: String
    private lateinit var patientNumber: String
    private lateinit var visitId: String
    private lateinit var visitName: String
    private lateinit var moduleId: String
    private lateinit var hosId: String
    private lateinit var mongoId: String
    /**
     * Read from the intent and passed unchanged to VisitDetailRouter on both the add and the open
     * paths.
     */
    private var editStatus = 0
    private var popupView: BasePopupView? = null
    /**
     * Backing list handed by reference to mAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private val visitRecords = mutableListOf<RecordVisitDto>()
    /**
     * Only the first element is ever read, and its value "1" or "2" picks the sort order. init
     * seeds it with the descending option.
     */
    private var selectedOptions = mutableListOf<ScreeningOption>()
    /**
     * Photos from the last response that carried a photoList; tvImgCount turns them into preview
     * items.
     */
    private val pictures = mutableListOf<UpdatePic>()
    private var isEdit = 1
    private var  isShowSubmit = 0

    override fun getLayoutId(): Int = R.layout.activity_medical_data_list

    /**
     * bindView must run first because every later step reads binding, headBinding or emptyBinding.
     * Missing string extras become empty strings rather than leaving the lateinit fields unset.
     */
    override fun init() {
        bindView()
        patientId = intent.getStringExtra("patientId").orEmpty()
        patientName = intent.getStringExtra("patientName").orEmpty()
        patientNumber = intent.getStringExtra("patientNumber").orEmpty()
        visitId = intent.getStringExtra("visitId").orEmpty()
        visitName = intent.getStringExtra("visitName").orEmpty()
        moduleId = intent.getStringExtra("moduleId").orEmpty()
        hosId = intent.getStringExtra("hosId").orEmpty()
        mongoId = intent.getStringExtra("mongoId").orEmpty()
        editStatus = intent.getIntExtra("editStatus", 0)
        isEdit = intent.getIntExtra("isEdit", 1)
        // The extra's default of 1 overwrites the field's initial 0 whenever init runs.
        isShowSubmit = intent.getIntExtra("isShowSubmit", 1)
        // Seeds descending order by check time, the same text and value as sortOptions[0], so the
        // first load sorts newest first.
        selectedOptions.add(
            ScreeningOption(
                "按检查时间倒序",
                "1",
            )
        )
        binding.tvCheckTime.text = selectedOptions[0].text
        binding.tvCheckTime.setTextColor(resources.getColor(R.color.main_color, null))
        // Hidden until loadRecords knows whether any entries came back.
        emptyBinding.rlEmpty.visibility = View.GONE
        initHeader()
        initRecordAdapter()
    }

    override fun initEvent() {
        binding.tvCheckTime.setOnClickListener {
            showScreeningPopup(sortOptions, selectedOptions)
        }
        // loadRecords sends no paging parameters, so only pull-to-refresh is wired.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            loadRecords()
        }
        // Unlike openRecordMenu, this route gets no dataId, mongoId or menu data, only the patient
        // and visit context plus isShowSubmit.
        binding.tvAddRecord.noDoubleClick(300){
            VisitDetailRouter.openFromConfig(
                this,
                editStatus,
                isEdit,
                moduleId,
                visitId,
                patientId,
                hosId,
                patientName,
                patientNumber,
                visitName,
                isShowSubmit
            )
        }
        // Labels are joined with commas, e.g. labelList ["A","B"] gives moduleName "A,B"; a null
        // labelList gives a null moduleName.
        binding.tvImgCount.noDoubleClick(300){
            val imgList = mutableListOf<ImgItemDto>()
            pictures.forEach { info ->
                imgList.add(
                    ImgItemDto(
                        imgUrl = info.imgUrl, uploadDate = info.checkDate,
                        moduleName = info.labelList?.joinToString(",")
                    )
                )
            }
            // With no photos nothing opens; otherwise the preview starts at the first image.
            if (imgList.isNotEmpty()) {
                AnkoInternals.internalStartActivity(
                    this, PreviewResultImgActivity::class.java,
                    arrayOf("images" to imgList, "clickPosition" to 0)
                )
            }
        }

    }

    /**
     * Refetching on every return to the foreground makes changes made in screens opened from here
     * appear in the list.
     */
    override fun onResume() {
        super.onResume()
        loadRecords()
    }

    /**
     * Assumes the first child of the content view is the layout from getLayoutId. The !! calls
     * throw if that layout lacks the toolbar or rl_empty views.
     */
    private fun bindView(){
        val contentView = findViewById<ViewGroup>(android.R.id.content)
        val rootView = contentView!!.getChildAt(0)
        binding = ActivityMedicalDataListBinding.bind(rootView)

        val headView = rootView.findViewById<View>(R.id.toolbar)!!.parent as View
        headBinding = LayoutHeadViewBinding.bind(headView)
        emptyBinding = LayoutEmptyViewBinding.bind(rootView.findViewById<View>(R.id.rl_empty)!!)
    }

    private fun initHeader() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        // The toolbar title is cleared so that only tvTitle shows visitName.
        headBinding.toolbar.title = ""
        headBinding.tvTitle.text = visitName
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    /**
     * Each outer row gets a new child adapter over its own fieldList, so nested rows are rebuilt
     * on every bind.
     */
    private fun initRecordAdapter() {
        mAdapter = object : BaseRecyclerAdapter<RecordVisitDto>(
            this,
            visitRecords,
            R.layout.item_medical_record_list
        ) {
            override fun onBind(holder: BaseRcvHolder, r: RecordVisitDto, position: Int) {
                val childRecyclerView: RecyclerView = holder.findView(R.id.childRecyclerView)
                val tvTitle: TextView = holder.findView(R.id.tv_title)
                // A null visitDate is shown as "--".
                tvTitle.text = r.visitDate ?: "--"
                // The edit icon, the whole row and every child row all lead to openRecordMenu for
                // this entry.
                holder.findView<ImageView>(R.id.ivEdit)
                    .setOnClickListener { openRecordMenu(r) }
                holder.itemView
                    .setOnClickListener { openRecordMenu(r) }
                holder.findView<ImageView>(R.id.ivDelete).setOnClickListener {
                    CommonDialog.showTipsDialog(
                        this@MedicalRecordListActivity, "确定删除该条记录？",
                        listener = object : CommonDialog.ConfirmListener {
                            override fun onConfirm() {
                                // Sent with an empty remark. The list is reloaded from the server
                                // afterwards instead of removing the row locally.
                                deleteRecord(r.dataId.orEmpty(), position, "")
                            }

                            override fun onCancel() {

                            }

                        }
                    )
                }
                // A null fieldList gives an empty nested list rather than a crash.
                val items = r.fieldList ?: arrayListOf()
                childRecyclerView.adapter = object :
                    BaseRecyclerAdapter<FieldItem>(
                        this@MedicalRecordListActivity,
                        items, R.layout.item_medical_record_list_child
                    ) {
                    @SuppressLint("ClickableViewAccessibility")
                    override fun onBind(
                        holder: BaseRcvHolder, t: FieldItem, position: Int
                    ) {
                        val tvName: TextView = holder.findView(R.id.tvFieldName)
                        val tvValue: TextView = holder.findView(R.id.tvValue)
                        val tvUnit: TextView = holder.findView(R.id.tvUnit)
                        val vLine = holder.findView<View>(R.id.vLine)
                        // The divider shows only on the last field, e.g. with 3 fields only
                        // position 2 shows it.
                        vLine.visibility =
                            if (items.size - 1 == position) View.VISIBLE else View.GONE
                        tvName.text = t.fieldName.orEmpty()
                        tvValue.text = t.fieldValue.orEmpty()
                        tvUnit.text = t.currentUnit.orEmpty()
                        // The unit is hidden when the value is empty, is the "未填写" (not filled)
                        // placeholder, or is flagged by FormFieldHelper.isUnNormalContent, so a
                        // unit never trails a missing value.
                        tvUnit.visibility =
                            if (t.fieldValue.isNullOrEmpty() || t.fieldValue == "未填写" || FormFieldHelper.isUnNormalContent(
                                    t.fieldValue
                                )
                            ) View.GONE else View.VISIBLE
                        val drawable =
                            ContextCompat.getDrawable(
                                this@MedicalRecordListActivity,
                                R.mipmap.alt_icon
                            )
                        // ImageSpan draws nothing useful without bounds, so they are set to the
                        // icon's own size.
                        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                        // The trailing character carries the chart icon and the click span
                        val value = SpannableString("${t.fieldName.orEmpty()}  ")
                        // The name gets two trailing spaces and the last one carries the spans,
                        // e.g. "Hb" becomes "Hb  " of length 4, with spans on [3,4).
                        if (t.isChart == 1) {
                            val span = drawable?.let {
                                ImageSpan(
                                    it, ImageSpan.ALIGN_BASELINE
                                )
                            }
                            value.setSpan(
                                span, value.length - 1, value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        } else {
                            value.setSpan(
                                null, value.length - 1, value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        // The click span is set on that last character whether or not the icon is
                        // shown, and updateDrawState removes the link underline.
                        value.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                openReportWebView(r.moduleName, t.fieldMapName)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = false
                            }
                        }, value.length - 1, value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        tvName.text = value
                        // A ClickableSpan only gets taps with LinkMovementMethod set, and the
                        // transparent highlight stops the span flashing in a colour when pressed.
                        tvName.movementMethod = LinkMovementMethod.getInstance()
                        tvName.highlightColor = Color.TRANSPARENT
                        // Taps on the nested list elsewhere than the span open the same menu as
                        // the parent row.
                        holder.itemView.setOnClickListener { openRecordMenu(r) }
                    }
                }

            }
        }.apply {
            binding.recyclerView.adapter = this
        }
    }

    /**
     * Requests the menu for this entry's dataId using the current user id, project id and role,
     * with empty strings for a missing user or project. On success it routes with the menu plus
     * the entry's mongoId and dataId. On failure it only hides the loading dialog, with no
     * message.
     */
    private fun openRecordMenu(dto: RecordVisitDto) {
        showDialogLoad()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getVisitMenu(
                Constants.UserCommon.userInfo?.userId ?: "",
                Constants.UserCommon.projectBean?.id ?: "",
                dto.dataId, RoleUtils.getRoleName(), RoleUtils.getRoleId()
            ),
            object : ResponseCallback<MenuList> {
                override fun subDis(disposable: Disposable?) {
                    // Handing the subscription to addDisposables lets the activity's base class
                    // manage the request's lifetime.
                    addDisposables(disposable)
                }

                override fun success(data: MenuList?) {
                    dismissDialogLoad()
                    VisitDetailRouter.openWithMenuData(
                        this@MedicalRecordListActivity, data, editStatus,
                        moduleId, visitId, dto.mongoId, dto.dataId, patientId,
                        hosId, patientName, patientNumber, visitName
                    )
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                }
            }
        )

    }

    /**
     * Fetches all entries for patientId and visitId, then rebuilds the list, the photo count, the
     * sort order and the empty state.
     */
    private fun loadRecords() {
        showDialogLoad()
        PatientMode.getInstance()
            .loadFollow(ApiClientHolder.getApiService().queryPatientRecordVisitList2(
                mutableMapOf(
                    "patientId" to patientId, "visitId" to visitId
                )
            ), object : ResponseCallback<PatientRecordVisitList> {
                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }

                @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
                override fun success(data: PatientRecordVisitList?) {
                    dismissDialogLoad()
                    binding.refreshLayout.finishRefresh()
                    // Cleared before the null check, so a null response leaves an empty list and
                    // shows the empty view.
                    visitRecords.clear()
                    // pictures and the count label change only when photoList is present, so a
                    // response without it keeps the earlier photos.
                    data?.photoList?.let { photoList ->
                        pictures.clear()
                        pictures.addAll(photoList)
                        binding.tvImgCount.text =
                            "图片（${photoList.size}）"
                    }
                    if (data != null) {
                        data.dataList?.let {
                            visitRecords.addAll(it)
                        }
                    }
                    // The list is notified once unsorted and again after sorting.
                    mAdapter.notifyDataSetChanged()
                    // visitDate values are compared by their natural order. Kotlin puts nulls
                    // first with sortBy and last with sortByDescending. An empty selection skips
                    // sorting and leaves the label text as it was.
                    if (selectedOptions.isNotEmpty()) {
                        when (selectedOptions[0].value) {
                            "1" -> {
                                // The size guard skips only the sort; notifyDataSetChanged still
                                // runs.
                                if (visitRecords.size > 1)
                                    visitRecords.sortByDescending { it.visitDate }
                                mAdapter.notifyDataSetChanged()
                            }
                            "2" -> {
                                if (visitRecords.size > 1)
                                    visitRecords.sortBy { it.visitDate }
                                mAdapter.notifyDataSetChanged()
                            }
                        }
                        binding.tvCheckTime.text = selectedOptions[0].text
                        binding.tvCheckTime.setTextColor(resources.getColor(R.color.main_color, null))
                    }
                    emptyBinding.rlEmpty.visibility =
                        if (visitRecords.isEmpty()) View.VISIBLE else View.GONE
                }

                // The list and empty view keep their previous state, and only the refresh spinner
                // is stopped and the message shown.
                override fun fail(message: String?) {
                    dismissDialogLoad()
                    binding.refreshLayout.finishRefresh()
                    ToastUtils.showToast(message)
                }
            })
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun deleteRecord(dataId: String, position: Int, remark: String?) {
        showDialogLoad()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().deleteVisit(
                dataId, Constants.UserCommon.userInfo?.userId, remark
            ),
            object : ResponseCallback<Any> {
                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }

                override fun success(data: Any?) {
                    dismissDialogLoad()
                    loadRecords()
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

            }
        )
    }

    /**
     * Builds the report request for one field. Null values such as a missing project id become
     * empty strings through mapValues before they are passed on, and clientType is always "3".
     */
    private fun openReportWebView(moduleName: String?, fieldMapName: String?) {
        val param = mutableMapOf(
            "projectId" to (Constants.UserCommon.projectBean?.id),
            "patientId" to patientId,
            "moduleName" to moduleName,
            "mapName" to fieldMapName,
            "clientId" to AppPreferences.getPushId(),
            "clientType" to "3",
            "systemId" to AppPreferences.getSystemId().toString(),
            "token" to AppPreferences.getGlobalToken()
        )
        CommonDialog.showChatWebViewDialog(
            this, AppConfig.getWebBaseUrl()
                    + "appReport",
            params = param.mapValues { it.value.orEmpty() }
        )
    }

    /**
     * Holds the two sort choices whose values "1" and "2" match the when branches in loadRecords
     * and in the popup callback.
     */
    val sortOptions = mutableListOf(
        ScreeningOption(
            "按检查时间倒序",
            "1",
        ),
        ScreeningOption(
            "按检查时间正序",
            "2",
        )
    )

    /**
     * Shows a drop-down of dataList anchored under binding.vLine, centred with a shadow
     * background, with selectIdList as the current choice. The callback sorts the loaded list in
     * place without refetching.
     */
    private fun showScreeningPopup(
        dataList: List<ScreeningOption>,
        selectIdList: List<ScreeningOption>
    ) {
        popupView = XPopup.Builder(this)
            .isViewMode(true)
            .hasShadowBg(true)
            .isCenterHorizontal(true)
            .setPopupCallback(object : SimpleCallback() {
                override fun onCreated(popupView: BasePopupView) {
                    super.onCreated(popupView)
                }

                override fun onDismiss(popupView: BasePopupView) {
                    super.onDismiss(popupView)
                }
            })
            .atView(binding.vLine)
            .asCustom(
                CustomPartShadowPopupView(
                    this,
                    dataList,
                    selectIdList, false, object : ScreeningCallback {
                        @SuppressLint("NotifyDataSetChanged")
                        override fun checked(dto: List<ScreeningOption>?) {
                            // popupView was assigned from show() before any pick could arrive, so
                            // dismiss reaches this popup.
                            popupView?.dismiss()
                            // A null result leaves the selection unchanged. An empty one clears
                            // it, so later loads skip sorting and the label keeps its old text.
                            if (dto != null) {
                                selectedOptions.clear()
                                // Replacing the contents of selectedOptions, not the list itself,
                                // keeps the same list that loadRecords reads, so the next reload
                                // applies the new order.
                                selectedOptions.addAll(dto)
                                if (selectedOptions.isNotEmpty()) {
                                    when (selectedOptions[0].value) {
                                        "1" -> {
                                            if (visitRecords.size > 1)
                                                visitRecords.sortByDescending { it.visitDate }
                                            mAdapter.notifyDataSetChanged()
                                        }
                                        "2" -> {
                                            if (visitRecords.size > 1)
                                                visitRecords.sortBy { it.visitDate }
                                            mAdapter.notifyDataSetChanged()
                                        }
                                    }
                                    binding.tvCheckTime.text = selectedOptions[0].text
                                    binding.tvCheckTime.setTextColor(resources.getColor(R.color.main_color, null))

                                }
                            }
                        }
                    })
            ).show()
    }



}
