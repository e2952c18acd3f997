/*
 * Builds the edit screen for one CTMS audit task: it loads the task's saved draft and the list of
 * audit types from the server, fills the form, and lets the user change the way, name, type,
 * count, date range and purpose. The type picker and the range calendar are bottom dialogs built
 * once in init and shown from the form's rows; both write back into the shared fields auditType,
 * planStartTime and planEndTime. Save sends the fields as a JSON draft, or simply closes when
 * nothing is filled. Submit checks each required field in order and then posts the plan with
 * isSubmit set. Every tap handler ignores a repeat within 300 ms, unless the view is Checkable.
 */
package com.lordator.red.trail.ui.main.task.activity

import com.haibin.calendarview.Calendar as b_2
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.callback2.TokenCallback
import app.callback2.ViewClickUtils
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.CTMSAuditTaskEditDetails
import com.lordator.red.trail.bean.CTMSAuditType
import com.lordator.red.trail.databinding.ActivityTaskCtmsSuperviseBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecyclerAdapter
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder
import com.lordator.red.trail.utils.BottomDialogView
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.haibin.calendarview.CalendarView
import com.google.gson.Gson
import io.reactivex.disposables.Disposable

/**
 * CTMS
 * 任务监查*/
class TaskCTMSSuperviseActivity : BaseActivity() {

    /**
     * Read from the intent extra "taskId", with 0 when the extra is missing; it is sent with the
     * detail load, the draft and the submission.
     */
    private var taskId = 0
    /**
     * Audit way code: radioOne sets 2 and radioTwo sets 1. It stays null until a radio is checked
     * by the user or by loadTaskDetail, and submit refuses a null value.
     */
    private var auditWay: Int? = null
    /**
     * Type code string taken from the server, either from the loaded detail or from the picked
     * CTMSAuditType.value, and null until one of them sets it.
     */
    private var auditType: String? = null
    private lateinit var chooseTypeDialog: BottomDialogView
    private lateinit var chooseTypeAdapter: BaseRecyclerAdapter<CTMSAuditType>
    private lateinit var chooseTypeList: MutableList<CTMSAuditType>
    private lateinit var calendarDialog: BottomDialogView

    /**
     * Day of the first tap in a range selection, kept until the second tap arrives so the two days
     * can be ordered.
     */
    private lateinit var firstCalendar: b_2

    /**
     * Start and end of the plan as date strings; the calendar writes them as year-MM-dd with
     * two-digit month and day, and an empty string means no range is chosen.
     */
    private var planStartTime = ""
    private var planEndTime = ""
    /**
     * Backup of the range taken when the calendar opens, so Cancel can restore it after the live
     * fields were cleared.
     */
    private var shownStartTime = ""
    private var shownEndTime = ""
    private var projectId = ""
    private var planId = ""
    private var hospitalId = ""
    private var hospitalName = ""
    /**
     * Status from the intent, with -1 when absent; it only decides whether the save button is
     * shown.
     */
    private var auditStatus = -1

    private lateinit var binding: ActivityTaskCtmsSuperviseBinding
    private lateinit var headBinding: LayoutHeadViewBinding

    override fun getLayoutId(): Int = R.layout.activity_task_ctms_supervise

    /**
     * Sets up the views and dialogs, then starts both network loads. The order matters: bindView
     * must run first because every later step uses binding or headBinding, and the adapter must
     * exist before the type dialog and loadChooseTypes touch it. hospitalName and auditStatus are
     * expected to be filled by initIntent before this runs.
     */
    override fun init() {

        bindView()
        initToolbar()
        initChooseTypeAdapter()
        initChooseTypeDialog()
        initCalendarDialog()

        // Any auditStatus other than 1 or 4, including the default -1, takes the GONE branch
        // below.
        binding.tvHospitalName.text = hospitalName
        //仅状态 1 和 4 显示保存按钮
        if (auditStatus == 1 || auditStatus == 4) binding.tvSave.visibility = View.VISIBLE else binding.tvSave.visibility = View.GONE

        loadChooseTypes()
        loadTaskDetail()
    }

