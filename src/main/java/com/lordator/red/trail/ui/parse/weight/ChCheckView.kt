/*
 * Shows a multi-select field as one line of text, where an option flagged isOther adds a free-text
 * entry whose text travels after a "#". The chosen options live in the inherited selectData list.
 * setContentText matches incoming pieces against each option's selectData text, while setValue
 * matches stored selectValue codes and restores the other text; both refill selectData before the
 * display is redrawn. onDataChanged rebuilds the text after a selection change, then triggers
 * calculation, show-hide and linked-child updates. getValue turns selectData back into comma lists
 * of codes and texts, and appends "#" plus the other text while the other state is active.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.form.FormFieldHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.BasicColumnValue
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.ui.parse.base.BaseCheckView
import com.lordator.red.trail.utils.L

/**
 * Lint's ViewConstructor check is suppressed because the only constructor takes the extra
 * isShowAdd flag, so the framework cannot inflate this view from XML.
 */
@SuppressLint("ViewConstructor")
class ChCheckView(context: Context, isShowAdd: Boolean) : BaseCheckView(context, isShowAdd) {

    /**
     * Free-text box for an option flagged isOther; getOther reads it, and setValue fills it from
     * the part after "#".
     */
    var etOther: EditText? = null
    /**
     * Label of the chosen other option, set together with tvContent by setOther.
     */
    var tvOtherTitle: TextView? = null

    /**
     * The "as" casts need the layout from getLayoutId to hold each id with the matching widget
     * type; a missing id throws here.
     */
    override fun bindViews(view: View) {
        tvContent = view.findViewById<View>(R.id.tv_content) as TextView
        llEtContent = view.findViewById<View>(R.id.ll_et_content) as LinearLayout
        tvOtherTitle = view.findViewById<View>(R.id.tv_other_title) as TextView
        tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
        llItem = view.findViewById<View>(R.id.ll_item) as LinearLayout
        etOther = view.findViewById<View>(R.id.et_other_content) as EditText
        tvWarnValue = view.findViewById<View>(R.id.tv_warning) as TextView
        tvWarnValueFont = view.findViewById<View>(R.id.tv_warn_tv) as TextView
        llChildContent = view.findViewById(R.id.ll_child_content)
        igNext = view.findViewById(R.id.iv_next)
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
    }

    override fun initViews() {
        // The other-text row starts hidden; handleOtherOption or setValue shows it once an other
        // option is chosen.
        llEtContent?.visibility = View.GONE
    }

    override fun isTitleVisible() = false

    override fun isSelectAllEnabled() = true

    override fun isSearchEnabled(): Boolean = true

    override fun getTypeName(): String = ""

