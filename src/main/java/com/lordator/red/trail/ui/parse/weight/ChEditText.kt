/*
 * Implements a form field that edits one ViewColumn value in an EditText, adapting its keyboard,
 * precision, state options and read-only state to the column. Content set in code goes through
 * setContentText into onContentChanged, which validates, reformats numbers and updates linked
 * sibling fields such as the name abbreviation, age and BMI. A TextWatcher and a focus listener
 * installed in initListeners reshape typed dates and times, read ID-card numbers into birthday,
 * sex and age, and run the format and range checks when focus leaves. Option-backed columns
 * replace the editor with a placeholder and a CheckTool picker, while the random card and contact
 * checks go through parseDataListener and apply replies asynchronously. Shared fields such as
 * editState, formatting and decimalPlaces carry state between these paths.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.CardMoreListener
import app.callback.CheckCodeListener
import app.callback.PatientLoadListener
import app.callback.DrugSendListener
import app.callback.RandomDataListener
import app.callback2.setThrottledClickListener
import app.form.FormFieldHelper
import app.form2.AgeCalculator
import app.form2.FormViewUtils
import app.form2.IdCardParser
import app.form2.InputValidator
import app.form2.NumberFormatter
import app.form2.TypeLabelResolver
import app.form2.ViewVisibilityHelper
import app.ui.input.AlphaNumericKeyListener
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.RandomErrorDescription
import com.lordator.red.trail.bean.parse.CardMoreBean
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.DrugDataBean
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.bean.parse.RandField
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter.ItemClickListener
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.ui.parse.base.BaseCheckView
import com.lordator.red.trail.ui.parse.base.BaseTextView
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.utils.CheckTool
import com.lordator.red.trail.ui.parse.view.DrugIssueDialog
import com.lordator.red.trail.ui.widget.RandomErrorDetailDialog
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * The view is its own click handler for the pull icon, row, editor and random card, and the
 * ItemClickListener of the state-option adapter, so onClick and onItemClick receive those events.
 */
@SuppressLint("SetTextI18n")
open class ChEditText(context: Context) : BaseTextView(context), ItemClickListener, View.OnClickListener {

    /**
     * Horizontal strip of state options; setupStateOptions hides it, and toggleOptionList or a
     * matching value in updateOptionChecks shows it.
     */
    var optionRecycler: RecyclerView? = null
    var pullView: ImageView? = null
    /**
     * Placeholder shown instead of etContent for option-backed columns; setOptionData swaps the
     * two views and setContentTxt mirrors the chosen label into it.
     */
    var tempValueView: TextView? = null
    var randomView: TextView? = null
    var optionAdapter: CheckOptionAdapter? = null
    var otherContainer: LinearLayout? = null
    /**
     * Re-entry guard for the time formatters. It is set just before they call setText, so the
     * nested afterTextChanged returns at once, and the watcher clears it after the outer call
     * returns.
     */
    var formatting = false
    var tipsDialog: TipsDialog? = null
    var drugIssueDialog: DrugIssueDialog? = null
    /**
     * Copy of the list passed to setOptionData; showCheckDialog refuses to open while it is null
     * or empty.
     */
    var options: MutableList<Option>? = null
    var checkTool: CheckTool? = null
    var optionSelectListener: OptionSelectListener? = null
    var lineView: View? = null
    var cardTipsView: TextView? = null
    /**
     * Type from the last CardMoreBean; getCheckCardIsMore reports true only when it is 2.
     */
    var moreType = 0
    var randomCard: CardView? = null
    /**
     * Whether the state-option strip is collapsed; it starts collapsed and toggleOptionList flips
     * it.
     */
    var listHidden = true
    /**
     * 1 means the editor accepts input. 0 is set for type 7 columns, locked map names and
     * state-option content, and openInput and openUnitSelectorIfNeeded act only while it is 1.
     */
    var editState = 1
    /**
     * Precision handed to NumberFormatter. -1 means setData found no usable accuracy, type 1
     * columns force 0, and updateBmi divides at scale 2 while it is -1 or lower.
     */
    var decimalPlaces = -1
    /**
     * Set by setRandomTip; onRandomClick asks for confirmation for 1 and 2, loads the drug list
     * for 3 and ignores any other value.
     */
    var randomType = -1

    /**
     * Receives the first option picked in the CheckTool dialog, after this field and any
     * center-number sibling already show it.
     */
    interface OptionSelectListener {
        fun onOptionSelected(option: Option)
    }

    /**
     * Only the expand path notifies parseListener, passing the strip itself; collapsing just hides
     * it.
     */
    private fun toggleOptionList() {
        if (listHidden) {
            listHidden = false
            optionRecycler?.visibility = View.VISIBLE
            parseListener?.onViewClicked(optionRecycler!!)
        } else {
            listHidden = true
            optionRecycler?.visibility = View.GONE
        }
    }