    override fun initEvent() {
        super.initEvent()

        //选择类型
        binding.llChooseType.setOnClickListener(object : View.OnClickListener {
            //防止双击
            override fun onClick(v: View?) {
                // Same throttle as the other handlers: the last click time is stored per view in
                // ViewClickUtils, so a second tap within 300 ms of the stored time does nothing.
                val nowTime = System.currentTimeMillis()
                if (nowTime - ViewClickUtils.getLastClickTime(binding.llChooseType) > 300 || binding.llChooseType is Checkable) {
                    ViewClickUtils.setLastClickTime(binding.llChooseType, nowTime)
                    chooseTypeDialog.show(supportFragmentManager, "")
                }
            }
        })

        //时间选择
        binding.llChooseDate.setOnClickListener(object : View.OnClickListener {
            //防止双击
            override fun onClick(v: View?) {
                val nowTime = System.currentTimeMillis()
                if (nowTime - ViewClickUtils.getLastClickTime(binding.llChooseDate) > 300 || binding.llChooseDate is Checkable) {
                    ViewClickUtils.setLastClickTime(binding.llChooseDate, nowTime)
                    // Moves the current range into the backup and clears the live fields. Confirm
                    // therefore demands a fresh two-tap selection, and Cancel puts the backup
                    // back.
                    shownStartTime = planStartTime
                    shownEndTime = planEndTime
                    planStartTime = ""
                    planEndTime = ""
                    calendarDialog.show(supportFragmentManager, "")
                }
            }
        })

        //保存
        binding.tvSave.setOnClickListener(object : View.OnClickListener {
            //防止双击
            override fun onClick(v: View?) {
                val nowTime = System.currentTimeMillis()
                if (nowTime - ViewClickUtils.getLastClickTime(binding.tvSave) > 300 || binding.tvSave is Checkable) {
                    ViewClickUtils.setLastClickTime(binding.tvSave, nowTime)
                    // The count is parsed with toIntOrNull, so blank or non-numeric text becomes
                    // null rather than an error.
                    val auditName = binding.editAuditName.text?.toString() ?: ""
                    val auditCount = binding.editAuditCount.text?.toString()?.toIntOrNull()
                    val auditPurpose = binding.editAuditPurpose.text?.toString() ?: ""
                    // When every field is still empty, the screen closes without a request. The
                    // count only counts as filled while its row is visible. Unlike submit, these
                    // texts are not trimmed, so text made only of spaces is enough to send a
                    // draft.
                    if (auditWay == null && auditName.isEmpty() && auditType == null && (binding.llAuditCountContent.visibility != View.VISIBLE || auditCount == null) && planStartTime.isEmpty() && planEndTime.isEmpty() && auditPurpose.isEmpty()) {
                        finish()
                    } else {
                        saveDraft(auditName, auditCount, auditPurpose)
                    }
                }
            }
        })

        //提交
        binding.tvSubmit.setOnClickListener(object : View.OnClickListener {
            //防止双击
            override fun onClick(v: View?) {
                // Fields are checked in screen order: way, name, type, count, dates, purpose. The
                // first one that fails shows its toast and ends the click, so only one message
                // appears at a time.
                val nowTime = System.currentTimeMillis()
                if (nowTime - ViewClickUtils.getLastClickTime(binding.tvSubmit) > 300 || binding.tvSubmit is Checkable) {
                    ViewClickUtils.setLastClickTime(binding.tvSubmit, nowTime)
                    if (auditWay == null) {
                        ToastUtils.showToast("请选择监查方式")
                        return
                    }
                    val auditName = binding.editAuditName.text?.toString()?.trim() ?: ""
                    if (auditName.isEmpty()) {
                        ToastUtils.showToast("请输入监查名称")
                        return
                    }
                    if (auditType == null) {
                        ToastUtils.showToast("请选择监查类型")
                        return
                    }
                    val auditCount = binding.editAuditCount.text?.toString()?.toIntOrNull()
                    // A missing count blocks submit only while the count row is visible, which is
                    // when the type label is 常规访视; otherwise a null count is sent.
                    if (binding.llAuditCountContent.visibility == View.VISIBLE && auditCount == null) {
                        ToastUtils.showToast("请输入监查次数")
                        return
                    }
                    if (planStartTime.isEmpty() || planEndTime.isEmpty()) {
                        ToastUtils.showToast("请选择开始日期和结束日期")
                        return
                    }
                    val auditPurpose = binding.editAuditPurpose.text?.toString()?.trim() ?: ""
                    if (auditPurpose.isEmpty()) {
                        ToastUtils.showToast("请输入拜访目的")
                        return
                    }

                    submitAudit(auditName, auditCount, auditPurpose)
                }
            }
        })

        //监查方式选择
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId) {
                R.id.radioOne -> auditWay = 2
                R.id.radioTwo -> auditWay = 1
            }
        }
    }

    override fun initIntent() {
        // Missing string extras become empty strings, so the request maps never hold null for
        // these ids. The planId field is read from the "customId" extra.
        taskId = intent.getIntExtra("taskId", 0)
        projectId = intent.getStringExtra("projectId")?:""
        planId = intent.getStringExtra("customId")?:""
        hospitalId = intent.getStringExtra("hospitalId")?:""
        hospitalName = intent.getStringExtra("hospitalName")?:""
        auditStatus = intent.getIntExtra("auditStatus", -1)
    }

    /**
     * Fetches the saved detail for taskId and planId and copies it into the form. The loading
     * dialog is dismissed on both success and failure. A null bean leaves the form as it was.
     */
    private fun loadTaskDetail() {
        showDialogLoad()
        val params = mutableMapOf<String, Any>()
        params["taskId"] = taskId
        params["planId"] = planId
        PatientMode.getInstance().loadVideo(ApiClientHolder.apiClient.getTaskAuditEditDetails(params), object : TokenCallback<CTMSAuditTaskEditDetails> {
            override fun onSuccessWithToken(bean: CTMSAuditTaskEditDetails?, token: String?) {
                dismissDialogLoad()
                // Inside run the bean is the nearer receiver, so plain auditWay, auditType and
                // planStartTime here read the bean's values; the activity's fields are reached
                // only through this@TaskCTMSSuperviseActivity.
                bean?.run {
                    // Way 1 checks radioTwo and way 2 checks radioOne, the reverse of the
                    // listener's mapping, so a loaded value survives the round trip. Other values
                    // check nothing and leave the field null.
                    when(auditWay) {
                        1 -> binding.radioGroup.check(R.id.radioTwo)
                        2 -> binding.radioGroup.check(R.id.radioOne)
                    }
                    binding.editAuditName.setText(auditPlanName ?: "")
                    this@TaskCTMSSuperviseActivity.auditType = this.auditType
                    // Codes "1" to "8" map to fixed labels, and any other code shows an empty
                    // label. The activity field keeps the raw code either way.
                    binding.tvAuditType.text = when(auditType) {
                        "1" -> "筛选访视"
                        "2" -> "启动访视"
                        "3" -> "常规访视"
                        "4" -> "关闭访视"
                        "5" -> "CRA交接报告"
                        "6" -> "PM交接报告"
                        "7" -> "CTA交接报告"
                        "8" -> "沟通报告"
                        else -> ""
                    }
                    val tip = binding.tvAuditType.text.toString()
                    // The count rows depend on the label text, not on the code, so only code "3"
                    // shows them; a null auditTimes puts an empty string in the count box.
                    if (tip == "常规访视") {
                        binding.llAuditCountTitle.visibility = View.VISIBLE
                        binding.llAuditCountContent.visibility = View.VISIBLE
                        binding.editAuditCount.setText((auditTimes ?: "").toString())
                    } else {
                        binding.llAuditCountTitle.visibility = View.GONE
                        binding.llAuditCountContent.visibility = View.GONE
                    }
                    // The dates pass through TimeUtils.dateFormat before they are stored, and the
                    // stored values fill the label, so the label and the later requests use the
                    // same strings.
                    this@TaskCTMSSuperviseActivity.planStartTime = TimeUtils.dateFormat(this.planStartTime ?: "")
                    this@TaskCTMSSuperviseActivity.planEndTime = TimeUtils.dateFormat(this.planEndTime ?: "")
                    binding.tvTimeSlot.text = "${this@TaskCTMSSuperviseActivity.planStartTime}   ~   ${this@TaskCTMSSuperviseActivity.planEndTime}"

                    binding.editAuditPurpose.setText(purpose ?: "")
                }
            }

            override fun fail(error: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(error)
            }

            // Hands the request's Disposable to the base activity, which keeps it with its other
            // subscriptions.
            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }

    /**
     * Replaces the picker's list with the server's types and redraws the adapter. The list is
     * cleared before the null check, so a null result leaves the picker empty. A failure only
     * shows a toast and keeps the old list.
     */
    private fun loadChooseTypes() {
        PatientMode.getInstance().loadVideo(ApiClientHolder.apiClient.getAuditTypes(), object: TokenCallback<List<CTMSAuditType>> {
            override fun onSuccessWithToken(bean: List<CTMSAuditType>?, token: String?) {
                chooseTypeList.clear()
                bean?.run {
                    chooseTypeList.addAll(this)
                }
                chooseTypeAdapter.notifyDataSetChanged()
            }

            override fun fail(error: String?) {
                ToastUtils.showToast(error)
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }

        })
    }

    /**
     * Adapter position of the picked type. It stays -1 until a row is tapped, because
     * loadTaskDetail never sets it, so no row shows a check mark before then.
     */
    var chooseTypeIndex = -1

    private fun initChooseTypeAdapter() {
        chooseTypeList = mutableListOf()
        chooseTypeAdapter = object : BaseRecyclerAdapter<CTMSAuditType>(this, chooseTypeList, R.layout.item_task_single_choose_list) {
            // Styles each row by its position. For three items, row 0 gets the rounded top and a
            // divider, row 2 the rounded bottom and no divider, and row 1 a plain white
            // background. A list with one item matches the 0 branch first, so its only row gets
            // the top style and keeps its divider.
            override fun onBind(holder: BaseRcvHolder, t: CTMSAuditType, position: Int) {
                val itemTvLine = holder.findView<TextView>(R.id.tvLine)
                val itemIvCheck = holder.findView<ImageView>(R.id.ivCheck)
                val itemText = holder.findView<TextView>(R.id.tvTitle)
                itemText.text = t.text ?: ""

                //  选中状态
                if (chooseTypeIndex == position) {
                    itemIvCheck.visibility = View.VISIBLE
                } else {
                    itemIvCheck.visibility = View.GONE
                }

                //背景样式跟分割线
                when(position) {
                    0 -> {
                        //0 -> 第一条记录，顶部圆角，显示分割线
                        holder.itemView.setBackgroundResource(R.drawable.bg_white_top_8radius)
                        itemTvLine.visibility = View.VISIBLE
                    }
                    chooseTypeList.lastIndex -> {
                        //chooseTypeList.lastIndex -> 最后一条记录，底部圆角，没有分割线
                        holder.itemView.setBackgroundResource(R.drawable.bg_white_bottom_8radius)
                        itemTvLine.visibility = View.GONE
                    }
                    else -> {
                        //普通样式带分割线
                        itemTvLine.visibility = View.VISIBLE
                        holder.itemView.setBackgroundColor(ContextCompat.getColor(this@TaskCTMSSuperviseActivity, R.color.white))
                    }
                }

                // A fresh listener is attached on each bind, so it always captures the current t
                // and position.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    //防止双击的实现方法1
                    override fun onClick(v: View?) {
                        val nowTime = System.currentTimeMillis()
                        if (nowTime - ViewClickUtils.getLastClickTime(holder.itemView) > 300 || holder.itemView is Checkable) {
                            ViewClickUtils.setLastClickTime(holder.itemView, nowTime)
                            // Updates the label, the stored index and the type code together, then
                            // sets the count rows by the same label test used in loadTaskDetail.
                            // The count text itself is left untouched.
                            binding.tvAuditType.text =  t.text ?: ""
                            chooseTypeIndex = position
                            chooseTypeDialog.dismiss()
                            auditType = t.value

                            val tip = binding.tvAuditType.text.toString()
                            if (tip == "常规访视") {
                                binding.llAuditCountTitle.visibility = View.VISIBLE
                                binding.llAuditCountContent.visibility = View.VISIBLE
                            } else {
                                binding.llAuditCountTitle.visibility = View.GONE
                                binding.llAuditCountContent.visibility = View.GONE
                            }
                        }
                    }


                })
            }
        }

    }

    /**
     * Builds the type dialog only once. Its layout callback attaches the shared chooseTypeAdapter
     * to the dialog's RecyclerView and wires the close icon. The dialog is marked not cancelable,
     * so the code closes it by tapping a row or the close icon.
     */
    private fun initChooseTypeDialog() {
        if (!::chooseTypeDialog.isInitialized) chooseTypeDialog = BottomDialogView (R.layout.dialog_choose_type_layout, object : BottomDialogView.LayoutViewListener {
            override fun layoutView(view: View) {
                val ivClose = view.findViewById<ImageView>(R.id.ivClose)!!
                val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)!!

                recyclerView.adapter = chooseTypeAdapter

                ivClose.setOnClickListener(object : View.OnClickListener {
                    //防止双击的实现方法1
                    override fun onClick(v: View?) {
                        val nowTime = System.currentTimeMillis()
                        if (nowTime - ViewClickUtils.getLastClickTime(ivClose) > 300 || ivClose is Checkable) {
                            ViewClickUtils.setLastClickTime(ivClose, nowTime)
                            chooseTypeDialog.dismiss()
                        }
                    }
                })
            }

        }, 0.5f)
        chooseTypeDialog.isCancelable = false
    }

    /**
     * Wraps all form values in one map, turns it into a JSON string with Gson, and sends it as
     * "jsonData" beside taskId. Null values such as an unchosen type or way go into the map as
     * they are. On success the screen shows a toast and closes; on failure it stays open with the
     * error toast.
     */
    private fun saveDraft(auditName: String, auditCount: Int? = null, auditPurpose: String) {
        val jsonData = mutableMapOf<String, Any?>()
        jsonData["taskId"] = taskId
        jsonData["planId"] = planId
        jsonData["projectId"] = projectId
        jsonData["hospitalId"] = hospitalId
        jsonData["auditType"] = auditType
        jsonData["auditTimes"] = auditCount
        jsonData["planName"] = auditName
        jsonData["auditWay"] = auditWay
        jsonData["planStartTime"] = planStartTime
        jsonData["planEndTime"] = planEndTime
        jsonData["purpose"] = auditPurpose

        val params = mutableMapOf<String, Any>()
        params["taskId"] = taskId
        params["jsonData"] = Gson().toJson(jsonData)
        showDialogLoad()
        PatientMode.getInstance().loadVideo(ApiClientHolder.apiClient.saveCtmsJsonData(params), object : TokenCallback<Any> {
            override fun onSuccessWithToken(bean: Any?, token: String?) {
                dismissDialogLoad()
                ToastUtils.showToast("保存成功")
                finish()
            }

            override fun fail(error: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(error)
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }

    /**
     * Builds the range calendar dialog once. The year and month buttons move the view, the range
     * listener fills planStartTime and planEndTime, Confirm accepts them and Cancel restores the
     * backup taken when the dialog opened. Like the type dialog, it is marked not cancelable.
     */
    private fun initCalendarDialog() {
        if (!::calendarDialog.isInitialized) calendarDialog = BottomDialogView (R.layout.calendar_range_dialog_layout, object : BottomDialogView.LayoutViewListener {
            @SuppressLint("SetTextI18n")
            override fun layoutView(view: View) {
                val calendar = view.findViewById<CalendarView>(R.id.calendarView)!!
                val txtMonth = view.findViewById<TextView>(R.id.tv_date)!!
                val ivPreMonth = view.findViewById<ImageView>(R.id.iv_pre_month)!!
                val ivNextMonth = view.findViewById<ImageView>(R.id.iv_next_month)!!
                val ivPreYear = view.findViewById<ImageView>(R.id.iv_pre_year)!!
                val ivNextYear = view.findViewById<ImageView>(R.id.iv_next_year)!!
                val tvCancel = view.findViewById<TextView>(R.id.tvCancel)!!
                val tvConfirm = view.findViewById<TextView>(R.id.tvConfirm)!!

                // Local copies of the shown month. The month-change listener keeps them current,
                // so the year buttons jump from the month on screen and not from today.
                var year = calendar.curYear
                var month = calendar.curMonth

                calendar.setOnMonthChangeListener { mYear, mMonth ->
                    txtMonth.text = "${mYear}年${mMonth}月"
                    month = mMonth
                    year = mYear
                }
                txtMonth.text = "${calendar.curYear}" + "年" + "${calendar.curMonth}" + "月"
                ivPreMonth.setOnClickListener(object : View.OnClickListener {
                    //防止双击的实现方法1
                    override fun onClick(v: View?) {
                        val nowTime = System.currentTimeMillis()
                        if (nowTime - ViewClickUtils.getLastClickTime(ivPreMonth) > 300 || ivPreMonth is Checkable) {
                            ViewClickUtils.setLastClickTime(ivPreMonth, nowTime)
                            calendar.scrollToPre()
                        }
                    }

                })
                ivNextMonth.setOnClickListener(object : View.OnClickListener {
                    //防止双击的实现方法1
                    override fun onClick(v: View?) {
                        val nowTime = System.currentTimeMillis()
                        if (nowTime - ViewClickUtils.getLastClickTime(ivNextMonth) > 300 || ivNextMonth is Checkable) {
                            ViewClickUtils.setLastClickTime(ivNextMonth, nowTime)
                            calendar.scrollToNext()
                        }
                    }

                })
                ivPreYear.setOnClickListener(object : View.OnClickListener {
                    //防止双击的实现方法1
                    override fun onClick(v: View?) {
                        val nowTime = System.currentTimeMillis()
                        if (nowTime - ViewClickUtils.getLastClickTime(ivPreYear) > 300 || ivPreYear is Checkable) {
                            ViewClickUtils.setLastClickTime(ivPreYear, nowTime)
                            // Goes to day 1 of the same month one year back. For example, while
                            // month 5 of some year is shown, this scrolls to month 5 of the year
                            // before.
                            year--
                            calendar.scrollToCalendar(year, month, 1)
                        }
                    }

                })
                ivNextYear.setOnClickListener(object : View.OnClickListener {
                    //防止双击的实现方法1
                    override fun onClick(v: View?) {
                        val nowTime = System.currentTimeMillis()
                        if (nowTime - ViewClickUtils.getLastClickTime(ivNextYear) > 300 || ivNextYear is Checkable) {
                            ViewClickUtils.setLastClickTime(ivNextYear, nowTime)
                            year++
                            calendar.scrollToCalendar(year, month, 1)
                        }
                    }

                })

                tvCancel.setOnClickListener(object : View.OnClickListener {
                    //防止双击的实现方法1
                    override fun onClick(v: View?) {
                        val nowTime = System.currentTimeMillis()
                        if (nowTime - ViewClickUtils.getLastClickTime(tvCancel) > 300 || tvCancel is Checkable) {
                            ViewClickUtils.setLastClickTime(tvCancel, nowTime)
                            // Restores the range that existed before the dialog opened, since
                            // opening it cleared the live fields.
                            planStartTime = shownStartTime
                            planEndTime = shownEndTime
                            calendarDialog.dismiss()
                        }
                    }

                })

                tvConfirm.setOnClickListener(object : View.OnClickListener {
                    //防止双击的实现方法1
                    override fun onClick(v: View?) {
                        val nowTime = System.currentTimeMillis()
                        if (nowTime - ViewClickUtils.getLastClickTime(tvConfirm) > 300 || tvConfirm is Checkable) {
                            ViewClickUtils.setLastClickTime(tvConfirm, nowTime)

                            // Both ends are empty until a valid second tap. Tapping the same day
                            // twice leaves them empty, so Confirm shows this toast.
                            if (planStartTime.isEmpty() || planEndTime.isEmpty()) {
                                ToastUtils.showToast("请选择起止日期")
                                return
                            }

                            binding.tvTimeSlot.text = "$planStartTime  ~  $planEndTime"
                            calendarDialog.dismiss()
                        }
                    }
                })


                calendar.setOnCalendarRangeSelectListener(object : CalendarView.OnCalendarRangeSelectListener {

                    override fun onCalendarSelectOutOfRange(calendar: b_2?) {

                    }

                    // The first tap only stores the day. The second tap compares it with the first
                    // and writes the earlier day as start and the later as end. Month and day get
                    // a leading zero below 10, so month 3 day 7 becomes 03-07 and month 11 day 20
                    // stays 11-20. When the two taps fall on the same day, compareTo gives 0 and
                    // neither field is set.
                    override fun onCalendarRangeSelect(calendar: b_2?, isEnd: Boolean) {
                        if (!isEnd) {
                            firstCalendar = calendar!!
                        } else {
                            val result = calendar!!.compareTo(firstCalendar)
                            if (result < 0) {
                                planStartTime = "${calendar.year}-" + "${if (calendar.month < 10) "0" + calendar.month else calendar.month}" + "-" + "${if (calendar.day < 10) "0" + calendar.day else calendar.day}"
                                planEndTime = "${firstCalendar.year}-" + "${if (firstCalendar.month < 10) "0" + firstCalendar.month else firstCalendar.month}" + "-" + "${if (firstCalendar.day < 10) "0" + firstCalendar.day else firstCalendar.day}"
                            }
                            if (result > 0) {
                                planStartTime = "${firstCalendar.year}-" + "${if (firstCalendar.month < 10) "0" + firstCalendar.month else firstCalendar.month}" + "-" + "${if (firstCalendar.day < 10) "0" + firstCalendar.day else firstCalendar.day}"
                                planEndTime = "${calendar.year}-" + "${if (calendar.month < 10) "0" + calendar.month else calendar.month}" + "-" + "${if (calendar.day < 10) "0" + calendar.day else calendar.day}"
                            }
                        }
                    }

                    override fun onSelectOutOfRange(calendar: b_2?, isOutOfMinRange: Boolean) {

                    }

                })
            }
        }, 0.8f)
        calendarDialog.isCancelable = false
    }

    /**
     * The toolbar title is blanked and the page title is put in the head layout's own tvTitle; the
     * back arrow closes the screen without saving.
     */
    private fun initToolbar() {
        //标题
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.tvTitle.text = "任务监查"
        headBinding.toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * Binds the form to the first child of the content frame, then binds the head layout to the
     * toolbar's parent. The head layout's root must therefore be the toolbar's direct parent.
     */
    private fun bindView() {
        val view = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityTaskCtmsSuperviseBinding.bind(view)
        val headView = view.findViewById<View>(R.id.toolbar)!!
        headBinding = LayoutHeadViewBinding.bind(headView.parent as View)
    }

    /**
     * Sends the same fields as saveDraft, but as a plain map passed to saveAuditPlan rather than a
     * JSON string, with isSubmit set to true. It is only reached after the submit checks pass, so
     * way, type, name, dates and purpose are filled, while the count may still be null when its
     * row is hidden.
     */
    private fun submitAudit(auditName: String, auditCount: Int? = null, auditPurpose: String) {
        val data = mutableMapOf<String, Any?>()
        data["taskId"] = taskId
        data["planId"] = planId
        data["projectId"] = projectId
        data["hospitalId"] = hospitalId
        data["auditType"] = auditType
        data["auditTimes"] = auditCount
        data["planName"] = auditName
        data["auditWay"] = auditWay
        data["planStartTime"] = planStartTime
        data["planEndTime"] = planEndTime
        data["purpose"] = auditPurpose
        data["isSubmit"] = true

        showDialogLoad()
        PatientMode.getInstance().loadVideo(ApiClientHolder.apiClient.saveAuditPlan(data), object : TokenCallback<Any> {
            override fun onSuccessWithToken(bean: Any?, token: String?) {
                dismissDialogLoad()
                ToastUtils.showToast("保存成功")
                finish()
            }

            override fun fail(error: String?) {
                dismissDialogLoad()
                ToastUtils.showToast(error)
            }

            override fun subDis(disposable: Disposable?) {
                addDisposables(disposable)
            }
        })
    }
}
