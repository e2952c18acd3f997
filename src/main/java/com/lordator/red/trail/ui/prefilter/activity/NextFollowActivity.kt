/*
 * Shows one patient's prescreen follow-up history as a timeline and provides a form to add a new
 * follow-up record. init binds the views, reads patientId, wires the adapter and listeners, then
 * starts the option and history requests without waiting on either. The current matter lives in
 * tvFollowThings (text plus id in its tag) and in matterOptions, which preselects the picker.
 * preScreenStatus from the history response decides whether the form and the per-row edit icons
 * are shown. A save posts the matter first, then the record, then reloads history; edits from the
 * row dialog and deletes also end in that reload.
 */
package com.lordator.red.trail.ui.prefilter.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.form2.DateTimePicker
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.FollowUpHistoryDto
import com.lordator.red.trail.bean.HistoryDto
import com.lordator.red.trail.bean.PreScreenOption
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.databinding.ActivityNextFollowBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.ui.parse.utils.CheckTool
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.PreScreenPermissionsHelper
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 预筛跟进记录
 */
class NextFollowActivity : BaseActivity() {

    /**
     * Bound to the first child of the content view, so bindView must run before anything else
     * touches these three bindings.
     */
    private lateinit var binding: ActivityNextFollowBinding
    /**
     * Bound to the parent of the toolbar view rather than the toolbar itself.
     */
    private lateinit var headBinding: LayoutHeadViewBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding
    /**
     * Renders historyList by reference, so the list is changed in place and the adapter is
     * notified instead of being replaced.
     */
    private lateinit var mAdapter: BaseRecyclerAdapter<HistoryDto>
    /**
     * Created on the first tap and then reused, so its listener and state persist for the
     * activity's life.
     */
    private var checkTool: CheckTool? = null
    private var dateDialog: DateTimePicker? = null
    private val historyList = mutableListOf<HistoryDto>()
    /**
     * Every matter the picker can offer, filled by loadMatterOptions. It is only appended to, so
     * it reflects a single load per init.
     */
    private val optionList = mutableListOf<Option>()
    private var patientId: String = ""
    /**
     * Stays -1 until history arrives. Status 2 shows row edit icons, and 3, 6 or 7 hide the save
     * button and history header.
     */
    private var preScreenStatus:Int? = -1

    /**
     * Current selection handed to CheckTool for preselection. History resets it to the server's
     * matter, and a picker choice replaces it.
     */
    private var matterOptions: MutableList<Option> = mutableListOf()
    /**
     * Last date parsed from the picker, passed back to the picker so it reopens on that date.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Every lookup uses !!, so a layout missing toolbar or rl_empty crashes here.
     */
    fun bindView() {
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityNextFollowBinding.bind(rootView)
        headBinding = LayoutHeadViewBinding.bind(rootView.findViewById<View>(R.id.toolbar)!!.parent as View)
        emptyBinding = LayoutEmptyViewBinding.bind(rootView.findViewById<View>(R.id.rl_empty)!!)

    }

    /**
     * bindView comes first because every later step uses the bindings, and patientId must be read
     * before the two requests that send it.
     */
    override fun init() {
        bindView()
        // A missing extra becomes an empty patientId, which is still sent with each request.
        patientId= intent.getStringExtra("patientId") ?:""

        initToolbar()
        initAdapter()
        bindListeners()
        loadMatterOptions()
        loadFollowUpHistory()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_next_follow
    }

    /**
     * The toolbar title is blanked so only tvTitle shows text; the navigation icon finishes the
     * activity.
     */
    private fun initToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.tvTitle.text = "跟进记录"
        headBinding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun initAdapter() {
        // 设置显示用的适配器
        mAdapter = object : BaseRecyclerAdapter<HistoryDto>(
            this, historyList, R.layout.follow_history_item
        ) {
            override fun onBind(
                holder: BaseRcvHolder,
                data: HistoryDto,
                position: Int
            ) {
                // Only the part before the first space is shown, so a value carrying a time after
                // a space displays just its date part; null shows empty.
                holder.findView<TextView>(R.id.tvDate).text = data.followUpDate?.split(" ")?.getOrNull(0) ?: ""
                holder.findView<TextView>(R.id.tvDetail).text = buildHighlightedText("跟进内容："
                    , data.followUpSituation?:"")
                holder.findView<TextView>(R.id.tvMatter).text = buildHighlightedText("跟进事项：", data.followMatter?:"")
                // The connector lines hide at the ends of the timeline: the first row drops its
                // top line, the last drops its bottom line, and a single row drops both.
                holder.findView<View>(R.id.lineTop).visibility = if(position == 0) View.GONE else View.VISIBLE

                holder.findView<View>(R.id.lineBottom).visibility = if(position == historyList.size - 1) View.GONE else View.VISIBLE
                val ivEdit = holder.findView<ImageView>(R.id.ivEdit)
                // Before history returns the status is -1, so no row is editable until then.
                ivEdit.visibility = if(preScreenStatus == 2) View.VISIBLE else View.GONE
                ivEdit.setOnClickListener {
                    showEditDialog(data)
                }
            }
        }
        binding.historyRecyclerView.adapter = mAdapter
    }

