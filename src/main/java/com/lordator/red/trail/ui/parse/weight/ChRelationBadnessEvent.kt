/*
 * Renders a form field that pairs a dropdown selection, shown as tags, with a horizontal row of
 * state options built from the column's NA, ND, UK and UC flags. setData builds the state options.
 * setValue checks the matching state option and fills the inherited selectData from comma-joined
 * key and value strings. Taps on the row or the tags fetch dropdown options through
 * parseDataListener, then open the inherited check dialog. The state row and the tag selection
 * share selectData: checking a state option clears it, and getValue lets a checked state option
 * override the joined tag values.
 */
package com.lordator.red.trail.ui.parse.weight

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.DropDataListener
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.OptionStateBean
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.parse.adapter.CheckOptionAdapter
import com.lordator.red.trail.ui.parse.base.BaseCheckView
import com.lordator.red.trail.utils.ToastUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import app.form.FormFieldHelper

/**
 * 引用控件下拉选项的自定义控件
 */
class ChRelationBadnessEvent(context: Context, isShowAdd: Boolean) :
    BaseCheckView(context, isShowAdd) {

    companion object {
        const val LABEL: String = "引用控件下拉选项"
    }

    private var groupList: RecyclerView? = null
    private var itemLayout: LinearLayout? = null
    private var pullIcon: ImageView? = null
    private var tagLayout: TagFlowLayout? = null
    private var valueText: TextView? = null
    private var flowArrow: ImageView? = null
    private var flowContainer: LinearLayout? = null

    private var optionAdapter: CheckOptionAdapter? = null

    /**
     * Set from the first loaded dropdown option and returned by isTitleVisible; false until
     * options have been loaded once.
     */
    private var isSingle = false

    override fun getLayoutId(): Int = R.layout.layout_relation_badness

    override fun isSearchEnabled(): Boolean = true

    override fun getOther(): String? = null

    override fun setOther(other: String?) {
    }

    override fun setEditable(flag: Boolean) {
    }

    /**
     * Always reports single choice, regardless of isSingle, and setSingle ignores its argument.
     */
    override fun isSingleChoice(): Boolean = true

    override fun bindViews(parent: View) {
        setTvTitle(parent.findViewById(R.id.tvTitle))
        itemLayout = parent.findViewById(R.id.ll_item)
        flowContainer = parent.findViewById(R.id.llFlowLayout)
        groupList = parent.findViewById(R.id.rv_group)
        pullIcon = parent.findViewById(R.id.iv_pull)
        tagLayout = parent.findViewById(R.id.flowLayout)
        valueText = parent.findViewById(R.id.tvValue)
        flowArrow = parent.findViewById(R.id.ivFlowArrow)
        // The state-option adapter is created here, so methods that run earlier skip their adapter
        // work through the null-safe calls.
        initRecyclerView()
    }

    override fun initViews() {
    }

    override fun initItemClick() {
        super.initItemClick()
        pullIcon?.setOnClickListener { onPullClick(it) }
        tagLayout?.setOnTagClickListener { view,position,parent ->  onTagClick(view,position,parent)}
        flowContainer?.setOnClickListener { onFlowContainerClick(it) }
        itemLayout?.setOnClickListener { onItemClick(it) }
    }

    override fun setData(column: ViewColumn) {
        super.setData(column)
        populateStateOptions()
    }

    override fun setValue(value: ColumnValue) {
        super.setValue(value)

        val rawKey = value.inputKey
        val rawVal = value.inputValue

        applyInputValue(FormFieldHelper.formatDisplayValue(rawVal, viewColumn))

        // Pairs are parsed only when key and value are both non-empty and neither is flagged by
        // isUnNormalContentOrNone.
        if (!rawKey.isNullOrEmpty() && !rawVal.isNullOrEmpty()
            && !FormFieldHelper.isUnNormalContentOrNone(rawKey)
            && !FormFieldHelper.isUnNormalContentOrNone(rawVal)
        ) {
            // Splits only when both strings contain commas, and zip stops at the shorter list: key
            // "a,b,c" with value "1,2" gives two options, a/1 and b/2. If only one string has a
            // comma, the whole strings become a single option.
            if (rawKey.contains(",") && rawVal.contains(",")) {
                val keys = rawKey.split(",")
                val values = rawVal.split(",")
                selectData.clear()
                selectData.addAll(
                    keys.zip(values).map { (k, v) ->
                        Option().apply {
                            // Inside apply these names resolve to the Option's own properties, not
                            // to the view's selectData list.
                            selectData = k
                            selectValue = v
                        }
                    }
                )
            } else {
                // The single pair is added without clearing selectData first.
                selectData.add(Option().apply {
                    selectData = rawKey
                    selectValue = rawVal
                })
            }
        }


        // Shows every entry of selectData as a tag, checked or not, labelled with its key text.
        tagLayout?.adapter = object : TagAdapter<Option?>(selectData) {
            override fun getView(
                parent: FlowLayout?,
                position: Int,
                t: Option?
            ): View = LayoutInflater.from(context)
                .inflate(R.layout.flow_tag_item_layout, null).apply {
                    findViewById<TextView>(R.id.tvTagValue)!!.text = t?.selectData ?: ""
                }
        }

        // With at least one tag, the placeholder text becomes INVISIBLE, so it keeps its space,
        // and the arrow appears; with none, the text shows and the arrow is GONE.
        valueText?.visibility = if ((tagLayout?.adapter?.count ?: 0) > 0) View.INVISIBLE else View.VISIBLE
        flowArrow?.visibility = if ((tagLayout?.adapter?.count ?: 0) > 0) View.VISIBLE else View.GONE

    }

    override fun setSingle(single: Boolean) {
    }

    override fun isTitleVisible(): Boolean {
        return isSingle
    }

    override fun onDataChanged() {
        // Unlike setValue, only entries whose isCheck is set become tags; the adapter gets a
        // filtered copy, so selectData itself is unchanged.
        tagLayout?.adapter = object : TagAdapter<Option?>(selectData.filter { it.isCheck }.toMutableList()) {
            override fun getView(
                parent: FlowLayout?,
                position: Int,
                t: Option?
            ): View = LayoutInflater.from(context)
                .inflate(R.layout.flow_tag_item_layout, null).apply {
                    findViewById<TextView>(R.id.tvTagValue)!!.text = t?.selectData ?: ""
                }
        }

        valueText?.visibility = if ((tagLayout?.adapter?.count ?: 0) > 0) View.INVISIBLE else View.VISIBLE
        flowArrow?.visibility = if ((tagLayout?.adapter?.count ?: 0) > 0) View.VISIBLE else View.GONE
    }

    override fun getValue(): ColumnValue {
        // Values and keys are joined in the same order, so options A/1 and B/2 give value "1,2"
        // and data "A,B".
        var selectValue = selectData.map { it.selectValue }.joinToString(",")
        var selectData = selectData.map { it.selectData }.joinToString(",")
        // A checked state option overrides the tag selection, and both fields become its formatted
        // text.
        if (optionAdapter?.getCheckedOption() != null) {
            selectValue = FormFieldHelper
                .formatReportValue(optionAdapter?.getCheckedOption()?.optionStr, viewColumn)
            selectData = selectValue
        }
        // A missing required flag or input type is sent as 0.
        val isRequired = if (viewColumn?.isRequired == null) 0 else viewColumn!!.isRequired
        val inputType = if (viewColumn?.columnInputType == null) 0 else viewColumn!!.columnInputType
        return ColumnValue(
            viewColumn?.id,
            viewColumn?.mapName,
            viewColumn?.enName,
            viewColumn?.columnName,
            isRequired,
            inputType,
            selectValue,
            selectData,
            "",
            ArrayList()
        )
    }

    fun initRecyclerView() {

        val layoutManager = LinearLayoutManager(context)
        // State options are laid out in a single horizontal row.
        layoutManager.orientation = RecyclerView.HORIZONTAL

        groupList?.layoutManager = layoutManager

        optionAdapter = CheckOptionAdapter()

        optionAdapter?.setItemClickListenerNonNull(
            object : BaseRecAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // When columnType is 7, a tap only shows a toast built from the column name
                    // and the only_read string, and the checks stay unchanged.
                    if (viewColumn?.columnType == 7) {
                        ToastUtils.showToast(
                            "${viewColumn?.columnName}${context.getString(R.string.only_read)}"
                        )
                        return
                    }
                    optionAdapter?.toggleCheck(position)
                    // Shows the checked option's text, or the placeholder once nothing is checked.
                    valueText?.text = optionAdapter?.getCheckedOption()?.optionStr ?: "请选择"
                    // Checking a state option clears selectData and installs an empty tag adapter,
                    // so a state choice and a dropdown choice never coexist; unchecking only
                    // resets the text.
                    if (optionAdapter?.getCheckedOption() != null) {
                        valueText?.visibility = View.VISIBLE
                        flowArrow?.visibility = View.GONE
                        selectData.clear()
                        tagLayout?.adapter = object : TagAdapter<Option?>(mutableListOf()) {
                            override fun getView(
                                parent: FlowLayout?,
                                position: Int,
                                t: Option?
                            ): View {
                                return TextView(context)
                            }
                        }
                    }
                }
            })
        groupList?.adapter = optionAdapter
    }

    /**
     * Checks the state option whose text equals inputValue and unchecks all others, working on
     * whatever options the adapter currently holds.
     */
    fun applyInputValue(inputValue: String?) {
        if (inputValue.isNullOrEmpty()) {
            optionAdapter?.clearAllChecked()
            optionAdapter?.data
            return
        }
        val list = optionAdapter?.data
        var isChecked = false
        list?.forEach { option ->
            val optionValue = option.optionStr
            // Options with empty text can never match and are always unchecked.
            if (optionValue.isNullOrEmpty()) {
                option.isChecked = false
                return@forEach
            }
            if (optionValue == inputValue) {
                option.isChecked = true
                valueText?.text = option.optionStr
                isChecked = true
            } else {
                option.isChecked = false
            }
        }
        optionAdapter?.setData(list)
        // The row is revealed only on a match; with no match its visibility stays as it was.
        if (isChecked) {
            groupList?.visibility = View.VISIBLE
        }
    }

    fun populateStateOptions() {
        val column = viewColumn ?: return
        // Flags equal to 1 add options in the fixed order NA, ND, UK, UC.
        val items = mutableListOf<OptionStateBean>()
        if (column.na == 1) items.add(OptionStateBean("NA"))
        if (column.nd == 1) items.add(OptionStateBean("ND"))
        if (column.uk == 1) items.add(OptionStateBean("UK"))
        if (column.uc == 1) items.add(OptionStateBean("UC"))

        if (items.isNotEmpty()) {
            pullIcon?.visibility = View.VISIBLE
            // The row starts hidden either way; the pull icon appears only when at least one state
            // option exists.
            groupList?.visibility = View.GONE
            optionAdapter?.setData(items)
        } else {
            pullIcon?.visibility = View.GONE
            groupList?.visibility = View.GONE
        }
    }

    private fun onPullClick(view: View) {
        toggleExpand()
    }

    private fun onTagClick(view: View, position: Int, parent: FlowLayout): Boolean {
        loadOptions()
        return false
    }

    private fun onFlowContainerClick(view: View) {
        loadOptions()
    }

    private fun onItemClick(view: View) {
        // While a state option is checked, tapping the row does not load dropdown options.
        if (optionAdapter?.getCheckedOption() != null) {
            return
        }
        loadOptions()
    }

    fun loadOptions() {
        // On success, the loaded list replaces the column's options before the inherited dialog is
        // shown.
        parseDataListener?.loadDropData(viewColumn?.id, object : DropDataListener {
            override fun onSuccess(optionList: List<Option>) {
                viewColumn?.option = optionList.toMutableList()
                // Single mode is taken from the first option alone; an empty list gives false.
                isSingle = optionList.isNotEmpty() && optionList[0].isSingle == 1
                showCheckDialog()
            }

            // Load errors are ignored, and no dialog is shown.
            override fun onError(msg: String) {}
        })
    }

    /**
     * Starts true while the row is hidden: the first toggle shows the row, and the next one hides
     * it again.
     */
    private var isExpand = true

    fun toggleExpand() {
        if (isExpand) {
            isExpand = false
            groupList?.visibility = View.VISIBLE
            // After showing the row, passes it to parseListener as the clicked view.
            parseListener?.onViewClicked(groupList!!)
        } else {
            isExpand = true
            groupList?.visibility = View.GONE
        }
    }

}
