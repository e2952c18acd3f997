/*
 * A single-choice form field that holds at most one Option in selectData. setData picks the
 * presentation from the option count. Taps on the two radio buttons go through selectIndex, and
 * setValue and setContentText restore a selection from saved data. All three end in onDataChanged,
 * which updates the label, the other-input box, the radio check state and linked children, then
 * submits calculation and show/hide values. getValue writes the selection back, adding the typed
 * other text after "#", and setValue splits it at the first "#". The filling flag keeps
 * checkRadio's programmatic checks from re-entering selectIndex.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.form.FormFieldHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.BasicColumnValue
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.parse.base.BaseCheckView

/**
 * 单选：两个选项时直接显示两个单选按钮，更多选项时点击弹出选择框。
 * 选中“其他”选项（isOther == 1）时显示补充输入框，值为 "选项值#补充内容"。
 */
@SuppressLint("ViewConstructor")
class ChRadioButton(context: Context, isShowAdd: Boolean) : BaseCheckView(context, isShowAdd) {

    private var radioGroup: RadioGroup? = null
    private var radio1: MyLinearRadio? = null
    private var radio2: MyLinearRadio? = null
    private var selectedLayout: LinearLayout? = null
    private var etOther: EditText? = null
    private var tvOtherTitle: TextView? = null
    // 正在按值回填单选按钮，不触发选中事件
    private var filling = false

    override fun getLayoutId(): Int = R.layout.view_layout_radio_button

    override fun bindViews(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        tvContent = view.findViewById(R.id.tv_content)
        llItem = view.findViewById(R.id.ll_item)
        llEtContent = view.findViewById(R.id.ll_et_content)
        llChildContent = view.findViewById(R.id.ll_child_content)
        igNext = view.findViewById(R.id.iv_next)
        tvWarnValue = view.findViewById(R.id.tv_warning)
        tvWarnValueFont = view.findViewById(R.id.tv_warn_tv)
        tvRealTimeTips = view.findViewById(R.id.tv_real_tips)
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
        radioGroup = view.findViewById(R.id.ll_radio_content)
        radio1 = view.findViewById(R.id.tv_radio1)
        radio2 = view.findViewById(R.id.tv_radio2)
        selectedLayout = view.findViewById(R.id.ll_selected)
        etOther = view.findViewById(R.id.et_other_content)
        tvOtherTitle = view.findViewById(R.id.tv_other_title)
    }

    override fun initViews() {
        super.initViews()
        llEtContent?.visibility = View.GONE
        // Both stay hidden until setData decides from the option count which one to show.
        radioGroup?.visibility = View.GONE
    }