    /**
     * Colors only the content after the head. For a five-character head and three-character
     * content the span covers 5 to 8; empty content gives a zero-length span.
     */
    private fun buildHighlightedText(head: String, content: String): SpannableString {
        val spannableString = SpannableString(head + content)
        val start = head.length
        val end = start + content.length
        spannableString.setSpan(
            ForegroundColorSpan(getColor(R.color.black_33)),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }


    private fun bindListeners() {
        binding.rlFollowThings.setOnClickListener {
            showCheckTool()
        }
        binding.rlFollowTime.setOnClickListener {
            showDatePicker()
        }

        binding.tvBtnSave.setOnClickListener {
            // Focus is cleared before the fields are read for validation.
            binding.etFollowContent.clearFocus()
            closeMethod()
            // The tag holds the matter id as a String, set from history or the picker. A missing
            // tag or "" means none is chosen.
            val followMatterId = binding.tvFollowThings.tag as String? ?: ""
            val followDate = binding.tvFollowTime.text.toString()
            val followContent = binding.etFollowContent.text.toString().trim()
            if (followMatterId.isEmpty()) {
                ToastUtils.showToast("请选择当前跟进事项")
                return@setOnClickListener
            }
            // After a successful save the time text is reset to "请选择", so that placeholder counts
            // as no date chosen.
            if (followDate.isEmpty() || followDate == "请选择") {
                ToastUtils.showToast("请选择跟进时间")
                return@setOnClickListener
            }
            if (followContent.isEmpty()) {
                ToastUtils.showToast("请填写跟进内容")
                return@setOnClickListener
            }
            // The matter id is not passed; submitMatterChange reads the tag again itself.
            submitMatterChange(followDate, followContent)
        }
    }

    /**
     * Two requests in sequence: the matter is saved on the patient first, and the record is saved
     * only if that succeeds. A failure stops with a toast.
     */
    private fun submitMatterChange(followDate: String, followContent: String) {
        if (binding.tvFollowThings.tag != null) {
            val followMatter = binding.tvFollowThings.text.toString()
            val followMatterId = binding.tvFollowThings.tag as String
            val followMatterDesc = binding.etOtherDesc.text.toString().trim()

            // Matter id "99" is the one case that needs a non-empty etOtherDesc; other ids send
            // whatever is there, including empty.
            if (followMatterId == "99" && followMatterDesc.isEmpty()) {
                ToastUtils.showToast("请输入具体说明!")
                return
            }
            showDialogLoad()
            PatientMode.getInstance().loadBase(ApiClientHolder.apiService.saveFollowUpMatter(
                mutableMapOf("projectId" to Constants.UserCommon.projectBean?.id,
                    "patientId" to patientId,"followUpMatter" to followMatter,"followUpMatterId" to followMatterId,
                    "FollowUpMatterDesc" to followMatterDesc
                )
            ), object : ResponseCallback<Any> {
                override fun success(data: Any?) {
                    dismissDialogLoad()
                    // Relocks the picker for users without the adjust permission, now that a
                    // matter is set.
                    updateMatterViews(followMatter)
                    saveFollowUpRecord(followMatter, followMatterId, followDate, followContent)
                }

                override fun fail(msg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(msg)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
        } else {
            ToastUtils.showToast("请选择当前跟进事项")
        }
    }

    /**
     * With no matter yet, anyone may pick one. Once a matter exists, only a permission entry named
     * "预筛跟进事项调整" keeps it editable; a null permission list counts as none. INVISIBLE keeps the
     * arrow's space so the row does not shift.
     */
    private fun updateMatterViews(followMatter: String?) {
        val isAuth = PreScreenPermissionsHelper.permissionList?.any { it.mapName == "预筛跟进事项调整" } == true
        if (followMatter.isNullOrEmpty()) {
            binding.rlFollowThings.isClickable = true
            binding.etOtherDesc.isEnabled = true
            binding.tvFollowThings.setTextColor(resources.getColor(R.color.black_33, null))
            binding.ivArrow.visibility = View.VISIBLE
        }else {
            binding.rlFollowThings.isClickable = isAuth
            binding.etOtherDesc.isEnabled = isAuth
            binding.tvFollowThings.setTextColor(resources.getColor(if (isAuth) R.color.black_33 else R.color.black_99, null))
            binding.ivArrow.visibility = if (isAuth) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * A tap while the picker is showing dismisses it. Otherwise the data is set after show() each
     * time, so the latest optionList and matterOptions apply, which is empty if options have not
     * loaded yet.
     */
    private fun showCheckTool() {
        if (checkTool == null) {
            checkTool = CheckTool(this).apply {
                setCheckItemListener(object : CheckTool.ConfirmListener {
                    override fun clickItemPutData(list: List<Option>?) {
                        // Read before the tag is overwritten so the description is cleared only
                        // when the chosen id actually changes.
                        val oldMatterId = binding.tvFollowThings.tag as String?
                        list?.let {
                            matterOptions.clear()
                            matterOptions.addAll(it)
                        }
                        list?.getOrNull(0)?.let { option ->
                            binding.tvFollowThings.text = option.selectData
                            binding.tvFollowThings.tag = option.selectValue
                            // 选择的事项变化时，清空之前事项下的描述
                            if(option.selectValue != oldMatterId) binding.etOtherDesc.setText("")
                        }

                    }
                })
            }
        }

        if (checkTool?.isShowing == true) {
            checkTool?.dismiss()
        } else {
            checkTool?.apply {
                show()
                setTitleText("当前跟进事项")
                setModes(true, true)
                setSearchVisible(false)
                setOptionData(optionList, matterOptions)
            }
        }
    }

    /**
     * The picker is built once. Each tap passes the current text and calendar to updateSelection.
     */
    private fun showDatePicker() {
        if (dateDialog == null) {
            dateDialog = DateTimePicker(
                this, false, 10000001, null, false
            ).apply {
                setTimeSelectListener(object : DateTimePicker.TimeSelectListener {
                    override fun selectTime(time: String?) {
                        // A null time leaves empty text, which the save check rejects as no date.
                        binding.tvFollowTime.text = time ?: ""
                        parseSelectedDate(time)
                    }
                })
            }
        }
        dateDialog?.updateSelection(binding.tvFollowTime.text.toString().trim(), calendar)
    }

    /**
     * Only a yyyy-MM-dd prefix is needed, because SimpleDateFormat.parse(String) ignores text
     * after what it matches. Empty or unparsable input throws, is caught, and leaves calendar
     * unchanged.
     */
    @SuppressLint("SimpleDateFormat")
    fun parseSelectedDate(dateTime: String?) {
        try {
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd")
            val date = format.parse(dateTime?:"")
            calendar.time = date
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps each option's optionValue to the display text and optionKey to the id that ends up in
     * the tag. It runs without the loading dialog.
     */
    private fun loadMatterOptions() {
        PatientMode.getInstance().loadBase(ApiClientHolder.apiService.getPrescreenOptionList(
            mutableMapOf("optionType" to "3","projectId" to Constants.UserCommon.projectBean?.id)
        ), object : ResponseCallback<List<PreScreenOption>>{
            override fun success(data: List<PreScreenOption>?) {
                data?.forEach {
                    optionList.add(Option().apply {
                        selectData = it.optionValue
                        selectValue = it.optionKey

                    })
                }
            }

            override fun fail(msg: String?) {
                ToastUtils.showToast(msg)
            }

            override fun subDis(disposable: Disposable?) { addDisposables(disposable) }

        })
    }

    /**
     * Runs at init and after every save or delete, and each time it resets the form's matter and
     * description from the server.
     */
    private fun loadFollowUpHistory() {
        showDialogLoad()
        PatientMode.getInstance().loadBase(ApiClientHolder.apiService.getFollowUpHistory(
            mutableMapOf("patientId" to patientId,
                "projectId" to Constants.UserCommon.projectBean?.id)
        ), object : ResponseCallback<FollowUpHistoryDto> {
            @SuppressLint("NotifyDataSetChanged")
            override fun success(data: FollowUpHistoryDto?) {
                dismissDialogLoad()
                data?.let {

                    // 保存当前状态
                    preScreenStatus = it.preScreenStatus
                    // Overwrites any unsaved description text with the server value.
                    binding.etOtherDesc.setText(it.followMatterDesc?:"")
                    // Null or any other status keeps the form visible; the row edit icon
                    // separately needs status 2.
                    when(preScreenStatus){
                          3,6,7 ->{
                              binding.historyHead.visibility= View.GONE
                              // 修改为只看状态
                              binding.tvBtnSave.visibility= View.GONE
                          }else ->{
                            binding.historyHead.visibility= View.VISIBLE
                             binding.tvBtnSave.visibility= View.VISIBLE
                        }
                    }

                    // 更新跟进事项
                    binding.tvFollowThings.text = it.followMatter ?: "请选择"
                    // With no id the tag becomes "", which the save check treats as no matter
                    // chosen.
                    binding.tvFollowThings.tag = it.followMatterId ?: ""
                    matterOptions.clear()
                    // Seeded with a single option even when the server has no matter, so the
                    // picker starts from the server's choice.
                    matterOptions.add(Option().apply {
                        selectData = it.followMatter ?: ""
                        selectValue = it.followMatterId ?: ""
                    })
                    updateMatterViews(it.followMatter)

                    // 历史跟进记录
                    it.list?.let { list ->
                        historyList.clear()
                        historyList.addAll(list)
                        mAdapter.notifyDataSetChanged()
                    }
                }
                // Evaluated even when data is null, so it reflects whatever historyList holds now.
                emptyBinding.rlEmpty.visibility = if(historyList.isEmpty()) View.VISIBLE else View.GONE
            }

            override fun fail(msg: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(msg)
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }

        })
    }

    /**
     * Builds a fresh bottom-anchored dialog on every tap. The content is editable, while the date
     * is only displayed.
     */
    private fun showEditDialog(
        history: HistoryDto
    ) {
        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.edit_history_dialog, null)
        val dialog = Dialog(this)
        dialog.window?.let{ window ->
            window.setContentView(dialogView)
            val lp = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = lp
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.take_photo_anim)
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
        dialog.show()

        val etFollowContent = dialogView.findViewById<EditText>(R.id.etFollowContent)!!
        etFollowContent.setText(history.followUpSituation ?: "")

        val tvFollowDate = dialogView.findViewById<TextView>(R.id.tvFollowDate)!!
        tvFollowDate.text = history.followUpDate?.split(" ")?.getOrNull(0) ?: ""
        dialogView.findViewById<ImageView>(R.id.ivClose)!!.setOnClickListener { dialog.dismiss() }

        dialogView.findViewById<TextView>(R.id.tvDeleteBtn)!!.setOnClickListener {
            dialog.dismiss()
            closeMethod()
            // Deletes by the record's id at once, with no confirmation; the dialog is closed
            // before the request.
            deleteRecord(history.id)
        }

        dialogView.findViewById<TextView>(R.id.tvSaveBtn)!!.setOnClickListener {

            val content = etFollowContent.text.toString().trim()
            if(content.isEmpty()){
                ToastUtils.showToast("请输入跟进内容")
                return@setOnClickListener
            }
            // Trimmed input is compared with the stored text, so an unchanged entry is rejected
            // without a request.
            if(content == history.followUpSituation){
                ToastUtils.showToast("跟进内容未作修改，不予保存")
                return@setOnClickListener
            }

            dialog.dismiss()
            closeMethod()
            // Resends the record's own matter, date and id with the new content. The description
            // still comes from the main form's etOtherDesc inside saveFollowUpRecord.
            saveFollowUpRecord(
                followMatter = history.followMatter,
                followMatterId = history.followMatterId,
                followDate = history.followUpDate,
                followContent = content,
                followUpId = history.id.orEmpty(),
            )
        }
    }

    /**
     * followUpId defaults to empty for a record from the main form; the edit dialog passes the
     * existing id. On success only the time and content fields are reset, the matter stays, and
     * history is reloaded.
     */
    private fun saveFollowUpRecord(
        followMatter: String?,
        followMatterId: String?,
        followDate: String?,
        followContent: String?,
        followUpId: String = ""
    ) {
        showDialogLoad()
        // Always read from the main form, even when called from the edit dialog.
        val followMatterDesc = binding.etOtherDesc.text.toString().trim()
        PatientMode.getInstance().loadBase(ApiClientHolder.apiService.saveFollowUp(
            mutableMapOf("id" to followUpId,"projectId" to Constants.UserCommon.projectBean?.id,
                "patientId" to patientId, "userid" to Constants.UserCommon.userInfo?.userId,
                "followUpDate" to followDate,"followUpSituation" to followContent,"followUpMatter" to followMatter,
                "followUpMatterId" to followMatterId,
                "FollowUpMatterDesc" to followMatterDesc
            )
        ), object : ResponseCallback<Any> {
            override fun success(data: Any?) {
                dismissDialogLoad()
                binding.tvFollowTime.text = "请选择"
                binding.etFollowContent.setText("")
                loadFollowUpHistory()
            }

            override fun fail(msg: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(msg)
            }

            override fun subDis(disposable: Disposable?) { addDisposables(disposable) }

        })
    }

    /**
     * On failure the loader is hidden with no message; on success the history is reloaded.
     */
    private fun deleteRecord(
        followUpId: String?
    ) {
        showDialogLoad()
        PatientMode.getInstance().loadBase(ApiClientHolder.apiService.deleteFollowUp(
            mutableMapOf("id" to followUpId)
        ), object : ResponseCallback<Any> {
            override fun success(data: Any?) {
                dismissDialogLoad()
                loadFollowUpHistory()
            }

            override fun fail(msg: String?) {
                dismissDialogLoad()
            }

            override fun subDis(disposable: Disposable?) { addDisposables(disposable) }

        })
    }
}