    /**
     * Resets otherStr, then walks selectData to build a comma list of display texts in which each
     * other option is followed by "#".
     */
    override fun onDataChanged() {
        L.d("checkSelectNormalTag", "name:${viewColumn?.mapName},setCheckData")
        otherStr = false
        var isOtherFlow = false
        var valueStr = ""
        var selectDataStr = ""
        for (option in selectData) {
            if (option.isOther == 1) {
                selectDataStr += "${option.selectValue}#,"
                valueStr += "${option.selectData}#,"
            } else {
                selectDataStr += "${option.selectValue},"
                valueStr += "${option.selectData},"
            }
            // While isOtherStrActive() reports false, each option is passed to handleOtherOption;
            // once it reports true, later options no longer reach it.
            if (!isOtherStrActive()) {
                handleOtherOption(option)
            }
        }
        // If no other option turned the state on, the other-text row is hidden.
        if (!isOtherStrActive()) setEditable(false)
        L.d("checkSelectNormalTag", "name:${viewColumn?.mapName},selectDataStr:$valueStr")
        if (valueStr.isNotEmpty()) {
            var valueOtherStr = ""
            // Example: the texts "Red" and other "Other" give valueStr "Red,Other#,". The cut from
            // "#" to the next comma is just "#", so removing it and the trailing comma shows
            // "Red,Other".
            if (valueStr.contains("#")) {
                // strip the "#..." marker of the "other" option from the display text
                val otherStr = valueStr.substring(
                    valueStr.indexOf("#"),
                    valueStr.indexOf(",", valueStr.indexOf("#"))
                )
                valueOtherStr = valueStr.replace(otherStr, "")
                valueOtherStr = valueOtherStr.substring(0, valueOtherStr.lastIndexOf(","))
                isOtherFlow = true
            }
            selectDataStr = selectDataStr.substring(0, selectDataStr.lastIndexOf(","))
            tvContent?.text = valueStr.substring(0, valueStr.lastIndexOf(","))
            if (isOtherFlow) {
                tvContent?.text = valueOtherStr
            }
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
        } else {
            // An empty selection shows a placeholder in a lighter color: "- -" when unClickable or
            // columnType is 7, otherwise the select string.
            tvContent?.text =
                if (!unClickable) if (viewColumn?.columnType == 7) "- -" else context.getString(R.string.select) else "- -"
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_99))
        }
        // These run after the text is set, so calculations, show-hide rules and child views all
        // see the new selectData.
        updateOptionState()
        submitCalculation()
        submitShowHideValues()
        updateMatchedChildren(selectData)
    }

    /**
     * Shows or hides the llEtContent row; handleOtherOption and setValue turn it on for an other
     * option.
     */
    override fun setEditable(flag: Boolean) {
        llEtContent?.visibility = if (flag) View.VISIBLE else View.GONE
    }

    /**
     * Writes the same text to both the content line and the other title.
     */
    override fun setOther(text: String?) {
        tvContent?.text = text
        tvOtherTitle?.text = text
    }

    /**
     * Rebuilds selectData from a comma list of option texts and clears any earlier other text;
     * pieces that match no option's selectData are dropped.
     */
    override fun setContentText(content: String?, isGetFocus: Boolean) {
        selectData.clear()
        etOther?.setText("")
        var contentStr = content

        if (content.isNullOrEmpty()) {
            // Nothing given, so linked columns are hidden instead of refreshed.
            hideLinkedColumns(this)
        } else {
            if (content.contains(",")) {
                val valueSplit = content.split(",")
                valueSplit.forEach {
                    val option = findOptionByData(it)
                    if (option != null) {
                        selectData.add(option)
                    }
                }
            } else {
                val option = findOptionByData(content)
                if (option != null) {
                    selectData.add(option)
                }
            }
            refreshValueState()
        }

        L.d(
            "checkSelectNormalTag",
            "setContent-name:${viewColumn?.mapName},content:$contentStr"
        )
        tvContent?.apply {
            // The dark color is used only when at least one piece matched; if none did, the given
            // content is replaced by the placeholder.
            if (selectData.isNotEmpty() && contentStr?.isNotEmpty() == true) {
                setTextColor(ContextCompat.getColor(context, R.color.black_33))
            } else {
                setTextColor(ContextCompat.getColor(context, R.color.black_99))
                contentStr = if (!unClickable) {
                    if (viewColumn?.columnType == 7) "- -" else context.getString(R.string.select)
                } else {
                    "- -"
                }
            }
            text = contentStr
        }
    }

    /**
     * Builds two parallel lists from selectData: selectValue codes in dataStr and selectData texts
     * in inputDasValue. Options with no selectValue are skipped.
     */
    override fun getValue(): ColumnValue {
        var dataStr = ""
        var inputDasValue = ""
        selectData.forEach { option ->
            val selectDataStr = option.selectValue
            if (selectDataStr.isNullOrEmpty()) {
                return@forEach
            }
            // Content that FormFieldHelper flags as not normal overwrites what has been collected
            // so far rather than being appended.
            if (FormFieldHelper.isUnNormalContent(selectDataStr)) {
                dataStr = FormFieldHelper.formatReportValue(selectDataStr, viewColumn)
                inputDasValue = FormFieldHelper.formatReportValue(selectDataStr, viewColumn)
            } else {
                dataStr += "$selectDataStr,"
                inputDasValue += "${option.selectData},"
            }
        }
        // The NA, ND, UK and UC codes get no trimming and no other text. For codes "1,3" with
        // other text "Blue", the value becomes "1,3#Blue" if trimPattern leaves "1,3".
        if (dataStr.isNotEmpty() && dataStr != "NA" && dataStr != "ND" && dataStr != "UK" && dataStr != "UC") {
            val dataStrTmp = trimPattern(dataStr, ",")
            val inputDasValueTmp = trimPattern(inputDasValue, ",")
            if (!dataStrTmp.isNullOrEmpty()) dataStr = dataStrTmp
            if (!inputDasValueTmp.isNullOrEmpty()) inputDasValue = inputDasValueTmp

            if (isOtherStrActive()) {
                dataStr += "#${getOther()}"
                inputDasValue += "#${getOther()}"
            }
        }

        L.d(
            "tableCheckTag",
            "inputKey:${inputDasValue},selectValue:${dataStr}"
        )
        // Only the first unit's name is sent; a null or empty unit list gives an empty string.
        val unitName = viewColumn?.unit?.let {
            if (it.isNotEmpty()) it[0].unitName.toString() else ""
        } ?: ""

        val columnValue = BasicColumnValue(
            viewColumn?.id,
            viewColumn?.mapName,
            viewColumn?.enName,
            viewColumn?.columnName,
            viewColumn?.isRequired ?: 0,
            viewColumn?.columnInputType ?: 0,
            dataStr,
            inputDasValue,
            unitName,
            arrayListOf()
        )
        // Child values held in valueColumn are attached to the result.
        columnValue.columnValueList = valueColumn
        return columnValue
    }


    override fun getContentText(): String {
        return tvContent?.let { it -> it.text.toString().trim() } ?: ""
    }

    /**
     * A missing box and the "- -" placeholder both read as empty.
     */
    override fun getOther(): String {
        return when (val other = etOther?.text?.toString()?.trim()) {
            null, "- -" -> ""
            else -> other
        }
    }

    /**
     * Restores the view from a saved value. inputKey holds display texts, with the other option
     * written as label#text. inputValue holds selectValue codes, which may be followed by "#".
     */
    override fun setValue(columnValue: ColumnValue) {
        var inputDas = columnValue.inputKey.normalizeCommaList()
        val inputStr = columnValue.inputValue.normalizeCommaList()
        // Values that FormFieldHelper flags as not normal are shown through formatDisplayValue
        // rather than as stored.
        inputDas = if (FormFieldHelper.isUnNormalContent(inputDas ?: ""))
            FormFieldHelper.formatDisplayValue(inputDas, viewColumn)
        else inputDas
        val inputValue = if (FormFieldHelper.isUnNormalContent(inputStr ?: ""))
            FormFieldHelper.formatDisplayValue(inputStr, viewColumn)
        else inputStr

        L.d("checkTag", "inputKey:${inputDas},inputValue:${inputStr}")

        L.d(
            "checkSelectNormalTag",
            "setValue-name:${viewColumn?.mapName},inputKey:$inputDas"
        )

        var contentKey = inputDas
        tvContent?.apply {
            if (inputDas.isNullOrEmpty() || inputValue.isNullOrEmpty()) {
                text =
                    if (!unClickable) {
                        if (viewColumn?.columnType == 7)
                            "- -"
                        else "请选择"
                    } else "- -"
            } else {
                var contentData = inputDas
                // Example: inputKey "Red,Other#Blue" sets the other label "Other", shows the row
                // and puts "Blue" in etOther. Cutting "#Blue" from "Red,Other#Blue," and dropping
                // the last comma leaves "Red,Other" as the text.
                if (inputDas.contains("#")) {
                    otherStr = true
                    inputDas.split(",").forEach { data ->
                        if (data.contains("#")) {
                            setOther(data.substring(0, data.indexOf("#")))
                            setEditable(true)
                            etOther?.setText(data.substring(data.indexOf("#") + 1, data.length))
                        }
                    }
                    val otherStr =
                        "$inputDas,".substring(
                            "$inputDas,".indexOf("#"),
                            "$inputDas,".indexOf(",", "$inputDas,".indexOf("#"))
                        )
                    contentData = "$inputDas,".replace(otherStr, "")
                    contentData = contentData.substring(0, contentData.lastIndexOf(","))
                }
                text = contentData
                contentKey = contentData
            }
        }

        // Only the codes before the first "#" are matched, so inputValue "1,3#Blue" gives "1,3".
        val valueData = if (inputStr.isNullOrEmpty() || !inputStr.contains("#"))
            inputValue
        else
            inputStr.substring(0, inputStr.indexOf("#"))

        selectData.clear()
        val inputKeyStr = columnValue.inputKey
        L.d(
            "checkValueTag",
            "inputKeyStr:${inputKeyStr},valueStr:${valueData}"
        )
        var inputKey: String? = ""
        if (!valueData.isNullOrEmpty()) {
            if (valueData.contains(",")) {
                val valueDataTmp = valueData.split(",")
                // Options form the outer loop, so selectData follows the option list's order
                // rather than the stored order; the texts of the matched options are gathered in
                // inputKey.
                viewColumn?.option?.forEach { option ->
                    valueDataTmp.forEach {
                        L.d(
                            "checkValueTag",
                            "splitId:${it}"
                        )
                        if (option.selectValue == it) {
                            if (!option.selectData.isNullOrEmpty()) {
                                inputKey += "${option.selectData},"
                            }
                            selectData.add(option)
                        }
                    }
                }
                inputKey = trimPattern(inputKey, ",")
            } else {
                val option = viewColumn?.option?.firstOrNull { it.selectValue == valueData }
                option?.let {
                    inputKey = option.selectData
                    selectData.add(it)
                }
            }
        }
        updateMatchedChildren(selectData)
        // The texts rebuilt from codes are shown only when the saved inputKey was empty.
        if (inputKeyStr.isNullOrEmpty() && !inputKey.isNullOrEmpty()) tvContent?.text = inputKey
        tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
        // Linked columns are hidden when no display text was restored, and refreshed otherwise.
        if (contentKey.isNullOrEmpty()) {
            hideLinkedColumns(this)
        } else refreshValueState()
    }

    /**
     * Returns the first option whose non-empty selectData equals data exactly, or null when
     * nothing matches or the column has no options.
     */
    fun findOptionByData(data: String): Option? {
        val options = viewColumn?.option ?: return null
        return options.firstOrNull {
            !it.selectData.isNullOrEmpty() && it.selectData == data
        }
    }

    /**
     * A column without options hides its linked columns; otherwise the value state is refreshed.
     */
    fun updateOptionState() {
        val options = viewColumn?.option
        if (options.isNullOrEmpty()) {
            hideLinkedColumns(this)
        } else {
            refreshValueState()
        }
    }

    /**
     * For an other option, turns the other state on, sets the hint of etOther by the same
     * placeholder rule used for the content line, shows the option's text as the label and reveals
     * the input row. Any other option turns the state off and hides the row.
     */
    fun handleOtherOption(option: Option) {
        if (option.isOther == 1) {
            otherStr = true
            etOther?.hint = if (!unClickable) {
                if (viewColumn?.columnType == 7) "- -" else "请输入"
            } else "- -"

            setOther(option.selectData)
            setEditable(true)
        } else {
            otherStr = false
            setEditable(false)
        }
    }

    /**
     * Empties the selection and re-runs onDataChanged, so the text, calculations and linked views
     * follow.
     */
    fun clearSelectData() {
        selectData.clear()
        onDataChanged()
    }

    override fun getLayoutId() = R.layout.view_layout_check
    /**
     * Fills titleStr into the format_allow_multy string and returns the result as plain text.
     */
    override fun getCheckTitleStr(): String {
        val strFormat = context.getString(R.string.format_allow_multy)
        val titleFormat = String.format(strFormat, titleStr)
        return SpannableStringBuilder(titleFormat).apply {
            val color = Color.parseColor("#AAAAAA")
            val span = ForegroundColorSpan(color)
            this.setSpan(span, titleStr?.length ?: 1, titleStr?.length ?: 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }.toString()
    }

}

/**
 * Items of a comma list trimmed, with empty items and a full-width comma dropped: " 1，2, " gives
 * "1,2". A null text stays null.
 */
internal fun String?.normalizeCommaList(): String? {
    if (this == null) return null
    // The full-width comma is replaced before the split, so it also separates items: "a，b" yields
    // two.
    return replace("，", ",").split(",").map { it.trim() }.filter { it.isNotEmpty() }.joinToString(",")
}
