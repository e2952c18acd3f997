/*
 * Shows one form field that carries a query and lets the user act on it. It reads the field model,
 * question type, data JSON and OCR supplier from the launching intent, shows the field's current
 * value in a layout chosen by its input type, and builds one or two tabs of fragments from
 * FieldFragmentFactory. The question type picks the tabs: edit and response types get a handle
 * fragment plus history, while center and CRF types get history alone. For the response type, and
 * any type not otherwise matched, it also fetches the query thread from the API, inflates one card
 * per entry, and records reply IDs and a pageMode that other classes can read. questionMode must
 * be filled by initIntent before init runs, and binding must be bound by init before initEvent
 * sets listeners.
 */
package com.lordator.red.trail.ui.submit.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import io.reactivex.disposables.Disposable
import app.form.FormFieldHelper
import app.submit.FieldFragmentFactory
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.submission.QuestionDetailBean
import com.lordator.red.trail.bean.task.QuestionMode
import com.lordator.red.trail.databinding.ActivityFieldHandleBinding
import com.lordator.red.trail.databinding.LayoutQuestionReplyItemBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.base.fragment.BaseFragment
import com.lordator.red.trail.ui.submit.fragment.FieldHandleFragment
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class FieldHandleActivity : BaseActivity() {
    /**
     * Field model from the intent; it stays null when the extra is absent, so every later read
     * goes through a safe call.
     */
    private var questionMode: QuestionMode? = null
    /**
     * Selects the tab set and the history text behaviour; initIntent may replace the intent value
     * with QUESTION_TYPE_CENTER.
     */
    private var questionType: Int = 0
    private var dataJson: String? = null
    /**
     * Written only by loadQuestionReplies: the id of the last returned entry whose roleType is 1.
     */
    var modifyRecordId: String? = null
        private set
    /**
     * Holds the id of the last entry with roleType 2 or 3, whichever appears later in the returned
     * list.
     */
    var replyRecordId: String? = null
        private set
    private var ocrSupplier: Int = 0

    private var currentFragment: Fragment? = null
    private lateinit var binding: ActivityFieldHandleBinding
    /**
     * Starts at 1 and is recomputed after replies load: 4 when both a roleType 1 and a roleType 2
     * entry exist, 2 with only roleType 1, 3 with only roleType 2, otherwise left as it was. A
     * roleType 3 entry sets replyRecordId but never changes pageMode.
     */
    var pageMode = 1
        private set
    /**
     * Filled in setupTabs in the same order as the tab titles, so a tab position indexes straight
     * into this list; index 0 is shown first and is the save button's target.
     */
    val fragments = mutableListOf<BaseFragment>()
    override fun getLayoutId(): Int {
        return R.layout.activity_field_handle
    }

    fun bindView() {
        // Binds to the first child of the content frame, which is the root inflated from
        // getLayoutId, so it only works once the content view has been set.
        binding = ActivityFieldHandleBinding.bind((findViewById<ViewGroup>(android.R.id.content)!!).getChildAt(0))
    }

    override fun init() {
        // initViews has to run first because tab setup and value display both write into binding.
        initViews()
        setupTabsAndValues()
    }

    override fun initEvent() {
        binding.tvSaveData.setOnClickListener {
            // Uses the first fragment regardless of the selected tab; for center and CRF types
            // that is the history fragment, so the click does nothing.
            val fragment = fragments[0]
            if (fragment is FieldHandleFragment) {
                fragment.checkEditAndSave()
            }
        }
    }

    override fun initIntent() {
        intent.getSerializableExtra(EXTRA_QUESTION_MODE)?.let {
            // If the extra is missing, questionMode stays null and the page shows empty values.
            questionMode = it as QuestionMode
        }
        questionType = intent.getIntExtra(EXTRA_QUESTION_TYPE, 0)
        val columnName = questionMode?.columnName ?: ""
        // The column name overrides the passed type: a field named "research center" opened with
        // type 1 is treated as type 4, so it gets only the history tab.
        if (isHospitalDeptField(columnName)) {
            questionType = QUESTION_TYPE_CENTER
        }
        dataJson = intent.getStringExtra(EXTRA_DATA_JSON)
        ocrSupplier = intent.getIntExtra(EXTRA_OCR_SUPPLIER, 0)
    }

    fun isHospitalDeptField(name: String): Boolean {
        // Exact, case-sensitive match against fixed names; "Research Center" with a capital R
        // returns false.
        return when (name) {
            // 中文名称
            "医院科室", "研究中心", "中心名称", "中心编号", "医院科室医生" -> true
            // 英文名称
            "HosDept", "research center", "HosDeptDoctor", "center No" -> true
            else -> false
        }
    }

    /**
     * 拆分并显示图片值，最多显示三张
     */
    fun showImageValues(valueImg: String) {
        // Clears earlier thumbnails so a repeated call replaces them instead of appending.
        binding.llImgValue.removeAllViews()
        if (valueImg.contains(",")) {
            val images = valueImg.split(",")
            for ((index, img) in images.withIndex()) {
                // Only indexes 0 to 2 are added, so "a,b,c,d" shows a, b and c. A trailing comma
                // yields an empty last item, which is still passed to addImage if its index is
                // under 3.
                if (index <= 2) {
                    Utils.addImage(this, binding.llImgValue, img)
                }
            }
        } else {
            // With no comma, the whole string is treated as a single image.
            Utils.addImage(this, binding.llImgValue, valueImg)
        }
    }

    fun loadQuestionReplies() {
        // The loading dialog opened here is dismissed in both success and fail.
        showDialogLoad()
        val common = Constants.UserCommon
        val projectBean = common.projectBean
        // Uses the first role of the current project; if the list is missing or empty, a null role
        // id is sent.
        val roleBean = projectBean?.roleList?.getOrNull(0)

        // Every identifier comes from questionMode or the shared user state, and null values are
        // passed through unchanged.
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().loadQuestions(
                common.projectBean?.id,
                questionMode?.dataId,
                questionMode?.patientId,
                questionMode?.visitId,
                questionMode?.moduleId,
                questionMode?.columnId,
                questionMode?.rowId,
                roleBean?.id,
                questionMode?.questionId,
                common.userInfo?.userId
            ),
            object : ResponseCallback<List<QuestionDetailBean>> {
                @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
                override fun success(data: List<QuestionDetailBean>?) {
                    dismissDialogLoad()
                    // ==================== 处理质疑列表 ====================
                    binding.llQuestionContainer.removeAllViews()
                    var hasModifyRecord = false
                    var hasReplyRecord = false
                    // Null data leaves the container empty and keeps pageMode unchanged.
                    data?.forEach { questionReply ->
                        // 0. 加载项目
                        val inflate = LayoutInflater.from(this@FieldHandleActivity)
                            .inflate(R.layout.layout_question_reply_item, null)
                        val viewBinding = LayoutQuestionReplyItemBinding.bind(inflate)
                        // 1. 设置头部
                        viewBinding.let {
                            it.tvReplyRole.text = questionReply.roleTypeStr + "提出质疑"
                            it.tvReplyDate.text = questionReply.createTime ?: ""
                            it.tvReplyType.text = questionReply.questionTypeStr ?: ""
                            it.tvReplyDescription.text = questionReply.questionDes ?: ""

                            // 设置提示信息相关属性
                            // 有提示信息展示，否则隐藏
                            it.llTipsContainer.visibility =
                                if (questionReply.questionTips != null) View.VISIBLE else View.GONE
                            // 若有，则赋值
                            questionReply.questionTips?.let { tips ->
                                // 提示icon和描述
                                val requestManager = Glide.with(this@FieldHandleActivity)
                                requestManager.load(tips.icon)
                                    .into(viewBinding.ivTips)
                                viewBinding.tvTips.text = tips.desc ?: ""

                                // 设置文本颜色
                                tips.textColor?.let { colorStr ->
                                    if (colorStr.isNotEmpty()) {
                                        // The string must be a form Color.parseColor accepts, such
                                        // as "#FF8800".
                                        viewBinding.tvTips.setTextColor(Color.parseColor(colorStr))
                                    }
                                }

                                if (tips.bgColor?.isNotEmpty() == true) {
                                    // Tints the existing background in place, which requires the
                                    // item layout's background to be a GradientDrawable shape.
                                    viewBinding.llTipsContainer.background.let {
                                        (it as GradientDrawable).setColor(Color.parseColor(tips.bgColor))
                                        viewBinding.llTipsContainer.background = it
                                    }
                                }
                            }
                        }

                        // 2. 添加到容器中
                        binding.llQuestionContainer.addView(inflate)

                        // 3. 特殊标记（保存ID、判断状态）
                        when (questionReply.roleType) {
                            // The same record id fields are overwritten on each match, so the last
                            // matching entry in list order wins.
                            1 -> {
                                modifyRecordId = questionReply.id
                                hasModifyRecord = true
                            }

                            2 -> {
                                replyRecordId = questionReply.id
                                hasReplyRecord = true
                            }

                            3 -> {
                                replyRecordId = questionReply.id
                            }
                        }
                    }
                    // Example: entries with roleTypes [1, 3, 2] give hasModifyRecord and
                    // hasReplyRecord both true, so pageMode becomes 4 and replyRecordId is the
                    // roleType 2 entry's id.
                    pageMode = when {
                        hasModifyRecord && hasReplyRecord -> {
                            4
                        }

                        hasModifyRecord -> {
                            2
                        }

                        hasReplyRecord -> {
                            3
                        }

                        else -> {
                            pageMode
                        }
                    }
                }

                override fun fail(message: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(disposable: Disposable?) {
                    // Registered with the base class through addDisposables.
                    addDisposables(disposable!!)
                }
            })

    }

    /**
     * Adapter for the flow layout that inflates one tag view per string.
     */
    class FieldTagAdapter(list: MutableList<String>, private val activity: FieldHandleActivity) :
        TagAdapter<String>(list) {
        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            val view =
                LayoutInflater.from(activity)
                    .inflate(R.layout.flow_tag_item_layout, null)
            val tagTextView = view.findViewById<TextView>(R.id.tvTagValue)!!
            // A null item shows as an empty tag.
            tagTextView.text = t ?: ""
            return view
        }
    }

    /**
     * Compares the numeric field value with the reference bounds and shows the lower or higher
     * icon. It only ever makes the icon visible, so when no condition matches the icon keeps its
     * previous visibility.
     */
    fun updateRangeIndicator() {
        val refType = questionMode?.refType
        val columnValue = questionMode?.columnValue ?: ""
        val refLow = questionMode?.refLow ?: ""
        val refHigh = questionMode?.refHigh ?: ""

        try {
            // Parsed before any branch: an empty or non-numeric value throws
            // NumberFormatException, which the catch below absorbs, leaving the icon untouched.
            val columnNum = columnValue.toDouble()

            // 类型3：范围比较
            if (refType == "3" && columnValue.isNotEmpty() &&
                refLow.isNotEmpty() && refHigh.isNotEmpty()
            ) {
                val refLowNum = refLow.toDouble()
                val refHighNum = refHigh.toDouble()
                // Both checks are strict: with low 3.5 and high 5.5, a value of 2 gets the lower
                // icon, 6 gets the higher icon, and 3.5 or 5.5 gets neither.
                if (columnNum < refLowNum) {
                    binding.ivWarnTag?.run {
                        setImageResource(R.mipmap.lower_icon)
                        visibility = View.VISIBLE
                    }
                }
                if (columnNum > refHighNum) {
                    binding.ivWarnTag?.run {
                        setImageResource(R.mipmap.higher_icon)
                        visibility = View.VISIBLE
                    }
                }
            }

            // 类型1和2：单边比较（大于或大于等于）
            if (refType == "1" || refType == "2") {
                // An empty refLow throws here and lands in the catch.
                val refLowNum = refLow.toDouble()
                // Type 1 flags values at or below refLow, while type 2 flags only values strictly
                // below it; with refLow 10, a value of 10 is flagged under type 1 but not under
                // type 2.
                val isLower = (refType == "1" && columnNum <= refLowNum) ||
                        (refType == "2" && columnNum < refLowNum)

                if (isLower) {
                    binding.ivWarnTag?.run {
                        setImageResource(R.mipmap.lower_icon)
                        visibility = View.VISIBLE
                    }
                }
            }

            // 类型4和5：单边比较（小于或小于等于）
            if (refType == "4" || refType == "5") {
                val refHighNum = refHigh.toDouble()
                // Type 4 flags values at or above refHigh, while type 5 flags only values strictly
                // above it; with refHigh 8, a value of 8 is flagged only under type 4.
                val isHigher = (refType == "4" && columnNum >= refHighNum) ||
                        (refType == "5" && columnNum > refHighNum)

                if (isHigher) {
                    binding.ivWarnTag?.run {
                        setImageResource(R.mipmap.higher_icon)
                        visibility = View.VISIBLE
                    }
                }
            }
        } catch (e: Exception) {
            // 处理数字转换异常
            e.printStackTrace()
        }
    }

    fun setupTabsAndValues() {
        // Tabs are built before the value is shown.
        setupTabs()
        showQuestionValue()
    }

    @SuppressLint("CommitTransaction")
    fun setupTabs() {
        val list = ArrayList<String>()
        // Titles and fragments are added in matching order so a tab position maps to the right
        // fragment.
        when (questionType) {
            QUESTION_TYPE_EDIT -> {
                list.add(getString(R.string.modify))
                list.add(getString(R.string.history))
                fragments.add(
                    FieldFragmentFactory.newHandleFragment(
                        questionMode, questionType, dataJson, ocrSupplier
                    )
                )
                fragments.add(FieldFragmentFactory.newHistoryFragment(questionMode))
            }

            QUESTION_TYPE_RESPONSE -> {
                list.add(getString(R.string.respond_to_questions))
                list.add(getString(R.string.history))
                fragments.add(
                    FieldFragmentFactory.newHandleFragment(
                        questionMode, questionType, dataJson, ocrSupplier
                    )
                )
                fragments.add(FieldFragmentFactory.newHistoryFragment(questionMode))
            }

            // These types get a single history tab and no handle fragment, so the save button
            // stays hidden.
            QUESTION_TYPE_CENTER, QUESTION_TYPE_CRF -> {
                list.add(getString(R.string.history))
                fragments.add(FieldFragmentFactory.newHistoryFragment(questionMode))
            }
        }
        for (s in list) {
            binding.tabHandle.addTab(binding.tabHandle.newTab().setText(s))
        }
        val beginTransaction = supportFragmentManager.beginTransaction()
        // The first fragment is placed with replace; the others are added later on demand and
        // switched with hide and show, so their state survives tab changes.
        beginTransaction.replace(binding.container.id, fragments[0]).commit()
        currentFragment = fragments[0]
        if (currentFragment is FieldHandleFragment) {
            binding.tvSaveData.visibility = View.VISIBLE
        }
        // 切换Fragment操作
        binding.tabHandle.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0.
                val fragment = fragments[tab?.position ?: 0]
                if (fragment != currentFragment) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.hide(currentFragment!!)
                    // A fragment is added only the first time it is selected, since adding an
                    // already-added fragment throws IllegalStateException.
                    if (!fragment.isAdded) {
                        transaction.add(binding.container.id, fragment)
                    }
                    transaction.show(fragment)
                    transaction.commit()
                    currentFragment = fragment
                }
                // The save button follows whichever fragment is current, so it shows only for the
                // handle fragment.
                binding.tvSaveData.visibility = if (currentFragment is FieldHandleFragment) View.VISIBLE else View.GONE
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    /**
     * 质疑数据
     */
    @SuppressLint("SetTextI18n")
    fun showQuestionValue() {
        // 显示标题
        if (questionMode?.columnName?.isNotEmpty() == true) {
            // The title is overwritten only when the column name is non-empty.
            binding.tvTitleTwo?.text = questionMode?.columnName
        }
        // An empty image value falls back to columnValue, while a null one stays null and skips
        // the image branch.
        var columnValueImg = questionMode?.columnValueImg
        if (columnValueImg != null && columnValueImg.isEmpty()) {
            columnValueImg = questionMode?.columnValue
        }
        val isInputType71 = questionMode?.columnInputType == 71

        // Input type 71 shows a comma-separated value as tags; a value FormFieldHelper marks as
        // unusual, or "未填写", shows as plain text instead.
        if (isInputType71) {
            binding.tvValue.visibility = View.GONE
            binding.llImgValue.visibility = View.GONE
            binding.flowLayout.visibility = View.VISIBLE
            val columnValue = questionMode?.columnValue ?: ""
            if (FormFieldHelper.isUnNormalContentOrNone(columnValue) || questionMode?.columnValue == "未填写") {
                binding.tvValue.visibility = View.VISIBLE
                binding.tvValue.text = questionMode?.columnValue ?: ""
            } else {
                val split: MutableList<String> = ArrayList<String>()
                // For example, "A,B" becomes two tags, A and B.
                split.addAll(questionMode?.columnValue?.split(",") ?: emptyList())
                binding.flowLayout.adapter = FieldTagAdapter(split, this@FieldHandleActivity)
            }
            // 设置tag值
        } else if (questionMode?.columnInputType == 53) {// 录音input type= 53
            val audioValue =
                if (questionMode?.columnAudio.isNullOrEmpty()) questionMode?.columnValue?.ifEmpty { "未填写" } else questionMode?.columnAudio?.map { it.audioName }
                    ?.joinToString(",")
            binding.tvValue.visibility = View.VISIBLE
            binding.llImgValue.visibility = View.GONE
            // A null or empty result also falls back to "未填写".
            binding.tvValue?.text = if (audioValue.isNullOrEmpty()) "未填写" else audioValue
        } else if (!columnValueImg.isNullOrEmpty() && (questionMode?.columnInputType == 13 || questionMode?.columnInputType == 69)) {
            // 显示图片
            binding.llImgValue.visibility = View.VISIBLE
            // Input types 13 and 69 with a non-empty image value show thumbnails instead of text.
            binding.tvValue.visibility = View.GONE
            showImageValues(columnValueImg)
        } else {
            // Builds the value text, followed by a space and the formatted unit when a unit
            // exists.
            val builder = StringBuffer()
            builder.append(questionMode?.columnValue)

            val columnUnit = questionMode?.columnUnit
            if (!columnUnit.isNullOrEmpty()) {
                builder.append(" ")
                val unitContent = getString(R.string.unit_content_str)
                // The unit is inserted into the string resource template unit_content_str.
                val content = String.format(unitContent, columnUnit)
                builder.append(content)
            }

            val valueText = builder.toString()
            // A range like "1~5" with unit mg yields "1~5 <unit>", so the split puts the unit on
            // the second half; only the first two pieces are used, so "1~2~3" drops the 3.
            if (valueText.contains("~")) {
                // 范围
                val splitStr = valueText.split("~").toTypedArray()
                val firstRange = FormFieldHelper.formatDisplayValueNoColumn(splitStr[0])
                val secondRange = FormFieldHelper.formatDisplayValueNoColumn(splitStr[1])
                binding.tvValue?.text = "$firstRange~$secondRange"
            } else {
                val firstRange = FormFieldHelper.formatDisplayValueNoColumn(valueText)
                binding.tvValue?.text = firstRange
            }
            binding.tvValue.visibility = View.VISIBLE
            binding.llImgValue.visibility = View.GONE
        }
        // 多类型显示结束

        if (questionMode?.columnInputType == 70) {// 显示内容
            // Input type 70 adds the range and clinical blocks unless FormFieldHelper marks the
            // value as unusual.
            val columnValue = questionMode?.columnValue ?: ""
            if (!FormFieldHelper.isUnNormalContent(columnValue)) {
                binding.llRangeValueContainer.visibility = View.VISIBLE
                // Each sub-block is shown only when its flag equals exactly 1.
                binding.ctlRangeContainer?.visibility =
                    if (questionMode?.isHasRange == 1) View.VISIBLE else View.GONE
                binding.ctlClinicalContainer?.visibility =
                    if (questionMode?.isHasCM == 1) View.VISIBLE else View.GONE


                // 显示范围
                val refType = questionMode?.refType
                // A missing refType is handled like type 3: "low—high" when both bounds exist,
                // otherwise "未填写".
                if ((refType.isNullOrEmpty() || refType == "3")) {
                    if (!questionMode?.refLow.isNullOrEmpty() && !questionMode?.refHigh.isNullOrEmpty()) {
                        binding.tvRangeValue?.text =
                            "${questionMode?.refLow}—${questionMode?.refHigh}"
                    } else {
                        binding.tvRangeValue?.text = "未填写"
                    }
                }

                if (refType == "1" || refType == "2") {
                    val refLow = questionMode?.refLow
                    if (refLow.isNullOrEmpty()) {
                        binding.tvRangeValue?.text = "未填写"
                    } else {
                        // The prefix states the normal side, matching updateRangeIndicator: type 1
                        // flags values at or below refLow, so refLow "10" shows "＞10".
                        val prefix = if (refType == "1") "＞" else "≥ "
                        binding.tvRangeValue?.text = prefix + questionMode?.refLow
                    }
                }
                if (refType == "4" || refType == "5") {
                    val refHigh = questionMode?.refHigh
                    if (refHigh.isNullOrEmpty()) {
                        binding.tvRangeValue?.text = "未填写"
                    } else {
                        // Type 4 shows "＜" and type 5 shows "≤ " in front of refHigh.
                        val prefix = if (refType == "4") "＜" else "≤ "
                        binding.tvRangeValue?.text = prefix + questionMode?.refHigh
                    }
                }

                // 设置警示图标
                if (questionMode?.isHasRange == 0) {
                    // Only an isHasRange of exactly 0 hides the icon; any other value, including
                    // null, runs the comparison.
                    binding.ivWarnTag?.visibility = View.GONE
                } else {
                    updateRangeIndicator()
                }

                // 显示临检含义
                val clinicalMeaning = questionMode?.clinicalMeaning
                if (clinicalMeaning.isNullOrEmpty()) {
                    binding.tvClinicalValue?.text = "未填写"
                    binding.llClinicalExplainRemark?.visibility = View.GONE
                } else {
                    val clinical = FormFieldHelper.formatDisplayValueNoColumn(clinicalMeaning)
                    binding.tvClinicalValue?.let {
                        it.text = if (clinical.isEmpty()) "--" else clinical
                    }

                    // The remark row appears only when the code Utils.getClinicalCode returns is
                    // in the comma list isHasRemarkConfig and the clinical container is visible;
                    // for example, config "1,3" with code "3" shows it.
                    val clinicalCode = Utils.getClinicalCode(clinicalMeaning)
                    val isHasRemarkConfigList =
                        questionMode?.isHasRemarkConfig?.split(",")?.toList()
                    binding.llClinicalExplainRemark?.visibility =
                        if ((isHasRemarkConfigList?.contains(clinicalCode) == true) && binding.ctlClinicalContainer?.visibility == View.VISIBLE) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }


                    // A null cmDesc clears the text, and an empty one shows "未填写".
                    binding.tvExplainRemark?.text = when (questionMode?.cmDesc) {
                        null -> null
                        "" -> "未填写"
                        else -> questionMode?.cmDesc
                    }

                }
            }
        }

        // Type 4 shows the history text; the response type and any unmatched type load the query
        // thread instead.
        when (questionType) {
            QUESTION_TYPE_CRF, QUESTION_TYPE_EDIT -> {
                binding.tvHistoryText.visibility = View.GONE
            }

            QUESTION_TYPE_CENTER -> {
                binding.tvHistoryText.visibility = View.VISIBLE
            }

            else -> {
                // This is the only place replies are fetched, so they load once each time the
                // value is displayed.
                loadQuestionReplies()
                binding.tvHistoryText.visibility = View.GONE
            }
        }

        // 显示提示信息
        if (questionMode?.questionTips != null) {
            // Whenever tips exist, they take over the history text and make it visible, whatever
            // the question type.
            questionMode?.questionTips?.let { tips ->
                binding.tvHistoryText.visibility = View.VISIBLE
                binding.tvHistoryText.text = tips.desc

                // 解析颜色
                tips.textColor?.takeIf { it.isNotEmpty() }?.let { colorString ->
                    binding.tvHistoryText.setTextColor(Color.parseColor(colorString))
                }

                tips.bgColor?.takeIf { it.isNotEmpty() }?.let { bgColorString ->
                    binding.tvHistoryText.setBackgroundColor(Color.parseColor(bgColorString))
                }
            }
        } else {
            // Without tips the text is hidden even after type 4 set it visible above, so it ends
            // up visible only when tips exist.
            binding.tvHistoryText.visibility = View.GONE
        }
    }

    fun setupToolbar() {
        binding.rlTop.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        // The toolbar's own title is cleared so the layout's tvTitle shows the column name.
        binding.rlTop.toolbar.setTitle("")
        setSupportActionBar(binding.rlTop.toolbar)
        // This listener is set after setSupportActionBar, which installs its own navigation
        // handling.
        binding.rlTop.toolbar.setNavigationOnClickListener { finish() }
        val columnName = questionMode?.columnName
        if (!columnName.isNullOrEmpty()) {
            binding.rlTop.tvTitle?.text = columnName
        }
    }

    fun initViews() {
        bindView()
        setupToolbar()
    }

    companion object {
        /**
         * Extra keys shared by start and initIntent.
         */
        const val EXTRA_QUESTION_MODE = "question_mode"
        const val EXTRA_QUESTION_TYPE = "question_type"
        const val EXTRA_DATA_JSON = "data_json"
        const val EXTRA_OCR_SUPPLIER = "ocr_supplier"


        // 操作类型常量
        private const val QUESTION_TYPE_EDIT = 1
        private const val QUESTION_TYPE_RESPONSE = 2      // 回复质疑
        private const val QUESTION_TYPE_CENTER = 4            // 中心
        /**
         * CRF and EDIT both hide the history text, while CRF shares the history-only tab set with
         * CENTER.
         */
        private const val QUESTION_TYPE_CRF = 0

        fun start(
            activity: Activity?, questionMode: QuestionMode,
            type: Int, dataJson: String?, ocrSupplier: Int, resultCode: Int,
        ) {
            // A null activity means nothing is launched.
            activity?.run {
                val intent = Intent(activity, FieldHandleActivity::class.java)
                    .putExtra(EXTRA_QUESTION_MODE, questionMode)
                    .putExtra(EXTRA_QUESTION_TYPE, type)
                    .putExtra(EXTRA_DATA_JSON, dataJson)
                    .putExtra(EXTRA_OCR_SUPPLIER, ocrSupplier)
                // The resultCode argument is passed as the request code, so the caller's
                // onActivityResult receives it back.
                startActivityForResult(intent, resultCode)
            }
        }
    }
}
