/*
 * Renders a form field with three text boxes and a horizontal row of option buttons built from the
 * column's na/nd/uk/uc flags, and converts between the boxes and a ColumnValue. setData builds the
 * option list and hints. setValue splits a stored inputValue on commas into the boxes and checks
 * the option equal to the first part, while getValue joins the boxes into contentStr and
 * inputKeyStr before handing over to the base class. Checking an option writes its text into all
 * three boxes and locks them, and unchecking clears and unlocks them. Leaving any box, or toggling
 * an option, calls submitCalculation.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback2.setOnClickThrottledClickListener
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.ui.parse.base.BaseTextView
import com.lordator.red.trail.utils.L
import app.form.FormFieldHelper
import app.validate.ColumnValueHelper
import app.form2.FormViewUtils

/**
 * 描述：三个文本框 + NA/ND/UK/UC
 */
@SuppressLint("ViewConstructor")
class ChNxNxN(context: Context) :
    BaseTextView(context), BaseRecAdapter.OnItemClickListener, View.OnClickListener {


    /**
     * Set to GONE by every refreshOptionList call. onClick on ivPull toggles it, and setValue
     * shows it when a stored value matches an option.
     */
    private var optionsRecyclerView: RecyclerView? = null
    //下拉
    private var ivPull: ImageView? = null
    //NA  ND  UK  UC
    private var optionAdapter: CheckOptionAdapter? = null
    /**
     * Every id looked up in bindViews is expected in this layout; a missing id leaves that field
     * null, and the safe calls on it then do nothing.
     */
    override fun getLayoutId(): Int {
        return R.layout.view_layout_nxnxn
    }

    /**
     * setupRecyclerView needs optionsRecyclerView already bound; if it is still null, the adapter
     * is created but never attached to a view.
     */
    override fun initViews() {
        setupRecyclerView()
    }

    /**
     * 刷新 optionList，根据实体类的 na/nd/uk/uc 是否为 1 动态加入对应的 NA/ND/UK/UC 按钮
     */
    private fun refreshOptionList() {
        // Without a column there is nothing to build the list from, so nothing changes.
        val viewColumn = this.viewColumn ?: return

        // Buttons are added in the fixed order NA, ND, UK, UC, each only when its flag equals
        // exactly 1; for example na=1 and uc=1 give [NA, UC].
        val newList = ArrayList<OptionStateBean>()

        if (viewColumn.na == 1) {
            newList.add(OptionStateBean("NA"))
        }
        if (viewColumn.nd == 1) {
            newList.add(OptionStateBean("ND"))
        }
        if (viewColumn.uk == 1) {
            newList.add(OptionStateBean("UK"))
        }
        if (viewColumn.uc == 1) {
            newList.add(OptionStateBean("UC"))
        }

        // With options, the pull icon appears but the row stays collapsed until the icon is
        // clicked; with none, both the icon and the row are hidden.
        if (newList.isNotEmpty()) {


            ivPull?.visibility = View.VISIBLE
            optionsRecyclerView?.visibility = View.GONE
            optionAdapter?.setData(newList)


        } else {
            ivPull?.visibility = View.GONE
            optionsRecyclerView?.visibility = View.GONE
        }
    }

    /**
     * Fills the base-class view fields plus this view's own pull icon and option list from the
     * inflated layout.
     */
    override fun bindViews(view: View) {
        llItem = view.findViewById(R.id.ll_content)
        tvTitle = view.findViewById(R.id.tv_title)
        tvUnit = view.findViewById(R.id.tv_unit)
        etContent1 = view.findViewById(R.id.et_content1)
        etContent2 = view.findViewById(R.id.et_content2)
        etContent3 = view.findViewById(R.id.et_content3)
        ivPull = view.findViewById(R.id.iv_pull)
        optionsRecyclerView = view.findViewById(R.id.rv_group)
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
    }

    private fun setupRecyclerView() {
        // Horizontal, so the option buttons sit in one row.
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        optionsRecyclerView?.layoutManager = layoutManager

        optionAdapter = CheckOptionAdapter()
        // Option clicks come back to this view as onItemClick(position).
        optionAdapter?.setItemClickListenerNonNull(this)
        optionsRecyclerView?.adapter = optionAdapter


    }

    /**
     * Uses exact, case-sensitive equality with each optionStr. Returns false when there is no
     * adapter or no options, so a box holding "ND" fails unless an ND button was built.
     */
    private fun hasOptionMatching(otherStr: String): Boolean {
        val optionList = optionAdapter?.getData()
        if (optionList.isNullOrEmpty()) return false

        return optionList.any { option ->
            !option.optionStr.isNullOrEmpty() && option.optionStr == (otherStr)
        }
    }

    /**
     * A missing box is invalid, and an empty or whitespace-only box is valid. Text flagged by
     * isUnnormalTextExact must equal a listed option; any other text passes.
     */
    private fun isFieldValid(et: EditText?): Boolean {
        if (et == null) return false
        val content = et.text?.toString()?.trim()
        if (content.isNullOrEmpty()) return true


        return if (ColumnValueHelper.isUnnormalTextExact(content)) {
            hasOptionMatching(content)
        } else {
            true
        }
    }

    override fun canEdit(): Boolean {

        // All three boxes must pass, and && stops at the first one that fails.
        return isFieldValid(etContent1) && isFieldValid(etContent2) && isFieldValid(etContent3)
    }

    override fun onItemClick(position: Int) {
        // Toggles first, so the item read back below already holds its new checked state.
        optionAdapter?.toggleCheck(position)

        val updatedItem = optionAdapter?.getItem(position) ?: return

        L.d("optionTag", "isChecked:" + updatedItem.isChecked)

        // 业务逻辑：若为勾选状态，写入文本框；否则清空
        if (updatedItem.isChecked) {

            // When checked, the boxes are locked and each shows the option text, so getValue can
            // take its single-value branch.
            FormViewUtils.setEditTextEnabled(etContent1,false)
            FormViewUtils.setEditTextEnabled(etContent2,false)
            FormViewUtils.setEditTextEnabled(etContent3,false)

            etContent1?.setText(updatedItem.optionStr)
            etContent2?.setText(updatedItem.optionStr)
            etContent3?.setText(updatedItem.optionStr)
        } else {
            // When unchecked, the boxes are unlocked and emptied, so getValue then produces empty
            // strings.
            FormViewUtils.setEditTextEnabled(etContent1,true)
            FormViewUtils.setEditTextEnabled(etContent2,true)
            FormViewUtils.setEditTextEnabled(etContent3,true)

            etContent1?.setText("")
            etContent2?.setText("")
            etContent3?.setText("")
        }

        // Recalculates directly, because no box loses focus on this path to trigger it.
        submitCalculation()

    }

    override fun getValue(): ColumnValue {

        // A missing box counts as empty text.
        var et1Str = if (etContent1 == null) "" else etContent1?.text.toString().trim()
        val et2Str = if (etContent2 == null) "" else etContent2?.text.toString().trim()
        val et3Str = if (etContent3 == null) "" else etContent3?.text.toString().trim()

        // 根据规则1合并内容
        when {
            // 如果et1为异常值且存在选项，按第一种规则合并
            et1Str.isNotEmpty() && FormFieldHelper.isUnNormalContent(et1Str) && (optionAdapter?.getData()?.size ?: 0) > 0 -> {
                // Single-value branch: it needs a non-empty first box flagged by isUnNormalContent
                // and at least one option. Only the formatted first box is stored, and boxes 2 and
                // 3 are ignored.
                et1Str = FormFieldHelper.formatReportValue(et1Str, viewColumn)

                contentStr = et1Str
                inputKeyStr = et1Str
            }

            // 其他情况按第二种规则合并
            else -> {
                // Each box keeps its slot even when blank: "2", "", "5" give contentStr "2,,5" and
                // inputKeyStr "2**5". setValue later splits the comma form back into the boxes.
                contentStr = "$et1Str,$et2Str,$et3Str"
                inputKeyStr = "$et1Str*$et2Str*$et3Str"
            }
        }

        // 如果et1、et2、et3都为空，返回空字符串
        if (et1Str.isEmpty() && et2Str.isEmpty() && et3Str.isEmpty()) {
            // Checked after the merge, so three blank boxes give "" instead of ",," or "**".
            contentStr = ""
            inputKeyStr = ""
        }


        // contentStr and inputKeyStr are assigned on every path above before this call.
        return super.getValue()
    }

    override fun setContentText(content: String?, isGetFocus: Boolean) {
        super.setContentText(content, isGetFocus)

        // Null or empty content also unchecks every option, so no button stays selected for
        // cleared boxes.
        if(content.isNullOrEmpty()){
            optionAdapter?.clearAllChecked()
        }

    }

    override fun setItemClickListener() {
        super.setItemClickListener()

        // Throttled click, handled in onClick by the iv_pull id.
        ivPull?.setOnClickThrottledClickListener(this)

        etContent1?.setOnFocusChangeListener { _, b ->
            L.d("editTag", "b:" + b)
            // Runs only on focus loss: recalculates and refreshes real-time data when the user
            // leaves box 1. Boxes 2 and 3 below do the same.
            if (!b) {
                submitCalculation()
                loadRealTimeData()
            }

        }
        etContent2?.setOnFocusChangeListener { _, b ->

            if (!b) {
                submitCalculation()
                loadRealTimeData()
            }

        }
        etContent3?.setOnFocusChangeListener { _, b ->
            if (!b) {
                submitCalculation()
                loadRealTimeData()
            }

        }

    }


    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.iv_pull -> {
                // Special column types and read-only fields cannot open the option row.
                if (!isSpecialColumnType() && !isReadOnly()) {
                    optionsRecyclerView?.let { rv ->
                        if (rv.visibility == View.GONE) rv.visibility =
                            View.VISIBLE else rv.visibility = View.GONE
                    }
                }

            }


        }
    }


    override fun setData(viewColumn: ViewColumn) {

        // Options are rebuilt from this.viewColumn after the base setup has run.
        super.setData(viewColumn)
        refreshOptionList()

        // Read-only fields and column type 7 show "- -" instead of the input prompt.
        etContent1?.hint =
            if (isReadOnly() || viewColumn.columnType == 7) "- -" else context.getString(R.string.please_input)

        etContent2?.hint =
            if (isReadOnly() || viewColumn.columnType == 7) "- -" else context.getString(R.string.please_input)

        etContent3?.hint =
            if (isReadOnly() || viewColumn.columnType == 7) "- -" else context.getString(R.string.please_input)


        // Column type 0 switches all boxes to plain text input; other types keep the input type
        // from the layout.
        if (viewColumn.columnType == 0) {
            etContent1?.inputType = InputType.TYPE_CLASS_TEXT
            etContent2?.inputType = InputType.TYPE_CLASS_TEXT
            etContent3?.inputType = InputType.TYPE_CLASS_TEXT
        }
    }


    override fun setValue(columnValue: ColumnValue) {


        val content = columnValue.inputValue

        // A null or empty inputValue leaves the boxes, the options and the enabled state
        // untouched.
        if (content.isNullOrEmpty()) {
            return
        }
        val et1Str: String
        // When at least one option exists, each part goes through formatDisplayValue; with no
        // options, the raw parts are shown.
        if (content.contains(",")) {
            val split = content.split(",")
            et1Str = split[0]
            // Three or more parts fill the boxes from the first three, so "1,2,3,4" shows 1, 2 and
            // 3.
            if (split.size >= 3) {
                if ((optionAdapter?.getData()?.size ?: 0) > 0) {
                    etContent1?.setText(
                        FormFieldHelper.formatDisplayValue(
                            split[0],
                            this.viewColumn
                        )
                    )
                    etContent2?.setText(
                        FormFieldHelper.formatDisplayValue(
                            split[1],
                            this.viewColumn
                        )
                    )
                    etContent3?.setText(
                        FormFieldHelper.formatDisplayValue(
                            split[2],
                            this.viewColumn
                        )
                    )
                } else {
                    etContent1?.setText(split[0])
                    etContent2?.setText(split[1])
                    etContent3?.setText(split[2])
                }

            } else if (split.size == 2) {
                // Two parts fill boxes 1 and 2 only, and box 3 keeps its current text.
                if ((optionAdapter?.getData()?.size ?: 0) > 0) {
                    etContent1?.setText(
                        FormFieldHelper.formatDisplayValue(
                            split[0],
                            this.viewColumn
                        )
                    )
                    etContent2?.setText(
                        FormFieldHelper.formatDisplayValue(
                            split[1],
                            this.viewColumn
                        )
                    )
                } else {
                    etContent1?.setText(split[0])
                    etContent2?.setText(split[1])

                }


            } else {
                etContent1?.setText(
                    if ((optionAdapter?.getData()?.size ?: 0) > 0)
                        FormFieldHelper.formatDisplayValue(
                            split[0],
                            this.viewColumn
                        ) else split[0]
                )
                if (ColumnValueHelper.isUnnormalTextExact(split[0])) {
                    if ((optionAdapter?.getData()?.size ?: 0) > 0) {

                        etContent2?.setText(
                            FormFieldHelper.formatDisplayValue(
                                split[0],
                                this.viewColumn
                            )
                        )
                        etContent3?.setText(
                            FormFieldHelper.formatDisplayValue(
                                split[0],
                                this.viewColumn
                            )
                        )
                    }

                }
            }
        } else {
            // 单内容的验证和显示
            et1Str = FormFieldHelper.formatDisplayValue(
                content, this.viewColumn
            )
            // Without a comma, the whole value is formatted into box 1. If it is exact unnormal
            // text and options exist, boxes 2 and 3 repeat it, matching what onItemClick writes.
            etContent1?.setText(et1Str)
            if (ColumnValueHelper.isUnnormalTextExact(et1Str)) {
                if ((optionAdapter?.getData()?.size ?: 0) > 0) {
                    etContent2?.setText(et1Str)
                    etContent3?.setText(et1Str)
                }

            }

        }


        // On the comma path et1Str is the raw first part; on the single-value path it is the
        // formatted value. An option is checked only on exact equality with it, and every other
        // option is unchecked.
        var isChecked = false


        val optionList = optionAdapter?.getData()
        // 遍历选项，根据条件设置 checked 状态
        optionList?.forEach { option ->
            if (!option.optionStr.isNullOrEmpty() && option.optionStr == (et1Str)) {
                option.isChecked = true
                isChecked = true


            } else {
                option.isChecked = false
            }
        }
        // Hands the updated list back to the adapter.
        optionAdapter?.setData(optionList)

        // A match restores the checked look from onItemClick: the row is visible and the boxes are
        // locked. With no match, the enabled state is left as it was.
        if(isChecked){
            // RecyclerView 可见
            optionsRecyclerView?.visibility = View.VISIBLE

            FormViewUtils.setEditTextEnabled(etContent1,false)
            FormViewUtils.setEditTextEnabled(etContent2,false)
            FormViewUtils.setEditTextEnabled(etContent3,false)

        }

    }

}
