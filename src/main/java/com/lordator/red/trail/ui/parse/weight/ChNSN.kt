/*
 * Presents one form field as two text inputs joined by a middle label and a unit label, plus an
 * optional horizontal row of status options (NA, ND, UK, UC) opened from a pull icon. The type
 * field picks one of four modes: a plain pair, year/month, hour/minute or age/month. That mode
 * decides the separator, the validation, how getValue encodes the inputs and how setValue splits a
 * stored value back into them. setData loads the options and input filters from the ViewColumn,
 * and setValue fills the inputs and re-checks any stored option. Picking an option copies its text
 * into both inputs and locks them.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.ui.parse.base.BaseTextView
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import app.form.FormFieldHelper
import app.form2.FormViewUtils
import app.validate.ColumnValueHelper

/**
 * 数字input+数字input
 *
 */
@SuppressLint("ViewConstructor")
class ChNSN(context:  Context ) : BaseTextView(context), BaseRecAdapter.ItemClickListener, View.OnClickListener {
    /**
     * Horizontal list of status options. It stays GONE until the pull icon is clicked, or until
     * setValue finds a stored option.
     */
    private var optionList: RecyclerView? = null
    private var ivPull: ImageView? = null
    /**
     * Middle label between the two inputs. buildDisplayText puts its text between the two values,
     * or "/" when it is empty.
     */
    private var tvXg: TextView? = null
    private var tvChange: TextView? = null
    private var adapter: CheckOptionAdapter? = null
    /**
     * A value of 27 switches buildDisplayText to the spaced format and makes getValue send an
     * empty unit. Any other value keeps the plain format and the unit.
     */
    private var change = 0
    /**
     * Mode selector, defaulting to TYPE_PAIR. It must be set before setValue or getValue runs,
     * because both branch on it.
     */
    private var type = TYPE_PAIR
    /**
     * Starts true while the option list is hidden. A click on the pull icon while this is true
     * shows the list and sets it false; the next click hides the list again.
     */
    private var expanded = true




    /**
     * setEdData splits on this. The three timed modes use "-" to match the output of removeUnits,
     * and the pair mode uses "," to match the "first,second" form that getValue writes.
     */
    private fun getSeparator(): String {
        return when (type) {
            TYPE_YEAR_MONTH, TYPE_HOUR_MIN, TYPE_AGE_MONTH -> "-"
            TYPE_PAIR -> ","
            else -> ","
        }
    }

    private fun setEdData(value: String) {
        // With the separator present, split always yields at least two parts. Only the first two
        // are used: "1-2-3" fills 1 and 2, "5-" fills 5 and leaves the second input empty, and
        // "-5" leaves the first empty.
        if (value.contains(getSeparator())) {
            val list = value.split(getSeparator()).toTypedArray()
            if (list.size == 1) {
                val tx = list[0]
                etContent1?.setText(tx)
                if (ColumnValueHelper.isUnnormalTextExact(tx)) {
                    etContent2?.setText(tx)
                }
            } else if (list.size >= 2) {
                val firstText = list[0]
                val secondText = list[1]
                etContent1?.setText(firstText)
                etContent2?.setText(secondText)
            }
        } else {
            // With no separator, the whole value goes into the first input. It is copied into the
            // second input only when it is an exact special text and the option list has entries.
            etContent1?.setText(value)
            if (ColumnValueHelper.isUnnormalTextExact(value)) {
                if ((adapter?.data?.size ?: 0) > 0) {
                    etContent2?.setText(value)
                }
            }

        }
    }

    /**
     * Creating the adapter here means loadOptions, containsOption and setValue find a non-null
     * adapter afterwards. Before this runs, their adapter calls do nothing.
     */
    override fun initViews() {
        setupRecycler()
    }

