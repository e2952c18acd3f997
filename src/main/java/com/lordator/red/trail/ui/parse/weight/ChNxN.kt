/*
 * Edits a value made of two text fields, kept as "first,second" with "first*second" as its key,
 * and lets the user fill both fields with one of the marker options NA, ND, UK and UC that the
 * column enables. setData fills the option adapter through updateOptions, and setValue then splits
 * the stored text into the fields and checks the option that matches the first part. Picking an
 * option in the horizontal list disables both fields and copies the option text into them, and
 * unchecking it clears and re-enables them. getValue rebuilds contentStr and inputKeyStr from the
 * fields before delegating to the base class. canEdit accepts special text only when it is one of
 * the offered options.
 */
package com.lordator.red.trail.ui.parse.weight

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ViewClickUtils as ViewClickHelper
import app.form.FormFieldHelper
import app.form2.FormViewUtils
import app.validate.ColumnValueHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.ui.parse.base.BaseTextView
import com.lordator.red.trail.utils.L

class ChNxN(context: Context) : BaseTextView(context),
    BaseRecAdapter.OnItemClickListener,View.OnClickListener{

    /**
     * Option list; hidden until the pull icon is tapped or until setValue finds a matching option.
     */
    private var groupRecycler: RecyclerView? = null
    /**
     * Visible only when the column enables at least one option; tapping it toggles groupRecycler.
     */
    private var pullIcon: ImageView? = null
    /**
     * Holds the list built by updateOptions; whether that list is empty decides if values go
     * through FormFieldHelper formatting in getValue and setValue.
     */
    private var optionAdapter: CheckOptionAdapter? = null

    override fun initViews() {
        initRecycler()
    }


    /**
     * Adds an option for each of the na, nd, uk and uc flags that equals 1, in that order; does
     * nothing while viewColumn is null.
     */
    fun updateOptions() {
        var viewColumn = viewColumn ?: return
        val list: MutableList<OptionStateBean> = ArrayList()
        if (viewColumn.na == 1) {
            list.add(OptionStateBean("NA"))
        }
        if (viewColumn.nd == 1) {
            list.add(OptionStateBean("ND"))
        }
        if (viewColumn.uk == 1) {
            list.add(OptionStateBean("UK"))
        }
        if (viewColumn.uc == 1) {
            list.add(OptionStateBean("UC"))
        }
        // The list always starts collapsed. With no options, the adapter keeps whatever data it
        // had before, but both the icon and the list are hidden.
        if (list.isNotEmpty()) {
            pullIcon?.visibility = VISIBLE
            groupRecycler?.visibility = GONE
            optionAdapter?.data = list
        } else {
            pullIcon?.visibility = GONE
            groupRecycler?.visibility = GONE
        }
    }

    fun initRecycler() {
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // Both groupRecycler assignments are skipped while it is null, so the layout manager and
        // adapter are attached only if rv_group has already been bound.
        groupRecycler?.layoutManager = linearLayoutManager
        optionAdapter = CheckOptionAdapter()
        optionAdapter?.setItemClickListenerNonNull(this)
        groupRecycler?.adapter = optionAdapter
    }

    override fun bindViews(rootView: View) {
        groupRecycler = rootView.findViewById<View>(R.id.rv_group) as RecyclerView
        tvTitle = rootView.findViewById<View>(R.id.tv_title) as TextView
        tvUnit = rootView.findViewById<View>(R.id.tv_unit) as TextView
        etContent1 = rootView.findViewById(R.id.et_content1)
        etContent2 = rootView.findViewById(R.id.et_content2)
        llItem = rootView.findViewById<View>(R.id.ll_content) as LinearLayout
        tvWarnValue = rootView.findViewById<View>(R.id.tv_warning) as TextView
        tvWarnValueFont = rootView.findViewById<View>(R.id.tv_warn_tv) as TextView
        pullIcon = rootView.findViewById(R.id.iv_pull)
        baseLinearView = rootView.findViewById(R.id.ll_BaseContent)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_layout_nxn
    }

    /**
     * True when some option with non-empty text equals otherStr exactly; a null or empty option
     * list gives false.
     */
    fun containsOption(otherStr: String?): Boolean {
        val optionList = optionAdapter?.data
        if (optionList == null || optionList.isEmpty()) return false
        for (optionBean in optionList) {
            val optionStr = optionBean?.optionStr
            if (optionStr != null && optionStr.isNotEmpty()) {
                if (optionBean?.optionStr == otherStr) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * A null field is invalid and an empty one is valid. Text that
     * ColumnValueHelper.isUnnormalTextExact flags must match an offered option, and any other text
     * passes.
     */
    fun isFieldValid(editText: EditText?): Boolean {
        if (editText == null) return false
        val value = editText.text?.toString()?.trim()

        if (value.isNullOrEmpty()) {
            return true // 空值认为合法
        }

        return if (ColumnValueHelper.isUnnormalTextExact(value)) {
            // 是特殊字符，判断是否在 optionList 中
            containsOption(value)
        } else {
            true // 不是特殊不容字符统一校验不做处理
        }
    }
    /**
     * Both fields must pass, so special text typed into either field without its option enabled
     * makes canEdit false.
     */
    override fun canEdit(): Boolean = isFieldValid(etContent1) && isFieldValid(etContent2)


    /**
     * Leaving either field triggers recalculation and a real-time load; gaining focus does
     * nothing.
     */
    private fun onContent1Focus(view: View?, b: Boolean) {
        L.d("editTag", "b:$b")
        if (!b) {
            submitCalculation()
            loadRealTimeData()
        }
    }

    private fun onContent2Focus(view: View?, b: Boolean) {
        if (!b) {
            submitCalculation()
            loadRealTimeData()
        }

    }
    /**
     * toggleCheck runs before getItem, so item.isChecked already holds the new state. A checked
     * option disables both fields and puts its text in them, while an unchecked one clears and
     * re-enables them; only submitCalculation runs afterwards, not loadRealTimeData.
     */
    override fun onItemClick(position: Int) {
        // 视图更新
        optionAdapter?.toggleCheck(position)
        // 数据更新
        val item = optionAdapter?.getItem(position)
        if (item != null) {
            L.d("optionTag", "isChecked:" + item.isChecked)
            if (!item.isChecked) {
                //恢复可编辑
                FormViewUtils.setEditTextEnabled(etContent1, true)
                FormViewUtils.setEditTextEnabled(etContent2, true)
                etContent1?.setText("")
                etContent2?.setText("")
            } else {
                FormViewUtils.setEditTextEnabled(etContent1, false)
                FormViewUtils.setEditTextEnabled(etContent2, false)
                etContent1?.setText(item.optionStr)
                etContent2?.setText(item.optionStr)
            }
            submitCalculation()
        }
    }
    override fun getValue(): ColumnValue {
        var staticNumberStr = if (etContent1 == null) {
            ""
        } else {
            etContent1?.text.toString().trim()
        }
        val dynamicNumberStr = if (etContent2 == null) {
            ""
        } else {
            etContent2?.text.toString().trim()
        }
        // Set when the first field's special text is reported as one collapsed value instead of a
        // pair.
        var flag = false
        if (staticNumberStr.isNotEmpty()) {
            //非通用字符
            if (FormFieldHelper.isUnNormalContent(staticNumberStr)) {
                val num: Int = optionAdapter?.data?.size ?: 0
                if (num > 0) {
                    flag = true
                    staticNumberStr = FormFieldHelper.formatReportValue(
                        staticNumberStr,
                        viewColumn
                    )
                    contentStr = staticNumberStr
                    inputKeyStr = staticNumberStr
                }
            }
        }
        // Example: "3" and "4" give content "3,4" and key "3*4"; "5" with an empty second field
        // gives "5," and "5*".
        if (!flag) {
            contentStr = "$staticNumberStr,$dynamicNumberStr"
            inputKeyStr = "$staticNumberStr*$dynamicNumberStr"
        }
        // When both fields are empty, either form is overridden with empty strings.
        if (staticNumberStr.isEmpty() && dynamicNumberStr.isEmpty()) {
            contentStr = ""
            inputKeyStr = ""
        }
        // contentStr and inputKeyStr are assigned before super.getValue() builds the result.
        return super.getValue()
    }
    override fun setContentText(str: String?, isGetFocus: Boolean) {
        super.setContentText(str, isGetFocus)
        // Clearing the text also unchecks every option.
        if (str == null || str.isEmpty()) {
            optionAdapter?.clearAllChecked()
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Clicks on the icon go through ViewClickHelper.setThrottledClickListener to this class's
        // onClick.
        pullIcon?.let {
            ViewClickHelper.setThrottledClickListener(
            it,
            this
        )}
        etContent1?.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            onContent1Focus(
                v,
                hasFocus
            )
        }
        etContent2?.setOnFocusChangeListener { v: View?, hasFocus: Boolean ->
            onContent2Focus(
                v,
                hasFocus
            )
        }
    }
    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_pull) {
            // Special column types and read-only fields keep the list in its current state.
            if (isSpecialColumnType || isReadOnly()) {
                return
            }
            val recyclerView = groupRecycler ?: return
            if (recyclerView.visibility == GONE) {
                recyclerView.visibility = VISIBLE
            } else {
                recyclerView.visibility = GONE
            }
        }
    }
    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        // updateOptions reads viewColumn, so it runs after super.setData.
        updateOptions()
        // Read-only fields and columnType 7 show "- -" as the hint instead of the input prompt.
        etContent1?.hint = if (isReadOnly() || viewColumn.columnType == 7) {
            "- -"
        } else {
            context.getString(R.string.please_input)
        }
        etContent2?.hint = if (isReadOnly() || viewColumn.columnType == 7) {
            "- -"
        } else {
            context.getString(R.string.please_input)
        }
    }

    override fun setValue(columnValue: ColumnValue) {
        val mInputValue = columnValue.inputValue
        // An empty stored value returns early and leaves both fields and all option states
        // unchanged.
        if (mInputValue == null || mInputValue.isEmpty()) {
            return
        }

        var firstValue = ""
        var optionList: MutableList<OptionStateBean>? = null
        if (mInputValue.contains(",")) {
            // Example: "3,4" fills "3" and "4", and "3," fills "3" and an empty second field; any
            // pieces after a second comma are ignored.
            val searchTemp = mInputValue.split(",")
            firstValue = searchTemp[0]
            if (searchTemp.size >= 2) {
                //非通用字符
                val num: Int = optionAdapter?.data?.size ?: 0
                // When options exist, each part passes through FormFieldHelper.formatDisplayValue;
                // otherwise the raw parts are used.
                if (num > 0) {
                    etContent1?.setText(
                        FormFieldHelper.formatDisplayValue(
                            searchTemp[0], viewColumn
                        )
                    )
                    etContent2?.setText(
                        FormFieldHelper.formatDisplayValue(
                            searchTemp[1], viewColumn
                        )
                    )
                } else {
                    etContent1?.setText(searchTemp[0])
                    etContent2?.setText(searchTemp[1])
                }
            } else {
                //非通用字符
                val num: Int = optionAdapter?.data?.size ?: 0
                if (num > 0) {
                    etContent1?.setText(
                        FormFieldHelper.formatDisplayValue(
                            searchTemp[0], viewColumn
                        )
                    )
                    if (ColumnValueHelper.isUnnormalTextExact(searchTemp[0])) {
                        etContent2?.setText(
                            FormFieldHelper.formatDisplayValue(
                                searchTemp[0], viewColumn
                            )
                        )
                    }
                } else {
                    etContent1?.setText(searchTemp[0])
                }
            }
        } else {
            // Without a comma, the whole value is formatted. When options exist and the value is
            // special text, it is shown in both fields, as picking an option would do.
            firstValue = FormFieldHelper.formatDisplayValue(
                mInputValue, viewColumn
            )
            etContent1?.setText(firstValue)
            val num: Int = optionAdapter?.data?.size ?: 0
            if (num > 0 && ColumnValueHelper.isUnnormalTextExact(firstValue)) {
                etContent2?.setText(firstValue)
            }
        }
        // Matching uses firstValue, which is the raw first part after a comma split but the
        // formatted value otherwise; the matching option is checked and every other option is
        // unchecked.
        var showOption = false
        if (null != optionAdapter) {
            optionList = optionAdapter?.data
        }
        if (optionList != null) {
            for (optionStateBean in optionList) {
                val optionStr = optionStateBean?.optionStr
                if (optionStr != null && optionStr.isNotEmpty()) {
                    if (optionStateBean?.optionStr == firstValue) {
                        optionStateBean?.isChecked = true
                        showOption = true
                        continue
                    }
                }
                if (null != optionStateBean) {
                    optionStateBean.isChecked = false
                }
            }
        }
        // The list is assigned back after its flags change; with a null adapter this does nothing.
        optionAdapter?.data = optionList

        // A matched option opens the list and locks both fields, the same state onItemClick leaves
        // after an option is checked.
        if (showOption) {
            groupRecycler?.visibility = VISIBLE
            FormViewUtils.setEditTextEnabled(etContent1, false)
            FormViewUtils.setEditTextEnabled(etContent2, false)
        }
    }
}