    override fun initListeners() {
        super.initListeners()
        radioGroup?.setOnCheckedChangeListener { _, checkedId ->
            if (filling) return@setOnCheckedChangeListener
            // Maps the checked id to an option index; any other id, including -1 from clearCheck,
            // maps to -1 and is ignored.
            val index = when (checkedId) {
                R.id.tv_radio1 -> 0
                R.id.tv_radio2 -> 1
                else -> -1
            }
            if (index >= 0) selectIndex(index)
        }
    }

    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        val options = viewColumn.option
        // Two options are shown as radio buttons, more as a list opened by tapping the row.
        if (options != null && options.size == 2) {
            radioGroup?.visibility = View.VISIBLE
            selectedLayout?.visibility = View.GONE
            // Option 0 goes to radio1 and option 1 to radio2; checkRadio relies on the same order.
            radio1?.text = options[0].selectData
            radio2?.text = options[1].selectData
            // In read-only mode the buttons are disabled, so no check change reaches selectIndex.
            val enabled = !isReadOnly
            radio1?.isEnabled = enabled
            radio2?.isEnabled = enabled
        } else {
            // Any other count, including null options or a single option, shows the summary row
            // with tvContent instead.
            radioGroup?.visibility = View.GONE
            selectedLayout?.visibility = View.VISIBLE
        }
    }

    override fun isSingleChoice(): Boolean = true

    override fun isTitleVisible(): Boolean = true

    override fun getTypeName(): String = ""

    /**
     * Selects the option at index, or clears the selection when index is out of range.
     */
    fun selectIndex(index: Int) {
        // A column without options leaves the selection unchanged and skips onDataChanged.
        val options = viewColumn?.option ?: return
        // Clearing first keeps selectData at one element at most.
        selectData.clear()
        options.getOrNull(index)?.let { selectData.add(it) }
        onDataChanged()
    }

    override fun onDataChanged() {
        // Only the first entry counts, because the selection is single.
        val option: Option? = selectData.firstOrNull()
        if (option == null) {
            showPlaceholder()
            otherStr = false
            setEditable(false)
        } else {
            tvContent?.text = option.selectData
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
            // An "other" option shows the input box titled with the option's label; in read-only
            // mode its hint is "- -".
            if (option.isOther == 1) {
                otherStr = true
                etOther?.hint = if (isReadOnly) "- -" else context.getString(R.string.please_input)
                setOther(option.selectData)
                setEditable(true)
            } else {
                otherStr = false
                // Choosing a normal option clears any text typed for an earlier "other" option.
                etOther?.setText("")
                setEditable(false)
            }
        }
        // Runs after the label update, so the radio state mirrors selectData whether the selection
        // came from a tap, setValue or setContentText.
        checkRadio(option)
        updateMatchedChildren(selectData)
        submitCalculation()
        submitShowHideValues()
    }

    private fun showPlaceholder() {
        tvContent?.text = if (isReadOnly) "- -" else context.getString(R.string.select)
        tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_99))
    }

    private fun checkRadio(option: Option?) {
        val options = viewColumn?.option ?: return
        if (options.size != 2) return
        // The flag is set around the check so the listener returns early; without it, checking a
        // button would call selectIndex and run onDataChanged a second time.
        filling = true
        // Matches by Option equality against the two options; an option equal to neither leaves
        // the radio state as it was.
        when (option) {
            null -> radioGroup?.clearCheck()
            options[0] -> radio1?.isChecked = true
            options[1] -> radio2?.isChecked = true
        }
        filling = false
    }

    override fun setEditable(flag: Boolean) {
        llEtContent?.visibility = if (flag) View.VISIBLE else View.GONE
    }

    override fun setOther(text: String?) {
        tvOtherTitle?.text = text
    }

    override fun getOther(): String {
        // The typed text, trimmed; empty when the box is absent.
        return etOther?.text?.toString()?.trim() ?: ""
    }

    override fun getContentText(): String {
        return selectData.firstOrNull()?.selectData ?: ""
    }

    /**
     * inputValue is the option value and inputKey its label; a chosen "other" option appends
     * "#" and the typed text to both.
     */
    override fun getValue(): ColumnValue {
        // Example: selectValue "3", label "Other", typed text "abc" gives value "3#abc" and key
        // "Other#abc".
        val option = selectData.firstOrNull()
        var value = option?.selectValue ?: ""
        var key = option?.selectData ?: ""
        // When the value counts as unnormal content, the formatReportValue result is used for both
        // value and key, and no other text is appended.
        if (FormFieldHelper.isUnNormalContent(value)) {
            value = FormFieldHelper.formatReportValue(value, viewColumn)
            key = value
        } else if (option != null && isOtherStrActive()) {
            value += "#" + getOther()
            key += "#" + getOther()
        }
        return BasicColumnValue(
            viewColumn?.id,
            viewColumn?.mapName,
            viewColumn?.enName,
            viewColumn?.columnName,
            viewColumn?.isRequired ?: 0,
            viewColumn?.columnInputType ?: 0,
            value,
            key,
            getUnit(),
            ArrayList()
        ).apply {
            columnValueList = valueColumn
        }
    }

    override fun setValue(columnValue: ColumnValue) {
        val input = columnValue.inputValue
        selectData.clear()
        etOther?.setText("")
        if (!input.isNullOrEmpty()) {
            // Only the text before the first "#" is used to find the option, so "3#abc" looks up
            // "3".
            val value = if (input.contains("#")) input.substring(0, input.indexOf("#")) else input
            val shown = if (FormFieldHelper.isUnNormalContent(value)) FormFieldHelper.formatDisplayValue(value, viewColumn) else value
            // Matches either the raw value or its display form; with no match the selection stays
            // empty.
            viewColumn?.option?.firstOrNull { it.selectValue == value || it.selectValue == shown }
                ?.let { selectData.add(it) }
        }
        onDataChanged()
        // Restored after onDataChanged, which clears the box when the matched option is not an
        // "other" option. Everything after the first "#" is kept whole, so "3#a#b" restores "a#b",
        // even if no option matched.
        if (!input.isNullOrEmpty() && input.contains("#")) {
            etOther?.setText(input.substring(input.indexOf("#") + 1))
        }
    }

    /**
     * The content is the label of the option to select.
     */
    override fun setContentText(content: String?, isGetFocus: Boolean) {
        selectData.clear()
        if (!content.isNullOrEmpty()) {
            // Matches the label exactly and the first match wins; options with empty labels never
            // match.
            viewColumn?.option?.firstOrNull { !it.selectData.isNullOrEmpty() && it.selectData == content }
                ?.let { selectData.add(it) }
        }
        // With no match, linked columns are hidden before onDataChanged runs.
        if (selectData.isEmpty()) {
            hideLinkedColumns(this)
        }
        onDataChanged()
    }
}
