/*
 * Holds a form field that takes a value as a mantissa and a power-of-ten exponent in two edit
 * texts, with optional NA, ND, UK and UC options in a horizontal list that the pull icon toggles.
 * setData builds the option list from the column flags, then sets hints and key listeners.
 * setValue and setContentText split a stored "mantissaEexponent" string back into the two boxes.
 * When a box loses focus it is validated, reformatted and triggers recalculation. getValue joins
 * the boxes into contentStr and inputKeyStr before deferring to the base class, and choosing an
 * option locks both boxes and writes the option text into them.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import app.form2.InputValidator
import app.form2.NumberFormatter
import app.validate.ColumnValueHelper
import app.callback2.setThrottledClickListener
import java.math.BigDecimal
import java.text.NumberFormat

/**
 * Description: 科学计数组件
 */



@SuppressLint("ViewConstructor")
class ChScientificEditText(context: Context) : BaseTextView(context), View.OnClickListener,
    BaseRecAdapter.OnItemClickListener {


    /**
     * Line between the inputs whose color marks the error state: red on error, line_color
     * otherwise.
     */
    private var divider: View? = null
    /**
     * Made visible by setDefaultOptions only when the column enables at least one option; tapping
     * it toggles rvGroup in onClick.
     */
    private var pullIcon: ImageView? = null
    /**
     * The option list stays hidden after setDefaultOptions and is shown by onClick, or by setValue
     * when the stored value matches an option.
     */
    private var rvGroup: RecyclerView? = null
    /**
     * Holds etOtherUnit; shown by resetFocus when the unit is exactly 其他, and by setValue when a
     * stored unit carries a # part.
     */
    private var otherContainer: LinearLayout? = null
    private var optionAdapter: CheckOptionAdapter? = null
    /**
     * Set only by setType, and setData passes false. When false, getValue leaves the computed
     * product in contentStr; when true, contentStr becomes the raw "mantissaEexponent" text.
     */
    private var isScientific = false//是否是科学计数
    /**
     * Refreshed from etContent1 and normalized by getScientificValue each time getValue runs;
     * getValue's branches read it afterwards.
     */
    var mantissaText = ""//第一个输入框内容
    private var exponentText = ""//第二个输入框内容

    /**
     * 初始化子类控件
     */
    override fun bindViews(view: View) {
        // The `as` casts throw if the layout lacks one of these ids. The nullable fields stay null
        // until this runs, so earlier calls on them do nothing.
        tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
        tvUnit = view.findViewById<View>(R.id.tv_unit) as TextView
        etContent1 = view.findViewById<EditText?>(R.id.et_content1)
        etContent2 = view.findViewById<EditText?>(R.id.et_content2)
        divider = view.findViewById<View?>(R.id.vLine)
        llItem = view.findViewById<View>(R.id.ll_item) as LinearLayout
        baseLinearView = view.findViewById<LinearLayout?>(R.id.ll_BaseContent)
        tvWarnValue = view.findViewById<View>(R.id.tv_warning) as TextView
        tvWarnValueFont = view.findViewById<View>(R.id.tv_warn_tv) as TextView
        pullIcon = view.findViewById<View>(R.id.iv_pull) as ImageView
        //展示分组按钮视图
        rvGroup = view.findViewById<View>(R.id.rv_group) as RecyclerView
        otherContainer = view.findViewById<LinearLayout?>(R.id.llOtherContainer)
        etOtherUnit = view.findViewById<EditText?>(R.id.etOtherUnit)
    }

    /**
     * 初始化控件值
     */
    override fun initViews() {
        //构建分组按钮列表
        initOptionList()
    }

    /**
     * 初始化选项列表
     */
    fun initOptionList() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        rvGroup?.layoutManager = layoutManager
        // Taps on options are routed to this view's onItemClick, which keeps the option checks and
        // the two inputs in step.
        optionAdapter = CheckOptionAdapter()
        //点击事件
        optionAdapter?.setItemClickListenerNonNull(this)
        rvGroup?.adapter = optionAdapter
    }

    /**
     * 设置其他选项默认数据，从ViewColumn中获取
     */
    fun setDefaultOptions() {
        val currentColumn = viewColumn

        // Without a column nothing changes, and any previous option list and icon state remain.
        currentColumn ?: return
        // Only a flag equal to 1 adds its option, in a fixed order; with all four flags set the
        // list is NA, ND, UK, UC.
        val optionList = ArrayList<OptionStateBean>()
        if (currentColumn.na == 1) {
            optionList.add(OptionStateBean("NA"))
        }
        if (currentColumn.nd == 1) {
            optionList.add(OptionStateBean("ND"))
        }
        if (currentColumn.uk == 1) {
            optionList.add(OptionStateBean("UK"))
        }
        if (currentColumn.uc == 1) {
            optionList.add(OptionStateBean("UC"))
        }
        // With options, the icon shows but the list stays collapsed until tapped. With none, both
        // are hidden and the adapter keeps its previous data.
        if(optionList.isNotEmpty()){
            pullIcon?.visibility = VISIBLE
            rvGroup?.visibility = GONE
            optionAdapter?.setData(optionList)
        }else{
            pullIcon?.visibility = GONE
            rvGroup?.visibility = GONE
        }
    }

    /**
     * 两数相乘，accuracy为0时保留全部有效小数，否则按最大小数位数格式化
     */
    fun multiply(v1: Double, v2: Double, accuracy: Int): String {
        // Both factors go through their decimal text, so a value such as 0.1 is multiplied as
        // written rather than as its binary expansion. With accuracy 0 the exact product is kept
        // without trailing zeros: 1.5 and 1000.0 give 1500.00, returned as "1500", and 1.5 and
        // 0.1 give "0.15".
        val decimal = BigDecimal(v1.toString()).multiply(BigDecimal(v2.toString()))
        // With a positive accuracy, the product is rounded through a Double by the default
        // locale's NumberFormat, which may add grouping. For example, 1234.5678 with accuracy 2
        // gives "1,234.57" in an English locale.
        return if (accuracy == 0) {
            decimal.stripTrailingZeros().toPlainString()
        } else {
            val numberInstance = NumberFormat.getNumberInstance()
            numberInstance.maximumFractionDigits = accuracy
            numberInstance.format(decimal.toDouble())
        }
    }

    /**
     * 判断当前文本是否是选项列表构造的数据
     */
    fun containOptions(otherStr: String): Boolean {
        // Compares otherStr exactly with the adapter's option texts; an empty or missing list, or
        // a null or empty option text, never matches.
        val currentData = optionAdapter?.getData()
        if (currentData.isNullOrEmpty()) {
            return false
        }
        for (optionBean in currentData) {
            val optionStr = optionBean.optionStr
            if (optionStr != null) {
                if (optionStr.isNotEmpty() && optionStr == otherStr) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 检验文本
     * editText:EditText
     * type 1 科学计数规则
     * type 2 指数
     */
    fun checkEditText(editText: EditText?, type: Int): Boolean {
        // A missing edit text fails, but an empty or blank one passes, so canEdit accepts an
        // unfilled field.
        if (editText == null) return false
        val etContent = editText.text?.toString()?.trim()
        if(etContent.isNullOrEmpty()){
            return true
        }
        // Text that ColumnValueHelper flags as a special value passes only if it is one of this
        // field's current options. For example, "ND" passes only when the column's nd flag added
        // it.
        if (ColumnValueHelper.isUnnormalTextExact(etContent)) {
            return containOptions(etContent)
        }else{
            //科学计数法
            if(type == 1 && viewColumn?.columnType == 9 && !InputValidator.isScientificNumber(etContent)){
                return false
            }
            // Together with the check above: for the mantissa (type 1), column type 9 needs
            // scientific-number text and column type 1 needs number text; other column types skip
            // the mantissa check.
            if(type == 1 && viewColumn?.columnType == 1 && ! InputValidator.isNumber(etContent)){
                return false
            }
            // Type 1 text that got this far passes; type 2 exponent text must be a number.
            return type != 2 || InputValidator.isNumber(etContent)
        }
    }

    /**
     * 显示/取消错误状态
     */
    fun showErrorStatus(isCheck: Boolean, editText: EditText?) {
        // true paints the title, divider and text red. false restores the label color from
        // viewColumn.labelcolor (falling back to black_33) and resets the divider and text colors.
        if (isCheck) {

            //修改录入的内容
            tvTitle?.setTextColor(ContextCompat.getColor(context, R.color.image_color_red))
            divider?.setBackgroundColor(ContextCompat.getColor(context, R.color.image_color_red))
            editText?.setTextColor(ContextCompat.getColor(context, R.color.image_color_red))

        } else {
            //修改录入的内容
            val title = tvTitle
            if (title != null) {
                var currentColor = ContextCompat.getColor(context, R.color.black_33)
                if (!viewColumn?.labelcolor.isNullOrEmpty()) {
                    // Color.parseColor throws IllegalArgumentException on text it cannot parse, so
                    // labelcolor must hold a valid color string.
                    currentColor = Color.parseColor(viewColumn?.labelcolor)
                }

                title.setTextColor(currentColor)
            }
            divider?.setBackgroundColor(ContextCompat.getColor(context, R.color.line_color))
            editText?.setTextColor(ContextCompat.getColor(context, R.color.black_33))


        }

    }

        /**
         * An empty error message does nothing. Otherwise the toast joins the column name, the
         * message and typeName with no separator, and the field is put into the error colors.
         */
        fun showInputError(name: String, error: String, editText: EditText?) {
            if (error.isEmpty()) {
                return
            }
            val s = typeName
            ToastUtils.showToast(name + error + s)
            tvTitle?.setTextColor(ContextCompat.getColor(context, R.color.image_color_red))
            divider?.setBackgroundColor(ContextCompat.getColor(context, R.color.image_color_red))
            editText?.setTextColor(ContextCompat.getColor(context, R.color.image_color_red))

            showErrorStatus(true, editText)
        }

        /**
         * Both boxes must pass: etContent1 by the mantissa rules (type 1) and etContent2 by the
         * exponent rule (type 2).
         */
        override fun canEdit(): Boolean {
            return checkEditText(etContent1, 1) && checkEditText(etContent2, 2)
        }


    override fun onItemClick(position: Int) {
        // Read from etContent before the toggle, then compared with etContent1's text afterwards
        // to decide whether dependent fields need refreshing.
        val preText = etContent?.text.toString().trim()
        //1.当前的选择框变为选中状态
        optionAdapter?.toggleCheck(position)
        //2.当前输入框被设置内容
        if (optionAdapter != null) {
            val optionBean = optionAdapter?.getItem(position)
            if (optionBean != null) {
                L.d("optionTag", "isChecked:" + optionBean.isChecked)
                // Unchecking unlocks and clears both boxes. Checking locks them and writes the
                // option text, for example "NA", into both, so mantissa and exponent hold the same
                // text.
                if (!optionBean.isChecked) {
                    FormViewUtils.setEditTextEnabled(etContent1, true)
                    FormViewUtils.setEditTextEnabled(etContent2, true)
                    etContent1?.setText("")
                    etContent2?.setText("")
                } else {
                    FormViewUtils.setEditTextEnabled(etContent1, false)
                    FormViewUtils.setEditTextEnabled(etContent2, false)
                    etContent1?.setText(optionBean.optionStr)
                    etContent2?.setText(optionBean.optionStr)
                }
                // Recalculates after the boxes change. submitShowHideValues then runs only when
                // the text actually changed, for example when NA is chosen over an empty field.
                submitCalculation()
                //3.当前输入框相关字段的内容被计算
                val curText = etContent1?.text.toString().trim()
                if (preText != curText) {
                    submitShowHideValues()
                }
            }
        }
    }


    /**
     * 根据两个输入框计算科学计数值
     */
    private fun getScientificValue() {
        // Both boxes are read trimmed. When both are empty it returns early, leaving contentStr as
        // it was.
        mantissaText = if (etContent1 == null) "" else etContent1?.text.toString().trim()
        exponentText = if (etContent2 == null) "" else etContent2?.text.toString().trim()
        L.d("stag1", "s1:$mantissaText")
        L.d("stag2", "s2:$exponentText")
        if (mantissaText.isEmpty() && exponentText.isEmpty()) {
            return
        }
        // Each part is normalized against the column by FormFieldHelper.formatReportValue before
        // parsing.
        mantissaText = FormFieldHelper.formatReportValue(mantissaText, viewColumn)
        exponentText = FormFieldHelper.formatReportValue(exponentText, viewColumn)
        var symbol = ""
        var number = ""
        //区分比较符号
        if (mantissaText.startsWith("<") || mantissaText.startsWith("≤") || mantissaText.startsWith(">") || mantissaText.startsWith("≥")) {
            symbol = mantissaText[0].toString()
            if (mantissaText.length > 1) {
                number = mantissaText.substring(1)
            }
        } else {
            number = mantissaText
        }
        try {
            val base = number.toDouble()
            // An empty or non-numeric mantissa or exponent throws NumberFormatException; the
            // handler below then stores the mantissa text alone, so "1.5" with an empty exponent
            // gives "1.5".
            val pow = Math.pow(10.0, exponentText.toDouble())
            // A large exponent such as 400 overflows 10^x to infinity, so the raw
            // "mantissaEexponent" text is kept. A very negative exponent gives 0.0 instead, and
            // the product becomes "0".
            if (pow.isInfinite()) {
                contentStr = "${mantissaText}E$exponentText"
            } else {
                contentStr = symbol + multiply(base, pow, 0)
            }
            StringBuilder().append("contentStrFic:").append(contentStr)
        } catch (e: NumberFormatException) {
            StringBuilder().append("e:").append(e.message)
            contentStr = mantissaText
        }
        StringBuilder().append("s1:").append(mantissaText).append("---s2:").append(exponentText)
    }

    /**
     * 返回当前值
     */
    override fun getValue(): ColumnValue {
        // This also refreshes mantissaText and exponentText, which the checks below read.
        getScientificValue()

        L.d("valueTag", "s1:$mantissaText")
        L.d("valueTag", "s2:$exponentText")
        L.d("valueTag", "isScientific:$isScientific")

        // Both empty clears contentStr and inputKeyStr, so the base value is empty.
        if (mantissaText.isEmpty() && exponentText.isEmpty()) {
            contentStr = ""
            inputKeyStr = ""
            return super.getValue()
        }
        //不正常的值
        if(mantissaText.isNotEmpty() && FormFieldHelper.isUnNormalContent(mantissaText)){
            contentStr = mantissaText
            inputKeyStr = mantissaText
            return super.getValue()
        }

        // inputKeyStr keeps the typed pair, for example "1.5E3", or "1.5E" with an empty exponent.
        // contentStr keeps getScientificValue's product "1500" unless isScientific is set, in
        // which case it also becomes "1.5E3".
        if (isScientific.not()){
            inputKeyStr = "${mantissaText}E$exponentText"
        }else{
            contentStr = "${mantissaText}E$exponentText"
            inputKeyStr = "${mantissaText}E$exponentText"
        }
        StringBuilder().append("inputKeyStr:").append(inputKeyStr).append(",contentStr:").append(contentStr)

        return super.getValue()
    }

    override fun setContentText(content: String?, isGetFocus: Boolean) {

        // Null or empty clears both boxes and all option checks. Other text is split at "E" into
        // mantissa and exponent; text without E goes into the mantissa only.
        if (content.isNullOrEmpty()) {
            etContent1?.setText("")
            etContent2?.setText("")
            optionAdapter?.clearAllChecked()

        } else {
            try {
                StringBuilder().append("setValue: ").append(content)

                // 字符串
                val input = content

                if(input.contains("E")){
                    val numbers = input.split("E")
                    // When the text has several Es, parts after the second are dropped, so "1E2E3"
                    // sets "1" and "2".
                    if(numbers.size >= 2){
                        etContent1?.setText(numbers[0])
                        etContent2?.setText(numbers[1])
                    }else{
                        etContent1?.setText(numbers[0])
                    }

                }else{
                    etContent1?.setText(content)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Both focus listeners act only when focus is lost: they recalculate and reload dependent data
     * first, then validate and show or clear the error colors.
     */
    override fun initListeners() {
        super.initListeners()
        //展示多选项菜单
        pullIcon?.let {
            it.setThrottledClickListener(this)
        }

        etContent1?.setOnFocusChangeListener { _, hasFocus ->
            L.d("editTag", "b:" + hasFocus)
            if (!hasFocus) {
                submitCalculation()
                loadRealTimeData()
                val inputValue = etContent1?.text?.toString() ?: ""
                // Column type 9 needs scientific-number text and column type 1 needs number text;
                // a failing box gets the format error toast and red colors.
                if (viewColumn?.columnType == 9 && !InputValidator.isScientificNumber(
                        inputValue
                    )
                ) {
                    viewColumn?.columnName?.let {
                        showInputError(
                            it,
                            context.getString(R.string.fill_format_error),
                            etContent1
                        )
                    }
                } else if (viewColumn?.columnType == 1 && ! InputValidator.isNumber(inputValue)){
                    viewColumn?.columnName?.let {
                        showInputError(
                            it,
                            context.getString(R.string.fill_format_error),
                            etContent1
                        )
                    }
                }

                else {
                    // With no accuracy set, integer columns (type 1) round to 0 decimals and other
                    // columns are left unformatted (-1). An accuracy that is not integer text counts
                    // as not set.
                    var accuracy: Int
                    showErrorStatus(false, etContent1)
                    val accuracyStr = viewColumn?.accuracy
                    if (accuracyStr?.toIntOrNull() != null) {
                        accuracy = accuracyStr.toInt()
                    }else{
                        if (viewColumn?.columnType == 1){
                            //保留0位小数
                            accuracy = 0
                        }else{
                            //不保留
                            accuracy = -1
                        }

                    }

                    // The comparison symbol is kept only when something follows it; a lone "<"
                    // becomes empty text with no symbol.
                    var symbol = ""
                    var realContent: String? = inputValue
                    //区分比较符号
                    if (inputValue.startsWith("<") || inputValue.startsWith("≤") || inputValue.startsWith(
                            ">"
                        ) || inputValue.startsWith("≥")
                    ) {
                        if (inputValue.isNotEmpty() && inputValue.length > 1) {
                            symbol = inputValue[0].toString()
                        }
                        realContent = if (inputValue.isNotEmpty() && inputValue.length > 1) {
                            inputValue.substring(1)
                        } else {
                            ""
                        }
                    }

                    //数据格式化
                    realContent = NumberFormatter.formatNumber(context, realContent!!, accuracy)
                    // NumberFormatter.formatNumber's result, with the symbol put back in front,
                    // replaces the box text; an empty result leaves the typed text in place.
                    if (!realContent.isNullOrEmpty()) {
                        //填充状态下实时处理
                        etContent1?.setText(symbol + realContent)
                    }
                }
            }
        }
        etContent2?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                submitCalculation()
                loadRealTimeData()
                val etOutContent = etContent2?.text?.toString() ?: ""
                // The exponent only needs to be number text, whatever the column type.
                if (!InputValidator.isNumber(etOutContent)) {
                    viewColumn?.columnName?.let {
                        showInputError(
                            it,
                            context.getString(R.string.fill_format_error),
                            etContent2
                        )
                    }
                } else {
                    showErrorStatus(false, etContent2)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // The list toggles only for editable fields: isSpecialColumnType or isReadOnly leave it as
        // it is.
        if (v?.id == R.id.iv_pull) {
            //禁止上传数据编辑
            if (!isSpecialColumnType() && !isReadOnly) {
                //判断是否要展开分组列表
                rvGroup ?: return
                if (rvGroup?.visibility == GONE) {
                    rvGroup?.visibility = VISIBLE
                } else {
                    rvGroup?.visibility = GONE
                }
            }
        }
    }


    /**
     * Options, hints and key listeners are set after super.setData. setDefaultOptions and setType
     * read the viewColumn property rather than this parameter.
     */
    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        //设置其他项
        setDefaultOptions()
        // Read-only fields and column type 7 show "- -" as the hint; all others show please_input.
        etContent1?.setHint(if ((isReadOnly)) "- -" else if ((viewColumn.columnType == 7)) {
            "- -"
        } else context.getString(
            R.string.please_input
        ))
        etContent2?.setHint(if ((isReadOnly)) "- -" else if ((viewColumn.columnType == 7)) {
            "- -"
        } else context.getString(
            R.string.please_input
        ))
        // Passing false means getValue keeps the computed product in contentStr.
        setType(false)

    }

    /**
     * 设置是否是科学计数值类型,长文本
     */
    fun setType(isString: Boolean) {
        // Column type 1 limits the mantissa keys to digits 0-9, and type 9 also allows the
        // comparison symbols and a decimal point. Other types keep the layout's settings, and the
        // exponent box is not changed here.
        isScientific = isString
        //设置输入框样式
        if (viewColumn?.columnType == 1) {
            etContent1?.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
            etContent1?.setKeyListener(DigitsKeyListener.getInstance("0123456789"))
        }
        if (viewColumn?.columnType == 9) {
            etContent1?.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
            etContent1?.setKeyListener(DigitsKeyListener.getInstance("0123456789<≤>≥."))
        }
    }


    /**
     * inputKey is preferred over inputValue for display. An empty one returns early, so the unit
     * and option syncing below are then skipped.
     */
    public override fun setValue(columnValue: ColumnValue) {
        super.setValue(columnValue)
        //先重置
        resetFocus()
        //再进行内容处理
        val inputValue = if (columnValue.inputKey.isNullOrEmpty()) columnValue.inputValue else columnValue.inputKey
        if (inputValue.isNullOrEmpty()) {
            return
        }
        //选项值则转化显示
        if(optionAdapter?.getData()?.size ?:0 >0 && FormFieldHelper.isUnNormalContent(inputValue)){

            val value = FormFieldHelper.formatDisplayValue(inputValue, viewColumn)
            etContent1?.setText(value)
            etContent2?.setText(value)

            //处理输入框状态
            val isContains =
                optionAdapter?.getData()?.any { it.optionStr == value } ?: false
            FormViewUtils.setEditTextEnabled(etContent1,
                !(FormFieldHelper.isUnNormalContent(inputValue) && isContains))
            FormViewUtils.setEditTextEnabled(etContent2,
                !(FormFieldHelper.isUnNormalContent(inputValue) && isContains))

        }else{
            //科学计数值
            if (inputValue.contains("E") && inputValue != "E") {
                // 字符串
                val parts = inputValue.split("E").toTypedArray()
                etContent1?.setText(parts[0])
                etContent2?.setText(parts[1])
            }
        }


        //再进行单位处理
        val currentUnit = columnValue.currentUnit

        if (currentUnit.isNullOrEmpty().not()) {

            // A unit stored as "main#other" shows main in tvUnit and other in etOtherUnit and
            // makes the other-unit row visible; only the first two parts are used.
            if (currentUnit?.contains("#") == true) {
                val realUnits = currentUnit.split("#")
                tvUnit?.text = (realUnits[0])
                otherContainer?.visibility = VISIBLE
                etOtherUnit?.setText(realUnits[1])
            } else {
                tvUnit?.text = currentUnit
            }

        }


        var isContainUnexpectStr = false
        //同步选项的选中状态

        val groupData = optionAdapter?.getData()
        // Option checks are rebuilt from inputValue (not inputKey) by comparing display forms. A
        // match checks that option, every other option is unchecked, and the list is shown.
        groupData?.forEach{
            val optionStr = it.optionStr
            if (!optionStr.isNullOrEmpty()) {
                val curOptionStr =
                    FormFieldHelper.formatDisplayValue(columnValue.inputValue, viewColumn)
                if (optionStr == curOptionStr) {
                    it.isChecked = true
                    isContainUnexpectStr = true
                } else {
                    it.isChecked = false
                }
            } else {
                it.isChecked = false
            }
        }

        optionAdapter?.setData(groupData)
        if (isContainUnexpectStr) {
            rvGroup?.visibility = VISIBLE
        }
    }

    /**
     * The other-unit row is shown only when unit is exactly 其他; otherwise its text is cleared.
     */
    override fun resetFocus() {
        super.resetFocus()
        val curUnit = unit ?: ""

        otherContainer?.isVisible =  curUnit == "其他"
        if(curUnit != "其他"){
            etOtherUnit?.setText("")
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.view_layout_scientific
    }


}