    /**
     * Opens or closes the picker for option-backed columns. The CheckTool and its listener are
     * built once and reused, so later calls only refresh the title, modes and data. A call while
     * the dialog is showing dismisses it instead.
     */
    private fun showCheckDialog() {
        if (options.isNullOrEmpty()) {
            ToastUtils.showToast("没有找到匹配项")
            return
        }
        if (checkTool == null) {
            checkTool = CheckTool(context).also { tool ->
                tool.setCheckItemListener(object : CheckTool.ConfirmListener {
                    // Only the first selected option drives the display text and the linked field.
                    // The whole list is kept in selectData so the next opening can mark it.
                    override fun clickItemPutData(options: List<Option>?) {
                        if (options.isNullOrEmpty()) return
                        val selected = options[0]
                        selectData = options
                        setContentTxt(selected.selectData)

                        // The option's selectValue goes into the sibling mapped as "center No", or
                        // "中心编号" when that is absent, and setNeedFul(true) then locks that sibling
                        // as type 7.
                        getBaseViewByMapName(this@ChEditText, "center No")?.apply {
                            setContentText(selected.selectValue)
                            setNeedFul(true)
                        } ?: getBaseViewByMapName(this@ChEditText, "中心编号")?.apply {
                            setContentText(selected.selectValue)
                            setNeedFul(true)
                        }

                        // The listener is told last, after this view and the sibling already show
                        // the new values.
                        getOptionSelectListener(this@ChEditText)?.onOptionSelected(selected)
                    }
                })
            }
        }

        checkTool?.let { dialog ->
            if (dialog.isShowing) return dialog.dismiss()
            dialog.show()
            titleStr?.let { title ->
                if (title.isNotEmpty()) {
                    val formatted = String.format(context.getString(R.string.format_allow_multy), title)
                    dialog.setTitleText(
                        SpannableStringBuilder(formatted).apply {
                            setSpan(
                                ForegroundColorSpan(Color.parseColor("#AAAAAA")),
                                title.length + 1,
                                title.length + 6,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }.toString()
                    )
                }
            }
            dialog.setTitleText(titleStr)
            L.d("checkTag", "selectData:${selectData.size}")
            dialog.setModes(true, false)
            dialog.setSearchVisible(false)
            // The dialog gets the full option list together with the current selectData, in the
            // mode set above and with search hidden.
            dialog.setOptionData(options, selectData)
        }
    }

    /**
     * Builds the strip from the column's na, nd, uk and uc flags, adding an entry only where a
     * flag equals 1, in that fixed order. When any entry exists the pull icon appears but the
     * strip stays hidden until toggled. With none, both are hidden, and hasMatchingOption then
     * accepts any text.
     */
    private fun setupStateOptions() {
        val column = viewColumn ?: return
        val list = ArrayList<OptionStateBean>()
        if (column.na == 1) list.add(OptionStateBean("NA"))
        if (column.nd == 1) list.add(OptionStateBean("ND"))
        if (column.uk == 1) list.add(OptionStateBean("UK"))
        if (column.uc == 1) list.add(OptionStateBean("UC"))
        if (list.isNotEmpty()) {
            pullView?.visibility = View.VISIBLE
            optionRecycler?.visibility = View.GONE
            optionAdapter?.setData(list)
        } else {
            pullView?.visibility = View.GONE
            optionRecycler?.visibility = View.GONE
        }
    }

    /**
     * Random type 3 path: asks parseDataListener for drug numbers and opens the selection dialog
     * on success; an empty reply is ignored by showDrugIssueDialog.
     */
    private fun getDrugSendList() {
        parseDataListener?.loadDrugSendData(object : DrugSendListener {
            override fun onSuccess(randNumber: List<String>?) {
                showDrugIssueDialog(randNumber)
            }

            override fun onError(message: String?) {
                ToastUtils.showToast(message)
            }
        })
    }

    /**
     * Searches only the direct BaseView children of this view's parent, going one level into the
     * childLinearLayout of BaseCheckView and ChRangeValueView children; deeper nesting is not
     * searched. Returns null when the view has no parent.
     */
    private fun findBaseViewByMapName(mapName: String): BaseView? {
        val viewParent = parent ?: return null
        val group = viewParent as ViewGroup

        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i) as? BaseView ?: continue
            val data = child.viewColumnData ?: return null

            if (data.mapName == mapName) {
                return child
            }

            // A container's own mapName is compared before its children, so a container and a
            // child with the same name resolve to the container.
            if (child is BaseCheckView || child is ChRangeValueView) {
                child.childLinearLayout?.let { parent ->
                    for (j in 0 until parent.childCount) {
                        val sub = parent.getChildAt(j) as? BaseView ?: continue
                        if (sub.viewColumnData?.mapName == mapName) return sub
                    }
                }
            }
        }
        return null
    }


    /**
     * Checks the state options whose optionStr equals the input exactly and unchecks the rest,
     * then reloads the adapter. With options NA and ND, "ND" checks only ND and reveals the strip,
     * while "12" unchecks both and leaves the strip's visibility as it was. Null or empty input
     * clears all checks.
     */
    private fun updateOptionChecks(inputValue: String?) {
        if (inputValue.isNullOrEmpty()) {
            optionAdapter?.clearAllChecked();
            return
        }

        var matched = false
        val list = optionAdapter?.data
        list?.forEach {
            val match = !it.optionStr.isNullOrEmpty() && it.optionStr == inputValue
            it.isChecked = match
            if (match) matched = true
        }

        optionAdapter?.setData(list)
        if (matched) optionRecycler?.visibility = View.VISIBLE
    }

    /**
     * Needs optionRecycler, so bindViews calls it after the lookups; the adapter sends item clicks
     * to onItemClick.
     */
    private fun setupOptionList() {
        optionRecycler?.layoutManager =
            LinearLayoutManager(context).apply { orientation = LinearLayoutManager.HORIZONTAL }
        optionAdapter = CheckOptionAdapter().apply {
            setItemClickListenerNonNull(this@ChEditText)
        }
        optionRecycler?.adapter = optionAdapter
    }

    /**
     * Shows the server's card message under the field. A null bean changes nothing. moreType is
     * stored before the checks, so it follows the bean even when nothing is shown. Type 1 gets the
     * warn_ls icon and one text color, any other positive type the nomal_ls icon and another, and
     * type 0 or below or an empty message hides the tips.
     */
    private fun setCheckType(moreBean: CardMoreBean?) {
        if (moreBean == null) return
        moreType = moreBean.type
        if (moreBean.type > 0 && !TextUtils.isEmpty(moreBean.msg)) {
            cardTipsView?.visibility = View.VISIBLE
            cardTipsView?.text = moreBean.msg
            if (moreBean.type == 1) {
                cardTipsView?.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.warn_ls
                    ), null, null, null
                )
                cardTipsView?.setTextColor(Color.parseColor("#FEA50F"))
            } else {
                cardTipsView?.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        context, R.drawable.nomal_ls
                    ), null, null, null
                )
                cardTipsView?.setTextColor(Color.parseColor("#FE330F"))
            }
        } else cardTipsView!!.visibility = View.GONE
    }

    /**
     * true paints the title, underline and text in the error red. false restores normal colors,
     * using the column's labelcolor for the title when one is set and black_33 otherwise.
     */
    private fun setColorType(isCheck: Boolean) {
        if (isCheck) {
            tvTitle?.setTextColor(ContextCompat.getColor(context, R.color.image_color_red))
            lineView?.setBackgroundColor(ContextCompat.getColor(context, R.color.image_color_red))
            etContent?.setTextColor(ContextCompat.getColor(context, R.color.image_color_red))
        } else {
            tvTitle?.setTextColor(
                if (viewColumn?.labelcolor.isNullOrEmpty()) ContextCompat.getColor(context, R.color.black_33)
                else Color.parseColor(viewColumn?.labelcolor)
            )
            lineView?.setBackgroundColor(ContextCompat.getColor(context, R.color.line_color))
            etContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
        }
    }

    /**
     * Null or empty content is ignored, so the previous label stays. Text that contains the
     * localized select placeholder is drawn in the lighter black_99.
     */
    private fun setContentTxt(content: String?) {
        if (content.isNullOrEmpty()) return
        if (content.contains(context.getString(R.string.select))) etContent?.setTextColor(ContextCompat.getColor(context, R.color.black_99))
        else etContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
        etContent?.setText(content)
        tempValueView?.text = content
    }

    /**
     * Returns true whenever the pull icon is not visible, since no state options apply then.
     * Otherwise the text must equal one of the adapter's optionStr values, and a missing adapter
     * list gives false.
     */
    private fun hasMatchingOption(otherStr: String?): Boolean {
        if (pullView?.visibility != View.VISIBLE) return true
        val list = optionAdapter?.data ?: return false
        return list.any { !it.optionStr.isNullOrEmpty() && it.optionStr == otherStr }
    }


    /**
     * A date may lie after today when the mapName is listed in ChDateView.timeLabels or the column
     * sets is_Can_Enter_Futuretime to 1. getCheckMessages, validateOnFocus and checkDateValue all
     * consult this.
     */
    private fun isFutureAllowed(mapName: String?): Boolean {
        return ChDateView.timeLabels.contains(mapName) ||
                viewColumn?.is_Can_Enter_Futuretime == 1
    }

    /**
     * Reached from clicks on the row or editor. The soft keyboard opens only for a non-7 column
     * with editState 1; otherwise a toast shows the column name with the read-only text.
     */
    fun openInput() {
        if (viewColumn == null) return
        if (viewColumn!!.columnType != 7 && editState == 1) {
            Utils.openInputMethod(etContent)
        } else {
            ToastUtils.showToast(viewColumn!!.columnName + context.getString(R.string.only_read))
        }
    }

    /**
     * Read-only fields never open the unit selector.
     */
    override fun openUnitSelectorIfNeeded() {
        if (editState != 1) return
        super.openUnitSelectorIfNeeded()
    }

    /**
     * Writes each value returned by randomisation into the sibling with the same mapName. A null
     * mapName is looked up as an empty string, and fields with no matching sibling are skipped.
     */
    fun applyRandFieldList(randField: List<RandField>?) {
        if (randField == null) return

        for (field in randField) {
            val mapName = field.mapName ?: ""
            findBaseViewByMapName(mapName)?.apply {
                setContentText(field.value)
            } ?: continue
        }
    }

    /**
     * Used after confirmation for random types other than 2. A failure without detail rows shows a
     * dialog when status is 2 and a toast otherwise, while detail rows open
     * RandomErrorDetailDialog. On success the value fills this field, linked siblings are filled
     * through applyRandFieldList, and the card hides unless showBtn is true.
     */
    fun requestRandom() {
        parseDataListener?.requestRandomCheck(object : RandomDataListener {
            override fun onFail(status: Int, message: String?, data: List<RandomErrorDescription>?) {
                if (data.isNullOrEmpty()) {
                    if (status == 2) showTipsDialog(message)
                    else ToastUtils.showToast(message)
                } else {
                    showRandomErrorDialog(message, data)
                }
            }

            override fun onFieldValue(
                value: String?,
                randField: List<RandField>?,
                showBtn: Boolean
            ) {
                ToastUtils.showToast("随机成功!")
                setContentText(value)
                applyRandFields(this@ChEditText, randField)
                if (!showBtn) getRandomCard(this@ChEditText)?.visibility = View.GONE
            }
        })
    }

    /**
     * Cards with randomType 0 or -1 do nothing when tapped.
     */
    fun onRandomClick() {
        when (randomType) {
            1, 2 -> showRandomConfirm()
            3 -> getDrugSendList()
        }
    }

    /**
     * Runs at the end of every setContentText call. validateContent may query the server for
     * contact fields, and checkValueRange and afterChangedListener get the raw text with the
     * current unit. Numeric columns are then reformatted and linked siblings refreshed.
     */
    @SuppressLint("SetTextI18n")
    fun onContentChanged(textContent: String) {
        validateContent(textContent)
        checkValueRange(textContent)
        afterChangedListener?.onViewContent(this, textContent, tvUnit?.text.toString())

        // The number block below runs only when inputType equals TYPE_CLASS_NUMBER or
        // TYPE_NUMBER_FLAG_DECIMAL exactly. setupInputType gives symbol-restricted columns a text
        // input type instead.
        val inputType = etContent?.inputType

        viewColumn?.let {
            // 仅处理数字列且输入类型为数字或小数
            if ((it.columnType == 1 || it.columnType == 2) &&
                (inputType == InputType.TYPE_CLASS_NUMBER || inputType == InputType.TYPE_NUMBER_FLAG_DECIMAL)
            ) {

                // A leading <, >, ≤ or ≥ is held aside when the column has symbol restrictions and
                // the text is longer than one character. For ">12.5" the prefix is ">", only
                // "12.5" goes to NumberFormatter with decimalPlaces, and the prefix is put back in
                // front.
                val symbolPrefix =
                    if (!it.textSymbolRestrictions.isNullOrEmpty() && textContent.length > 1) {
                        when (textContent[0].toString()) {
                            "<", ">", "≤", "≥" -> textContent[0].toString()
                            else -> ""
                        }
                    } else ""

                val cleanContent =
                    NumberFormatter.format(
                        context,
                        textContent.removePrefix(symbolPrefix),
                        decimalPlaces
                    )
                // An empty formatter result leaves the text as typed. This setText fires the
                // TextWatcher but does not call onContentChanged again.
                if (!cleanContent.isNullOrEmpty()) {
                    etContent?.setText("$symbolPrefix$cleanContent")
                }
            }
            // 姓名变化时联动姓名缩写
            when (it.mapName) {
                "name" -> linkNameShort()
            }
            // BMI 自动更新
            if (it.mapName in listOf("weight", "height")) {
                // Both weight and height trigger the recalculation, so the BMI sibling follows
                // whichever one changed.
                updateBmi()
            }
        }
    }

    /**
     * Collects the drug numbers of the chosen beans, dropping null or empty ones, and saves them
     * through parseDataListener even when nothing is left. On success the returned value fills
     * this field and the card hides unless showBtn is true; failures only toast.
     */
    fun sendDrugNumberList(dataBeans: List<DrugDataBean>?) {
        val resultList = ArrayList<String>()
        dataBeans?.forEach { bean ->
            bean.drugNumber?.takeIf { it.isNotEmpty() }?.let {
                resultList.add(it)
            }
        }
        parseDataListener?.saveRandomData(resultList, object : RandomDataListener {
            override fun onFail(status: Int, message: String?, data: List<RandomErrorDescription>?) {
                ToastUtils.showToast(message)
            }

            override fun onFieldValue(
                value: String?,
                randField: List<RandField>?,
                showBtn: Boolean
            ) {
                setContentText(value)
                if (!showBtn) getRandomCard(this@ChEditText)?.visibility = View.GONE
            }
        })
    }

    /**
     * Fills the age sibling only when the date is non-empty, the column has no calculateColIds,
     * and mapName is one of the three birthday names. The sibling is looked up as "age" first,
     * then "年龄".
     */
    fun updateAgeFromBirthday(mapName: String?, date: String?) {
        val isBirthday = !date.isNullOrEmpty()
                && viewColumn?.calculateColIds.isNullOrEmpty()
                && (mapName == "birthday" || mapName == "生日" || mapName == "出生年月")

        if (!isBirthday) return

        val ageView = findBaseViewByMapName("age") ?: findBaseViewByMapName("年龄") ?: return

        fillAge(ageView, date.orEmpty())
    }


    /**
     * Validates the date against the age view's column type, using 3 when that view has no column
     * data, and ignores a negative age. Under 3 years the month count is shown with the month
     * unit, so a computed age of 2 appears as its months, such as 30. From 3 years on, whole years
     * are shown and the month unit is turned off.
     */
    fun fillAge(view: BaseView, date: String) {
        val type = view.viewColumnData?.columnType ?: 3
        if (!TypeLabelResolver.validate(type, date)) return
        val age = AgeCalculator.calculateAgeFromString(date)
        if (age < 0) return

        if (age < 3) {
            val months = AgeCalculator.calculateMonthsSinceBirth(date)
            view.setUnitMonth(true)
            view.setContentText(if (months > 0) months.toString() else "0")
        } else {
            view.setContentText(if (age > 0) age.toString() else "0")
            view.setUnitMonth(false)
        }
    }

    /**
     * Chooses the keyboard class and a DigitsKeyListener whitelist for each column type, then
     * applies locks for specific map names and the length cap. Symbol-restricted columns get a
     * text keyboard so the converted symbols can be typed, while the listener still accepts only
     * those symbols, digits and, for type 2, the dot.
     */
    fun setupInputType() {
        val column = viewColumn ?: return
        when (column.columnType) {
            1 -> {
                // 整数类型，支持符号限制
                column.textSymbolRestrictions?.takeIf { it.isNotEmpty() }?.let {
                    val symbol = Utils.convertSymbolRestrictionsString(it.toString())
                    etContent?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                    etContent?.keyListener = DigitsKeyListener.getInstance("${symbol}0123456789")
                } ?: run {
                    etContent?.inputType = InputType.TYPE_CLASS_NUMBER
                    etContent?.keyListener = DigitsKeyListener.getInstance("0123456789")
                }
            }

            2 -> {
                // 浮点数类型，支持符号限制
                column.textSymbolRestrictions?.takeIf { it.isNotEmpty() }?.let {
                    val symbol = Utils.convertSymbolRestrictionsString(it.toString())
                    etContent?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                    etContent?.keyListener = DigitsKeyListener.getInstance("${symbol}0123456789.")
                } ?: run {
                    etContent?.inputType = InputType.TYPE_CLASS_NUMBER
                    etContent?.keyListener = DigitsKeyListener.getInstance("0123456789.")
                }
            }

            4 -> {
                // 纯数字
                etContent?.inputType = InputType.TYPE_CLASS_NUMBER
                etContent?.keyListener = DigitsKeyListener.getInstance("0123456789")
            }

            5 -> {
                // 浮点数（支持小数点）
                etContent?.inputType = InputType.TYPE_CLASS_NUMBER
                etContent?.keyListener = DigitsKeyListener.getInstance("0123456789.")
            }

            18 -> {
                // 仅允许数字输入
                etContent?.inputType = InputType.TYPE_CLASS_NUMBER
                etContent?.keyListener = DigitsKeyListener.getInstance("0123456789")
            }

            7 -> {
                // 禁用输入
                etContent?.apply {
                    isClickable = false
                    isFocusable = false
                    isEnabled = false
                    isFocusableInTouchMode = false
                }
                // editState 0 makes openInput and openUnitSelectorIfNeeded refuse this column too,
                // on top of the disabled editor.
                editState = 0
                setRangeBackground()
            }

            9 -> {
                // Type 9 accepts arithmetic and comparison signs along with digits and the dot.
                etContent?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                etContent?.keyListener = DigitsKeyListener.getInstance("+-x/0123456789.<>=≥≤")
            }
        }
        L.d("mapNameTag","MapName:${column.mapName}")
        // 特定业务字段，设置为只读或禁用
        column.mapName?.let { mapName ->
            when (mapName) {
                "center No", "中心编号", "医院科室", "HosDept", "HosDeptDoctor", "医院科室医生", "研究中心", "research center" -> {
                    // Center, department and research-center fields become unfocusable, lose the
                    // pull icon and get editState 0; showCheckDialog is what fills the center
                    // number.
                    etContent?.isClickable = false
                    etContent?.isFocusable = false
                    pullView?.visibility = View.GONE
                    etContent?.isFocusableInTouchMode = false
                    editState = 0
                    setRangeBackground()
                }

                "药物通用名" -> {
                    // The generic drug name stays enabled and keeps text set in code, but cannot
                    // be clicked or focused.
                    etContent?.apply {
                        isClickable = false
                        isFocusable = false
                    }
                }

                "name short" ->{
                    // The abbreviation accepts letters and digits only and is upper-cased when
                    // focus leaves it.
                    etContent?.keyListener = AlphaNumericKeyListener()
                    etContent?.onFocusChangeListener =
                        View.OnFocusChangeListener { v, hasFocus ->
                            uppercaseOnFocusLost(this, v, hasFocus)
                        }
                }
            }
        }
        L.i("jsc", "setData: " + column.columnLength)
        // 设置最大长度限制
        column.columnLength?.toInt()?.takeIf { it > 0 }?.let {
            // A length of 0 or less adds no filter. The assignment replaces every existing filter,
            // and setContentText later empties the array, which is why onItemClick puts the cap
            // back.
            etContent?.filters = arrayOf(InputFilter.LengthFilter(it))
        }
    }

    /**
     * Starts with every warning, tip and random view hidden, and the editor wrapping over several
     * lines instead of scrolling sideways.
     */
    override fun initViews() {
        tvWarnValue?.visibility = View.GONE
        tvWarnValueFont?.visibility = View.GONE
        tvRealTimeTips?.visibility = View.GONE
        cardTipsView?.visibility = View.GONE
        randomCard?.visibility = View.GONE
        etContent?.let { it.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
            it.isSingleLine = false
            it.setHorizontallyScrolling(false) }
    }

    /**
     * Binds this layout's children to the base class fields, then sets up the option strip once
     * optionRecycler exists.
     */
    override fun bindViews(view: View) {
        optionRecycler = view.findViewById(R.id.rv_group)
        pullView = view.findViewById(R.id.iv_pull)
        etContent = view.findViewById(R.id.et_content)
        tvTitle = view.findViewById(R.id.tv_title)
        tvWarnValue = view.findViewById(R.id.tv_warning)
        tvWarnValueFont = view.findViewById(R.id.tv_warn_tv)
        tvUnit = view.findViewById(R.id.tv_unit)
        llItem = view.findViewById(R.id.ll_parent)
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
        lineView = view.findViewById(R.id.v_line)
        tvRealTimeTips = view.findViewById(R.id.tv_real_tips)
        cardTipsView = view.findViewById(R.id.tv_card_tips)
        randomCard = view.findViewById(R.id.card_random)
        randomView = view.findViewById(R.id.tv_random)
        tempValueView = view.findViewById(R.id.tvTempValue)
        otherContainer = view.findViewById(R.id.llOtherContainer)
        etOtherUnit = view.findViewById(R.id.etOtherUnit)
        setupOptionList()
    }

    /**
     * Turns the field into a picker. The editor is locked and hidden, the placeholder shows the
     * select text, and a copy of the list goes into options. Clicks on the editor or row open
     * showCheckDialog, throttled to 300 ms, only when addNewPatient is true. An empty list leaves
     * the field unchanged.
     */
    open fun setOptionData(optionList: List<Option>, addNewPatient: Boolean) {
        if (optionList.isEmpty()) return
        if (etStr.isEmpty()) {
            setContentText(context.getString(R.string.select))
        }
        etContent?.isClickable = false
        etContent?.isFocusable = false
        etContent?.isFocusableInTouchMode = false
        if (options == null) options = ArrayList()
        options?.clear()
        options?.addAll(optionList)
        // updateUnitIcon still sees the column's own type here, because setNeedFul below changes
        // it to 7.
        updateUnitIcon()
        tempValueView?.visibility = View.VISIBLE
        etContent?.visibility = View.GONE
        tempValueView?.text = context.getString(R.string.select)
        tvUnit?.text = ""
        setTextColor(R.color.black_66)
        tvUnit?.visibility = View.VISIBLE
        if (addNewPatient) {
            etContent?.let { it.setThrottledClickListener(View.OnClickListener { showCheckDialog() }, 300L) }
            llItem?.let { it.setThrottledClickListener(View.OnClickListener { showCheckDialog() }, 300L) }
            markRequired()
        }
        // Switches the column to type 7, so openInput and onItemClick treat the field as read-only
        // from now on.
        setNeedFul(true)
    }

    /**
     * The type is stored even when the card is hidden for empty text.
     */
    open fun setRandomTip(randomType: Int, str: String?) {
        this.randomType = randomType
        if (!str.isNullOrEmpty()) {
            randomView?.text = str
            randomCard?.visibility = View.VISIBLE
        } else randomCard?.visibility = View.GONE
    }

    /**
     * Adds the ch_next arrow right of the unit, padded by dp_6, unless isNeedFul() holds or the
     * column is type 7. It never removes an arrow already set.
     */
    open fun updateUnitIcon() {
        if (!isNeedFul() && viewColumn?.columnType != 7) {
            val icon = ContextCompat.getDrawable(context, R.drawable.ch_next)
            icon?.setBounds(0, 0, icon.minimumWidth, icon.minimumHeight)
            tvUnit?.setCompoundDrawables(null, null, icon, null)
            tvUnit?.compoundDrawablePadding = context.resources.getDimensionPixelOffset(R.dimen.dp_6)
        }
    }

    /**
     * Empty messages are ignored. The toast joins the column name, the message and typeName, and
     * the title, underline and text turn red.
     */
    open fun showFormatError(name: String, string: String) {
        if (string.isEmpty()) return
        ToastUtils.showToast("$name$string$typeName")
        tvTitle?.setTextColor(ContextCompat.getColor(context, R.color.image_color_red))
        lineView?.setBackgroundColor(ContextCompat.getColor(context, R.color.image_color_red))
        etContent?.setTextColor(ContextCompat.getColor(context, R.color.image_color_red))
        setColorType(true)
    }

    /**
     * Unlike showFormatError, the toast shows even for an empty message and adds no type label.
     */
    fun showDateError(name: String, string: String) {
        val inputStr = tvTitle?.text.toString()
        ToastUtils.showToast("" + name + string)
        tvTitle?.setTextColor(ContextCompat.getColor(context, R.color.image_color_red))
        lineView?.setBackgroundColor(ContextCompat.getColor(context, R.color.image_color_red))
        etContent?.setTextColor(ContextCompat.getColor(context, R.color.image_color_red))
        setColorType(true)
    }

    /**
     * The dialog is built once and reused; the listener and the list are set after show() on every
     * call. An empty selection leaves the dialog open and sends nothing.
     */
    fun showDrugIssueDialog(drugList: List<String>?) {
        if (drugList.isNullOrEmpty()) return;
        if (drugIssueDialog == null) {
            drugIssueDialog = DrugIssueDialog(context)
        }
        drugIssueDialog?.setCanceledOnTouchOutside(false)
        drugIssueDialog?.show()
        drugIssueDialog?.setDrugSelectListener(object : DrugIssueDialog.DrugSelectListener {
            override fun onDrugsSelected(dataBeans: List<DrugDataBean>?) {
                if (dataBeans.isNullOrEmpty()) return
                getDrugIssueDialog(this@ChEditText)?.dismiss()
                sendDrugNumbers(this@ChEditText, dataBeans)
            }
        })
        drugIssueDialog?.setDrugList(drugList)
    }

    /**
     * Builds a new one-button dialog on each call; confirming only dismisses it.
     */
    fun showTipsDialog(err: String?) {
        if (err.isNullOrEmpty()) {
            return;
        }
        val dialog = TipsDialog(context)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentTextAndRefresh(err)
        dialog.setConfirmListener { dismissTips(dialog, it) }
        dialog.setConfirmTextAndRefresh("确定")
        dialog.setShowCancelAndRefresh(false)
        dialog.show()
    }

    /**
     * Without detail rows the message appears as a toast instead of a dialog.
     */
    fun showRandomErrorDialog(message: String?, data: List<RandomErrorDescription>?) {
        if (data.isNullOrEmpty()) {
            ToastUtils.showToast(message)
            return;
        }
        val dialog = RandomErrorDetailDialog(context)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setErrorData(message, data)
        dialog.show()
    }

    /**
     * Returns at most one entry: false with a message for a failed check, true with an empty
     * string for an explicit pass, or nothing when a number lies within its limits. Checks run in
     * order: length, future dates for type 12, then min and max.
     */
    override fun getCheckMessages(): HashMap<Boolean, String> {
        val checkMap = HashMap<Boolean, String>()

        val contentStr = if (etContent == null) "" else etContent?.text.toString().trim()

        // 长度校验
        if (contentStr.isNotEmpty() && contentStr.length > (viewColumn?.columnLength?.toInt() ?: 10000)) {
            // The limit is 10000 characters when the column gives no length.
            val message = String.format(
                context.getString(R.string.max_length_limit_value),
                viewColumn?.columnLength?.toInt() ?: 10000
            )
            checkMap[false] = message
            return checkMap
        }

        val dateFormat = Utils.getSimpleDateFormatString(viewColumn?.columnType ?: -1)

        // 日期超出当前日期判断
        if (contentStr.isNotEmpty() && viewColumn?.columnType == 12 && !isFutureAllowed(viewColumn?.mapName)) {

            // A type 12 value after today passes only if FormFieldHelper.isUnNormalContent accepts
            // it, and either result returns before the range checks.
            if (TimeUtils.targetDateOutOfCurrentDate(contentStr, dateFormat)) {
                if (FormFieldHelper.isUnNormalContent(contentStr)) {
                    checkMap[true] = ""
                } else {
                    checkMap[false] = context.getString(R.string.beyond_the_reasonable_value)
                }
                return checkMap
            }
        }

        // 最大值最小值为空时默认通过
        if ((viewColumn?.maxValue.isNullOrEmpty()) && (viewColumn?.minValue.isNullOrEmpty())) {
            checkMap[true] = ""
            return checkMap
        }

        // An empty limit reads as 0.0 here, and the comparisons below check emptiness again, so an
        // empty limit never fails a value. With min "10" and no max, "5" fails as too small and
        // "15" returns an empty map.
        val minValue = viewColumn?.minValue?.takeIf { it.isNotEmpty() }?.toString()?.toDouble() ?: 0.0
        val maxValue = viewColumn?.maxValue?.takeIf { it.isNotEmpty() }?.toString()?.toDouble() ?: 0.0

        // 若最大最小值都为 0，默认通过
        if (maxValue == 0.0 && minValue == 0.0) {
            checkMap[true] = ""
            return checkMap
        }

        val contentValue = etContent?.text.toString()
        // Text that is not a number, such as a state option, passes the range check.
        if (InputValidator.isNumber(contentValue)) {
            val currentValue = contentValue.toDouble()
            when {
                viewColumn?.maxValue.isNullOrEmpty().not() && currentValue > maxValue ->
                    checkMap[false] = context.getString(R.string.big_than_reasonable_value)
                viewColumn?.minValue.isNullOrEmpty().not() && currentValue < minValue ->
                    checkMap[false] = context.getString(R.string.small_than_reasonable_value)
                else -> Unit
            }
        } else {
            checkMap[true] = ""
        }

        return checkMap
    }

    /**
     * The dialog is created once and reused. Its message depends on randomType, and the confirm
     * listener is replaced each time so onTipsConfirm reads the current type.
     */
    fun showRandomConfirm() {
        if (tipsDialog == null)
            tipsDialog = TipsDialog(context)
        val msg = when (randomType) {
            1 -> "当前将为该受试者随机，请确认是否执行?"
            2 -> "当前将为该受试者随机分配研究药品编号，请确认是否执行?"
            else -> "请确认是否随机？"
        }
        tipsDialog?.setContentTextAndRefresh(msg)
        tipsDialog?.apply { this@ChEditText.let {
            view ->
            setConfirmListener {
                onTipsConfirm(view, it)
            }
        } }
        tipsDialog?.setCancelTextAndRefresh("取消")
        tipsDialog?.setConfirmTextAndRefresh("确定")
        tipsDialog?.setShowCancelAndRefresh(true)
        tipsDialog?.show()
    }

    /**
     * Empty text always passes. Otherwise the first matching rule decides: the "name" field must
     * pass isValidName; text isUnNormalContent accepts must match a state option;
     * symbol-restricted types 1 and 2 use the integer or decimal validator, allowing negatives
     * when "-" is among the symbols; anything else goes to TypeLabelResolver.validate.
     */
    override fun canEdit(): Boolean {
        if (viewColumn == null) return true

        var flag = true
        val mapName = viewColumn?.mapName
        val inputStr = etContent?.text?.toString()?.trim() ?: ""

        if (inputStr.isNotEmpty()) {
            when {
                mapName.isNullOrEmpty().not() && mapName == "name" -> {
                    flag = InputValidator.isValidName(inputStr)
                }

                FormFieldHelper.isUnNormalContent(inputStr) -> {
                    flag = hasMatchingOption(inputStr)
                }

                viewColumn?.textSymbolRestrictions?.isNotEmpty() == true &&
                        (viewColumn?.columnType == 1 || viewColumn?.columnType == 2) -> {
                    val symbols = Utils.convertSymbolRestrictionsString(
                        viewColumn!!.textSymbolRestrictions.toString()
                    )
                    val isNegative = symbols.contains("-")

                    flag = when (viewColumn?.columnType) {
                        1 -> InputValidator.isValidInteger(symbols, inputStr, isNegative)
                        2 -> InputValidator.isValidDecimal(symbols, inputStr, isNegative)
                        else -> true
                    }
                }

                else -> {
                    flag = TypeLabelResolver.validate(viewColumn?.columnType!!,inputStr)
                }
            }
        }

        return flag
    }

    /**
     * With no column or empty text the value is accepted. Types 3, 8, 10, 12 and 13 go to
     * checkDateValue; other types accept isUnNormalContent text and otherwise apply
     * checkSymbolRestriction.
     */
    override fun isChangeable(): Boolean {
        val column = viewColumn ?: return true

        val inputStr = etContent?.text?.toString()?.trim() ?: ""
        val isUnNormal = FormFieldHelper.isUnNormalContent(inputStr)
        if (inputStr.isEmpty()) return true
        return when (column.columnType) {
            3, 8, 10, 12, 13 -> {
                checkDateValue(isUnNormal, inputStr, this@ChEditText, column)
            }
            else -> {
                if (isUnNormal) {
                    true
                } else {
                    checkSymbolRestriction(column, inputStr)
                }
            }
        }
    }

    /**
     * Toggles a state option. Unchecking clears the text and re-enables the editor, while checking
     * writes the option text and disables it. submitCalculation always runs, and
     * submitShowHideValues only when the trimmed text really changed.
     */
    override fun onItemClick(position: Int) {
        if (viewColumn?.columnType == 7) {
            ToastUtils.showToast(viewColumn?.columnName + context.getString(R.string.only_read))
            return
        }
        val str = etContent?.text.toString().trim()
        optionAdapter?.toggleCheck(position)
        val bean = optionAdapter?.getItem(position) ?: return
        L.d("optionTag", "isChecked:" + bean.isChecked)
        // setContentText has just removed all filters, so the length cap is restored here; with no
        // length only LengthFilters are dropped and any others kept.
        if (!bean.isChecked) {
            setContentText("")
            FormViewUtils.setEditTextEnabled(etContent, true)
            val maxLength = viewColumn?.columnLength ?: 0
            if (maxLength > 0) {
                etContent?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(viewColumn?.columnLength ?: 0))
            } else {
                // 去掉长度限制，保留其它过滤器
                val newFilters = etContent?.filters?.filterNot { it is InputFilter.LengthFilter }
                etContent?.filters = newFilters?.toTypedArray() ?: emptyArray()
            }
        } else {
            setContentText(bean.optionStr)
            FormViewUtils.setEditTextEnabled(etContent, false)
        }
        submitCalculation()
        if (str != etContent?.text.toString().trim()) {
            submitShowHideValues()
        }
    }

    /**
     * Contact fields never count, whatever moreType holds.
     */
    open fun getCheckCardIsMore(): Boolean {
        val field = viewColumn?.mapName
        if (field.isNullOrEmpty()) return false
        return !FormViewUtils.isContactField(field) && moreType == 2
    }

    /**
     * Gives "" when there is no editor, while getText gives null.
     */
    override fun getContentText(): String {
        return if (etContent == null) "" else etContent?.text.toString().trim()
    }

    override fun getText(): String? {
        return if (etContent == null) null else etContent?.text.toString().trim()
    }

    override fun getTypeName(): String? {
            if (viewColumn == null) return null
            return TypeLabelResolver.getTypeLabel(viewColumn!!.columnType,context)
        }

    /**
     * The select placeholder is reported as empty and the text passes through formatReportValue.
     * inputKeyStr is cleared before super.getValue builds the result from these fields.
     */
    override fun getValue(): ColumnValue {
            contentStr = if (etContent == null) "" else etContent?.text.toString().trim()
            if (contentStr.equals(context.getString(R.string.select), ignoreCase = false)) contentStr = ""
            contentStr =  FormFieldHelper.formatReportValue(contentStr,viewColumn)
            inputKeyStr = ""
            return super.getValue()
        }

    /**
     * Only values that FormViewUtils.validateContactField accepts for their mapName and column
     * type go to repealCard; anything else hides the card tips. parseListener.onComplete is called
     * before the request and onReset on either reply, and a successful reply reaches setCheckType.
     */
    fun validateContent(content: String?) {
        val column = viewColumn?.mapName
        val contentType = viewColumn?.columnType

        if (column.isNullOrEmpty() || contentType == null || content.isNullOrEmpty()) {
            cardTipsView?.visibility = View.GONE
            return
        }

        if (column.isEmpty() || !FormViewUtils.validateContactField(column, content, contentType)) {
            cardTipsView?.visibility = View.GONE
            return
        }

        parseListener?.onComplete()
        parseDataListener?.repealCard(column, content, object : CardMoreListener {
            override fun onError(str: String?) {
                parseListener?.onReset()
            }

            override fun onSuccess(data: CardMoreBean?) {
                parseListener?.onReset()
                setCheckType(data)
            }
        })
    }

    /**
     * getCheckMessages returns at most one entry, so success takes that entry's key, and an empty
     * map (a value within its limits) counts as success. A failure gives one false entry built
     * from the title and the beyond-reasonable text; success gives an empty map.
     */
    open fun getTitleValidation(): HashMap<Boolean, String> {
        var success = true
        getCheckMessages().forEach { (valid, _) ->
            success = valid
        }
        return hashMapOf<Boolean, String>().apply {
            if (!success) put(false, "${title}${context.getString(R.string.beyond_the_reasonable_value)}")
        }
    }

    /**
     * Random type 2 path. Failures are handled as in requestRandom but without the detail dialog,
     * and success fills only this field, not linked siblings.
     */
    fun requestRandomDirect() {
        parseDataListener?.requestRandomData(object : RandomDataListener {
            override fun onFail(status: Int, message: String?, data: List<RandomErrorDescription>?) {
                if (status == 2) showTipsDialog(message)
                else ToastUtils.showToast(message)
            }

            override fun onFieldValue(
                value: String?,
                randField: List<RandField>?,
                showBtn: Boolean
            ) {
                ToastUtils.showToast("随机成功!")
                setContentText(value)
                if (!showBtn) getRandomCard(this@ChEditText)?.visibility = View.GONE
            }
        })
    }

    /**
     * Main setter. For fields with state options, the editor locks when the content is accepted by
     * isUnNormalContent and its display form is an option label, and unlocks otherwise. Then every
     * input filter is removed, the text and option checks are updated, and the warning is cleared
     * for empty or state content. onContentChanged and submitCalculation run last.
     */
    override fun setContentText(content: String?, isGetFocus: Boolean) {
        val isOptionControl = optionAdapter?.data.isNullOrEmpty().not()
        if (isOptionControl) {
            val inputStr = FormFieldHelper.formatDisplayValue(content, viewColumn)
            val optionLabels = optionAdapter?.data?.map { it.optionStr }

            // 内容为选项值时锁定输入
            val isStateOption = FormFieldHelper.isUnNormalContent(content.orEmpty()) &&
                    optionLabels?.contains(inputStr) == true
            editState = if (isStateOption) 0 else 1
            FormViewUtils.setEditTextEnabled(etContent, editState == 1)
        }
        etContent?.filters = emptyArray()
        if (content.isNullOrEmpty()) {
            etContent?.setText("")
            updateOptionChecks(content)
            setWarnValue(null, false)
        } else {
            etContent?.setText(content)
            updateOptionChecks(content)
            // Range checking runs only when isGetFocus is true, so the false calls from
            // fillFromIdCard skip it.
            if(isGetFocus) checkValueRange(content)
            if (FormFieldHelper.isUnNormalContent(content)) {
                setWarnValue(null, false)
            }
        }
        onContentChanged(content ?: "")
        submitCalculation()
    }

    /**
     * Reads the last character as a digit: "7" gives 7, "12:" gives -1 because of the colon, and a
     * trailing letter also gives -1. The string must not be empty, and both callers check that
     * first.
     */
    fun parseTrailingDigit(s: String): Int {
        return if (s.endsWith(":")) -1
        else {
            val str = s.substring(s.length - 1, s.length)
            str.toIntOrNull() ?: -1
        }
    }

    /**
     * Only text of 15 or 18 characters is handled. A number isIdCard accepts fills birthday, sex
     * and age, passing the birthday both as display text and as the age date; any other text of
     * those lengths clears the three fields.
     */
    fun handleIdCardText(s: Editable?) {
        L.d("cardCheckTag", "s:$s")
        val cardStr = s?.toString() ?: return
        if (cardStr.length != 15 && cardStr.length != 18) {
            return
        } else {
            // 检查身份证格式
            if (InputValidator.isIdCard(cardStr)) {
                val birthday = IdCardParser.idCardToBirthDate(cardStr)
                fillFromIdCard(birthday,IdCardParser.getGender(cardStr),birthday)
            } else {
                // 已输入格式错误的身份证号
                fillFromIdCard("","","")
            }
        }
    }

    /**
     * Clicks on the pull icon, row, editor and random card go to onClick with throttling, and
     * focus changes go to handleFocusChange.
     */
    override fun initListeners() {
        super.initListeners()
        pullView?.let { it.setThrottledClickListener(this) }
        llItem?.let { it.setThrottledClickListener(this) }
        etContent?.let { it.setThrottledClickListener(this) }
        randomCard?.let { it.setThrottledClickListener(this) }
        etContent?.apply { onFocusChangeListener = View.OnFocusChangeListener {
           v, hasFocus ->handleFocusChange(this@ChEditText,v,hasFocus) } }
        etContent?.addTextChangedListener(object : TextWatcher {
            // Text before each edit; the time formatters compare lengths against it to skip
            // deletions and put it back when formatting throws.
            private var temp: CharSequence? = null
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                temp = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                println("Editable$s")
                val content = s.toString()
                // Text isUnNormalContent accepts, such as a chosen state option, skips all
                // formatting below.
                if (FormFieldHelper.isUnNormalContent(content)) return
                val column = getViewColumnOf(this@ChEditText) ?: return
                val mapName = column.mapName
                L.d("mapName", "mapName:$mapName")
                when {
                    // ID-card text returns here, so an "id card" column never gets date or time
                    // formatting.
                    mapName == "id card" -> {
                        handleIdCardInput(this@ChEditText, s)
                        return
                    }
                    mapName == "name short" -> {
                        setWarnValue(null, false)
                    }
                }
                // 日期类字段处理
                when (column.columnType) {
                    // Date types are hyphenated first, then a birthday column refreshes the age
                    // sibling from the trimmed text.
                    3, 8, 10, 12, 13 -> {
                        handleDateFormatInput(this@ChEditText, s)
                        val text = s?.toString()?.trim()
                        onBirthdayChanged(this@ChEditText, mapName, text)
                            return
                    }
                    // Types 16 and 14 use the two time formatters. formatting is cleared only
                    // after the formatter and any nested callback have returned.
                    16 -> {
                        handleTimeInput(this@ChEditText, s, temp)
                        formatting = false
                        return
                    }
                    14 -> {
                        handleTimeTextChange(this@ChEditText, s, temp)
                        formatting = false
                        return
                    }
                }
            }
        })
    }

    /**
     * Inserts hyphens as digits are typed. At 5 characters "12345" becomes "1234-5"; at 8,
     * "1234-567" becomes "1234-56-7", keeping characters 5 and 6 as the middle part. If the
     * character after the new hyphen would already be a hyphen the text stays. The rewrite
     * re-enters the watcher with a length no branch handles.
     */
    @SuppressLint("SetTextI18n")
    fun formatDateText(s: Editable?) {
        val content = s?.toString() ?: return
        val editText = etContent ?: return

        when {
            content.length == 5 -> {
                val first = content.substring(0, 4)
                val second = content.substring(4, 5)
                if (second.contains("-")) return
                editText.setText("$first-$second")
                editText.setSelection(editText.length())
            }
            content.length == 8 -> {
                val first = content.substring(0, 4)
                val second = content.substring(5, 7)
                val third = content.substring(7, 8)
                if (third.contains("-")) return
                editText.setText("$first-$second-$third")
                editText.setSelection(editText.length())
            }
        }
    }

    /**
     * Only the four views registered in initListeners reach this handler.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_pull -> {
                // The pull icon does nothing for special column types or when isNeedFul() holds.
                if(isSpecialColumnType() || isNeedFul()) return
                toggleOptionList()
            }
            R.id.ll_parent -> openInput()
            R.id.et_content -> openInput()
            R.id.card_random -> onRandomClick()
        }
    }

    /**
     * Walks the visible BaseView siblings in layout order, so "name short" is filled only when a
     * "name" sibling before it has non-empty text. Names of 2 to 12 characters go to
     * loadPatientData and the reply fills the abbreviation later; other lengths clear it, and a
     * failed load leaves it unchanged.
     */
    fun linkNameShort() {
        val group = parent as? ViewGroup ?: return
        var fullName: String? = null

        for (i in 0 until group.childCount) {
            val view = group.getChildAt(i)
            if (view !is BaseView || view.visibility != View.VISIBLE) continue

            val data = view.viewColumnData ?: continue

            if (data.mapName == "name") {
                fullName = view.getContentText()
            }

            if (!fullName.isNullOrEmpty() && data.mapName == "name short") {
                val nameLength = fullName.length
                if (nameLength in 2 until 13) {
                    parseDataListener?.loadPatientData(fullName, object : PatientLoadListener {
                        override fun onSuccess(result: String?) {
                            view.setContentText(result)
                        }

                        override fun fail(message: String?) {
                        }
                    })
                } else {
                    view.setContentText("")
                }
            }
        }
    }

    /**
     * Type 16 formatter. Deletions, empty text and calls during formatting are ignored. A first
     * digit above 2 is padded, so "7" becomes "07:". Any two characters get a colon, so "12"
     * becomes "12:", unless they are NA, ND, UC or UK. An exception puts back the previous text.
     */
    @SuppressLint("SetTextI18n")
    fun handleTimeInputText(s: Editable?, temp: CharSequence?) {
        val editText = etContent ?: return
        if (formatting || s == null || temp == null || s.length < temp.length || s.isEmpty()) return

        var content = s.toString()

        try {
            val digit = parseTrailingDigit(content)

            when (s.length) {
                1 -> {
                    if (digit > 2) {
                        // formatting is set before setText because setText re-enters
                        // afterTextChanged synchronously, and the guard makes that nested call
                        // return at once.
                        formatting = true
                        content = "0$content:"
                        editText.setText(content)
                    }
                }

                2 -> {
                    formatting = true
                    content = if (content != "NA" && content != "ND" && content != "UC" && content != "UK") {
                        "$content:"
                    } else {
                        content
                    }
                    editText.setText(content)
                }
            }
        } catch (e: Exception) {
            formatting = true
            content = temp.toString()
            editText.setText(content)
        }

        // The cursor moves to the end even when nothing was rewritten.
        editText.setSelection(content.length)
    }

    /**
     * Type 14 formatter for hours, minutes and seconds. "7" becomes "07:" and "12" becomes "12:".
     * A fourth character of 6 or more is padded, so "12:7" becomes "12:07:", and five characters
     * such as "12:34" get a trailing colon. NA, ND, UC and UK stay as typed. Deletions and calls
     * during formatting are ignored, and an exception restores the previous text.
     */
    @SuppressLint("SetTextI18n")
    fun handleTimeFormatText(s: Editable?, temp: CharSequence?) {
        val editText = etContent ?: return
        if (formatting || s == null || temp == null || s.length < temp.length) return

        val text = s.toString()
        L.d("editTimeTag", "text-start:$text")
        if (text.isEmpty()) return

        try {
            val firstDigit = parseTrailingDigit(text)

            when (s.length) {
                1, 2 -> {
                    if (s.length == 1) {
                        if (firstDigit > 2) {
                            formatting = true
                            editText.setText("0$text:")
                        }
                    } else {
                        formatting = true
                        val result = if (text == "NA" || text == "ND" || text == "UC" || text == "UK") {
                            text
                        } else {
                            "$text:"
                        }
                        editText.setText(result)
                    }
                }

                4, 5 -> {
                    if (s.length == 4) {
                        if (firstDigit >= 6) {
                            formatting = true
                            val prefix = s.subSequence(0, s.length - 1).toString()
                            val fullText = "${prefix}0${firstDigit}:"
                            L.d("editTimeTag", "text:$fullText")
                            editText.setText(fullText)
                        }
                    } else {
                        formatting = true
                        val result = if (text == "NA" || text == "ND" || text == "UC" || text == "UK") {
                            text
                        } else {
                            "$text:"
                        }
                        editText.setText(result)
                    }
                }
            }

        } catch (e: Exception) {
            formatting = true
            editText.setText(temp.toString())
        }

        editText.setSelection(editText.text.length)
    }

    /**
     * After the base class stores the column, the hint becomes "- -" for read-only fields.
     * Precision comes from accuracy, is forced to 0 for type 1, and is left unchanged when
     * accuracy is empty or not an integer. setupInputType has to follow setupStateOptions, because
     * locked map names hide the pull icon that setupStateOptions shows.
     */
    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        val hint = when {
            isNeedFul() || viewColumn.columnType == 7 -> "- -"
            else -> context.getString(R.string.please_input)
        }
        etContent?.hint = hint

        when (viewColumn.columnType) {
            1 -> decimalPlaces = 0
            else -> {
                viewColumn.accuracy.takeIf { !it.isNullOrEmpty() }?.let {
                    runCatching { it.toInt() }.getOrNull()?.let { decimalPlaces = it }
                }
            }
        }
        L.d("numberTag", "accuracy:$decimalPlaces")

        setupStateOptions()
        setupInputType()

    }

    /**
     * Only true has an effect. The column is rewritten to type 7 and the editor made unfocusable,
     * and passing false never unlocks it.
     */
    override fun setNeedFul(flag: Boolean) {
        if (!flag) return
        viewColumn?.columnType = 7
        etContent?.isClickable = false
        etContent?.isFocusable = false
        etContent?.isFocusableInTouchMode = false
    }

    fun setOptionSelectLister(optionListener: OptionSelectListener?) {
        optionSelectListener = optionListener
    }

    /**
     * The calculated value is converted to its display form before the normal setter runs.
     */
    override fun setValue(calculateValue: String?) {
        super.setValue(calculateValue)
        setContentText(FormFieldHelper.formatDisplayValue(calculateValue,viewColumn))
    }

    /**
     * Sets the BMI sibling to weight divided by the square of height in metres. Height and weight
     * come from visible ChEditText siblings in layout order and default to "0", so both must come
     * before the BMI view. Height 170 and weight 65 give 1.7 m, and 65 divided by about 2.89 at
     * scale 2, HALF_UP, gives 22.49. A zero height makes the division throw, and the BMI is
     * cleared.
     */
    fun updateBmi() {
        if (parent == null) return
        if (parent !is ViewGroup) return
        val layout = parent as ViewGroup?
        var height = ""
        var weight = ""
        for (i in 0 until layout!!.childCount) {
            val view = layout.getChildAt(i)
            if (view !is ChEditText) continue
            if (view.visibility != View.VISIBLE) continue
            val dataField = view.viewColumnData ?: continue
            if (dataField.mapName == "height") height = view.getContentText()
            if (dataField.mapName == "weight") weight = view.getContentText()
            if (height.isEmpty()) height = "0"
            if (weight.isEmpty()) weight = "0"
            if (dataField.mapName == "BMI") {
                try {
                    val heightValue = height.toDouble()
                    val weightValue = weight.toDouble()
                    val meter = heightValue / 100
                    // The doubles pass through toString into BigDecimal so the quotient rounds to
                    // the BMI view's decimalPlaces, or to 2 when that is -1 or lower.
                    val bmiNumber = BigDecimal(weightValue.toString()).divide(
                        BigDecimal((meter * meter).toString()),
                        if (view.decimalPlaces <= -1) 2 else view.decimalPlaces,
                        RoundingMode.HALF_UP
                    )
                    (view as BaseView).setContentText(
                        NumberFormatter.format(
                            context,
                            bmiNumber.toString(),
                            view.decimalPlaces
                        )
                    )
                } catch (e1: Exception) {
                    L.d("editTextTag", "Exception::$e1")
                    (view as BaseView).setContentText("")
                }
            }
        }

    }

    override fun resetFocus() {
        super.resetFocus()
        val mUint = if (getUnit().isNullOrEmpty()) "" else getUnit()
        // The free-text unit box is shown only while the unit is "其他", and its text is wiped
        // whenever another unit is active.
        otherContainer?.visibility = if (mUint == "其他") View.VISIBLE else View.GONE
        if (mUint != "其他") etOtherUnit?.setText("")

    }

    /**
     * Fills the visible birthday, sex and age fields among the direct children of the root view
     * from ViewVisibilityHelper, a wider search than findBaseViewByMapName. Values are set with
     * isGetFocus false, so no range check runs. Any exception is printed and ends the fill.
     */
    fun fillFromIdCard(text: String?, sex: String?, date: String?) {
        try {
            val layout = ViewVisibilityHelper.getRootView(context) ?: return
            for (i in 0 until layout.childCount) {
                val view = layout.getChildAt(i)
                if (view !is BaseView) continue
                if (view.visibility != View.VISIBLE) continue
                val field = view.viewColumnData ?: continue
                if(field.mapName == "birthday") view.setContentText(text, false)
                else if(field.mapName == "sex") {
                    // The sex code is shown as the selectData of the option whose selectValue
                    // equals it; with no options or no match, the code itself is shown.
                    var sexLabel = sex
                    val sexColumn = view.viewColumnData
                    if (sexColumn != null) {
                        val options: List<Option>? = sexColumn.option
                        if (options != null) {
                            var matched: Option? = null
                            for (o in options) {
                                if (o.selectValue == sex) {
                                    matched = o
                                    break
                                }
                            }
                            if (matched != null) {
                                sexLabel = matched.selectData ?:sex
                            }
                        }
                    }
                    view.setContentText(sexLabel, false)
                }

                else if(field.mapName == "年龄" || field.mapName == "age" ) {
                    // An empty date clears the age; otherwise fillAge picks years or months.
                    if(date.isNullOrEmpty()) view.setContentText("", false) else fillAge(view,date)
                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing for input type 72, whose check goes to checkCode in handleFocusChange. On focus
     * loss it checks, in order, symbol-restricted number format, length, type 9 decimals, the
     * type's own format, a year after the current one, and a date after today. Most failures show
     * an error and stop; a passing value, or gaining focus, resets the colors.
     */
    @SuppressLint("SimpleDateFormat")
    fun validateOnFocus(hasFocus: Boolean) {
        if (viewColumn == null) return

        if (viewColumn?.columnInputType == 72) return

        val inputStr =
            if (etContent == null) "" else etContent?.text.toString().trim()

        if (!hasFocus) {
            // 数字格式校验
            if (viewColumn!!.columnType == 1 || viewColumn!!.columnType == 2) {
                val symbolRes = viewColumn!!.textSymbolRestrictions
                if (symbolRes.isNullOrEmpty().not()) {
                    val symbols = Utils.convertSymbolRestrictionsString(viewColumn!!.textSymbolRestrictions.toString())
                    val isNeg = symbols.contains("-")
                    val isValid = if (viewColumn!!.columnType == 1) {
                        InputValidator.isValidInteger(symbols, inputStr, isNeg)
                    } else {
                        InputValidator.isValidDecimal(symbols,inputStr, isNeg)
                    }
                    if (!isValid) {
                        viewColumn!!.columnName?.let {
                            showFormatError(it, context.getString(R.string.fill_format_error))
                        }
                        return
                    }
                }
            }

            // 校验最大长度
            if (inputStr.length > (viewColumn!!.columnLength?.toInt() ?: 10000)) {
                // A value that is too long only gets a toast, and the checks below still run.
                val msg = String.format(
                    context.getString(R.string.max_length_limit_value),
                    viewColumn!!.columnLength?.toInt() ?: 10000
                )
                ToastUtils.showToast(msg)
            }
        }

        // 合理范围检查
        if (!hasFocus && inputStr.isNotEmpty()) {

            // Text isUnNormalContent accepts that also matches a state option skips every format
            // check and only resets the colors.
            if (!(FormFieldHelper.isUnNormalContent(inputStr) && hasMatchingOption(inputStr))) {
                // For type 9 with positive accuracy, accuracy 2 and "3.141" give three decimals,
                // so the tip dialog shows and checking stops.
                if ((viewColumn!!.columnType == 9) && (viewColumn!!.accuracy?.toIntOrNull() ?: 0) > 0 && inputStr.contains(".")) {
                    var arr = inputStr.split(".")
                    val decimalPlaces = viewColumn!!.accuracy?.toIntOrNull() ?: 0
                    if (arr.size > 1 && arr[1].length > decimalPlaces) {
                        CommonDialog.showTipsDialog(
                            context,
                            viewColumn!!.columnName + "输入错误，请输入数字或数字符号且小数点只能保留" + decimalPlaces + "位"
                        )
                        return
                    }
                }

                // Symbol-restricted columns were validated above, so the type and date checks
                // below never run for them and their colors stay as they are.
                if (viewColumn!!.textSymbolRestrictions.isNullOrEmpty()) {
                    if (!TypeLabelResolver.validate(viewColumn!!.columnType,inputStr)) {
                        viewColumn!!.columnName?.let {
                            showFormatError(it, context.getString(R.string.fill_format_error))
                        }
                    } else {
                        // 时间类字段
                        if (3 == viewColumn!!.columnType || 8 == viewColumn!!.columnType || 10 == viewColumn!!.columnType ||
                            12 == viewColumn!!.columnType || 13 == viewColumn!!.columnType) {
                            // The first four characters are taken as the year and compared as
                            // strings with TimeUtils.getDateShortYear.
                            val year = inputStr.substring(0, 4)
                            val currentYear = TimeUtils.getDateShortYear()
                            if (!isFutureAllowed(viewColumn!!.mapName) && year > currentYear) {
                                viewColumn!!.columnName?.let {
                                    showDateError(it, context.getString(R.string.fill_format_date_error))
                                }
                                return
                            }
                        }

                        // Types 14 and 16 are excluded from the after-today check even when a
                        // format exists for them.
                        val dateFormat = Utils.getSimpleDateFormatString(viewColumn!!.columnType)
                        if (dateFormat.isNotEmpty() &&
                            viewColumn!!.columnType != 16 && viewColumn!!.columnType != 14 &&
                            !isFutureAllowed(viewColumn!!.mapName) &&
                            TimeUtils.targetDateOutOfCurrentDate(inputStr, dateFormat)
                        ) {
                            viewColumn!!.columnName?.let {
                                showFormatError(it, context.getString(R.string.beyond_the_reasonable_value))
                            }
                        } else {
                            setColorType(false)
                        }
                    }
                }

            } else {
                setColorType(false)
            }
        } else {
            setColorType(false)
        }
    }

    /**
     * Restores a saved value. The unit may be stored as unit#text, so "其他#abc" shows "其他" in
     * tvUnit and "abc" in the other-unit box, and an empty currentUnit leaves the unit views
     * alone. The text is set directly instead of through setContentText, so filters stay and no
     * calculation runs; only the option checks are refreshed, and the editor becomes unfocusable.
     */
    override fun setValue(columnValue: ColumnValue) {
        super.setValue(columnValue)
        resetFocus()
        val inputStr = FormFieldHelper.formatDisplayValue(columnValue.inputValue,viewColumn)
        etContent?.setText(inputStr)
        if(columnValue.currentUnit.isNullOrEmpty().not())  {
            if (columnValue.currentUnit!!.contains("#")) {
                var units = columnValue.currentUnit!!.split("#")
                tvUnit?.text = units[0]
                otherContainer?.visibility = View.VISIBLE
                etOtherUnit?.setText(units[1])
            }
            else{
                otherContainer?.visibility = View.GONE
                tvUnit?.text = columnValue.currentUnit
            }
        }
        updateOptionChecks(inputStr)
        etContent?.isFocusable = false
    }

    override fun getLayoutId(): Int = R.layout.view_layout_chedittext_text

    /**
     * Static helpers for the listeners; most forward to the matching method of the ChEditText
     * passed in.
     */
    companion object {
        /**
         * Rewrites the editor with its display form, using formatDisplayValue for option-backed
         * fields. Gaining focus moves the cursor to the end. Losing it runs the calculation, sets
         * the value again through setContentText and refreshes the option checks, and input type
         * 72 columns send the raw text to checkCode, whose reply replaces the content.
         * validateOnFocus runs in both cases.
         */
        private fun handleFocusChange(text: ChEditText, v: View?, hasFocus: Boolean) {
            L.d("editTag", "b:$hasFocus")
            if(text.etContent == null) return
            val content = text.etContent?.text.toString().trim()
            val isOptionControl = text.optionAdapter?.data.isNullOrEmpty().not()
            val viewContent = if (isOptionControl) FormFieldHelper.formatDisplayValue(content,text.viewColumn) else content
            text.etContent?.setText(viewContent)
            if (hasFocus) text.etContent?.setSelection(viewContent.length)
            else {
                text.submitCalculation()
                text.setContentText(viewContent)
                text.updateOptionChecks(viewContent)
                if (text.viewColumn?.columnInputType == 72) {
                    text.parseDataListener?.checkCode(text.viewColumn?.id, content, object : CheckCodeListener {
                        override fun onSuccess(result: String?) {
                            text.setContentText(result)
                        }

                        override fun onError(error: String?) {
                        }
                    })
                }
            }
            text.validateOnFocus(hasFocus)
        }

        private fun getBaseViewByMapName(text: ChEditText, s: String) = text.findBaseViewByMapName(s)
        /**
         * The only companion helper without the private modifier, so other code can open the
         * picker for a given field.
         */
        fun showCheckDialogOf(text: ChEditText) = text.showCheckDialog()
        private fun getRandomCard(text: ChEditText): CardView? {
            return text.randomCard
        }
        private fun getDrugIssueDialog(text: ChEditText): DrugIssueDialog? {
            return text.drugIssueDialog
        }
        private fun getOptionSelectListener(text: ChEditText): OptionSelectListener? {
            return text.optionSelectListener
        }
        private fun getViewColumnOf(text: ChEditText): ViewColumn? {
            return text.viewColumn
        }
        private fun handleIdCardInput(text: ChEditText, s: Editable?){
            text.handleIdCardText(s)
        }
        private fun handleDateFormatInput(text: ChEditText, s: Editable?){
            text.formatDateText(s)
        }
        private fun handleTimeInput(text: ChEditText, s: Editable?, temp: CharSequence?){
            text.handleTimeInputText(s, temp)
        } 
        /**
         * The view argument is ignored; confirming only closes the dialog.
         */
        private fun dismissTips(dismissDialog: TipsDialog, view:View?){
            dismissDialog.dismiss()
        }
        private fun handleTimeTextChange(text: ChEditText, s: Editable?, temp: CharSequence?){
           text.handleTimeFormatText(s, temp)
        }
        private fun applyRandFields(text: ChEditText, randField: List<RandField>?){
            text.applyRandFieldList(randField)
        }
        private fun sendDrugNumbers(text: ChEditText, dataBeans: List<DrugDataBean>?) {
            text.sendDrugNumberList(dataBeans)
        }
        /**
         * Type 2 requests the direct assignment; any other type, such as 1, goes through
         * requestRandom.
         */
        private fun onTipsConfirm(text: ChEditText, view: View?) {
            text.tipsDialog?.dismiss()
            if (text.randomType == 2 ) {
                text.requestRandomDirect()
            } else {
                text.requestRandom()
            }
        }
        private fun onBirthdayChanged(text: ChEditText, mapName: String?, date: String?) {
            text.updateAgeFromBirthday(mapName, date)
        }

        /**
         * Without restrictions, or for types other than 1 and 2, the column type's validator
         * decides. Otherwise a "-" among the converted symbols lets negative values pass.
         */
        private fun checkSymbolRestriction(column: ViewColumn, content: String): Boolean {
            val symbolRestrictions = column.textSymbolRestrictions
            if (symbolRestrictions.isNullOrEmpty()) {
                return TypeLabelResolver.validate(column.columnType,content)
            }

            val symbols = Utils.convertSymbolRestrictionsString(symbolRestrictions.toString())
            val isNegative = symbols.contains("-")

            return when (column.columnType) {
                1 -> InputValidator.isValidInteger(symbols, content, isNegative)
                2 -> InputValidator.isValidDecimal(symbols, content, isNegative)
                else -> TypeLabelResolver.validate(column.columnType,content)
            }
        }
        /**
         * State content passes. A year of "-1" from getDataTimeYear fails. When future dates are
         * not allowed, a later year or a date after today fails too.
         */
        private fun checkDateValue(isUnNormal: Boolean, inputStr: String, text: ChEditText, column: ViewColumn):Boolean {
            if (isUnNormal) return true

            val yearFromInput = TimeUtils.getDataTimeYear(inputStr)
            if (yearFromInput == "-1") return false

            val currentYear = TimeUtils.getDateShortYear()
            if (!text.isFutureAllowed(column.mapName) && yearFromInput.toInt() > currentYear.toInt()) return false

            val dateFormat = Utils.getSimpleDateFormatString(column.columnType)
            if (!text.isFutureAllowed(column.mapName) &&
                TimeUtils.targetDateOutOfCurrentDate(inputStr, dateFormat)
            ) return false

            return true
        }
        /**
         * Locale.ROOT keeps the upper-casing independent of the device language.
         */
        private fun uppercaseOnFocusLost(text: ChEditText, v: View?, hasFocus: Boolean) {
            if (!hasFocus) {
                text.etContent?.setText(text.etContent?.text?.toString()?.uppercase(Locale.ROOT))
            }
        }
    }
}
