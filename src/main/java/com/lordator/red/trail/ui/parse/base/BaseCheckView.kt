/*
 * Base class for views that pick options from a column. In setData it shows placeholder text,
 * merges the configured special options (NA/ND/UK/UC) into the column's option list and builds the
 * hidden child views. A debounced click on the item opens a CheckTool dialog whose settings come
 * from overridable hooks. The dialog's confirm callback replaces selectData and calls
 * onDataChanged. Stored values use the form "value#otherText" or comma-separated ids:
 * setRadioCalculateColIdsValue parses them back into selectData and otherValueMap, and
 * getRadioValue builds the single-choice form.
 */
package com.lordator.red.trail.ui.parse.base

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.parse.UIModeImpl
import com.lordator.red.trail.ui.parse.utils.CheckTool
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import android.content.Context

abstract class BaseCheckView(context: Context, val isShowAdd: Boolean) : BaseView(context) {
    var checkTool: CheckTool? = null
    /**
     * Keyed by the part before '#' in a parsed value, holding the text after it, kept in insertion
     * order; in this class only setRadioCalculateColIdsValue fills it.
     */
    val otherValueMap: MutableMap<String, String> = LinkedHashMap()
    /**
     * Each flag equal to 1 adds an option whose label and value are the configured text, or the
     * bare code when none is configured, marked isNull. Options are matched by selectValue, so
     * calling this again does not add duplicates. It returns early for input type 71 or a null
     * viewColumn.
     */
    open fun addUnNormalOptions() {
        if (viewColumn?.columnInputType == 71) return
        val viewColumn = viewColumn ?: return
        // Starts from the column's own list, or a new one when that is null; the assignment at the
        // end stores it, so afterwards the column's option list is never null.
        val optionList: MutableList<Option> = viewColumn.option ?: mutableListOf()
        //NA
        if (viewColumn.na == 1) {
            addIfMissing(optionList, Option().apply {
                selectData = Constants.Config.config?.unNormalValueInfo?.NA ?: "NA"
                selectValue = Constants.Config.config?.unNormalValueInfo?.NA ?: "NA"
                isNull = 1
            })
        }
        //ND
        if (viewColumn.nd == 1) {
            addIfMissing(optionList, Option().apply {
                selectData = Constants.Config.config?.unNormalValueInfo?.ND ?: "ND"
                selectValue = Constants.Config.config?.unNormalValueInfo?.ND ?: "ND"
                isNull = 1
            })
        }
        //UK
        if (viewColumn.uk == 1) {
            addIfMissing(optionList, Option().apply {
                selectData = Constants.Config.config?.unNormalValueInfo?.UK ?: "UK"
                selectValue = Constants.Config.config?.unNormalValueInfo?.UK ?: "UK"
                isNull = 1
            })
        }
        //UC
        if (viewColumn.uc == 1) {
            addIfMissing(optionList, Option().apply {
                selectData = Constants.Config.config?.unNormalValueInfo?.UC ?: "UC"
                selectValue = Constants.Config.config?.unNormalValueInfo?.UC ?: "UC"
                isNull = 1
            })
        }
        // Runs over every option, both the column's own and the added ones; it only sets flags and
        // never clears them.
        optionList.forEach {
            if (!it.selectValue.isNullOrEmpty() && it.selectValue == "9999") {
                //9999代表其他
                it.isOther = 1
            } else if (!it.selectValue.isNullOrEmpty() && it.selectValue == "999") {
                //999代表空
                it.isNull = 1
            }
        }
        viewColumn.option = optionList
        L.d("optionTag", "optionList:${optionList.size}")
    }

    private fun addIfMissing(list: MutableList<Option>, option: Option) {
        // An option with a null or empty selectValue never counts as present, so such an option is
        // appended on every call.
        if (!containsOption(option, list)) list.add(option)
    }

