/*
 * Implements a single-choice dropdown form field whose options are fetched asynchronously by
 * column id and extended with special NA/ND/UK/UC options chosen by the column's flags. setData
 * builds those extra options and then calls loadDropData. Its success callback runs updateOptions,
 * which rebuilds the option list, and syncSelectData, which matches the displayed label back to
 * option objects. setValue turns a saved ColumnValue (labels in inputKey, codes in inputValue, "#"
 * marking free "other" text) into displayed text and the selectData list, and getValue encodes
 * selectData back the same way. Selecting an option also reveals child views whose tag's
 * valueForShow equals the option's code.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.callback.DropDataListener
import app.form.FormFieldHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.BasicColumnValue
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.parse.base.BaseCheckView
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L

@SuppressLint("ViewConstructor")
class ChSearchCheckBox(context: Context, isShowAdd: Boolean) : BaseCheckView(context, isShowAdd) {
    /**
     * Holds free text typed for an "other" option; getValue appends it after "#".
     */
    private var otherEditText: EditText? = null

    /**
     * Option code stored by setPreselectedValue; once options arrive in updateOptions, the
     * matching option's label is shown.
     */
    private var preselectedValue: String? = null

    private var tvOtherTitle: TextView? = null

    /**
     * Special options built in setData, appended after every options reload; when it is non-empty,
     * getValue and setValue switch on their special-value handling.
     */
    private val extraOptions = mutableListOf<Option>()
    /**
     * @description 隐藏元素显示元素
     * @param option 选中的选项
     */
    private fun setChildHideShow(option: Option) {
        // Only children tagged with a ViewColumn contained in hiddenColumn are considered; with no
        // such list nothing changes.
        val hiddenColumn = viewColumn?.hiddenColumn
        if (hiddenColumn.isNullOrEmpty()) {
            return
        }
        val selectValue = option.selectValue
        L.d("checkBoxBugTag", "selectValue:"+ selectValue)
        val childContent = llChildContent ?: return
        for (i in 0 until childContent.childCount) {
            val childView = childContent.getChildAt(i)
            // Every child of llChildContent must carry a ViewColumn tag, otherwise this cast
            // throws ClassCastException.
            val tag = childView.tag as ViewColumn
            if (hiddenColumn.contains(tag)) {
                val columnValueForShow = tag.valueForShow
                // A child is revealed only when its valueForShow equals the option's code
                // (valueForShow "2" with selectValue "2"); blank or differing values leave the
                // child as it was.
                if (columnValueForShow.isNullOrEmpty() || selectValue.isNullOrEmpty() || columnValueForShow != selectValue) {
                    continue
                }
                if (columnValueForShow == selectValue) {
                    childView.visibility = View.VISIBLE
                } else {
                    if (childView is BaseView) {
                        childView.setContentText("")
                        if (childView is ChHierarchicalCheckBox) {
                            childView.clearItemChecks()
                        }
                    }
                    childView.visibility = View.GONE
                }
            }
        }
    }

    override fun initViews() {
        // Keeps the other-text row hidden until an "other" option is chosen.
        llEtContent?.visibility=View.GONE
    }

    protected override fun bindViews(view: View) {
        tvContent = view.findViewById(R.id.tv_content)
        llEtContent = view.findViewById(R.id.ll_et_content)
        tvOtherTitle = view.findViewById(R.id.tv_other_title)
        tvTitle = view.findViewById(R.id.tv_title)
        llItem = view.findViewById(R.id.ll_item)
        otherEditText = view.findViewById(R.id.et_other_content)
        tvWarnValue = view.findViewById(R.id.tv_warning)
        tvWarnValueFont = view.findViewById(R.id.tv_warn_tv)
        llChildContent = view.findViewById(R.id.ll_child_content)
        igNext = view.findViewById(R.id.iv_next)
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
    }

    override fun onDataChanged() {
        val column = viewColumn ?: return
        val options = column.option ?: return
        //处理选中事件
        options.filter { selectData.contains(it) }.forEach { setChildHideShow(it) }
        // From here selectData is the local result of getSelectDataValue; the line above used the
        // class field of the same name.
        val selectData = getSelectDataValue()
        otherEditText?.setText("")
        if (selectData != null) {
            if (selectData.isOther == 1) {
                otherStr = true
                // Shows the "请输入" hint only when editable and columnType is not 7; otherwise it
                // shows the same "- -" placeholder that setContentText uses.
                otherEditText?.setHint(if (!isReadOnly && viewColumn?.columnType != 7) "请输入" else "- -")
                setOther(selectData.selectData)
            } else {
                otherStr = false
                setEditable(false)
            }
            setContentText(selectData.selectData)
        } else {
            setContentText("")
        }
        // Runs after the content text is set, so both calls see the new selection.
        submitCalculation()
        submitShowHideValues()
    }

    override fun setEditable(isEditable: Boolean) {
        llEtContent?.visibility = if (isEditable) View.VISIBLE else View.GONE
    }

     fun updateOptions(options: List<Option>){
        // Reuses the column's existing list object when there is one and clears it in place, so
        // the result is the fetched options followed by extraOptions: fetched [A,B] with extras
        // [NA] gives [A,B,NA].
        val optionList = viewColumn?.option?: mutableListOf()
        optionList.clear()

        if (options.isNotEmpty()){
            optionList.addAll(options)
        }
        if (extraOptions.isNotEmpty()){
            optionList.addAll(extraOptions)
        }
        viewColumn?.option=optionList
        // Shows the preselected option's label directly; if several options share the code, the
        // last one wins.
        preselectedValue?.let { targetValue->
            optionList.forEach{ option->
                if (option.selectValue==targetValue){
                    tvContent?.text=option.selectData
                    tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
                }
            }

        }
        // Runs last so selectData is rebuilt against the fresh option list from whatever label
        // tvContent now shows.
        syncSelectData()
    }


    override fun isSingleChoice(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.view_layout_radio_button
    }

    override fun getTypeName(): String {
        return ""
    }
    /**
     * 判断当前值是否来自下拉数据
     */
    fun hasMatchedOption(): Boolean {
        // The placeholder text or a label with no matching option gives false.
        val currentValue = getContentText()
        return findOptionByLabel(currentValue) != null
    }
    fun findOptionByLabel(label: String?): Option? {
        // Blank labels never match, so a null or empty label always returns null; otherwise the
        // first exact label match wins.
        return viewColumn?.option?.firstOrNull {
            !it.selectData.isNullOrEmpty() && it.selectData == label
        }
    }

    fun loadDropData(){
        L.d("optionTag","loadDropData")
        // The call is asynchronous: results arrive later in onSuccess and go to updateOptions,
        // while errors are only logged and the options stay as they were.
        parseDataListener?.loadDropOptions(viewColumn?.id,object :DropDataListener{
            override fun onSuccess(optionList: List<Option>) {
                L.d("optionTag","getDropDownData:"+ optionList.isEmpty())
                updateOptions(optionList)
            }

            override fun onError(str: String) {
                L.d("optionTag","str:"+ str)
            }
        })
    }


    fun applyReadOnlyStyle(){
        tvTitle?.setTextColor(ContextCompat.getColor(context,R.color.read_only))
        tvContent?.setTextColor(ContextCompat.getColor(context,R.color.read_only))
        // Tapping a read-only row shows a toast, throttled to once per 300 ms; llItem must already
        // be bound by bindViews or `!!` throws.
        llItem?.setOnClickListener(ClickThrottleListener(llItem!!,300,this))
    }

    fun syncSelectData(){
        // Trimmed displayed label, or null while tvContent is not bound.
        var textValue: String? = if (tvContent == null) null else tvContent?.getText().toString().trim()
        // For this map name, an empty or "请选择" label defaults to the first option's label, or to
        // the option with code "no" and label "无关联访视" when that exists, which also gets the normal
        // text colour.
        if (viewColumn!=null && viewColumn?.mapName== "Related_Visit_Field_Map_" && (textValue.isNullOrEmpty() || textValue =="请选择")){
            tvContent?.text = viewColumn?.option?.firstOrNull()?.selectData ?: ""
            textValue = viewColumn?.option?.firstOrNull()?.selectData ?: ""
            viewColumn?.option?.find {it.selectValue=="no"&& it.selectData=="无关联访视"}?.let {
                tvContent?.text = it.selectData ?: ""
                textValue = it.selectData ?: ""
                tvContent?.setTextColor(context.getColor(R.color.black_33))
            }
        }
        val optionList=viewColumn?.option
        // selectData is rebuilt from scratch: every option whose label equals textValue is added,
        // so duplicate labels are all selected and an empty label selects none.
        selectData.clear()
        optionList?.forEach {
            if (!textValue.isNullOrEmpty()&& (textValue==it.selectData)){
                selectData.add(it)
            }
        }
    }
    /**
     * Stores the code only when columnModuleId is non-empty; otherwise any earlier preselected
     * value stays.
     */
    fun setPreselectedValue(columnDataId:String,columnModuleId:String?){
        if (!columnModuleId.isNullOrEmpty()){
            preselectedValue=columnDataId
        }
    }

    fun getCheckSelectValue():String?{
        // Maps the displayed label back to its option code, or returns null when no label matches.
        viewColumn?.option?.find { it.selectData?.isNullOrEmpty() == false && it.selectData==getContentText() }?.let {
            return it.selectValue
        }
        return null
    }

    /**
     * 获取内容内容
     */
    override fun getContentText(): String {
        return tvContent?.text?.toString()?.trim()?:""
    }

    override fun getOther(): String {
        return otherEditText?.text?.toString()?.trim()?:""
    }

    /**
     *
     * 获取值
     */
    override fun getValue(): ColumnValue {
            // Builds the code string and the label string in parallel from selectData: A(code 1)
            // and B(code 2) give "1," and "A," growing to "1,2," and "A,B,". When extras exist, a
            // special code such as "NA" (per FormFieldHelper.isUnNormalContent) replaces
            // everything gathered so far and becomes both value and key.
            var selectValue = ""
            var inputKey = ""
            for (item in selectData) {
                val itemSelectValue = item.selectValue
                if (!itemSelectValue.isNullOrEmpty()) {
                    L.d("checkTag","SelectData:"+ item.selectData)
                    if (FormFieldHelper.isUnNormalContent(itemSelectValue) && extraOptions.size > 0){
                        selectValue = itemSelectValue
                        inputKey = selectValue
                        continue
                    }
                    selectValue += itemSelectValue + ","
                    inputKey += item.selectData + ","
                }
            }
            L.d("checkTag","selectValue:"+ selectValue+",inputKey:"+ inputKey)
            // For a lone special value, the trimming and the other-text suffix are skipped.
            // Otherwise, when isOtherStrActive is set, "#" and the typed text go onto both
            // strings, giving "1,2#abc".
            if (selectValue.isNotEmpty() && !(FormFieldHelper.isUnNormalContent(selectValue)&&extraOptions.size>0)) {
                val trimmedValue = trimPattern(selectValue, ",")
                if (!trimmedValue.isNullOrEmpty()) selectValue = trimmedValue
                val trimmedKey = trimPattern(inputKey, ",")
                if (!trimmedKey.isNullOrEmpty()) inputKey = trimmedKey
                if (isOtherStrActive) {
                    selectValue += "#" + getOther()
                    inputKey += "#" + getOther()
                }
            }
            L.d("checkTag","selectValue:"+ selectValue+",inputKey:"+ inputKey)
            // Strips any trailing comma still left, including on a special value that skipped
            // trimPattern.
            val columnSelectValue = selectValue.trimEnd(',')
            val columnInputKey = inputKey.trimEnd(',')
            // The unit is the first unit's name, or "" when the unit list is null or empty.
            return BasicColumnValue(viewColumn?.id,
                viewColumn?.mapName,
                viewColumn?.enName,
                viewColumn?.columnName,
                viewColumn?.isRequired ?: 0,
                viewColumn?.columnInputType ?: 0,
                columnSelectValue,
                columnInputKey,
                if (viewColumn?.unit.isNullOrEmpty()) "" else viewColumn?.unit?.get(0)?.unitName.toString(),
                ArrayList()
            ).apply {
                columnValueList = valueColumn
            }
        }


    override fun setContentText(content: String?, isGetFocus: Boolean) {
        L.i("LXL2", "setContent: $content")
        // Always clears selectData and rebuilds it from the given labels, so a selection made
        // before this call is lost.
        selectData.clear()
        // Empty content shows a grey placeholder (the select string, or "- -" when read-only or
        // columnType 7) and hides the linked columns.
        if (content.isNullOrEmpty()) {
            tvContent?.setText(if (!isReadOnly && viewColumn?.columnType!= 7)context.getString(R.string.select)else "- -")
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_99))
            //隐藏子元素
            hideLinkedColumns(this)
        } else {
            tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))
            tvContent?.setText(content)
            // Each comma-separated label is matched, so "A,B" selects both options and runs
            // show/hide for each; unknown labels are displayed but not selected.
            val strings = content.split(",")
            if (content.contains(",")) {
                for (item in strings) {
                    val option=findOptionByLabel(item)
                    option?.let {
                        selectData.add(it)
                        setChildHideShow(it)
                    }
                }
            }else{
                findOptionByLabel(content)?.let {
                    selectData.add(it)
                    setChildHideShow(it)
                }
            }

        }
    }

    override fun setData(viewColumn: ViewColumn) {
        // Runs first so viewColumn is set before the flags and loadDropData read it.
        super.setData(viewColumn)
        val unNormalValueInfo = Constants.Config.config?.unNormalValueInfo
        // Each flag equal to 1 adds one option, in the order NA, ND, UK, UC, labelled from config
        // or else the code itself; extraOptions is never cleared, so calling setData again adds
        // them again.
        if (viewColumn.na == 1) {
            val information = Option()
            information.selectData = unNormalValueInfo?.NA ?:"NA"
            information.selectValue =  "NA"
            extraOptions.add(information)
        }
        if (viewColumn.nd == 1) {
            val information = Option()
            information.selectData = unNormalValueInfo?.ND?:"ND"
            information.selectValue = "ND"
            extraOptions.add(information)
        }
        if (viewColumn.uk == 1) {
            val information = Option()
            information.selectData = unNormalValueInfo?.UK?:"UK"
            information.selectValue = "UK"
            extraOptions.add(information)
        }
        if (viewColumn.uc == 1) {
            // UC falls back to the label "UC" when the config label is null or empty, while the
            // other three fall back only when it is null.
            if (unNormalValueInfo?.UC.isNullOrEmpty()) {
                val information = Option()
                information.selectData = "UC"
                information.selectValue = "UC"
                extraOptions.add(information)
            } else {
                val information = Option()
                information.selectData = unNormalValueInfo?.UC?:""
                information.selectValue = "UC"
                extraOptions.add(information)
            }

        }
        // Called last, so updateOptions appends the extras just built.
        loadDropData()
    }

    override fun setOther(text: String?) {
        L.d("optionTag","text:"+ text)
        // Shows the other-text row and puts the option's label in tvContent; the typed text goes
        // into otherEditText separately.
        setEditable(true)
        tvContent?.setText(text)
        tvContent?.setTextColor(ContextCompat.getColor(context, R.color.black_33))

    }

    /**
     * 给View设置数据
     */
    override fun setValue(columnValue: ColumnValue) {
        // inputKey carries labels and inputValue carries codes; each becomes "" when
        // normalizeCommaList yields null.
        var selectKey = columnValue.inputKey.normalizeCommaList()?:""
        var selectValue = ""
        val inputValue = columnValue.inputValue.normalizeCommaList()?:""
        L.d("checkTag","inputKey:"+ selectKey+",inputValue:"+ inputValue+",option:"+ viewColumn?.option.isNullOrEmpty() )
        // A "#" marks other text: item "Other#abc" shows "Other" as the label and puts "abc" in
        // otherEditText.
        if (selectKey.isNotEmpty() && selectKey.contains("#")) {
            otherStr = true
            val strings = selectKey.split(",")
            for (item in strings) {
                if (item.contains("#")) {
                    val other = item.substring(0,item.indexOf("#") )
                    setOther(other)
                    setEditable(true)
                    otherEditText?.let {
                        val content = item.substring(item.indexOf("#") + 1, item.length)
                        it.setText(content)
                    }
                }
            }
            // Cuts the first "#..." segment up to the next comma: "A,Other#abc" becomes
            // "A,Other#abc,", then "A,Other,", then "A,Other".
            var contentReplace=selectKey+ ","
            val removeSequence = contentReplace.substring(contentReplace.indexOf("#"), contentReplace.indexOf(",", contentReplace.indexOf("#")))
            contentReplace = contentReplace.replace(removeSequence, "")
            contentReplace = contentReplace.substring(0, contentReplace.lastIndexOf(","))
            // With special options present, FormFieldHelper.formatDisplayValue reformats the
            // labels before they are shown.
            if (extraOptions.size>0){
                contentReplace=FormFieldHelper.formatDisplayValue(contentReplace,viewColumn)
            }
            selectKey = contentReplace
            setContentText(contentReplace)
        } else {
            if (extraOptions.size>0){
                selectKey=FormFieldHelper.formatDisplayValue(selectKey,viewColumn)
            }
            setContentText(selectKey)
        }

        // 绘制默认值
        selectData.clear()
        val inputKeyStr = columnValue.inputKey
        val inputValueStr = columnValue.inputValue
        L.d("checkTag","inputKeyStr:"+ inputKeyStr + ",inputValueStr:" + inputValueStr)
        var valueData: String? = null
        if (!inputValueStr.isNullOrEmpty()) {
            var option: MutableList<Option>?
            if (inputValueStr.contains(",")) {
                val strings = inputValueStr.split(",").toTypedArray()
                option = viewColumn?.option
                // Adds the extras to the column's own option list in place, skipping any the list
                // already contains by equality.
                option?.addAll(extraOptions.filterNot { option?.contains(it) == true })
                if (option != null) {
                    // The outer loop runs over options, so labels follow option order rather than
                    // saved order: codes "2,1" with options [1:A, 2:B] give "A,B".
                    for (item in option) {
                        for (valueItem in strings) {
                            val information = item
                            val data = if (extraOptions.size > 0) {
                                FormFieldHelper.formatDisplayValue(valueItem, viewColumn)
                            } else {
                                valueItem
                            }
                            if (information.selectValue == data) {
                                selectValue += information.selectData + ","
                                selectData.add(information)
                            }

                        }
                    }

                }
                valueData =trimPattern(selectValue, ",")
            } else {
                val data=if (extraOptions.size>0)
                    FormFieldHelper.formatDisplayValue(inputValueStr,viewColumn)
                else inputValueStr
                option = viewColumn?.option
                option?.addAll(extraOptions.filterNot { option?.contains(it) == true })

                // A single code selects the first option with an equal code.
                option?.find { it.selectValue==data}?.let { list->
                    valueData=list.selectData
                    selectData.add(list)
                }

            }
        }
        L.d("checkTag","valueData:"+ valueData)
        // When codes matched, their labels replace the text shown from inputKey; otherwise the
        // inputKey text stays.
        if (!valueData.isNullOrEmpty()) {
            setContentText(valueData)
        }
        // Show/hide follows the key labels after "#" removal and formatting; an empty key hides
        // the linked columns.
        if (selectKey.isEmpty()) {
            hideLinkedColumns(this)
        }else{
            if (selectKey.contains(",")){
                val strings = selectKey.split(",")
                for (item in strings) {
                   val option= findOptionByLabel(item)
                    option?.let {
                        setChildHideShow(it)
                    }
                }
            }else{
                findOptionByLabel(selectKey)?.let {
                    setChildHideShow(it)
                }
            }

        }
    }

}
