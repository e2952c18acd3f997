/*
 * Drives a form field made of a text box plus a horizontal list of special-value options (NA, ND,
 * UK, UC), built from the flags of the bound ViewColumn. The pull icon shows or hides that list.
 * Picking an option fills the text box with it and locks the box. Taps on the text or the row
 * report the selected option data and the trimmed text through parseListener.onDrownTextChanged.
 * getValue and setValue convert unusual content between the display and submit formats with
 * FormFieldHelper, and setValue/setContentText re-check the option matching the text.
 */
package com.lordator.red.trail.ui.parse.weight

import android.content.Context
import android.view.View
import android.widget.Checkable
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callback2.ViewClickUtils

import app.form.FormFieldHelper

import app.form2.FormViewUtils

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.ui.parse.base.BaseTextView
import com.lordator.red.trail.utils.L

class ChDrownTextView(context: Context) :
    BaseTextView(context),
    BaseRecAdapter.OnItemClickListener {

    var pullIcon: ImageView? = null
    var recyclerView: RecyclerView? = null
    var optionAdapter: CheckOptionAdapter? = null
    /**
     * True while the option list is hidden, so the next toggle shows it.
     */
    var listExpanded = true

    override fun getLayoutId(): Int {
        return R.layout.layout_drown_text_view
    }

    /**
     * setupAdapter and bindClickListeners act only on views that bindViews has already found. Any
     * view still null is skipped through the ?. and null checks.
     */
    override fun initViews() {
        setupAdapter()
        bindClickListeners()
    }

    override fun bindViews(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        tvUnit = view.findViewById(R.id.tv_unit)
        etContent = view.findViewById(R.id.et_content1)
        llItem = view.findViewById(R.id.ll_item)
        pullIcon = view.findViewById(R.id.iv_pull)
        recyclerView = view.findViewById(R.id.rv_group)
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
    }

    fun setupAdapter() {
        val layoutManager = LinearLayoutManager(context)
        // Horizontal, so the options lie in one row beside the field.
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView?.layoutManager = layoutManager
        optionAdapter = CheckOptionAdapter()
        optionAdapter?.setItemClickListenerNonNull(this)
        recyclerView?.adapter = optionAdapter
    }

    fun bindClickListeners() {
        //点击EditText
        etContent?.isClickable = false
        // With focus off, a tap does not raise the keyboard and goes to the click listener
        // instead. setOnClickListener below makes the view clickable again.
        etContent?.isFocusable = false
        etContent?.isFocusableInTouchMode = false
        val contentView = etContent
        if (contentView != null) {
            contentView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val currentTime = System.currentTimeMillis()
                    // Debounce: a tap counts only if more than 300 ms have passed since this
                    // view's last recorded click, or if the view is Checkable. The same rule is
                    // used for the row and the pull icon.
                    if (currentTime - ViewClickUtils.getLastClickTime(contentView) > 300 || contentView is Checkable) {
                        ViewClickUtils.setLastClickTime(contentView, currentTime)
                        onContentClicked(this@ChDrownTextView)
                    }
                }
            })
        }

        //点击整体布局
        val itemView = llItem
        if (itemView != null) {
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - ViewClickUtils.getLastClickTime(itemView) > 300 || itemView is Checkable) {
                        ViewClickUtils.setLastClickTime(itemView, currentTime)
                        onContentClicked(this@ChDrownTextView)
                    }
                }
            })
        }

        //点击下拉按钮
        val pullIconTemp = pullIcon
        if (pullIconTemp != null) {
            pullIconTemp.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - ViewClickUtils.getLastClickTime(pullIconTemp) > 300 || pullIconTemp is Checkable) {
                        ViewClickUtils.setLastClickTime(pullIconTemp, currentTime)
                        // Special column types and read-only fields cannot open the option list.
                        if (!isSpecialColumnType && !isReadOnly()) {
                            onPullClicked(this@ChDrownTextView)
                        }
                    }
                }
            })
        }
    }

    fun onPullClicked(owner: ChDrownTextView) {
        owner.toggleOptionList()
    }

    fun onContentClicked(owner: ChDrownTextView) {
        owner.notifyParseResult()
    }

    fun updateOptionVisibility() {
        val column: ViewColumn? = viewColumn
        if (column == null) {
            return
        }

        val options: MutableList<OptionStateBean> = ArrayList()
        // Each flag must equal exactly 1, and options are added in the fixed order NA, ND, UK, UC.
        // For example, na=1 and uk=1 give [NA, UK].
        if (column.na == 1) {
            options.add(OptionStateBean("NA"))
        }
        if (column.nd == 1) {
            options.add(OptionStateBean("ND"))
        }
        if (column.uk == 1) {
            options.add(OptionStateBean("UK"))
        }
        if (column.uc == 1) {
            options.add(OptionStateBean("UC"))
        }

        // The list starts hidden in both cases. The icon appears only when there is at least one
        // option to pull down.
        if (options.isNotEmpty()) {
            pullIcon?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
            optionAdapter?.data = options
        } else {
            pullIcon?.visibility = View.GONE
            recyclerView?.visibility = View.GONE
        }
    }

    fun toggleOptionList() {
        if (listExpanded) {
            listExpanded = false
            recyclerView?.visibility = View.VISIBLE
            parseListener?.onViewClicked(recyclerView!!)
        } else {
            listExpanded = true
            recyclerView?.visibility = View.GONE
        }
    }

    fun notifyParseResult() {
        val params: MutableList<String> = ArrayList()
        val options = viewColumn?.option
        if (options != null) {
            // Only non-empty selectData values are collected, so with no options the listener gets
            // an empty list.
            for (option in options) {
                val text = option.selectData
                if (!text.isNullOrEmpty()) {
                    params.add(text)
                }
            }
        }
        parseListener?.onDrownTextChanged(this, params, etContent?.text?.toString()?.trim(), viewColumn?.columnName)
    }

    // BaseRecAdapter.OnItemClickListener 的实现
    override fun onItemClick(position: Int) {
        // The check is toggled before the item is read, so isChecked holds the new state.
        // Unchecking clears and unlocks the text box; checking writes optionStr in and locks it.
        optionAdapter?.toggleCheck(position)
        val optionBean: OptionStateBean? = optionAdapter?.getItem(position)
        if (optionBean != null) {
            L.d("optionTag", "isChecked:" + optionBean.isChecked)
            if (!optionBean.isChecked) {
                //如果当前的按钮是被取消选中的，则启用editText
                FormViewUtils.instance.setEditTextEnabled(etContent, true)
                etContent?.setText("")
            } else {
                //禁用editText
                FormViewUtils.instance.setEditTextEnabled(etContent, false)
                //把当前option的值赋值给textview
                etContent?.setText(optionBean.optionStr)
            }
            submitCalculation()
        }
    }

    fun selectMatchingOption(inputValue: String?) {
        // Null or empty input unchecks every option and returns early, leaving the text box's
        // enabled state and the list's visibility as they were.
        if (inputValue == null || inputValue.isEmpty()) {
            optionAdapter?.clearAllChecked()
            return
        }

        var hasMatchingOption = false
        val data: MutableList<OptionStateBean>? = optionAdapter?.data
        if (data != null) {
            for (optionBean in data) {
                val optionStr = optionBean.optionStr
                // The match is exact and case-sensitive, and empty option strings never match. For
                // example, "ND" checks ND and unchecks the rest, while "nd" checks nothing.
                if (optionStr != null && !optionStr.isEmpty() && optionBean.optionStr == inputValue) {
                    optionBean.isChecked = true
                    hasMatchingOption = true
                } else {
                    optionBean.isChecked = false
                }
            }
        }

        // The same list, with its changed flags, is handed back to the adapter.
        optionAdapter?.data = data
        // On a match the list is shown and the box locked. With no match, both are left as they
        // were.
        if (hasMatchingOption) {
            recyclerView?.visibility = View.VISIBLE
            FormViewUtils.instance.setEditTextEnabled(etContent, false)
        }
    }

    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        updateOptionVisibility()
        // Read-only fields and columnType 7 show "- -". Otherwise the hint is 请输入 followed by the
        // column name, but only if that name is at most 15 characters long. A 20-character or null
        // name gives just 请输入.
        etContent?.hint =
            if (isReadOnly() || viewColumn.columnType == 7) "- -" else "请输入" + (if ((viewColumn.columnName?.length ?: 0) <= 15) viewColumn.columnName
                ?: "" else "")
    }

    /**
     * 存在可选项且当前内容为非常规值时，
     * 将内容转换为提交所用的格式
     */
    override fun getValue(): ColumnValue {
        contentStr = if (etContent == null) "" else etContent?.text.toString().trim()
        inputKeyStr = ""
        // The conversion applies only when the adapter holds options and FormFieldHelper flags the
        // trimmed text as unusual. contentStr is set before super.getValue builds the result.
        val hasOptions: Boolean = !optionAdapter?.data.isNullOrEmpty()
        if (hasOptions && FormFieldHelper.instance.isUnNormalContent(
                contentStr ?: ""
            )) {
            contentStr = FormFieldHelper.instance.formatReportValue(
                contentStr,
                viewColumn
            )
        }
        return super.getValue()
    }

    /**
     * 设置输入内容并同步选中项
     */
    override fun setContentText(
        content: String?,
        isGetFocus: Boolean
    ) {
        if (content == null || content.isEmpty()) {
            etContent?.setText("")
        } else {
            etContent?.setText(content)
            // Focus is requested only for non-empty content; the isGetFocus argument is not
            // consulted.
            etContent?.requestFocus() //获取焦点
        }
        selectMatchingOption(content)
    }

    fun setResultText(text: String?) {
        etContent?.setText(text ?: "")
        // The text is set first, so submitCalculation and loadRealTimeData see the new value.
        submitCalculation()
        loadRealTimeData()
    }

    override fun setValue(columnValue: ColumnValue) {
        var inputValue = columnValue.inputValue
        val hasOptions = !optionAdapter?.data.isNullOrEmpty()
        // This mirrors getValue: unusual stored values are turned back into their display form
        // when options exist.
        if (hasOptions && FormFieldHelper.instance.isUnNormalContent(inputValue ?: "")) {
            inputValue = FormFieldHelper.instance.formatDisplayValue(
                inputValue,
                viewColumn
            )
        }
        // An empty value leaves the current text unchanged, and the unit is likewise replaced only
        // when non-empty.
        if (!inputValue.isNullOrEmpty()){
            etContent?.setText(inputValue)
        }

        if (!columnValue.currentUnit.isNullOrEmpty()) {
            tvUnit?.text = columnValue.currentUnit
        }

        // The converted display value, not the raw input, is matched against the option strings.
        selectMatchingOption(inputValue)
    }
}