    fun createHiddenChildren() {
        L.d(
            "goneNextTag", "createChild-isUnClickable:${
                this.isUnClickable
            },name:${viewColumn?.enName}"
        )
        // Children are built only when there is a container and a non-empty hiddenColumn. A new
        // UIModeImpl shares this view's listeners and unclickable state, so child edits reach the
        // same listeners.
        llChildContent ?: return
        if (viewColumn?.hiddenColumn.isNullOrEmpty()) return
        val uiModeImpl = UIModeImpl(context)
        uiModeImpl.parseListener = parseListener
        uiModeImpl.parseDataListener = parseDataListener
        uiModeImpl.addColumnViews(
            llChildContent,
            viewColumn?.hiddenColumn,
            false,
            activityName,
            isShowAdd,
            this.isUnClickable,
            null,
            null
        )
    }

    // Whether an option with the same non-empty selectValue is in the list
    fun containsOption(option: Option, selectList: List<Option>?): Boolean {
        // Matching uses selectValue alone. An empty or null value on the probe never matches; for
        // example, "1" against options "1" and "2" gives true.
        if (selectList.isNullOrEmpty()) return false
        for (item in selectList) {
            if (!option.selectValue.isNullOrEmpty() && option.selectValue == item.selectValue) {
                return true
            }
        }
        return false
    }

    fun isNumeric(str: String): Boolean {
        // The whole string must be digits: "123" gives true, while "12a" and "" give false because
        // + needs at least one digit.
        return Regex("[0-9]+").matches(str)
    }

    abstract fun setEditable(flag: Boolean)

    open fun isTitleVisible(): Boolean {
        return true
    }

    open fun isOkVisible(): Boolean {
        return true
    }

    /**
     * 是否单选
     */
    open fun isSingleChoice(): Boolean {
        return false
    }

    open fun isSearchEnabled(): Boolean {
        return false
    }

    open fun isSelectAllEnabled(): Boolean {
        return false
    }

    open fun getCheckTitleStr(): String? {
        return viewColumn?.columnName
    }

    abstract fun onDataChanged()

    open fun getSelectDataValue(): Option? = selectData.firstOrNull()

    fun getRadioValue(): String? {
        if (selectData.isEmpty()) return null
        val option = selectData[0]
        // For example, selected value "9999" with other text "abc" gives "9999#abc"; a non-other
        // option returns its value alone.
        return if (option.isOther == 1) option.selectValue + "#" + getOther() else option.selectValue
    }

    open fun showCheckDialog() {
        val viewColumn = viewColumn ?: return
        // The dialog and its listener are created once, on the first click. On confirm, selectData
        // is replaced by the confirmed list, and a null or empty list clears it, before
        // onDataChanged runs.
        if (this.checkTool == null) {
            this.checkTool = CheckTool(context)
            this.checkTool?.setCheckItemListener(object : CheckTool.ConfirmListener {
                override fun clickItemPutData(checkList: List<Option>?) {
                    selectData.clear()
                    if (!checkList.isNullOrEmpty()) {
                        selectData.addAll(checkList)
                    }
                    onDataChanged()
                }
            })
        }
        this.checkTool?.let {
            // A click while the dialog is showing closes it, so item clicks toggle it.
            if (it.isShowing) {
                it.dismiss()
            } else {

                it.show()

                if (!titleStr.isNullOrEmpty()) {
                    val format = context.getString(R.string.format_allow_multy)
                    val str = String.format(format, titleStr)
                    val spannableStringBuilder = SpannableStringBuilder(str)
                    val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#AAAAAA"))
                    spannableStringBuilder.setSpan(
                        foregroundColorSpan,
                        titleStr?.length ?: 1,
                        titleStr?.length ?: 6,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    it.setTitleText(spannableStringBuilder.toString())
                }

                it.setTitleText(getCheckTitleStr())

                L.d("checkTag", "selectData:${selectData.size}")
                // The hooks are read each time the dialog opens, so subclasses change the dialog's
                // modes only by overriding them.
                it.setModes(isTitleVisible(), isOkVisible())
                it.setSearchVisible(isSingleChoice())
                it.setSelectAllMode(
                    isSearchEnabled(),
                    isSelectAllEnabled()
                )
                // Passing the current selectData lets the dialog open with the existing choices
                // marked.
                it.setOptionData(viewColumn.option, selectData)
            }
        }
    }

    override fun setWarnIcon(status: Int): Int {
        return 0
    }

    override fun initItemClick() {
        super.initItemClick()
        // Replaces the click handler that super set up with one that ignores repeat clicks within
        // 300 ms and opens the dialog.
        llItem?.setOnClickListener(ClickDebounceListener(llItem!!, 300, this))
    }

    override fun setData(columnBean: ViewColumn) {
        super.setData(columnBean)
        L.d(
            "checkSelectNormalTag", "setData-name:${columnBean.mapName},tvContent:" + tvContent
                    + ",ColumnType:${columnBean.columnType},isUnClickable:${this.isUnClickable}"
        )
        // Shows "- -" when the view is unclickable or the column type is 7, and the select prompt
        // otherwise.
        tvContent?.text = if (this.isUnClickable||columnBean.columnType==7) {
            "- -"
        } else {
            context.getString(R.string.select)
        }
        // Must follow super.setData, which supplies viewColumn; the special options are merged
        // before the hidden children are built.
        addUnNormalOptions()
        createHiddenChildren()
    }

    abstract fun setOther(text: String?)

    open fun notifySelectionChanged(){
        onDataChanged()
    }

    /**
     * For example, "9999#abc" stores otherValueMap["9999"]="abc" and selects option "9999". "1,2"
     * selects options 1 and 2, and "3" selects the first option equal to "3". Unknown ids are
     * ignored. Because selectData is always cleared first, a null or empty value clears the
     * selection.
     */
    override fun setRadioCalculateColIdsValue(radioValue: String?) {
        var value: String? = radioValue
        if (!value.isNullOrEmpty() && value.contains("#")) {
            val split = value.split("#")
            if (split.size >= 2) {
                otherValueMap[split[0]] = split[1]
            }
            // Everything from the first '#' on is dropped. For "1,9999#x" the map key is "1,9999",
            // and then options 1 and 9999 are selected.
            value = value.substring(0, value.indexOf("#"))
        }
        selectData.clear()
        if (!value.isNullOrEmpty() && value.contains(",")) {
            val ids = value.split(",")
            // The result follows the order of the option list, not the order of the ids.
            val checkedDatas = viewColumn?.option?.filter {
                !it.selectValue.isNullOrEmpty() && ids.contains(it.selectValue)
            }
            if (!checkedDatas.isNullOrEmpty()) {
                selectData.addAll(checkedDatas)
            }
        } else {
            val checkedDatas = viewColumn?.option?.firstOrNull {
                !it.selectValue.isNullOrEmpty() && (!value.isNullOrEmpty() && it.selectValue == value)
            }
            checkedDatas?.apply {
                this@BaseCheckView.selectData.add(this)
            }
        }
        notifySelectionChanged()
    }
}