    fun loadOptions() {
        // Flags are read in the fixed order NA, ND, UK, UC. A flag adds its option only when it
        // equals 1, so a null or 0 flag is skipped.
        if (viewColumn == null) return
        // 构造状态选项集合
        val statusOptions: MutableList<OptionStateBean> = java.util.ArrayList()
        if (viewColumn!!.na != null && viewColumn!!.na == 1) {
            statusOptions.add(OptionStateBean("NA"))
        }
        if (viewColumn!!.nd != null && viewColumn!!.nd == 1) {
            statusOptions.add(OptionStateBean("ND"))
        }
        if (viewColumn!!.uk != null && viewColumn!!.uk == 1) {
            statusOptions.add(OptionStateBean("UK"))
        }
        if (viewColumn!!.uc != null && viewColumn!!.uc == 1) {
            statusOptions.add(OptionStateBean("UC"))
        }
        // 控制展开图标显示
        if (statusOptions.isNotEmpty()) {
            ivPull?.visibility = VISIBLE
            optionList?.visibility = GONE
            adapter?.setData(statusOptions)
        } else {
            ivPull?.visibility = GONE
            optionList?.visibility = GONE
        }
    }

    /**
     * Only warns by toast and never blocks or clears input. It applies only to columnInputType 45
     * in the year/month or age/month mode.
     */
    fun checkRange() {
        if (viewColumn == null) return
        val firstText: String =
            etContent1?.text?.toString()?.trim() ?: ""
        val secondText: String =
            etContent2?.text?.toString()?.trim() ?: ""
        if (viewColumn!!.columnInputType == 45) {
            if (type == TYPE_YEAR_MONTH || type == TYPE_AGE_MONTH) {
                try {
                    // An empty or non-numeric first input throws here. The catch below then skips
                    // the month check, so "" and "15" gives no toast.
                    if (firstText.toInt() > 100) {
                        ToastUtils.showToast(if (type == TYPE_YEAR_MONTH) "年份不能大于100" else "岁不能大于100")
                    }
                    if (secondText.toInt() > 12) {
                        ToastUtils.showToast("月份不能大于12")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * The `as` casts throw if the layout from getLayoutId lacks one of these ids. Several targets
     * here are fields of BaseTextView.
     */
    override fun bindViews(view: View) {
        optionList = view.findViewById<View>(R.id.rv_group) as RecyclerView
        ivPull = view.findViewById<View>(R.id.iv_pull) as ImageView
        tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
        tvUnit = view.findViewById<View>(R.id.tv_unit) as TextView
        tvXg = view.findViewById<View>(R.id.tv_xg) as TextView
        tvChange = view.findViewById<View>(R.id.tv_change) as TextView
        etContent1 = view.findViewById(R.id.et_content1)
        etContent2 = view.findViewById(R.id.et_content2)
        llItem = view.findViewById<View>(R.id.ll_item) as LinearLayout
        tvWarnValue = view.findViewById<View>(R.id.tv_warning) as TextView
        tvWarnValueFont = view.findViewById<View>(R.id.tv_warn_tv) as TextView
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
        llWarningContainer = view.findViewById(R.id.llWarningContainer)
    }

    /**
     * The default format gives "120/80" for 120 and 80 when tvXg is empty. When change is 27 the
     * result is first, tvXg, "  /  ", second, then the unit label's text.
     */
    fun buildDisplayText(firstText: String, secondText: String): String {
        var xgText = tvXg?.text?.let { text ->
            if (text.isEmpty()) "/" else text.toString().trim()
        } ?: "/"

        // 根据条件构建不同的拼接字符串
        return if (change == 27) {
            // 使用空格拼接
            "$firstText$xgText  /  $secondText${tvUnit?.text}"
        } else {
            // 默认拼接
            "$firstText$xgText$secondText"
        }
    }

    fun setupRecycler() {
        // 设置RecyclerView的布局管理器为水平方向
        val horizontal: RecyclerView.LayoutManager = LinearLayoutManager(context)
        // LinearLayoutManager is always created above, so this check always passes and the list is
        // always horizontal.
        if (horizontal is LinearLayoutManager) {
            horizontal.orientation = LinearLayoutManager.HORIZONTAL
        }
        optionList?.layoutManager = horizontal

        // 初始化适配器并设置数据源
        adapter = CheckOptionAdapter()
        // Registering this view means option taps arrive in onItemClick.
        adapter!!.setItemClickListenerNonNull(this)

        // 设置RecyclerView的适配器
        optionList?.adapter = adapter
    }

    /**
     * 校验岁（0-100）和月（0-12）的输入，空值不校验
     * @return true：校验通过；false：超出范围或不是数字
     */
    fun isAgeMonthValid(): Boolean {
        // Empty inputs count as 0, so "" and "" passes. A value too large for Int, such as
        // "99999999999", throws NumberFormatException and yields false.
        val firstText: String =
            etContent1?.text?.toString()?.trim() ?: ""
        val secondText: String =
            etContent2?.text?.toString()?.trim() ?: ""

        // 解析输入数值
        return try {
            // 岁:0-100 月: 0-12
            // 分别校验岁和月的值（空则默认0）
            val ageValue: Int = if (firstText.isEmpty()) 0 else firstText.toInt()
            val monthValue: Int = if (secondText.isEmpty()) 0 else secondText.toInt()
            ageValue in 0..100 && monthValue in 0..12
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            // 输入非数字时，校验失败
            false
        }
    }


    // 辅助方法：检测输入框是否全为空
    fun isAllEmpty(): Boolean {
        // 输入框不存在时视为空
        if (etContent1 == null || etContent2 == null) {
            // A missing input view counts as empty, so canEdit returns true at its first check.
            return true
        }

        // 获取两个输入框的文本，trim() 去空格
        val firstText: String =
            etContent1?.text.toString().trim()
        val secondText: String =
            etContent2?.text.toString().trim()

        // 两个文本都为空 才返回 true
        return firstText.isEmpty() && secondText.isEmpty()
    }

    /**
     * Matches only by exact string equality against each option's optionStr. An option with a null
     * or empty optionStr never matches, so containsOption("") is false.
     */
    fun containsOption(otherStr: String): Boolean {
        val dataList: MutableList<OptionStateBean>? = adapter?.data

        // 判空：若集合为null/空，直接返回false
        if (dataList.isNullOrEmpty()) {
            return false
        }

        // 遍历集合做匹配
        for (i in dataList.indices) {
            val stateBean: OptionStateBean? = dataList[i]
            // 双重判空：①stateBean本身 ②optionStr非空 ③匹配otherStr
            if (stateBean != null && !stateBean.optionStr.isNullOrEmpty() && stateBean.optionStr == otherStr) {
                return true
            }
        }

        // 遍历完所有数据未找到，返回false
        return false
    }

    /**
     * 校验时（≥0）和分（0-59）的输入，空值不校验
     * @return true：校验通过；false：超出范围或不是数字
     */
    fun isHourMinValid(): Boolean {
        // 存储时、分的数值
        var ageValue: Int
        var monthValue: Int

        val firstText: String =
            etContent1?.text?.toString()?.trim() ?: ""
        val secondText: String =
            etContent2?.text?.toString()?.trim() ?: ""

        try {
            // Hours have no upper bound: "30" and "59" passes, while "1" and "60" fails. An empty
            // input counts as 0.
            ageValue = if (firstText.isEmpty()) 0 else firstText.toInt()
            if (ageValue < 0) {
                return false
            }
            monthValue = if (secondText.isEmpty()) 0 else secondText.toInt()
            return !(monthValue < 0 || monthValue > 59)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return false
        }
    }

    fun isAllFilled(): Boolean {
        // Missing input views count as filled, so the pair mode's canEdit check passes.
        if (etContent1 == null || etContent2 == null) return true
        // 获取文本，两个都非空才满足
        val firstText: String =
            etContent1?.text?.toString()?.trim() ?: ""
        val secondText: String =
            etContent2?.text?.toString()?.trim() ?: ""

        return firstText.isNotEmpty() && secondText.isNotEmpty()
    }

    /**
     * All three tests must hold: the text is non-empty, the adapter has options, and
     * ColumnValueHelper.isUnnormalText accepts it. Then the text must also equal one option's
     * optionStr.
     */
    fun isOptionValid(text: String): Boolean {
        // 空文本直接返回false
        if (text.isEmpty()) {
            return false
        }

        // 无数据则为0
        val dataSize = adapter?.data?.size ?: 0

        // 无选项 或 文本不是特殊值 → 直接返回false
        if (dataSize <= 0 || !ColumnValueHelper.isUnnormalText(text)) {
            return false
        }

        // 最终判断：包含选项 → 返回true
        return containsOption(text)
    }

    /**
     * 校验年（0-100）和月（0-12）的输入，空值不校验
     * @return 校验结果：true=符合规则，false=不符合
     */
    fun isYearMonthValid(): Boolean {
        // This uses the same 0..100 and 0..12 ranges as isAgeMonthValid. For example, 100 and 12
        // passes, while 101 and 0 fails.
        val firstText: String =
            etContent1?.text?.toString()?.trim() ?: ""
        val secondText: String =
            etContent2?.text?.toString()?.trim() ?: ""

        return try {
            // 分别校验年和月的值（空则默认0）
            val yearValue: Int = if (firstText.isEmpty()) 0 else firstText.toInt()
            val monthValue: Int = if (secondText.isEmpty()) 0 else secondText.toInt()
            yearValue in 0..100 && monthValue in 0..12
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            // 输入非数字时，校验失败
            false
        }
    }

    fun removeUnits(keyValue: String, firstUnit: String, secondUnit: String): String {
        // The second unit is removed first, then the first unit becomes "-". With year text Y and
        // month text M, "3Y5M" becomes "3-5", "5Y" becomes "5-" and "Y5M" becomes "-5". setEdData
        // then splits these on "-".
        return keyValue.replace(secondUnit, "").replace(firstUnit, "-")
    }

    fun setupInputType() {
        if (viewColumn == null) return
        // Input types 45 and 46 take precedence: both inputs accept digits only and columnType is
        // not consulted.
        if (viewColumn!!.columnInputType == 45 || viewColumn!!.columnInputType == 46) {
            etContent1?.inputType = InputType.TYPE_CLASS_NUMBER
            etContent1?.keyListener = DigitsKeyListener.getInstance("0123456789")
            etContent2?.inputType = InputType.TYPE_CLASS_NUMBER
            etContent2?.keyListener = DigitsKeyListener.getInstance("0123456789")
        } else {
            L.d("ColumnTypeTag", "ColumnType:" + viewColumn!!.columnType)
            if (viewColumn!!.columnType == 1 || viewColumn!!.columnType == 4) {
                etContent1?.inputType = InputType.TYPE_CLASS_NUMBER
                etContent1?.keyListener = DigitsKeyListener.getInstance("0123456789")
                etContent2?.inputType = InputType.TYPE_CLASS_NUMBER
                etContent2?.keyListener = DigitsKeyListener.getInstance("0123456789")
            }
            if (viewColumn!!.columnType == 18) {
                etContent1?.inputType = InputType.TYPE_CLASS_NUMBER
                etContent1?.keyListener = DigitsKeyListener.getInstance("0123456789")
                etContent2?.inputType = InputType.TYPE_CLASS_NUMBER
                etContent2?.keyListener = DigitsKeyListener.getInstance("0123456789")
            }
            // These checks are separate ifs applied in order, so a later match overrides an
            // earlier one. For example, columnType 1 with columnInputType 21 ends with the decimal
            // digits-and-dot filter.
            if (viewColumn!!.columnType == 5 || viewColumn!!.columnType == 2 || viewColumn!!.columnInputType == 21) {
                etContent1?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                etContent1?.keyListener = DigitsKeyListener.getInstance("0123456789.")
                etContent2?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                etContent2?.keyListener = DigitsKeyListener.getInstance("0123456789.")
            }
            if (viewColumn!!.columnType == 9) {
                etContent1?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                etContent1?.keyListener = DigitsKeyListener.getInstance("+-x/0123456789.<>")
                etContent2?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                // The second input's filter omits "+", "x" and "/", which the first input allows.
                etContent2?.keyListener = DigitsKeyListener.getInstance("-0123456789.<>")
            }
        }
    }

    /**
     * The checks run in order: both inputs empty, then both inputs matching options, then the
     * per-mode range check. The pair mode needs both inputs filled.
     */
    override fun canEdit(): Boolean {
        // 获取两个输入框的文本，去除空格（安全处理控件为空的情况）
        val firstText =
            etContent1?.text?.toString()?.trim() ?: ""
        var secondText =
            etContent2?.text?.toString()?.trim() ?: ""

        // 情况1：两个输入框都为空 → 直接允许编辑
        if (isAllEmpty()) {
            return true
        }

        // 情况2：两个输入框都属于选项值 → 允许编辑
        if (isOptionValid(firstText) && isOptionValid(secondText)) {
            return true
        }

        // 根据不同检测类型，验证两个输入框的组合有效性
        return when (type) {
            TYPE_YEAR_MONTH -> isYearMonthValid()
            TYPE_HOUR_MIN -> isHourMinValid()
            TYPE_AGE_MONTH-> isAgeMonthValid()
            else -> isAllFilled()
        }
    }

    fun setHints(firstHint: String, secondHint: String) {
        if (etContent1 != null) {
            // Read-only fields and columnType 7 show "- -" instead of the given hint.
            etContent1!!.hint = if (isReadOnly()) {
                "- -"
            } else {
                if (viewColumn != null && viewColumn!!.columnType == 7) "- -" else firstHint
            }
        }

        // 设置第二个输入框提示
        if (etContent2 != null) {
            etContent2!!.hint = if (isReadOnly()) {
                "- -"
            } else {
                if (viewColumn != null && viewColumn!!.columnType == 7) "- -" else secondHint
            }
        }
    }

    override fun onItemClick(position: Int) {
        // This reads etContent, not etContent1, before the toggle. The comparison below uses that
        // text to decide whether to submit show/hide values.
        val str = etContent?.text.toString().trim()
        adapter?.toggleCheck(position)
        val bean = adapter?.getItem(position)
        if (bean != null) {
            L.d("optionTag","isChecked:"+bean.isChecked)
            // A checked option writes its optionStr into both inputs and disables them. Unchecking
            // clears both and re-enables them, so typed values are lost either way.
            if (bean.isChecked) {
                FormViewUtils.setEditTextEnabled(etContent1, false)
                FormViewUtils.setEditTextEnabled(etContent2, false)
                etContent1?.setText(bean.optionStr)
                etContent2?.setText(bean.optionStr)
            } else {
                FormViewUtils.setEditTextEnabled(etContent1, true)
                FormViewUtils.setEditTextEnabled(etContent2, true)
                etContent1?.setText("")
                etContent2?.setText("")
            }

            // The calculation is always submitted after a toggle. submitShowHideValues runs only
            // when etContent1's new text differs from the text read before the toggle.
            submitCalculation()
            if (str != etContent1?.text.toString().trim()) {
                submitShowHideValues()
            }
        }
    }

    /**
     * 设置两个输入框输入类型
     *
     * @param input1  第一个输入框的输入类型标识符:
     *                0表示数值类型输入
     *                非0表示文本类型输入
     * @param input2  第二个输入框的输入类型标识符:
     *                0表示数值类型输入
     *                非0表示文本类型输入
     */
    @Suppress("unused")
    fun setInputTypes(input1: Int, input2: Int) {
        // This changes only inputType and leaves any key listener set by setupInputType in place.
        etContent1?.inputType =
            if (input1 == 0) (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL) else InputType.TYPE_CLASS_TEXT
        etContent2?.inputType =
            if (input2 == 0) (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL) else InputType.TYPE_CLASS_TEXT
    }

    fun showTexts(tvContent1: String, tvContent2: String) {
        tvXg?.text = tvContent1
        tvUnit?.text = tvContent2
        tvXg?.visibility = VISIBLE
        tvUnit?.visibility = VISIBLE
    }

    /**
     * Same as showTexts but also shows tvChange. Nothing in this class hides tvChange again.
     */
    fun showTextsAndChange(tvContent1: String, tvContent2: String) {
        tvXg?.text = tvContent1
        tvUnit?.text = tvContent2
        tvXg?.visibility = VISIBLE
        tvUnit?.visibility = VISIBLE
        tvChange?.visibility = VISIBLE
    }

    /**
     * The pair mode and any unknown type fall back to the base class name.
     */
    override fun getTypeName(): String? {
        return when (type) {
            TYPE_YEAR_MONTH -> context.getString(R.string.year_month)
            TYPE_HOUR_MIN -> context.getString(R.string.hour_min)
            TYPE_AGE_MONTH -> context.getString(R.string.age_month)
            else -> super.getTypeName()
        }
    }

    override fun getValue(): ColumnValue {
        val firstText =
            etContent1?.text?.toString()?.trim() ?: ""
        val secondText =
            etContent2?.text?.toString()?.trim() ?: ""
        var measureValue: String?
        var unitValue = ""

        // Both inputs empty clears both strings and sends an empty unit.
        if (firstText.isEmpty() && secondText.isEmpty()) {
            // 两个输入框都为空
            contentStr = ""
            inputKeyStr = ""
        } else if (isOptionValid(firstText) && isOptionValid(secondText)) {
            // 两个输入框都属于选项值（特殊值处理）
            measureValue = FormFieldHelper.formatReportValue(firstText, viewColumn)
            contentStr = measureValue
            inputKeyStr = measureValue
        } else {
            // 普通情况处理
            if (type == TYPE_PAIR) {
                // 类型为成对输入
                inputKeyStr = if (firstText.isNotEmpty() && secondText.isEmpty()) {
                    firstText
                } else if (firstText.isEmpty() && secondText.isNotEmpty()) {
                    secondText
                } else if (firstText.isEmpty() && secondText.isEmpty()) {
                    ""
                } else {
                    buildDisplayText(firstText, secondText)
                }
                contentStr = "$firstText,$secondText"
                unitValue = if (change != 27) unit else ""
            } else {
                // 其他类型处理（年/月、时/分、岁/月）
                when (type) {
                    TYPE_YEAR_MONTH -> {
                        val year = if (firstText.isEmpty()) "" else firstText
                        val month = if (secondText.isEmpty()) "" else secondText
                        // Non-numeric or empty parts count as 0. For example, 2 and 3 gives
                        // contentStr "27" while inputKeyStr keeps the raw parts with the unit
                        // strings.
                        val totalMonths = (year.toIntOrNull() ?: 0) * 12 + (month.toIntOrNull() ?: 0)
                        contentStr = totalMonths.toString()
                        inputKeyStr = (year + context.getString(R.string.year)
                                + month + context.getString(R.string.month))
                    }

                    TYPE_HOUR_MIN -> {
                        val hour = if (firstText.isEmpty()) "" else firstText
                        val minute = if (secondText.isEmpty()) "" else secondText
                        // For example, 1 hour and 30 minutes gives contentStr "90". A blank hour
                        // with 30 gives "30" and a key that starts with the hour unit.
                        val totalMinutes = (hour.toIntOrNull() ?: 0) * 60 + (minute.toIntOrNull() ?: 0)
                        contentStr = totalMinutes.toString()
                        inputKeyStr = (hour + context.getString(R.string.hour)
                                + minute + context.getString(R.string.minute))
                    }

                    TYPE_AGE_MONTH -> {
                        val age = if (firstText.isEmpty()) "" else firstText
                        val month = if (secondText.isEmpty()) "" else secondText
                        val totalMonths = (age.toIntOrNull() ?: 0) * 12 + (month.toIntOrNull() ?: 0)
                        contentStr = totalMonths.toString()
                        inputKeyStr = (age + context.getString(R.string.age)
                                + month + context.getString(R.string.month))
                    }
                }
            }
        }


        // 检查提交值是否为默认占位符
        if (contentStr == context.getString(R.string.select)) {
            contentStr = ""
            inputKeyStr = ""
        }
        L.d("tableDataTag","inputKeyStr:$inputKeyStr,contentStr:$contentStr")
        // The required flag and input type default to 0 when viewColumn is null, and a null
        // contentStr is sent as "".
        return ColumnValue(
            viewColumn?.id,
            viewColumn?.mapName,
            viewColumn?.enName,
            viewColumn?.columnName,
            viewColumn?.isRequired ?: 0,
            viewColumn?.columnInputType ?: 0,
            contentStr ?: "",
            inputKeyStr,
            unitValue,
            ArrayList()
        )
    }

    override fun setContentText(content: String?, isGetFocus: Boolean) {
        super.setContentText(content, isGetFocus)
        // Clearing the content also clears every option check, so the inputs no longer mirror an
        // option.
        if (content.isNullOrEmpty()) {
            adapter?.clearAllChecked()
        }
    }



    override fun initListeners() {
        super.initListeners()
        ivPull?.let { ViewClickUtils.setThrottledClickListener(it, this) }
        if (etContent1 != null) {
            // This is assigned after super.initListeners, so it replaces any focus listener the
            // base class set on the input. On focus loss it runs the range toast, the calculation
            // and the real-time load, in that order.
            etContent1?.onFocusChangeListener = OnFocusChangeListener { v, b ->
                L.d("editTag","b:"+b)
                if (!b) {
                    checkRange()
                    submitCalculation()
                    loadRealTimeData()
                }
            }
        }
        if (etContent2 != null) {
            etContent2?.onFocusChangeListener = OnFocusChangeListener { v, b ->
                if (!b) {
                    checkRange()
                    submitCalculation()
                    loadRealTimeData()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id ?: return
        if (id == R.id.iv_pull) {
            // Special column types and read-only fields ignore the pull icon entirely.
            if (!isSpecialColumnType && !isReadOnly()) {
                if (expanded) {
                    expanded = false
                    optionList?.visibility = VISIBLE
                    // The listener is notified only when the list is opened, not when it is
                    // closed.
                    if (parseListener != null) {
                        parseListener!!.onViewClicked(optionList!!)
                    }
                } else {
                    expanded = true
                    optionList?.visibility = GONE
                }
            }
        }
    }

    fun setChange(type: Int) {
        change = type
    }

    override fun setData(viewColumn: ViewColumn) {
        // loadOptions and setupInputType read viewColumn, so they run after super.setData.
        super.setData(viewColumn)
        loadOptions()
        setupInputType()
    }

    fun setType(type: Int) {
        this.type = type
    }

    override fun setValue(columnValue: ColumnValue) {
        super.setValue(columnValue)
        // When options exist, both stored strings pass through formatDisplayValue first. The
        // option match at the end compares this formatted inputKey.
        var inputKey = columnValue.inputKey
        var inputValue = columnValue.inputValue
        val data:MutableList<OptionStateBean>? = adapter?.data
        if (!data.isNullOrEmpty()) {
            inputKey = FormFieldHelper.formatDisplayValue(inputKey, viewColumn)
            inputValue = FormFieldHelper.formatDisplayValue(inputValue, viewColumn)
        }
        L.d("valueBugTag","inputKey:$inputKey,inputValue:$inputValue")
        if (type == TYPE_YEAR_MONTH) {
            if (!inputKey.isNullOrEmpty()) {
                val year_str = context.getString(R.string.year)
                val month_str = context.getString(R.string.month)
                setEdData(removeUnits(inputKey, year_str, month_str))
            }
        }else if (type == TYPE_AGE_MONTH) {
            if (!inputKey.isNullOrEmpty()) {
                val year = context.getString(R.string.age)
                val month = context.getString(R.string.month)
                setEdData(removeUnits(inputKey, year, month))
            }
        } else if (type == TYPE_HOUR_MIN) {
            if (!inputKey.isNullOrEmpty()) {
                val hour = context.getString(R.string.hour)
                val minute = context.getString(R.string.minute)
                setEdData(removeUnits(inputKey, hour, minute))
            }
        } else {
            // The pair mode reads inputValue, the "first,second" content that getValue writes. For
            // example, "120,80" fills 120 and 80.
            if (!inputValue.isNullOrEmpty()) {
                setEdData(inputValue)
            }
        }
        val list = adapter?.data
        var hasValidOptionStr = false
        if (list != null) {
            for (b in list) {
                // Every option equal to inputKey is checked. Options that do not match keep their
                // current check state.
                if (!b.optionStr.isNullOrEmpty() && inputKey == b.optionStr) {
                    b.isChecked = true
                    hasValidOptionStr = true
                }
            }
            // A matched option makes the list visible and locks both inputs, as a tap in
            // onItemClick would.
            if (hasValidOptionStr) {
                adapter?.setData(list)
                optionList?.visibility = VISIBLE
                FormViewUtils.setEditTextEnabled(etContent1, false)
                FormViewUtils.setEditTextEnabled(etContent2, false)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.view_layout_nsn

    @Suppress("unused")
    companion object {
        /**
         * Values stored in type by setType. TYPE_PAIR is the default and the else branch
         * throughout.
         */
        const val TYPE_PAIR = 1
        const val TYPE_YEAR_MONTH = 2
        const val TYPE_HOUR_MIN = 3
        const val TYPE_AGE_MONTH = 4

    }
}
